/*
 * Declares an empty abstract class with no members.
 */
package cherish.androidgpmusic.free.notification;

public abstract class NotiManager$$ExternalSyntheticApiModelOutline0 {
}
