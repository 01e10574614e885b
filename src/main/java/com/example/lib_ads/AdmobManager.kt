/*
 * Starts the Google Mobile Ads SDK with the given context.
 */
package com.example.lib_ads

import android.content.Context
import com.google.android.gms.ads.MobileAds

object AdmobManager {
    fun initAds(context: Context) {
        MobileAds.initialize(context)
    }
}
