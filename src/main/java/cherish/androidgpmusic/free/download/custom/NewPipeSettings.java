/*
 * Reads the video, audio and caption download folders from the app's default preferences. Each is
 * stored under the key named by a string resource, and each method returns the stored URI string,
 * or null when nothing is stored.
 */
package cherish.androidgpmusic.free.download.custom;

import android.content.Context;
import android.preference.PreferenceManager;

import cherish.androidgpmusic.free.R;

/**
 * The download folders that DownloadSetting stores, as URI strings; null while none was chosen.
 */
public abstract class NewPipeSettings {
    public static String getVideoDownloadFolder(Context context) {
        return get(context, R.string.download_path_video_key);
    }

    public static String getAudioDownloadFolder(Context context) {
        return get(context, R.string.download_path_audio_key);
    }

    public static String getCaptionDownloadFolder(Context context) {
        return get(context, R.string.download_path_caption_key);
    }

    /**
     * The key is a string resource id, resolved to its text before the lookup.
     */
    private static String get(Context context, int key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(context.getString(key), null);
    }
}
