/*
 * Checks whether the app may draw overlay windows and helps the user grant that right.
 * canDrawOverlays decides by API level: granted below API 23, the system setting from API 27, and
 * on API 23 to 26 the setting or, if that says no, a probe that adds and removes an empty overlay
 * view. showPermissionDialog explains the need only when the right is missing, and
 * showPermissionSetting opens the system screen where it is granted.
 */
package cherish.androidgpmusic.free.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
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

    public static void showPermissionSetting(AppCompatActivity appCompatActivity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
            intent.setData(Uri.parse("package:" + appCompatActivity.getPackageName()));
            // The result arrives in the activity's onActivityResult with request code 444; below
            // API 23 nothing is launched.
            appCompatActivity.startActivityForResult(intent, 444);
        }
    }

    public static void showPermissionDialog(final AppCompatActivity appCompatActivity, PermissionDialog.Listener listener) {
        if (!checkPermission(appCompatActivity)) {
            PermissionDialog dialog = PermissionDialog.newInstance(appCompatActivity.getString(R.string.prompt), appCompatActivity.getString(R.string.prompt_app));
            dialog.setListener(listener);
            // Makes the fragment itself non-cancelable as well, so the dialog ends only through
            // its buttons.
            dialog.setCancelable(false);
            dialog.show(appCompatActivity.getSupportFragmentManager(), "toast");
        }
    }

    public static boolean canDrawOverlays(Context context) {
        WindowManager.LayoutParams layoutParams;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        } else {
            // From API 27 the setting is taken as final, so the probe below runs only on API 23 to
            // 26 when the setting reports no permission.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                return Settings.canDrawOverlays(context);
            }
            if (Settings.canDrawOverlays(context)) {
                return true;
            }
            // Probe the permission by attaching and removing an empty overlay view.
            try {
                WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                if (windowManager == null) {
                    return false;
                }
                View view = new View(context);
                // TYPE_APPLICATION_OVERLAY exists only from API 26 onward. Older versions use
                // TYPE_SYSTEM_ALERT instead. The 0x0 size keeps the probe view invisible.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    layoutParams =
                            new WindowManager.LayoutParams(0, 0, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, PixelFormat.TRANSPARENT);
                } else {
                    layoutParams = new WindowManager.LayoutParams(0, 0, WindowManager.LayoutParams.TYPE_SYSTEM_ALERT, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, PixelFormat.TRANSPARENT);
                }
                view.setLayoutParams(layoutParams);
                windowManager.addView(view, layoutParams);
                // Removing the view right away keeps the probe from staying on screen; reaching
                // this line means the add succeeded.
                windowManager.removeView(view);
                return true;
            } catch (Exception e) {
                return false;
            }
        }
    }
}
