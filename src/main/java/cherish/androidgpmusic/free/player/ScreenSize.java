/*
 * Static holders for screen and system bar sizes; they read 0 until other code assigns them.
 */
package cherish.androidgpmusic.free.player;

public abstract class ScreenSize {
    public static int SCREEN_WIDTH;
    public static int SCREEN_HEIGHT;
    public static int NAVIGATION_HEIGHT;
    public static int STATUS_BAR_HEIGHT;
}
