/*
 * Handles the alarm armed by NotiManager.createScheduleNotification: on API 33 and below, with the
 * music setting on, it posts and re-arms, keeping the chain alive; above API 33 it returns.
 */
package cherish.androidgpmusic.free.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import cherish.androidgpmusic.free.sp.SuperSp;

public class MusicUpdateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            return;
        }

        if (SuperSp.getMusicNotification(context)) {
            NotiManager.createNoti(context);
            NotiManager.createScheduleNotification(context);
        }
    }
}
