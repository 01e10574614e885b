/*
 * Wraps one private SharedPreferences file in typed getters and setters, each with its own key
 * constant and a default that reads return until a value is stored. The methods that take a
 * Context and those that don't both reach the same file through sp(Context), so a value written
 * one way is read back the other way.
 */
package cherish.androidgpmusic.free.sp;

import android.content.Context;
import android.content.SharedPreferences;

import cherish.androidgpmusic.free.app.AppContext;
import cherish.androidgpmusic.free.module.MusicConfig;

import com.google.gson.Gson;

/**
 * The app's preferences, all in one file. A setter and a getter of one value share one key even
 * where their names differ. Methods without a Context use the application context.
 */
public abstract class SuperSp {
    /**
     * Public because ThemeHelper keeps its theme key in this same file, so its key must not clash
     * with any key below.
     */
    public static final String FILE = "super_sp";

    private static final String FIRST_LAUNCH = "first_launch";
    private static final String FROM_FB = "from_fb";
    private static final String USER_RATE = "user_rate";
    private static final String FIREBASE_REMOVE_TIME = "firebase_remove_time";
    private static final String FIREBASE_AD_CLOSED = "firebase_ad_closed";
    private static final String NOTI_BAR = "noti_bar";
    private static final String LOCK = "lock";
    private static final String DOWNLOAD_ENABLE = "download_enable";
    private static final String DOWNLOAD_WORK = "download_work";
    private static final String YOUTUBE_API_KEY = "youtube_api_key";
    private static final String SMALL_PLAYER_SIZE = "small_player_size";
    private static final String COUNTRY_CODE = "country_code";
    private static final String COUNTRY_SET = "country_set";
    private static final String USER_COUNTRY_CHANGE = "user_country_change";
    private static final String RECOMMEND_CACHE = "recommend_cache";
    /**
     * A prefix, not a whole key: the artist id is appended, so each artist gets its own entry,
     * e.g. id "abc" is stored under "artist_cache_abc".
     */
    private static final String ARTIST_CACHE = "artist_cache_";
    private static final String DB_CHECK_INFO = "db_check_info";
    private static final String MUSIC_NOTIFICATION = "music_notification";
    private static final String NEW_SONG_SHOW_TIME = "new_song_show_time";

    /**
     * MODE_PRIVATE keeps the file to this app; Android returns the same instance for one file name
     * within a process, so repeated calls share one in-memory copy.
     */
    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /**
     * The no-Context overloads come through here with the application context and land in the same
     * file as the Context ones.
     */
    private static SharedPreferences sp() {
        return sp(AppContext.getAppContext());
    }

    public static boolean isFirstLaunch() {
        // Defaults to true, so a fresh install counts as a first launch until
        // setFirstLaunch(false) is stored.
        return sp().getBoolean(FIRST_LAUNCH, true);
    }

    public static void setFirstLaunch(boolean first) {
        // apply() updates the in-memory value at once and writes to disk in the background, so a
        // read right after this sees the new value.
        sp().edit().putBoolean(FIRST_LAUNCH, first).apply();
    }

    public static boolean isFromFacebook(Context context) {
        return sp(context).getBoolean(FROM_FB, false);
    }

    public static void setAppFromFb(Context context, boolean fromFb) {
        sp(context).edit().putBoolean(FROM_FB, fromFb).apply();
    }

    public static boolean isUserRatting(Context context) {
        return sp(context).getBoolean(USER_RATE, false);
    }

    public static void setUserRateStatus(Context context, boolean rated) {
        sp(context).edit().putBoolean(USER_RATE, rated).apply();
    }

    public static long getFirebaseRemoveTime(Context context) {
        return sp(context).getLong(FIREBASE_REMOVE_TIME, 0);
    }

    public static void setFirebaseRemoveTime(Context context, long time) {
        sp(context).edit().putLong(FIREBASE_REMOVE_TIME, time).apply();
    }

    public static boolean isFirebaseAdClosed() {
        return sp().getBoolean(FIREBASE_AD_CLOSED, false);
    }

    public static void setFirebaseAdClosed() {
        // Only ever stores true; no method in this class clears the flag again.
        sp().edit().putBoolean(FIREBASE_AD_CLOSED, true).apply();
    }

    public static boolean isNotiBarEnable(Context context) {
        // Defaults to true, so the notification bar counts as on until the user turns it off.
        return sp(context).getBoolean(NOTI_BAR, true);
    }

    public static void setNotiBarStatus(Context context, boolean enable) {
        sp(context).edit().putBoolean(NOTI_BAR, enable).apply();
    }

    public static boolean isLockEnable(Context context) {
        return sp(context).getBoolean(LOCK, false);
    }

    public static void setLockStatus(Context context, boolean enable) {
        sp(context).edit().putBoolean(LOCK, enable).apply();
    }

    public static boolean isDownloadEnable(Context context) {
        return sp(context).getBoolean(DOWNLOAD_ENABLE, false);
    }

    public static void setDownloadEnable(Context context, boolean enable) {
        sp(context).edit().putBoolean(DOWNLOAD_ENABLE, enable).apply();
    }

    public static boolean isDownloadWork(Context context) {
        return sp(context).getBoolean(DOWNLOAD_WORK, false);
    }

    public static void setDownloadWork(Context context, boolean work) {
        sp(context).edit().putBoolean(DOWNLOAD_WORK, work).apply();
    }

    public static String getYoutubeApiKey(Context context) {
        // Null until a key has been stored.
        return sp(context).getString(YOUTUBE_API_KEY, null);
    }

    public static void setYoutubeApiKey(Context context, String key) {
        sp(context).edit().putString(YOUTUBE_API_KEY, key).apply();
    }

    /**
     * 11264 is the size SettingFragment preselects when nothing is stored.
     */
    public static int getSmallPlayerSize(Context context) {
        return sp(context).getInt(SMALL_PLAYER_SIZE, 11264);
    }

    public static void saveSmallPlayerSize(Context context, int size) {
        sp(context).edit().putInt(SMALL_PLAYER_SIZE, size).apply();
    }

    /**
     * Null until a country was picked.
     */
    public static String getCountryCode() {
        return sp().getString(COUNTRY_CODE, null);
    }

    public static void saveCountryCode(String code) {
        sp().edit().putString(COUNTRY_CODE, code).apply();
    }

    public static boolean isCountrySet() {
        return sp().getBoolean(COUNTRY_SET, false);
    }

    /**
     * Like setFirebaseAdClosed, this only ever stores true.
     */
    public static void setCountrySuccess() {
        sp().edit().putBoolean(COUNTRY_SET, true).apply();
    }

    public static boolean isUserCountryChange() {
        return sp().getBoolean(USER_COUNTRY_CHANGE, false);
    }

    public static void setUserCountryChange(boolean change) {
        sp().edit().putBoolean(USER_COUNTRY_CHANGE, change).apply();
    }

    /**
     * A JSON list of MusicBean, or null.
     */
    public static String getRecommendCache(Context context) {
        return sp(context).getString(RECOMMEND_CACHE, null);
    }

    public static void setRecommendCache(Context context, String json) {
        sp(context).edit().putString(RECOMMEND_CACHE, json).apply();
    }

    /**
     * An ArtistBean JSON with its music list, or null when the artist was never loaded.
     */
    public static String getArtistCache(String artistId) {
        return sp().getString(ARTIST_CACHE + artistId, null);
    }

    public static void setArtistCache(String artistId, String json) {
        sp().edit().putString(ARTIST_CACHE + artistId, json).apply();
    }

    /**
     * The MusicConfig JSON that FirestoreUtil stores, or null.
     */
    public static String getDbCheckInfo(Context context) {
        return sp(context).getString(DB_CHECK_INFO, null);
    }

    public static void setDbCheckInfo(Context context, String json) {
        sp(context).edit().putString(DB_CHECK_INFO, json).apply();
    }

    public static boolean getMusicNotification(Context context) {
        // Defaults to true when nothing is stored under this key.
        return sp(context).getBoolean(MUSIC_NOTIFICATION, true);
    }

    /**
     * True when the stored config's new song was already shown, or when there is no config and
     * so no new song to show.
     */
    public static boolean isNewSongShow() {
        // Reads the config through the Context version with the application context, so it sees
        // the same entry that setDbCheckInfo writes.
        String config = getDbCheckInfo(AppContext.getAppContext());
        if (config == null) {
            return true;
        }
        // Gson yields null for a JSON null document, which the next line treats as no new song to
        // show.
        MusicConfig musicConfig = new Gson().fromJson(config, MusicConfig.class);
        // The stored time defaults to -1, so the song counts as shown only once setNewSongShowTime
        // stored exactly the config's update time: with an update time of 5000 this is false until
        // 5000 is stored, then true.
        return musicConfig == null || sp().getLong(NEW_SONG_SHOW_TIME, -1) == musicConfig.getData_update_time();
    }

    public static void setNewSongShowTime(long time) {
        // Callers store the config's data_update_time here so that isNewSongShow matches it.
        sp().edit().putLong(NEW_SONG_SHOW_TIME, time).apply();
    }
}
