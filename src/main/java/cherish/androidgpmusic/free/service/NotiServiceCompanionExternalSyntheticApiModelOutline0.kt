/*
 * Declares an empty abstract class with no members or behaviour.
 */
package cherish.androidgpmusic.free.service

public abstract class NotiServiceCompanionExternalSyntheticApiModelOutline0 {
}
