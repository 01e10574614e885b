/*
 * Shows two subscription offers, connects to Google Play Billing to fill in their store prices,
 * and launches a purchase for the chosen one. queryPrices fills productDetails and buy reads it,
 * so a tap before the prices arrive, or after a failed connection, only shows a message.
 * onPurchasesUpdated marks the user premium through SuperAdSp for each completed purchase and
 * acknowledges any that are not yet acknowledged. It closes the screen once premium. finish and
 * the companion's startActivity pair the slide animations.
 */
package com.example.lib_ads.billing

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.example.lib_ads.R
import com.example.lib_ads.SuperAdSp

/**
 * The paywall: a monthly and a yearly subscription with their store prices. A bought
 * subscription makes the user premium.
 */
class PremiumActivity : AppCompatActivity(), PurchasesUpdatedListener {
    private lateinit var billingClient: BillingClient
    private val productDetails = mutableMapOf<String, ProductDetails>()
    /**
     * The product id whose option is highlighted and bought; MONTHLY until the user taps the
     * yearly option.
     */
    private var selected = MONTHLY

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pro_main)
        findViewById<View>(R.id.close).setOnClickListener { finish() }
        findViewById<View>(R.id.container_pre_monthly).setOnClickListener { select(MONTHLY) }
        findViewById<View>(R.id.container_pre_year).setOnClickListener { select(YEARLY) }
        findViewById<View>(R.id.startTrial).setOnClickListener { buy() }
        // Sets the first highlight before any price is known.
        select(MONTHLY)

        billingClient = BillingClient.newBuilder(this)
            .enablePendingPurchases()
            .setListener(this)
            .build()
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    queryPrices()
                } else {
                    // Setup callbacks can arrive off the main thread, hence runOnUiThread. On
                    // failure the spinner hides and the prices stay empty, so buy later shows the
                    // unavailable message.
                    runOnUiThread { findViewById<View>(R.id.progress).visibility = View.GONE }
                }
            }

            override fun onBillingServiceDisconnected() {}
        })
    }

    private fun queryPrices() {
        val products = listOf(MONTHLY, YEARLY).map {
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(it)
                .setProductType(BillingClient.ProductType.SUBS)
                .build()
        }
        val params = QueryProductDetailsParams.newBuilder().setProductList(products).build()
        // The response code is not checked; each returned product is stored for buy and its price
        // shown.
        billingClient.queryProductDetailsAsync(params) { _, detailsList ->
            runOnUiThread {
                for (details in detailsList) {
                    productDetails[details.productId] = details
                    // The price shown is the first pricing phase of the first offer, and buy
                    // purchases that same first offer.
                    val price = details.subscriptionOfferDetails?.firstOrNull()
                        ?.pricingPhases?.pricingPhaseList?.firstOrNull()?.formattedPrice
                    // Any product id other than MONTHLY fills the yearly price.
                    val priceView = if (details.productId == MONTHLY) R.id.month_price else R.id.year_price
                    findViewById<TextView>(priceView).text = price
                }
                findViewById<View>(R.id.progress).visibility = View.GONE
            }
        }
    }

    private fun select(productId: String) {
        selected = productId
        findViewById<View>(R.id.container_pre_monthly).setBackgroundResource(
            if (productId == MONTHLY) R.drawable.bg_pre_option_selected else R.drawable.bg_pre_option)
        findViewById<View>(R.id.container_pre_year).setBackgroundResource(
            if (productId == YEARLY) R.drawable.bg_pre_option_selected else R.drawable.bg_pre_option)
    }

    /**
     * Starts the store's purchase flow for the chosen subscription; without its details from the
     * store nothing can be bought.
     */
    private fun buy() {
        val details = productDetails[selected]
        // A subscription purchase needs an offer token; the first offer's is used, matching the
        // price on screen.
        val offerToken = details?.subscriptionOfferDetails?.firstOrNull()?.offerToken
        if (details == null || offerToken == null) {
            Toast.makeText(this, R.string.subscription_unavailable, Toast.LENGTH_SHORT).show()
            return
        }
        val productParams = BillingFlowParams.ProductDetailsParams.newBuilder()
            .setProductDetails(details)
            .setOfferToken(offerToken)
            .build()
        billingClient.launchBillingFlow(this,
            BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(productParams)).build())
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        // Cancelled or failed flows, and an OK result with no purchases, change nothing.
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK || purchases == null) return
        for (purchase in purchases) {
            // Pending purchases are skipped, so premium is set only for completed payments.
            if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) continue
            SuperAdSp.setPremium(true)
            // Play refunds purchases left unacknowledged for three days, so each new one is
            // acknowledged; the result of that call is not checked.
            if (!purchase.isAcknowledged) {
                val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
                billingClient.acknowledgePurchase(params) {}
            }
        }
        // Reads back the stored flag, so a user who was already premium also closes the screen
        // here.
        if (SuperAdSp.isPremium()) finish()
    }

    override fun finish() {
        super.finish()
        // Runs after super.finish so the closing slide replaces the default exit animation; only
        // screens opened with anim use it.
        if (intent.getBooleanExtra(EXTRA_ANIM, false)) {
            overridePendingTransition(R.anim.close_slide_bottom_in, R.anim.close_slide_bottom_out)
        }
    }

    override fun onDestroy() {
        // Releases the billing connection started in onCreate.
        billingClient.endConnection()
        super.onDestroy()
    }

    companion object {
        /**
         * These ids are the subscription products queried and bought, so they must match the ones
         * set up in the Play Console.
         */
        const val MONTHLY = "premium_monthly"
        const val YEARLY = "premium_yearly"
        private const val EXTRA_ANIM = "anim"

        /**
         * With anim, the paywall slides up from the bottom and back down when it closes.
         */
        fun startActivity(context: Context, anim: Boolean) {
            context.startActivity(Intent(context, PremiumActivity::class.java).putExtra(EXTRA_ANIM, anim))
            // Only an Activity can override its transition; from any other context the paywall
            // opens with the default animation.
            if (anim && context is Activity) {
                context.overridePendingTransition(R.anim.open_slide_bottom_in, R.anim.open_slide_bottom_out)
            }
        }
    }
}
