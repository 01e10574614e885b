/*
 * Binds the bottom_playlist layout, a LinearLayout root with five LinearLayout descendants, to
 * typed references. inflate builds the layout and hands its root to bind; bind finds each one by
 * id, in the order the fields are declared, and returns a holder only if all five exist, otherwise
 * throwing a NullPointerException that names the first missing id.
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
 * Callers read the five public fields directly; all are final and non-null once bind returns.
 */
public final class BottomPlaylistBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout llAddPlaylist;

    @NonNull
    public final LinearLayout llAddQueue;

    @NonNull
    public final LinearLayout llDelete;

    @NonNull
    public final LinearLayout llPlayNow;

    @NonNull
    public final LinearLayout llShare;

    private BottomPlaylistBinding(@NonNull LinearLayout rootView,
                                  @NonNull LinearLayout llAddPlaylist, @NonNull LinearLayout llAddQueue,
                                  @NonNull LinearLayout llDelete, @NonNull LinearLayout llPlayNow,
                                  @NonNull LinearLayout llShare) {
        this.rootView = rootView;
        this.llAddPlaylist = llAddPlaylist;
        this.llAddQueue = llAddQueue;
        this.llDelete = llDelete;
        this.llPlayNow = llPlayNow;
        this.llShare = llShare;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Same as passing a null parent and false; nothing is attached.
     */
    @NonNull
    public static BottomPlaylistBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BottomPlaylistBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false here keeps the return value the inflated LinearLayout root instead of
        // parent, whatever attachToParent says.
        View root = inflater.inflate(R.layout.bottom_playlist, parent, false);
        // With attachToParent true, parent must not be null. The root joins parent before binding,
        // so a failed bind still leaves it attached.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BottomPlaylistBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId:
        {
            id = R.id.ll_add_playlist;
            LinearLayout llAddPlaylist = ViewBindings.findChildViewById(rootView, id);
            if (llAddPlaylist == null) {
                break missingId;
            }

            id = R.id.ll_add_queue;
            LinearLayout llAddQueue = ViewBindings.findChildViewById(rootView, id);
            if (llAddQueue == null) {
                break missingId;
            }

            // Worked case: if ll_add_playlist and ll_add_queue are found but ll_delete is not, the
            // block is left with id set to R.id.ll_delete and the last two lookups never run.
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

            id = R.id.ll_share;
            LinearLayout llShare = ViewBindings.findChildViewById(rootView, id);
            if (llShare == null) {
                break missingId;
            }

            // All five found; the root cast to LinearLayout fails with ClassCastException for a
            // different root type.
            return new BottomPlaylistBinding((LinearLayout) rootView, llAddPlaylist, llAddQueue,
                    llDelete, llPlayNow, llShare);
        }
        // Converts the stored id to its resource name so the message identifies the view, ending
        // in id/ll_delete for the case above.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
