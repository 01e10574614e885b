/*
 * Tests downloading. An audio folder is picked in DownloadSetting by answering its document-tree
 * request. DownloadUtil.startDownload is then run, and PlayToDownload's task list is polled until
 * the task settles. The DownloadActivity list is checked too. setUp grants READ_MEDIA_AUDIO after
 * StandIns.up(). The last test starts the process and waits for MainActivity's download probe. It
 * then starts downloads from a top-list row, the player screen and a playlist screen. Index 0 of
 * PlayToDownload.getTasks holds the task started last.
 */
package cherish.androidgpmusic.free.download;

import static cherish.androidgpmusic.free.activity.CatalogueTest.laidOut;
import static cherish.androidgpmusic.free.activity.CatalogueTest.topSongs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import android.content.ComponentName;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import cherish.androidgpmusic.free.R;
import cherish.androidgpmusic.free.StandIns;
import cherish.androidgpmusic.free.activity.TopListActivity;
import cherish.androidgpmusic.free.download.custom.DownloadActivity;
import cherish.androidgpmusic.free.download.custom.DownloadSetting;
import cherish.androidgpmusic.free.download.custom.DownloadUtil;
import cherish.androidgpmusic.free.download.custom.PlayToDownload;
import cherish.androidgpmusic.free.main.MainActivity;
import cherish.androidgpmusic.free.module.MusicBean;
import cherish.androidgpmusic.free.module.PlaylistBean;
import cherish.androidgpmusic.free.player.PlayActivity;
import cherish.androidgpmusic.free.player.YTService;
import cherish.androidgpmusic.free.sp.SuperSp;
import cherish.androidgpmusic.free.util.PermissionUtils;

import com.mobfive.localplayer.ui.activities.LocalMainActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        StandIns.up();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO);
    }

    /** Picks a folder for audio in DownloadSetting, as the system's folder picker answers. */
    private File pickAudioFolder() throws Exception {
        File chosen = folder.newFolder("music");
        DownloadSetting setting = Robolectric.buildActivity(DownloadSetting.class).setup().get();
        setting.findViewById(R.id.rl_audio_path).performClick();
        // The row's click starts ACTION_OPEN_DOCUMENT_TREE for a result; the test answers
        // RESULT_OK with a file URI of a temporary folder, and the row then shows that folder's
        // path.
        Intent request = shadowOf(setting).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, request.getAction());
        shadowOf(setting).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(chosen)));
        assertEquals(chosen.getPath(), ((TextView) setting.findViewById(R.id.tv_audio_path)).getText().toString());
        return chosen;
    }

    private static MusicBean track(String id, String title) {
        // Only the id and title are set, which is all these downloads need.
        MusicBean bean = new MusicBean();
        bean.setVideoId(id);
        bean.setTitle(title);
        return bean;
    }

    @Test
    public void chosenAudioFolderIsKept() throws Exception {
        File chosen = pickAudioFolder();
        // A newly built activity shows the same path, so the choice is stored beyond the first
        // activity.
        DownloadSetting again = Robolectric.buildActivity(DownloadSetting.class).setup().get();
        assertEquals(chosen.getPath(), ((TextView) again.findViewById(R.id.tv_audio_path)).getText().toString());
    }

    @Test
    public void downloadGoesIntoTheAudioFolderAndIsListedDone() throws Exception {
        File chosen = pickAudioFolder();
        Activity activity = Robolectric.buildActivity(DownloadSetting.class).setup().get();
        DownloadUtil.startDownload(activity, track("lofi01", "Lofi Rain Beats"));
        // The download runs in the background, so the test polls until the newest task reaches
        // STATE_DONE.
        assertTrue(StandIns.await(() -> PlayToDownload.STATE_DONE.equals(PlayToDownload.getTasks(activity).get(0).state)));

        // The file is named after the track's title, with an .m4a extension, inside the chosen
        // folder.
        File file = new File(chosen, "Lofi Rain Beats.m4a");
        String text = new String(Files.readAllBytes(file.toPath()), "UTF-8");
        assertTrue(text.startsWith("stand-in audio of lofi01\n"));
        // The file is exactly 16 KiB (16 x 1024 = 16384 bytes), and its content starts with a text
        // line naming the video id.
        assertEquals(16 * 1024, file.length());

        DownloadActivity tasks = Robolectric.buildActivity(DownloadActivity.class).setup().get();
        RecyclerView list = tasks.findViewById(R.id.rv_tasks);
        StandIns.await(() -> list.getChildCount() > 0);
        // Each row shows the task's title in text1 and its state label in text2.
        assertEquals("Lofi Rain Beats", ((TextView) list.getChildAt(0).findViewById(android.R.id.text1)).getText().toString());
        assertEquals("Done", ((TextView) list.getChildAt(0).findViewById(android.R.id.text2)).getText().toString());
    }

    @Test
    public void trackTheCatalogueLacksEndsInFailedTask() throws Exception {
        Activity activity = Robolectric.buildActivity(DownloadSetting.class).setup().get();
        DownloadUtil.startDownload(activity, track("gone00", "Gone"));
        // Waiting for any state other than downloading, then requiring STATE_FAILED, turns a
        // download that ends DONE into a clear failure instead of a timeout.
        assertTrue(StandIns.await(() -> !PlayToDownload.STATE_DOWNLOADING.equals(PlayToDownload.getTasks(activity).get(0).state)));
        List<PlayToDownload.Task> tasks = PlayToDownload.getTasks(activity);
        assertEquals(PlayToDownload.STATE_FAILED, tasks.get(0).state);
    }

    @Test
    public void localMusicOpensTheLocalPlayer() {
        Activity activity = Robolectric.buildActivity(DownloadSetting.class).setup().get();
        DownloadUtil.startLocalMusic(activity);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(LocalMainActivity.class.getName(), started.getComponent().getClassName());
        // Building LocalMainActivity from the captured intent checks that the local player starts
        // from it.
        Robolectric.buildActivity(LocalMainActivity.class, started).setup();
    }

    private static String newestTask(Activity activity) {
        return PlayToDownload.getTasks(activity).get(0).title;
    }

    /** Started as the app starts, the shipped catalogue makes its download probe succeed. */
    @Test
    @Config(qualifiers = "de-rDE")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void shippedDataOffersDownloadsOnThePlayerTheTopTabAndAPlaylist() throws Exception {
        // Runs the app's process startup before anything is granted or built, as the app does when
        // it starts.
        StandIns.startProcess();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionUtils.INSTANCE.getPermissionsToRequest());
        File chosen = pickAudioFolder();
        SuperSp.saveCountryCode("us");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The download probe runs in the background; SuperSp records its success, which the
        // download buttons below need.
        assertTrue(StandIns.await(() -> SuperSp.isDownloadWork(main)));

        RecyclerView top = topSongs(main);
        View down = top.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_down);
        // The relayout and idle lay the window out before it is drawn into a bitmap with native
        // graphics.
        top.requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
        View window = main.getWindow().getDecorView();
        Bitmap shown = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(shown));
        int[] at = new int[2];
        down.getLocationInWindow(at);
        Set<Integer> colours = new HashSet<>();
        for (int x = at[0]; x < at[0] + down.getWidth(); x++) {
            for (int y = at[1]; y < at[1] + down.getHeight(); y++) {
                colours.add(shown.getPixel(x, y));
            }
        }
        // Collects every pixel colour in the button's area of the drawn window; more than one
        // colour means something is drawn there, not a single flat colour.
        assertTrue("the row's download button shows on the row", colours.size() > 1);
        down.performClick();
        // The first top song's download button queues "Rock Anthem".
        assertEquals("Rock Anthem", newestTask(main));

        top.findViewHolderForAdapterPosition(1).itemView.performClick();
        android.app.Application app = RuntimeEnvironment.getApplication();
        Intent started = shadowOf(app).getNextStartedService();
        // Clicking the second row starts YTService. The test creates the service and runs its
        // start command, then registers its binder so bindService reaches it. PlayActivity is then
        // built from the captured intent.
        YTService service = Robolectric.buildService(YTService.class, started).create().startCommand(0, 1).get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, YTService.class), service.onBind(started));
        PlayActivity player = Robolectric.buildActivity(PlayActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View button = player.findViewById(R.id.btn_down);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        // The player's download button writes "Lofi Rain Beats.m4a" at 16 KiB into the chosen
        // folder.
        assertTrue(StandIns.await(() -> new File(chosen, "Lofi Rain Beats.m4a").length() == 16 * 1024));

        DownloadActivity tasks = Robolectric.buildActivity(DownloadActivity.class).setup().get();
        assertEquals(tasks.getString(R.string.download_tasks), ((Toolbar) tasks.findViewById(R.id.tool_bar)).getTitle());
        RecyclerView list = tasks.findViewById(R.id.rv_tasks);
        assertTrue(StandIns.await(() -> list.getChildCount() > 0));
        assertEquals("Lofi Rain Beats", ((TextView) list.getChildAt(0).findViewById(android.R.id.text1)).getText().toString());

        PlaylistBean playlist = new PlaylistBean();
        playlist.setId("PLlofi2");
        playlist.setPlaylistId("PLlofi2");
        // The "search_playlist" type and playlist id make TopListActivity load that playlist's
        // single track.
        playlist.setType("search_playlist");
        TopListActivity.actionStart(main, playlist);
        TopListActivity screen = Robolectric.buildActivity(TopListActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView songs = screen.getSupportFragmentManager().findFragmentById(R.id.fragment_container).requireView().findViewById(R.id.rv_content);
        assertTrue(StandIns.await(() -> songs.getAdapter().getItemCount() == 1));
        // Lays the list out so the first row is bound before its download button is clicked.
        laidOut(songs).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_down).performClick();
        assertEquals("Lofi Study Night", newestTask(main));
        // Ends the service created by hand above.
        service.onDestroy();
    }
}
