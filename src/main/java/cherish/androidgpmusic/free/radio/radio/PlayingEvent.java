package cherish.androidgpmusic.free.radio.radio;

/**
 * Asks RadioService to play.
 */
public class PlayingEvent {
}
