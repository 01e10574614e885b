package cherish.androidgpmusic.free.bus;

/**
 * The web player's position and the track's length, in seconds.
 */
public class TimeEvent {
    private final int current;
    private final int total;

    public TimeEvent(int current, int total) {
        this.current = current;
        this.total = total;
    }

    public int getCurrent() {
        return current;
    }

    public int getTotal() {
        return total;
    }
}
