/*
 * Groups named int constants for opening and closing bottom-slide entries, read statically through
 * the class.
 */
package com.example.lib_ads;

public abstract class R$anim {
    public static final int close_slide_bottom_in = 2130771992;
    public static final int close_slide_bottom_out = 2130771993;
    public static final int open_slide_bottom_in = 2130772025;
    public static final int open_slide_bottom_out = 2130772026;
}
