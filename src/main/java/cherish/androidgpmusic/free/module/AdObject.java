/*
 * Declares an empty class with no fields or methods.
 */
package cherish.androidgpmusic.free.module;

public class AdObject {
}
