/*
 * Declares an empty public class whose instances carry no data.
 */
package cherish.androidgpmusic.free.bus;

public class AdEvent {
}
