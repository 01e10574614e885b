package cherish.androidgpmusic.free.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import cherish.androidgpmusic.free.R;

public abstract class PermissionUtil {
    public static boolean checkPermission(Context context) {
        return canDrawOverlays(context);
    }

    /**
     * Opens the system screen for granting overlay permission. Below API 23 it does nothing. The
     * result comes back to the activity with request code 444.
     */
    public static void showPermissionSetting(AppCompatActivity appCompatActivity) {
        if (Build.VERSION.SDK_INT >= 23) {
            Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION");
            intent.setData(Uri.parse("package:" + appCompatActivity.getPackageName()));
            appCompatActivity.startActivityForResult(intent, 444);
        }
    }

    /**
     * Shows the dialog only when overlay permission is missing. If permission is already granted,
     * the listener is never called.
     */
    public static void showPermissionDialog(final AppCompatActivity appCompatActivity, PermissionDialog.Listener listener) {
        if (!checkPermission(appCompatActivity)) {
            PermissionDialog newInstance = PermissionDialog.newInstance(appCompatActivity.getString(R.string.prompt), appCompatActivity.getString(R.string.prompt_app));
            newInstance.setListener(listener);
            newInstance.setCancelable(false);
            newInstance.show(appCompatActivity.getSupportFragmentManager(), "toast");
        }
    }

    public static boolean canDrawOverlays(Context context) {
        WindowManager.LayoutParams layoutParams;
        // Before API 23, overlay permission is granted at install time.
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        } else {
            if (Build.VERSION.SDK_INT >= 27) {
                return Settings.canDrawOverlays(context);
            }
            // On APIs 23 to 26, a false result from canDrawOverlays is not taken as final. The
            // code checks again by probing below.
            if (Settings.canDrawOverlays(context)) {
                return true;
            }
            // Probe the permission by attaching and removing an empty overlay view.
            try {
                WindowManager windowManager = (WindowManager) context.getSystemService("window");
                if (windowManager == null) {
                    return false;
                }
                View view = new View(context);
                // 2038 is TYPE_APPLICATION_OVERLAY, which exists only from API 26 onward. Older
                // versions use 2003 instead. The 0x0 size keeps the probe view invisible.
                if (Build.VERSION.SDK_INT >= 26) {
                    layoutParams =
                            new WindowManager.LayoutParams(0, 0, 2038, 24, -2);
                } else {
                    layoutParams = new WindowManager.LayoutParams(0, 0, 2003, 24, -2);
                }
                view.setLayoutParams(layoutParams);
                // addView throws if the permission is not held, and the catch then returns false.
                windowManager.addView(view, layoutParams);
                windowManager.removeView(view);
                return true;
            } catch (Exception unused) {
                return false;
            }
        }
    }
}
