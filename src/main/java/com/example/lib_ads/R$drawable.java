/*
 * Named int constants for option backgrounds, plain and selected, plus a minus icon.
 */
package com.example.lib_ads;

public abstract class R$drawable {
    public static final int bg_pre_option = 2131230870;
    public static final int bg_pre_option_selected = 2131230871;
    public static final int ic_minus = 2131231384;
}
