/*
 * Bottom sheet of actions for one track: play now, add to queue, add to a playlist, remove from a
 * playlist and share. The track, a flag for the delete row and, optionally, a playlist arrive as
 * arguments and are read in onCreate. onAttach finds the listener that is told about deletions.
 * onCreateView inflates the binding and wires each row to its handler, and onViewCreated then
 * shows or hides the delete row. Every handler ends by dismissing the sheet.
 */
package cherish.androidgpmusic.free.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cherish.androidgpmusic.free.database.local.DBHelper;
import cherish.androidgpmusic.free.database.local.bean.Folder;
import cherish.androidgpmusic.free.databinding.BottomPlaylistBinding;
import cherish.androidgpmusic.free.module.MusicBean;
import cherish.androidgpmusic.free.player.QueueLab;
import cherish.androidgpmusic.free.player.YTService;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class BottomMoreDialog extends BottomSheetDialogFragment {

    /**
     * Decides whether the delete row is visible; read from the "contains_delete" argument.
     */
    private boolean     mContainsDelete;
    private MusicBean   mMusicBean;
    private Listener    mListener;
    /**
     * Playlist passed to DBHelper on delete; null when the sheet came from the two-argument
     * newInstance, which never stores "playlist_name".
     */
    private Folder      mFolder;

    BottomPlaylistBinding binding;

    public static BottomMoreDialog newInstance(MusicBean musicBean, boolean isContainsDelete) {
        BottomMoreDialog dialog = new BottomMoreDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelable("video", musicBean);
        bundle.putBoolean("contains_delete", isContainsDelete);
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Same as the two-argument form, plus the playlist under "playlist_name".
     */
    public static BottomMoreDialog newInstance(MusicBean musicBean, boolean isContainsDelete, Folder folder) {
        BottomMoreDialog dialog = new BottomMoreDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelable("video", musicBean);
        bundle.putBoolean("contains_delete", isContainsDelete);
        bundle.putParcelable("playlist_name", folder);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments the fields keep their defaults: no track, no playlist, delete row
        // hidden.
        if(getArguments() != null) {
            mMusicBean = getArguments().getParcelable("video");
            mContainsDelete = getArguments().getBoolean("contains_delete");
            mFolder = getArguments().getParcelable("playlist_name");
        }
    }

    @Override
    public void onAttach(@NonNull Context context){
        super.onAttach(context);

        // When the sheet is nested in a fragment, only that fragment can become the listener, and
        // the host context is not consulted even if the fragment does not implement Listener.
        Fragment fragment = getParentFragment();
        if(fragment != null) {
            if(fragment instanceof Listener) {
                mListener = (Listener) fragment;
            }
        } else {
            if(context instanceof Listener) {
                mListener = (Listener) context;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = BottomPlaylistBinding.inflate(getLayoutInflater());
        initClick();
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // mContainsDelete was already read in onCreate, which runs before the view exists.
        if(mContainsDelete) {
            binding.llDelete.setVisibility(View.VISIBLE);
        } else {
            binding.llDelete.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void initClick() {
        binding.llPlayNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMLlPlayNowClicked();
            }
        });
        binding.llAddQueue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMLlAddQueueClicked();
            }
        });
        binding.llAddPlaylist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMLlAddPlaylistClicked();
            }
        });
        binding.llDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMLlDeleteClicked();
            }
        });
        binding.llShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMLlShareClicked();
            }
        });
    }

    public void onMLlPlayNowClicked() {
        // Adding to the shared queue before starting the service puts the track that starts
        // playing in the queue as well.
        QueueLab.getQueueLab().addMusicToQueue(mMusicBean);
        YTService.start(getContext(), mMusicBean);
        dismiss();
    }

    public void onMLlAddQueueClicked() {
        QueueLab.getQueueLab().addMusicToQueue(mMusicBean);
        dismiss();
    }

    public void onMLlAddPlaylistClicked() {
        try {
            // The picker is a framework DialogFragment, so it goes through the activity's
            // framework fragment manager, not this fragment's own; any exception while showing it
            // is printed and the sheet is still dismissed.
            AddToPlaylistDialog.newInstance(mMusicBean).show(getActivity().getFragmentManager(), "add");
        } catch (Exception e) {
            e.printStackTrace();
        }
        dismiss();
    }

    public void onMLlDeleteClicked() {
        // Removes the track from mFolder in storage, then notifies the listener found in onAttach.
        DBHelper.deleteVideoFromFolder(mMusicBean, mFolder);
        mListener.onDeleteSuccess();
        dismiss();
    }

    public void onMLlShareClicked() {
        dismiss();
    }

    public interface Listener {
        void onDeleteSuccess();
    }
}
