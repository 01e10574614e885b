/*
 * Exercises the playback screen and the service behind it under Robolectric on a 411 by 891 dp
 * screen. Before each test the queue is filled with three tracks and YTService is built from the
 * intent its start method records. The service is then bound on the shadow application so that
 * PlayActivity's bind reaches the same instance, and PlayActivity is set up from the recorded
 * activity start. Tests click controls and read the service's web player: its last loaded URL
 * shows which command reached the page, and calls on its Android JavaScript interface feed page
 * events back. The service is destroyed after each test.
 */
package cherish.androidgpmusic.free.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import cherish.androidgpmusic.free.R;
import cherish.androidgpmusic.free.StandIns;
import cherish.androidgpmusic.free.activity.SettingActivity;
import cherish.androidgpmusic.free.database.local.DBHelper;
import cherish.androidgpmusic.free.database.local.bean.Folder;
import cherish.androidgpmusic.free.module.MusicBean;
import cherish.androidgpmusic.free.sleep.countdown.event.TimeStopEvent;
import cherish.androidgpmusic.free.sp.SuperSp;

import com.google.gson.Gson;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class PlayerTest {
    private Application app;
    private ServiceController<YTService> service;
    private ActivityController<PlayActivity> opened;
    private PlayActivity screen;
    /**
     * Three tracks in queue order, two by Calm Cats and then rock01. The next, previous and
     * wrap-around checks rely on this order.
     */
    private final List<MusicBean> tracks = Arrays.asList(
            bean("lofi01", "Lofi Rain Beats", "Calm Cats"),
            bean("lofi02", "Lofi Study Night", "Calm Cats"),
            bean("rock01", "Rock Anthem", "Loud Band"));

    /**
     * Builds a track whose thumbnail URL is derived from the video id, so each bean's fields
     * depend only on the arguments.
     */
    static MusicBean bean(String id, String title, String channel) {
        MusicBean bean = new MusicBean();
        bean.setVideoId(id);
        bean.setTitle(title);
        bean.setChannelTitle(channel);
        bean.setThumbnails("https://i.ytimg.com/vi/" + id + "/hqdefault.jpg");
        return bean;
    }

    /** A track starts as the artist list starts one: the queue is the list, then the player. */
    @Before
    public void startFirstTrack() throws Exception {
        StandIns.up();
        app = RuntimeEnvironment.getApplication();
        // Clearing first keeps queue state from an earlier test out of this one. The list is then
        // added with its first track passed alongside it.
        QueueLab.getQueueLab().clearQueues();
        QueueLab.getQueueLab().addMusicListToQueue(tracks, tracks.get(0));
        // start records a service start on the shadow application, and the service is built from
        // that recorded intent on the next lines.
        YTService.start(app, tracks.get(0));

        Intent started = shadowOf(app).getNextStartedService();
        // create, then startCommand with flags 0 and start id 1, runs the service as if the system
        // had delivered that start.
        service = Robolectric.buildService(YTService.class, started).create().startCommand(0, 1);
        // Binding to YTService now returns the built service's binder, so PlayActivity works with
        // this same instance.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, YTService.class),
                service.get().onBind(started));
        // The test relies on a PlayActivity start having been recorded by this point and builds
        // the screen from that intent.
        opened = Robolectric.buildActivity(PlayActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        screen = opened.get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void stop() {
        service.destroy();
    }

    private String lastCommand() {
        // The most recent command shows up in the last loaded URL, for example one containing
        // loadVideo('lofi01') right after setup.
        return shadowOf(service.get().getWebPlayer()).getLastLoadedUrl();
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private int image(int id) {
        // Returns the resource id the drawable was created from, so icons are compared by
        // resource.
        return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** What the page reports comes in through its JavaScript interface. */
    private void pageReports(String method, Object... args) throws Exception {
        // Callbacks are looked up by name on the object registered under "Android", the name the
        // page's script calls.
        Object bridge = shadowOf(service.get().getWebPlayer()).getJavascriptInterface("Android");
        Class<?>[] types = new Class<?>[args.length];
        // Every parameter type is set to int, so only callbacks taking ints are found. The boxed
        // Integer arguments are unboxed by invoke.
        Arrays.fill(types, int.class);
        Method callback = bridge.getClass().getMethod(method, types);
        callback.setAccessible(true);
        callback.invoke(bridge, args);
        // Idling runs whatever the callback posted to the main thread, such as view updates.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View queueRow(int position) {
        RecyclerView list = screen.findViewById(R.id.song_list);
        // A RecyclerView binds no rows until it is measured and laid out. 1000 by 2000 pixels
        // gives room for all three rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void startedTrackPlaysShowsAndIsRemembered() throws Exception {
        assertTrue(lastCommand().contains("loadVideo('lofi01')"));
        assertEquals("Lofi Rain Beats", text(R.id.tv_song_name));
        assertEquals("Calm Cats", text(R.id.tv_artist));
        // Playing the first track also puts it first in the history folder.
        assertEquals(tracks.get(0), DBHelper.getVideoByFolder(DBHelper.getHistoryFolder()).get(0));

        // The recommend cache is filled asynchronously. Once present, it decodes as an array of
        // eight beans, led by lofi02.
        assertTrue(StandIns.await(() -> SuperSp.getRecommendCache(app) != null));
        MusicBean[] related = new Gson().fromJson(SuperSp.getRecommendCache(app), MusicBean[].class);
        assertEquals("lofi02", related[0].getVideoId());
        assertEquals("Calm Cats", related[0].getChannelTitle());
        assertEquals(8, related.length);
    }

    @Test
    public void controlsDriveThePlayerAndThePageDrivesTheControls() throws Exception {
        screen.findViewById(R.id.btn_play).performClick();
        assertTrue(lastCommand().contains("playVideo"));
        // Page state 1 switches the play button to the pause icon, and state 2 switches it back.
        pageReports("onStateChange", 1);
        assertEquals(R.drawable.ic_pause_black_192dp, image(R.id.btn_play));
        screen.findViewById(R.id.btn_play).performClick();
        assertTrue(lastCommand().contains("pauseVideo"));
        pageReports("onStateChange", 2);
        assertEquals(R.drawable.ic_play_black_192dp, image(R.id.btn_play));

        // onTime with 30 and 200 sets the seek bar to progress 30 of max 200. The labels read 0:30
        // and 3:20, since 200 seconds is 3 minutes and 20 seconds.
        pageReports("onTime", 30, 200);
        SeekBar seekBar = screen.findViewById(R.id.seek_bar);
        assertEquals(200, seekBar.getMax());
        assertEquals(30, seekBar.getProgress());
        assertEquals("0:30", text(R.id.duration_start));
        assertEquals("3:20", text(R.id.duration_end));

        screen.findViewById(R.id.btn_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(lastCommand().contains("loadVideo('lofi02')"));
        assertEquals("Lofi Study Night", text(R.id.tv_song_name));
        // From lofi02, previous goes to lofi01 and then wraps from the first track to the last
        // one, rock01.
        screen.findViewById(R.id.btn_previous).performClick();
        screen.findViewById(R.id.btn_previous).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(lastCommand().contains("loadVideo('rock01')"));
        assertEquals("Loud Band", text(R.id.tv_artist));

        // Play mode cycles through three icons. While the repeat-one icon shows, page state 0
        // reloads the same track, rock01.
        screen.findViewById(R.id.btn_playmode).performClick();
        assertEquals(R.drawable.ic_repeat_one_white_24px, image(R.id.btn_playmode));
        pageReports("onStateChange", 0);
        assertTrue(lastCommand().contains("loadVideo('rock01')"));
        screen.findViewById(R.id.btn_playmode).performClick();
        assertEquals(R.drawable.ic_repeat_on, image(R.id.btn_playmode));
        screen.findViewById(R.id.btn_playmode).performClick();
        assertEquals(R.drawable.ic_repeat_white_24px, image(R.id.btn_playmode));
        // With the ic_repeat_white_24px icon showing, state 0 after rock01, the last track, wraps
        // around to lofi01.
        pageReports("onStateChange", 0);
        assertTrue(lastCommand().contains("loadVideo('lofi01')"));
    }

    @Test
    public void favouritePlaylistQueueSleepAndYouTube() throws Exception {
        // The favourite button toggles: the first click saves the current track as a favourite and
        // the second removes it.
        screen.findViewById(R.id.btn_favourite).performClick();
        assertTrue(DBHelper.isFavoriteVideo(tracks.get(0)));
        assertEquals(R.drawable.ic_favoriated_selected, image(R.id.btn_favourite));
        screen.findViewById(R.id.btn_favourite).performClick();
        assertFalse(DBHelper.isFavoriteVideo(tracks.get(0)));

        Folder mine = new Folder();
        mine.setFolder_name("Mine");
        mine.setFolder_type("FOLDER_TYPE_USER");
        mine = DBHelper.createUserFolder(mine);
        // The more button on row 2, rock01, opens a dialog fragment tagged "dialog", and the idle
        // lets it attach before its view is read.
        queueRow(2).findViewById(R.id.iv_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment sheet = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("dialog");
        sheet.requireView().findViewById(R.id.ll_add_playlist).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Adding to a playlist opens a framework DialogFragment tagged "add", so it is looked up
        // through getFragmentManager rather than the support manager.
        android.app.DialogFragment add = (android.app.DialogFragment) screen.getFragmentManager().findFragmentByTag("add");
        RecyclerView folders = add.getView().findViewById(R.id.rv_playlist);
        // measure(0, 0) uses an unspecified spec of size 0. The assertion relies on the first
        // bound row being the folder created above.
        folders.measure(0, 0);
        folders.layout(0, 0, 500, 500);
        folders.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(Arrays.asList(tracks.get(2)), DBHelper.getVideoByFolder(mine));

        // Deleting row 1, lofi02, leaves lofi01 and rock01 both in the queue lab and in the
        // adapter.
        queueRow(1).findViewById(R.id.iv_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        sheet = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("dialog");
        sheet.requireView().findViewById(R.id.ll_delete).performClick();
        assertEquals(Arrays.asList(tracks.get(0), tracks.get(2)), QueueLab.getQueueLab().getQueues());
        assertEquals(2, ((RecyclerView) screen.findViewById(R.id.song_list)).getAdapter().getItemCount());

        // A TimeStopEvent posted on the default EventBus makes the service pause the player.
        EventBus.getDefault().post(new TimeStopEvent());
        assertTrue(lastCommand().contains("pauseVideo"));

        screen.findViewById(R.id.iv_power_youtube).performClick();
        // The YouTube icon starts a view intent for the current track, lofi01.
        Intent watch = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, watch.getAction());
        assertEquals("http://www.youtube.com/watch?v=lofi01", watch.getDataString());
    }

    /** The layout of the service's video window, which floats over other apps. */
    private WindowManager.LayoutParams window() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        // mWindow is private to YTService, so it is read by reflection. The idle beforehand lets
        // pending layout changes apply.
        java.lang.reflect.Field window = YTService.class.getDeclaredField("mWindow");
        window.setAccessible(true);
        return (WindowManager.LayoutParams) ((View) window.get(service.get())).getLayoutParams();
    }

    private int dp(int value) {
        // Converts dp to pixels with the display density and rounds; at density 2.0, for example,
        // 112 dp is 224 pixels.
        return Math.round(value * app.getResources().getDisplayMetrics().density);
    }

    @Test
    public void videoWindowSitsOverTheCoverAndFloatsInTheChosenSizeOutside() throws Exception {
        // Overlay drawing is allowed first. The window's size and position then depend on whether
        // PlayActivity is in the foreground.
        ShadowSettings.setCanDrawOverlays(true);
        // Leaving PlayActivity moves the window to the bottom end corner at 112 by 64 dp.
        opened.pause().stop();
        WindowManager.LayoutParams small = window();
        assertEquals(Gravity.BOTTOM | Gravity.END, small.gravity);
        assertEquals(dp(112), small.width);
        assertEquals(dp(64), small.height);

        // A new PlayActivity pins the window at top start, at full width and 16:9 height, placed
        // below the status bar plus 56 dp. For a width of 1080 pixels the height is 1080 * 9 / 16
        // = 607 after integer division.
        ActivityController<PlayActivity> again = Robolectric.buildActivity(PlayActivity.class).setup();
        WindowManager.LayoutParams pinned = window();
        int width = app.getResources().getDisplayMetrics().widthPixels;
        assertEquals(Gravity.TOP | Gravity.START, pinned.gravity);
        assertEquals(width, pinned.width);
        assertEquals(width * 9 / 16, pinned.height);
        assertEquals(ScreenSize.STATUS_BAR_HEIGHT + dp(56), pinned.y);
        again.pause().stop();

        // With PlayActivity stopped, the size chosen in settings applies: list item 3 confirmed
        // with the positive button gives 210 by 144 dp.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.select_size).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 3, 3);
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        WindowManager.LayoutParams large = window();
        assertEquals(dp(210), large.width);
        assertEquals(dp(144), large.height);
    }
}
