package cherish.androidgpmusic.free.radio.radio;

/**
 * Posted when RadioService stops; the radio screen closes on it.
 */
public class RadioStopEvent {
}
