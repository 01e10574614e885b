/*
 * Binds the splash screen layout to typed references for its nine child views, so callers skip
 * their own id lookups. inflate builds activity_splash and passes its root to bind; bind alone
 * creates instances, looking up all nine children in order and throwing a NullPointerException
 * that names the first one it cannot find. The root must be a RelativeLayout and is reachable only
 * through getRoot.
 */
package cherish.androidgpmusic.free.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cherish.androidgpmusic.free.R;

/**
 * Unlike the root, every child reference is public; all are non-null because the private
 * constructor is reached only after bind finds each view.
 */
public final class ActivitySplashBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout adContainer;

    @NonNull
    public final RelativeLayout appBackground;

    @NonNull
    public final ImageView arrow;

    @NonNull
    public final TextView des1;

    @NonNull
    public final TextView des2;

    @NonNull
    public final TextView des3;

    @NonNull
    public final LinearLayout enterLayout;

    @NonNull
    public final RelativeLayout topLayout;

    @NonNull
    public final TextView tvTimeCount;

    private ActivitySplashBinding(@NonNull RelativeLayout rootView,
                                  @NonNull LinearLayout adContainer,
                                  @NonNull RelativeLayout appBackground, @NonNull ImageView arrow,
                                  @NonNull TextView des1, @NonNull TextView des2, @NonNull TextView des3,
                                  @NonNull LinearLayout enterLayout, @NonNull RelativeLayout topLayout,
                                  @NonNull TextView tvTimeCount) {
        this.rootView = rootView;
        this.adContainer = adContainer;
        this.appBackground = appBackground;
        this.arrow = arrow;
        this.des1 = des1;
        this.des2 = des2;
        this.des3 = des3;
        this.enterLayout = enterLayout;
        this.topLayout = topLayout;
        this.tvTimeCount = tvTimeCount;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand for inflating with no parent: the root gets no layout params from a parent and is
     * left unattached.
     */
    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps LayoutInflater from attaching the view and makes it return the
        // layout root, which bind needs.
        View root = inflater.inflate(R.layout.activity_splash, parent, false);
        // Requires a non-null parent when true; the root is attached before bind, so it stays in
        // parent even if bind then throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySplashBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // id always holds the view being searched for, so the break path can name it without
        // tracking which step failed.
        missingId:
        {
            // Lookups search only below rootView and never match the root itself, so the root is
            // bound through the cast further down rather than by id.
            id = R.id.ad_container;
            LinearLayout adContainer = ViewBindings.findChildViewById(rootView, id);
            if (adContainer == null) {
                break missingId;
            }

            id = R.id.app_background;
            RelativeLayout appBackground = ViewBindings.findChildViewById(rootView, id);
            if (appBackground == null) {
                break missingId;
            }

            id = R.id.arrow;
            ImageView arrow = ViewBindings.findChildViewById(rootView, id);
            if (arrow == null) {
                break missingId;
            }

            id = R.id.des1;
            TextView des1 = ViewBindings.findChildViewById(rootView, id);
            if (des1 == null) {
                break missingId;
            }

            id = R.id.des2;
            TextView des2 = ViewBindings.findChildViewById(rootView, id);
            if (des2 == null) {
                break missingId;
            }

            id = R.id.des3;
            TextView des3 = ViewBindings.findChildViewById(rootView, id);
            if (des3 == null) {
                break missingId;
            }

            id = R.id.enter_layout;
            LinearLayout enterLayout = ViewBindings.findChildViewById(rootView, id);
            if (enterLayout == null) {
                break missingId;
            }

            id = R.id.top_layout;
            RelativeLayout topLayout = ViewBindings.findChildViewById(rootView, id);
            if (topLayout == null) {
                break missingId;
            }

            id = R.id.tv_time_count;
            TextView tvTimeCount = ViewBindings.findChildViewById(rootView, id);
            if (tvTimeCount == null) {
                break missingId;
            }

            // All nine checks passed; the cast to RelativeLayout throws ClassCastException if the
            // layout root has another type.
            return new ActivitySplashBinding((RelativeLayout) rootView, adContainer, appBackground,
                    arrow, des1, des2, des3, enterLayout, topLayout, tvTimeCount);
        }
        // For example, if des2 is the first view missing, id is R.id.des2 here and the exception
        // message ends with id/des2.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
