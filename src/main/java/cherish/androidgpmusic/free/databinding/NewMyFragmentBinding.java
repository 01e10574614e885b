/*
 * Binds the new_my_fragment layout: an edit text view, create-folder and download-task texts, a
 * playlist RecyclerView, and an included my_fragment section that gets its own MyFragmentBinding.
 * Either inflate overload builds the tree and passes it to bind. bind finds the children in order,
 * hands the included view to MyFragmentBinding.bind, and throws naming the first missing id. A
 * view missing inside the included section surfaces through the nested bind's own exception
 * instead.
 */
package cherish.androidgpmusic.free.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cherish.androidgpmusic.free.R;

/**
 * Typed references to the views of new_my_fragment. All are non-null once bind returns.
 */
public final class NewMyFragmentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView btnEdit;

    /**
     * Nested binding for the included section. Its getRoot is the view found under my_fragment,
     * not this class's root.
     */
    @NonNull
    public final MyFragmentBinding myFragment;

    @NonNull
    public final TextView rlCreateFolder;

    @NonNull
    public final TextView rlDownloadTask;

    @NonNull
    public final RecyclerView rvPlaylist;

    private NewMyFragmentBinding(@NonNull LinearLayout rootView,
            @NonNull TextView btnEdit,
            @NonNull MyFragmentBinding myFragment,
            @NonNull TextView rlCreateFolder,
            @NonNull TextView rlDownloadTask,
            @NonNull RecyclerView rvPlaylist) {
        this.rootView = rootView;
        this.btnEdit = btnEdit;
        this.myFragment = myFragment;
        this.rlCreateFolder = rlCreateFolder;
        this.rlDownloadTask = rlDownloadTask;
        this.rvPlaylist = rvPlaylist;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NewMyFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NewMyFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Detached inflation; a true attachToParent then adds the tree by hand and needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.new_my_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NewMyFragmentBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId:
        {
            id = R.id.btn_edit;
            TextView btnEdit = ViewBindings.findChildViewById(rootView, id);
            if (btnEdit == null) {
                break missingId;
            }

            id = R.id.my_fragment;
            // Kept as a plain View because only its presence is checked here.
            // MyFragmentBinding.bind then casts it to LinearLayout and looks up its three
            // children.
            View myFragmentView = ViewBindings.findChildViewById(rootView, id);
            if (myFragmentView == null) {
                break missingId;
            }
            // Never returns null. If a child of the included section is missing, it throws its own
            // NullPointerException naming that child, and rl_create_folder and later ids are never
            // searched.
            MyFragmentBinding myFragment = MyFragmentBinding.bind(myFragmentView);

            id = R.id.rl_create_folder;
            TextView rlCreateFolder = ViewBindings.findChildViewById(rootView, id);
            if (rlCreateFolder == null) {
                break missingId;
            }

            id = R.id.rl_download_task;
            TextView rlDownloadTask = ViewBindings.findChildViewById(rootView, id);
            if (rlDownloadTask == null) {
                break missingId;
            }

            id = R.id.rv_playlist;
            RecyclerView rvPlaylist = ViewBindings.findChildViewById(rootView, id);
            if (rvPlaylist == null) {
                break missingId;
            }

            // Reached only when all five lookups and the nested bind have succeeded.
            return new NewMyFragmentBinding((LinearLayout) rootView, btnEdit, myFragment, rlCreateFolder, rlDownloadTask, rvPlaylist);
        }
        // Only lookups made directly in this method land here. Failures inside the nested bind
        // leave through its own throw.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
