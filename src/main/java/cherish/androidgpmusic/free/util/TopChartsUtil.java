/*
 * Turns the charts' JSON reply for one artist into a list of tracks and stores them with the
 * artist as its cache. parseArtistData walks a fixed path of nested objects to the first video
 * section's videoViews array and builds one MusicBean per entry. Only when that list is not empty
 * does it set the list on the artist and write the Gson-serialized artist through SuperSp.
 */
package cherish.androidgpmusic.free.util;

import android.content.Context;

import cherish.androidgpmusic.free.module.ArtistBean;
import cherish.androidgpmusic.free.module.MusicBean;
import cherish.androidgpmusic.free.sp.SuperSp;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class TopChartsUtil {
    /**
     * The artist's top tracks from the charts' reply; they also become the artist's cache, which the
     * artist screen reads first next time. Throws on a reply without tracks.
     */
    public static List<MusicBean> parseArtistData(String countryCode, String json, ArtistBean artist, Context context) throws JSONException {
        // Each getJSONObject or getJSONArray step throws JSONException when its key or index is
        // absent, so a reply of another shape fails here instead of giving an empty list.
        JSONArray views = new JSONObject(json).getJSONObject("contents").getJSONObject("sectionListRenderer")
                .getJSONArray("contents").getJSONObject(0).getJSONObject("musicAnalyticsSectionRenderer")
                .getJSONObject("content").getJSONArray("videos").getJSONObject(0).getJSONArray("videoViews");
        List<MusicBean> list = new ArrayList<>();
        for (int i = 0; i < views.length(); i++) {
            JSONObject view = views.getJSONObject(i);
            JSONArray thumbnails = view.getJSONObject("thumbnail").getJSONArray("thumbnails");
            MusicBean bean = new MusicBean();
            bean.setVideoId(view.getString("id"));
            bean.setTitle(view.getString("title"));
            // Takes the last thumbnail entry; an empty thumbnails array makes the index -1, and
            // getJSONObject throws.
            bean.setThumbnails(thumbnails.getJSONObject(thumbnails.length() - 1).getString("url"));
            // optString gives "" for a missing channel, duration or view count, so each entry
            // needs only an id, a title and a thumbnail.
            bean.setChannelTitle(view.optString("channelName"));
            bean.setDuration(view.optString("videoDuration"));
            bean.setViewCount(view.optString("viewCount"));
            list.add(bean);
        }
        // An empty videoViews array becomes an error, so the artist's cache is never overwritten
        // with no tracks.
        if (list.isEmpty()) {
            throw new JSONException("No tracks for " + artist.getId());
        }
        artist.setMusicList(list);
        SuperSp.setArtistCache(artist.getId(), new Gson().toJson(artist));
        return list;
    }
}
