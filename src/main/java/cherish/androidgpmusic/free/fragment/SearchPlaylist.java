/*
 * Shows playlist results for a search query as a list that loads more pages as the user scrolls.
 * fetchData sends a GET for the first page of results. Each later page is a JSON POST that carries
 * the continuation token and Referer remembered from the first request. Both requests end in
 * ParseData on an OkHttp worker thread, which pulls out the playlist items and the next token. It
 * then hands the page to the UI thread, which appends it to mDataList and builds or refreshes the
 * adapter. Scrolling onto the loading row asks for the next page while isLoading is false and
 * mNextToken is set. Any failed request goes through loadingErrorPrompt.
 */
package cherish.androidgpmusic.free.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cherish.androidgpmusic.free.R;
import cherish.androidgpmusic.free.activity.TopListActivity;
import cherish.androidgpmusic.free.adapter.LoadState;
import cherish.androidgpmusic.free.adapter.LoadingAdapter;
import cherish.androidgpmusic.free.adapter.holder.LoadingHolder;
import cherish.androidgpmusic.free.adapter.listener.ItemListener;
import cherish.androidgpmusic.free.app.AppContext;
import cherish.androidgpmusic.free.module.PlaylistBean;
import cherish.androidgpmusic.free.retrofit.YConfig;
import cherish.androidgpmusic.free.sp.SuperSp;
import cherish.androidgpmusic.free.util.ConstantStringForSearchBody;

import com.example.lib_ads.AdUtils;
import com.example.lib_ads.AdmobInterstitialSingleton;
import com.example.lib_ads.AdmobListener;
import com.google.android.material.snackbar.Snackbar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchPlaylist extends BaseFragment {

    RecyclerView mRvContent;
    ProgressBar mProgressBar;

    /**
     * Built by initRecyclerView when the first page of a view is parsed, and reset to null in
     * onCreateView. Its loading row is what the scroll listener watches to start paging.
     */
    LoadingAdapter mLoadingAdapter;
    /**
     * Set to empty after a page with items, and to YConfig.NO_MORE_PAGE after an empty page or
     * when no token remains. initRecyclerView switches the footer to NO_RESULT when it holds
     * NO_MORE_PAGE.
     */
    private String mCurrentPageToken = "";
    /**
     * Read from the arguments in onCreate and stored back lowercased before the first request.
     */
    String mQueryKey;

    /**
     * Holds every item shown so far, in page order. The adapter is given this same list, and it is
     * only appended to on the UI thread.
     */
    private List<PlaylistBean> mDataList = new ArrayList<>();

    /**
     * Read once when the fragment instance is built, then added as the key parameter of every
     * next-page request.
     */
    private String mApiKey = SuperSp.getYoutubeApiKey(AppContext.getAppContext());
    /**
     * Set by the first-page interceptor from the first request URL it sees, then sent as the
     * Referer header of each next-page request. onCreateView does not clear it.
     */
    private String mReferer;
    /**
     * Continuation token from the last parsed page; null when that page had none (the last page) or
     * failed to parse, which stops paging.
     */
    private String mNextToken;
    /**
     * Keeps the scroll listener from starting a page request while another is running. It is
     * cleared on the UI thread after a page is parsed or fails.
     */
    private boolean isLoading;


    /**
     * Stores the query under ARG_QUERY_KEY so that onCreate can read it back, including when the
     * system recreates the fragment from its arguments.
     */
    public static SearchPlaylist newInstance(String queryKey) {
        SearchPlaylist fragment = new SearchPlaylist();
        Bundle args = new Bundle();
        args.putString("ARG_QUERY_KEY", queryKey);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mQueryKey = getArguments().getString("ARG_QUERY_KEY");
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_searc_result, container, false);
        this.mProgressBar = view.findViewById(R.id.progress_bar);
        this.mRvContent = view.findViewById(R.id.rv_content);
        // A recreated view starts with an empty list, and its first page builds a new adapter for
        // it.
        mDataList.clear();
        mLoadingAdapter = null;


        return view;
    }

    @Override
    public void fetchData() {
        // Each call starts again from the first page.
        loadFirstResult();
    }

    public void loadFirstResult() {
        // Set before the request so that the scroll listener cannot start a second one until
        // ParseData or loadingErrorPrompt clears the flag on the UI thread.
        isLoading = true;
        LoadFirstPageData();
    }

    public void loadNextResult() {
        isLoading = true;
        LoadNextPageData();
    }

    private void LoadFirstPageData() {
        // The lowercased query replaces mQueryKey, so later calls see the lowercased text.
        mQueryKey = mQueryKey.toLowerCase();
        // The query is percent-encoded whole. For example, "Drum & Bass" becomes
        // "drum%20%26%20bass".
        String url = "https://www.youtube.com/results?search_query=" + Uri.encode(mQueryKey) + "&sp=EgIQAw%253D%253D&pbj=1";

        // Remembers the first request URL so later pages can send it as Referer
        Interceptor refererInterceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                // Only the first URL is kept. A later first-page load, such as one after the view
                // is recreated, keeps sending the older Referer.
                if (mReferer == null) {
                    mReferer = request.url().toString();
                }
                Log.d("SearchPlaylist", mReferer);

                return chain.proceed(request);
            }
        };


        // A new client is built for each call. The interceptor is added only here, so only
        // first-page requests can set mReferer.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(refererInterceptor)
                .build();

        Request request = new Request.Builder()
                .addHeader("Connection", "Keep-Alive")
                .addHeader("User-Agent", "Mozilla/5.0 (Windows NT 10.0; WOW64; rv:68.0) Gecko/20100101 Firefox/68.0")
                .addHeader("X-YouTube-Client-Name", "1")
                .addHeader("X-YouTube-Client-Version", "2.20200214.04.00")
                .url(url)
                .build();
        // enqueue runs these callbacks on an OkHttp background thread, which is why ParseData and
        // loadingErrorPrompt post their UI work with runOnUiThread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                loadingErrorPrompt(e);
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // Only a 2xx response is parsed. Any other status fails like the network does.
                if (response.isSuccessful()) {
                    String json = response.body().string();
                    if (json != null) {
                        ParseData(json, true);
                    }
                } else {
                    response.close();
                    loadingErrorPrompt(new IOException("HTTP " + response.code()));
                }
            }
        });
    }

    /**
     * Posts the token from the last parsed page as a JSON body. It needs a first page to have set
     * mNextToken and mReferer. The scroll listener that calls it exists only after a first page
     * has been parsed, and it calls only while mNextToken is not null.
     */
    private void LoadNextPageData() {


        String url = "https://www.youtube.com/youtubei/v1/search?key=" + mApiKey;
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), ConstantStringForSearchBody.getPlayListBody(mNextToken));
        // A plain client without the interceptor, so next-page calls leave mReferer as it is.
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .addHeader("Connection", "Keep-Alive")
                .addHeader("Host", "www.youtube.com")

                .addHeader("Referer", mReferer)
                .addHeader("User-Agent", "Mozilla/5.0 (Windows NT 10.0; WOW64; rv:68.0) Gecko/20100101 Firefox/68.0")
                .addHeader("X-YouTube-Client-Name", "1")
                .addHeader("X-YouTube-Client-Version", "2.20200214.04.00")
                .post(body)
                .url(url)
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                loadingErrorPrompt(e);
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // Status is handled as on the first page: a non-2xx response is closed and
                // reported as an IOException that carries the code, for example "HTTP 403".
                if (response.isSuccessful()) {
                    String json = response.body().string();
                    ParseData(json, false);
                } else {
                    response.close();
                    loadingErrorPrompt(new IOException("HTTP " + response.code()));
                }

            }
        });

    }

    /**
     * Parses one page of JSON and publishes it. isFirstLoad selects where the sections sit: the
     * first page nests them under response.contents, while later pages hold them in the first
     * appendContinuationItemsAction. In both cases section 0 holds the items and section 1 holds
     * the continuation token. mNextToken is cleared first, so a parse failure before the token is
     * read ends paging.
     */
    private void ParseData(String json, boolean isFirstLoad) {
        mNextToken = null;
        // Starts empty so that a failed parse gives zero items, and the page is then treated as
        // the last one.
        JSONArray playlists = new JSONArray();
        List<PlaylistBean> dataSet = new ArrayList<>();

        //Get ItemRendered from json

        if (isFirstLoad) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                JSONArray contents = jsonObject.getJSONObject("response")
                        .getJSONObject("contents")
                        .getJSONObject("twoColumnSearchResultsRenderer")
                        .getJSONObject("primaryContents")
                        .getJSONObject("sectionListRenderer")
                        .getJSONArray("contents");
                // If the items are read but section 1 has no continuation renderer, the items are
                // still kept while mNextToken stays null.
                playlists = contents.getJSONObject(0).getJSONObject("itemSectionRenderer").getJSONArray("contents");
                JSONObject continuationCommand = contents.getJSONObject(1)
                        .getJSONObject("continuationItemRenderer")
                        .getJSONObject("continuationEndpoint")
                        .getJSONObject("continuationCommand");
                mNextToken = continuationCommand.getString("token");
                System.out.println("Next Token: " + mNextToken);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                JSONObject jsonObject = new JSONObject(json);
                JSONArray onResponseReceivedCommands = jsonObject.getJSONArray("onResponseReceivedCommands");
                JSONArray contents = onResponseReceivedCommands.getJSONObject(0)
                        .getJSONObject("appendContinuationItemsAction")
                        .getJSONArray("continuationItems");
                playlists = contents.getJSONObject(0).getJSONObject("itemSectionRenderer").getJSONArray("contents");
                JSONObject continuationCommand = contents.getJSONObject(1)
                        .getJSONObject("continuationItemRenderer")
                        .getJSONObject("continuationEndpoint")
                        .getJSONObject("continuationCommand");
                mNextToken = continuationCommand.getString("token");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        //Parse Each Item
        for (int i = 0; i < playlists.length(); i++) {
            String id = null;
            String title = "";
            String desc = "";
            String thumbnail = "";

            // A missing field stops filling this item. Because contentId is read last, id stays
            // null whenever an earlier field is missing, and such an item is left out.
            try {
                JSONObject videoRendered = playlists.getJSONObject(i).getJSONObject("lockupViewModel");
                title = videoRendered
                        .getJSONObject("metadata")
                        .getJSONObject("lockupMetadataViewModel")
                        .getJSONObject("title")
                        .getString("content");

                JSONObject thumbnailRendered = videoRendered.getJSONObject("contentImage")
                        .getJSONObject("collectionThumbnailViewModel")
                        .getJSONObject("primaryThumbnail")
                        .getJSONObject("thumbnailViewModel")
                        .getJSONObject("image");

                JSONArray sources = thumbnailRendered.getJSONArray("sources");
                // Takes the final entry of sources. With three sources, index 2 is read. An empty
                // array throws here, which leaves id null and drops the item.
                thumbnail = sources.getJSONObject(sources.length() - 1).getString("url");

                // The description is the first part of the first metadata row.
                desc = videoRendered.getJSONObject("metadata")
                        .getJSONObject("lockupMetadataViewModel")
                        .getJSONObject("metadata")
                        .getJSONObject("contentMetadataViewModel")
                        .getJSONArray("metadataRows")
                        .getJSONObject(0)
                        .getJSONArray("metadataParts")
                        .getJSONObject(0)
                        .getJSONObject("text")
                        .getString("content");
                id = videoRendered.getString("contentId");

            } catch (Exception e) {
                Log.e("playlistparser", " for e : $e" + e.toString());
            }
            if (id == null) {
                continue;
            }

            // The same contentId serves as both id and playlist id. The count is left empty, and
            // the type marks the bean as a search playlist.
            PlaylistBean playListBean = new PlaylistBean();
            playListBean.setId(id);
            playListBean.setPlaylistId(id);
            playListBean.setTitle(title);
            playListBean.setThumbnail(thumbnail);
            playListBean.setCount("");
            playListBean.setDescription(desc);
            playListBean.setType("search_playlist");
            dataSet.add(playListBean);

        }

        // The page goes into mDataList on the UI thread, where the list reads it. If the fragment
        // is detached, the page is dropped.
        if (isAdded() && getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The page is appended even when it is empty, and the empty case is then
                    // handled by the branch below.
                    mDataList.addAll(dataSet);

                    // A page with items puts a NO_RESULT footer back to LOADING so that scrolling
                    // can fetch more. An empty page marks the end with NO_MORE_PAGE and a
                    // NO_RESULT footer.
                    if (dataSet.size() > 0) {
                        mCurrentPageToken = "";
                        if (SearchPlaylist.this.mLoadingAdapter != null && SearchPlaylist.this.mLoadingAdapter.getLoadingSate() == LoadState.NO_RESULT)
                            SearchPlaylist.this.mLoadingAdapter.setLoadingSate(LoadState.LOADING);
                    } else {
                        mCurrentPageToken = YConfig.NO_MORE_PAGE;
                        if (SearchPlaylist.this.mLoadingAdapter != null && SearchPlaylist.this.mLoadingAdapter.getLoadingSate() != LoadState.NO_RESULT)
                            SearchPlaylist.this.mLoadingAdapter.setLoadingSate(LoadState.NO_RESULT);
                    }
                    // Cleared before initRecyclerView, so the scroll listener can start the next
                    // request as soon as the loading row is visible.
                    isLoading = false;
                    initRecyclerView();
                }
            });

        }
    }

    /**
     * On the first call after a view is created, builds the adapter and wires up the RecyclerView.
     * On later calls it hands the grown mDataList to the existing adapter. It touches views, so it
     * runs on the UI thread, where ParseData posts it.
     */
    private void initRecyclerView() {
        if (mLoadingAdapter == null) {
            // Tapping an item opens TopListActivity with the bean. When
            // AdUtils.getRandomBoolean(50) returns true, it also shows an interstitial.
            this.mLoadingAdapter = new LoadingAdapter<>(getContext(), this.mRvContent, new ItemListener<PlaylistBean>() {
                @Override
                public void onItemClick(PlaylistBean data) {
                    TopListActivity.actionStart(SearchPlaylist.this.getContext(), data);
                    if (AdUtils.INSTANCE.getRandomBoolean(50)) {
                        AdmobInterstitialSingleton.Companion.getInstance(getActivity(), new AdmobListener() {
                            @Override
                            public void failed() {

                            }

                            @Override
                            public void success() {

                            }

                            @Override
                            public void onAdClicked() {

                            }

                            @Override
                            public void onAdClosed() {

                            }
                        }).showInterstitialNow();
                    }
                }

                @Override
                public void onMoreItemClick(PlaylistBean data) {

                }

                @Override
                public void onLoadingClick(LoadState state) {

                }

                @Override
                public void onFavoriteClick(boolean isLiked, PlaylistBean data) {

                }
            });
            this.mLoadingAdapter.setItemLayoutId(R.layout.playlist_item_playlist);
            this.mLoadingAdapter.setEnableAd(true, 0);
            this.mLoadingAdapter.setDataList(this.mDataList);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            // Without a RecyclerView the adapter is still kept, but no scroll listener is added,
            // so no further page is requested.
            if (this.mRvContent != null) {
                mRvContent.setAdapter(this.mLoadingAdapter);
                this.mRvContent.setLayoutManager(layoutManager);
                // Added once per adapter. Because onCreateView nulls the adapter, each new view
                // gets its own listener.
                this.mRvContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        int lastVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                        // Paging starts only when the last visible row is the loading holder and
                        // no request is running. When no token is left, the footer is switched to
                        // NO_RESULT instead.
                        if (SearchPlaylist.this.mRvContent.findViewHolderForAdapterPosition(lastVisibleItemPosition) instanceof LoadingHolder && !isLoading) {
                            if (mNextToken != null) {
                                loadNextResult();
                            } else {
                                mCurrentPageToken = YConfig.NO_MORE_PAGE;
                                if (SearchPlaylist.this.mLoadingAdapter != null && SearchPlaylist.this.mLoadingAdapter.getLoadingSate() != LoadState.NO_RESULT) {
                                    SearchPlaylist.this.mLoadingAdapter.setLoadingSate(LoadState.NO_RESULT);
                                }
                            }
                        }
                    }
                });
            }
        } else {
            this.mLoadingAdapter.setDataList(this.mDataList);
        }
        // Checked on both paths, so an empty first page shows the end footer even though its
        // adapter was only just created.
        if (YConfig.NO_MORE_PAGE.equals(mCurrentPageToken)) {
            if (SearchPlaylist.this.mLoadingAdapter != null && SearchPlaylist.this.mLoadingAdapter.getLoadingSate() != LoadState.NO_RESULT) {
                SearchPlaylist.this.mLoadingAdapter.setLoadingSate(LoadState.NO_RESULT);
            }
        }
        // Hidden once any page, empty or not, has been applied.
        if (this.mProgressBar != null) {
            this.mProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Reports a failed request on the UI thread. It clears isLoading so that scrolling to the
     * footer can retry with the same mNextToken, which only ParseData changes. It also shows a
     * network-failed Snackbar and sets the footer to FAILED.
     */
    private void loadingErrorPrompt(Throwable e) {
        if (getActivity() != null) {
            this.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    isLoading = false;
                    // Exceptions here, for example from Snackbar.make when it finds no suitable
                    // parent view, are printed rather than thrown.
                    try {
                        Snackbar.make(mRvContent, R.string.network_failed, Snackbar.LENGTH_SHORT)
                                .show();
                        if (SearchPlaylist.this.mLoadingAdapter != null) {
                            SearchPlaylist.this.mLoadingAdapter.setLoadingSate(LoadState.FAILED);
                        }
                        if (SearchPlaylist.this.mProgressBar != null) {
                            SearchPlaylist.this.mProgressBar.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
