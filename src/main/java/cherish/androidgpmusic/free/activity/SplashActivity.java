/*
 * Runs the launch screen: it checks the subscription state, shows an interstitial ad for
 * non-premium users, records screen metrics, then routes to the guide, permission or main screen.
 * Several paths lead to enterMain: delayed message 999 (3000 ms for premium, 9000 ms otherwise),
 * the ad's click, dismiss, show-failure and load-failure callbacks, and a tap on the enter layout.
 * Every exit clears pending handler messages and finishes the activity, and the isFinishing checks
 * stop a later trigger from navigating again. The subscription query finishes asynchronously, so
 * the premium flag read in initView is the value stored before this launch.
 */
package cherish.androidgpmusic.free.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import cherish.androidgpmusic.free.R;
import cherish.androidgpmusic.free.base.BaseVMActivity;
import cherish.androidgpmusic.free.databinding.ActivitySplashBinding;
import cherish.androidgpmusic.free.main.MainActivity;
import cherish.androidgpmusic.free.player.ScreenSize;
import cherish.androidgpmusic.free.sp.SuperSp;
import cherish.androidgpmusic.free.start.PermissionActivity;
import cherish.androidgpmusic.free.util.PermissionUtils;
import cherish.androidgpmusic.free.start.StartGuideActivity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryPurchasesParams;
import com.example.lib_ads.AdmobConfig;
import com.example.lib_ads.AppUtils;
import com.example.lib_ads.SuperAdSp;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.List;

public class SplashActivity extends BaseVMActivity<ActivitySplashBinding> {

    CountDownTimer mCountDownTimer;
    private InterstitialAd mInterstitialAd;
    /**
     * Message 999 is the fallback timeout. It forces navigation when neither an ad callback nor a
     * user tap has done so before the delay ends.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 999) {
                enterMain();
            }
        }
    };

    private long INTERSTITIAL_SPLASH_DELAY = 3500L;
    private long AD_START;

    private void loadAdS() {
        // Records the time the ad request starts, just before the load begins.
        AD_START = System.currentTimeMillis();
        loadInterstitialSplash();
    }

    private void loadInterstitialSplash() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, AdmobConfig.INSTANCE.getAD_INTERSTITIAL(), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                mInterstitialAd = interstitialAd;
                Log.i("SplashActivity", "onAdLoaded");
                // Once the ad is shown, clicking it or closing it moves on to the next screen. If
                // the ad fails to show, that also moves on, so the user is never stuck on the
                // splash screen.
                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                        if (!isFinishing()) {
                            enterMain();
                        }
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        super.onAdDismissedFullScreenContent();
                        if (!isFinishing()) {
                            enterMain();
                        }
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                        super.onAdFailedToShowFullScreenContent(adError);
                        if (!isFinishing()) {
                            enterMain();
                        }
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        super.onAdShowedFullScreenContent();
                        // Cancels the fallback timeout so the 9000 ms message cannot navigate away
                        // while the ad is visible. From then on, only the dismiss or click
                        // callbacks navigate.
                        mHandler.removeCallbacksAndMessages(null);
                    }
                });
                // The ad is shown only if the activity is still active. If the user already tapped
                // enter, the loaded ad is dropped.
                if (!isFinishing()) {
                    mInterstitialAd.show(SplashActivity.this);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                Log.d("SplashActivity", loadAdError.toString());
                // With no ad to wait for, the user goes straight on instead of waiting out the
                // 9000 ms fallback.
                mInterstitialAd = null;
                if (!isFinishing()) {
                    enterMain();
                }
            }
        });
    }

    private void setPrivacyText() {
        String s = getString(R.string.music_startup_link);
        SpannableString spannableString = new SpannableString(s);
        // The span covers the whole string, from 0 to its length, so tapping any part of the text
        // opens the privacy screen.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                startActivity(new Intent(SplashActivity.this, PrivacyActivity.class));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.terms_policy_color));
            }
        }, 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.des3.setText(spannableString);
        // A ClickableSpan only receives taps when the TextView has a LinkMovementMethod.
        binding.des3.setMovementMethod(new LinkMovementMethod());
    }

    private void enterMain() {
        // The first-launch flag is cleared before the guide starts, so the next launch skips the
        // guide. Later launches go to the permission screen until storage-songs permission is
        // granted, and to the main screen after that.
        if (SuperSp.isFirstLaunch()) {
            SuperSp.setFirstLaunch(false);
            enterGuideActivity();
        } else {
            if (!PermissionUtils.INSTANCE.isStorageSongsPermission(this)) {
                // Clears the fallback message so it cannot call enterMain again after this
                // activity has handed off to the permission screen.
                mHandler.removeCallbacksAndMessages(null);
                startActivity(new Intent(this, PermissionActivity.class));
                finish();
            } else {
                enterMainActivity();
            }
        }
    }

    private void enterGuideActivity() {
        // The timer is cancelled only if one exists, so a null timer is fine.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        // Removing pending messages, then finishing, keeps the delayed 999 message from starting a
        // second navigation.
        mHandler.removeCallbacksAndMessages(null);
        startActivity(new Intent(this, StartGuideActivity.class));
        finish();
    }

    private void enterMainActivity() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        mHandler.removeCallbacksAndMessages(null);
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    private void loadScreenSizeInfo() {
        // Looks up the platform's status bar and navigation bar heights by resource name. It
        // stores them, along with the display size in pixels, in the static ScreenSize fields that
        // other screens read.
        Resources resources = getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        //get status bar height
        ScreenSize.STATUS_BAR_HEIGHT = getResources().getDimensionPixelSize(resourceId);
        //get Navigation bar height
        ScreenSize.NAVIGATION_HEIGHT = resources.getDimensionPixelSize(
                resources.getIdentifier("navigation_bar_height", "dimen", "android"));

        // The size from getSize follows the current rotation, so width and height swap in
        // landscape.
        Display display = getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        ScreenSize.SCREEN_WIDTH = point.x;
        ScreenSize.SCREEN_HEIGHT = point.y;
    }

    @Override
    public ActivitySplashBinding getViewBinding() {
        return ActivitySplashBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        // The status bar is made translucent so the layout draws beneath it. The top padding set
        // below then pushes the content back under the bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setPrivacyText();
        checkSubscription();
        if (!SuperAdSp.INSTANCE.isPremium()) {
            loadAdS();
        }
        AppUtils.INSTANCE.syncIsDebug(getApplicationInfo());
        // This must run before the padding line, because it fills in STATUS_BAR_HEIGHT.
        loadScreenSizeInfo();
        binding.topLayout.setPadding(0, ScreenSize.STATUS_BAR_HEIGHT, 0, 0);
        // Premium users wait 3000 ms. Others get 9000 ms, which gives the interstitial time to
        // load and show before the fallback fires.
        if (SuperAdSp.INSTANCE.isPremium()) {
            mHandler.sendEmptyMessageDelayed(999, 3000L);
        } else {
            mHandler.sendEmptyMessageDelayed(999, 9000L);
        }
        // Lets the user skip the wait by tapping. The isFinishing check stops a tap from
        // navigating twice after another path has already moved on.
        binding.enterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isFinishing()) {
                    enterMain();
                }
            }
        });
    }

    private void checkSubscription() {
        // The billing builder needs a purchases-updated listener. No purchases are made here, so
        // this one does nothing.
        PurchasesUpdatedListener purchasesUpdatedListener = (billingResult, list) -> {

        };
        BillingClient finalBillingClient = BillingClient.newBuilder(SplashActivity.this)
                .enablePendingPurchases()
                .setListener(purchasesUpdatedListener)
                .build();
        //start the connection after initializing the billing client
        finalBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingServiceDisconnected() {
            }

            // Subscription purchases are queried only after setup reports OK. If the connection
            // fails or disconnects, the stored premium flag stays unchanged.
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    QueryPurchasesParams queryPurchasesParams = QueryPurchasesParams.newBuilder()
                            .setProductType(BillingClient.ProductType.SUBS)
                            .build();
                    finalBillingClient.queryPurchasesAsync(
                            queryPurchasesParams,
                            new PurchasesResponseListener() {
                                @Override
                                public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> list) {
                                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                        // Any returned subscription counts as premium, and an
                                        // empty list clears the flag. A non-OK query result leaves
                                        // the flag as it was.
                                        if (!list.isEmpty()) {
                                            Log.d("PremiumActivity", "SUBS SuperSp.isPremium = true");
                                            SuperAdSp.INSTANCE.setPremium(true);
                                        } else {
                                            Log.d("PremiumActivity", "SUBS SuperSp.isPremium = false");
                                            SuperAdSp.INSTANCE.setPremium(false);
                                        }
                                    }
                                }
                            }
                    );
                }
            }
        });
    }
}
