/*
 * Shows the full-screen player for the track that YTService is playing and forwards the user's
 * controls to that service. initView binds to YTService, registers for EventBus and wires the
 * buttons, but commands reach the service only once onServiceConnected sets mBound, so taps made
 * before then do nothing. The service reports back through EventBus: StateEvent switches the play
 * icon, TimeEvent drives the seek bar and time labels, and PlayVideoChangeEvent redraws the title,
 * cover and queue highlight through initDataView. The queue view uses the list object held by
 * QueueLab itself, and onDestroy undoes the registration and bind made in initView.
 */
package cherish.androidgpmusic.free.player;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.IBinder;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.SeekBar;

import androidx.recyclerview.widget.LinearLayoutManager;

import cherish.androidgpmusic.free.R;
import cherish.androidgpmusic.free.adapter.IVideoItemListener;
import cherish.androidgpmusic.free.adapter.ServiceListAdapter;
import cherish.androidgpmusic.free.base.BaseVMActivity;
import cherish.androidgpmusic.free.bus.LockPlayEvent;
import cherish.androidgpmusic.free.bus.StateEvent;
import cherish.androidgpmusic.free.bus.TimeEvent;
import cherish.androidgpmusic.free.bus.busforplay.CloseWindow;
import cherish.androidgpmusic.free.bus.busforplay.PlayActivityEvent;
import cherish.androidgpmusic.free.bus.busforplay.PlayVideoChangeEvent;
import cherish.androidgpmusic.free.database.local.DBHelper;
import cherish.androidgpmusic.free.databinding.ActivityPlayBinding;
import cherish.androidgpmusic.free.dialog.BottomPlayMoreDialog;
import cherish.androidgpmusic.free.dialog.ToastUtil;
import cherish.androidgpmusic.free.download.custom.DownloadUtil;
import cherish.androidgpmusic.free.download.custom.PlayToDownload;
import cherish.androidgpmusic.free.module.MusicBean;
import cherish.androidgpmusic.free.sp.SuperSp;
import cherish.androidgpmusic.free.util.BitmapUtils;
import cherish.androidgpmusic.free.util.ImageUtil;
import cherish.androidgpmusic.free.util.Utils;
import cherish.androidgpmusic.free.view.ViewUtil;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlayActivity extends BaseVMActivity<ActivityPlayBinding> implements BottomPlayMoreDialog.Listener {
    ServiceListAdapter mAdapter;
    YTService mYTService;
    MusicBean mVideo;
    boolean mBound = false;
    LinearLayoutManager layoutManager;
    /**
     * This is the singleton's own list as returned by getQueues, not a copy, so the adapter and
     * QueueLab see the same changes.
     */
    List<MusicBean> mVideoList = QueueLab.getQueueLab().getQueues();
    private static int STEP = 0;


    /**
     * A null item starts nothing. The launch goes through a PendingIntent: NEW_TASK lets a
     * non-activity context start it, and SINGLE_TOP reuses an instance already on top. With
     * request code 0 and FLAG_UPDATE_CURRENT, each call replaces the extras of the same pending
     * intent.
     */
    public static void actionStart(Context context, MusicBean item) {
        if (item != null) {
            Intent intent = new Intent(context, PlayActivity.class);
            intent.putExtra("ARG_VIDEO", item);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

            try {
                pendingIntent.send();
            } catch (PendingIntent.CanceledException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public ActivityPlayBinding getViewBinding() {
        return ActivityPlayBinding.inflate(getLayoutInflater());
    }


    @Override
    public void initView() {
        EventBus.getDefault().register(this);
        ViewUtil.setWindowTranslucentStatus(this);
        // The download button shows only when both preference checks pass; INVISIBLE keeps its
        // space in the layout.
        if (SuperSp.isDownloadEnable(this) && SuperSp.isDownloadWork(this)) {
            binding.btnDown.setVisibility(View.VISIBLE);
        } else {
            binding.btnDown.setVisibility(View.INVISIBLE);
        }

        // Binding is asynchronous: mYTService stays null and mBound false until mConnection is
        // called back.
        Intent intent = new Intent(this, YTService.class);
        bindService(intent, mConnection, BIND_AUTO_CREATE);
        // Prefers the track passed in the intent and falls back to the service's current track.
        // With neither, setup stops here and no listeners are attached, though the EventBus
        // registration and the bind above stay in place.
        mVideo = getIntent().getParcelableExtra("ARG_VIDEO");
        if (mVideo == null) {
            mVideo = YTService.mCurrentVideo;
        }

        if (mVideo == null) {
            return;
        }

        binding.toolBar.setNavigationIcon(R.drawable.ic_drop_white);
        setSupportActionBar(binding.toolBar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // SRC_IN paints the track and thumb white while keeping their shapes.
        binding.seekBar.getProgressDrawable().setColorFilter(
                Color.WHITE, android.graphics.PorterDuff.Mode.SRC_IN
        );
        binding.seekBar.getThumb().setColorFilter(
                Color.WHITE, android.graphics.PorterDuff.Mode.SRC_IN
        );
        binding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags update the start label here; setProgress calls from onTimeEvent
                // arrive with fromUser false.
                if (fromUser) {
                    binding.durationStart.setText(Utils.formatDuration(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The seek is sent once, on release, as a JavaScript call into the service's web
                // player. Progress is in the units TimeEvent supplies, since its total becomes the
                // bar's max. While unbound, the bar moves but playback does not.
                if (mBound) {
                    binding.durationStart.setText(Utils.formatDuration(seekBar.getProgress()));
                    mYTService.getWebPlayer().loadJS(JavaScript.seekTo(seekBar.getProgress()));
                }
            }
        });

        binding.btnFavourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mVideo != null) {
                    if (DBHelper.isFavoriteVideo(mVideo)) {
                        DBHelper.deleteFromFavorite(mVideo);
                        binding.btnFavourite.setImageResource(R.drawable.ic_favoriate);
                    } else {
                        DBHelper.saveToFavorite(mVideo);
                        binding.btnFavourite.setImageResource(R.drawable.ic_favoriated_selected);
                    }
                }
            }
        });

        binding.ivPowerYoutube.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any failure in building or starting the view intent, such as no app able to open
                // the link, is caught and printed.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=" + mVideo.getVideoId()));
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        initRecyclerView();

        binding.playerCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onViewClicked();
            }
        });

        // A view keeps a single click listener, so this replaces the favourite listener set above;
        // both run the same toggle.
        binding.btnFavourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onMBtnFavouriteClicked();
            }
        });
        binding.btnDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onDownloadClick();
            }
        });
        binding.btnOptions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onMBtnOptionsClicked();
            }
        });
        binding.btnPlaymode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onMBtnPlaymodeClicked();
            }
        });
        binding.btnPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onMBtnPreviousClicked();
            }
        });
        binding.btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onMBtnNextClicked();
            }

        });
        binding.btnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onMBtnPlayClicked();
            }
        });
    }


    /**
     * Redraws everything that depends on the track and is called from onResume and on each
     * PlayVideoChangeEvent. A null video still resets the favourite icon and updates the mode and
     * play icons.
     */
    private void initDataView(MusicBean video) {
        if (video != null && video.getThumbnails() != null) {
            loadHttpBitmap(video.getThumbnails());
            ImageUtil.loadImage(this, video.getThumbnails(), binding.cover);

        }
        if (video != null) {
            binding.tvArtist.setText(video.getChannelTitle());
            binding.tvSongName.setText(video.getTitle());
        }

        if (video != null && DBHelper.isFavoriteVideo(video)) {
            binding.btnFavourite.setImageResource(R.drawable.ic_favoriated_selected);
        } else {
            binding.btnFavourite.setImageResource(R.drawable.ic_favoriate);
        }
        if (mAdapter != null) {
            // indexOf compares by MusicBean equality and gives -1 when the track is not in the
            // queue.
            mAdapter.setSelectedItemPosition(mVideoList.indexOf(video));
        }
        // Mode strings other than these three leave the icon unchanged.
        switch (YTService.mCurrentMode) {
            case "REPEAT":
                binding.btnPlaymode.setImageResource(R.drawable.ic_repeat_one_white_24px);
                break;
            case "SHUFFLE":
                binding.btnPlaymode.setImageResource(R.drawable.ic_repeat_on);
                break;
            case "ORDER":
                binding.btnPlaymode.setImageResource(R.drawable.ic_repeat_white_24px);
                break;
        }

        // Only the pause icon is set here; the play icon comes from the layout or from a later
        // StateEvent with state "2".
        if (YTService.isPlaying) {
            binding.btnPlay.setImageResource(R.drawable.ic_pause_black_192dp);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posts that the player screen is in front and marks the window pinned until onStop. The
        // current track is read again from the service because it may have changed while this
        // screen was hidden.
        EventBus.getDefault().post(new LockPlayEvent(true));
        YTService.isPlayerWindowPinned = true;
        mVideo = YTService.mCurrentVideo;
        if (mVideo != null) {
            initDataView(mVideo);
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        YTService.isPlayerWindowPinned = false;
        // When the service is not in full size, leaving the screen posts a PlayActivityEvent for
        // other subscribers.
        if (!YTService.mCurrentSize.equals("FULL"))
            EventBus.getDefault().post(new PlayActivityEvent(9299));

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.player_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every handled item closes the screen. Full player and battery saving first switch the
        // service, but only when it is bound and running.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.menu_item_full:
                if (mBound && YTService.mServiceRunning) {
                    mYTService.loadFullPlayer();
                }
                finish();
                break;
            case R.id.menu_item_save_battery:
                if (mBound && YTService.mServiceRunning) {
                    mYTService.openPowerMode();
                }
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStateEvent(StateEvent stateEvent) {
        // Only states "1" and "2" change the icon; any other state is ignored.
        switch (stateEvent.getState()) {
            case "1":
                binding.btnPlay.setImageResource(R.drawable.ic_pause_black_192dp);
                break;
            case "2":
                binding.btnPlay.setImageResource(R.drawable.ic_play_black_192dp);
                break;
        }
    }

    /**
     * The end label and the max are touched only when the total changes. setMax runs before
     * setProgress because progress is clamped to the max: with an old max of 100, a new total of
     * 240 and a current of 150, the bar shows 150, whereas the reverse order would clamp it to
     * 100.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTimeEvent(TimeEvent timeEvent) {
        int current = timeEvent.getCurrent();
        int total = timeEvent.getTotal();

        binding.durationStart.setText(Utils.formatDuration(current));
        if (!binding.durationEnd.getText().equals(Utils.formatDuration(total))) {
            binding.durationEnd.setText(Utils.formatDuration(total));
        }
        if (binding.seekBar.getMax() != total) {
            binding.seekBar.setMax(total);
        }
        binding.seekBar.setProgress(current);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoChange(PlayVideoChangeEvent event) {
        // mVideo is kept in step so that favourite, download and the YouTube link act on the new
        // track.
        mVideo = event.getVideo();
        initDataView(event.getVideo());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSmallPlayerClose(CloseWindow event) {
        finish();
    }


    public void onDownloadClick() {
        showDownloadDialog(this, mVideo);
    }

    private void showDownloadDialog(Activity activity, final MusicBean videoItem) {

        DownloadUtil.startDownload(activity, videoItem);
    }


    /**
     * Only the first grant result is checked; an empty array, as when the request is interrupted,
     * counts as denied. On grant, the download for mVideo starts through PlayToDownload.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        switch (requestCode) {
            case 4545:
                boolean storagePermission = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
                if (storagePermission) {
                    PlayToDownload.actionStart(this, mVideo);
                } else {
                    ToastUtil.showMessage("Please enable Storage Write Permission to continue download file.");
                }
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    public void onViewClicked() {
    }

    /**
     * Builds the menu on each tap, anchored to the options button; its one handled item opens the
     * track on YouTube.
     */
    public void onMBtnOptionsClicked() {

        PopupMenu popupMenu = new PopupMenu(this, binding.btnOptions);

        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.watch_youtue:
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=" + mVideo.getVideoId()));
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // true marks the item as handled; other ids return false.
                        return true;
                    default:
                        return false;
                }
            }
        });
        popupMenu.inflate(R.menu.play_onyoutube);
        popupMenu.show();
    }

    /**
     * The service changes the mode and returns the new one, which picks the icon with the same
     * mapping that initDataView uses.
     */
    public void onMBtnPlaymodeClicked() {
        if (mBound && YTService.mServiceRunning) {
            String currentMode = mYTService.setPlayMode();
            switch (currentMode) {
                case "REPEAT":
                    binding.btnPlaymode.setImageResource(R.drawable.ic_repeat_one_white_24px);
                    break;
                case "SHUFFLE":
                    binding.btnPlaymode.setImageResource(R.drawable.ic_repeat_on);
                    break;
                case "ORDER":
                    binding.btnPlaymode.setImageResource(R.drawable.ic_repeat_white_24px);
                    break;
            }
        }
    }

    /**
     * Previous and next share one service call: true means previous and false means next. Taps do
     * nothing while unbound or while the service is not running.
     */
    public void onMBtnPreviousClicked() {
        STEP++;
        if (mBound && YTService.mServiceRunning) {
            mYTService.onPreOrNextButtonClick(true);
        }
    }

    public void onMBtnPlayClicked() {
        STEP++;
        if (mBound && YTService.mServiceRunning) {
            mYTService.onPlayButtonClick();
        }
    }

    public void onMBtnNextClicked() {
        STEP++;
        if (mBound && YTService.mServiceRunning) {
            mYTService.onPreOrNextButtonClick(false);
        }
    }

    /**
     * Toggles the track's favourite state in the database and shows the icon for the new state;
     * nothing happens while no track is set.
     */
    public void onMBtnFavouriteClicked() {
        if (mVideo != null) {
            if (DBHelper.isFavoriteVideo(mVideo)) {
                DBHelper.deleteFromFavorite(mVideo);
                binding.btnFavourite.setImageResource(R.drawable.ic_favoriate);
            } else {
                DBHelper.saveToFavorite(mVideo);
                binding.btnFavourite.setImageResource(R.drawable.ic_favoriated_selected);
            }
        }

    }


    /**
     * Fetches the thumbnail on OkHttp's background thread and sets a blurred, darkened centre crop
     * as the page background. URLs without "http" are skipped, and network or decoding failures
     * are dropped, leaving the background as it was. Each call builds a new client.
     */
    private void loadHttpBitmap(final String url) {
        if (!url.contains("http")) {
            return;
        }
        OkHttpClient okHttpClient = new OkHttpClient();
        final Request request = new Request.Builder().url(url).build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (response.isSuccessful()) {
                        final Bitmap albumCover = BitmapUtils.decodeInputStream(response.body().byteStream());
                        int x = albumCover.getWidth();
                        int y = albumCover.getHeight();
                        // For a 480x360 cover, the crop is 240x180 starting at (120, 90).
                        int newx = x / 2;
                        int newy = y / 2;
                        // Crop the centered region of half the width and height
                        Bitmap bitmap = Bitmap.createBitmap(albumCover, (x - newx) / 2, (y - newy) / 2, newx, newy);
                        bitmap = BitmapUtils.blur(PlayActivity.this, bitmap);

                        Drawable drawable = new BitmapDrawable(getResources(), bitmap);
                        // MULTIPLY by gray scales each colour channel by about half, darkening the
                        // whole image.
                        drawable.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);

                        // The view change is moved to the main thread, because views may be
                        // touched only there.
                        if (!isFinishing()) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    binding.rootParent.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            binding.rootParent.setBackground(drawable);
                                        }
                                    });
                                }
                            });
                        }
                    }
                } catch (Exception exception) {
                } finally {
                    // Closing the response releases the connection even when decoding or blurring
                    // throws.
                    response.close();
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        // initView always binds, so the binding is undone whether or not the connection completed
        // or was lost.
        EventBus.getDefault().unregister(this);
        unbindService(mConnection);
        mBound = false;
        super.onDestroy();
    }

    /**
     * The cast to the service's local binder requires the service to run in this process. mBound
     * is the guard every command checks before using mYTService; Android reports
     * onServiceDisconnected when the connection is lost, not when this screen unbinds.
     */
    private ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            YTService.LocalBinder binder = (YTService.LocalBinder) service;
            mYTService = binder.getService();
            mBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mBound = false;
        }
    };


    /**
     * Tapping a row starts the service on that track through the static YTService.start, which
     * does not need the bind. The highlighted row is the service's current track, looked up by its
     * index in the shared queue.
     */
    private void initRecyclerView() {
        layoutManager = new LinearLayoutManager(getApplicationContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.songList.setLayoutManager(layoutManager);
        mAdapter = new ServiceListAdapter(this, mVideoList, binding.songList, new IVideoItemListener() {
            @Override
            public void onItemClick(MusicBean item) {
                YTService.start(PlayActivity.this, item);
            }

            @Override
            public void onMoreItemClick(MusicBean item) {
                BottomPlayMoreDialog.newInstance(item).show(getSupportFragmentManager(), "dialog");
            }

            @Override
            public void onLovedClick(boolean isLoved, MusicBean item) {

            }
        });
        binding.songList.setAdapter(mAdapter);
        mAdapter.setSelectedItemPosition(QueueLab.getQueueLab().getIndexById(YTService.mCurrentVideo));
    }


    /**
     * Delete callback from BottomPlayMoreDialog's listener: removes the item from the shared queue
     * and has the adapter drop its row.
     */
    @Override
    public void onDeleteClick(MusicBean item) {
        QueueLab.getQueueLab().delete(item);
        mAdapter.removeItem(item);
    }
}
