/*
 * Runs a YouTube video search for the query given in the arguments and pages through the results.
 * fetchData, called once the view exists, requests the first results page. Later pages are
 * requested by the scroll listener when the loading row at the end comes into view, using the
 * continuation token from the previous reply. Each reply is parsed on the network thread into a
 * page of tracks and a next token, then applied on the UI thread. isLoading and mNextToken are
 * shared between the listener and these callbacks, and together they decide whether another page
 * may be requested.
 */
package cherish.androidgpmusic.free.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cherish.androidgpmusic.free.R;
import cherish.androidgpmusic.free.adapter.LoadState;
import cherish.androidgpmusic.free.adapter.LoadingAdapter;
import cherish.androidgpmusic.free.adapter.holder.LoadingHolder;
import cherish.androidgpmusic.free.adapter.listener.ItemListener;
import cherish.androidgpmusic.free.app.AppContext;
import cherish.androidgpmusic.free.dialog.BottomMoreDialog;
import cherish.androidgpmusic.free.module.MusicBean;
import cherish.androidgpmusic.free.player.QueueLab;
import cherish.androidgpmusic.free.player.YTService;
import cherish.androidgpmusic.free.sp.SuperSp;
import cherish.androidgpmusic.free.util.ConstantStringForSearchBody;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The "Music" tab of the search results: the videos that the results page finds for the query,
 * page after page as the list scrolls to its end. A tap plays the track; "more" opens its sheet.
 */
public class SearchVideo extends BaseFragment {
    /** The results-page filter for videos. */
    private static final String VIDEO_FILTER = "EgIQAQ%253D%253D";
    private static final OkHttpClient CLIENT = new OkHttpClient();
    /**
     * Holds all pages so far, in order; the adapter is handed this same list after each page.
     */
    private final List<MusicBean> mDataList = new ArrayList<>();
    private LoadingAdapter<MusicBean> mAdapter;
    private ProgressBar mProgressBar;
    private String mQueryKey;
    /**
     * Null before the first reply and after the last page. While it is null, scrolling requests
     * nothing.
     */
    private String mNextToken;
    /**
     * Set when a request starts and cleared on the UI thread when it ends, whether it succeeded or
     * failed, so one burst of scrolling sends only one request.
     */
    private boolean isLoading;

    public static SearchVideo newInstance(String queryKey) {
        Bundle args = new Bundle();
        args.putString("ARG_QUERY_KEY", queryKey);
        SearchVideo fragment = new SearchVideo();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mQueryKey = requireArguments().getString("ARG_QUERY_KEY");
        View view = inflater.inflate(R.layout.fragment_searc_result, container, false);
        mProgressBar = view.findViewById(R.id.progress_bar);
        RecyclerView list = view.findViewById(R.id.rv_content);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new LoadingAdapter<>(getContext(), list, new ItemListener<MusicBean>() {
            @Override
            public void onItemClick(MusicBean item) {
                QueueLab.getQueueLab().addMusicToQueue(item);
                YTService.start(requireContext(), item);
            }

            @Override
            public void onMoreItemClick(MusicBean item) {
                BottomMoreDialog.newInstance(item, false).show(getChildFragmentManager(), "dialog");
            }
        });
        mAdapter.setItemLayoutId(R.layout.recommend_list_item);
        mAdapter.setDataList(mDataList);
        list.setAdapter(mAdapter);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Fires on every scroll step. It sends the next-page request only when the footer
                // LoadingHolder is the last visible row, no request is running, and a token is
                // available.
                int last = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                if (recyclerView.findViewHolderForAdapterPosition(last) instanceof LoadingHolder && !isLoading && mNextToken != null) {
                    load(new Request.Builder()
                            .url("https://www.youtube.com/youtubei/v1/search?key=" + SuperSp.getYoutubeApiKey(AppContext.getAppContext()))
                            .post(RequestBody.create(ConstantStringForSearchBody.getPlayListBody(mNextToken), MediaType.parse("application/json")))
                            .build(), false);
                }
            }
        });
        return view;
    }

    @Override
    public void fetchData() {
        try {
            // The query is lowercased and URL-encoded first, so "Lo Fi" is sent as lo+fi.
            load(new Request.Builder()
                    .url("https://www.youtube.com/results?search_query=" + URLEncoder.encode(mQueryKey.toLowerCase(), "UTF-8")
                            + "&sp=" + VIDEO_FILTER + "&pbj=1")
                    .addHeader("X-YouTube-Client-Name", "1")
                    .addHeader("X-YouTube-Client-Version", "2.20200214.04.00")
                    .build(), true);
        } catch (IOException e) {
            // URLEncoder.encode can throw UnsupportedEncodingException, which is an IOException,
            // and it shows the failed state like any other error.
            failed();
        }
    }

    private void load(Request request, boolean firstPage) {
        // Set before enqueue, so a scroll during the request can't start a second one.
        isLoading = true;
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                failed();
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                List<MusicBean> page = new ArrayList<>();
                String token = null;
                try {
                    JSONObject json = new JSONObject(response.body().string());
                    // The first page and continuation pages nest their entries differently, and
                    // firstPage picks which path is read.
                    JSONArray contents = firstPage
                            ? json.getJSONObject("response").getJSONObject("contents").getJSONObject("twoColumnSearchResultsRenderer")
                            .getJSONObject("primaryContents").getJSONObject("sectionListRenderer").getJSONArray("contents")
                            : json.getJSONArray("onResponseReceivedCommands").getJSONObject(0)
                            .getJSONObject("appendContinuationItemsAction").getJSONArray("continuationItems");
                    // Only the first entry's item section holds tracks, and entries without a
                    // videoRenderer are skipped.
                    JSONArray items = contents.getJSONObject(0).getJSONObject("itemSectionRenderer").getJSONArray("contents");
                    for (int i = 0; i < items.length(); i++) {
                        JSONObject renderer = items.getJSONObject(i).optJSONObject("videoRenderer");
                        if (renderer != null) {
                            page.add(parseVideo(renderer, "ownerText"));
                        }
                    }
                    // A second entry carries the continuation token. When there is none, token
                    // stays null and paging ends.
                    if (contents.length() > 1) {
                        token = contents.getJSONObject(1).getJSONObject("continuationItemRenderer")
                                .getJSONObject("continuationEndpoint").getJSONObject("continuationCommand").getString("token");
                    }
                } catch (Exception e) {
                    // Any missing key or bad JSON fails the page. mNextToken keeps its old value,
                    // so a later scroll onto the footer retries the same page. After a failed
                    // first page the token is null, so nothing retries.
                    failed();
                    return;
                }
                // Copied to an effectively final local so the lambda can use it.
                String nextToken = token;
                // Skipped when the fragment is no longer attached to an activity.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(() -> {
                        mDataList.addAll(page);
                        mNextToken = nextToken;
                        isLoading = false;
                        mProgressBar.setVisibility(View.GONE);
                        mAdapter.setDataList(mDataList);
                        // A null token shows NO_RESULT at the end of the list. Otherwise the
                        // footer stays LOADING, which is what the scroll listener watches for.
                        mAdapter.setLoadingSate(nextToken == null ? LoadState.NO_RESULT : LoadState.LOADING);
                    });
                }
            }
        });
    }

    private void failed() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                // Clears isLoading so a later scroll can try again.
                isLoading = false;
                mProgressBar.setVisibility(View.GONE);
                mAdapter.setLoadingSate(LoadState.FAILED);
            });
        }
    }

    /**
     * A track from a video renderer of YouTube's pages; byline names the field with the channel.
     */
    static MusicBean parseVideo(JSONObject renderer, String byline) throws Exception {
        // Uses the last thumbnail entry and the first text run of the title and of the byline
        // field. The calls in this fragment and in SearchResultForChannel both pass ownerText. A
        // missing lengthText gives an empty duration, and any other missing field throws.
        JSONArray thumbnails = renderer.getJSONObject("thumbnail").getJSONArray("thumbnails");
        MusicBean bean = new MusicBean();
        bean.setVideoId(renderer.getString("videoId"));
        bean.setTitle(renderer.getJSONObject("title").getJSONArray("runs").getJSONObject(0).getString("text"));
        bean.setThumbnails(thumbnails.getJSONObject(thumbnails.length() - 1).getString("url"));
        bean.setChannelTitle(renderer.getJSONObject(byline).getJSONArray("runs").getJSONObject(0).getString("text"));
        bean.setDuration(renderer.optJSONObject("lengthText") == null ? "" : renderer.getJSONObject("lengthText").getString("simpleText"));
        return bean;
    }
}
