package cherish.androidgpmusic.free.util;

public abstract class Constants {
    /**
     * The search suggestions of YouTube; the encoded query is appended. The reply is the JSONP
     * that SearchUtil reads.
     */
    public static String SEARCH_SUGGEST = "https://suggestqueries.google.com/complete/search?client=youtube&ds=yt&q=";

    /**
     * Shared text; the package name is appended to its store link.
     */
    public static String SHARE_TEXT = "Listen to music for free with this app: https://play.google.com/store/apps/details?id=";

    /**
     * Request code of the next recommendation notification; each one takes a new code.
     */
    public static int recommend_code = 1000;
}
