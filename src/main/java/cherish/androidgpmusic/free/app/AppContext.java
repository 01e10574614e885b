package cherish.androidgpmusic.free.app;

import android.app.Application;
import android.content.Context;

import com.example.lib_ads.AdsAppContext;

/**
 * The Application. It keeps the application context for code that has no Context of its own,
 * and starts the ad library.
 */
public class AppContext extends Application {
    private static Context sAppContext;

    @Override
    public void onCreate() {
        super.onCreate();
        sAppContext = getApplicationContext();
        // Starts the ad library; SuperAdSp needs it.
        AdsAppContext.Companion.initContext(this);
    }

    public static Context getAppContext() {
        return sAppContext;
    }
}
