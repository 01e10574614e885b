package cherish.androidgpmusic.free.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cherish.androidgpmusic.free.R;
import cherish.androidgpmusic.free.StandIns;
import cherish.androidgpmusic.free.download.custom.DownloadActivity;
import cherish.androidgpmusic.free.download.custom.DownloadSetting;
import cherish.androidgpmusic.free.download.custom.DownloadUtil;
import cherish.androidgpmusic.free.download.custom.PlayToDownload;
import cherish.androidgpmusic.free.module.MusicBean;

import com.mobfive.localplayer.ui.activities.LocalMainActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
        Intent request = shadowOf(setting).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, request.getAction());
        shadowOf(setting).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(chosen)));
        assertEquals(chosen.getPath(), ((TextView) setting.findViewById(R.id.tv_audio_path)).getText().toString());
        return chosen;
    }

    private static MusicBean track(String id, String title) {
        MusicBean bean = new MusicBean();
        bean.setVideoId(id);
        bean.setTitle(title);
        return bean;
    }

    @Test
    public void chosenAudioFolderIsKept() throws Exception {
        File chosen = pickAudioFolder();
        DownloadSetting again = Robolectric.buildActivity(DownloadSetting.class).setup().get();
        assertEquals(chosen.getPath(), ((TextView) again.findViewById(R.id.tv_audio_path)).getText().toString());
    }

    @Test
    public void downloadGoesIntoTheAudioFolderAndIsListedDone() throws Exception {
        File chosen = pickAudioFolder();
        Activity activity = Robolectric.buildActivity(DownloadSetting.class).setup().get();
        DownloadUtil.startDownload(activity, track("lofi01", "Lofi Rain Beats"));
        assertTrue(StandIns.await(() -> PlayToDownload.STATE_DONE.equals(PlayToDownload.getTasks(activity).get(0).state)));

        File file = new File(chosen, "Lofi Rain Beats.m4a");
        String text = new String(Files.readAllBytes(file.toPath()), "UTF-8");
        assertTrue(text.startsWith("stand-in audio of lofi01\n"));
        assertEquals(16 * 1024, file.length());

        DownloadActivity tasks = Robolectric.buildActivity(DownloadActivity.class).setup().get();
        RecyclerView list = tasks.findViewById(R.id.rv_tasks);
        StandIns.await(() -> list.getChildCount() > 0);
        assertEquals("Lofi Rain Beats", ((TextView) list.getChildAt(0).findViewById(android.R.id.text1)).getText().toString());
        assertEquals("Done", ((TextView) list.getChildAt(0).findViewById(android.R.id.text2)).getText().toString());
    }

    @Test
    public void trackTheCatalogueLacksEndsInFailedTask() throws Exception {
        Activity activity = Robolectric.buildActivity(DownloadSetting.class).setup().get();
        DownloadUtil.startDownload(activity, track("gone00", "Gone"));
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
        Robolectric.buildActivity(LocalMainActivity.class, started).setup();
    }
}
