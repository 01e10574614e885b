/*
 * Returns true when SuperSp.getFirebaseRemoveTime is zero or at least one day, 86,400,000 ms, has
 * passed since that stored time.
 */
package cherish.androidgpmusic.free.util;

import android.content.Context;
import android.text.format.DateUtils;

import cherish.androidgpmusic.free.sp.SuperSp;

public abstract class RemoveUtil {
    public static Boolean checkShowRemove(Context context) {
        if (SuperSp.getFirebaseRemoveTime(context) == 0) {
            return true;
        }
        return (System.currentTimeMillis() - SuperSp.getFirebaseRemoveTime(context)) >= DateUtils.DAY_IN_MILLIS;
    }
}
