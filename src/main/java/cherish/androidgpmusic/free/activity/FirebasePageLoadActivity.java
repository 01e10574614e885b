/*
 * Shows a two-column grid of playlists for the category named by the "db_name" extra, and opens a
 * playlist screen when a row is tapped. initView first reads a whole JSON list from Firebase
 * Storage and marks paging as finished. After a failed load, the retry button runs the Firestore
 * pager instead, which fetches the category's playlist collection 100 documents at a time, newest
 * update_date first. The list, page token, cursor query and loading flag are shared by both
 * loaders, the scroll listener and the adapter. The adapter adds one footer row after the data,
 * and scrolling it into view either requests the next page or marks the adapter as fully loaded.
 */
package cherish.androidgpmusic.free.activity;

import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cherish.androidgpmusic.free.R;
import cherish.androidgpmusic.free.base.BaseVMActivity;
import cherish.androidgpmusic.free.databinding.ActivitySpotLightAllBinding;
import cherish.androidgpmusic.free.module.PlaylistBean;
import cherish.androidgpmusic.free.util.CountryUtil;
import cherish.androidgpmusic.free.util.ImageUtil;
import cherish.androidgpmusic.free.view.GridSpacingItemDecoration;

import com.example.lib_ads.AdUtils;
import com.example.lib_ads.AdmobInterstitialSingleton;
import com.example.lib_ads.AdmobListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class FirebasePageLoadActivity extends BaseVMActivity<ActivitySpotLightAllBinding> {

    /**
     * Category key from the launching intent; it selects the Storage JSON path, the Firestore
     * document, the toolbar title, the row layout and how each row is bound.
     */
    private String db_name;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up finishes the activity, and the item is still passed on to the superclass afterwards.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private StorageReference storageRef;
    private FirebaseStorage storage;
    /**
     * Every loaded playlist; the adapter reads it by position, so its size decides where the
     * footer row sits. newLoadData replaces the list, while loadData appends to it.
     */
    private List<PlaylistBean> mPlaylistBeanList = new ArrayList<>();
    /**
     * True while a Firestore page request is in flight, so the scroll listener does not start a
     * second one.
     */
    private boolean isLoading = false;
    /**
     * Cursor query for the page after the last document received; it stays null until a page with
     * documents arrives, so loadData starts from firstGroup.
     */
    Query nextGroup;

    Query firstGroup;
    /**
     * Null until paging is decided; once set to PAGE_TOKEN_END, loadData returns at once and
     * initRecyclerView stops refreshing the adapter.
     */
    public String mCurrentPageToken;
    public String PAGE_TOKEN_END = "end";
    DiscoverAdapter mDiscoverAdapter;
    /**
     * Firestore page size; after the first page, a page shorter than this is taken as the last
     * one.
     */
    public final int QUERY_MAX = 100;
    /**
     * Root Storage reference that genre rows resolve their cover image paths against.
     */
    private StorageReference imageRef;

    /**
     * Retry action: hides the error panel, shows the spinner and goes through the Firestore pager,
     * not the Storage file.
     */
    public void onViewClicked() {
        binding.networkErrorLl.setVisibility(View.GONE);
        binding.progressBar.setVisibility(View.VISIBLE);
        loadData();
    }

    private void newLoadData() {

        // Example: db_name "genres" reads music/genres/genres.json.
        storageRef = storage.getReference().child("music/" + db_name + "/" + db_name + ".json");

        // Long.MAX_VALUE lifts the download size cap, so the whole file is read into memory at
        // once.
        storageRef.getBytes(Long.MAX_VALUE).addOnSuccessListener(new OnSuccessListener<byte[]>() {
            @Override
            public void onSuccess(@NonNull byte[] bytes) {

                try {
                    String content = new String(bytes, "UTF-8");
                    Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                    // The parsed list replaces any earlier contents rather than being appended.
                    mPlaylistBeanList = gson.fromJson(content, new TypeToken<List<PlaylistBean>>() {
                    }.getType());
                    // With the token ended, neither the scroll listener nor a later retry queries
                    // Firestore after this file has loaded.
                    mCurrentPageToken = PAGE_TOKEN_END;
                    initRecyclerView();
                } catch (Exception e) {
                    // A decode or parse failure is only logged here; the error panel is not shown
                    // on this path.
                    e.printStackTrace();
                }

            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                // A failed download shows the error panel and its retry button.
                handleError();
            }
        });
    }

    @Override
    public ActivitySpotLightAllBinding getViewBinding() {
        return ActivitySpotLightAllBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        // storageRef and imageRef both start at the bucket root; newLoadData later repoints
        // storageRef to the category file.
        storage = FirebaseStorage.getInstance();
        storageRef = storage.getReference();
        imageRef = storage.getReference();

        db_name = getIntent().getStringExtra("db_name");
        String title = db_name;

        // Only the two known keys get friendly titles; any other value is shown as it is.
        if ("country".equals(db_name)) {
            title = "Top World";
        } else if ("genres".equals(db_name)) {
            title = "Genres";
        }

        setSupportActionBar(binding.toolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        binding.toolBar.setNavigationIcon(R.drawable.g1);
        getSupportActionBar().setTitle(title);

        // GridLayoutManager extends LinearLayoutManager, which is why the scroll listener can cast
        // to LinearLayoutManager to find the last visible position.
        LinearLayoutManager layoutManager = new GridLayoutManager(this, 2);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        binding.recyclerView.setLayoutManager(layoutManager);
        // The Storage file is the first data source; the retry button set up below uses the
        // Firestore pager.
        newLoadData();
        binding.btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClicked();
            }
        });

    }

    private void loadData() {
        // A null token means paging has not been decided yet, so the query still runs.
        if (mCurrentPageToken != null) {
            if (mCurrentPageToken.equals(PAGE_TOKEN_END))
                return;
        }

        FirebaseFirestore database = FirebaseFirestore.getInstance();
        // firstGroup is rebuilt on every call but used only until nextGroup exists.
        firstGroup = database.collection("music_db_201911").document(db_name).collection("playlist")
                .limit(QUERY_MAX).orderBy("update_date", Query.Direction.DESCENDING);

        Query query = nextGroup != null ? nextGroup : firstGroup;
        isLoading = true;
        query.get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
            @Override
            public void onComplete(@NonNull Task<QuerySnapshot> task) {
                if (task.isSuccessful()) {
                    QuerySnapshot snapshot = task.getResult();
                    List<DocumentSnapshot> documents = snapshot.getDocuments();
                    // The short-page check applies only when earlier rows exist. If the first page
                    // is under-full, the token stays open, so the next footer scroll sends one
                    // more query; that query returns nothing and then ends paging.
                    if (mPlaylistBeanList.size() != 0) {
                        // Example: with 100 rows already loaded, a page of 40 documents is the
                        // last one, so the token is ended and the footer spinner is hidden.
                        if (documents.size() == 0 || documents.size() < QUERY_MAX) {
                            mCurrentPageToken = PAGE_TOKEN_END;
                            if (!isFinishing())
                                if (mDiscoverAdapter != null) {
                                    mDiscoverAdapter.setAllDataLoad();
                                }
                        }
                    }

                    // Nothing loaded and nothing returned counts as an error, unless paging had
                    // already ended.
                    if (mPlaylistBeanList.size() == 0 && documents.size() == 0) {
                        if (!PAGE_TOKEN_END.equals(mCurrentPageToken)) {
                            // 无数据
                            handleError();
                            return;
                        }
                    }
                    for (DocumentSnapshot documentSnapshot : documents) {
                        PlaylistBean playlistBean = documentSnapshot.toObject(PlaylistBean.class);
                        mPlaylistBeanList.add(playlistBean);
                    }

                    if (documents.size() > 0) {
                        // The next query resumes after the last document of this page, in the same
                        // update_date order.
                        DocumentSnapshot lastDocument = documents.get(documents.size() - 1);
                        nextGroup = database.collection("music_db_201911").document(db_name).collection("playlist")
                                .limit(QUERY_MAX).orderBy("update_date", Query.Direction.DESCENDING)
                                .startAfter(lastDocument);
                    }

                    // Skipped once the activity is finishing, so its views are not touched while
                    // it closes.
                    if (!isFinishing()) {
                        isLoading = false;
                        initRecyclerView();
                    }

                } else {
                    // A failed query shows the error panel with its retry button.
                    handleError();
                }
            }
        });
    }

    /**
     * The first call creates the adapter, decoration and scroll listener exactly once. Later calls
     * refresh the rows, and only while more pages remain.
     */
    private void initRecyclerView() {
        if (binding.progressBar != null) {
            binding.progressBar.setVisibility(View.GONE);
        }
        if (mDiscoverAdapter == null) {
            mDiscoverAdapter = new DiscoverAdapter();
            binding.recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, getResources().getDimensionPixelOffset(R.dimen.home_item_margin_new), true));
            binding.recyclerView.setAdapter(mDiscoverAdapter);

            binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    // The footer sits at position mPlaylistBeanList.size(), so when it is the last
                    // visible row the end of the data is on screen; with 100 rows that is position
                    // 100.
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int lastItem = linearLayoutManager.findLastVisibleItemPosition();
                    if (lastItem == mPlaylistBeanList.size()) {
                        if (!isLoading) {
                            if (!PAGE_TOKEN_END.equals(mCurrentPageToken)) {
                                loadData();
                            } else {
                                // When no pages remain, the footer is switched to its loaded state
                                // only once.
                                if (!mDiscoverAdapter.getAllDataLoad()) {
                                    mDiscoverAdapter.setAllDataLoad();
                                }
                            }
                        }
                    }
                }
            });
        } else {
            if (!PAGE_TOKEN_END.equals(mCurrentPageToken)) {
                mDiscoverAdapter.notifyDataSetChanged();
            }
        }
    }

    private void handleError() {
        binding.networkErrorLl.setVisibility(View.VISIBLE);
        binding.progressBar.setVisibility(View.GONE);
    }

    /**
     * Footer row: its spinner stays visible while more data may come, and becomes INVISIBLE,
     * keeping its space, once all data has loaded.
     */
    private class LoadViewHolder extends RecyclerView.ViewHolder {
        ProgressBar mProgressBar;

        public LoadViewHolder(View itemView) {
            super(itemView);
            mProgressBar = itemView.findViewById(R.id.progressBar);
        }

        public void bindData(boolean isLoad) {
            if (isLoad) {
                mProgressBar.setVisibility(View.INVISIBLE);
            } else {
                mProgressBar.setVisibility(View.VISIBLE);
            }
        }
    }


    private class GenresHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public GenresHolder(@NonNull View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.root);
            viewCount = itemView.findViewById(R.id.tv_count);
            album = itemView.findViewById(R.id.iv_cover);
            type = itemView.findViewById(R.id.tv_title);
            root.setOnClickListener(this);
        }

        View root;
        TextView viewCount;
        ImageView album;
        TextView type;
        /**
         * Adapter position of the bound row, read again by onClick to pick the tapped playlist.
         */
        int position;

        /**
         * For any db_name other than the two known keys, only the position is recorded and the
         * views keep what the layout or a recycled row left in them.
         */
        void bindAlbumData(int position) {
            this.position = position;
            String title = mPlaylistBeanList.get(position).getTitle();
            if (db_name.equals("country")) {
                String thumb = mPlaylistBeanList.get(position).getThumbnail();
                // Only values containing "http" go to the image loader; any other value leaves the
                // cover as it was.
                if (thumb != null && thumb.contains("http")) {
                    ImageUtil.loadImage(FirebasePageLoadActivity.this, thumb, album);
                }
                // In this category the title holds a country code, which is shown as its country
                // name.
                String country = CountryUtil.getCountryNameByCode(title);
                type.setText(country);
            } else if (db_name.equals("genres")) {
                // Genre covers come from Storage at music/image/genres/<id>.webp rather than from
                // a URL stored in the bean.
                String id = mPlaylistBeanList.get(position).getId() + ".webp";
                StorageReference child = imageRef.child("music/image/genres/" + id);
                ImageUtil.loadImage(FirebasePageLoadActivity.this, child, album);
                type.setText(title);
                viewCount.setVisibility(View.GONE);

            }
        }

        @Override
        public void onClick(View view) {
            // Both branches open TopListActivity with the tapped playlist.
            if ("genres".equals(db_name)) {
                // 跳转到新界面。
                TopListActivity.actionStart(FirebasePageLoadActivity.this, mPlaylistBeanList.get(position));
            } else {
                TopListActivity.actionStart(FirebasePageLoadActivity.this, mPlaylistBeanList.get(position));
            }
            // After the screen is opened, an interstitial is shown only when
            // AdUtils.getRandomBoolean(50) returns true; its callbacks do nothing.
            if (AdUtils.INSTANCE.getRandomBoolean(50)) {
                AdmobInterstitialSingleton.Companion.getInstance(FirebasePageLoadActivity.this, new AdmobListener() {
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
                }).showInterstitial();
            }
        }
    }


    /**
     * Adapter over mPlaylistBeanList with one trailing footer row; allDataLoad decides how that
     * footer looks.
     */
    private class DiscoverAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private int NORMAL_TYPE = 1;
        private int LOADING_TYPE = 2;
        private boolean allDataLoad = false;

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Genres and any unrecognised key share the genres layout; only country uses its own.
            if (viewType == NORMAL_TYPE) {
                View view;
                if ("genres".equals(db_name)) {
                    view = LayoutInflater.from(FirebasePageLoadActivity.this).inflate(R.layout.new_genres_holder, parent, false);
                } else {
                    if ("country".equals(db_name)) {
                        view = LayoutInflater.from(FirebasePageLoadActivity.this).inflate(R.layout.country_item_playlist, parent, false);
                    } else {
                        view = LayoutInflater.from(FirebasePageLoadActivity.this).inflate(R.layout.new_genres_holder, parent, false);
                    }

                }
                return new GenresHolder(view);
            } else {
                View view = LayoutInflater.from(FirebasePageLoadActivity.this).inflate(R.layout.list_load_more, parent, false);
                return new LoadViewHolder(view);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof GenresHolder) {
                GenresHolder recentGenresHolder = (GenresHolder) holder;
                recentGenresHolder.bindAlbumData(position);
            } else if (holder instanceof LoadViewHolder) {
                LoadViewHolder loadViewHolder = (LoadViewHolder) holder;
                loadViewHolder.bindData(allDataLoad);
            }
        }

        @Override
        public int getItemCount() {
            // Example: 0 rows give 0 items, so an empty list shows no footer; 100 rows give 101
            // items, with the footer at position 100.
            return mPlaylistBeanList.size() == 0 ? mPlaylistBeanList.size() : mPlaylistBeanList.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == mPlaylistBeanList.size()) {
                return LOADING_TYPE;
            }
            return NORMAL_TYPE;
        }

        public void setAllDataLoad() {
            allDataLoad = true;
            // Posting defers the refresh to a later main-thread turn, because this can be called
            // from onScrolled, where RecyclerView rejects adapter notifications.
            binding.recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    notifyDataSetChanged();
                }
            });
        }

        public boolean getAllDataLoad() {
            return allDataLoad;
        }
    }

}
