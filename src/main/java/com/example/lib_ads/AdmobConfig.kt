package com.example.lib_ads

object AdmobConfig {
    /**
     * Ads are on unless the user is premium.
     */
    val AD_OPEN: Boolean
        get() = !SuperAdSp.isPremium()

    // Google's published test units: no real ad unit is configured.
    val APP_OPEN: String = "ca-app-pub-3940256099942544/9257395921"
    val AD_INTERSTITIAL: String = "ca-app-pub-3940256099942544/1033173712"
    val AD_NATIVE_SPLASH: String = "ca-app-pub-3940256099942544/2247696110"
}
