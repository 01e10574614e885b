package cherish.androidgpmusic.free.activity;

import static cherish.androidgpmusic.free.activity.CatalogueTest.laidOut;
import static cherish.androidgpmusic.free.activity.CatalogueTest.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cherish.androidgpmusic.free.R;
import cherish.androidgpmusic.free.StandIns;
import cherish.androidgpmusic.free.database.local.DBHelper;
import cherish.androidgpmusic.free.database.local.bean.Folder;
import cherish.androidgpmusic.free.download.custom.DownloadActivity;
import cherish.androidgpmusic.free.fragment.NewTopFragment;
import cherish.androidgpmusic.free.home.FeaturedFragment;
import cherish.androidgpmusic.free.module.ArtistBean;
import cherish.androidgpmusic.free.module.MusicBean;
import cherish.androidgpmusic.free.module.PlaylistBean;
import cherish.androidgpmusic.free.player.YTService;
import cherish.androidgpmusic.free.sp.SuperSp;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class BrowseAndMyMusicTest {
    private AppCompatActivity host;

    @Before
    public void setUp() throws Exception {
        StandIns.up();
        // AboutusActivity needs no extras to set up, and the tabs only use its fragment manager
        // and content view.
        host = Robolectric.buildActivity(AboutusActivity.class).setup().get();
    }

    /**
     * Adds the tab into the host's content view at once with commitNow, then idles the main looper
     * so that work the tab posted while starting has run before its view is read.
     */
    private View show(Fragment tab) {
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return tab.requireView();
    }

    /**
     * The sections container alternates a header view and a RecyclerView, so the list of section n
     * is child 2n+1. For example, section 0 is child 1 and section 2 is child 5, with their
     * headers at children 0 and 4.
     */
    private static RecyclerView section(View tab, int index) {
        return (RecyclerView) ((ViewGroup) tab.findViewById(R.id.sections)).getChildAt(index * 2 + 1);
    }

    /**
     * Removes and returns the next activity intent the host started, so each call must match one
     * tap, in order.
     */
    private Intent next() {
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void topTabPlaysSongsAndOpensArtists() {
        View top = show(new NewTopFragment());
        // The Top tab's first section must list the chart songs, numbered by rank.
        assertEquals(List.of("1. Rock Anthem", "2. Lofi Rain Beats"), titles(section(top, 0), R.id.title_tv));
        // Row 1, "Lofi Rain Beats", must start the player service with video lofi01.
        laidOut(section(top, 0)).findViewHolderForAdapterPosition(1).itemView.performClick();
        MusicBean played = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getParcelableExtra(YTService.ARG_VIDEO);
        assertEquals("lofi01", played.getVideoId());

        // Section 1 holds artists; tapping its first row must open a screen that gets the artist
        // "/m/calm" as its "artist" extra.
        laidOut(section(top, 1)).findViewHolderForAdapterPosition(0).itemView.performClick();
        ArtistBean artist = next().getParcelableExtra("artist");
        assertEquals("/m/calm", artist.getId());
    }

    @Test
    public void topTabShowsErrorForCountryWithoutChartsAndReloadsOnCountryChange() {
        // Country code "zz" must have no charts, so the tab shows its error view.
        SuperSp.saveCountryCode("zz");
        View top = show(new NewTopFragment());
        assertEquals(View.VISIBLE, top.findViewById(R.id.error).getVisibility());

        SuperSp.saveCountryCode("us");
        // Sets the user-country-change flag and calls the fragment's onResume directly. This must
        // make the tab reload for "us", hide the error and show the two chart songs.
        SuperSp.setUserCountryChange(true);
        host.getSupportFragmentManager().getFragments().get(0).onResume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, top.findViewById(R.id.error).getVisibility());
        assertEquals(2, section(top, 0).getAdapter().getItemCount());
    }

    @Test
    public void discoverTabOpensGenresPlaylistsAndWholeCollections() {
        View discover = show(FeaturedFragment.newInstance());
        // Section 0 opens a genre in GenresLoadActivity, and section 2 opens a spotlight playlist
        // in TopListActivity. Both pass the playlist as the "ARG_HOME_PLAYLIST" extra.
        laidOut(section(discover, 0)).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent genre = next();
        assertEquals(GenresLoadActivity.class.getName(), genre.getComponent().getClassName());
        assertEquals("chill", ((PlaylistBean) genre.getParcelableExtra("ARG_HOME_PLAYLIST")).getId());

        laidOut(section(discover, 2)).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent spotlight = next();
        assertEquals(TopListActivity.class.getName(), spotlight.getComponent().getClassName());
        assertEquals("PLrock", ((PlaylistBean) spotlight.getParcelableExtra("ARG_HOME_PLAYLIST")).getPlaylistId());

        ViewGroup sections = discover.findViewById(R.id.sections);
        // Each header's "more" link opens a paged list named by its "db_name" extra. Child 0 is
        // the header of section 0 and gives "genres". Child 2 is the header of section 1 and gives
        // "country". Child 4, the header of section 2, has its link hidden.
        sections.getChildAt(0).findViewById(R.id.tv_more).performClick();
        assertEquals("genres", next().getStringExtra("db_name"));
        sections.getChildAt(2).findViewById(R.id.tv_more).performClick();
        assertEquals("country", next().getStringExtra("db_name"));
        assertEquals(View.GONE, sections.getChildAt(4).findViewById(R.id.tv_more).getVisibility());
    }

    /**
     * Creates the folder through DBHelper and returns what createUserFolder returns. The test
     * creates its folders in an order that the My music list must keep.
     */
    private static Folder folder(String name, String type, String uniqueId, String dbType) {
        Folder folder = new Folder();
        folder.setFolder_name(name);
        folder.setFolder_type(type);
        folder.setUnique_id(uniqueId);
        folder.setDb_type(dbType);
        return DBHelper.createUserFolder(folder);
    }

    @Test
    public void myMusicOpensEachKindOfFolderAndEachRow() {
        folder("Mine", "FOLDER_TYPE_USER", null, null);
        folder("Lofi Mix", "FOLDER_TYPE_YOUTUBE", "PLlofi", "search_playlist");
        folder("Calm Cats", "FOLDER_TYPE_YOUTUBE", "/m/calm", "artist");
        MyMusicActivity screen = Robolectric.buildActivity(MyMusicActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(screen);
        assertEquals("My music", ((Toolbar) screen.findViewById(R.id.setting_toolbar)).getTitle());
        RecyclerView list = screen.findViewById(R.id.rv_playlist);
        // The list must keep creation order: the user folder, then the saved playlist, then the
        // saved artist.
        assertEquals(List.of("Mine", "Lofi Mix", "Calm Cats"), titles(list, R.id.title_tv));

        // Each kind of folder must open its own screen: the user folder opens FolderActivity, the
        // saved playlist opens TopListActivity and the saved artist opens NewArtistListActivity.
        // Rows are tapped in that same order.
        String[] opened = {FolderActivity.class.getName(), TopListActivity.class.getName(), NewArtistListActivity.class.getName()};
        for (int i = 0; i < opened.length; i++) {
            laidOut(list).findViewHolderForAdapterPosition(i).itemView.performClick();
            assertEquals(opened[i], shadow.getNextStartedActivity().getComponent().getClassName());
        }

        screen.findViewById(R.id.rl_recently).performClick();
        // The recent and favorite rows both open a folder screen and differ only in the Folder
        // passed as the "FOLDER_NAME" extra. The favorite folder's name is read from DBHelper, not
        // written into the test.
        assertEquals("History", ((Folder) shadow.getNextStartedActivity().getParcelableExtra("FOLDER_NAME")).getFolder_name());
        screen.findViewById(R.id.rl_my_favorite).performClick();
        assertEquals(DBHelper.getFavoriteFolder().getFolder_name(), ((Folder) shadow.getNextStartedActivity().getParcelableExtra("FOLDER_NAME")).getFolder_name());
        screen.findViewById(R.id.btn_edit).performClick();
        assertEquals(ManageListActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        screen.findViewById(R.id.rl_local_music).performClick();
        // Only the end of the class name is checked, so the package of the local-music screen does
        // not matter here.
        assertTrue(shadow.getNextStartedActivity().getComponent().getClassName().endsWith("LocalMainActivity"));
        screen.findViewById(R.id.rl_create_folder).performClick();
        // Creating a folder shows a dialog instead of starting an activity.
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void grantingStorageOpensTheDownloadTasks() {
        // Both download settings are switched on first, and with them set the download-task row
        // must be visible.
        SuperSp.setDownloadEnable(RuntimeEnvironment.getApplication(), true);
        SuperSp.setDownloadWork(RuntimeEnvironment.getApplication(), true);
        MyMusicActivity screen = Robolectric.buildActivity(MyMusicActivity.class).setup().get();
        View downloads = screen.findViewById(R.id.rl_download_task);
        assertEquals(View.VISIBLE, downloads.getVisibility());

        downloads.performClick();
        // No permission is granted yet, so the tap requests permissions. Robolectric records the
        // request and also queues it as a started activity with the request-permissions action.
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(screen).getNextStartedActivity().getAction());
        // The grant is simulated in two steps. First the application is told the permissions are
        // held. Then the activity gets the result callback with every entry PERMISSION_GRANTED,
        // after which it must start DownloadActivity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        int[] granted = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        assertEquals(DownloadActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
