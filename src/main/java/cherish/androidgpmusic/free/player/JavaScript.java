package cherish.androidgpmusic.free.player;

/**
 * The web player: its page, which holds YouTube's iframe player and reports to the app through
 * the Android interface, and the commands that drive it.
 */
public abstract class JavaScript {
    static final String PLAYER_PAGE = "<!DOCTYPE html><html><head>"
            + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"></head>"
            + "<body style=\"margin:0;background:#000\"><div id=\"player\"></div><script>"
            + "var player, ready = false, pending = null;"
            + "function loadVideo(id) { if (ready) player.loadVideoById(id); else pending = id; }"
            + "function onYouTubeIframeAPIReady() {"
            + " player = new YT.Player('player', {width: '100%', height: '100%',"
            + "  playerVars: {autoplay: 1, controls: 0, playsinline: 1},"
            + "  events: {onReady: function () { ready = true; if (pending) player.loadVideoById(pending); },"
            + "   onStateChange: function (e) { Android.onStateChange(e.data); },"
            + "   onError: function (e) { Android.onError(e.data); }}});"
            + " setInterval(function () { if (ready && player.getDuration)"
            + "  Android.onTime(Math.floor(player.getCurrentTime()), Math.floor(player.getDuration())); }, 1000);"
            + "}</script><script src=\"https://www.youtube.com/iframe_api\"></script></body></html>";

    /**
     * Plays a video; the page keeps it until the iframe player is ready.
     */
    public static String loadVideo(String videoId) {
        return "loadVideo('" + videoId.replaceAll("[^A-Za-z0-9_-]", "") + "');";
    }

    public static String play() {
        return "player.playVideo();";
    }

    public static String pause() {
        return "player.pauseVideo();";
    }

    public static String seekTo(int seconds) {
        return "player.seekTo(" + seconds + ", true);";
    }
}
