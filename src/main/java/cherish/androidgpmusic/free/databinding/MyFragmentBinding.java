/*
 * Binds the my_fragment layout to three TextViews below a LinearLayout root, throwing with the
 * first missing id. Either inflate overload builds the tree and passes it to bind.
 * NewMyFragmentBinding.bind also calls bind here on its included view with id my_fragment, so a
 * view missing here fails that outer bind as well.
 */
package cherish.androidgpmusic.free.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cherish.androidgpmusic.free.R;

/**
 * Typed references to the views of my_fragment. All are non-null once bind returns.
 */
public final class MyFragmentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Typed as TextView, so a view of another type under rl_local_music makes the assignment in
     * bind throw ClassCastException.
     */
    @NonNull
    public final TextView rlLocalMusic;

    @NonNull
    public final TextView rlRecently;

    @NonNull
    public final TextView rlMyFavorite;

    private MyFragmentBinding(@NonNull LinearLayout rootView,
            @NonNull TextView rlLocalMusic,
            @NonNull TextView rlRecently,
            @NonNull TextView rlMyFavorite) {
        this.rootView = rootView;
        this.rlLocalMusic = rlLocalMusic;
        this.rlRecently = rlRecently;
        this.rlMyFavorite = rlMyFavorite;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MyFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MyFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached, then calls addView by hand when attachToParent is true, which needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.my_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MyFragmentBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // Searched in the order rl_local_music, rl_recently, rl_my_favorite. If the first two are
        // absent, only rl_local_music is reported.
        missingId:
        {
            id = R.id.rl_local_music;
            TextView rlLocalMusic = ViewBindings.findChildViewById(rootView, id);
            if (rlLocalMusic == null) {
                break missingId;
            }

            id = R.id.rl_recently;
            TextView rlRecently = ViewBindings.findChildViewById(rootView, id);
            if (rlRecently == null) {
                break missingId;
            }

            id = R.id.rl_my_favorite;
            TextView rlMyFavorite = ViewBindings.findChildViewById(rootView, id);
            if (rlMyFavorite == null) {
                break missingId;
            }

            return new MyFragmentBinding((LinearLayout) rootView, rlLocalMusic, rlRecently, rlMyFavorite);
        }
        // Thrown from bind itself. When NewMyFragmentBinding.bind is the caller, the exception
        // passes through it and names this layout's missing child, not my_fragment.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
