/*
 * Shows the "my" screen, with rows for local music, recent plays, favorites, download tasks and
 * new folders, above a list of folders loaded from DBHelper. initView wires the rows and registers
 * the fragment with EventBus, and onDestroyView unregisters it. The folder list is rebuilt on
 * every onResume and after a folder is created in the dialog. Several rows start an activity and
 * then show an interstitial ad when AdUtils.getRandomBoolean(50) returns true. The download row
 * first needs storage permission, and onRequestPermissionsResult finishes that path once the
 * permission is granted.
 */
package cherish.androidgpmusic.free.fragment;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import cherish.androidgpmusic.free.activity.FolderActivity;
import cherish.androidgpmusic.free.activity.ManageListActivity;
import cherish.androidgpmusic.free.activity.NewArtistListActivity;
import cherish.androidgpmusic.free.activity.TopListActivity;
import cherish.androidgpmusic.free.adapter.FolderAdapter;
import cherish.androidgpmusic.free.base.BaseVMFragment;
import cherish.androidgpmusic.free.bus.FBEvent;
import cherish.androidgpmusic.free.database.local.DBHelper;
import cherish.androidgpmusic.free.database.local.bean.Folder;
import cherish.androidgpmusic.free.databinding.NewMyFragmentBinding;
import cherish.androidgpmusic.free.dialog.CreateFolderDialog;
import cherish.androidgpmusic.free.dialog.IDialogInterface;
import cherish.androidgpmusic.free.download.custom.DownloadActivity;
import cherish.androidgpmusic.free.download.custom.DownloadUtil;
import cherish.androidgpmusic.free.module.ArtistBean;
import cherish.androidgpmusic.free.sp.SuperSp;
import cherish.androidgpmusic.free.util.PermissionUtils;

import com.example.lib_ads.AdUtils;
import com.example.lib_ads.AdmobInterstitialSingleton;
import com.example.lib_ads.AdmobListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//我的界面
public class MyFragment extends BaseVMFragment<NewMyFragmentBinding>{

    /**
     * Replaced with a fresh DBHelper query on every loadAllData call, and the adapter below is
     * rebuilt around the new list each time.
     */
    List<Folder> mFolderList;
    FolderAdapter mFolderAdapter;

    public MyFragment() {
        super(NewMyFragmentBinding::inflate);
    }

    public static MyFragment newInstance() {
        return new MyFragment();
    }

    @Override
    public void initView() {
        // Pairs with the unregister in onDestroyView, and EventBus throws if the same subscriber
        // is registered twice without it.
        EventBus.getDefault().register(this);

        // The download row is visible only when both SuperSp checks pass; any other combination
        // hides it with GONE.
        if (SuperSp.isDownloadEnable(getContext()) && SuperSp.isDownloadWork(getActivity())) {
            getBinding().rlDownloadTask.setVisibility(View.VISIBLE);
        } else {
            getBinding().rlDownloadTask.setVisibility(View.GONE);
        }

        getBinding().myFragment.rlLocalMusic.setOnClickListener(view -> {
            onLocalMusic();
        });
        getBinding().btnEdit.setOnClickListener(view -> {
            onViewClicked();
        });
        getBinding().myFragment.rlRecently.setOnClickListener(view -> {
            OnRecently();
        });
        getBinding().myFragment.rlMyFavorite.setOnClickListener(view -> {
            OnMyFavorite();
        });
        getBinding().rlDownloadTask.setOnClickListener(view -> {
            onDownClicked();
        });
        getBinding().rlCreateFolder.setOnClickListener(view -> {
            onCreateFolder();
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // The catch keeps view teardown going even if unregistering fails.
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Delivered on the main thread because it changes a view; it can only reveal the download row,
     * never hide it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void countryNotice(FBEvent fbEvent) {
        if (SuperSp.isDownloadEnable(getContext()) && SuperSp.isDownloadWork(getActivity())) {
            getBinding().rlDownloadTask.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here means folder changes made while another screen was in front appear when
        // the user comes back.
        loadAllData();
    }

    void loadAllData() {
        mFolderList = DBHelper.getFoldersToManage();
        // A new adapter is created and attached on each load rather than updating the old one.
        mFolderAdapter = new FolderAdapter(getContext(), mFolderList, getBinding().rvPlaylist, new FolderAdapter.IFolderListener() {
            @Override
            public void onFolderItemClick(Folder folder) {
                // Routing: an "artist" db_type opens the artist screen with a bean built from the
                // folder's name, id and thumbnail; otherwise "FOLDER_TYPE_USER" folders open
                // FolderActivity and every other folder type opens TopListActivity.
                if ("artist".equals(folder.getDb_type())) {
                    ArtistBean artistBean = new ArtistBean();
                    artistBean.setTitle(folder.getFolder_name());
                    artistBean.setId(folder.getUnique_id());
                    artistBean.setThumbnail(folder.getThumbnail());
                    NewArtistListActivity.actionStart(artistBean, getContext());
                } else {
                    if ("FOLDER_TYPE_USER".equals(folder.getFolder_type())) {
                        FolderActivity.actionStart(getContext(), folder);
                    } else {
                        TopListActivity.actionStart(getContext(), folder);
                    }

                }
            }
        });
        getBinding().rvPlaylist.setLayoutManager(new LinearLayoutManager(getContext()));
        getBinding().rvPlaylist.setAdapter(mFolderAdapter);
    }

    public void onLocalMusic() {
        DownloadUtil.startLocalMusic(getActivity());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        try {
            // Code 23 resumes opening local music after a granted WRITE_EXTERNAL_STORAGE, and
            // code 24 opens the download screen after the storage permission is granted.
            if (requestCode == 23) {
                // Only the first permission and result are checked; a cancelled request can give
                // empty arrays, and the resulting index exception is caught below.
                if (permissions[0].equals(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        DownloadUtil.startLocalMusic(getActivity());
                    }
                }
            }
            if (requestCode == 24) {
                // Compares against the first entry of the same array that onDownClicked requests,
                // so it follows whatever PermissionUtils returns.
                if (permissions[0].equals(PermissionUtils.INSTANCE.getPermissionsToRequest()[0])) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        startActivity(new Intent(getActivity(), DownloadActivity.class));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void onViewClicked() {
        startActivity(new Intent(getActivity(), ManageListActivity.class));
        // The listener callbacks are empty, so nothing here depends on whether the ad loads, fails
        // or is closed.
        if (AdUtils.INSTANCE.getRandomBoolean(50)) {
            AdmobInterstitialSingleton.Companion.getInstance(getActivity(), new AdmobListener() {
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
            }).showInterstitial();
        }
    }

    /*
    * 最近播放
    * */
    void OnRecently() {
        // Opens the history folder taken from DBHelper in the same FolderActivity used for user
        // folders.
        FolderActivity.actionStart(getContext(), DBHelper.getHistoryFolder());
        if (AdUtils.INSTANCE.getRandomBoolean(50)) {
            AdmobInterstitialSingleton.Companion.getInstance(getActivity(), new AdmobListener() {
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
            }).showInterstitial();
        }
    }

    /*
     * 我的最爱
     * */
    void OnMyFavorite() {
        // Same flow as OnRecently, but with the favorite folder.
        FolderActivity.actionStart(getContext(), DBHelper.getFavoriteFolder());
        if (AdUtils.INSTANCE.getRandomBoolean(50)) {
            AdmobInterstitialSingleton.Companion.getInstance(getActivity(), new AdmobListener() {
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
            }).showInterstitial();
        }
    }

    /*
     * 下载管理
     * */
    public void onDownClicked() {
        // Check for necessary permission
        PermissionUtils permissionUtils = PermissionUtils.INSTANCE;
        // Without storage permission this only asks for it; onRequestPermissionsResult opens the
        // download screen once it is granted.
        if (!permissionUtils.hasStoragePermissions(requireActivity())) {
            // Request code 24 must match the branch in onRequestPermissionsResult; no ad is shown
            // on this path.
            requestPermissions(
                    permissionUtils.getPermissionsToRequest(), //Array of permissions
                    24);
        } else {
            startActivity(new Intent(getActivity(), DownloadActivity.class));
            if (AdUtils.INSTANCE.getRandomBoolean(50)) {
                AdmobInterstitialSingleton.Companion.getInstance(getActivity(), new AdmobListener() {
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
                }).showInterstitial();
            }
        }


    }

    void onCreateFolder() {
        // Only the positive button reloads; cancelling leaves the current list as it is.
        CreateFolderDialog.createAddDialog(getActivity(), new IDialogInterface() {
            @Override
            public void OnPositiveClick() {
                // Reloads so the folder that was just created appears in the list.
                loadAllData();
            }

            @Override
            public void OnNegativeClick() {

            }
        }, false).show();
    }
}
