/*
 * Binds the four required views of activity_permission, ad_container, tv_allow, tv_permission and
 * tv_start, under a LinearLayout root. inflate creates the tree and calls bind. bind checks each
 * id in that order and either builds the binding or throws a NullPointerException naming the first
 * view not found.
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
 * Typed references to the views of activity_permission. All are non-null once bind returns.
 */
public final class ActivityPermissionBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout adContainer;

    @NonNull
    public final TextView tvAllow;

    @NonNull
    public final TextView tvPermission;

    @NonNull
    public final TextView tvStart;

    /**
     * Reached only from bind, with every view already checked for null.
     */
    private ActivityPermissionBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout adContainer,
            @NonNull TextView tvAllow,
            @NonNull TextView tvPermission,
            @NonNull TextView tvStart) {
        this.rootView = rootView;
        this.adContainer = adContainer;
        this.tvAllow = tvAllow;
        this.tvPermission = tvPermission;
        this.tvStart = tvStart;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPermissionBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so no parent layout parameters are applied and nothing
        // is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPermissionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates unattached, then attaches by hand when asked. A true flag with a null
        // parent fails at addView with a NullPointerException.
        View root = inflater.inflate(R.layout.activity_permission, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPermissionBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // For instance, a layout lacking tv_start passes the first three checks, breaks with id
        // set to R.id.tv_start, and reaches the throw below.
        missingId:
        {
            id = R.id.ad_container;
            LinearLayout adContainer = ViewBindings.findChildViewById(rootView, id);
            if (adContainer == null) {
                break missingId;
            }

            id = R.id.tv_allow;
            TextView tvAllow = ViewBindings.findChildViewById(rootView, id);
            if (tvAllow == null) {
                break missingId;
            }

            id = R.id.tv_permission;
            TextView tvPermission = ViewBindings.findChildViewById(rootView, id);
            if (tvPermission == null) {
                break missingId;
            }

            id = R.id.tv_start;
            TextView tvStart = ViewBindings.findChildViewById(rootView, id);
            if (tvStart == null) {
                break missingId;
            }

            // The root must be a LinearLayout; another type makes this cast throw
            // ClassCastException.
            return new ActivityPermissionBinding((LinearLayout) rootView, adContainer, tvAllow, tvPermission, tvStart);
        }
        // The local name matches the block label, which Java allows because labels and variables
        // are kept apart.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
