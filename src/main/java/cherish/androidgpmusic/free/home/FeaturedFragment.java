/*
 * Builds the discover tab. load fetches a JSON file from Firebase Storage, Gson turns it into a
 * DiscoverModule, and addSection stacks a title and a list into the sections layout for the
 * genres, the country charts and the spotlight playlists. Tapping a genre opens
 * GenresLoadActivity, any other playlist opens TopListActivity, and a section's "more" opens
 * FirebasePageLoadActivity with a collection name. load and addSection are static and work on any
 * view that has the progress_bar, error and sections ids.
 */
package cherish.androidgpmusic.free.home;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cherish.androidgpmusic.free.R;
import cherish.androidgpmusic.free.activity.FirebasePageLoadActivity;
import cherish.androidgpmusic.free.activity.GenresLoadActivity;
import cherish.androidgpmusic.free.activity.TopListActivity;
import cherish.androidgpmusic.free.adapter.NewTopListAdapter;
import cherish.androidgpmusic.free.adapter.listener.ItemListener;
import cherish.androidgpmusic.free.module.DiscoverModule;
import cherish.androidgpmusic.free.module.PlaylistBean;

import com.google.firebase.storage.FirebaseStorage;
import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;

/**
 * The discover tab: the genres, the countries' charts and the spotlight playlists of the
 * catalogue file music/discover/discover.json. A genre opens its playlists, a playlist its tracks,
 * and "more" the whole genres or countries collection.
 */
public class FeaturedFragment extends SectionsFragment {
    public static FeaturedFragment newInstance() {
        return new FeaturedFragment();
    }

    @Override
    public void fetchData() {
        // mView is set in SectionsFragment.onCreateView, so this must run after the view exists.
        load(mView, "music/discover/discover.json", json -> {
            DiscoverModule discover = new Gson().fromJson(json, DiscoverModule.class);
            LinearLayout sections = mView.findViewById(R.id.sections);
            // The genres adapter overrides the listener's click so the playlist goes to
            // GenresLoadActivity in the ARG_HOME_PLAYLIST extra, instead of opening its tracks.
            addSection(sections, getString(R.string.genres), () -> openAll("genres"),
                    new NewTopListAdapter<>(getContext(), discover.getGenres(), 0, new PlaylistListener() {
                        @Override
                        public void onItemClick(PlaylistBean item) {
                            startActivity(new Intent(getContext(), GenresLoadActivity.class).putExtra("ARG_HOME_PLAYLIST", item));
                        }
                    }));
            addSection(sections, getString(R.string.top_countries), () -> openAll("country"),
                    new NewTopListAdapter<>(getContext(), discover.getTop_country(), 0, new PlaylistListener()));
            // A null "more" hides the link, so the spotlight section has none.
            addSection(sections, getString(R.string.spotlight), null,
                    new NewTopListAdapter<>(getContext(), discover.getSpotlight_square(), 0, new PlaylistListener()));
        });
    }

    private void openAll(String dbName) {
        // The db_name extra names the collection to load; the callers pass genres or country.
        startActivity(new Intent(getContext(), FirebasePageLoadActivity.class).putExtra("db_name", dbName));
    }

    /**
     * Reads a catalogue file into the sections, with the spinner while it loads and the error
     * text, which retries when tapped, when it fails.
     */
    public static void load(View view, String path, JsonConsumer show) {
        View progress = view.findViewById(R.id.progress_bar);
        View error = view.findViewById(R.id.error);
        // Reset before each fetch. Clearing the sections keeps a retry from adding the same
        // sections twice.
        progress.setVisibility(View.VISIBLE);
        error.setVisibility(View.GONE);
        ((LinearLayout) view.findViewById(R.id.sections)).removeAllViews();
        // With Long.MAX_VALUE as the size limit, a file of any size is read whole into memory.
        // Listeners added without an executor run on the main thread, so they may touch the views.
        FirebaseStorage.getInstance().getReference().child(path).getBytes(Long.MAX_VALUE)
                .addOnSuccessListener(bytes -> {
                    // an answer that comes after the fragment has left changes nothing
                    if (!FragmentManager.findFragment(view).isAdded()) {
                        return;
                    }
                    progress.setVisibility(View.GONE);
                    // The bytes are decoded as UTF-8 before the caller parses them.
                    show.accept(new String(bytes, StandardCharsets.UTF_8));
                })
                .addOnFailureListener(e -> {
                    // Leaves the sections empty; the click on the error view, set in
                    // SectionsFragment, calls fetchData to try again.
                    progress.setVisibility(View.GONE);
                    error.setVisibility(View.VISIBLE);
                });
    }

    /**
     * Receives the file's text on the main thread.
     */
    public interface JsonConsumer {
        void accept(String json);
    }

    /**
     * A titled list; "more" shows only where there is more to open.
     */
    public static void addSection(LinearLayout sections, String title, Runnable more, RecyclerView.Adapter<?> adapter) {
        // Inflated with attachToRoot false and added below, so each header and its list go in as a
        // pair, in call order.
        View header = LayoutInflater.from(sections.getContext()).inflate(R.layout.section_header, sections, false);
        ((TextView) header.findViewById(R.id.tv_title)).setText(title);
        View moreView = header.findViewById(R.id.tv_more);
        if (more == null) {
            moreView.setVisibility(View.GONE);
        } else {
            moreView.setOnClickListener(v -> more.run());
        }
        RecyclerView list = new RecyclerView(sections.getContext());
        list.setLayoutManager(new LinearLayoutManager(sections.getContext()));
        // Nested scrolling is off, so the list runs no nested scroll of its own inside the
        // sections.
        list.setNestedScrollingEnabled(false);
        list.setAdapter(adapter);
        sections.addView(header);
        sections.addView(list);
    }

    /**
     * Opens a tapped playlist in TopListActivity.
     */
    private class PlaylistListener implements ItemListener<PlaylistBean> {
        /**
         * Non-static so it can use the fragment's context; getContext returns null once the
         * fragment is detached.
         */
        @Override
        public void onItemClick(PlaylistBean item) {
            TopListActivity.actionStart(getContext(), item);
        }
    }
}
