/*
 * Holds two named int constants, black and white, read statically through the class.
 */
package com.example.lib_ads;

public abstract class R$color {
    public static final int black = 2131099715;
    public static final int white = 2131100876;
}
