/*
 * Keeps at most one preloaded interstitial ad and shows it on demand. getInstance rebinds the
 * shared instance to the calling activity and listener and starts a load. The screen that called
 * it last is therefore the host for showing and the one that hears load, click and close events.
 * showInterstitialNow hands out the loaded ad once, then reloads after it is dismissed or when
 * nothing was ready.
 */
package com.example.lib_ads

import android.app.Activity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

/**
 * One interstitial for the whole app: getInstance preloads it, and each screen that wants to show
 * it passes itself and its listener.
 */
class AdmobInterstitialSingleton private constructor() {
    private var activity: Activity? = null
    private var listener: AdmobListener? = null
    private var interstitialAd: InterstitialAd? = null
    private var isLoading = false

    private fun load() {
        val host = activity ?: return
        // isLoading and the held ad keep at most one request in flight and one ad in store; with
        // ads off nothing loads.
        if (!AdmobConfig.AD_OPEN || isLoading || interstitialAd != null) return
        isLoading = true
        InterstitialAd.load(host, AdmobConfig.AD_INTERSTITIAL, AdRequest.Builder().build(),
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(ad: InterstitialAd) {
                    // The flag clears on both outcomes so a later call can load again.
                    isLoading = false
                    interstitialAd = ad
                    listener?.success()
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    isLoading = false
                    interstitialAd = null
                    listener?.failed()
                }
            })
    }

    fun showInterstitial() {
        showInterstitialNow()
    }

    /**
     * Shows the loaded ad and answers true; with none loaded it asks for one for next time and
     * answers false.
     */
    fun showInterstitialNow(): Boolean {
        val ad = interstitialAd
        val host = activity
        if (ad == null || host == null || host.isFinishing) {
            load()
            return false
        }
        // Cleared before showing so the same ad is never shown twice; a call made while it is on
        // screen starts a fresh load instead.
        interstitialAd = null
        ad.setFullScreenContentCallback(object : FullScreenContentCallback() {
            override fun onAdClicked() {
                listener?.onAdClicked()
            }

            override fun onAdDismissedFullScreenContent() {
                listener?.onAdClosed()
                load()
            }

            // A failed show reports failed() but does not reload, so the next showInterstitialNow
            // call starts the load.
            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                listener?.failed()
            }
        })
        ad.show(host)
        return true
    }

    companion object {
        private var instance: AdmobInterstitialSingleton? = null

        fun getInstance(activity: Activity, listener: AdmobListener): AdmobInterstitialSingleton {
            // Each call replaces the host and listener, so earlier callers stop hearing events.
            val singleton = instance ?: AdmobInterstitialSingleton().also { instance = it }
            singleton.activity = activity
            singleton.listener = listener
            singleton.load()
            return singleton
        }
    }
}
