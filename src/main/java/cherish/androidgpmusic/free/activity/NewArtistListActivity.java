/*
 * Shows an artist's top tracks in a list, taken from a cached JSON copy when one exists, or else
 * fetched from a remote charts browse endpoint and parsed. initView reads the artist passed in by
 * actionStart, sets up pull-to-refresh and calls loadData, which either deserializes the cache or
 * calls requestArtist. The network callback hands the parsed list back on the UI thread to
 * initDataView or error. mMusicBeanList is the shared state: each load replaces it, and item
 * clicks plus the shuffle and play-all menu actions rebuild the player queue from it.
 */
package cherish.androidgpmusic.free.activity;

import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cherish.androidgpmusic.free.R;
import cherish.androidgpmusic.free.adapter.LoadState;
import cherish.androidgpmusic.free.adapter.NewTopListAdapter;
import cherish.androidgpmusic.free.adapter.listener.ItemListener;
import cherish.androidgpmusic.free.base.BaseVMActivity;
import cherish.androidgpmusic.free.database.local.DBHelper;
import cherish.androidgpmusic.free.database.local.bean.Folder;
import cherish.androidgpmusic.free.databinding.NewActivityArtistBinding;
import cherish.androidgpmusic.free.dialog.BottomMoreDialog;
import cherish.androidgpmusic.free.download.custom.DownloadUtil;
import cherish.androidgpmusic.free.module.ArtistBean;
import cherish.androidgpmusic.free.module.MusicBean;
import cherish.androidgpmusic.free.player.QueueLab;
import cherish.androidgpmusic.free.player.YTService;
import cherish.androidgpmusic.free.sp.SuperSp;
import cherish.androidgpmusic.free.util.Base64Util;
import cherish.androidgpmusic.free.util.TopChartsUtil;

import com.example.lib_ads.AdUtils;
import com.example.lib_ads.AdmobConfig;
import com.example.lib_ads.AdmobInterstitialSingleton;
import com.example.lib_ads.AdmobListener;
import com.example.lib_ads.AdmobNativeBanner;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class  NewArtistListActivity extends BaseVMActivity<NewActivityArtistBinding> {

    /**
     * A pull-to-refresh sets this so the next loadData skips the cache once and goes to the
     * network; loadData clears it before requesting.
     */
    private boolean isForeRefresh;
    /**
     * Read only by the refresh listener, which dismisses a pull at once while this is true.
     */
    private boolean isLoading;
    /**
     * Time in milliseconds of the last network request, set in requestArtist. It starts at 0, so
     * after a cache-only load the first pull is never throttled.
     */
    private long mLastRefreshTime;
    ArtistBean mArtistBean;
    /**
     * Replaced wholesale by each cache or network load. It may become null when cached JSON has no
     * list, which is why readers check for null before using it.
     */
    List<MusicBean> mMusicBeanList = new ArrayList<>();

    /**
     * The extra key "artist" must match the one initView reads back with getParcelableExtra.
     */
    public static void actionStart(ArtistBean homeChannelItem, Context context) {
        Intent intent = new Intent(context, NewArtistListActivity.class);
        intent.putExtra("artist", homeChannelItem);
        context.startActivity(intent);
    }


    /**
     * All listener callbacks are empty, so the ad's outcome has no effect on the screen.
     */
    private void loadAd() {
        AdmobNativeBanner nativeUtils = new AdmobNativeBanner();
        nativeUtils.loadNativeAd(this, AdmobConfig.INSTANCE.getAD_NATIVE_SPLASH(), binding.adContainer, new AdmobListener() {
            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdClosed() {

            }

            @Override
            public void success() {

            }

            @Override
            public void failed() {

            }
        });
    }

    /**
     * Three paths: cache present and no forced refresh parses the cache; cache present with
     * isForeRefresh set goes to the network; no cache goes to the network. A cache that fails to
     * parse also falls back to the network. Progress is shown first and the list hidden until
     * initDataView or error runs.
     */
    private void loadData() {
        binding.progressbar.setVisibility(View.VISIBLE);
        binding.rvContent.setVisibility(View.GONE);
        if (SuperSp.getArtistCache(mArtistBean.getId()) != null) {
            if (isForeRefresh) {
                isForeRefresh = false;
                // The empty country code is passed straight through to
                // TopChartsUtil.parseArtistData.
                requestArtist("", mArtistBean);
            } else {
                // get data and update ui
                try {
                    Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                    // The cache is read a second time here and parsed as a whole ArtistBean, of
                    // which only the music list is kept.
                    ArtistBean viewData = gson.fromJson(SuperSp.getArtistCache(mArtistBean.getId()), new TypeToken<ArtistBean>() {
                    }.getType());
                    mMusicBeanList = viewData.getMusicList();
                    if (mMusicBeanList!=null&&mMusicBeanList.size() != 0) {
                       initDataView();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    requestArtist("", mArtistBean);
                }
            }
        } else {
            requestArtist("", mArtistBean);
        }

    }

    private void requestArtist(String country_code, ArtistBean artistBean) {
        // The time is stamped before sending, so a request that later fails still starts the
        // 30-minute refresh window.
        mLastRefreshTime = System.currentTimeMillis();
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        // Slashes in the id are encoded because the id goes inside a query value and a URL path,
        // e.g. "a/b" becomes "a%2Fb".
        String artistId = artistBean.getId().replace("/", "%2F");
        // JSON body for the browse call; the encoded artist id is spliced into the query field as
        // entity_params_id.
        String json = "{\"context\":{\"client\":{\"clientName\":\"WEB_MUSIC_ANALYTICS\",\"clientVersion\":\"0.2\",\"hl\":\"zh-cn\",\"gl\":\"SG\",\"experimentIds\":null,\"theme\":\"MUSIC\"},\"capabilities\":{},\"request\":{\"internalExperimentFlags\":[]}},\"browseId\":\"FEmusic_analytics_insights_artist\",\"query\":\"perspective=ARTIST&entity_params_entity=ARTIST&entity_params_id=" + artistId + "\"}";
        String urlBase = "https://charts.youtube.com/youtubei/v1/browse?alt=json&key=";
        // The key is stored encoded and turned back into text at runtime by Base64Util.setDecrypt,
        // then appended to the URL.
        String apiKey = Base64Util.setDecrypt("QUj7OFQ7U4iWQdcDVIvtO3HuMQ8bSjR0BFDzRmqmDX47fZQTN2DL");
        String url = urlBase + apiKey;
        // The Referer uses the same encoded id as the body, so both point at the same artist page.
        String referer = "https://charts.youtube.com/artist/" + artistId;
        RequestBody requestBody = RequestBody.create(JSON, json);
        Headers headers = new Headers.Builder()
                .add("Host", "charts.youtube.com")
                .add("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64; rv:69.0) Gecko/20100101 Firefox/69.0")
                .add("Referer", referer)
                .add("Content-Type", "application/json")
                .add("Cookie", "GPS=1; VISITOR_INFO1_LIVE=pr4Xg6FBUng; YSC=CRUxrjJWr8A; PREF=f1=50000000; _ga=GA1.2.23398208.1570775936; _gid=GA1.2.1974252953.1570775936; _gat=1")
                .build();
        OkHttpClient client = new OkHttpClient.Builder()
                .build();
        // enqueue runs the call asynchronously; both callbacks arrive on an OkHttp worker thread,
        // so every view update below is posted with runOnUiThread.
        client.newCall(new Request.Builder()
                .url(url)
                .method("POST", requestBody)
                .headers(headers)
                .build()).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        error();
                    }
                });
            }

            @Override
            public void onResponse(final Call call, final Response response) throws IOException {
                // string() reads the whole body on the worker thread and consumes it, so it can be
                // read only once.
                String artistPage = response.body().string();
                try {
                    // Parsing happens off the main thread; any exception it throws, including bad
                    // or unexpected page content, routes to error(). The list field is assigned
                    // here before initDataView is posted.
                    mMusicBeanList = TopChartsUtil.parseArtistData(country_code, artistPage, artistBean, getApplicationContext());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            initDataView();
                        }
                    });
                } catch (Exception ex) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                          error();
                        }
                    });
                }
            }
        });
    }



    /**
     * Shows the error view and stops both spinners; the list stays hidden because loadData hid it.
     */
    private void error() {
        binding.error.setVisibility(View.VISIBLE);
        binding.progressbar.setVisibility(View.GONE);
        binding.swipeLayout.setRefreshing(false);
    }

    /**
     * Builds a fresh layout manager and adapter on every call, so a refresh replaces the whole
     * list, not just its items.
     */
    private void initDataView() {
        binding.progressbar.setVisibility(View.GONE);
        binding.rvContent.setVisibility(View.VISIBLE);
        binding.swipeLayout.setRefreshing(false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        binding.rvContent.setLayoutManager(layoutManager);

        // The adapter receives the current mMusicBeanList reference as it stands at this call.
        NewTopListAdapter adapter = new NewTopListAdapter<>(NewArtistListActivity.this, mMusicBeanList, 0, new ItemListener<MusicBean>() {
            @Override
            public void onItemClick(MusicBean item) {
                // Roughly half of taps show an interstitial first; playback below starts whether
                // or not the ad shows.
                if (AdUtils.INSTANCE.getRandomBoolean(50)){
                    AdmobInterstitialSingleton.Companion.getInstance(NewArtistListActivity.this, new AdmobListener() {
                        @Override
                        public void onAdClicked() {

                        }

                        @Override
                        public void onAdClosed() {

                        }

                        @Override
                        public void success() {

                        }

                        @Override
                        public void failed() {

                        }
                    }).showInterstitialNow();
                }
                // The queue is cleared and refilled with the whole list, with the tapped item as
                // the starting track, before the service is told to play it.
                QueueLab.getQueueLab().clearQueues();
                QueueLab.getQueueLab().addMusicListToQueue(mMusicBeanList, item);
                YTService.start(NewArtistListActivity.this, item);
            }

            @Override
            public void onFavoriteClick(boolean favorite, MusicBean item) {
                // With downloads both enabled and working, the heart tap starts a download and
                // leaves favorites untouched. Otherwise the favorite flag decides: true saves the
                // item, false deletes it.
                if (SuperSp.isDownloadEnable(NewArtistListActivity.this)){
                    if (SuperSp.isDownloadWork(NewArtistListActivity.this)) {
                       DownloadUtil.startDownload(NewArtistListActivity.this, item);
                    }else {
                        if (favorite) {
                            DBHelper.saveToFavorite(item);
                        } else {
                            DBHelper.deleteFromFavorite(item);
                        }
                    }
                }else {
                    if (favorite) {
                        DBHelper.saveToFavorite(item);
                    } else {
                        DBHelper.deleteFromFavorite(item);
                    }
                }
            }

            @Override
            public void onMoreItemClick(MusicBean item) {
                // Opens the per-track options sheet as a fragment dialog tagged "dialog".
                BottomMoreDialog bottomSheet = BottomMoreDialog.newInstance(item, false);
                bottomSheet.show(getSupportFragmentManager(), "dialog");
            }

            @Override
            public void onLoadingClick(LoadState item) {
            }
        });
        binding.rvContent.setAdapter(adapter);
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                finish();
                return true;

            case R.id.menu_shuffle:

                // Collections.shuffle works in place on the same list object, so mMusicBeanList
                // itself is reordered and a later play-all follows the shuffled order. The first
                // track after shuffling starts playback.
                if (mMusicBeanList != null && mMusicBeanList.size() > 0) {
                    QueueLab.getQueueLab().clearQueues();
                    List<MusicBean> data = mMusicBeanList;
                    Collections.shuffle(data);
                    QueueLab.getQueueLab().addMusicListToQueue(data, data.get(0));
                    YTService.start(NewArtistListActivity.this, data.get(0));
                }

                return true;

            case R.id.menu_play_all:

                // Plays the list in its current order, starting from the first item; an empty or
                // null list does nothing.
                if (mMusicBeanList != null && mMusicBeanList.size() > 0) {
                    QueueLab.getQueueLab().clearQueues();
                    List<MusicBean> data = mMusicBeanList;
                    QueueLab.getQueueLab().addMusicListToQueue(data, data.get(0));
                    YTService.start(NewArtistListActivity.this, data.get(0));
                }
                return true;

            case R.id.menu_search:
                SearchActivity.actionStart(this,mArtistBean.getTitle());
                return true;

            // Saves the artist as a user folder of type "FOLDER_TYPE_YOUTUBE" and db type
            // "artist", keyed by the artist id.
            case R.id.menu_save:

                Folder artistFolder = new Folder();
                artistFolder.setFolder_type("FOLDER_TYPE_YOUTUBE");
                artistFolder.setFolder_name(mArtistBean.getTitle());
                artistFolder.setThumbnail(mArtistBean.getThumbnail());
                artistFolder.setUnique_id(mArtistBean.getId());
                artistFolder.setDb_type("artist");
                DBHelper.createUserFolder(artistFolder);
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true is what makes the inflated artist menu show.
        getMenuInflater().inflate(R.menu.artist_menu, menu);
        return true;
    }

    @Override
    public NewActivityArtistBinding getViewBinding() {
        return NewActivityArtistBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        // Expects the Parcelable extra placed by actionStart; every later method reads
        // mArtistBean.
        mArtistBean = getIntent().getParcelableExtra("artist");
        binding.toolbar.setNavigationIcon(R.drawable.g1);
        // The toolbar title is the artist name followed by the fixed " - Top 20" suffix.
        binding.toolbar.setTitle(mArtistBean.getTitle() + " - Top 20");
        setSupportActionBar(binding.toolbar);
        binding.swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (isLoading) {
                    binding.swipeLayout.setRefreshing(false);
                    return;
                }
                // The window is 1000 * 60 * 30 = 1,800,000 ms. If the last request was at time t,
                // a pull at t+10 min is dismissed, while one at t+31 min forces a reload.
                if (System.currentTimeMillis() - mLastRefreshTime <= 1000 * 60 * 30) {
                    binding.swipeLayout.setRefreshing(false);
                    return;
                }

                isForeRefresh = true;
                loadData();
            }
        });

        // Initial load, which may be served from the cache without any request.
        loadData();

        // The native ad is loaded only when this stored SuperSp flag is true.
        if (SuperSp.isFromFacebook(getApplicationContext())){
            loadAd();
        }
    }
}
