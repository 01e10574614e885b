package cherish.androidgpmusic.free.radio.radio;

/**
 * Asks RadioService to pause.
 */
public class PauseEvent {
}
