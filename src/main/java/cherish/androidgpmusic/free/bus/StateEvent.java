package cherish.androidgpmusic.free.bus;

/**
 * The web player's state: "1" playing, "2" paused, as the YouTube iframe player numbers them.
 */
public class StateEvent {
    private final String state;

    public StateEvent(String state) {
        this.state = state;
    }

    public String getState() {
        return state;
    }
}
