package cherish.androidgpmusic.free.player;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cherish.androidgpmusic.free.bus.DataChange;
import cherish.androidgpmusic.free.bus.LockPlayEvent;
import cherish.androidgpmusic.free.bus.PlayerSizeEvent;
import cherish.androidgpmusic.free.bus.StateEvent;
import cherish.androidgpmusic.free.bus.TimeEvent;
import cherish.androidgpmusic.free.bus.busforplay.CloseWindow;
import cherish.androidgpmusic.free.bus.busforplay.PlayActivityEvent;
import cherish.androidgpmusic.free.bus.busforplay.PlayVideoChangeEvent;
import cherish.androidgpmusic.free.database.local.DBHelper;
import cherish.androidgpmusic.free.dialog.ToastUtil;
import cherish.androidgpmusic.free.module.MusicBean;
import cherish.androidgpmusic.free.recommend.RecommendUtils;
import cherish.androidgpmusic.free.sleep.countdown.event.TimeStopEvent;
import cherish.androidgpmusic.free.sp.SuperSp;
import cherish.androidgpmusic.free.util.PermissionUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Plays the tracks of the queue in a web player (YouTube's iframe player in a WebView), shown in a
 * window over other apps when that is allowed: over the player screen's cover while that screen
 * is in front, a small floating window otherwise, the whole screen in full or power-saving mode.
 */
public class YTService extends Service {
    public static final String ARG_VIDEO = "ARG_VIDEO";
    public static MusicBean mCurrentVideo;
    /** REPEAT plays the track again, SHUFFLE a random one, ORDER the next of the queue. */
    public static String mCurrentMode = "ORDER";
    public static boolean isPlaying;
    /** True while the player screen is in front. */
    public static boolean isPlayerWindowPinned;
    /** SMALL, FULL or POWER. */
    public static String mCurrentSize = "SMALL";
    public static boolean mServiceRunning;

    private final IBinder mBinder = new LocalBinder();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private WebPlayer mWebPlayer;
    private FrameLayout mWindow;
    private View mPowerCover;
    private boolean mWindowShown;
    private int mSmallSize;
    /** Where the current track is, or was, in the queue. */
    private int mQueueIndex = -1;

    /**
     * Plays the track and opens the player screen.
     */
    public static void start(Context context, MusicBean bean) {
        context.startService(new Intent(context, YTService.class).putExtra(ARG_VIDEO, bean));
        PlayActivity.actionStart(context, bean);
    }

    /**
     * Makes the list the queue and plays the track.
     */
    public static void playList(Context context, List<MusicBean> list, MusicBean bean) {
        QueueLab.getQueueLab().clearQueues();
        QueueLab.getQueueLab().addMusicListToQueue(list, bean);
        start(context, bean);
    }

    /**
     * Plays a non-empty list from its first track, in order or shuffled.
     */
    public static void playAll(Context context, List<MusicBean> list, boolean shuffle) {
        if (!list.isEmpty()) {
            List<MusicBean> order = new ArrayList<>(list);
            if (shuffle) {
                Collections.shuffle(order);
            }
            playList(context, order, order.get(0));
        }
    }

    public class LocalBinder extends Binder {
        public YTService getService() {
            return YTService.this;
        }
    }

    /**
     * The WebView of the player page; loadJS runs a command of JavaScript in it.
     */
    public static class WebPlayer extends WebView {
        public WebPlayer(Context context) {
            super(context);
        }

        public void loadJS(String js) {
            loadUrl("javascript:" + js);
        }
    }

    /**
     * What the page reports; it calls in on the WebView's thread.
     */
    private class PlayerBridge {
        @JavascriptInterface
        public void onStateChange(int state) {
            mHandler.post(() -> onPlayerState(state));
        }

        @JavascriptInterface
        public void onTime(int current, int total) {
            mHandler.post(() -> EventBus.getDefault().post(new TimeEvent(current, total)));
        }

        @JavascriptInterface
        public void onError(int code) {
            mHandler.post(() -> {
                ToastUtil.playbackError();
                onPreOrNextButtonClick(false);
            });
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mServiceRunning = true;
        mSmallSize = SuperSp.getSmallPlayerSize(this);
        mWebPlayer = new WebPlayer(this);
        mWebPlayer.getSettings().setJavaScriptEnabled(true);
        mWebPlayer.getSettings().setMediaPlaybackRequiresUserGesture(false);
        mWebPlayer.addJavascriptInterface(new PlayerBridge(), "Android");
        mWebPlayer.loadDataWithBaseURL("https://www.youtube.com", JavaScript.PLAYER_PAGE, "text/html", "utf-8", null);
        mWindow = new FrameLayout(this);
        mWindow.addView(mWebPlayer);
        mPowerCover = new View(this);
        mPowerCover.setBackgroundColor(Color.BLACK);
        mWindow.addView(mPowerCover);
        ImageView close = new ImageView(this);
        close.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        close.setOnClickListener(v -> stopSelf());
        mWindow.addView(close, new FrameLayout.LayoutParams(dp(32), dp(32), Gravity.TOP | Gravity.END));
        EventBus.getDefault().register(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        MusicBean bean = intent == null ? null : intent.getParcelableExtra(ARG_VIDEO);
        if (bean != null) {
            play(bean);
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    /**
     * Plays a track: the page loads it, it goes into History, and the recommendations that the
     * notifications offer are fetched for it.
     */
    private void play(MusicBean bean) {
        mCurrentVideo = bean;
        mQueueIndex = QueueLab.getQueueLab().getIndexById(bean);
        mWebPlayer.loadJS(JavaScript.loadVideo(bean.getVideoId()));
        DBHelper.saveToFolder(bean, DBHelper.getHistoryFolder());
        RecommendUtils.INSTANCE.FetchRecommend(this, bean, false, null);
        EventBus.getDefault().post(new PlayVideoChangeEvent(bean));
        showWindow();
    }

    public WebPlayer getWebPlayer() {
        return mWebPlayer;
    }

    public void onPlayButtonClick() {
        mWebPlayer.loadJS(isPlaying ? JavaScript.pause() : JavaScript.play());
    }

    /**
     * Plays the previous or next track of the queue, around its ends; in SHUFFLE mode another one
     * at random. When the current track was taken out of the queue, next is the track that took
     * its place.
     */
    public void onPreOrNextButtonClick(boolean isPrevious) {
        QueueLab queue = QueueLab.getQueueLab();
        int size = queue.getSize();
        if (size == 0) {
            return;
        }
        int index = queue.getIndexById(mCurrentVideo);
        int target;
        if ("SHUFFLE".equals(mCurrentMode) && size > 1) {
            target = (Math.max(index, 0) + 1 + new Random().nextInt(size - 1)) % size;
        } else if (index == -1) {
            target = Math.max(0, Math.min(mQueueIndex, size - 1));
            if (isPrevious) {
                target = (target - 1 + size) % size;
            }
        } else {
            target = (index + (isPrevious ? -1 : 1) + size) % size;
        }
        play(queue.getIdByIndex(target));
    }

    /**
     * ORDER, then REPEAT, then SHUFFLE, and round again; returns the new mode.
     */
    public String setPlayMode() {
        switch (mCurrentMode) {
            case "ORDER":
                mCurrentMode = "REPEAT";
                break;
            case "REPEAT":
                mCurrentMode = "SHUFFLE";
                break;
            default:
                mCurrentMode = "ORDER";
        }
        return mCurrentMode;
    }

    public void loadFullPlayer() {
        mCurrentSize = "FULL";
        showWindow();
    }

    /**
     * The whole screen goes black while the track plays on.
     */
    public void openPowerMode() {
        mCurrentSize = "POWER";
        showWindow();
    }

    private void onPlayerState(int state) {
        if (state == 1 || state == 2) {
            isPlaying = state == 1;
            EventBus.getDefault().post(new StateEvent(String.valueOf(state)));
        } else if (state == 0) {
            if ("REPEAT".equals(mCurrentMode)) {
                play(mCurrentVideo);
            } else {
                onPreOrNextButtonClick(false);
            }
        }
    }

    /**
     * The player screen came to the front: the window goes over its cover.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLockPlayEvent(LockPlayEvent event) {
        isPlayerWindowPinned = event.isLock();
        if (event.isLock()) {
            mCurrentSize = "SMALL";
        }
        showWindow();
    }

    /**
     * The player screen left the front: the window floats small.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayActivityEvent(PlayActivityEvent event) {
        showWindow();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayerSizeEvent(PlayerSizeEvent event) {
        mSmallSize = event.getSize();
        showWindow();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataChange(DataChange event) {
        int index = QueueLab.getQueueLab().getIndexById(mCurrentVideo);
        if (index != -1) {
            mQueueIndex = index;
        }
    }

    /**
     * The sleep timer ran out.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTimeStopEvent(TimeStopEvent event) {
        mWebPlayer.loadJS(JavaScript.pause());
    }

    /**
     * Shows or updates the player window; without the permission to draw over other apps the
     * track plays unseen.
     */
    private void showWindow() {
        if (mCurrentVideo == null || !PermissionUtil.checkPermission(this)) {
            return;
        }
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.START;
        if (!"FULL".equals(mCurrentSize) && !"POWER".equals(mCurrentSize)) {
            if (isPlayerWindowPinned) {
                params.width = getResources().getDisplayMetrics().widthPixels;
                params.height = params.width * 9 / 16;
                params.y = ScreenSize.STATUS_BAR_HEIGHT + dp(56);
            } else {
                // the size codes of the settings: the width's three digits, then the height's, in dp
                String code = String.valueOf(mSmallSize);
                params.width = dp(Integer.parseInt(code.substring(0, 3)));
                params.height = dp(Integer.parseInt(code.substring(3)));
                params.gravity = Gravity.BOTTOM | Gravity.END;
            }
        }
        mPowerCover.setVisibility("POWER".equals(mCurrentSize) ? View.VISIBLE : View.GONE);
        WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        if (mWindowShown) {
            windowManager.updateViewLayout(mWindow, params);
        } else {
            windowManager.addView(mWindow, params);
            mWindowShown = true;
        }
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * The player stops for good: the player screen closes.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (mWindowShown) {
            ((WindowManager) getSystemService(WINDOW_SERVICE)).removeView(mWindow);
        }
        mWebPlayer.destroy();
        mServiceRunning = false;
        isPlaying = false;
        mCurrentVideo = null;
        EventBus.getDefault().post(new CloseWindow());
        super.onDestroy();
    }
}
