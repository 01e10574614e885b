/*
 * Posts music notifications and keeps them recurring through a chain of alarms. createNoti
 * branches on SuperSp.isNewSongShow(): the false path parses the stored config into a MusicConfig
 * and then its embedded MusicBean, downloads the thumbnail asynchronously with OkHttp and hands
 * the bitmap to createNewSongsNotification, while the true path posts a generic daily notification
 * at once. createScheduleNotification arms a one-shot alarm ten hours ahead that fires
 * MusicUpdateReceiver, which calls both methods again, so each delivery schedules the next one.
 */
package cherish.androidgpmusic.free.notification;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import cherish.androidgpmusic.free.R;
import cherish.androidgpmusic.free.activity.SplashActivity;
import cherish.androidgpmusic.free.app.AppContext;
import cherish.androidgpmusic.free.database.local.DBHelper;
import cherish.androidgpmusic.free.module.MusicBean;
import cherish.androidgpmusic.free.module.MusicConfig;
import cherish.androidgpmusic.free.sp.SuperSp;
import cherish.androidgpmusic.free.util.BitmapUtils;
import cherish.androidgpmusic.free.util.FirebaseUtil;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Random;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Holds no fields; the state it reads and writes lives in SuperSp, DBHelper and the system
 * notification and alarm services.
 */
public abstract class NotiManager {

    /**
     * On the new-song path the method returns before anything is posted, because the download and
     * notification run later on an OkHttp callback thread. A null config, a null parse result or a
     * null bean ends that path quietly without posting and without calling setNewSongShowTime.
     */
    public static void createNoti(Context context) {

        if (!SuperSp.isNewSongShow()) {
            FirebaseUtil.addNotificationEvent(AppContext.getAppContext(), "new");
            String config = SuperSp.getDbCheckInfo(AppContext.getAppContext());
            final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
            if (config != null) {
                // The TypeToken resolves to plain MusicConfig, so this behaves like
                // fromJson(config, MusicConfig.class).
                MusicConfig musicConfig = gson.fromJson(config, new TypeToken<MusicConfig>() {}.getType());
                if (musicConfig != null) {

                    // The bean arrives as a JSON string inside the config, so it needs this second
                    // parse.
                    MusicBean bean = gson.fromJson(musicConfig.getMusicBean(), MusicBean.class);
                    if (bean != null) {
                        String url = bean.getThumbnails();
                        // Falls back to a fixed placeholder image when the thumbnail is empty or
                        // has no "http" anywhere in it, for example a relative path such as
                        // "/img/a.jpg".
                        if (TextUtils.isEmpty(url) || !url.contains("http")) {
                            url = "https://s.ytimg.com/yts/img/no_thumbnail-vfl4t3-4R.jpg";
                        }
                        Request request = new Request.Builder()
                                .url(url)
                                .build();
                        // A new client is built on every call, and enqueue runs the request off
                        // the calling thread.
                        final OkHttpClient client = new OkHttpClient();
                        client.newCall(request).enqueue(new Callback() {

                            // A network failure is ignored: nothing is posted and
                            // setNewSongShowTime is not called.
                            @Override
                            public void onFailure(Call call, IOException e) {
                            }

                            @Override
                            public void onResponse(Call call, Response response) {
                                try {
                                    // Only a successful response posts the notification and
                                    // records data_update_time; if decoding or posting throws, the
                                    // catch below skips recording the time.
                                    if (response.isSuccessful()) {
                                        InputStream in = response.body().byteStream();
                                        Bitmap bitmap = BitmapUtils.decodeInputStream(in);
                                        createNewSongsNotification(context, bitmap, bean);
                                        SuperSp.setNewSongShowTime(musicConfig.getData_update_time());
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                } finally {
                                    // Closing in finally releases the response whether decoding
                                    // succeeds, throws, or the status was not successful.
                                    response.close();
                                }
                            }
                        });
                    }
                }
            }
        } else {
            FirebaseUtil.addNotificationEvent(AppContext.getAppContext(), "not new");

            // Opens SplashActivity as the root of a new task, clearing whatever task it already
            // had.
            Intent mainActivityIntent = new Intent(context, SplashActivity.class);
            mainActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            PendingIntent mainPendingIntent = PendingIntent.getActivity(context, 0, mainActivityIntent,
                    PendingIntent.FLAG_IMMUTABLE);

            Random random = new Random();
            // variant is 0, 1 or 2 and picks both the emoji and the text below.
            int variant = random.nextInt(3);
            String title;
            if (variant == 0) {
                title = "Music just for you " + "\uD83C\uDFA7";
            } else if (variant == 1) {
                title = "Music just for you " + "\uD83C\uDFB6";
            } else {
                title = "Music just for you " + "\uD83D\uDE0D";
            }
            //music db
            MusicBean listenedBean = DBHelper.getRandomFromHistory();
            String content = "Tap to listen to new songs ~";
            // A null result keeps the generic text; with a history entry titled X, variant 2 ends
            // up showing "You've listened X, wanna get a new one ? ".
            if (listenedBean != null) {
                content = "You've listened " + listenedBean.getTitle() + ", wanna get a new one ? ";
            }

            // Only variant == 2 keeps the history-based text; 0 and 1 replace it with fixed lines.
            if (variant == 0) {
                content = "Enjoy top pop songs of all time";
            } else if (variant == 1) {
                content = "Tap to listen to new songs ~";
            }
            // The builder and the channel created below must share this id for the notification to
            // appear on API 26 and above.
            String id = "MUSIC_DAILY_NOTIFICATION";
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, id)
                    .setSmallIcon(R.drawable.noti_music)
                    .setContentTitle(title)
                    .setContentText(content)
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                    // Set the intent that will fire when the user taps the notification
                    .setContentIntent(mainPendingIntent)
                    .setAutoCancel(true);
            // From API 26 a notification needs a registered channel; registering the same id again
            // updates its name and description, so the description follows whichever random title
            // was picked.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                CharSequence name = context.getString(R.string.app_name);
                int importance = NotificationManager.IMPORTANCE_DEFAULT;
                NotificationChannel channel = new NotificationChannel(id, name, importance);
                channel.setDescription(title);
                // Register the channel with the system. You can't change the importance
                // or other notification behaviors after this.
                NotificationManager notificationManager =
                        context.getSystemService(NotificationManager.class);
                notificationManager.createNotificationChannel(channel);
                // A fixed ID, used on both API branches, so each daily notification replaces the
                // previous one instead of stacking.
                notificationManager.notify(20190516, builder.build());

            } else {
                NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
                notificationManager.notify(20190516, builder.build());
                // notificationId is a unique int for each notification that you must define
            }
        }
    }

    /**
     * The PendingIntent identity is the same on every call (request code 1234567 and the same
     * receiver intent), so a new alarm replaces any pending one rather than adding another.
     */
    public static void createScheduleNotification(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        // With no alarm service nothing is scheduled and the ten-hour chain ends here.
        if (alarmManager == null) {
            return;
        }

        Intent alarmIntent = new Intent(context, MusicUpdateReceiver.class);
        int flag = PendingIntent.FLAG_IMMUTABLE;
        PendingIntent alarmPendingIntent = PendingIntent.getBroadcast(
                context, 1234567,
                alarmIntent, flag);

        Calendar calendar = Calendar.getInstance();
        // Calendar serves only as millisecond arithmetic on the elapsedRealtime clock, not wall
        // time: with 5,000 ms since boot, adding 10 hours gives 36,005,000.
        calendar.setTimeInMillis(SystemClock.elapsedRealtime());

        calendar.add(Calendar.HOUR, 10); //then 10 hours
        long alarmTime = calendar.getTimeInMillis();

        // From API 33 an alarm is set only when exact alarms are permitted; otherwise nothing is
        // scheduled and the chain stops.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                Log.d("NotiManager", "alarmManager.canScheduleExactAlarms()" + alarmManager.canScheduleExactAlarms());
                if (alarmManager.canScheduleExactAlarms()) {
                    // The trigger time is on the same elapsedRealtime clock that alarmTime was
                    // computed from, and the alarm may fire while the device is idle.
                    alarmManager.setExactAndAllowWhileIdle(2, alarmTime, alarmPendingIntent);
                }
            } else {
                alarmManager.setExactAndAllowWhileIdle(2, alarmTime, alarmPendingIntent);
            }
        } else {
            // Before API 23 setExact is used, which has no allowance for idle mode.
            alarmManager.setExact(2, alarmTime, alarmPendingIntent);
        }
    }

    /**
     * Called from the OkHttp callback thread. It registers the "new songs" channel on API 26 and
     * above, then posts under the fixed ID 123321, so a newer song replaces an older notification;
     * the bitmap serves as the large icon, the big picture and the expanded large icon.
     */
    private static void createNewSongsNotification(Context context, Bitmap bitmap, MusicBean bean) {
        String id = "new songs";
        PendingIntent pendingIntent = null;
        Notification notification = null;
        int flag = PendingIntent.FLAG_IMMUTABLE;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = "new song is coming";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(id, name, importance);
            channel.setDescription("new song is coming");
            // Register the channel with the system. You can't change the importance
            // or other notification behaviors after this.
            NotificationManager notificationManager =
                    context.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
        Intent intent = new Intent(context, SplashActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        pendingIntent = PendingIntent.getActivity(context, 0, intent, flag);
        // The notification is built only from API 23.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, id)
                    .setSmallIcon(R.drawable.noti_music)
                    .setContentTitle(bean.getTitle())
                    .setContentText(bean.getChannelTitle())
                    .setLargeIcon(bitmap)

                    // Set the intent that will fire when the user taps the notification
                    .setContentIntent(pendingIntent)
                    .setStyle(new NotificationCompat.BigPictureStyle()
                            .bigPicture(bitmap)
                            .bigLargeIcon(bitmap)
                    );
            notification = builder.build();
        }
        // notificationId is a unique int for each notification that you must define
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        // Posts only when POST_NOTIFICATIONS is granted; otherwise the notification is dropped
        // silently, yet createNoti still records the show time after this returns.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
            notificationManager.notify(123321, notification);
        }
    }
}
