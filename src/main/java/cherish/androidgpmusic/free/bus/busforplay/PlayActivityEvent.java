package cherish.androidgpmusic.free.bus.busforplay;

/**
 * Posted by PlayActivity when it leaves the front; code tells the player what happened.
 */
public class PlayActivityEvent {
    private final int code;

    public PlayActivityEvent(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
