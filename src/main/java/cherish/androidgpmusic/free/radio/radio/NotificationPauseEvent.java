package cherish.androidgpmusic.free.radio.radio;

/**
 * Posted by RadioService when its notification shows the paused state.
 */
public class NotificationPauseEvent {
}
