/*
 * Fetches a video's title and audio stream from YouTube's player endpoint by posting the video id
 * with an Android client context and reading the JSON reply. The work is wrapped in a Single, so
 * nothing runs until something subscribes. Any exception thrown reaches the subscriber as an
 * error.
 */
package cherish.androidgpmusic.free.download.util;

import android.net.Uri;

import io.reactivex.Single;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class ExtractorHelper {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    /**
     * What a video offers for download: its title and its best audio stream.
     */
    public static class StreamInfo {
        public final String videoId;
        public final String title;
        public final String audioUrl;
        public final String audioMimeType;

        StreamInfo(String videoId, String title, String audioUrl, String audioMimeType) {
            this.videoId = videoId;
            this.title = title;
            this.audioUrl = audioUrl;
            this.audioMimeType = audioMimeType;
        }
    }

    /**
     * The stream info of a watch URL (https://www.youtube.com/watch?v=ID), from YouTube's player
     * endpoint. Fails when the video can't be played or offers no audio stream. The request runs
     * when the Single is subscribed to.
     */
    public static Single<StreamInfo> getStreamInfo(int serviceId, String url, boolean forceLoad) {
        return Single.fromCallable(() -> {
            // Only the v query parameter is used. For a watch URL with v=abc it is abc, and it is
            // null when the URL has no v.
            String videoId = Uri.parse(url).getQueryParameter("v");
            JSONObject client = new JSONObject().put("clientName", "ANDROID").put("clientVersion", "19.09.37");
            JSONObject body = new JSONObject().put("videoId", videoId).put("context", new JSONObject().put("client", client));
            Request request = new Request.Builder()
                    .url("https://www.youtube.com/youtubei/v1/player?prettyPrint=false")
                    .post(RequestBody.create(body.toString(), MediaType.parse("application/json")))
                    .build();
            try (Response response = CLIENT.newCall(request).execute()) {
                JSONObject json = new JSONObject(response.body().string());
                JSONObject status = json.getJSONObject("playabilityStatus");
                // optString gives an empty string when status is absent, so any value other than
                // OK fails, with the reply's reason or a default message.
                if (!"OK".equals(status.optString("status"))) {
                    throw new IOException(status.optString("reason", "Video unavailable"));
                }
                JSONArray formats = json.getJSONObject("streamingData").getJSONArray("adaptiveFormats");
                JSONObject best = null;
                // Keeps the audio format with the highest bitrate. Given 128000 then 160000, it
                // keeps 160000. On a tie the earlier format stays, and a missing bitrate counts as
                // 0.
                for (int i = 0; i < formats.length(); i++) {
                    JSONObject format = formats.getJSONObject(i);
                    if (format.optString("mimeType").startsWith("audio/")
                            && (best == null || format.optInt("bitrate") > best.optInt("bitrate"))) {
                        best = format;
                    }
                }
                if (best == null) {
                    throw new IOException("No audio stream");
                }
                return new StreamInfo(videoId, json.getJSONObject("videoDetails").optString("title"),
                        best.getString("url"), best.getString("mimeType").split(";")[0]);
            }
        });
    }
}
