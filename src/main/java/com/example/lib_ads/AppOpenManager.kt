/*
 * Shows an AdMob app open ad when the app process comes back to the foreground, using an ad loaded
 * in advance. The constructor registers the instance for activity callbacks, which track the
 * activity an ad can be shown over. It also registers as a process lifecycle observer, whose
 * ON_START step calls showAdIfAvailable. A cached ad counts as usable only within four hours of
 * loading; otherwise a new load starts. A shown ad is dropped and reloaded when it is dismissed.
 */
package com.example.lib_ads

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.util.Log

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd

import java.util.Date

class AppOpenManager(myApplication: Application) :
    Application.ActivityLifecycleCallbacks, LifecycleObserver {
    companion object {}

    private var appOpenAd: AppOpenAd? = null
    private var loadCallback: AppOpenAd.AppOpenAdLoadCallback? =
        null
    /**
     * Used only as the context passed to AppOpenAd.load.
     */
    private val myApplication: Context
    private var currentActivity: Activity? = null
    /**
     * True from the moment the ad is on screen until it is dismissed, so a second foreground start
     * cannot show it again meanwhile.
     */
    private var isShowingAd = false
    /**
     * Epoch milliseconds of the last successful load; it stays 0 until then, when appOpenAd is
     * null anyway.
     */
    private var loadTime: Long = 0

    init {
        this.myApplication = myApplication
        myApplication.registerActivityLifecycleCallbacks(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        Log.d("AppOpenManager", "onStart")
        if (currentActivity != null) {
            // Any activity whose local class name contains one of these three strings never
            // triggers an ad, e.g. "ui.SplashActivity" is skipped.
            if (!currentActivity!!.localClassName.contains("PlayActivity") &&
                !currentActivity!!.localClassName.contains("LocalMainActivity") &&
                !currentActivity!!.localClassName.contains("SplashActivity")
            ) {
                if (AdmobConfig.AD_OPEN) {
                    showAdIfAvailable()
                }
            }
        }
    }

    fun fetchAd() {
        if (isAdAvailable()) {
            return
        }
        Log.d("AppOpenManager", "fetchAd")

        loadCallback =
            object : AppOpenAd.AppOpenAdLoadCallback() {
                override fun onAdLoaded(appOpenAd: AppOpenAd) {
                    // Called when an app open ad has loaded.
                    Log.d("AppOpenManager", "onAdLoaded")
                    // This stamp drives the four-hour age check in isAdAvailable.
                    loadTime = (Date()).time
                    this@AppOpenManager.appOpenAd = appOpenAd
                    super.onAdLoaded(appOpenAd)
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    // Called when an app open ad has failed to load.
                    Log.d("AppOpenManager", "onAdFailedToLoad")
                    // Nothing is stored and nothing retries here; the next foreground start
                    // reaches fetchAd again through showAdIfAvailable.
                    super.onAdFailedToLoad(loadAdError)
                }
            }
        val request: AdRequest = getAdRequest()
        // The result arrives asynchronously through loadCallback, so this call returns before any
        // ad is cached.
        AppOpenAd.load(
            myApplication, AdmobConfig.APP_OPEN, request,
            AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
            loadCallback!!)
    }

    private fun showAdIfAvailable() {
        if (!isShowingAd && isAdAvailable()) {
            Log.d("AppOpenManager", "Will show ad.")
            val fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdClicked() {
                    super.onAdClicked()
                }

                override fun onAdDismissedFullScreenContent() {
                    // The shown ad is discarded and the next one is preloaded for the following
                    // foreground start.
                    appOpenAd = null
                    isShowingAd = false
                    fetchAd()
                }

                override fun onAdImpression() {
                    super.onAdImpression()
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    super.onAdFailedToShowFullScreenContent(adError)
                }

                override fun onAdShowedFullScreenContent() {
                    isShowingAd = true
                }
            }
            appOpenAd?.setFullScreenContentCallback(fullScreenContentCallback)
            // currentActivity was checked non-null in onStart before this path was taken.
            appOpenAd?.show(currentActivity!!)
        } else {
            Log.d("AppOpenManager", "Can not show ad.")
            // With no fresh ad, this foreground start shows nothing and only starts a load.
            fetchAd()
        }
    }

    private fun getAdRequest(): AdRequest {
        return AdRequest.Builder().build()
    }

    private fun isAdAvailable(): Boolean {
        // Four hours is 14,400,000 ms; an ad loaded 14,340,000 ms ago is still usable, one loaded
        // 14,400,000 ms ago is not.
        return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4)
    }

    private fun wasLoadTimeLessThanNHoursAgo(numHours: Long): Boolean {
        val dateDifference = (Date()).time - loadTime
        val numMilliSecondsPerHour: Long = 3600000
        return dateDifference < numMilliSecondsPerHour * numHours
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {
        // The latest started or resumed activity is the one an ad is shown over.
        currentActivity = activity
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityStopped(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {
        // Cleared on every destroy, even when the destroyed activity is not the current one.
        currentActivity = null
    }
}
