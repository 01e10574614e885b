/*
 * Shows one radio station: its title, its cover, a blurred copy of the cover behind the page,
 * play/pause, next and previous buttons, and a native ad. initView takes the station from the
 * intent extra or from the PlayerQueueManager singleton, then runs setToolbar, initData, loadAd
 * and initClick in that order. Playback itself runs in RadioService. This screen changes the
 * shared queue state, starts that service, or posts PauseEvent and PlayingEvent over EventBus. It
 * listens for start, notification play/pause, stop and next events so its icon and progress bar
 * follow the player.
 */
package cherish.androidgpmusic.free.radio;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

import cherish.androidgpmusic.free.R;
import cherish.androidgpmusic.free.base.BaseVMActivity;
import cherish.androidgpmusic.free.databinding.ActivityRadioPlayingBinding;
import cherish.androidgpmusic.free.module.MusicBean;
import cherish.androidgpmusic.free.radio.radio.MusicStartEvent;
import cherish.androidgpmusic.free.radio.radio.NotificationPauseEvent;
import cherish.androidgpmusic.free.radio.radio.NotificationPlayEvent;
import cherish.androidgpmusic.free.radio.radio.PauseEvent;
import cherish.androidgpmusic.free.radio.radio.PlayingEvent;
import cherish.androidgpmusic.free.radio.radio.RadioPlayNextEvent;
import cherish.androidgpmusic.free.radio.radio.RadioStopEvent;
import cherish.androidgpmusic.free.util.BitmapUtils;
import cherish.androidgpmusic.free.util.ImageUtil;

import com.example.lib_ads.AdmobConfig;
import com.example.lib_ads.AdmobListener;
import com.example.lib_ads.AdmobNativeBanner;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RadioPlaying extends BaseVMActivity<ActivityRadioPlayingBinding> {
    /**
     * Set to this in initView and passed to ImageUtil when the cover is loaded.
     */
    Context mContext;
    MusicBean mMusicBean;
    /**
     * Same singleton RadioService reads, so the current station and playing flag set here are what
     * the service plays.
     */
    PlayerQueueManager mPlayerQueueManager;
    int width = 0;

    /**
     * Does nothing for a null station. FLAG_ACTIVITY_NEW_TASK lets callers start the screen from a
     * non-activity context. The intent carries no action, so initData treats it as a fresh start.
     */
    public static void actionStart(Context context, MusicBean musicBean) {
        if (musicBean != null) {
            Intent intent = new Intent(context, RadioPlaying.class);
            intent.putExtra("MUSIC_BEAN", musicBean);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Loads the ad into adContainer. Every listener callback is empty, so a failed or closed ad
     * leaves the page as it is.
     */
    private void loadAd() {
        AdmobNativeBanner admobNativeBanner = new AdmobNativeBanner();
        admobNativeBanner.loadNativeAd(this, AdmobConfig.INSTANCE.getAD_NATIVE_SPLASH(), binding.adContainer, new AdmobListener() {
            @Override
            public void success() {

            }

            @Override
            public void failed() {

            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdClosed() {

            }
        });

    }

    /**
     * The button flips the shared playing flag and the icon right away, then posts an event whose
     * RadioService handler actually starts or pauses the MediaPlayer.
     */
    private void initData() {
        //播放暂停按钮
        binding.ivPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPlayerQueueManager.isPlaying()) {
                    mPlayerQueueManager.setPlaying(false);
                    binding.ivPlayPause.setImageResource(R.drawable.ic_radio_play);
                    EventBus.getDefault().post(new PauseEvent());
                } else {
                    mPlayerQueueManager.setPlaying(true);
                    binding.ivPlayPause.setImageResource(R.drawable.ic_radio_pause);
                    EventBus.getDefault().post(new PlayingEvent());
                }
            }
        });
        // The "HOME" action comes from the notification's content intent built in
        // RadioService.initNotification. The service is already running, so only the icon is
        // synced and the station is read back from the queue. Any other action sets nothing here.
        if (getIntent().getAction() != null) {
            if ("HOME".equals(getIntent().getAction())) {
                binding.progressbar.setVisibility(View.GONE);
                if (mPlayerQueueManager.isPlaying()) {
                    binding.ivPlayPause.setImageResource(R.drawable.ic_radio_pause);
                } else {
                    binding.ivPlayPause.setImageResource(R.drawable.ic_radio_play);
                }
                mMusicBean = mPlayerQueueManager.getCurrentMusic();
            }
        } else {
            // When setCurrentMusic returns false, the service is started so onStartCommand can
            // load the station. When it returns true, only the icon and progress bar are set from
            // the current playing flag.
            boolean isObjectChanged = mPlayerQueueManager.setCurrentMusic(mMusicBean);
            if (!isObjectChanged) {
                // From API 26 a background-started service must be started with
                // startForegroundService. RadioService answers with startForeground in
                // initNotification, called from onCreate.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForegroundService(new Intent(RadioPlaying.this, RadioService.class));
                } else {
                    startService(new Intent(RadioPlaying.this, RadioService.class));
                }
            } else {
                //播放暂停图标
                if (mPlayerQueueManager.isPlaying()) {
                    binding.ivPlayPause.setImageResource(R.drawable.ic_radio_pause);
                } else {
                    binding.ivPlayPause.setImageResource(R.drawable.ic_radio_play);
                }
                binding.progressbar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Reads mMusicBean's thumbnails at the end, so mMusicBean must be set before this is called;
     * with no station there is no cover to show.
     */
    private void setToolbar(String title) {
        binding.toolbar.setTitle(title);
        binding.toolbar.setNavigationIcon(R.drawable.g1);
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.tvTitle.setText(title);

        if (mMusicBean != null) {
            loadHttpBitmap(mMusicBean.getThumbnails());
            ImageUtil.loadImage(mContext, mMusicBean.getThumbnails(), binding.imageView2);
        }
    }


    /**
     * Urls without "http" are skipped. The cover is fetched on OkHttp's thread, and its centre
     * half is cut out. For example, 400x300 gives a 200x150 window at x=100, y=75. That window is
     * blurred and multiplied with gray to darken it. Any exception is swallowed and the response
     * is always closed.
     */
    private void loadHttpBitmap(String url) {
        if (!url.contains("http")) {
            return;
        }
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().url(url).build();
        client.newCall(request).enqueue(new Callback() {

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (response.isSuccessful()) {
                        //模糊化封面
                        Bitmap sourceBitmap = BitmapUtils.decodeInputStream(response.body().byteStream());
                        int sWidth = sourceBitmap.getWidth();
                        int sHeight = sourceBitmap.getHeight();
                        int wWidth = sWidth / 2;
                        int wHeight = sHeight / 2;
                        int x = (sWidth - wWidth) / 2;
                        int y = (sHeight - wHeight) / 2;
                        Bitmap blurBitmap = Bitmap.createBitmap(sourceBitmap, x, y, wWidth, wHeight);
                        blurBitmap = BitmapUtils.blur(RadioPlaying.this, blurBitmap);
                        Drawable drawable = new BitmapDrawable(getResources(), blurBitmap);
                        drawable.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
                        // The view is only touched when the activity is not finishing, and only
                        // from the UI thread, because this callback runs on a background thread.
                        if (!isFinishing())
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    binding.llBg.post(new Runnable() {
                                        public void run() {
                                            binding.llBg.setBackground(drawable);
                                        }
                                    });
                                }
                            });
                    }
                } catch (Exception ignored) {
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
     * Posted by RadioService once the stream is prepared and started. It records the start time
     * and hides the progress bar that changeMusic showed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void startPlayingSong(MusicStartEvent event) {
        mPlayerQueueManager.setCurrentStartTime(System.currentTimeMillis());
        mPlayerQueueManager.setPlaying(true);
        binding.progressbar.setVisibility(View.GONE);
        binding.ivPlayPause.setImageResource(R.drawable.ic_radio_pause);
    }

    /**
     * Posted when the notification's stop button or the sleep timer stops the service.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void radioStop(RadioStopEvent event) {
        finish();
    }

    /**
     * updateNotification posts this or the play event every time it runs, so the icon mirrors the
     * MediaPlayer's real state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void notificationPause(NotificationPauseEvent pauseEvent) {
        binding.ivPlayPause.setImageResource(R.drawable.ic_radio_play);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void notificationPlay(NotificationPlayEvent playEvent) {
        binding.ivPlayPause.setImageResource(R.drawable.ic_radio_pause);
    }

    /**
     * Matches the register in initView. Without it EventBus would keep delivering to a destroyed
     * activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initClick() {
        binding.ivNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeMusic(true);
            }
        });
        binding.ivPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeMusic(false);
            }
        });
    }

    /**
     * RadioService posts this for the notification's next and previous buttons. Track selection
     * happens here, not in the service.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void radioPlayNext(RadioPlayNextEvent radioPlayNextEvent) {
        changeMusic(radioPlayNextEvent.isNext());
    }

    /**
     * Pauses a playing stream first, then steps through the queue with wraparound. With size 5,
     * next from index 4 gives (4+1)%5=0, and previous from 0 gives (0-1+5)%5=4. A station not
     * found in the queue (-1) restarts at index 0. The progress bar stays visible until
     * MusicStartEvent arrives. Starting the service without an action makes it reload the player.
     */
    public void changeMusic(boolean isNext) {
        //播放状态,先暂停
        if (mPlayerQueueManager.isPlaying()) {
            mPlayerQueueManager.setPlaying(false);
            EventBus.getDefault().post(new PauseEvent());
        }
        int index = mPlayerQueueManager.getIndexByBean(mMusicBean);
        int size = mPlayerQueueManager.getSize();
        //Music position
        if (index == -1) {
            index = 0;//重新开始播放
        } else {
            if (isNext) {
                index = (index + 1) % size;
            } else {
                index = (index - 1 + size) % size;
            }
        }
        mMusicBean = mPlayerQueueManager.getBeanByIndex(index);
        mPlayerQueueManager.setCurrentMusic(mMusicBean);

        binding.progressbar.setVisibility(View.VISIBLE);
        // Refreshes the title and reloads both the cover and the blurred background for the new
        // station.
        setToolbar(mMusicBean.getTitle());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(new Intent(RadioPlaying.this, RadioService.class));
        } else {
            startService(new Intent(RadioPlaying.this, RadioService.class));
        }
    }


    @Override
    public ActivityRadioPlayingBinding getViewBinding() {
        return ActivityRadioPlayingBinding.inflate(getLayoutInflater());
    }

    /**
     * Registers on EventBus before anything starts the service, so the first MusicStartEvent is
     * not missed.
     */
    @Override
    public void initView() {
        mContext = this;
        EventBus.getDefault().register(this);
        mPlayerQueueManager = PlayerQueueManager.getPlayerQueueManager();
        mMusicBean = getIntent().getParcelableExtra("MUSIC_BEAN");
        // A notification "HOME" intent carries no extra, so the queue's current station is used.
        if (mMusicBean == null) {
            mMusicBean = mPlayerQueueManager.getCurrentMusic();
        }
        // If no station is found, getTitle throws and the toolbar gets an empty title instead.
        try {
            setToolbar(mMusicBean.getTitle());
        } catch (Exception e) {
            setToolbar("");
        }
        initData();
        loadAd();
        initClick();
    }

}
