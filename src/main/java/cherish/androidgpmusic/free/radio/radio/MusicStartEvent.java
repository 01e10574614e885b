package cherish.androidgpmusic.free.radio.radio;

/**
 * Posted by RadioService once the stream is prepared and playing.
 */
public class MusicStartEvent {
}
