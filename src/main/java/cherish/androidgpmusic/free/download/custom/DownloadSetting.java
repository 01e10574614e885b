/*
 * Lets the user choose the folders for video, audio and caption downloads through the system
 * folder picker. Each row starts the picker with its own request code. onActivityResult maps the
 * code back to a preference key, checks through StoredDirectoryHelper that the chosen tree can be
 * written, and stores the tree's URI string under that key. It then refreshes the three path
 * labels and requests an interstitial ad. The keys, the preferences and the context field are all
 * set in initView, which must run before any click or result is handled.
 */
package cherish.androidgpmusic.free.download.custom;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import cherish.androidgpmusic.free.R;
import cherish.androidgpmusic.free.base.BaseVMActivity;
import cherish.androidgpmusic.free.databinding.ActivityDownlaodSettingBinding;
import cherish.androidgpmusic.free.download.giga.io.StoredDirectoryHelper;

import com.example.lib_ads.AdmobInterstitialSingleton;
import com.example.lib_ads.AdmobListener;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

public class DownloadSetting extends BaseVMActivity<ActivityDownlaodSettingBinding> {
    /**
     * Default shared preferences, assigned in initView; the picked folder URIs are stored here
     * under the three keys below.
     */
    protected SharedPreferences defaultPreferences;
    /**
     * Preference keys read from string resources in initView, so they stay null until it runs.
     */
    private String DOWNLOAD_PATH_VIDEO_PREFERENCE;
    private String DOWNLOAD_PATH_AUDIO_PREFERENCE;

    private String DOWNLOAD_PATH_CAPTION_PREFERENCE;
    /**
     * This activity, assigned at the end of initView and used by showMessageDialog to build its
     * dialog.
     */
    Context context;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home)
            finish();
        return super.onOptionsItemSelected(item);
    }
    public void onRlVideoPathClicked() {
        // The request codes 4661, 4662 and 4663 are matched again in onActivityResult to tell
        // which of the three folders a picked tree belongs to.
        openFileSelector(4661);
    }
    public void onRlAudioPathClicked() {
        openFileSelector(4662);
    }

    public void onRlCaptionPathClicked() {
        openFileSelector(4663);
    }

    private void openFileSelector(int requestCode) {
        startActivityForResult(new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE)
                .putExtra("android.content.extra.SHOW_ADVANCED", true)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                        | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION), requestCode);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled picker returns here and leaves the stored path unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }

        final String key;
        switch (requestCode) {
            case 4661:
                key = DOWNLOAD_PATH_VIDEO_PREFERENCE;
                break;
            case 4662:
                key = DOWNLOAD_PATH_AUDIO_PREFERENCE;
                break;
            case 4663:
                key= DOWNLOAD_PATH_CAPTION_PREFERENCE;
                break;
            // Other request codes are ignored here; they have already been passed to the super
            // call above.
            default:
                return;
        }

        Uri uri = data.getData();
        if (uri == null) {
            showMessageDialog(R.string.general_error, R.string.invalid_directory);
            return;
        }

        // This local application context hides the field of the same name and is used for the
        // permission grant and the storage check.
        Context context = getApplicationContext();
        if (context == null) throw new NullPointerException("getContext()");
        String oldPath = defaultPreferences.getString(key, "");
        forgetSAFTree(context, oldPath);

        int flags = Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION;
        // The key is written only after the tree proves writable; on an IOException the old value
        // stays and an error dialog is shown. Example: a tree without write access makes canWrite
        // return false, the IOException thrown below is caught, and nothing is saved.
        try {
            context.grantUriPermission(context.getPackageName(), uri, flags);
            StoredDirectoryHelper mainStorage = new StoredDirectoryHelper(context, uri, null);
            Log.i("DownloadSetting", "Acquiring tree success from " + uri.toString());

            if (!mainStorage.canWrite()) {
                throw new IOException("No write permissions on " + uri.toString());
            }
        } catch (IOException e) {
            Log.e("DownloadSetting", "Error acquiring tree from " + uri.toString(), e);
            showMessageDialog(R.string.general_error, R.string.no_available_dir);
            return;
        }
        // The URI string is stored as it is, not as a file path; getSimplePath later turns it into
        // label text.
        defaultPreferences.edit().putString(key, uri.toString()).apply();

        updateNewPath();
        // The ad is requested only after a folder has been saved, and every method of its listener
        // does nothing.
        AdmobInterstitialSingleton.Companion.getInstance(this, new AdmobListener() {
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
    /**
     * Builds the dialog from the activity held in the context field, not the application context,
     * so it depends on initView having run.
     */
    private void showMessageDialog(final int msgTitle, final int msgContent) {
        final AlertDialog.Builder message = new AlertDialog.Builder(context);
        message.setTitle(msgTitle);
        message.setMessage(msgContent);
        message.setPositiveButton(android.R.string.ok, null);
        message.show();
    }
    /**
     * Each label falls back to its summary string when the folder returned by NewPipeSettings is
     * null or empty.
     */
    private void updateNewPath() {
        binding.tvAudioPath.setText(getSimplePath(NewPipeSettings.getAudioDownloadFolder(this), R.string.download_path_audio_summary));
        binding.tvVideoPath.setText(getSimplePath(NewPipeSettings.getVideoDownloadFolder(this),
                R.string.download_path_summary));
        binding.tvCaptionPath.setText(getSimplePath(NewPipeSettings.getCaptionDownloadFolder(this), R.string.download_path_caption_summary));

    }
    private String getSimplePath(final String path, final int defaultPathRID) {
        final String toSet;
        if (path == null || path.isEmpty()) {
            toSet = getString(defaultPathRID);
        } else if (path.charAt(0) == File.separatorChar) {
            toSet = path;
        } else if(path.startsWith("file")) {
            toSet = new File(URI.create(path)).getPath();
        } else {
            try {
                toSet = URLDecoder.decode(path, StandardCharsets.UTF_8.name());
            } catch (UnsupportedEncodingException e) {
                return path;
            }
        }

        return toSet;
    }
    @Override
    public ActivityDownlaodSettingBinding getViewBinding() {
        return ActivityDownlaodSettingBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        // The toolbar must become the action bar before getSupportActionBar is used on the next
        // line.
        binding.toolBar.setNavigationIcon(R.drawable.g1);
        setSupportActionBar(binding.toolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        defaultPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        DOWNLOAD_PATH_VIDEO_PREFERENCE = getString(R.string.download_path_video_key);
        DOWNLOAD_PATH_AUDIO_PREFERENCE = getString(R.string.download_path_audio_key);
        DOWNLOAD_PATH_CAPTION_PREFERENCE = getString(R.string.download_path_caption_key);
        // Runs after the keys are loaded, so the labels show the current folders as soon as the
        // screen opens.
        updateNewPath();
        context = this;

        binding.rlVideoPath.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRlVideoPathClicked();
            }
        });
        binding.rlAudioPath.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRlAudioPathClicked();
            }
        });
        // The caption picker is opened from its path text, while video and audio are opened from
        // their whole rows.
        binding.tvCaptionPath.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRlCaptionPathClicked();
            }
        });
    }

    private void forgetSAFTree(Context context, String oldPath){
    }
}
