package cherish.androidgpmusic.free.view;

import android.app.Activity;
import android.view.WindowManager;

public abstract class ViewUtil {
    /**
     * Lets the screen draw under a see-through status bar.
     */
    public static void setWindowTranslucentStatus(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }
}
