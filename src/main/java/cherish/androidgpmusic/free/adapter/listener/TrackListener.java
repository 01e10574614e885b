package cherish.androidgpmusic.free.adapter.listener;

import androidx.fragment.app.Fragment;

import cherish.androidgpmusic.free.dialog.BottomMoreDialog;
import cherish.androidgpmusic.free.download.custom.DownloadUtil;
import cherish.androidgpmusic.free.module.MusicBean;
import cherish.androidgpmusic.free.player.YTService;

import java.util.List;

/**
 * A fragment's list of tracks: a tap plays the list from that track, the row's button downloads
 * or saves the favourite, and the sheet offers the rest.
 */
public class TrackListener implements ItemListener<MusicBean> {
    private final Fragment mFragment;
    private final List<MusicBean> mTracks;

    public TrackListener(Fragment fragment, List<MusicBean> tracks) {
        mFragment = fragment;
        mTracks = tracks;
    }

    @Override
    public void onItemClick(MusicBean item) {
        YTService.playList(mFragment.requireContext(), mTracks, item);
    }

    @Override
    public void onFavoriteClick(boolean favorite, MusicBean item) {
        DownloadUtil.downloadOrFavorite(mFragment.requireActivity(), item, favorite);
    }

    @Override
    public void onMoreItemClick(MusicBean item) {
        BottomMoreDialog.newInstance(item, false).show(mFragment.getChildFragmentManager(), "dialog");
    }
}
