/*
 * Binds the three action rows of the player_bottom_sheet layout to fields: inflate builds the view
 * tree and passes it to bind, which looks up each row by id and fails on the first one that is
 * absent. The root view must be a LinearLayout, because bind casts it.
 */
package cherish.androidgpmusic.free.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cherish.androidgpmusic.free.R;

/**
 * Typed references to the views of player_bottom_sheet. All are non-null once bind returns.
 */
public final class PlayerBottomSheetBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout llAddPlaylist;

    @NonNull
    public final LinearLayout llDelete;

    @NonNull
    public final LinearLayout llPlayNow;

    private PlayerBottomSheetBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout llAddPlaylist,
            @NonNull LinearLayout llDelete,
            @NonNull LinearLayout llPlayNow) {
        this.rootView = rootView;
        this.llAddPlaylist = llAddPlaylist;
        this.llDelete = llDelete;
        this.llPlayNow = llPlayNow;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PlayerBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root gets no layout params from a container and stays
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PlayerBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for its layout params. Attaching is done by hand below, so the
        // inflater never adds the root itself.
        View root = inflater.inflate(R.layout.player_bottom_sheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PlayerBottomSheetBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // Each lookup stores its id before searching, so a break leaves id naming the missing
        // view. If ll_delete is absent, the exception names ll_delete and ll_play_now is never
        // looked up.
        missingId:
        {
            id = R.id.ll_add_playlist;
            LinearLayout llAddPlaylist = ViewBindings.findChildViewById(rootView, id);
            if (llAddPlaylist == null) {
                break missingId;
            }

            id = R.id.ll_delete;
            LinearLayout llDelete = ViewBindings.findChildViewById(rootView, id);
            if (llDelete == null) {
                break missingId;
            }

            id = R.id.ll_play_now;
            LinearLayout llPlayNow = ViewBindings.findChildViewById(rootView, id);
            if (llPlayNow == null) {
                break missingId;
            }

            // Reached only when all three rows were found.
            return new PlayerBottomSheetBinding((LinearLayout) rootView, llAddPlaylist, llDelete, llPlayNow);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
