package cherish.androidgpmusic.free.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cherish.androidgpmusic.free.R;
import cherish.androidgpmusic.free.StandIns;
import cherish.androidgpmusic.free.database.local.DBHelper;
import cherish.androidgpmusic.free.database.local.bean.Folder;
import cherish.androidgpmusic.free.home.HomeChannel;
import cherish.androidgpmusic.free.module.ArtistBean;
import cherish.androidgpmusic.free.module.MusicBean;
import cherish.androidgpmusic.free.player.YTService;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ArtistAndChannelTest {
    /**
     * Holds the empty catalogue file written by the artist test; JUnit deletes it after each test.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        StandIns.up();
    }

    /**
     * Measures and lays out the list at exactly 1000 by 3000 pixels. Without a layout pass the
     * RecyclerView binds no rows, and findViewHolderForAdapterPosition returns null for rows
     * outside that height.
     */
    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 3000);
        return list;
    }

    /**
     * Lays the list out on every call, so a title can be read right after the adapter changes. A
     * position past the laid-out height gives a null holder and a NullPointerException.
     */
    private static String title(RecyclerView list, int position) {
        return ((TextView) laidOut(list).findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.title_tv)).getText().toString();
    }

    /**
     * Builds a new activity on each call, passing the artist as the "artist" extra. The artist's
     * id is also the unique id that the saved folder is looked up by below.
     */
    private static NewArtistListActivity openArtist() {
        ArtistBean calm = new ArtistBean();
        calm.setId("/m/calm");
        calm.setTitle("Calm Cats");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewArtistListActivity.class).putExtra("artist", calm);
        return Robolectric.buildActivity(NewArtistListActivity.class, intent).setup().get();
    }

    @Test
    public void artistTracksComeFromTheChartsThenFromTheCache() throws Exception {
        NewArtistListActivity artist = openArtist();
        RecyclerView list = artist.findViewById(R.id.rv_content);
        // Loading finishes on other threads, so the test polls the main looper for up to about
        // five seconds until the adapter has two rows.
        assertTrue(StandIns.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2));
        assertEquals("Lofi Study Night", title(list, 0));

        laidOut(list).findViewHolderForAdapterPosition(1).itemView.performClick();
        // A tap is checked through the service intent it starts: its ARG_VIDEO extra carries the
        // MusicBean, and row 1 must be lofi01.
        MusicBean played = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getParcelableExtra(YTService.ARG_VIDEO);
        assertEquals("lofi01", played.getVideoId());

        // Saving must store a folder under the artist id with db type "artist" and the artist's
        // title as its name.
        shadowOf(artist).clickMenuItem(R.id.menu_save);
        Folder saved = DBHelper.getFolderByUniqueId("/m/calm");
        assertEquals("artist", saved.getDb_type());
        assertEquals("Calm Cats", saved.getFolder_name());

        File empty = temp.newFile("empty.json");
        Files.write(empty.toPath(), "{\"tracks\": [], \"playlists\": [], \"artists\": []}".getBytes(StandardCharsets.UTF_8));
        // The catalogue setting now points at a file with no tracks, playlists or artists. The
        // second screen can show the two tracks only if they come from what the first visit
        // stored.
        System.setProperty("youtube.catalog", empty.getAbsolutePath());
        RecyclerView again = openArtist().findViewById(R.id.rv_content);
        // There is no await here: the stored rows must be in the adapter as soon as setup returns.
        assertEquals(2, again.getAdapter().getItemCount());
        assertEquals("Lofi Study Night", title(again, 0));
    }

    @Test
    public void channelListsItsVideos() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChannelActivity.class)
                .putExtra("HomeChannel", new HomeChannel("UCchill", "Chill Dogs"));
        ChannelActivity channel = Robolectric.buildActivity(ChannelActivity.class, intent).setup().get();
        RecyclerView list = channel.findViewById(R.id.rv_content);
        // The check needs only at least five rows, so extra videos in the test data still pass;
        // row 0 must be the one that plays lofi03.
        assertTrue(StandIns.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 5));
        assertEquals("Lofi Morning Tea", title(list, 0));
        laidOut(list).findViewHolderForAdapterPosition(0).itemView.performClick();
        MusicBean played = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getParcelableExtra(YTService.ARG_VIDEO);
        assertEquals("lofi03", played.getVideoId());
    }
}
