/*
 * Drives SearchActivity under Robolectric: it types or submits queries in the search box, then
 * reads the result tabs, a playlist screen opened from them and the history list. Each test starts
 * from StandIns.up() and an activity built in setUp. The helpers find the result fragments nested
 * under SearchResult and force RecyclerView layout so that view holders exist. They then read row
 * titles and the footer's load-state text. Background loads are awaited by polling with
 * StandIns.await. The "youtube.catalog" system property names the catalogue file the searches
 * read, and two tests change it mid-test.
 */
package cherish.androidgpmusic.free.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import cherish.androidgpmusic.free.R;
import cherish.androidgpmusic.free.StandIns;
import cherish.androidgpmusic.free.database.local.DBHelper;
import cherish.androidgpmusic.free.database.local.bean.Folder;
import cherish.androidgpmusic.free.database.local.bean.SearchRecord;
import cherish.androidgpmusic.free.fragment.SearchPlaylist;
import cherish.androidgpmusic.free.fragment.SearchResult;
import cherish.androidgpmusic.free.fragment.SearchVideo;
import cherish.androidgpmusic.free.module.MusicBean;
import cherish.androidgpmusic.free.player.QueueLab;
import cherish.androidgpmusic.free.player.YTService;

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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The tall 891dp screen gives the lists room; the failing-page test overrides it with a 200dp
 * height.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class SearchTest {
    /**
     * Gives each test a fresh folder, deleted afterwards; the whole-query test writes its
     * catalogue JSON here.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    /**
     * Some tests replace this with a newly built activity, and box() and page() always read
     * whichever one it holds.
     */
    private SearchActivity search;

    @Before
    public void setUp() throws Exception {
        // Runs before the activity is built, so whatever it prepares is already in place when
        // onCreate runs.
        StandIns.up();
        // setup() takes the activity through create, start, resume and visible; the idle then runs
        // work posted during startup.
        search = Robolectric.buildActivity(SearchActivity.class, new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Looked up again on each call, so it follows the activity that `search` currently holds.
     */
    private AutoCompleteTextView box() {
        return search.findViewById(R.id.search_edit);
    }

    /**
     * The text must be set before the search action, because the action searches whatever the
     * field then holds. The idle runs the posted work, such as adding the results page, before the
     * caller asserts.
     */
    private void submit(String query) {
        box().setText(query);
        box().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The fragments of type under a manager, at any depth. */
    private static <T extends Fragment> List<T> all(FragmentManager manager, Class<T> type) {
        // Walks the tree depth-first and adds each fragment before its own children; a manager
        // with no fragments gives an empty list.
        List<T> found = new ArrayList<>();
        for (Fragment child : manager.getFragments()) {
            if (type.isInstance(child)) {
                found.add(type.cast(child));
            }
            // Recurses whether or not the child matched, so matches nested inside other matches
            // are also found.
            found.addAll(all(child.getChildFragmentManager(), type));
        }
        return found;
    }

    /** A tab of the results page that shows. */
    private <T extends Fragment> T page(Class<T> type) {
        // Looks only one level below each SearchResult and returns the first match. If none is
        // found it throws an AssertionError naming the type, instead of failing later on a null.
        for (SearchResult results : all(search.getSupportFragmentManager(), SearchResult.class)) {
            for (Fragment child : results.getChildFragmentManager().getFragments()) {
                if (type.isInstance(child)) {
                    return type.cast(child);
                }
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Lays the list out at its end, as a scroll to the end does. */
    private static RecyclerView scrolledToEnd(Fragment fragment) {
        RecyclerView list = fragment.requireView().findViewById(R.id.rv_content);
        // scrollToPosition only records the target; the layout in laidOut performs the scroll, so
        // the last rows and the footer get holders.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        return laidOut(list);
    }

    private static RecyclerView laidOut(RecyclerView list) {
        // An exact 1000 x 3000 px measure and layout binds holders without a real frame; the tall
        // viewport keeps rows beyond a phone screen's height bound.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 3000);
        return list;
    }

    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        // Keeps only positions that have a bound holder with a title_tv. The footer row adds no
        // title, so 7 tracks plus the footer give 8 positions and 7 titles.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            TextView title = holder == null ? null : holder.itemView.findViewById(R.id.title_tv);
            if (title != null) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }

    private static String footer(RecyclerView list) {
        // Treats the last adapter position as the load-state row; if that row is not bound, the
        // null holder makes this throw.
        return ((TextView) list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1).itemView
                .findViewById(R.id.tv_load_state)).getText().toString();
    }

    @Test
    public void typingShowsSuggestions() throws Exception {
        // Only sets the text without submitting; suggestions fill in asynchronously, so the test
        // polls for an adapter that has entries.
        box().setText("lo");
        assertTrue(StandIns.await(() -> box().getAdapter() != null && box().getAdapter().getCount() > 0));
        assertEquals("lofi rain beats", box().getAdapter().getItem(0));
    }

    @Test
    public void searchFindsTracksAndPlaylistsPageByPage() throws Exception {
        submit("lofi");
        // Submitting saves the query as a search record before any results are checked.
        assertEquals("lofi", DBHelper.getAllSearchRecords().get(0).getRecord());

        SearchVideo music = page(SearchVideo.class);
        // Each poll scrolls to the end again, which is what requests further pages, as the
        // failing-page test shows. It stops once all 7 tracks are bound.
        assertTrue(StandIns.await(() -> titles(scrolledToEnd(music)).size() == 7));
        assertEquals("Lofi Last Bus", titles(scrolledToEnd(music)).get(6));
        // The footer turns to "No more results" once the last page is in.
        assertEquals("No more results", footer(scrolledToEnd(music)));

        SearchPlaylist playlists = page(SearchPlaylist.class);
        // Waits for the 6 titles and the end-of-results footer separately, because they can arrive
        // at different times. The final count shows that reaching the end added nothing more. The
        // failing-page test sees 5 before the second page, so that page supplies the sixth.
        assertTrue(StandIns.await(() -> titles(scrolledToEnd(playlists)).size() == 6));
        RecyclerView list = scrolledToEnd(playlists);
        assertTrue(StandIns.await(() -> "No more results".equals(footer(scrolledToEnd(playlists)))));
        assertEquals(6, titles(list).size());

        // Clicking the second playlist starts TopListActivity. The test builds it from the
        // captured intent, because Robolectric records started activities without launching them.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent open = shadowOf(search).getNextStartedActivity();
        ActivityController<TopListActivity> opened = Robolectric.buildActivity(TopListActivity.class, open).setup();
        TopListActivity playlist = opened.get();
        RecyclerView tracks = playlist.getSupportFragmentManager().findFragmentById(R.id.fragment_container).requireView().findViewById(R.id.rv_content);
        assertTrue(StandIns.await(() -> tracks.getAdapter().getItemCount() == 2));

        // Play all queues the tracks in order, with lofi01 first, and starts YTService with that
        // track in ARG_VIDEO.
        shadowOf(playlist).clickMenuItem(R.id.menu_play_all);
        assertEquals("lofi01", ((MusicBean) QueueLab.getQueueLab().getQueues().get(0)).getVideoId());
        MusicBean started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getParcelableExtra(YTService.ARG_VIDEO);
        assertEquals("lofi01", started.getVideoId());
        shadowOf(playlist).clickMenuItem(R.id.menu_shuffle);
        // The queue still holds 2 tracks, so shuffling did not add a second copy of the playlist.
        assertEquals(2, QueueLab.getQueueLab().getSize());

        // recreate() destroys and rebuilds the activity as a configuration change does; the list
        // must show its 2 tracks again before Save is tried.
        playlist = opened.recreate().get();
        RecyclerView restored = playlist.getSupportFragmentManager().findFragmentById(R.id.fragment_container).requireView().findViewById(R.id.rv_content);
        assertTrue(StandIns.await(() -> restored.getAdapter() != null && restored.getAdapter().getItemCount() == 2));
        shadowOf(playlist).clickMenuItem(R.id.menu_save);
        // Save stores the playlist as a folder looked up by its playlist id, with the
        // FOLDER_TYPE_YOUTUBE type, its title and both tracks.
        Folder saved = DBHelper.getFolderByUniqueId("PLlofi");
        assertEquals("FOLDER_TYPE_YOUTUBE", saved.getFolder_type());
        assertEquals("Lofi Mix", saved.getFolder_name());
        assertEquals(2, DBHelper.getVideoByFolder(saved).size());
    }

    /** Swipes the list, shown 200 pixels high, back to its start and on to its end. */
    private static RecyclerView swipedToEnd(Fragment fragment) {
        RecyclerView list = fragment.requireView().findViewById(R.id.rv_content);
        // At 200 px tall only a few rows fit, so the footer stays off screen until the list is
        // scrolled to it.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 200);
        // The large offsets clamp at the list's ends; going back to the start first makes every
        // call a full swipe to the end, even when the list already sat there.
        list.scrollBy(0, -100000);
        list.scrollBy(0, 100000);
        return list;
    }

    /**
     * The server fails the second page of playlists; a later swipe asks for it again. The screen is
     * short, so that the list's end shows only when swiped to.
     */
    @Test
    @Config(qualifiers = "w411dp-h200dp")
    public void playlistPageThatFailsLoadsOnTheNextSwipe() throws Exception {
        submit("lofi");
        SearchPlaylist playlists = page(SearchPlaylist.class);
        RecyclerView shown = playlists.requireView().findViewById(R.id.rv_content);
        // Waits for the first page before breaking the property, so that page loads from the real
        // catalogue.
        assertTrue(StandIns.await(() -> shown.getAdapter() != null));
        String catalogue = System.getProperty("youtube.catalog");
        // Points the property at a path that does not exist, so the next page request fails.
        System.setProperty("youtube.catalog", catalogue + ".missing");
        assertTrue(StandIns.await(() -> {
            RecyclerView list = swipedToEnd(playlists);
            // Each round swipes again and requires the footer to be both shown and reading
            // "Loading failed"; the null check covers rounds before the adapter exists.
            TextView state = list.getAdapter() == null ? null
                    : list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1).itemView.findViewById(R.id.tv_load_state);
            return state != null && state.isShown() && "Loading failed".equals(state.getText().toString());
        }));
        // Only the first page's 5 playlists are present after the failure.
        assertEquals(5, titles(laidOut(swipedToEnd(playlists))).size());

        System.setProperty("youtube.catalog", catalogue);
        // With the path restored, a later swipe asks for the failed page again; laidOut then
        // relays the list at 3000 px so every row is bound for the count.
        assertTrue(StandIns.await(() -> titles(laidOut(swipedToEnd(playlists))).size() == 6));
    }

    @Test
    public void playlistSearchTakesTheWholeQuery() throws Exception {
        File catalogue = temp.newFile();
        // Two playlists both start with "Drum". If the query were cut at the "&", "Drum " would
        // match both titles, so a single result shows that the whole query reached the search.
        Files.write(catalogue.toPath(), ("{\"tracks\": [], \"artists\": [], \"playlists\": [{\"playlistId\": \"PLdnb\", \"title\": \"Drum & Bass\","
                + " \"description\": \"Fast\", \"videoIds\": []}, {\"playlistId\": \"PLsolo\", \"title\": \"Drum Solo\", \"description\": \"Slow\", \"videoIds\": []}]}").getBytes(StandardCharsets.UTF_8));
        System.setProperty("youtube.catalog", catalogue.getAbsolutePath());
        submit("Drum & Bass");
        SearchPlaylist playlists = page(SearchPlaylist.class);
        RecyclerView list = playlists.requireView().findViewById(R.id.rv_content);
        assertTrue(StandIns.await(() -> list.getAdapter() != null && "No more results".equals(footer(scrolledToEnd(playlists)))));
        assertEquals(List.of("Drum & Bass"), titles(scrolledToEnd(playlists)));
    }

    /** A second search replaces the first one's tabs, and a recreated screen keeps what it shows. */
    @Test
    public void laterSearchAndRecreationShowTheLatestQuery() throws Exception {
        // Starts a second activity through actionStart with "lofi" and builds it from the captured
        // intent, keeping the controller so the activity can be recreated later.
        SearchActivity.actionStart(search, "lofi");
        ActivityController<SearchActivity> started = Robolectric.buildActivity(SearchActivity.class, shadowOf(search).getNextStartedActivity()).setup();
        search = started.get();
        shadowOf(Looper.getMainLooper()).idle();
        submit("rock");
        // After "rock", exactly one SearchVideo exists anywhere in the tree, so the "lofi" tabs
        // were replaced rather than stacked.
        assertEquals(1, all(search.getSupportFragmentManager(), SearchVideo.class).size());
        assertTrue(StandIns.await(() -> titles(scrolledToEnd(page(SearchVideo.class))).equals(List.of("Rock Anthem"))));

        search = started.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        List<String> records = new ArrayList<>();
        for (SearchRecord record : DBHelper.getAllSearchRecords()) {
            records.add(record.getRecord());
        }
        // Records come back in the order they were saved, and recreation adds no duplicate.
        assertEquals(List.of("lofi", "rock"), records);
        assertEquals("rock", box().getText().toString());
        assertTrue(StandIns.await(() -> titles(scrolledToEnd(page(SearchVideo.class))).equals(List.of("Rock Anthem"))));
    }

    @Test
    public void queryWithoutMatchShowsNoResult() throws Exception {
        submit("zzz");
        SearchVideo music = page(SearchVideo.class);
        // No match leaves only the footer row, so the count is 1 and the footer reads "No more
        // results".
        assertTrue(StandIns.await(() -> scrolledToEnd(music).getAdapter().getItemCount() == 1
                && "No more results".equals(footer(scrolledToEnd(music)))));
    }

    @Test
    public void historyRecordsAreDeletedOneByOneAndCleared() {
        for (String query : new String[]{"rock", "lofi", "jazz"}) {
            // The records are saved before the activity is built, so the history list reads them
            // when it is created.
            DBHelper.saveSearchRecord(query);
        }
        search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView history = laidOut(search.findViewById(R.id.rv_content));
        // Position 0 holds the header with the clear button, so position 1 is the newest record,
        // "jazz". The view lists newest first, while getAllSearchRecords returns them in saving
        // order.
        assertEquals("jazz", ((TextView) history.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_title)).getText().toString());

        history.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btn_delete).performClick();
        List<String> left = new ArrayList<>();
        for (SearchRecord record : DBHelper.getAllSearchRecords()) {
            left.add(record.getRecord());
        }
        assertEquals(List.of("rock", "lofi"), left);

        // The list is laid out again because the deletion changed its rows; after clearing, the
        // adapter keeps a single row.
        laidOut(history).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.history_clear).performClick();
        assertTrue(DBHelper.getAllSearchRecords().isEmpty());
        assertEquals(1, history.getAdapter().getItemCount());
    }
}
