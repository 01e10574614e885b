/*
 * Holds a playlist's descriptive strings and its tracks, and carries them through a Parcel: twelve
 * strings in a fixed order, then the tracks as a typed list of MusicBean. getMusicBeanList never
 * returns null, and writeToParcel goes through it, so a playlist without tracks parcels as an
 * empty list. TopListFragment uses id to find a saved folder and playlistId to fetch the tracks
 * from YouTube.
 */
package cherish.androidgpmusic.free.module;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A playlist of the catalogue or of a search. Field names are the JSON keys of the catalogue.
 * musicBeanList holds the tracks when the playlist comes with them, and is never null.
 */
public class PlaylistBean implements Parcelable {
    /**
     * Key of the local folder that saves this playlist; playlistId is the one sent in the YouTube
     * request.
     */
    private String id;
    private String title;
    private String thumbnail;
    private String playlistId;
    private String type;
    private String type_id;
    private String type_category;
    /**
     * Count, views and the dates are kept as the text the JSON gives; nothing here parses them.
     */
    private String count;
    private String views;
    private String create_date;
    private String update_date;
    private String description;
    /**
     * Starts empty so the Parcel constructor can read the tracks into it.
     */
    private List<MusicBean> musicBeanList = new ArrayList<>();

    public PlaylistBean() {
    }

    /**
     * Reads in writeToParcel's order; a mismatch shifts every later field.
     */
    protected PlaylistBean(Parcel in) {
        id = in.readString();
        title = in.readString();
        thumbnail = in.readString();
        playlistId = in.readString();
        type = in.readString();
        type_id = in.readString();
        type_category = in.readString();
        count = in.readString();
        views = in.readString();
        create_date = in.readString();
        update_date = in.readString();
        description = in.readString();
        in.readTypedList(musicBeanList, MusicBean.CREATOR);
    }

    public static final Creator<PlaylistBean> CREATOR = new Creator<PlaylistBean>() {
        @Override
        public PlaylistBean createFromParcel(Parcel in) {
            return new PlaylistBean(in);
        }

        @Override
        public PlaylistBean[] newArray(int size) {
            return new PlaylistBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(thumbnail);
        dest.writeString(playlistId);
        dest.writeString(type);
        dest.writeString(type_id);
        dest.writeString(type_category);
        dest.writeString(count);
        dest.writeString(views);
        dest.writeString(create_date);
        dest.writeString(update_date);
        dest.writeString(description);
        // The getter first swaps a null field for an empty list, so the reading side always gets a
        // list.
        dest.writeTypedList(getMusicBeanList());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getPlaylistId() {
        return playlistId;
    }

    public void setPlaylistId(String playlistId) {
        this.playlistId = playlistId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType_id() {
        return type_id;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    public String getType_category() {
        return type_category;
    }

    public void setType_category(String type_category) {
        this.type_category = type_category;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getViews() {
        return views;
    }

    public void setViews(String views) {
        this.views = views;
    }

    public String getCreate_date() {
        return create_date;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }

    public String getUpdate_date() {
        return update_date;
    }

    public void setUpdate_date(String update_date) {
        this.update_date = update_date;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Gson leaves the field null when the JSON has no list, so null reads as empty.
     */
    public List<MusicBean> getMusicBeanList() {
        if (musicBeanList == null) {
            musicBeanList = new ArrayList<>();
        }
        // Returns the live list, not a copy, so a caller that adds to it changes the bean.
        return musicBeanList;
    }

    public void setMusicBeanList(List<MusicBean> musicBeanList) {
        // Null is accepted here; the next getMusicBeanList call replaces it with an empty list.
        // The given list is kept, not copied.
        this.musicBeanList = musicBeanList;
    }
}
