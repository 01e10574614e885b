/*
 * Loads a channel's videos page as JSON, turns each entry into a track with
 * SearchVideo.parseVideo, and shows the tracks through NewTopListAdapter. The request starts when
 * the view is created. Its result is applied through view.post, which hides the progress bar and
 * then either fills the list or shows a network error.
 */
package cherish.androidgpmusic.free.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cherish.androidgpmusic.free.R;
import cherish.androidgpmusic.free.adapter.NewTopListAdapter;
import cherish.androidgpmusic.free.adapter.listener.TrackListener;
import cherish.androidgpmusic.free.dialog.ToastUtil;
import cherish.androidgpmusic.free.module.MusicBean;
import cherish.androidgpmusic.free.net.OkHttpUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;

/**
 * The videos of a YouTube channel; a tap plays the channel's list from that video.
 */
public class SearchResultForChannel extends Fragment {
    /**
     * Final and shared with both the adapter and the TrackListener, so results are added into this
     * list rather than replacing it.
     */
    private final List<MusicBean> mList = new ArrayList<>();

    public static SearchResultForChannel newInstance(String channelId) {
        Bundle args = new Bundle();
        args.putString("ARG_CHANNEL", channelId);
        SearchResultForChannel fragment = new SearchResultForChannel();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the same layout as SearchVideo: a progress bar over the list.
        View view = inflater.inflate(R.layout.fragment_searc_result, container, false);
        ProgressBar progressBar = view.findViewById(R.id.progress_bar);
        RecyclerView list = view.findViewById(R.id.rv_content);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(new NewTopListAdapter<>(getContext(), mList, 0, new TrackListener(this, mList)));
        OkHttpUtil.request("https://www.youtube.com/channel/" + requireArguments().getString("ARG_CHANNEL") + "/videos?pbj=1", new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                view.post(() -> {
                    progressBar.setVisibility(View.GONE);
                    ToastUtil.showMessage(getString(R.string.network_failed));
                });
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // Collected apart from mList, so a parse error partway through adds nothing to the
                // screen.
                List<MusicBean> videos = new ArrayList<>();
                try {
                    JSONArray items = TopListFragment.browseItems(response.body().string());
                    for (int i = 0; i < items.length(); i++) {
                        // Every entry must hold a videoRenderer. An entry without one throws and
                        // fails the whole page.
                        videos.add(SearchVideo.parseVideo(items.getJSONObject(i).getJSONObject("videoRenderer"), "ownerText"));
                    }
                } catch (Exception e) {
                    // Parse errors take the same path as network errors: the spinner is hidden and
                    // a toast is shown.
                    onFailure(call, new IOException(e));
                    return;
                }
                // view.post runs the UI changes on the main thread, and mList is only changed
                // there.
                view.post(() -> {
                    progressBar.setVisibility(View.GONE);
                    mList.addAll(videos);
                    list.getAdapter().notifyDataSetChanged();
                });
            }
        });
        return view;
    }
}
