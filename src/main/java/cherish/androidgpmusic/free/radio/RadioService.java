/*
 * Foreground service that plays the current station of the PlayerQueueManager singleton through
 * one MediaPlayer. It also shows a custom notification with previous, play/pause, next and stop
 * controls. onCreate hands the station's getVideoId value to the player as its data source,
 * prepares it asynchronously and builds the notification. Later plain starts from RadioPlaying
 * reload the player. Play and pause arrive either as EventBus events from the screen or as
 * notification intents into onStartCommand. Next and previous are forwarded to the screen. Every
 * state change ends in updateNotification, which redraws the views and posts NotificationPlayEvent
 * or NotificationPauseEvent back.
 */
package cherish.androidgpmusic.free.radio;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import cherish.androidgpmusic.free.R;
import cherish.androidgpmusic.free.module.MusicBean;
import cherish.androidgpmusic.free.radio.radio.MusicStartEvent;
import cherish.androidgpmusic.free.radio.radio.NotificationPauseEvent;
import cherish.androidgpmusic.free.radio.radio.NotificationPlayEvent;
import cherish.androidgpmusic.free.radio.radio.PauseEvent;
import cherish.androidgpmusic.free.radio.radio.PlayingEvent;
import cherish.androidgpmusic.free.radio.radio.RadioPlayNextEvent;
import cherish.androidgpmusic.free.radio.radio.RadioStopEvent;
import cherish.androidgpmusic.free.sleep.countdown.event.TimeStopEvent;
import cherish.androidgpmusic.free.util.BitmapUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RadioService extends Service {
    /**
     * Static, so other code can check it without a service reference. It is set true in onCreate
     * and false on stop, sleep stop, task removal and onDestroy.
     */
    public static boolean isStarting = false;
    MediaPlayer mMediaPlayer;
    /**
     * Small and expanded notification layouts. Both are built in initNotification and updated in
     * place by updateNotification and loadImage.
     */
    RemoteViews mNSmallView, mNBigView;
    NotificationManager mNotificationManager;
    Notification mNotification;
    PlayerQueueManager mPlayerQueueManager;

    @Override
    public void onCreate() {
        super.onCreate();
        isStarting = true;
        // A failure here, such as no current station or a bad data source, is only printed. The
        // notification is still built below, so startForeground still runs.
        try {
            mPlayerQueueManager = PlayerQueueManager.getPlayerQueueManager();

            EventBus.getDefault().register(this);
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            String videoUrl = mPlayerQueueManager.getCurrentMusic().getVideoId();
            mMediaPlayer.setDataSource(videoUrl);
            // Returns at once; playback begins in onPrepared.
            mMediaPlayer.prepareAsync();
            mMediaPlayer.setLooping(false);
            mMediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                }
            });
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player) {
                }
            });
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer player) {
                    // RadioPlaying hides its progress bar on this event. updateNotification runs
                    // after start() so isPlaying() is true and the pause icon is shown.
                    EventBus.getDefault().post(new MusicStartEvent());
                    mMediaPlayer.start();
                    PlayerQueueManager.getPlayerQueueManager().setPlaying(true);
                    updateNotification();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Must come before updateNotification, which writes into the RemoteViews and mNotification
        // created here.
        initNotification(this);//creating notification
        updateNotification();
    }

    /**
     * Called through EventBus and also directly with null from onStartCommand, so the argument is
     * never read. The resume time is recorded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void playEvent(PlayingEvent playingEvent) {
        mMediaPlayer.start();
        mPlayerQueueManager.setPlaying(true);
        mPlayerQueueManager.setCurrentResumeTime(System.currentTimeMillis());
        updateNotification();
    }

    /**
     * Like playEvent, also called with null from onStartCommand; records the pause time.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void pauseEvent(PauseEvent pauseEvent) {
        mMediaPlayer.pause();
        mPlayerQueueManager.setPlaying(false);
        mPlayerQueueManager.setCurrentPauseTime(System.currentTimeMillis());
        updateNotification();
    }

    /**
     * The action strings match the PendingIntents created in initNotification.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent.getAction() != null) {
            String action = intent.getAction();

            if ("PLAY AND PAUSE".equals(action)) {
                // The toggle follows the MediaPlayer's own state, not the queue's playing flag.
                if (mMediaPlayer.isPlaying()) {
                    pauseEvent(null);
                } else {
                    playEvent(null);
                }
            }
            // Next and previous go to RadioPlaying.radioPlayNext, which picks the track and starts
            // this service again.
            if ("NEXT NO".equals(action)) {
                EventBus.getDefault().post(new RadioPlayNextEvent(true));
            }
            if ("PRE NO".equals(action)) {
                EventBus.getDefault().post(new RadioPlayNextEvent(false));
            }
            if ("STOP NO".equals(action)) {//stop
                isStarting = false;
                EventBus.getDefault().post(new RadioStopEvent());
                stopSelf();
            }
            // Every action except stop redraws the notification; after stopSelf the service is
            // going away.
            if (!"STOP NO".equals(action)) {
                updateNotification();
            }
        } else {
            // No action means a plain start from RadioPlaying. The player is reloaded with the
            // current music when that is not the station it loaded last, paused or not.
            if (!mPlayerQueueManager.isLast()) {//play Next video
                try {
                    // stop then reset returns the player to its idle state so a new data source
                    // can be set. The reloaded stream loops. Errors are ignored and the
                    // notification is still refreshed.
                    mMediaPlayer.stop();
                    mMediaPlayer.reset();
                    mMediaPlayer.setLooping(true);
                    String videoUrl = mPlayerQueueManager.getCurrentMusic().getVideoId();
                    mMediaPlayer.setDataSource(videoUrl);
                    mMediaPlayer.prepareAsync();
                } catch (Exception e) {

                }
                updateNotification();
            }
        }
        // START_NOT_STICKY: the system does not recreate the service after killing it.
        return START_NOT_STICKY;
    }

    /**
     * The sleep countdown's stop follows the same path as the notification stop button, which also
     * closes RadioPlaying through RadioStopEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sleepStopEvent(TimeStopEvent event) {
        try {
            isStarting = false;
            EventBus.getDefault().post(new RadioStopEvent());
            stopSelf();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binding is not supported; only started use works.
     */
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    /**
     * Releases the player and unregisters from EventBus, then calls the queue's onDestroy on the
     * shared singleton.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        isStarting = false;
        releaseMediaPlayer();
        EventBus.getDefault().unregister(this);
        PlayerQueueManager.getPlayerQueueManager().onDestroy();
    }

    /**
     * The null check covers onCreate failing before the player was created.
     */
    public void releaseMediaPlayer() {
        //mMediaPlayer null error
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
        }
    }

    /**
     * One Intent object has its action replaced before each getService call. Each PendingIntent
     * gets its own request code and action. The small layout only wires play/pause and stop. The
     * content intent opens RadioPlaying with "HOME", which initData treats as returning to the
     * running station.
     */
    public void initNotification(Context context) {
        mNSmallView = new RemoteViews(context.getPackageName(), R.layout.notification_small);
        mNBigView = new RemoteViews(context.getPackageName(), R.layout.notification_large);
        mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        Intent intent = new Intent(context, RadioService.class);

        PendingIntent previousPending = PendingIntent.getService(context, 251, intent.setAction("PRE NO"), PendingIntent.FLAG_IMMUTABLE);
        PendingIntent nextPending = PendingIntent.getService(context, 252, intent.setAction("NEXT NO"), PendingIntent.FLAG_IMMUTABLE);
        PendingIntent pendingPlayPause = PendingIntent.getService(context, 253, intent.setAction("PLAY AND PAUSE"), PendingIntent.FLAG_IMMUTABLE);
        PendingIntent stopPending = PendingIntent.getService(context, 254, intent.setAction("STOP NO"), PendingIntent.FLAG_IMMUTABLE);

        mNBigView.setOnClickPendingIntent(R.id.previous_video, previousPending);
        mNBigView.setOnClickPendingIntent(R.id.pause_play_video, pendingPlayPause);
        mNBigView.setOnClickPendingIntent(R.id.next_video, nextPending);
        mNBigView.setOnClickPendingIntent(R.id.stop_service, stopPending);

        mNSmallView.setOnClickPendingIntent(R.id.pause_play_video, pendingPlayPause);

        mNSmallView.setOnClickPendingIntent(R.id.stop_service, stopPending);

        //init Notification channel
        String CHANNEL_ID = "RADIOSERVICE_NOTIFICATION_CHANNEL_ID";
        // Channels exist only from API 26; below that NotificationCompat ignores the channel id
        // string.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CHANNEL_ID = createNotificationChannelId();

        }
        NotificationCompat.Builder notificationCompatBuilder = new NotificationCompat.Builder(getApplicationContext(), CHANNEL_ID);
        //点击事件
        Intent notificationIntent = new Intent(getApplicationContext(), RadioPlaying.class);
        notificationIntent.setAction("HOME");
        // FLAG_IMMUTABLE is required for PendingIntents in apps targeting API 31 or higher.
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 596, notificationIntent, PendingIntent.FLAG_IMMUTABLE);

        notificationCompatBuilder.setSmallIcon(R.drawable.ic_radio_black_24dp);
        notificationCompatBuilder.setAutoCancel(false);
        notificationCompatBuilder.setCustomBigContentView(mNBigView);
        notificationCompatBuilder.setCustomContentView(mNSmallView);
        notificationCompatBuilder.setContentIntent(pendingIntent);
        notificationCompatBuilder.setOngoing(false);
        mNotification = notificationCompatBuilder.build();
        // Notification id 909 is reused by every later notify call, so those updates replace this
        // foreground notification rather than adding new ones.
        startForeground(909, mNotification);//start Foreground Stays Active
    }

    /**
     * Create notification channelId(对于这个服务,return canonicalName)
     *
     * @return New NotificationChannel ID
     */
    public String createNotificationChannelId() {
        // The class's canonical name is the id. Calling this again with the same id does not
        // create a second channel.
        String CHANNEL_ID = RadioService.class.getCanonicalName();
        String CHANNEL_NAME = RadioService.class.getCanonicalName() + "_channel_name";
        // IMPORTANCE_LOW shows the notification and keeps the channel silent.
        NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW);

        channel.setLightColor(getColor(R.color.notification_bg));
        // On a secure lock screen the notification's contents are hidden.
        channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        // Adds NotificationChannel to system
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        manager.createNotificationChannel(channel);
        return CHANNEL_ID;
    }

    /**
     * Does nothing when the queue has no current station. The channel title goes into the title
     * field and the station title into author. The play/pause icon and the event posted to
     * RadioPlaying both follow mMediaPlayer.isPlaying(). The thumbnail is fetched again on every
     * call.
     */
    public void updateNotification() {
        MusicBean videoBean = PlayerQueueManager.getPlayerQueueManager().getCurrentMusic();
        if (videoBean != null) {
            mNBigView.setTextViewText(R.id.title, videoBean.getChannelTitle());
            mNBigView.setTextViewText(R.id.author, videoBean.getTitle());
            mNSmallView.setTextViewText(R.id.title, videoBean.getChannelTitle());
            if (mMediaPlayer.isPlaying()) {
                mNSmallView.setImageViewResource(R.id.pause_play_video, R.drawable.ic_radio_pause);
                mNBigView.setImageViewResource(R.id.pause_play_video, R.drawable.ic_radio_pause);
                EventBus.getDefault().post(new NotificationPlayEvent());
            } else {
                mNSmallView.setImageViewResource(R.id.pause_play_video, R.drawable.ic_radio_play);
                mNBigView.setImageViewResource(R.id.pause_play_video, R.drawable.ic_radio_play);
                EventBus.getDefault().post(new NotificationPauseEvent());
            }
            mNotificationManager.notify(909, mNotification);
            loadImage(videoBean.getThumbnails());
        }
    }

    /**
     * Null or empty urls are skipped. The bitmap is decoded on OkHttp's thread and then placed
     * into both layouts, and the notification is re-posted under the same id.
     */
    private void loadImage(String thumbnails) {
        if (TextUtils.isEmpty(thumbnails)) {
            return;
        }
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().url(thumbnails).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (response.isSuccessful()) {
                        Bitmap sourceBitmap = BitmapUtils.decodeInputStream(response.body().byteStream());
                        // The views and the notification change on the main thread, as in
                        // updateNotification.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                mNBigView.setImageViewBitmap(R.id.thumbnail, sourceBitmap);
                                mNSmallView.setImageViewBitmap(R.id.thumbnail, sourceBitmap);
                                mNotificationManager.notify(909, mNotification);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    response.close();
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
            }
        });

    }

    /**
     * Swiping the app's task away stops the service, so the radio does not keep playing after the
     * task is gone.
     */
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        stopSelf();
        isStarting = false;
    }
}
