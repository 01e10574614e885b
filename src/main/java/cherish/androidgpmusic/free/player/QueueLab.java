/*
 * Holds the play queue as a single, lazily created list of MusicBean shared across the process.
 * getQueues returns that list itself, so every holder, such as PlayActivity's adapter, sees
 * changes made here. Both add methods post a DataChange event, while delete and clearQueues post
 * nothing.
 */
package cherish.androidgpmusic.free.player;

import cherish.androidgpmusic.free.bus.DataChange;
import cherish.androidgpmusic.free.module.MusicBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class QueueLab {
    private static QueueLab sQueueLab;
    private ArrayList<MusicBean> mQueues;

    private QueueLab() {
        mQueues = new ArrayList<>();
    }

    public static QueueLab getQueueLab() {
        if (sQueueLab == null) {
            sQueueLab = new QueueLab();
        }
        return sQueueLab;
    }

    public ArrayList<MusicBean> getQueues() {
        return mQueues;
    }

    public void clearQueues() {
        mQueues.clear();
    }

    /**
     * A track already present by equals is not added again, but the DataChange event is posted
     * either way.
     */
    public void addMusicToQueue(MusicBean musicBean) {
        if (!mQueues.contains(musicBean)) {
            mQueues.add(musicBean);
        }
        EventBus.getDefault().post(new DataChange(false, 0));
    }

    public void addMusicListToQueue(List<MusicBean> musicList, MusicBean musicBean) {
        // A queue that already holds this list, in this order, is kept. For example, queue [A,B]
        // and list [A,B,C] with B loads the list, so C is added.
        if (mQueues.equals(musicList)) {
            return;
        }
        mQueues.clear();
        mQueues.addAll(musicList);
        EventBus.getDefault().post(new DataChange(true, 0));
    }

    public void delete(MusicBean item) {
        mQueues.remove(item);
    }

    /**
     * An out-of-range index yields null instead of throwing.
     */
    public MusicBean getIdByIndex(int index) {
        try {
            return mQueues.get(index);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns -1 when the track is absent, comparing by equals.
     */
    public int getIndexById(MusicBean musicBean) {
        return mQueues.indexOf(musicBean);
    }

    public int getSize() {
        return mQueues.size();
    }
}
