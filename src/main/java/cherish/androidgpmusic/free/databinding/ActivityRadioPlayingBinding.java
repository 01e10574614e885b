/*
 * Binds the radio playing layout to typed fields, so callers can reach its toolbar, title, three
 * playback icons, an extra image, the progress bar and the ad container without their own id
 * lookups. Both inflate overloads build the view tree and hand it to bind. A tree inflated
 * elsewhere can go straight to bind. bind checks each required child in a fixed order and throws
 * with the name of the first one missing. The root must be a LinearLayout, and that one root
 * object backs both getRoot and llBg.
 */
package cherish.androidgpmusic.free.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cherish.androidgpmusic.free.R;

/**
 * Typed references to the views of activity_radio_playing. All are non-null once bind returns.
 */
public final class ActivityRadioPlayingBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout adContainer;

    @NonNull
    public final ImageView imageView2;

    @NonNull
    public final ImageView ivNext;

    @NonNull
    public final ImageView ivPlayPause;

    @NonNull
    public final ImageView ivPrevious;

    /**
     * Not looked up by id: bind fills it with the root itself, so llBg and getRoot() are the same
     * object.
     */
    @NonNull
    public final LinearLayout llBg;

    @NonNull
    public final ProgressBar progressbar;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView tvTitle;

    /**
     * Private, so bind is the only path to an instance, and it passes only views it has already
     * checked for null.
     */
    private ActivityRadioPlayingBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout adContainer,
            @NonNull ImageView imageView2,
            @NonNull ImageView ivNext,
            @NonNull ImageView ivPlayPause,
            @NonNull ImageView ivPrevious,
            @NonNull LinearLayout llBg,
            @NonNull ProgressBar progressbar,
            @NonNull Toolbar toolbar,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.adContainer = adContainer;
        this.imageView2 = imageView2;
        this.ivNext = ivNext;
        this.ivPlayPause = ivPlayPause;
        this.ivPrevious = ivPrevious;
        this.llBg = llBg;
        this.progressbar = progressbar;
        this.toolbar = toolbar;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityRadioPlayingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityRadioPlayingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false lets a given parent supply only layout parameters,
        // while the returned tree stays the layout's own root. Attaching is then done by hand, so
        // a true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_radio_playing, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityRadioPlayingBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // Lookups run in declaration order below the root and stop at the first null. With both
        // iv_next and tv_title absent, the message names iv_next, and tv_title is never searched.
        missingId:
        {
            id = R.id.ad_container;
            LinearLayout adContainer = ViewBindings.findChildViewById(rootView, id);
            if (adContainer == null) {
                break missingId;
            }

            id = R.id.image_view2;
            ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
            if (imageView2 == null) {
                break missingId;
            }

            id = R.id.iv_next;
            ImageView ivNext = ViewBindings.findChildViewById(rootView, id);
            if (ivNext == null) {
                break missingId;
            }

            id = R.id.iv_play_pause;
            ImageView ivPlayPause = ViewBindings.findChildViewById(rootView, id);
            if (ivPlayPause == null) {
                break missingId;
            }

            id = R.id.iv_previous;
            ImageView ivPrevious = ViewBindings.findChildViewById(rootView, id);
            if (ivPrevious == null) {
                break missingId;
            }

            // Taken from the root instead of found by id, so this step cannot come back null; it
            // fails only with ClassCastException if the root is not a LinearLayout.
            LinearLayout llBg = (LinearLayout) rootView;

            id = R.id.progressbar;
            ProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
            if (progressbar == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            return new ActivityRadioPlayingBinding((LinearLayout) rootView, adContainer, imageView2, ivNext, ivPlayPause, ivPrevious, llBg, progressbar, toolbar, tvTitle);
        }
        // id holds the value set just before the failed lookup, and getResourceName turns it into
        // package:type/entry text for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
