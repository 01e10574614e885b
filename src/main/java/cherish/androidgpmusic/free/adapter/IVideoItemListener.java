/*
 * Callbacks for a track row: a tap on the row, a tap on its more button, and a tap on its loved
 * toggle, which comes with a flag.
 */
package cherish.androidgpmusic.free.adapter;

import cherish.androidgpmusic.free.module.MusicBean;

public interface IVideoItemListener {
    void onItemClick(MusicBean item);

    void onMoreItemClick(MusicBean item);

    void onLovedClick(boolean isLoved, MusicBean item);
}
