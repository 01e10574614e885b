/*
 * Exercises the ads library where each ad request ends in a no-fill error. Interstitial and native
 * loads must each report exactly one failed() and show nothing, and the library must have
 * registered one process-lifecycle observer. The premium screen must move its selected background
 * between options, stay open without premium after startTrial, and finish on close.
 */
package com.example.lib_ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import cherish.androidgpmusic.free.activity.AboutusActivity;

import com.example.lib_ads.billing.PremiumActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * Each callback appends one word, so matching List.of("failed") also proves that no success,
     * close or click was reported.
     */
    static class Recording implements AdmobListener {
        final List<String> calls = new ArrayList<>();

        @Override public void success() { calls.add("success"); }
        @Override public void failed() { calls.add("failed"); }
        @Override public void onAdClosed() { calls.add("closed"); }
        @Override public void onAdClicked() { calls.add("clicked"); }
    }

    private AppCompatActivity host() {
        return Robolectric.buildActivity(AboutusActivity.class).setup().get();
    }

    @Test
    public void interstitialRequestFailsAndShowsNothing() {
        Recording listener = new Recording();
        AdmobInterstitialSingleton interstitial = AdmobInterstitialSingleton.Companion.getInstance(host(), listener);
        // Idling lets any result posted to the main looper reach the listener before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("failed"), listener.calls);
        // With nothing loaded, showing the interstitial returns false.
        assertFalse(interstitial.showInterstitialNow());
    }

    @Test
    public void nativeAdRequestLeavesContainerEmpty() {
        AppCompatActivity activity = host();
        FrameLayout container = new FrameLayout(activity);
        Recording listener = new Recording();
        new AdmobNativeBanner().loadNativeAd(activity, AdmobConfig.INSTANCE.getAD_NATIVE_SPLASH(), container, listener);
        // The native failure is posted through a main-looper Handler, so the listener hears of it
        // only after this idle.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("failed"), listener.calls);
        // The failure leaves the container without any child view.
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void applicationStartsTheLibrary() throws InterruptedException {
        // Without a purchase, premium is off.
        assertFalse(SuperAdSp.INSTANCE.isPremium());
        LifecycleRegistry lifecycle = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        // AppOpenManager is made on the library's executor, then handed to the main thread; it is
        // the only observer of the process lifecycle
        for (int i = 0; i < 50 && lifecycle.getObserverCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, lifecycle.getObserverCount());
    }

    @Test
    public void premiumScreenOffersBothOptionsAndLeavesUserUnpaid() {
        AppCompatActivity host = host();
        PremiumActivity.Companion.startActivity(host, true);
        Intent started = shadowOf(host).getNextStartedActivity();
        PremiumActivity premium = Robolectric.buildActivity(PremiumActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // Both plan options are visible.
        assertTrue(premium.findViewById(R.id.container_pre_monthly).isShown());
        assertTrue(premium.findViewById(R.id.container_pre_year).isShown());
        // Monthly starts out selected.
        assertEquals(R.drawable.bg_pre_option_selected,
                shadowOf(premium.findViewById(R.id.container_pre_monthly).getBackground()).getCreatedFromResId());
        // Tapping the yearly option moves the selected background to it and resets monthly to the
        // plain one.
        premium.findViewById(R.id.container_pre_year).performClick();
        assertEquals(R.drawable.bg_pre_option_selected,
                shadowOf(premium.findViewById(R.id.container_pre_year).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.bg_pre_option,
                shadowOf(premium.findViewById(R.id.container_pre_monthly).getBackground()).getCreatedFromResId());

        // Starting the trial must leave the user unpaid and the screen open.
        premium.findViewById(R.id.startTrial).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(SuperAdSp.INSTANCE.isPremium());
        assertFalse(premium.isFinishing());

        // Close finishes the screen.
        premium.findViewById(R.id.close).performClick();
        assertTrue(premium.isFinishing());
    }
}
