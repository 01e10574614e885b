package cherish.androidgpmusic.free.net;

import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public abstract class OkHttpUtil {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    /**
     * An asynchronous GET; the callback runs on OkHttp's thread.
     */
    public static void request(String url, Callback callback) {
        CLIENT.newCall(new Request.Builder().url(url).build()).enqueue(callback);
    }
}
