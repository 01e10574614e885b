/*
 * Wraps the User Messaging Platform's consent information in one process-wide instance built from
 * the application context. gatherConsent refreshes the consent state and shows the form if needed,
 * and afterwards canRequestAds and isPrivacyOptionsRequired read that updated state.
 * showPrivacyOptionsForm reopens the form so the user can change a choice.
 */
package com.example.lib_ads

import android.app.Activity
import android.content.Context
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform

/**
 * Gathers the user's ad consent through the User Messaging Platform before ads are requested.
 */
class AdmobAdsConsentManager private constructor(context: Context) {
    private val consentInformation: ConsentInformation =
        UserMessagingPlatform.getConsentInformation(context)

    interface OnConsentGatheringCompleteListener {
        fun consentGatheringComplete(error: FormError?)
    }

    val canRequestAds: Boolean
        get() = consentInformation.canRequestAds()

    val isPrivacyOptionsRequired: Boolean
        get() = consentInformation.privacyOptionsRequirementStatus ==
                ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED

    /**
     * Updates the consent state and shows the consent form when one is required; the listener
     * hears how that ended.
     */
    fun gatherConsent(activity: Activity, listener: OnConsentGatheringCompleteListener) {
        // A failed update reports its error, and no form is shown. On success the form shows only
        // when the platform requires it, and the listener gets null when nothing failed.
        consentInformation.requestConsentInfoUpdate(activity, ConsentRequestParameters.Builder().build(),
            {
                UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity) { formError ->
                    listener.consentGatheringComplete(formError)
                }
            },
            { requestConsentError -> listener.consentGatheringComplete(requestConsentError) })
    }

    fun showPrivacyOptionsForm(activity: Activity, listener: ConsentForm.OnConsentFormDismissedListener) {
        UserMessagingPlatform.showPrivacyOptionsForm(activity, listener)
    }

    companion object {
        @Volatile
        private var instance: AdmobAdsConsentManager? = null

        /**
         * Double-checked locking: the volatile field lets the fast path skip the lock, and the
         * second check inside it stops two threads from each building an instance. The context of
         * later calls is ignored.
         */
        fun getInstance(context: Context): AdmobAdsConsentManager =
            instance ?: synchronized(this) {
                instance ?: AdmobAdsConsentManager(context.applicationContext).also { instance = it }
            }
    }
}
