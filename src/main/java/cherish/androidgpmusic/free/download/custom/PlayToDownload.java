/*
 * Starts an audio download for a track and records its progress as a JSON task list in a private
 * preferences file. actionStart saves a downloading task and resolves the audio stream through
 * ExtractorHelper. On an IO thread it writes the stream to a file through StoredDirectoryHelper,
 * then on the main thread it saves the task again as done or failed. Every save rewrites the whole
 * list, and that list is what DownloadActivity watches.
 */
package cherish.androidgpmusic.free.download.custom;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;

import cherish.androidgpmusic.free.download.giga.io.StoredDirectoryHelper;
import cherish.androidgpmusic.free.download.util.ExtractorHelper;
import cherish.androidgpmusic.free.module.MusicBean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads a track's audio into the audio download folder and keeps the list of download tasks
 * that DownloadActivity shows.
 */
public abstract class PlayToDownload {
    public static final String STATE_DOWNLOADING = "downloading";
    public static final String STATE_DONE = "done";
    public static final String STATE_FAILED = "failed";
    static final String TASKS_FILE = "download_tasks";
    private static final OkHttpClient CLIENT = new OkHttpClient();

    /**
     * Stored with Gson, so the field names are the JSON keys of the saved list. Renaming a field
     * drops its value from tasks saved earlier.
     */
    public static class Task {
        public String videoId;
        public String title;
        public String state;
        /** The downloaded file's URI, once it is done. */
        public String file;
    }

    /**
     * Records the task and downloads in the background; the task ends done or failed.
     */
    public static void actionStart(Activity activity, MusicBean bean) {
        Context context = activity.getApplicationContext();
        Task task = new Task();
        task.videoId = bean.getVideoId();
        task.title = bean.getTitle();
        task.state = STATE_DOWNLOADING;
        // Saved before the request starts, so the list shows the task as downloading at once.
        save(context, task);
        ExtractorHelper.getStreamInfo(0, "https://www.youtube.com/watch?v=" + bean.getVideoId(), false)
                .map(info -> download(context, info))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(file -> {
                    // Runs on the main thread after observeOn. The same Task object is updated and
                    // saved again, which replaces its earlier entry by video id.
                    task.file = file;
                    task.state = STATE_DONE;
                    save(context, task);
                }, error -> {
                    task.state = STATE_FAILED;
                    save(context, task);
                });
    }

    private static String download(Context context, ExtractorHelper.StreamInfo info) throws IOException {
        String folder = NewPipeSettings.getAudioDownloadFolder(context);
        // When no folder was chosen, falls back to the app's own Music folder on external storage,
        // as a file: URI.
        Uri folderUri = folder != null ? Uri.parse(folder)
                : Uri.fromFile(context.getExternalFilesDir(Environment.DIRECTORY_MUSIC));
        StoredDirectoryHelper directory = new StoredDirectoryHelper(context, folderUri, "audio");
        try (Response response = CLIENT.newCall(new Request.Builder().url(info.audioUrl).build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("Download failed: " + response.code());
            }
            // Replaces characters that file systems reject in names, so a title "Intro/Outro:
            // Live" becomes "Intro_Outro_ Live.m4a".
            String name = info.title.replaceAll("[\\\\/:*?\"<>|]", "_") + ".m4a";
            Uri file = directory.createFile(name, info.audioMimeType);
            try (InputStream in = response.body().byteStream();
                 OutputStream out = context.getContentResolver().openOutputStream(file)) {
                byte[] buffer = new byte[8192];
                // read returns -1 at the end of the stream, which ends the loop.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            return file.toString();
        }
    }

    public static List<Task> getTasks(Context context) {
        String json = context.getSharedPreferences(TASKS_FILE, Context.MODE_PRIVATE).getString("tasks", null);
        // A missing key gives an empty list. Gson's list is an ArrayList, so callers such as save
        // can add to it and remove from it.
        List<Task> tasks = json == null ? null : new Gson().fromJson(json, new TypeToken<List<Task>>() {
        }.getType());
        return tasks == null ? new ArrayList<>() : tasks;
    }

    /**
     * A track's task replaces its earlier one.
     */
    private static void save(Context context, Task task) {
        List<Task> tasks = getTasks(context);
        // Saving A into [B, A] removes the old A and puts the new one first, giving [A, B]. apply
        // writes to disk in the background, but the new value can be read at once.
        tasks.removeIf(t -> t.videoId.equals(task.videoId));
        tasks.add(0, task);
        SharedPreferences prefs = context.getSharedPreferences(TASKS_FILE, Context.MODE_PRIVATE);
        prefs.edit().putString("tasks", new Gson().toJson(tasks)).apply();
    }
}
