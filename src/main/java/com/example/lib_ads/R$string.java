/*
 * Holds a single named int constant, read statically through the class.
 */
package com.example.lib_ads;

public abstract class R$string {
    public static final int all_features_no_limit = 2131886183;
}
