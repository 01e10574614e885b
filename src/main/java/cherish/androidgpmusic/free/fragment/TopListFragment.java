/*
 * Shows a playlist's tracks in a list and plays or saves them. onCreateView picks the source in
 * this order: the tracks bundled in the PlaylistBean argument, else the tracks of the local folder
 * whose unique id is the playlist's id, else the first page fetched from YouTube by the playlist's
 * playlistId and parsed off the main thread. Every source ends in show, which refills mList in
 * place. The adapter, the TrackListener and the play and save methods all read that same list. A
 * pending request is disposed in onDestroyView.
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
import cherish.androidgpmusic.free.database.local.DBHelper;
import cherish.androidgpmusic.free.database.local.bean.Folder;
import cherish.androidgpmusic.free.dialog.ToastUtil;
import cherish.androidgpmusic.free.module.MusicBean;
import cherish.androidgpmusic.free.module.PlaylistBean;
import cherish.androidgpmusic.free.player.YTService;
import cherish.androidgpmusic.free.retrofit.YConfig;
import cherish.androidgpmusic.free.util.TopListService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * The tracks of a playlist: those it comes with, else those saved with it, else YouTube's
 * playlist of that id.
 */
public class TopListFragment extends Fragment {
    /**
     * Shared by reference with the adapter and TrackListener, so it is only cleared and refilled,
     * never replaced.
     */
    private final List<MusicBean> mList = new ArrayList<>();
    private PlaylistBean mPlaylist;
    private RecyclerView mRecyclerView;
    private ProgressBar mProgressBar;
    /**
     * Set only when the tracks are fetched from the network and null otherwise, which is why
     * onDestroyView checks it.
     */
    private Disposable mRequest;

    public static TopListFragment newInstance(PlaylistBean playlist) {
        Bundle args = new Bundle();
        // The key must match the one onCreateView reads back.
        args.putParcelable("ARG_PLAYLIST", playlist);
        TopListFragment fragment = new TopListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // requireArguments throws when the fragment was built without arguments, so the fragment
        // must come from newInstance; mPlaylist stays null until this line runs.
        mPlaylist = requireArguments().getParcelable("ARG_PLAYLIST");
        View view = inflater.inflate(R.layout.fragment_searc_result, container, false);
        mProgressBar = view.findViewById(R.id.progress_bar);
        mRecyclerView = view.findViewById(R.id.rv_content);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(new NewTopListAdapter<>(getContext(), mList, 0, new TrackListener(this, mList)));
        // Folders are found by the playlist's id, while the network request below uses its
        // playlistId.
        Folder saved = DBHelper.getFolderByUniqueId(mPlaylist.getId());
        if (!mPlaylist.getMusicBeanList().isEmpty()) {
            show(mPlaylist.getMusicBeanList());
        } else if (saved != null && !DBHelper.getVideoByFolder(saved).isEmpty()) {
            show(DBHelper.getVideoByFolder(saved));
        } else {
            // A JSONException thrown in parsePlaylist reaches the error callback just as a network
            // failure does, so a page with another layout ends in the failure toast.
            mRequest = new Retrofit.Builder().baseUrl(YConfig.BASE_URL)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build().create(TopListService.class)
                    .getFirstPage(mPlaylist.getPlaylistId(), 1)
                    .map(TopListFragment::parsePlaylist)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::show, error -> {
                        mProgressBar.setVisibility(View.GONE);
                        ToastUtil.showMessage(getString(R.string.network_failed));
                    });
        }
        return view;
    }

    /**
     * Copies into mList instead of keeping the given list, so the adapter's reference stays valid;
     * an empty list still hides the spinner and shows nothing.
     */
    private void show(List<MusicBean> tracks) {
        mList.clear();
        mList.addAll(tracks);
        mProgressBar.setVisibility(View.GONE);
        mRecyclerView.getAdapter().notifyDataSetChanged();
    }

    /**
     * The tracks of a playlist page of YouTube.
     */
    static List<MusicBean> parsePlaylist(String json) throws Exception {
        List<MusicBean> tracks = new ArrayList<>();
        // Takes the first item of the section as the playlist's renderer; a renderer whose
        // contents array is empty gives an empty list.
        JSONArray items = browseItems(json).getJSONObject(0).getJSONObject("playlistVideoListRenderer").getJSONArray("contents");
        for (int i = 0; i < items.length(); i++) {
            tracks.add(SearchVideo.parseVideo(items.getJSONObject(i).getJSONObject("playlistVideoRenderer"), "shortBylineText"));
        }
        return tracks;
    }

    /**
     * The items of the first section of a YouTube browse page (a playlist's, a channel's).
     */
    static JSONArray browseItems(String json) throws Exception {
        // Every step is fixed: the first tab and the first section. A missing key throws
        // JSONException instead of returning null.
        return new JSONObject(json).getJSONObject("response").getJSONObject("contents")
                .getJSONObject("twoColumnBrowseResultsRenderer").getJSONArray("tabs").getJSONObject(0)
                .getJSONObject("tabRenderer").getJSONObject("content").getJSONObject("sectionListRenderer")
                .getJSONArray("contents").getJSONObject(0).getJSONObject("itemSectionRenderer").getJSONArray("contents");
    }

    /**
     * YTService.playAll works on a copy and does nothing on an empty list, so a call before the
     * tracks arrive plays nothing.
     */
    public void playAllMusicOrder() {
        YTService.playAll(requireContext(), mList, false);
    }

    public void playAllMusicShuffle() {
        YTService.playAll(requireContext(), mList, true);
    }

    /**
     * Keeps the tracks in the folder that the screen has just saved for this playlist.
     */
    public void saveToMyMusic() {
        // With no folder for the playlist's id, nothing is saved.
        Folder folder = DBHelper.getFolderByUniqueId(mPlaylist.getId());
        if (folder != null) {
            for (MusicBean bean : mList) {
                DBHelper.saveToFolder(bean, folder);
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Disposing keeps a late answer from calling show or getString after the view is gone.
        if (mRequest != null) {
            mRequest.dispose();
        }
        super.onDestroyView();
    }
}
