/*
 * Shows a playlist screen that hosts a TopListFragment, opened through one of two actionStart
 * overloads that carry either a PlaylistBean or a Folder extra. onCreate turns the input into one
 * Folder in mFolder. loadInfo then builds a PlaylistBean from that Folder for the fragment and
 * uses the Folder to set the toolbar title. Menu actions for play, shuffle and save go to the
 * fragment. If both extras or neither are present, the screen shows an error toast and closes.
 */
package cherish.androidgpmusic.free.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import cherish.androidgpmusic.free.R;
import cherish.androidgpmusic.free.database.local.DBHelper;
import cherish.androidgpmusic.free.database.local.bean.Folder;
import cherish.androidgpmusic.free.dialog.ToastUtil;
import cherish.androidgpmusic.free.fragment.TopListFragment;
import cherish.androidgpmusic.free.module.PlaylistBean;
import cherish.androidgpmusic.free.sp.SuperSp;
import cherish.androidgpmusic.free.util.CountryUtil;

import com.example.lib_ads.AdmobConfig;
import com.example.lib_ads.AdmobListener;
import com.example.lib_ads.AdmobNativeBanner;

public class TopListActivity extends BaseActivity {

    /**
     * Intent extra keys. Each launcher sets exactly one of them.
     */
    private static String ARG_HOME_PLAYLIST = "ARG_HOME_PLAYLIST";
    private static String ARG_FOLDER = "ARG_FOLDER";
    TopListFragment mTopListFragment;
    Toolbar mGenresToolbar;
    LinearLayout mAdContainer;
    private PlaylistBean mArgPlaylistBean;
    private Folder mFolder;

    public static void actionStart(Context context, PlaylistBean play) {
        Intent intent = new Intent(context, TopListActivity.class);
        intent.putExtra(ARG_HOME_PLAYLIST, play);
        context.startActivity(intent);
    }

    public static void actionStart(Context context, Folder folder) {
        Intent intent = new Intent(context, TopListActivity.class);
        intent.putExtra(ARG_FOLDER, folder);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playlist);
        mGenresToolbar = findViewById(R.id.genres_toolbar);
        mAdContainer = findViewById(R.id.ad_container);
        setSupportActionBar(mGenresToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        // getParcelableExtra returns null for a missing key, and the branches below rely on that
        // to tell which launcher was used.
        mArgPlaylistBean = getIntent().getParcelableExtra(ARG_HOME_PLAYLIST);
        Folder argFolder = getIntent().getParcelableExtra(ARG_FOLDER);
        // Fields are copied from the bean with folder type FOLDER_TYPE_DATABASE. curated_playlist
        // and search_playlist switch the type to FOLDER_TYPE_YOUTUBE. For example, type
        // "curated_playlist" gives folder type FOLDER_TYPE_YOUTUBE and db type "curated_playlist".
        if (mArgPlaylistBean != null && argFolder == null) {
            mFolder = new Folder();
            mFolder.setFolder_type("FOLDER_TYPE_DATABASE");
            mFolder.setFolder_name(mArgPlaylistBean.getTitle());
            mFolder.setUpdate_time(mArgPlaylistBean.getUpdate_date());
            mFolder.setCreate_time(mArgPlaylistBean.getCreate_date());
            mFolder.setThumbnail(mArgPlaylistBean.getThumbnail());
            mFolder.setUnique_id(mArgPlaylistBean.getId());
            mFolder.setDb_type(mArgPlaylistBean.getType());
            mFolder.setDb_type_id(mArgPlaylistBean.getType_id());
            mFolder.setDb_type_category(mArgPlaylistBean.getType_category());
            mFolder.setPlaylist_id(mArgPlaylistBean.getPlaylistId());
            mFolder.setVideo_count(mArgPlaylistBean.getCount());
            mFolder.setViews(mArgPlaylistBean.getViews());
            if (mArgPlaylistBean.getType().equals("genres")) {
                mFolder.setDb_type("genres");
            } else if (mArgPlaylistBean.getType().equals("country")) {
                mFolder.setDb_type("country");
            } else if (mArgPlaylistBean.getType().equals("charts")) {
                mFolder.setDb_type("charts");
            } else if (mArgPlaylistBean.getType().equals("curated_playlist")) {
                mFolder.setFolder_type("FOLDER_TYPE_YOUTUBE");
                mFolder.setDb_type("curated_playlist");
            } else if (mArgPlaylistBean.getType().equals("search_playlist")) {
                mFolder.setFolder_type("FOLDER_TYPE_YOUTUBE");
                mFolder.setDb_type("search_playlist");
            }
        } else if (argFolder != null && mArgPlaylistBean == null) {
            mFolder = argFolder;
        } else {
            // Reached when both extras are present or both are missing.
            ToastUtil.showMessage("Sorry application error happens");
            finish();
            // Returning here stops loadInfo from running with a null mFolder.
            return;
        }
        loadInfo();
        if (SuperSp.isFromFacebook(getApplicationContext())) {
            loadAd();
        }
    }

    private void loadAd() {
        AdmobNativeBanner admobNativeBanner = new AdmobNativeBanner();
        // The native ad goes into mAdContainer, and its result callbacks are ignored.
        admobNativeBanner.loadNativeAd(this, AdmobConfig.INSTANCE.getAD_NATIVE_SPLASH(), mAdContainer, new AdmobListener() {
            @Override
            public void success() {

            }

            @Override
            public void failed() {
            }

            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdClicked() {

            }
        });
    }

    public void loadInfo() {

        String name = mFolder.getFolder_name();
        // For country folders the stored name is a code, which is turned into a display name for
        // the title only. The fragment still receives the raw folder name.
        if ("country".equals(mFolder.getDb_type())) {
            name = CountryUtil.getCountryNameByCode(mFolder.getFolder_name());
        }
        mGenresToolbar.setTitle(name);
        FragmentManager fm = getSupportFragmentManager();
        Fragment myFragment = fm.findFragmentById(R.id.fragment_container);
        // When a fragment is already in the container, it is kept, no second one is added and the
        // menu actions go to it.
        if (myFragment == null) {
            PlaylistBean tp = new PlaylistBean();
            tp.setCreate_date(mFolder.getCreate_time());
            tp.setUpdate_date(mFolder.getUpdate_time());
            tp.setId(mFolder.getUnique_id());
            tp.setThumbnail(mFolder.getThumbnail());
            tp.setTitle(mFolder.getFolder_name());
            tp.setType(mFolder.getDb_type());
            tp.setType_id(mFolder.getDb_type_id());
            tp.setType_category(mFolder.getDb_type_category());
            tp.setPlaylistId(mFolder.getPlaylist_id());
            tp.setViews(mFolder.getViews());
            tp.setCount(mFolder.getVideo_count());
            // The preloaded song list is passed only when the screen was opened with a
            // PlaylistBean whose list is not empty. A Folder launch gives the fragment no list.
            if (mArgPlaylistBean != null && mArgPlaylistBean.getMusicBeanList().size() != 0) {
                tp.setMusicBeanList(mArgPlaylistBean.getMusicBeanList());
            }
            mTopListFragment = TopListFragment.newInstance(tp);
            fm.beginTransaction()
                    .add(R.id.fragment_container, mTopListFragment)
                    .commitAllowingStateLoss();
        } else {
            // After recreation the restored fragment is reused, so the menu actions still reach
            // it.
            mTopListFragment = (TopListFragment) myFragment;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                finish();
                break;
            case R.id.menu_search:
                if (mFolder != null) {
                    if ("genres".equals(mFolder.getDb_type())) {
                        // Builds the search query from the genre name. For example, "Rock" becomes
                        // "rock music".
                        SearchActivity.actionStart(this, mFolder.getFolder_name().toLowerCase() + " music");
                    }
                }
                break;
            case R.id.menu_shuffle:
                if (mTopListFragment != null) {
                    mTopListFragment.playAllMusicShuffle();
                }
                break;
            case R.id.menu_save:
                if (mTopListFragment != null) {
                    // mFolder is replaced by the folder returned from createUserFolder before the
                    // fragment saves its songs.
                    mFolder = DBHelper.createUserFolder(mFolder);
                    mTopListFragment.saveToMyMusic();
                }
                break;
            case R.id.menu_play_all:
                if (mTopListFragment != null) {
                    mTopListFragment.playAllMusicOrder();
                }
                break;
        }
        // Each handled item still falls through to the superclass result.
        return super.onOptionsItemSelected(item);
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.play_choise, menu);
        if (mFolder != null) {
            if ("genres".equals(mFolder.getDb_type())) {
                // The search item is made visible only for genres folders. Other types keep the
                // visibility set in the menu resource.
                menu.findItem(R.id.menu_search).setVisible(true);
            }
        }
        // Returning true makes the inflated menu show.
        return true;
    }
}
