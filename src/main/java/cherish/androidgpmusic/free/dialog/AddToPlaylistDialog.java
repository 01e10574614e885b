/*
 * Shows the stored playlists and saves one track into the playlist the user taps. newInstance puts
 * the track in the arguments under "video". onCreateView reads it back, loads the folders from
 * DBHelper and sets an AddToPlaylistAdapter whose click callback saves the track and closes the
 * dialog. It extends the framework DialogFragment, so it is shown through an activity's framework
 * fragment manager, as both bottom sheets in this package do.
 */
package cherish.androidgpmusic.free.dialog;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cherish.androidgpmusic.free.R;
import cherish.androidgpmusic.free.adapter.AddToPlaylistAdapter;
import cherish.androidgpmusic.free.database.local.DBHelper;
import cherish.androidgpmusic.free.database.local.bean.Folder;
import cherish.androidgpmusic.free.module.MusicBean;

import java.util.List;

public class AddToPlaylistDialog extends DialogFragment {
    RecyclerView mRvPlaylist;
    List<Folder> mFolders;
    MusicBean mMusicBean;

    public AddToPlaylistDialog() {
    }

    /**
     * The track travels in the arguments bundle, so it is restored with the fragment when the
     * system recreates it.
     */
    public static AddToPlaylistDialog newInstance(MusicBean musicBean) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("video", musicBean);
        AddToPlaylistDialog addToPlaylistDialog = new AddToPlaylistDialog();
        addToPlaylistDialog.setArguments(bundle);
        return addToPlaylistDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Theme_AppCompat_Light_Dialog_Alert);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.add_to_playlist, container, false);
        mRvPlaylist = view.findViewById(R.id.rv_playlist);
        mMusicBean = getArguments().getParcelable("video");
        // The folder list is read once each time the view is created and is handed to the adapter
        // as it was at that moment.
        mFolders = DBHelper.getFoldersToAddMusic();
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(RecyclerView.VERTICAL);
        mRvPlaylist.setLayoutManager(manager);
        mRvPlaylist.setAdapter(new AddToPlaylistAdapter(mFolders, getActivity(), new AddToPlaylistAdapter.FolderListener() {
            @Override
            public void onFolderClick(Folder folder) {
                DBHelper.saveToFolder(mMusicBean, folder);
                getDialog().dismiss();
            }
        }));
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
