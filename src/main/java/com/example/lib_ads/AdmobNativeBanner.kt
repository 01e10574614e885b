package com.example.lib_ads

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView

class AdmobNativeBanner {

    private var nativeAd: NativeAd? = null

    /**
     * Loads a medium-sized Admob native ad and shows it in the given container.
     *
     * @param context context used to build the loader and inflate the layout
     * @param unitId ad unit id
     * @param ad_container container that receives the ad view
     * @param adListener notified of success or failure
     * @param layout the ad layout, a NativeAdView with the native_* and ad_media views
     */
    @JvmOverloads
    fun loadNativeAd(context: Context?, unitId: String?, ad_container: ViewGroup, adListener: AdmobListener?, layout: Int = R.layout.admob_native_banner) {
        // With ads switched off this returns without calling the listener, so neither success nor
        // failed is reported.
        if (!AdmobConfig.AD_OPEN) return

        val builder = AdLoader.Builder(context, unitId)
        builder.forNativeAd {
            //Post-success of the ad
            nativeAd?.destroy()
            // The previous ad is destroyed before the new one is stored, so this instance holds at
            // most one loaded NativeAd.
            nativeAd = it
            // Any inflation or binding error is reported as failed(), but the new ad stays stored
            // in the field.
            try {
                //Ad views
                val adView: NativeAdView = LayoutInflater.from(context).inflate(layout, null) as NativeAdView
                //Initialize the ad view
                initLayout(adView, it)
                // Clearing first keeps a single ad view in the container when an ad is reloaded.
                ad_container.removeAllViews()
                ad_container.addView(adView)
                //The ad loaded successfully
                adListener?.success()
            } catch (e: Exception) {
                Log.e("AdmobTest", " Exception； $e")
                e.printStackTrace()
                adListener?.failed()
            }
        }
        // Video ads start with sound on.
        val videoOptions = VideoOptions.Builder()
                .setStartMuted(false)
                .build()
        val adOptions = NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build()
        builder.withNativeAdOptions(adOptions)
        val adLoader = builder.withAdListener(object : AdListener() {
            override fun onAdFailedToLoad(error: LoadAdError) {
                super.onAdFailedToLoad(error)
                adListener?.failed()
            }
        })
                .build()
        adLoader.loadAd(AdRequest.Builder().build())
    }

    private fun initLayout(adView: NativeAdView, ad: NativeAd) {
        val headline = adView.findViewById<TextView>(R.id.native_title)
        headline.text = ad.headline
        adView.headlineView = headline

        val body = adView.findViewById<TextView>(R.id.native_text)
        body.text = ad.body
        adView.bodyView = body

        val icon = adView.findViewById<ImageView>(R.id.native_icon_image)
        // The icon is optional; without one, no icon view is registered and the image keeps its
        // layout default.
        if (ad.icon != null) {
            icon.setImageDrawable(ad.icon.drawable)
            adView.iconView = icon
        }

        val cta = adView.findViewById<TextView>(R.id.native_cta)
        cta.text = ad.callToAction
        adView.callToActionView = cta

        adView.mediaView = adView.findViewById<MediaView>(R.id.ad_media)
        adView.mediaView.mediaContent = ad.mediaContent

        // Called last, after every asset view is assigned, so the SDK registers those views for
        // clicks and impressions.
        adView.setNativeAd(ad)
    }

    companion object
}
