package cherish.androidgpmusic.free.net;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

public abstract class NetHelper {
    /**
     * Opens the link: a store link in the store app when there is one, anything else (or a store
     * link without the store app) in the browser.
     */
    public static void openGPShare(Activity activity, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (url.startsWith("market://") || url.contains("play.google.com/store")) {
            try {
                activity.startActivity(new Intent(intent).setPackage("com.android.vending"));
                return;
            } catch (ActivityNotFoundException e) {
                // no store app: the browser takes it below
            }
        }
        activity.startActivity(intent);
    }
}
