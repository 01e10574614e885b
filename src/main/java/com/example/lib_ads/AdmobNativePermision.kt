package com.example.lib_ads

import android.app.Activity
import android.view.ViewGroup

/**
 * The native ad of the permission screen, loaded as the guide's is.
 */
object AdmobNativePermision {
    fun loadAd(activity: Activity, container: ViewGroup) {
        AdmobNativeGuide.loadWithSkeleton(activity, container, R.layout.skeleton_native_permision, R.layout.admob_native_permision)
    }
}
