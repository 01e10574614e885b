package com.example.lib_ads

/**
 * What happened to one ad request, in the order it happens: loaded or failed, then clicked or
 * closed.
 */
interface AdmobListener {
    fun success()
    fun failed()
    fun onAdClosed()
    fun onAdClicked()
}
