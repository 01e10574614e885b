/*
 * Binds the start guide layout, whose root is a ConstraintLayout, to typed references for an ad
 * container, a Banner pager from the com.youth.banner library, its CircleIndicator and a TextView.
 * inflate builds activity_start_guide and hands the root to bind, which looks up the four children
 * in order and throws a NullPointerException naming the first one missing.
 */
package cherish.androidgpmusic.free.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cherish.androidgpmusic.free.R;

import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

/**
 * Every field is set once in the private constructor and never reassigned; bind guarantees none is
 * null.
 */
public final class ActivityStartGuideBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout adContainer;

    @NonNull
    public final Banner guidePager;

    @NonNull
    public final CircleIndicator indicator;

    @NonNull
    public final TextView newsAction;

    private ActivityStartGuideBinding(@NonNull ConstraintLayout rootView,
                                      @NonNull LinearLayout adContainer, @NonNull Banner guidePager,
                                      @NonNull CircleIndicator indicator, @NonNull TextView newsAction) {
        this.rootView = rootView;
        this.adContainer = adContainer;
        this.guidePager = guidePager;
        this.indicator = indicator;
        this.newsAction = newsAction;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the root keeps no parent layout params and is not attached.
     */
    @NonNull
    public static ActivityStartGuideBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityStartGuideBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the root itself; attaching, if requested,
        // follows as a separate addView call that needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_start_guide, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityStartGuideBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // id records each lookup before it runs, so the code after the block can report the exact
        // missing view.
        missingId:
        {
            id = R.id.ad_container;
            LinearLayout adContainer = ViewBindings.findChildViewById(rootView, id);
            if (adContainer == null) {
                break missingId;
            }

            id = R.id.guide_pager;
            // The Banner and CircleIndicator are required like the plain views; if guide_pager is
            // missing, indicator and news_action are not even searched.
            Banner guidePager = ViewBindings.findChildViewById(rootView, id);
            if (guidePager == null) {
                break missingId;
            }

            id = R.id.indicator;
            CircleIndicator indicator = ViewBindings.findChildViewById(rootView, id);
            if (indicator == null) {
                break missingId;
            }

            id = R.id.news_action;
            TextView newsAction = ViewBindings.findChildViewById(rootView, id);
            if (newsAction == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout only after all four lookups succeed.
            return new ActivityStartGuideBinding((ConstraintLayout) rootView, adContainer, guidePager,
                    indicator, newsAction);
        }
        // getResourceName turns the int id into its package:id/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
