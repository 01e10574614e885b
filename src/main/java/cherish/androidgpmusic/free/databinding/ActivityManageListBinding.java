/*
 * Holds typed references to the eight required views of the activity_manage_list layout. Either
 * inflate overload creates the view tree and passes its root to bind. bind looks each view up by
 * id in a fixed order and, when all are present, casts the root to LinearLayout and passes
 * everything to the private constructor. A missing view ends binding with a NullPointerException
 * that names its resource, so a layout edit that drops or renames one of these ids fails here
 * rather than at first use.
 */
package cherish.androidgpmusic.free.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cherish.androidgpmusic.free.R;

/**
 * Typed references to the views of activity_manage_list. All are non-null once bind returns.
 */
public final class ActivityManageListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivDelete;

    @NonNull
    public final LinearLayout llDelete;

    @NonNull
    public final LinearLayout llNothing;

    @NonNull
    public final LinearLayout llSelectAll;

    @NonNull
    public final RecyclerView rvPlaylist;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView tvDelete;

    @NonNull
    public final TextView tvSelectAll;

    /**
     * Only bind calls this, after each lookup returned a non-null view, which is what makes the
     * NonNull fields hold.
     */
    private ActivityManageListBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView ivDelete,
            @NonNull LinearLayout llDelete,
            @NonNull LinearLayout llNothing,
            @NonNull LinearLayout llSelectAll,
            @NonNull RecyclerView rvPlaylist,
            @NonNull Toolbar toolbar,
            @NonNull TextView tvDelete,
            @NonNull TextView tvSelectAll) {
        this.rootView = rootView;
        this.ivDelete = ivDelete;
        this.llDelete = llDelete;
        this.llNothing = llNothing;
        this.llSelectAll = llSelectAll;
        this.rvPlaylist = rvPlaylist;
        this.toolbar = toolbar;
        this.tvDelete = tvDelete;
        this.tvSelectAll = tvSelectAll;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityManageListBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attachment, so the root is not inside any parent
        // until the caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityManageListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The false third argument keeps the inflater from attaching. Attaching, when asked, is
        // done by addView on the next lines, which needs parent to be non-null.
        View root = inflater.inflate(R.layout.activity_manage_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityManageListBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // Lookups run in the listed order and stop at the first null, so when several views are
        // missing only the earliest one here is reported.
        missingId:
        {
            id = R.id.iv_delete;
            ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
            if (ivDelete == null) {
                break missingId;
            }

            id = R.id.ll_delete;
            LinearLayout llDelete = ViewBindings.findChildViewById(rootView, id);
            if (llDelete == null) {
                break missingId;
            }

            id = R.id.ll_nothing;
            LinearLayout llNothing = ViewBindings.findChildViewById(rootView, id);
            if (llNothing == null) {
                break missingId;
            }

            id = R.id.ll_select_all;
            LinearLayout llSelectAll = ViewBindings.findChildViewById(rootView, id);
            if (llSelectAll == null) {
                break missingId;
            }

            id = R.id.rv_playlist;
            RecyclerView rvPlaylist = ViewBindings.findChildViewById(rootView, id);
            if (rvPlaylist == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tv_delete;
            TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
            if (tvDelete == null) {
                break missingId;
            }

            id = R.id.tv_select_all;
            TextView tvSelectAll = ViewBindings.findChildViewById(rootView, id);
            if (tvSelectAll == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout's root is not a LinearLayout, even
            // when every child was found.
            return new ActivityManageListBinding((LinearLayout) rootView, ivDelete, llDelete, llNothing, llSelectAll, rvPlaylist, toolbar, tvDelete, tvSelectAll);
        }
        // The local String reuses the label's name; labels and variables live in separate
        // namespaces in Java, so the two do not clash. getResourceName turns the int id into a
        // readable name, for rv_playlist one of the form package:id/rv_playlist.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
