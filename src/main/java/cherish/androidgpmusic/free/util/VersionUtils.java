/*
 * Tells whether the device runs Android 6.0 (API 23) or later.
 */
package cherish.androidgpmusic.free.util;

import android.os.Build;

public abstract class VersionUtils {
    public static boolean hasMarshmallow() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}
