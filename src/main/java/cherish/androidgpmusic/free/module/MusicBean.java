/*
 * Holds one track's id, title, thumbnail, channel, duration and view count as strings, all written
 * to and read from a Parcel in one fixed order. Identity is the videoId alone, because equals and
 * hashCode ignore every other field. A copy that comes back from a Parcel or from JSON therefore
 * matches the original in lists and in hash-based collections.
 */
package cherish.androidgpmusic.free.module;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/**
 * One track: a YouTube video, or for the radio a station whose videoId holds the stream URL. Field
 * names are the JSON keys of the catalogue and the caches. Two beans are equal when their videoId
 * is, so parcelled copies are found in the queues.
 */
public class MusicBean implements Parcelable {
    private String videoId;
    private String title;
    private String thumbnails;
    private String channelTitle;
    private String duration;
    private String viewCount;

    public MusicBean() {
    }

    /**
     * The field order here must match writeToParcel exactly, or every value lands in the wrong
     * field.
     */
    protected MusicBean(Parcel in) {
        videoId = in.readString();
        title = in.readString();
        thumbnails = in.readString();
        channelTitle = in.readString();
        duration = in.readString();
        viewCount = in.readString();
    }

    public static final Creator<MusicBean> CREATOR = new Creator<MusicBean>() {
        @Override
        public MusicBean createFromParcel(Parcel in) {
            return new MusicBean(in);
        }

        @Override
        public MusicBean[] newArray(int size) {
            return new MusicBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(videoId);
        dest.writeString(title);
        dest.writeString(thumbnails);
        dest.writeString(channelTitle);
        dest.writeString(duration);
        dest.writeString(viewCount);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        // Titles and other fields play no part; two beans that both lack a videoId count as equal.
        return o instanceof MusicBean && Objects.equals(videoId, ((MusicBean) o).videoId);
    }

    @Override
    public int hashCode() {
        // Built from videoId only, so it agrees with equals. Changing the videoId of a bean held
        // in a HashSet, or used as a HashMap key, loses it there.
        return Objects.hashCode(videoId);
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumbnails() {
        return thumbnails;
    }

    public void setThumbnails(String thumbnails) {
        this.thumbnails = thumbnails;
    }

    public String getChannelTitle() {
        return channelTitle;
    }

    public void setChannelTitle(String channelTitle) {
        this.channelTitle = channelTitle;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getViewCount() {
        return viewCount;
    }

    public void setViewCount(String viewCount) {
        this.viewCount = viewCount;
    }
}
