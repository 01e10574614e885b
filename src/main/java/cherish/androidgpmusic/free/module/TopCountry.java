/*
 * Groups one country's chart data: an update time kept as a string, lists of top songs, top MVs
 * and trending MVs as MusicBean, and a list of ArtistBean. Each list starts empty rather than
 * null, and the getters return the same list objects that the setters stored, so no copy is made.
 */
package cherish.androidgpmusic.free.module;

import java.util.ArrayList;
import java.util.List;

public class TopCountry {


    /**
     * Kept as plain text, so no date parsing or format check happens here; null until set.
     */
    private String update_time;


    private List<MusicBean> top_songs_list = new ArrayList<>();


    private List<MusicBean> top_mv_list = new ArrayList<>();


    private List<MusicBean> trending_mv_list = new ArrayList<>();


    private List<ArtistBean> artist_list = new ArrayList<>();


    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public List<MusicBean> getTop_songs_list() {
        return top_songs_list;
    }

    public void setTop_songs_list(List<MusicBean> top_songs_list) {
        this.top_songs_list = top_songs_list;
    }

    public List<MusicBean> getTop_mv_list() {
        return top_mv_list;
    }

    public void setTop_mv_list(List<MusicBean> top_mv_list) {
        this.top_mv_list = top_mv_list;
    }

    public List<MusicBean> getTrending_mv_list() {
        return trending_mv_list;
    }

    public void setTrending_mv_list(List<MusicBean> trending_mv_list) {
        this.trending_mv_list = trending_mv_list;
    }

    public List<ArtistBean> getArtist_list() {
        return artist_list;
    }

    public void setArtist_list(List<ArtistBean> artist_list) {
        this.artist_list = artist_list;
    }


}
