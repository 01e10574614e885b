/*
 * Gives typed access to the five required views of activity_new_main, whose root must be a
 * FrameLayout. inflate produces the tree and calls bind. bind resolves bottom_navigation_bar,
 * coordinator, loading_view, tool_bar and vp_main in that order, and constructs the binding only
 * when none is null; otherwise it throws, naming the first absent id.
 */
package cherish.androidgpmusic.free.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import cherish.androidgpmusic.free.R;

/**
 * Typed references to the views of activity_new_main. All are non-null once bind returns.
 */
public final class ActivityNewMainBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final BottomNavigationView bottomNavigationBar;

    @NonNull
    public final CoordinatorLayout coordinator;

    @NonNull
    public final ProgressBar loadingView;

    @NonNull
    public final Toolbar toolBar;

    @NonNull
    public final ViewPager vpMain;

    /**
     * Only bind calls this, after each lookup has returned a non-null view, which is what makes
     * the NonNull annotations on the fields hold.
     */
    private ActivityNewMainBinding(@NonNull FrameLayout rootView,
            @NonNull BottomNavigationView bottomNavigationBar,
            @NonNull CoordinatorLayout coordinator,
            @NonNull ProgressBar loadingView,
            @NonNull Toolbar toolBar,
            @NonNull ViewPager vpMain) {
        this.rootView = rootView;
        this.bottomNavigationBar = bottomNavigationBar;
        this.coordinator = coordinator;
        this.loadingView = loadingView;
        this.toolBar = toolBar;
        this.vpMain = vpMain;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityNewMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityNewMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent is used only for layout parameters here. The root joins the parent through
        // addView when attachToParent is true, and that path needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_new_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityNewMainBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // If vp_main alone is missing, the first four lookups succeed, id holds R.id.vp_main at
        // the break, and the thrown message names vp_main's resource.
        missingId:
        {
            id = R.id.bottom_navigation_bar;
            BottomNavigationView bottomNavigationBar = ViewBindings.findChildViewById(rootView, id);
            if (bottomNavigationBar == null) {
                break missingId;
            }

            id = R.id.coordinator;
            CoordinatorLayout coordinator = ViewBindings.findChildViewById(rootView, id);
            if (coordinator == null) {
                break missingId;
            }

            id = R.id.loading_view;
            ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }

            id = R.id.tool_bar;
            Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
            if (toolBar == null) {
                break missingId;
            }

            id = R.id.vp_main;
            ViewPager vpMain = ViewBindings.findChildViewById(rootView, id);
            if (vpMain == null) {
                break missingId;
            }

            // A root of any type other than FrameLayout makes this cast throw ClassCastException.
            return new ActivityNewMainBinding((FrameLayout) rootView, bottomNavigationBar, coordinator, loadingView, toolBar, vpMain);
        }
        // getResourceName turns the numeric id into a package:type/entry string for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
