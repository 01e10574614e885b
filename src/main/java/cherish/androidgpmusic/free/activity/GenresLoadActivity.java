/*
 * Shows a two-column grid of the playlists under one genre, read from Firestore in pages of
 * QUERY_MAX documents ordered by update_date, newest first. initView takes the genre PlaylistBean
 * from the intent, sets up the toolbar and grid, then calls loadData. Each successful page is
 * appended to mPlaylistBeanList, stores in nextGroup a cursor query that starts after the page's
 * last document, and calls initRecyclerView. The adapter's scroll listener calls loadData again
 * when the footer row comes into view, until a short page sets mCurrentPageToken to the end marker
 * and hides the footer spinner. A failed query, or an empty first page, shows a retry panel whose
 * button reloads. Tapping a card opens TopListActivity and may also show an interstitial ad.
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
import cherish.androidgpmusic.free.util.ImageUtil;
import cherish.androidgpmusic.free.view.GridSpacingItemDecoration;

import com.example.lib_ads.AdUtils;
import com.example.lib_ads.AdmobInterstitialSingleton;
import com.example.lib_ads.AdmobListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.util.ArrayList;
import java.util.List;

public class GenresLoadActivity extends BaseVMActivity<ActivitySpotLightAllBinding> {


    /**
     * Intent extra key for the genre PlaylistBean; its getId picks the Firestore document to page
     * through and its getTitle becomes the toolbar title.
     */
    private static String ARG_PLAYLIST = "ARG_HOME_PLAYLIST";
    private FirebaseStorage storage;
    private StorageReference storageRef;

    private PlaylistBean mPlaylistBean;

    private List<PlaylistBean> mPlaylistBeanList = new ArrayList<>();

    /**
     * Set before each query and cleared once a successful page has been applied; the scroll
     * listener starts no new load while it is true.
     */
    private boolean isLoading = false;
    /**
     * Marker stored in mCurrentPageToken once paging has reached the end; after that, loadData
     * returns at once.
     */
    public String PAGE_TOKEN_END = "end";
    public String mCurrentPageToken;
    /**
     * Page size. Once the list already holds items, a page with fewer documents than this ends
     * paging: pages of 6, 6 and 3 stop after the third.
     */
    public final int QUERY_MAX = 6;
    DiscoverAdapter mDiscoverAdapter;

    /**
     * Rebuilt on every loadData call and used only until the first page succeeds.
     */
    Query firstGroup;
    /**
     * Null until the first page arrives, then a copy of the query that starts after the last
     * snapshot loaded so far.
     */
    Query nextGroup;

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Shared failure path for a failed query and an empty first page; the spinner is hidden so
     * that only the retry panel shows.
     */
    private void handleError() {
        binding.networkErrorLl.setVisibility(View.VISIBLE);
        binding.progressBar.setVisibility(View.GONE);
    }

    /**
     * Retry handler. It reruns loadData from whatever cursor nextGroup already holds, so a retry
     * after a later page fails does not start again from the first page.
     */
    public void onViewClicked() {
        binding.networkErrorLl.setVisibility(View.GONE);
        binding.progressBar.setVisibility(View.VISIBLE);
        loadData();
    }

    @Override
    public ActivitySpotLightAllBinding getViewBinding() {
        return ActivitySpotLightAllBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        storage = FirebaseStorage.getInstance();
        // Create a storage reference from our app
        storageRef = storage.getReference();

        // Must be present. Both the toolbar title below and every Firestore path in loadData
        // dereference it.
        mPlaylistBean = getIntent().getParcelableExtra(ARG_PLAYLIST);

        setSupportActionBar(binding.toolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        binding.toolBar.setNavigationIcon(R.drawable.g1);
        getSupportActionBar().setTitle(mPlaylistBean.getTitle());
        // Two columns, matching the span count of 2 given to GridSpacingItemDecoration in
        // initRecyclerView.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        binding.recyclerView.setLayoutManager(gridLayoutManager);

        loadData();

        binding.btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClicked();
            }
        });
    }


    private void loadData() {


        // Stops all further queries once a short page has marked the end.
        if (mCurrentPageToken != null && mCurrentPageToken.equals(PAGE_TOKEN_END))
            return;

        FirebaseFirestore firebaseFirestore = FirebaseFirestore.getInstance();
        firstGroup = firebaseFirestore.collection("music_db_201911").document("genres").collection("playlist")
                .document(mPlaylistBean.getId()).collection("playlist").limit(QUERY_MAX)
                .orderBy("update_date", Query.Direction.DESCENDING);

        // The first call uses firstGroup. Later calls continue from the cursor built after the
        // previous page.
        Query next = nextGroup != null ? nextGroup : firstGroup;

        isLoading = true;
        next.get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
            @Override
            public void onComplete(@NonNull Task<QuerySnapshot> task) {
                if (task.isSuccessful()) {

                    List<DocumentSnapshot> documentSnapshots = task.getResult().getDocuments();


                    // The end check runs before this page's items are added, so the first page
                    // never sets it. For example, a first page of 4 is added and a cursor is
                    // built; the next load returns 0 documents while the list holds 4, so the end
                    // is marked.
                    if (mPlaylistBeanList.size() != 0 && (documentSnapshots.size() == 0 || documentSnapshots.size() < QUERY_MAX)) {
                        mCurrentPageToken = PAGE_TOKEN_END;
                        if (!isFinishing()) {
                            if (mDiscoverAdapter != null) {
                                mDiscoverAdapter.setAllDataLoad();
                            }
                        }
                    }

                    // Not any data
                    if (mPlaylistBeanList.size() == 0 && documentSnapshots.size() == 0
                            && !PAGE_TOKEN_END.equals(mCurrentPageToken)) {

                        // Only reached when nothing has loaded yet and the query returned no
                        // documents.
                        handleError();
                        return;
                    }


                    for (DocumentSnapshot snapshot : documentSnapshots) {
                        // Each document is mapped onto PlaylistBean fields and appended in query
                        // order.
                        PlaylistBean playlistBean = snapshot.toObject(PlaylistBean.class);
                        mPlaylistBeanList.add(playlistBean);
                    }

                    // Next page starts after the last loaded document
                    if (documentSnapshots.size() > 0) {
                        // The last snapshot is the cursor. When the page is empty, nextGroup keeps
                        // its earlier value.
                        DocumentSnapshot documentSnapshot = documentSnapshots.get(documentSnapshots.size() - 1);
                        nextGroup = firebaseFirestore.collection("music_db_201911").document("genres").collection("playlist")
                                .document(mPlaylistBean.getId()).collection("playlist").limit(QUERY_MAX)
                                .orderBy("update_date", Query.Direction.DESCENDING).startAfter(documentSnapshot);
                    }

                    // UI updates and the isLoading reset are skipped once the activity is
                    // finishing.
                    if (!isFinishing()) {
                        if (binding.progressBar != null) {
                            binding.progressBar.setVisibility(View.GONE);
                        }
                        isLoading = false;

                        // The first successful page creates the adapter. Later pages only refresh
                        // it.
                        initRecyclerView();

                    }


                } else {
                    handleError();
                }
            }
        });
    }


    private void initRecyclerView() {


        // The adapter, spacing decoration and scroll listener are attached only once; another
        // addItemDecoration call would stack the spacing.
        if (mDiscoverAdapter == null) {
            mDiscoverAdapter = new DiscoverAdapter();
            binding.recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, getResources().getDimensionPixelOffset(R.dimen.home_item_margin_new), true));
            binding.recyclerView.setAdapter(mDiscoverAdapter);
            binding.recyclerView.addOnScrollListener((new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    // The cast holds because GridLayoutManager extends LinearLayoutManager.
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int lastItem = layoutManager.findLastVisibleItemPosition();

                    // The position equal to the list size is the footer row (see getItemViewType),
                    // so seeing it means the user reached the bottom. With 6 playlists, the footer
                    // is position 6.
                    if (lastItem == mPlaylistBeanList.size()) {
                        if (isLoading == false) {
                            if (!PAGE_TOKEN_END.equals(mCurrentPageToken)) {
                                loadData();
                            } else {
                                // Makes sure the footer spinner is hidden when the bottom is
                                // reached after the end was marked.
                                if (!mDiscoverAdapter.getAllDataLoad()) {
                                    mDiscoverAdapter.setAllDataLoad();
                                }
                            }
                        }
                    }
                }
            }));
        } else {
            // Once the end is marked, no refresh happens here, because setAllDataLoad has already
            // posted a notifyDataSetChanged that also shows the last page's items.
            if (!PAGE_TOKEN_END.equals(mCurrentPageToken)) {
                mDiscoverAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Shows one card per playlist plus one footer row that holds a loading spinner.
     */
    private class DiscoverAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private int NORMAL_TYPE = 1;
        private int LOADING_TYPE = 2;
        /**
         * Once true, footer rows bind with their spinner hidden.
         */
        private boolean allDataLoad = false;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == NORMAL_TYPE) {
                View view = LayoutInflater.from(GenresLoadActivity.this).inflate(R.layout.new_genres_playlist, parent, false);
                return new GenresHolder(view);
            } else {
                View view = LayoutInflater.from(GenresLoadActivity.this).inflate(R.layout.list_load_more, parent, false);
                return new LoadViewHolder(view);
            }

        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof GenresHolder) {
                GenresHolder genresHolder = (GenresHolder) holder;
                genresHolder.bindAlbumData(position);
            } else if (holder instanceof LoadViewHolder) {
                LoadViewHolder dataViewHolder = (LoadViewHolder) holder;
                dataViewHolder.bindData(allDataLoad);
            }
        }

        @Override
        public int getItemCount() {
            // An empty list shows no rows, not even the footer. Otherwise one footer row follows
            // the items: 6 playlists give 7 rows.
            if (mPlaylistBeanList.size() == 0)
                return mPlaylistBeanList.size();

            return mPlaylistBeanList.size() + 1;
        }


        @Override
        public int getItemViewType(int position) {
            // Only the position one past the last playlist is the footer.
            if (position == (mPlaylistBeanList.size())) {
                return LOADING_TYPE;

            } else {
                return NORMAL_TYPE;

            }
        }


        /**
         * The refresh is posted to the RecyclerView's message queue, so it runs after the
         * onScrolled or Firestore callback this may be called from, not during it.
         */
        public void setAllDataLoad() {
            allDataLoad = true;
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

    private class LoadViewHolder extends RecyclerView.ViewHolder {

        ProgressBar mProgressBar;

        public LoadViewHolder(View view) {
            super(view);
            mProgressBar = view.findViewById(R.id.progressBar);
        }

        public void bindData(boolean allDataLoad) {
            if (allDataLoad) {
                // INVISIBLE keeps the footer row's height, so the grid does not jump when loading
                // ends.
                mProgressBar.setVisibility(View.INVISIBLE);
            } else {
                mProgressBar.setVisibility(View.VISIBLE);
            }
        }
    }

    private class GenresHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        View root;
        TextView viewCount, type;
        ImageView album;
        /**
         * Set on each bind so that onClick opens the playlist this recycled holder shows now.
         */
        int position;

        GenresHolder(View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.root);
            viewCount = itemView.findViewById(R.id.tv_count);
            album = itemView.findViewById(R.id.iv_cover);
            type = itemView.findViewById(R.id.tv_title);
            root.setOnClickListener(this);
        }

        void bindAlbumData(int position) {
            this.position = position;
            String title = mPlaylistBeanList.get(position).getTitle();
            String thumbnail = mPlaylistBeanList.get(position).getThumbnail();
            // Only values containing "http" are loaded. Any other value shows the placeholder, not
            // the cover that a recycled view showed before.
            if (thumbnail != null && thumbnail.contains("http")) {
                ImageUtil.loadImage(GenresLoadActivity.this, thumbnail, album);
            } else {
                album.setImageResource(R.drawable.new_album_large);
            }
            type.setText(title);
            // The playlist's getViews value is shown as the count text.
            String nofTracks = mPlaylistBeanList.get(position).getViews();
            viewCount.setVisibility(View.VISIBLE);
            viewCount.setText(nofTracks);
        }

        @Override
        public void onClick(View v) {
            // Opens the tapped playlist first. Then, when AdUtils.getRandomBoolean(50) returns
            // true, an interstitial is requested; its listener callbacks do nothing.
            TopListActivity.actionStart(GenresLoadActivity.this, mPlaylistBeanList.get(position));

            if (AdUtils.INSTANCE.getRandomBoolean(50)) {
                AdmobInterstitialSingleton.Companion.getInstance(GenresLoadActivity.this, new AdmobListener() {
                    @Override
                    public void success() {

                    }

                    @Override
                    public void failed() {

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
}
