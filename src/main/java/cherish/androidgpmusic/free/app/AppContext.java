package cherish.androidgpmusic.free.app;

import android.app.Application;
import android.content.Context;

/**
 * The Application. It keeps the application context for code that has no Context of its own.
 */
public class AppContext extends Application {
    private static Context sAppContext;

    @Override
    public void onCreate() {
        super.onCreate();
        sAppContext = getApplicationContext();
    }

    public static Context getAppContext() {
        return sAppContext;
    }
}
