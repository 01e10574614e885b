package cherish.androidgpmusic.free.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import cherish.androidgpmusic.free.R;
import cherish.androidgpmusic.free.StandIns;
import cherish.androidgpmusic.free.database.local.DBHelper;
import cherish.androidgpmusic.free.database.local.bean.Folder;
import cherish.androidgpmusic.free.dialog.BottomMoreDialog;
import cherish.androidgpmusic.free.dialog.CreateFolderDialog;
import cherish.androidgpmusic.free.dialog.IDialogInterface;
import cherish.androidgpmusic.free.home.FeaturedFragment;
import cherish.androidgpmusic.free.module.MusicBean;
import cherish.androidgpmusic.free.player.QueueLab;
import cherish.androidgpmusic.free.player.YTService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LocalPlaylistsTest {
    private AppCompatActivity host;
    /**
     * Two fixed tracks used by the tests. The play checks compare them with assertEquals against
     * the queue and the service extra, so those checks depend on MusicBean's equals.
     */
    private final MusicBean first = bean("lofi01", "Lofi Rain Beats");
    private final MusicBean second = bean("rock01", "Rock Anthem");

    static MusicBean bean(String id, String title) {
        MusicBean bean = new MusicBean();
        bean.setVideoId(id);
        bean.setTitle(title);
        return bean;
    }

    @Before
    public void setUp() {
        host = Robolectric.buildActivity(AboutusActivity.class).setup().get();
    }

    /**
     * The dialog listener does nothing. The name is typed into the dialog's field and the create
     * button is clicked, so the dialog itself has to save the folder; an empty name goes through
     * this same path.
     */
    private void createPlaylist(String name) {
        AlertDialog dialog = CreateFolderDialog.createAddDialog(host, new IDialogInterface() {
            @Override public void OnNegativeClick() { }
            @Override public void OnPositiveClick() { }
        }, false);
        dialog.show();
        ((EditText) dialog.findViewById(R.id.et_name)).setText(name);
        dialog.findViewById(R.id.create).performClick();
    }

    /** The track sheet, as the artist list opens it, adds the track to the first user playlist. */
    private void addFromTrackSheet(MusicBean bean) {
        // The track sheet is a support DialogFragment shown under the tag "dialog". Its
        // add-to-playlist row opens a framework android.app.DialogFragment tagged "add", so the
        // two are looked up through different fragment managers.
        BottomMoreDialog.newInstance(bean, false).show(host.getSupportFragmentManager(), "dialog");
        shadowOf(Looper.getMainLooper()).idle();
        ((DialogFragment) host.getSupportFragmentManager().findFragmentByTag("dialog")).requireView()
                .findViewById(R.id.ll_add_playlist).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.app.DialogFragment add = (android.app.DialogFragment) host.getFragmentManager().findFragmentByTag("add");
        // Row 0 is the first playlist listed, so two calls add two tracks to it in call order.
        row(add.getView().findViewById(R.id.rv_playlist), 0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View row(RecyclerView list, int position) {
        // Lays the list out at 800 by 1600 pixels so that rows get view holders; a position past
        // that height gives null.
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 1600);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private ActivityController<FolderActivity> openFolder(Folder folder) {
        // actionStart only records an intent on the host. The intent is taken from the host's
        // started-activity queue and built into a FolderActivity, and the controller is kept so
        // the test can recreate the activity.
        FolderActivity.actionStart(host, folder);
        ActivityController<FolderActivity> activity = Robolectric.buildActivity(FolderActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static RecyclerView tracks(FolderActivity activity) {
        // The root view of the fragment in the container is itself the RecyclerView of tracks.
        return (RecyclerView) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container).requireView();
    }

    private MusicBean startedTrack() {
        // Removes and returns the next service intent the application started, so each call
        // matches one start.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        return service.getParcelableExtra(YTService.ARG_VIDEO);
    }

    @Test
    public void playlistIsMadeFilledPlayedAndCleaned() {
        createPlaylist("Road trip");
        // The new playlist must come first among the folders to manage.
        Folder playlist = DBHelper.getFoldersToManage().get(0);
        assertEquals("Road trip", playlist.getFolder_name());
        addFromTrackSheet(first);
        addFromTrackSheet(second);

        ActivityController<FolderActivity> opened = openFolder(playlist);
        FolderActivity folder = opened.get();
        assertEquals("Road trip", ((Toolbar) folder.findViewById(R.id.genres_toolbar)).getTitle());
        assertEquals(2, tracks(folder).getAdapter().getItemCount());
        assertEquals("Rock Anthem", ((TextView) row(tracks(folder), 1).findViewById(R.id.title_tv)).getText().toString());

        // Play all must queue the tracks in folder order and start the service with the first
        // track.
        shadowOf(folder).clickMenuItem(R.id.menu_play_all);
        assertEquals(Arrays.asList(first, second), QueueLab.getQueueLab().getQueues());
        assertEquals(first, startedTrack());

        shadowOf(folder).clickMenuItem(R.id.menu_shuffle);
        // Shuffle order is random, so the queue is copied and compared as a set, and the started
        // track must be whichever track is first in the queue.
        List<?> queue = new ArrayList<>(QueueLab.getQueueLab().getQueues());
        assertEquals(new HashSet<>(Arrays.asList(first, second)), new HashSet<>(queue));
        assertEquals(queue.get(0), startedTrack());

        // Clean is run on a recreated activity, and afterwards both its list and the database must
        // be empty.
        folder = opened.recreate().get();
        shadowOf(folder).clickMenuItem(R.id.menu_clean);
        assertEquals(0, tracks(folder).getAdapter().getItemCount());
        assertTrue(DBHelper.getVideoByFolder(playlist).isEmpty());
    }

    @Test
    public void emptyNameMakesNoPlaylist() {
        createPlaylist("");
        // An empty name must create no folder.
        assertTrue(DBHelper.getFoldersToManage().isEmpty());
    }

    @Test
    public void historyShowsWhatWasPlayedLatestFirst() {
        for (MusicBean bean : Arrays.asList(first, second)) {
            // For each track the service is created, given one start command with the track and
            // destroyed, with "Rock Anthem" played last. Each start must add the track to the
            // history.
            Robolectric.buildService(YTService.class, new Intent().putExtra(YTService.ARG_VIDEO, bean)).create().startCommand(0, 1).destroy();
        }
        FolderActivity history = openFolder(DBHelper.getHistoryFolder()).get();
        assertEquals("Recently played", ((Toolbar) history.findViewById(R.id.genres_toolbar)).getTitle());
        // The track played last, "Rock Anthem", must be listed first.
        assertEquals("Rock Anthem", ((TextView) row(tracks(history), 0).findViewById(R.id.title_tv)).getText().toString());
        assertEquals("Lofi Rain Beats", ((TextView) row(tracks(history), 1).findViewById(R.id.title_tv)).getText().toString());
    }

    private Activity manage() {
        Activity activity = Robolectric.buildActivity(ManageListActivity.class).setup().get();
        // Idles the main looper after setup so that the playlist list has loaded before its rows
        // are read.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void manageDeletesCheckedPlaylistsOnly() {
        for (String name : new String[]{"One", "Two", "Three"}) {
            createPlaylist(name);
        }
        Activity activity = manage();
        // Only row 1, "Two", is checked. Deleting must finish the screen and leave "One" and
        // "Three" in order.
        row(activity.findViewById(R.id.rv_playlist), 1).findViewById(R.id.cb_select).performClick();
        activity.findViewById(R.id.ll_delete).performClick();
        assertTrue(activity.isFinishing());
        List<String> left = new ArrayList<>();
        for (Folder folder : DBHelper.getFoldersToManage()) {
            left.add(folder.getFolder_name());
        }
        assertEquals(Arrays.asList("One", "Three"), left);

        activity = manage();
        // Select all must change its label to "Select none", and deleting then removes every
        // remaining playlist.
        activity.findViewById(R.id.ll_select_all).performClick();
        assertEquals("Select none", ((TextView) activity.findViewById(R.id.tv_select_all)).getText().toString());
        activity.findViewById(R.id.ll_delete).performClick();
        assertTrue(DBHelper.getFoldersToManage().isEmpty());
    }

    @Test
    public void savedSpotlightPlaylistIsListedToManage() throws Exception {
        StandIns.up();
        FeaturedFragment discover = FeaturedFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, discover).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        // Child 5 of the sections container is the list of section 2, since headers and lists
        // alternate. Its first row is the spotlight playlist that is then saved.
        row((RecyclerView) ((ViewGroup) discover.requireView().findViewById(R.id.sections)).getChildAt(5), 0).performClick();
        TopListActivity spotlight = Robolectric.buildActivity(TopListActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // Saving from TopListActivity must store the playlist as a folder, listed first in
        // ManageListActivity as "Rock Spotlight".
        shadowOf(spotlight).clickMenuItem(R.id.menu_save);

        Activity activity = manage();
        assertEquals("Rock Spotlight", ((TextView) row(activity.findViewById(R.id.rv_playlist), 0).findViewById(R.id.tv_name)).getText().toString());
    }
}
