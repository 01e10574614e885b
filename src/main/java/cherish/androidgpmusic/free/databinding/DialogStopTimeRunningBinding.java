/*
 * Binds the running stop-time dialog layout to typed fields for its end and reset buttons, a close
 * image and a stop-time text. Either inflate overload builds the tree and passes it to bind. bind
 * finds the four children below the root in order and throws naming the first one missing.
 */
package cherish.androidgpmusic.free.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cherish.androidgpmusic.free.R;

/**
 * Typed references to the views of dialog_stop_time_running. All are non-null once bind returns.
 */
public final class DialogStopTimeRunningBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnEnd;

    @NonNull
    public final Button btnReset;

    @NonNull
    public final ImageView imgClose;

    @NonNull
    public final TextView tvStopTime;

    /**
     * Private: bind calls it only once all four lookups have returned views.
     */
    private DialogStopTimeRunningBinding(@NonNull LinearLayout rootView,
            @NonNull Button btnEnd,
            @NonNull Button btnReset,
            @NonNull ImageView imgClose,
            @NonNull TextView tvStopTime) {
        this.rootView = rootView;
        this.btnEnd = btnEnd;
        this.btnReset = btnReset;
        this.imgClose = imgClose;
        this.tvStopTime = tvStopTime;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogStopTimeRunningBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogStopTimeRunningBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached, so a given parent only supplies layout parameters. Attaching is done
        // afterwards, and a true attachToParent requires a non-null parent.
        View root = inflater.inflate(R.layout.dialog_stop_time_running, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogStopTimeRunningBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // The order is btn_end, btn_reset, img_close, tv_stop_time. With btn_reset and
        // tv_stop_time both absent, the message names btn_reset.
        missingId:
        {
            id = R.id.btn_end;
            Button btnEnd = ViewBindings.findChildViewById(rootView, id);
            if (btnEnd == null) {
                break missingId;
            }

            id = R.id.btn_reset;
            Button btnReset = ViewBindings.findChildViewById(rootView, id);
            if (btnReset == null) {
                break missingId;
            }

            id = R.id.img_close;
            ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
            if (imgClose == null) {
                break missingId;
            }

            id = R.id.tv_stop_time;
            TextView tvStopTime = ViewBindings.findChildViewById(rootView, id);
            if (tvStopTime == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a LinearLayout.
            return new DialogStopTimeRunningBinding((LinearLayout) rootView, btnEnd, btnReset, imgClose, tvStopTime);
        }
        // id still holds the failed lookup's value, which getResourceName turns into
        // package:type/entry text for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
