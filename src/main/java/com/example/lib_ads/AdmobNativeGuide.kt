/*
 * Shows a placeholder layout in a container while a native ad loads. The loaded ad then replaces
 * it, or the container is cleared on failure. Other screens share loadWithSkeleton by passing
 * their own skeleton and ad layouts.
 */
package com.example.lib_ads

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup

/**
 * The native ad of the start guide: a skeleton while it loads, the ad or nothing after.
 */
object AdmobNativeGuide {
    fun loadAd(activity: Activity, container: ViewGroup) {
        loadWithSkeleton(activity, container, R.layout.skeleton_native_guide, R.layout.admob_native_guide)
    }

    internal fun loadWithSkeleton(activity: Activity, container: ViewGroup, skeleton: Int, layout: Int) {
        if (!AdmobConfig.AD_OPEN) return
        // Clearing first leaves only the skeleton; with ads off the container is left untouched.
        container.removeAllViews()
        LayoutInflater.from(activity).inflate(skeleton, container)
        AdmobNativeBanner().loadNativeAd(activity, AdmobConfig.AD_NATIVE_SPLASH, container, object : AdmobListener {
            override fun success() {}

            override fun failed() {
                container.removeAllViews()
            }

            override fun onAdClosed() {}

            override fun onAdClicked() {}
        }, layout)
    }
}
