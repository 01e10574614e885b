/*
 * Lists a folder's tracks, passed in as arguments, in a RecyclerView built in code. It offers
 * folder-wide actions to its host: play all in order, play all shuffled, and empty the folder.
 * Track deletions, whether from cleanAllItem or through the Listener callback, end in
 * onDeleteSuccess, which reloads the list from the database. mList is the single source for rows,
 * taps and playback, so replacing it changes all three.
 */
package cherish.androidgpmusic.free.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cherish.androidgpmusic.free.R;
import cherish.androidgpmusic.free.database.local.DBHelper;
import cherish.androidgpmusic.free.database.local.bean.Folder;
import cherish.androidgpmusic.free.dialog.BottomMoreDialog;
import cherish.androidgpmusic.free.module.MusicBean;
import cherish.androidgpmusic.free.player.YTService;
import cherish.androidgpmusic.free.util.ImageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The tracks of one local folder. A tap plays the folder from that track; the sheet of a track can
 * take it out of the folder.
 */
public class FolderListFragment extends Fragment implements BottomMoreDialog.Listener {
    private static final String ARG_LIST = "ARG_LIST";
    private static final String ARG_FOLDER = "ARG_FOLDER";
    private List<MusicBean> mList;
    private Folder mFolder;
    private RecyclerView mRecyclerView;

    /**
     * Both values travel as Parcelables in the arguments, so they survive the fragment being
     * recreated; onCreate reads them back.
     */
    public static FolderListFragment newInstance(ArrayList<MusicBean> list, Folder folder) {
        Bundle args = new Bundle();
        args.putParcelableArrayList(ARG_LIST, list);
        args.putParcelable(ARG_FOLDER, folder);
        FolderListFragment fragment = new FolderListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mList = requireArguments().getParcelableArrayList(ARG_LIST);
        mFolder = requireArguments().getParcelable(ARG_FOLDER);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mRecyclerView is set only here, so onDeleteSuccess and cleanAllItem need the view to
        // exist.
        mRecyclerView = new RecyclerView(inflater.getContext());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        mRecyclerView.setAdapter(new TrackAdapter());
        return mRecyclerView;
    }

    public void playAllMusicOrder() {
        YTService.playAll(requireContext(), mList, false);
    }

    public void playAllMusicShuffle() {
        YTService.playAll(requireContext(), mList, true);
    }

    /**
     * Empties the folder.
     */
    public void cleanAllItem() {
        // Deletes from the database only. mList isn't changed inside the loop, and the list is
        // reloaded once at the end.
        for (MusicBean bean : mList) {
            DBHelper.deleteVideoFromFolder(bean, mFolder);
        }
        onDeleteSuccess();
    }

    @Override
    public void onDeleteSuccess() {
        // Replaces mList with what the database now holds for the folder, rather than removing
        // rows one by one, so the count and every row follow.
        mList = DBHelper.getVideoByFolder(mFolder);
        mRecyclerView.getAdapter().notifyDataSetChanged();
    }

    private class TrackAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View row = getLayoutInflater().inflate(R.layout.recommend_list_item, parent, false);
            // Hidden when each row is created, so recycled rows keep the icon hidden.
            row.findViewById(R.id.iv_down).setVisibility(View.GONE);
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            MusicBean item = mList.get(position);
            ((TextView) holder.itemView.findViewById(R.id.title_tv)).setText(item.getTitle());
            ((TextView) holder.itemView.findViewById(R.id.channel_tv)).setText(item.getChannelTitle());
            ImageUtil.loadImage(requireContext(), item.getThumbnails(), (ImageView) holder.itemView.findViewById(R.id.ic_cover));
            // mList is read at tap time, so a tap after a reload plays the current list from this
            // item.
            holder.itemView.setOnClickListener(v -> YTService.playList(requireContext(), mList, item));
            // The sheet is a child of this fragment and receives the folder along with the track.
            holder.itemView.findViewById(R.id.more_iv).setOnClickListener(v ->
                    BottomMoreDialog.newInstance(item, true, mFolder).show(getChildFragmentManager(), "dialog"));
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }
    }
}
