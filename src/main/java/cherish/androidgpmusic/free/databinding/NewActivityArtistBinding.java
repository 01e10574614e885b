/*
 * Binds the artist screen layout to typed fields for its ad container, error text, progress bar,
 * list, swipe-to-refresh container and toolbar. Either inflate overload builds the tree and passes
 * it to bind. bind finds the six children below the root in a fixed order and throws naming the
 * first one missing. The root must be a LinearLayout, and it is reachable only through getRoot.
 */
package cherish.androidgpmusic.free.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cherish.androidgpmusic.free.R;

/**
 * Typed references to the views of new_activity_artist. All are non-null once bind returns.
 */
public final class NewActivityArtistBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout adContainer;

    @NonNull
    public final TextView error;

    @NonNull
    public final ProgressBar progressbar;

    /**
     * Held apart from swipeLayout. bind finds each by its own id anywhere below the root, so how
     * the two are nested does not change the lookup.
     */
    @NonNull
    public final RecyclerView rvContent;

    @NonNull
    public final SwipeRefreshLayout swipeLayout;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Private: only bind builds instances, after all six lookups succeed.
     */
    private NewActivityArtistBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout adContainer,
            @NonNull TextView error,
            @NonNull ProgressBar progressbar,
            @NonNull RecyclerView rvContent,
            @NonNull SwipeRefreshLayout swipeLayout,
            @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.adContainer = adContainer;
        this.error = error;
        this.progressbar = progressbar;
        this.rvContent = rvContent;
        this.swipeLayout = swipeLayout;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NewActivityArtistBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent and no attaching leave the tree standing alone.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NewActivityArtistBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false limits a supplied parent to providing layout parameters. A true
        // attachToParent then attaches by hand and needs a non-null parent.
        View root = inflater.inflate(R.layout.new_activity_artist, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NewActivityArtistBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // The order is ad_container, error, progressbar, rv_content, swipe_layout, toolbar. If
        // progressbar and toolbar are both absent, the first two lookups succeed and the message
        // names progressbar.
        missingId:
        {
            id = R.id.ad_container;
            LinearLayout adContainer = ViewBindings.findChildViewById(rootView, id);
            if (adContainer == null) {
                break missingId;
            }

            id = R.id.error;
            TextView error = ViewBindings.findChildViewById(rootView, id);
            if (error == null) {
                break missingId;
            }

            id = R.id.progressbar;
            ProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
            if (progressbar == null) {
                break missingId;
            }

            id = R.id.rv_content;
            RecyclerView rvContent = ViewBindings.findChildViewById(rootView, id);
            if (rvContent == null) {
                break missingId;
            }

            id = R.id.swipe_layout;
            SwipeRefreshLayout swipeLayout = ViewBindings.findChildViewById(rootView, id);
            if (swipeLayout == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a LinearLayout.
            return new NewActivityArtistBinding((LinearLayout) rootView, adContainer, error, progressbar, rvContent, swipeLayout, toolbar);
        }
        // id holds the failed lookup's value, and getResourceName gives its package:type/entry
        // name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
