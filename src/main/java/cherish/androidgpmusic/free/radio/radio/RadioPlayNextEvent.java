package cherish.androidgpmusic.free.radio.radio;

/**
 * The notification's next (true) or previous (false) button.
 */
public class RadioPlayNextEvent {
    private final boolean next;

    public RadioPlayNextEvent(boolean next) {
        this.next = next;
    }

    public boolean isNext() {
        return next;
    }
}
