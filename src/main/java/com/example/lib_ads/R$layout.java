/*
 * Named int constants for layouts: activity_pro_main, an admob native banner, guide and permision
 * variants, and skeleton entries for guide and permision.
 */
package com.example.lib_ads;

public abstract class R$layout {
    public static final int activity_pro_main = 2131492924;
    public static final int admob_native_banner = 2131492939;
    public static final int admob_native_guide = 2131492940;
    public static final int admob_native_permision = 2131492942;
    public static final int skeleton_native_guide = 2131493273;
    public static final int skeleton_native_permision = 2131493274;
}
