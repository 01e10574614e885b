package cherish.androidgpmusic.free.bus.busforplay;

import cherish.androidgpmusic.free.module.MusicBean;

/**
 * Posted when the player starts another track.
 */
public class PlayVideoChangeEvent {
    private final MusicBean video;

    public PlayVideoChangeEvent(MusicBean video) {
        this.video = video;
    }

    public MusicBean getVideo() {
        return video;
    }
}
