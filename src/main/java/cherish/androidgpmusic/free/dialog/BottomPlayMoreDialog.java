/*
 * Bottom sheet of actions for a track shown in the player: play now, add to a playlist and delete.
 * The track comes from the "video" argument read in onCreate, and onAttach finds the listener.
 * Unlike BottomMoreDialog, this sheet does no deleting itself; it hands the track to the listener.
 * Each action dismisses the sheet afterwards.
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

import cherish.androidgpmusic.free.databinding.PlayerBottomSheetBinding;
import cherish.androidgpmusic.free.module.MusicBean;
import cherish.androidgpmusic.free.player.YTService;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class BottomPlayMoreDialog extends BottomSheetDialogFragment {

    private MusicBean mMusicBean;
    private Listener  mListener;
    PlayerBottomSheetBinding binding;

    public static BottomPlayMoreDialog newInstance(MusicBean musicBean) {
        BottomPlayMoreDialog dialog = new BottomPlayMoreDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelable("video", musicBean);

        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments is read without a null check here, so the sheet has to be created through
        // newInstance.
        mMusicBean   = getArguments().getParcelable("video");
    }

    @Override
    public void onAttach(@NonNull Context context){
        super.onAttach(context);
        // A parent fragment, when present, is the only listener candidate; otherwise the host
        // context is used if it implements Listener.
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
        binding = PlayerBottomSheetBinding.inflate(getLayoutInflater());
        binding.llPlayNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMLlPlayNowClicked();
            }
        });

        binding.llDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMLlDeleteClicked();
            }
        });

        binding.llAddPlaylist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMLlAddPlaylistClicked();
            }
        });
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void onMLlPlayNowClicked() {
        // Starts playback directly and leaves the queue untouched.
        YTService.start(getContext(), mMusicBean);
        dismiss();
    }

    public void onMLlDeleteClicked() {
        // The listener does the deletion; this sheet only passes the track along.
        mListener.onDeleteClick(mMusicBean);
        dismiss();
    }

    public void onMLlAddPlaylistClicked() {
        try {
            // Shown through the activity's framework fragment manager because the picker is a
            // framework DialogFragment; any exception is printed and the sheet is still dismissed.
            AddToPlaylistDialog.newInstance(mMusicBean).show(getActivity().getFragmentManager(), "add");
        } catch (Exception e) {
            e.printStackTrace();
        }
        dismiss();
    }

    public interface Listener {
        void onDeleteClick(MusicBean musicBean);
    }
}
