/*
 * Groups the sections of a discover listing: one HomeBanner, six lists of PlaylistBean for
 * countries, spotlight, genres, artists, charts and moods, and one list of MusicBean for latest
 * music. Every field starts non-null and empty, so a fresh instance can be read without null
 * checks until a setter stores null. Getters hand out the live lists and setters keep the caller's
 * reference, so changes made on either side are shared.
 */
package cherish.androidgpmusic.free.module;

import java.util.ArrayList;
import java.util.List;

public class DiscoverModule {
    /**
     * Starts as a new HomeBanner whose own fields are still null, so its getters can return null
     * even though this field does not.
     */
    HomeBanner home_banner = new HomeBanner();
    List<PlaylistBean> top_country = new ArrayList<>();
    List<PlaylistBean> spotlight_square = new ArrayList<>();
    List<PlaylistBean> genres = new ArrayList<>();
    List<PlaylistBean> artist = new ArrayList<>();

    List<PlaylistBean> topcharts=new ArrayList<>();
    List<PlaylistBean> mood=new ArrayList<>();

    List<MusicBean> latest_music = new ArrayList<>();

    public List<PlaylistBean> getMood() {
        return mood;
    }

    public void setMood(List<PlaylistBean> mood) {
        this.mood = mood;
    }

    public List<PlaylistBean> getTopcharts() {
        return topcharts;
    }

    public void setTopcharts(List<PlaylistBean> topcharts) {
        this.topcharts = topcharts;
    }

    public HomeBanner getHome_banner() {
        return home_banner;
    }

    public void setHome_banner(HomeBanner home_banner) {
        this.home_banner = home_banner;
    }

    public List<PlaylistBean> getArtist() {
        return artist;
    }

    public void setArtist(List<PlaylistBean> artist) {
        this.artist = artist;
    }

    public List<PlaylistBean> getTop_country() {
        return top_country;
    }

    public void setTop_country(List<PlaylistBean> top_country) {
        this.top_country = top_country;
    }

    public List<PlaylistBean> getSpotlight_square() {
        return spotlight_square;
    }

    public void setSpotlight_square(List<PlaylistBean> spotlight_square) {
        this.spotlight_square = spotlight_square;
    }

    public List<PlaylistBean> getGenres() {
        return genres;
    }

    public void setGenres(List<PlaylistBean> genres) {
        this.genres = genres;
    }

    public List<MusicBean> getLatest_music() {
        return latest_music;
    }

    public void setLatest_music(List<MusicBean> latest_music) {
        this.latest_music = latest_music;
    }

}
