/*
 * Holds an artist's id, title, thumbnail and track list, and carries them through a Parcel with
 * the tracks written as a typed list of MusicBean.
 */
package cherish.androidgpmusic.free.module;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * An artist of the charts. musicList holds the artist's top tracks once they were loaded; the
 * artist cache stores this bean as JSON.
 */
public class ArtistBean implements Parcelable {
    private String id;
    private String title;
    private String thumbnail;
    /**
     * Starts empty so the Parcel constructor has a list to read into, and getMusicList returns a
     * list until setMusicList replaces it.
     */
    private List<MusicBean> musicList = new ArrayList<>();

    public ArtistBean() {
    }

    protected ArtistBean(Parcel in) {
        id = in.readString();
        title = in.readString();
        thumbnail = in.readString();
        // Must follow writeToParcel's order: three strings, then the tracks, rebuilt with
        // MusicBean.CREATOR.
        in.readTypedList(musicList, MusicBean.CREATOR);
    }

    public static final Creator<ArtistBean> CREATOR = new Creator<ArtistBean>() {
        @Override
        public ArtistBean createFromParcel(Parcel in) {
            return new ArtistBean(in);
        }

        @Override
        public ArtistBean[] newArray(int size) {
            return new ArtistBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(thumbnail);
        dest.writeTypedList(musicList);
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

    public List<MusicBean> getMusicList() {
        return musicList;
    }

    /**
     * Keeps the given list itself, so later changes to that list show up in the bean.
     */
    public void setMusicList(List<MusicBean> musicList) {
        this.musicList = musicList;
    }
}
