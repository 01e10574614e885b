/*
 * Gives a 20 ms vibration at the default strength through the application context's vibrator
 * service. It does nothing when the service is missing or the device has no vibrator.
 */
package cherish.androidgpmusic.free.util;

import android.content.Context;
import android.os.VibrationEffect;
import android.os.Vibrator;

import cherish.androidgpmusic.free.app.AppContext;

public abstract class VibratorUtil {
    /**
     * A short tick, as a picker moves by one value.
     */
    public static void vibrate() {
        Vibrator vibrator = (Vibrator) AppContext.getAppContext().getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(VibrationEffect.createOneShot(20, VibrationEffect.DEFAULT_AMPLITUDE));
        }
    }
}
