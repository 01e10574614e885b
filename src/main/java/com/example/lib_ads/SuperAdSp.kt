/*
 * Keeps a premium flag in a private SharedPreferences file named after the package. The first
 * access needs AdsAppContext.initContext to have run, because adsAppContext asserts non-null.
 */
package com.example.lib_ads

import android.content.Context
import android.content.SharedPreferences

object SuperAdSp {
    private val sharedPreferences: SharedPreferences =
        AdsAppContext.adsAppContext.getSharedPreferences(
            AdsAppContext.adsAppContext.packageName + "_prefs_ads_abc_internal",
            Context.MODE_PRIVATE
        )

    fun isPremium(): Boolean {
        return sharedPreferences.getBoolean("BASE_KEY15", false)
    }

    fun setPremium(value: Boolean) {
        sharedPreferences.edit().putBoolean("BASE_KEY15", value).apply()
    }
}
