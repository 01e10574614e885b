/*
 * Holds a mutable static key that KeyUtil prefers when it is longer than one character.
 */
package cherish.androidgpmusic.free.net;

public abstract class NetConfig {
    public static String LK = "";
}
