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
import androidx.recyclerview.widget.RecyclerView;

import cherish.androidgpmusic.free.R;
import cherish.androidgpmusic.free.StandIns;
import cherish.androidgpmusic.free.database.local.DBHelper;
import cherish.androidgpmusic.free.database.local.bean.Folder;
import cherish.androidgpmusic.free.database.local.bean.SearchRecord;
import cherish.androidgpmusic.free.fragment.SearchPlaylist;
import cherish.androidgpmusic.free.fragment.SearchVideo;
import cherish.androidgpmusic.free.module.MusicBean;
import cherish.androidgpmusic.free.player.QueueLab;
import cherish.androidgpmusic.free.player.YTService;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class SearchTest {
    private SearchActivity search;

    @Before
    public void setUp() throws Exception {
        StandIns.up();
        search = Robolectric.buildActivity(SearchActivity.class, new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private AutoCompleteTextView box() {
        return search.findViewById(R.id.search_edit);
    }

    private void submit(String query) {
        box().setText(query);
        box().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private <T extends Fragment> T page(Class<T> type) {
        for (Fragment child : search.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments()) {
            if (type.isInstance(child)) {
                return type.cast(child);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Lays the list out at its end, as a scroll to the end does. */
    private static RecyclerView scrolledToEnd(Fragment fragment) {
        RecyclerView list = fragment.requireView().findViewById(R.id.rv_content);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        return laidOut(list);
    }

    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 3000);
        return list;
    }

    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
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
        return ((TextView) list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1).itemView
                .findViewById(R.id.tv_load_state)).getText().toString();
    }

    @Test
    public void typingShowsSuggestions() throws Exception {
        box().setText("lo");
        assertTrue(StandIns.await(() -> box().getAdapter() != null && box().getAdapter().getCount() > 0));
        assertEquals("lofi rain beats", box().getAdapter().getItem(0));
    }

    @Test
    public void searchFindsTracksAndPlaylistsPageByPage() throws Exception {
        submit("lofi");
        assertEquals("lofi", DBHelper.getAllSearchRecords().get(0).getRecord());

        SearchVideo music = page(SearchVideo.class);
        assertTrue(StandIns.await(() -> titles(scrolledToEnd(music)).size() == 7));
        assertEquals("Lofi Last Bus", titles(scrolledToEnd(music)).get(6));
        assertEquals("No more results", footer(scrolledToEnd(music)));

        SearchPlaylist playlists = page(SearchPlaylist.class);
        assertTrue(StandIns.await(() -> titles(scrolledToEnd(playlists)).size() == 6));
        RecyclerView list = scrolledToEnd(playlists);
        assertTrue(StandIns.await(() -> "No more results".equals(footer(scrolledToEnd(playlists)))));
        assertEquals(6, titles(list).size());

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent open = shadowOf(search).getNextStartedActivity();
        TopListActivity playlist = Robolectric.buildActivity(TopListActivity.class, open).setup().get();
        RecyclerView tracks = playlist.getSupportFragmentManager().findFragmentById(R.id.fragment_container).requireView().findViewById(R.id.rv_content);
        assertTrue(StandIns.await(() -> tracks.getAdapter().getItemCount() == 2));

        shadowOf(playlist).clickMenuItem(R.id.menu_play_all);
        assertEquals("lofi01", ((MusicBean) QueueLab.getQueueLab().getQueues().get(0)).getVideoId());
        MusicBean started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getParcelableExtra(YTService.ARG_VIDEO);
        assertEquals("lofi01", started.getVideoId());
        shadowOf(playlist).clickMenuItem(R.id.menu_shuffle);
        assertEquals(2, QueueLab.getQueueLab().getSize());

        shadowOf(playlist).clickMenuItem(R.id.menu_save);
        Folder saved = DBHelper.getFolderByUniqueId("PLlofi");
        assertEquals("FOLDER_TYPE_YOUTUBE", saved.getFolder_type());
        assertEquals("Lofi Mix", saved.getFolder_name());
        assertEquals(2, DBHelper.getVideoByFolder(saved).size());
    }

    @Test
    public void queryWithoutMatchShowsNoResult() throws Exception {
        submit("zzz");
        SearchVideo music = page(SearchVideo.class);
        assertTrue(StandIns.await(() -> scrolledToEnd(music).getAdapter().getItemCount() == 1
                && "No more results".equals(footer(scrolledToEnd(music)))));
    }

    @Test
    public void historyRecordsAreDeletedOneByOneAndCleared() {
        for (String query : new String[]{"rock", "lofi", "jazz"}) {
            DBHelper.saveSearchRecord(query);
        }
        search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView history = laidOut(search.findViewById(R.id.rv_content));
        assertEquals("jazz", ((TextView) history.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_title)).getText().toString());

        history.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btn_delete).performClick();
        List<String> left = new ArrayList<>();
        for (SearchRecord record : DBHelper.getAllSearchRecords()) {
            left.add(record.getRecord());
        }
        assertEquals(List.of("rock", "lofi"), left);

        laidOut(history).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.history_clear).performClick();
        assertTrue(DBHelper.getAllSearchRecords().isEmpty());
        assertEquals(1, history.getAdapter().getItemCount());
    }
}
