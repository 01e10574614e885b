package cherish.androidgpmusic.free.bus;

/**
 * Posted by QueueLab when the play queue changed; whole is true when the whole list was replaced.
 */
public class DataChange {
    private final boolean whole;
    private final int position;

    public DataChange(boolean whole, int position) {
        this.whole = whole;
        this.position = position;
    }

    public boolean isWhole() {
        return whole;
    }

    public int getPosition() {
        return position;
    }
}
