/*
 * Carries one folder's stored columns as plain mutable fields and passes them between Android
 * components as a Parcelable. writeToParcel writes id as a long and then the twelve string fields
 * in declaration order. The protected Parcel constructor reads them back in that same order, and
 * CREATOR is the entry point Android uses to call it. Every field besides id is a String, counts
 * and times included, so callers parse or format them themselves.
 */
package cherish.androidgpmusic.free.database.local.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A row of the local folders: a user playlist (FOLDER_TYPE_USER), a saved catalogue playlist
 * (FOLDER_TYPE_DATABASE), a saved YouTube playlist or artist (FOLDER_TYPE_YOUTUBE), or one of the
 * fixed History and favourites folders. id is the database row, 0 until the folder is stored.
 */
public class Folder implements Parcelable {
    private long id;
    private String folder_name;
    private String folder_type;
    private String thumbnail;
    private String unique_id;
    private String db_type;
    private String db_type_id;
    private String db_type_category;
    private String playlist_id;
    /**
     * Counts are kept as text exactly as supplied, and nothing here checks that they are numeric,
     * so a caller must handle null or non-numeric values before parsing.
     */
    private String video_count;
    private String views;
    private String create_time;
    private String update_time;

    /**
     * Leaves id at 0 and every string null; the fields are then filled through the setters.
     */
    public Folder() {
    }

    /**
     * Reads fields in the order writeToParcel wrote them. Adding or moving a field means changing
     * both methods at the same position, or every later value lands in the wrong field.
     */
    protected Folder(Parcel in) {
        id = in.readLong();
        folder_name = in.readString();
        folder_type = in.readString();
        thumbnail = in.readString();
        unique_id = in.readString();
        db_type = in.readString();
        db_type_id = in.readString();
        db_type_category = in.readString();
        playlist_id = in.readString();
        video_count = in.readString();
        views = in.readString();
        create_time = in.readString();
        update_time = in.readString();
    }

    /**
     * Parcelable requires this public static field named CREATOR; without it, unparcelling a
     * Folder fails at run time.
     */
    public static final Creator<Folder> CREATOR = new Creator<Folder>() {
        @Override
        public Folder createFromParcel(Parcel in) {
            return new Folder(in);
        }

        @Override
        public Folder[] newArray(int size) {
            // Only allocates the array; its slots stay null.
            return new Folder[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format read by the Parcel constructor. Null strings are written
        // as null and read back as null.
        dest.writeLong(id);
        dest.writeString(folder_name);
        dest.writeString(folder_type);
        dest.writeString(thumbnail);
        dest.writeString(unique_id);
        dest.writeString(db_type);
        dest.writeString(db_type_id);
        dest.writeString(db_type_category);
        dest.writeString(playlist_id);
        dest.writeString(video_count);
        dest.writeString(views);
        dest.writeString(create_time);
        dest.writeString(update_time);
    }

    @Override
    public int describeContents() {
        // Zero because the parcel carries no file descriptors.
        return 0;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getFolder_name() {
        return folder_name;
    }

    public void setFolder_name(String folder_name) {
        this.folder_name = folder_name;
    }

    public String getFolder_type() {
        return folder_type;
    }

    public void setFolder_type(String folder_type) {
        this.folder_type = folder_type;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getUnique_id() {
        return unique_id;
    }

    public void setUnique_id(String unique_id) {
        this.unique_id = unique_id;
    }

    public String getDb_type() {
        return db_type;
    }

    public void setDb_type(String db_type) {
        this.db_type = db_type;
    }

    public String getDb_type_id() {
        return db_type_id;
    }

    public void setDb_type_id(String db_type_id) {
        this.db_type_id = db_type_id;
    }

    public String getDb_type_category() {
        return db_type_category;
    }

    public void setDb_type_category(String db_type_category) {
        this.db_type_category = db_type_category;
    }

    public String getPlaylist_id() {
        return playlist_id;
    }

    public void setPlaylist_id(String playlist_id) {
        this.playlist_id = playlist_id;
    }

    public String getVideo_count() {
        return video_count;
    }

    public void setVideo_count(String video_count) {
        this.video_count = video_count;
    }

    public String getViews() {
        return views;
    }

    public void setViews(String views) {
        this.views = views;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }
}
