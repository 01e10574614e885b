/*
 * Checks that the shared play queue treats a parcelled copy of a queued track as that same track
 * for lookup, adding and deleting. Also checks that adding a longer list around the same current
 * track replaces the queue instead of extending it.
 */
package cherish.androidgpmusic.free.player;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import cherish.androidgpmusic.free.module.MusicBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QueueLabTest {

    static MusicBean bean(String id) {
        MusicBean bean = new MusicBean();
        bean.setVideoId(id);
        bean.setTitle("Title " + id);
        return bean;
    }

    /** Tracks travel between screens as parcelled copies; the queue must still know them. */
    @Test
    public void parcelledCopyIsTheSameTrackInTheQueue() {
        QueueLab queue = QueueLab.getQueueLab();
        // getQueueLab returns one shared queue, so each test empties it first; tracks left by
        // another test would shift every asserted size and index.
        queue.clearQueues();
        queue.addMusicToQueue(bean("a"));
        queue.addMusicToQueue(bean("b"));

        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(bean("b"), 0);
        // Rewinds to the start so the read returns the object just written.
        parcel.setDataPosition(0);
        MusicBean copy = parcel.readParcelable(MusicBean.class.getClassLoader());
        parcel.recycle();

        assertEquals("Title b", copy.getTitle());
        assertEquals(1, queue.getIndexById(copy));
        // b is already queued, so adding its copy keeps the size at 2, and deleting the copy
        // leaves only a.
        queue.addMusicToQueue(copy);
        assertEquals(2, queue.getSize());
        queue.delete(copy);
        assertEquals(1, queue.getSize());
    }

    /** A list whose track sits where it sits in the queue still becomes the queue. */
    @Test
    public void aLongerListReplacesTheQueue() {
        QueueLab queue = QueueLab.getQueueLab();
        queue.clearQueues();
        queue.addMusicListToQueue(java.util.Arrays.asList(bean("a"), bean("b")), bean("b"));
        // The three-item list replaces the two-item queue, giving a size of 3, not 5.
        queue.addMusicListToQueue(java.util.Arrays.asList(bean("a"), bean("b"), bean("c")), bean("b"));
        assertEquals(3, queue.getSize());
    }
}
