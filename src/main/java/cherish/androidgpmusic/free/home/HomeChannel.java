/*
 * Holds a channel's id and title and carries them between screens as a Parcelable.
 */
package cherish.androidgpmusic.free.home;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A YouTube channel that ChannelActivity lists the videos of.
 */
public class HomeChannel implements Parcelable {
    private String channelId;
    private String channelTitle;

    public HomeChannel(String channelId, String channelTitle) {
        this.channelId = channelId;
        this.channelTitle = channelTitle;
    }

    /**
     * Reads the fields in the order writeToParcel wrote them; changing only one side swaps the id
     * and the title.
     */
    protected HomeChannel(Parcel in) {
        channelId = in.readString();
        channelTitle = in.readString();
    }

    /**
     * Lets Android rebuild single instances and arrays from a Parcel.
     */
    public static final Creator<HomeChannel> CREATOR = new Creator<HomeChannel>() {
        @Override
        public HomeChannel createFromParcel(Parcel in) {
            return new HomeChannel(in);
        }

        @Override
        public HomeChannel[] newArray(int size) {
            return new HomeChannel[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(channelId);
        dest.writeString(channelTitle);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getChannelTitle() {
        return channelTitle;
    }
}
