package cherish.androidgpmusic.free.radio.radio;

/**
 * Posted by RadioService when its notification shows the playing state.
 */
public class NotificationPlayEvent {
}
