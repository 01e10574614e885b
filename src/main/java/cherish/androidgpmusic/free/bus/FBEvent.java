package cherish.androidgpmusic.free.bus;

/**
 * Posted once the main screen shows the real content, so MyFragment re-checks the download row.
 */
public class FBEvent {
}
