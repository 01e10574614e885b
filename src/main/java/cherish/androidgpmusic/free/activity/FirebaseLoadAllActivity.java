/*
 * Lists playlists from Firestore for one category named by the "type_name" intent extra. initView
 * sets up the toolbar and Storage reference, then loadData queries the category's collection; on
 * success the documents fill mPlaylistBeanList and initRecyclerView attaches an adapter whose
 * layout depends on the category. Failures, empty results and unknown categories show an error
 * view whose retry button calls loadData again. Tapping an item opens TopListActivity for that
 * playlist and may show an interstitial ad.
 */
package cherish.androidgpmusic.free.activity;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.util.ArrayList;
import java.util.List;

public class FirebaseLoadAllActivity extends
    BaseVMActivity<ActivitySpotLightAllBinding> {

  private FirebaseStorage storage;
  private StorageReference storageRef;
  String type_name;

  /**
   * Appended to by each successful load and read by position in the adapter; its size is the item
   * count.
   */
  private List<PlaylistBean> mPlaylistBeanList = new ArrayList<>();

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      finish();
    }
    return super
        .onOptionsItemSelected(item);
  }

  /**
   * Only "Genres" and "Top World" map to a Firestore collection, both under the same parent
   * collection.
   */
  private void loadData() {
    CollectionReference videolistRef;
    FirebaseFirestore db = FirebaseFirestore
        .getInstance();

    if (type_name.equals("Genres")) {
      //first get all the documents(playlist_list) present in Gennres
      videolistRef = db.collection("music_db_201905")
          .document("genres")
          .collection("playlist_list");
    } else if (type_name.equals("Top World")) {
      //first get all the documents(playlist_list) present in Top World
      videolistRef = db.collection("music_db_201905")
          .document("country_topvideo")
          .collection("playlist_list");
    } else {
      videolistRef = null;
    }
    // Any other type has no collection to query, so it shows the error view.
    if (videolistRef == null) {
      handleError();
      return;
    }
    // Fetches at most 100 documents once, sorted by title; the listeners run after the query
    // completes.
    videolistRef
        .limit(100)
        .orderBy("title")
        .get()
        .addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
          @Override
          public void onSuccess(QuerySnapshot snapshot) {
            // An empty collection is handled like a network failure, so the user gets the retry
            // view.
            if (snapshot.getDocuments().size() == 0) {
              handleError();
              return;
            }
            //Getting all the playlist Beans and add into the List
            for (DocumentSnapshot doc : snapshot.getDocuments()) {
              PlaylistBean playlistBean = doc.toObject(PlaylistBean.class);
              mPlaylistBeanList.add(playlistBean);
            }

            // The progress bar is hidden here only on success; the error paths hide it in
            // handleError.
            binding.progressBar.setVisibility(View.GONE);
            //Initialise the recycler View
            initRecyclerView();
          }
        })
        .addOnFailureListener(new OnFailureListener() {
          @Override
          public void onFailure(@NonNull Exception e) {
            // 联网失败
            handleError();
          }
        });
  }

  /**
   * Picks the layout per category: Genres uses a 3-column grid and Top World a 2-column grid, each
   * with spacing built from the same column count; any other value gets a vertical list.
   */
  private void initRecyclerView() {
    RecyclerView.LayoutManager layoutManager;

    if (type_name.equals("Genres")) {
      layoutManager = new GridLayoutManager(this,
          3);
      binding.recyclerView
          .addItemDecoration(new GridSpacingItemDecoration(
              3,
              getResources()
                  .getDimensionPixelOffset(
                      R.dimen.global_item_margin),
              true));
    } else if (type_name.equals("Top World")) {
      layoutManager = new GridLayoutManager(this,
          2);
      binding.recyclerView
          .addItemDecoration(new GridSpacingItemDecoration(
              2,
              getResources()
                  .getDimensionPixelOffset(
                      R.dimen.global_item_margin),
              true));
    } else {
      layoutManager = new LinearLayoutManager(getApplicationContext());
      ((LinearLayoutManager) layoutManager)
          .setOrientation(
              RecyclerView.VERTICAL);
    }

    GenresItemAdapter genresItemAdapter = new GenresItemAdapter();
    binding.recyclerView.setAdapter(genresItemAdapter);
    // The adapter is created only after the data has loaded, so getItemCount already sees the full
    // list.
    binding.recyclerView.setLayoutManager(layoutManager);
  }

  private class GenresItemAdapter extends
      RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private class GenresItemHolder extends
        RecyclerView.ViewHolder {

      PlaylistBean mPlaylistBean;
      View root;
      ImageView cover;
      TextView type_iv;

      public GenresItemHolder(View itemView) {
        super(itemView);

        root = itemView.findViewById(R.id.root);
        cover = itemView
            .findViewById(R.id.iv_cover);
        type_iv = itemView
            .findViewById(R.id.tv_title);
        // The listener reads mPlaylistBean when clicked, so it opens whichever playlist was last
        // bound to this reused holder.
        root.setOnClickListener(
            new View.OnClickListener() {

              @Override
              public void onClick(View v) {
                // The next screen is started before the ad check, so opening it does not depend on
                // the ad.
                TopListActivity.actionStart(
                    getAdapter().getActivity(),
                    mPlaylistBean);

                //Show Ads
                AdUtils adUtils = AdUtils.INSTANCE;
                // Both random checks must pass before an interstitial is requested; the listener
                // callbacks do nothing.
                if (adUtils.getRandomBoolean(50) &&
                    adUtils.getRandomBoolean(50)) {
                  AdmobInterstitialSingleton admobInterstitial = AdmobInterstitialSingleton.Companion
                      .getInstance(FirebaseLoadAllActivity.this, new AdmobListener() {
                        @Override public void success() {
                        }

                        @Override public void failed() {
                        }

                        @Override public void onAdClosed() {
                        }

                        @Override public void onAdClicked() {

                        }
                      });
                  admobInterstitial.showInterstitial();
                }
              }
            });
      }

      //Set cover and title
      public void bindData(
          PlaylistBean playlistBean) {
        this.mPlaylistBean = playlistBean;

        String coverUrl = mPlaylistBean
            .getThumbnail();
        // A thumbnail containing "http" is loaded as a URL; otherwise it is a Storage path with
        // ".png" swapped for ".webp" and "music/image" prepended, so "/rock.png" becomes
        // "music/image/rock.webp".
        if (coverUrl.contains("http")) {
          ImageUtil.loadImage(getApplicationContext(),
              coverUrl, cover);
        } else {
          coverUrl = coverUrl
              .replace(".png", ".webp");
          StorageReference fileRef = storageRef
              .child("music/image" + coverUrl);
          ImageUtil.loadImage(getApplicationContext(),
              fileRef, cover);
        }

        /*Set the correct title*/
        String title = mPlaylistBean.getTitle();
        // Top World titles are looked up as country codes; if the lookup gives nothing the raw
        // title is kept, and a result of "GLOBAL" is shown as "Global".
        if (type_name.equals("Top World")) {
          title = CountryUtil
              .getCountryNameByCode(title);
          if (TextUtils.isEmpty(title)) {
            title = mPlaylistBean.getTitle();
          }
          if (title.equals("GLOBAL")) {
            title = "Global";
          }
        }
        type_iv.setText(title);
      }

      /**
       * Lets the click listener reach the enclosing adapter and, through getActivity, the activity
       * it uses as the launch context.
       */
      final GenresItemAdapter getAdapter() {
        return GenresItemAdapter.this;
      }

    }

    final FirebaseLoadAllActivity getActivity() {
      return FirebaseLoadAllActivity.this;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
        @NonNull ViewGroup parent,
        int viewType) {
      View view;
      // Inflates the item layout that matches the category, pairing with the layout manager chosen
      // in initRecyclerView.
      if (type_name.equals("Genres")) {
        view = LayoutInflater.from(
            FirebaseLoadAllActivity.this)
            .inflate(R.layout.home_grid_item,
                parent, false);
      } else if (type_name
          .equals("Top World")) {
        view = LayoutInflater.from(
            FirebaseLoadAllActivity.this)
            .inflate(
                R.layout.country_item_playlist,
                parent, false);
      } else {
        view = LayoutInflater.from(
            FirebaseLoadAllActivity.this)
            .inflate(
                R.layout.artist_item_simple,
                parent, false);
      }
      return new GenresItemHolder(view);
    }

    @Override
    public void onBindViewHolder(
        @NonNull RecyclerView.ViewHolder holder,
        int position) {
      // Every holder this adapter creates is a GenresItemHolder, so this check only guards the
      // cast.
      if (holder instanceof GenresItemHolder) {
        final PlaylistBean playlistBean = mPlaylistBeanList
            .get(position);
        ((GenresItemHolder) holder)
            .bindData(playlistBean);
      }
    }

    @Override
    public int getItemCount() {
      return mPlaylistBeanList.size();
    }
  }

  /**
   * Leaves the list and adapter as they are and only swaps the progress bar for the error view.
   */
  private void handleError() {
    binding.progressBar.setVisibility(View.GONE);
    binding.networkErrorLl.setVisibility(View.VISIBLE);

  }

  /**
   * Retry path: shows progress again and hides the error view before reloading, so the user sees
   * the request running.
   */
  public void onViewClicked() {
    binding.progressBar.setVisibility(View.VISIBLE);
    binding.networkErrorLl.setVisibility(View.GONE);
    loadData();
  }

  @Override
  public ActivitySpotLightAllBinding getViewBinding() {
    return ActivitySpotLightAllBinding.inflate(getLayoutInflater());
  }

  @Override
  public void initView() {
    // The extra is required, because equals is called on it here and in later steps; any value
    // other than "Genres" gets the title "Top Charts".
    type_name = getIntent().getStringExtra("type_name");
    String title = "Top Charts";
    if (type_name.equals("Genres")) {
      title = "Genres";
    }

    setSupportActionBar(binding.toolBar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    binding.toolBar
        .setNavigationIcon(R.drawable.g1);
    getSupportActionBar().setTitle(title);

    // Getting Firebase Storage Instance
    storage = FirebaseStorage.getInstance();
    // Set before loadData, so bindData can resolve non-URL thumbnails through this reference once
    // items are bound.
    storageRef = storage.getReference();

    loadData();
    // The retry button is wired after the first load starts; it only matters once handleError has
    // shown the error view.
    binding.btnRetry.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        FirebaseLoadAllActivity.this.onViewClicked();
      }
    });

  }

}
