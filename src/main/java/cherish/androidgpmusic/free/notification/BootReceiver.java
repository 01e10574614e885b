package cherish.androidgpmusic.free.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import cherish.androidgpmusic.free.sp.SuperSp;

public class BootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Does nothing above API 33; otherwise, with the setting on, posts a notification, then
        // arms the next alarm.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            return;
        }
        if (SuperSp.getMusicNotification(context)) {
            NotiManager.createNoti(context);
            NotiManager.createScheduleNotification(context);
        }
    }
}
