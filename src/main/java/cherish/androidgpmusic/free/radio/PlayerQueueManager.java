package cherish.androidgpmusic.free.radio;

import cherish.androidgpmusic.free.module.MusicBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The radio's stations (a MusicBean whose videoId is the stream URL), the current one, the one
 * the player loaded before it, and the playing state with its times.
 */
public class PlayerQueueManager {
    private static PlayerQueueManager sPlayerQueueManager;

    private final List<MusicBean> mMusicList = new ArrayList<>();
    private MusicBean mCurrentMusic;
    private MusicBean mLastMusic;
    private boolean mPlaying;
    private long mCurrentStartTime;
    private long mCurrentPauseTime;
    private long mCurrentResumeTime;

    public static synchronized PlayerQueueManager getPlayerQueueManager() {
        if (sPlayerQueueManager == null) {
            sPlayerQueueManager = new PlayerQueueManager();
        }
        return sPlayerQueueManager;
    }

    public void setMusicList(List<MusicBean> musicList) {
        mMusicList.clear();
        mMusicList.addAll(musicList);
    }

    public MusicBean getCurrentMusic() {
        return mCurrentMusic;
    }

    /**
     * Makes the station current; true when it already was. The first station of a stopped radio
     * counts as loaded, since the service loads it when it starts.
     */
    public boolean setCurrentMusic(MusicBean musicBean) {
        boolean same = musicBean != null && musicBean.equals(mCurrentMusic);
        mLastMusic = mCurrentMusic == null ? musicBean : mCurrentMusic;
        mCurrentMusic = musicBean;
        return same;
    }

    /**
     * True while the current station is the one that the player loaded last.
     */
    public boolean isLast() {
        return mCurrentMusic == null || mCurrentMusic.equals(mLastMusic);
    }

    public boolean isPlaying() {
        return mPlaying;
    }

    public void setPlaying(boolean playing) {
        mPlaying = playing;
    }

    public void setCurrentStartTime(long time) {
        mCurrentStartTime = time;
    }

    public void setCurrentPauseTime(long time) {
        mCurrentPauseTime = time;
    }

    public void setCurrentResumeTime(long time) {
        mCurrentResumeTime = time;
    }

    public int getIndexByBean(MusicBean musicBean) {
        return mMusicList.indexOf(musicBean);
    }

    public int getSize() {
        return mMusicList.size();
    }

    public MusicBean getBeanByIndex(int index) {
        return mMusicList.get(index);
    }

    /**
     * Forgets the current station and the playing state once the radio stops.
     */
    public void onDestroy() {
        mCurrentMusic = null;
        mLastMusic = null;
        mPlaying = false;
        mCurrentStartTime = 0;
        mCurrentPauseTime = 0;
        mCurrentResumeTime = 0;
    }
}
