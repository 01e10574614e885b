package cherish.androidgpmusic.free.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cherish.androidgpmusic.free.R;
import cherish.androidgpmusic.free.StandIns;
import cherish.androidgpmusic.free.fragment.NewTopFragment;
import cherish.androidgpmusic.free.module.PlaylistBean;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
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
public class CatalogueTest {
    /**
     * Holds the replacement Firestore file written by the error-and-retry test; JUnit deletes it
     * after each test.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        StandIns.up();
    }

    /**
     * Sets the intent's target to the screen class before building, so callers pass only the
     * extras. The main looper is then idled once, so work posted during setup has run.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * The 20000-pixel height lets the list bind every row of these collections at once, so rows
     * far down still have view holders. Rows beyond that height would not.
     */
    public static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 20000);
        return list;
    }

    /** The top songs of a main screen's Top tab, once they have loaded, laid out. */
    public static RecyclerView topSongs(FragmentActivity main) throws InterruptedException {
        // Takes the first NewTopFragment among the activity's fragments; Optional.get throws if
        // there is none. It then waits until the sections container has more than one child, and
        // child 1 is the first section's list.
        ViewGroup sections = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof NewTopFragment).findFirst().get().requireView().findViewById(R.id.sections);
        assertTrue(StandIns.await(() -> sections.getChildCount() > 1));
        return laidOut((RecyclerView) sections.getChildAt(1));
    }

    /**
     * Skips rows that have no view with the given id, so the result can be shorter than the
     * adapter count. Every position has to be bound by the layout, or
     * findViewHolderForAdapterPosition returns null.
     */
    public static List<String> titles(RecyclerView list, int id) {
        List<String> titles = new ArrayList<>();
        laidOut(list);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            TextView title = list.findViewHolderForAdapterPosition(i).itemView.findViewById(id);
            if (title != null) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }

    /** Taps a row and hands back the playlist that the screen it opens is given. */
    static PlaylistBean tap(Activity screen, RecyclerView list, int position) {
        // The click is performed on the row's R.id.root view rather than on the item view itself.
        laidOut(list).findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.root).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        // Every row tapped through this helper must open TopListActivity.
        assertEquals(TopListActivity.class.getName(), next.getComponent().getClassName());
        return next.getParcelableExtra("ARG_HOME_PLAYLIST");
    }

    @Test
    public void allGenresShowInTitleOrderAndOpenTheirPlaylist() {
        FirebaseLoadAllActivity genres = open(FirebaseLoadAllActivity.class, new Intent().putExtra("type_name", "Genres"));
        RecyclerView list = genres.findViewById(R.id.recycler_view);
        // The "Genres" list must come out in title order, "Lofi" before "Rock".
        assertEquals(List.of("Lofi", "Rock"), titles(list, R.id.tv_title));
        assertEquals("PLlofi", tap(genres, list, 0).getPlaylistId());
    }

    @Test
    public void emptyCollectionShowsErrorAndRetryLoadsAgain() throws Exception {
        FirebaseLoadAllActivity charts = open(FirebaseLoadAllActivity.class, new Intent().putExtra("type_name", "Top World"));
        // With the default test data both chart collections show the network error view.
        assertEquals(View.VISIBLE, charts.findViewById(R.id.network_error_ll).getVisibility());
        FirebaseLoadAllActivity other = open(FirebaseLoadAllActivity.class, new Intent().putExtra("type_name", "Top Charts"));
        assertEquals(View.VISIBLE, other.findViewById(R.id.network_error_ll).getVisibility());

        File data = temp.newFile("firestore.json");
        // The replacement data holds one country-type playlist titled "GLOBAL" in the
        // playlist_list of country_topvideo, and the screen must show it as "Global".
        Files.write(data.toPath(), ("{\"music_db_201905\": {\"country_topvideo\": {\"__collections__\": {\"playlist_list\": {"
                + "\"x\": {\"id\": \"x\", \"title\": \"GLOBAL\", \"type\": \"country\", \"thumbnail\": \"https://i.ytimg.com/vi/x/0.jpg\"}}}}}}")
                .getBytes(StandardCharsets.UTF_8));
        System.setProperty("firestore.file", data.getAbsolutePath());
        charts.findViewById(R.id.btn_retry).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, charts.findViewById(R.id.network_error_ll).getVisibility());
        assertEquals(List.of("Global"), titles(charts.findViewById(R.id.recycler_view), R.id.tv_title));
    }

    @Test
    public void genrePlaylistsLoadPageByPageNewestFirst() throws Exception {
        PlaylistBean chill = new PlaylistBean();
        chill.setId("chill");
        chill.setTitle("Chill");
        GenresLoadActivity genre = open(GenresLoadActivity.class, new Intent().putExtra("ARG_HOME_PLAYLIST", chill));
        RecyclerView list = genre.findViewById(R.id.recycler_view);
        // The first page must list six playlists, newest first.
        assertEquals(List.of("Chill 6", "Chill 5", "Chill 4", "Chill 3", "Chill 2", "Chill 1"), titles(list, R.id.tv_title));
        list.scrollToPosition(6);
        // Scrolling to position 6 loads the next page on other threads, so the test polls until
        // seven titles are bound, the seventh being "Chill 7".
        assertTrue(StandIns.await(() -> titles(list, R.id.tv_title).size() == 7));
        assertEquals("Chill 7", titles(list, R.id.tv_title).get(6));
        // Position 4 is "Chill 2", which must open playlist PLlofi2.
        assertEquals("PLlofi2", tap(genre, list, 4).getPlaylistId());
    }

    @Test
    public void pagedCollectionReadsItsFileOrFirestoreOnRetry() {
        FirebasePageLoadActivity genres = open(FirebasePageLoadActivity.class, new Intent().putExtra("db_name", "genres"));
        RecyclerView list = genres.findViewById(R.id.recycler_view);
        // Here the expected order is "Jazz" before "Chill", unlike the title order of the full
        // list above; row 1 is "Chill" and opens PLlofi.
        assertEquals(List.of("Jazz", "Chill"), titles(list, R.id.tv_title));
        assertEquals("PLlofi", tap(genres, list, 1).getPlaylistId());

        FirebasePageLoadActivity countries = open(FirebasePageLoadActivity.class, new Intent().putExtra("db_name", "country"));
        // The "country" collection first shows the error view, and a single retry must list the
        // two countries.
        assertEquals(View.VISIBLE, countries.findViewById(R.id.network_error_ll).getVisibility());
        countries.findViewById(R.id.btn_retry).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView found = countries.findViewById(R.id.recycler_view);
        assertEquals(List.of("United States", "United Kingdom"), titles(found, R.id.tv_title));
    }
}
