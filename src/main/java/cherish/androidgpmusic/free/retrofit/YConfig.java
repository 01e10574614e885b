package cherish.androidgpmusic.free.retrofit;

public abstract class YConfig {
    /** The page token once there are no more pages. */
    public static final String NO_MORE_PAGE = "NO_MORE_PAGE";
    /** Where TopListService's requests go. */
    public static final String BASE_URL = "https://www.youtube.com/";
}
