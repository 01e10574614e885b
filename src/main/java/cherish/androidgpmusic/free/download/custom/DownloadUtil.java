/*
 * Gathers the actions started from track lists: downloading a track, choosing between a download
 * and a favourite for a row button, and opening the local music screen. startDownload checks
 * storage permissions first. Without them it only requests them with PermissionUtils' request code
 * and returns, and this call does not start the download. With them it starts PlayToDownload for
 * the track and may show an interstitial ad.
 */
package cherish.androidgpmusic.free.download.custom;

import android.app.Activity;
import android.content.Intent;

import androidx.core.app.ActivityCompat;

import cherish.androidgpmusic.free.database.local.DBHelper;
import cherish.androidgpmusic.free.module.MusicBean;
import cherish.androidgpmusic.free.sp.SuperSp;
import cherish.androidgpmusic.free.util.FirebaseUtil;
import cherish.androidgpmusic.free.util.PermissionUtils;

import com.example.lib_ads.AdUtils;
import com.example.lib_ads.AdmobInterstitialSingleton;
import com.example.lib_ads.AdmobListener;
import com.mobfive.localplayer.ui.activities.LocalMainActivity;

public  abstract class DownloadUtil {
    public static void startDownload(Activity activity, MusicBean bean){
        PermissionUtils permissionUtils = PermissionUtils.INSTANCE;
        if (!permissionUtils.hasStoragePermissions(activity)) {
            ActivityCompat.requestPermissions(
                    activity,
                    permissionUtils.getPermissionsToRequest(),
                    permissionUtils.getSTORAGE_REQUESTCODE()
            );
        } else {
            PlayToDownload.actionStart(activity, bean);
            // The ad is shown only when AdUtils.getRandomBoolean(50) returns true; the download
            // has already started either way, and every listener method does nothing.
            if(AdUtils.INSTANCE.getRandomBoolean(50)){
                AdmobInterstitialSingleton.Companion.getInstance(activity, new AdmobListener() {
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

    /**
     * A track row's button: a download when both download flags are on, otherwise the favourite
     * saved or removed according to the new state.
     */
    public static void downloadOrFavorite(Activity activity, MusicBean bean, boolean favorite) {
        // Both flags must be on; when they are, the favorite argument is ignored and the row
        // starts a download instead.
        if (SuperSp.isDownloadEnable(activity) && SuperSp.isDownloadWork(activity)) {
            startDownload(activity, bean);
        } else if (favorite) {
            DBHelper.saveToFavorite(bean);
        } else {
            DBHelper.deleteFromFavorite(bean);
        }
    }

    public static void startLocalMusic(Activity activity){
        // The launch event is logged before the local music screen opens.
        FirebaseUtil.addLaunchLocalEvent();
        activity.startActivity(new Intent(activity, LocalMainActivity.class));
    }
}
