/*
 * Sends one analytics event per call through FirebaseAnalytics, each with a bundle holding a
 * single string parameter. The event name and parameter are fixed per method, except that
 * addReferrerEvent, addNotificationEvent, addDownloadEvent and addSearchEvent fill in caller data.
 * Every method except addNotificationEvent takes its context from AppContext.getAppContext(), so
 * they rely on that returning a usable context whenever they are called. addNotificationEvent uses
 * whichever context the caller passes.
 */
package cherish.androidgpmusic.free.util;

import android.content.Context;
import android.os.Bundle;

import cherish.androidgpmusic.free.app.AppContext;

import com.google.firebase.analytics.FirebaseAnalytics;

public abstract class FirebaseUtil {
    public static void addUserFacebookEvent() {
        Bundle bundle = new Bundle();
        bundle.putString("user_from_fb", "fb_user");
        FirebaseAnalytics.getInstance(AppContext.getAppContext()).logEvent("user", bundle);
    }

    public static void addUserFacebookReferrerEvent() {
        Bundle bundle = new Bundle();
        bundle.putString("user_from_fb_referrer", "fb_user_referrer");
        FirebaseAnalytics.getInstance(AppContext.getAppContext()).logEvent("user_fb_referrer", bundle);
    }

    public static void addUserGoogleDeepLinkEvent() {
        Bundle bundle = new Bundle();
        bundle.putString("deeplink_user_from_gogoleads", "deeplink_user_from_gogoleads");
        FirebaseAnalytics.getInstance(AppContext.getAppContext()).logEvent("deeplink_user", bundle);
    }

    public static void addUserRealEvent() {
        Bundle bundle = new Bundle();
        bundle.putString("real_user", "real_user");
        FirebaseAnalytics.getInstance(AppContext.getAppContext()).logEvent("real_user", bundle);
    }

    /**
     * The referrer string serves as both the parameter name and its value, so each distinct
     * referrer is logged under its own parameter of the referrer_link event.
     */
    public static void addReferrerEvent(String referrer) {
        Bundle bundle = new Bundle();
        bundle.putString(referrer, referrer);
        FirebaseAnalytics.getInstance(AppContext.getAppContext()).logEvent("referrer_link", bundle);
    }

    /**
     * isNew is logged as given, as a string, under notification_is_new.
     */
    public static void addNotificationEvent(Context context, String isNew) {
        Bundle bundle = new Bundle();
        bundle.putString("notification_is_new", isNew);
        FirebaseAnalytics.getInstance(context).logEvent("notification", bundle);
    }

    /**
     * Maps the type code to a label: 2 gives caption, 1 gives video, and every other value, such
     * as 0 or 5, falls through to audio.
     */
    public static void addDownloadEvent(int type) {
        Bundle bundle = new Bundle();
        bundle.putString("download_music_type", type == 2 ? "caption" : type == 1 ? "video" : "audio");
        FirebaseAnalytics.getInstance(AppContext.getAppContext()).logEvent("download_music", bundle);
    }

    /**
     * Logs the search key exactly as passed, with no trimming or length check.
     */
    public static void addSearchEvent(String searchKey) {
        Bundle bundle = new Bundle();
        bundle.putString("search_key", searchKey);
        FirebaseAnalytics.getInstance(AppContext.getAppContext()).logEvent("search_music", bundle);
    }

    public static void addLaunchLocalEvent() {
        Bundle bundle = new Bundle();
        bundle.putString("open_local_music", "launch_local");
        FirebaseAnalytics.getInstance(AppContext.getAppContext()).logEvent("local_music", bundle);
    }

    public static void addClickRadioEvent() {
        Bundle bundle = new Bundle();
        bundle.putString("open_radio_music", "launch_radio");
        FirebaseAnalytics.getInstance(AppContext.getAppContext()).logEvent("radio_music", bundle);
    }

    public static void showNotification() {
        Bundle bundle = new Bundle();
        bundle.putString("music_noti_show", "ok");
        FirebaseAnalytics.getInstance(AppContext.getAppContext()).logEvent("music_noti_show", bundle);
    }
}
