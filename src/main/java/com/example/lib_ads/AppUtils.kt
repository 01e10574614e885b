package com.example.lib_ads

import android.content.pm.ApplicationInfo

object AppUtils {
    /**
     * Whether the running build is debuggable, as the manifest says.
     */
    var isDebug = false
        private set

    fun syncIsDebug(info: ApplicationInfo) {
        isDebug = info.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
    }
}
