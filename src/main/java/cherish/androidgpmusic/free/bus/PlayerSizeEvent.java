package cherish.androidgpmusic.free.bus;

/**
 * The floating player size chosen in Settings, one of SettingFragment's size codes.
 */
public class PlayerSizeEvent {
    private final int size;

    public PlayerSizeEvent(int size) {
        this.size = size;
    }

    public int getSize() {
        return size;
    }
}
