/*
 * Binds the activity_spot_light_all layout, a LinearLayout root holding a Toolbar, a RecyclerView,
 * a ProgressBar, a retry Button and an error image and text, to typed references. inflate builds
 * the layout and passes the root to bind, which finds each of the seven children by id and returns
 * a holder only if all exist; otherwise it throws a NullPointerException with the resource name of
 * the first absent id.
 */
package cherish.androidgpmusic.free.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cherish.androidgpmusic.free.R;

/**
 * Instances exist only through bind, so each public field refers to a view that was present in the
 * layout at bind time.
 */
public final class ActivitySpotLightAllBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnRetry;

    @NonNull
    public final ImageView networkError;

    @NonNull
    public final LinearLayout networkErrorLl;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView textError;

    @NonNull
    public final Toolbar toolBar;

    private ActivitySpotLightAllBinding(@NonNull LinearLayout rootView, @NonNull Button btnRetry,
                                        @NonNull ImageView networkError, @NonNull LinearLayout networkErrorLl,
                                        @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView,
                                        @NonNull TextView textError, @NonNull Toolbar toolBar) {
        this.rootView = rootView;
        this.btnRetry = btnRetry;
        this.networkError = networkError;
        this.networkErrorLl = networkErrorLl;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.textError = textError;
        this.toolBar = toolBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Delegates with a null parent and no attaching, which skips addView entirely.
     */
    @NonNull
    public static ActivitySpotLightAllBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySpotLightAllBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent, boolean attachToParent) {
        // The third argument stays false whatever the caller asks, so LayoutInflater returns the
        // new root rather than parent; attaching is done separately below.
        View root = inflater.inflate(R.layout.activity_spot_light_all, parent, false);
        // A true flag with a null parent fails at addView. Since attaching happens before bind, a
        // bind failure leaves the view added to parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySpotLightAllBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // The labelled block lets every failed lookup jump to a single error path that reads the
        // id set just before the failed search.
        missingId:
        {
            id = R.id.btn_retry;
            Button btnRetry = ViewBindings.findChildViewById(rootView, id);
            if (btnRetry == null) {
                break missingId;
            }

            id = R.id.network_error;
            ImageView networkError = ViewBindings.findChildViewById(rootView, id);
            if (networkError == null) {
                break missingId;
            }

            id = R.id.network_error_ll;
            LinearLayout networkErrorLl = ViewBindings.findChildViewById(rootView, id);
            if (networkErrorLl == null) {
                break missingId;
            }

            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            // The RecyclerView is only located here; the holder sets neither its adapter nor its
            // layout manager.
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.text_error;
            TextView textError = ViewBindings.findChildViewById(rootView, id);
            if (textError == null) {
                break missingId;
            }

            id = R.id.tool_bar;
            // Toolbar here is the androidx.appcompat class; a framework Toolbar with this id would
            // fail the cast on assignment.
            Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
            if (toolBar == null) {
                break missingId;
            }

            // Only reached when all seven views were found; casting rootView to LinearLayout
            // throws ClassCastException for any other root type.
            return new ActivitySpotLightAllBinding((LinearLayout) rootView, btnRetry, networkError,
                    networkErrorLl, progressBar, recyclerView, textError, toolBar);
        }
        // Example: with btn_retry present and network_error absent, id is R.id.network_error and
        // the message names that entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
