package cherish.androidgpmusic.free.bus.busforplay;

/**
 * Posted by PlayActivity when it leaves the front, with a code of its own; the player window then
 * floats small.
 */
public class PlayActivityEvent {
    public PlayActivityEvent(int code) {
    }
}
