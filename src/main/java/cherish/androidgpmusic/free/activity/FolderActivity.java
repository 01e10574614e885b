/*
 * Shows the entries of one local folder in a list fragment under a toolbar, and forwards the
 * toolbar's play-all, shuffle and clear actions to that fragment. The folder comes in as a
 * Parcelable extra. onCreate reads its entries through DBHelper and either adds a new fragment or
 * picks up the one restored after recreation. It also loads a native ad into the ad container, but
 * only when SuperSp.isFromFacebook returns true.
 */
package cherish.androidgpmusic.free.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import cherish.androidgpmusic.free.R;
import cherish.androidgpmusic.free.database.local.DBHelper;
import cherish.androidgpmusic.free.database.local.bean.Folder;
import cherish.androidgpmusic.free.module.MusicBean;
import cherish.androidgpmusic.free.fragment.FolderListFragment;
import cherish.androidgpmusic.free.sp.SuperSp;

import com.example.lib_ads.AdmobConfig;
import com.example.lib_ads.AdmobListener;
import com.example.lib_ads.AdmobNativeBanner;

import java.util.ArrayList;
import java.util.List;

public class FolderActivity extends BaseActivity {
    Folder mFolder;
    FolderListFragment mFolderListFragment;
    Toolbar mGenresToolbar;
    List<MusicBean> mDataList;
    LinearLayout adContainer;
    /**
     * Launch helper; the folder travels under the "FOLDER_NAME" key that onCreate reads back.
     */
    public static void actionStart(Context context, Folder folder) {
        Intent intent = new Intent(context, FolderActivity.class);
        intent.putExtra("FOLDER_NAME", folder);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playlist);
        mGenresToolbar = findViewById(R.id.genres_toolbar);
        adContainer = findViewById(R.id.ad_container);

        // Everything that needs the folder runs inside this check; without an intent no fragment
        // is added, and the menu actions do nothing because mFolderListFragment stays null.
        if (getIntent() != null) {
            mFolder = getIntent().getParcelableExtra("FOLDER_NAME");
            // The folder's entries are read from the local database each time the activity is
            // created, including after recreation.
            mDataList = DBHelper.getVideoByFolder(mFolder);
            setSupportActionBar(mGenresToolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // The action bar's own title is turned off, and the name is set on the toolbar
            // directly below.
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            // The "History" folder gets the localized recently-played title; any other folder
            // shows its stored name.
            if ("History".equals(mFolder.getFolder_name())) {
                mGenresToolbar.setTitle(getString(R.string.recent_played));
            } else {
                mGenresToolbar.setTitle(mFolder.getFolder_name());
            }
            FragmentManager fragmentManager = getSupportFragmentManager();
            // After recreation the fragment manager restores the existing fragment, so this check
            // prevents adding a second one. In that case the menu actions below go to the restored
            // one.
            if (fragmentManager.findFragmentById(R.id.fragment_container) == null) {
                // The fragment gets its own copy of the list along with the folder;
                // commitAllowingStateLoss does not throw if state has already been saved.
                mFolderListFragment = FolderListFragment.newInstance(new ArrayList<>(mDataList), mFolder);
                fragmentManager.beginTransaction()
                        .add(R.id.fragment_container, mFolderListFragment)
                        .commitAllowingStateLoss();
            } else {
                mFolderListFragment = (FolderListFragment) fragmentManager.findFragmentById(R.id.fragment_container);
            }
        }

        // The native ad is requested only for this case; otherwise adContainer is left untouched.
        if (SuperSp.isFromFacebook(getApplicationContext())){
            loadAd();
        }
    }

    private void loadAd() {
        // Uses the splash native unit and places the ad in adContainer; every callback is empty,
        // so the outcome of the load is not acted on here.
        new AdmobNativeBanner().loadNativeAd(this, AdmobConfig.INSTANCE.getAD_NATIVE_SPLASH(), adContainer, new AdmobListener() {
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
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Menu actions are forwarded to the fragment, the one added in onCreate or the one restored
        // after recreation.
        switch (item.getItemId()) {
            case R.id.menu_play_all:
                if (mFolderListFragment != null) {
                    mFolderListFragment.playAllMusicOrder();
                }
                break;
            case R.id.menu_shuffle:
                if (mFolderListFragment != null) {
                    mFolderListFragment.playAllMusicShuffle();
                }
                break;
            case R.id.menu_clean:
                if (mFolderListFragment != null) {
                    mFolderListFragment.cleanAllItem();
                }
                break;
            // Up finishes the activity; after the switch every item is still passed to the
            // superclass.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true is what makes the inflated play, shuffle and clean items appear.
        getMenuInflater().inflate(R.menu.play_choise2, menu);
        return true;
    }
}
