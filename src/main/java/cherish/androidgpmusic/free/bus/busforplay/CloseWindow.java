package cherish.androidgpmusic.free.bus.busforplay;

/**
 * Posted when the player stops for good; the player screen closes on it.
 */
public class CloseWindow {
}
