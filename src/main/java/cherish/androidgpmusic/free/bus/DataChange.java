package cherish.androidgpmusic.free.bus;

/**
 * Posted by QueueLab when the play queue changed, with whether the whole list was replaced and a
 * position; the player only needs to know that it changed.
 */
public class DataChange {
    public DataChange(boolean whole, int position) {
    }
}
