/*
 * Binds the stop-time dialog layout to typed fields: four preset buttons, cancel and start
 * buttons, and three NumberPickerView instances for hour, minute and second. Either inflate
 * overload builds the tree and passes it to bind. bind finds the nine children below the root in a
 * fixed order and throws with the name of the first one missing. The root itself is not looked up
 * by id; bind only casts it to LinearLayout.
 */
package cherish.androidgpmusic.free.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cherish.androidgpmusic.free.R;
import cherish.androidgpmusic.free.view.NumberPickerView;

/**
 * Typed references to the views of dialog_stop_time. All are non-null once bind returns.
 */
public final class DialogStopTimeBinding implements ViewBinding {
    /**
     * Root of the dialog tree, returned by getRoot. It is the view that was passed to bind, cast
     * to LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btn15m;

    @NonNull
    public final Button btn30m;

    @NonNull
    public final Button btn45m;

    @NonNull
    public final Button btn60m;

    @NonNull
    public final Button btnCancel;

    @NonNull
    public final Button btnStart;

    /**
     * Declared with the app's own picker type, so the view under dialog_timepick_hour must be a
     * NumberPickerView, or the assignment in bind fails with ClassCastException.
     */
    @NonNull
    public final NumberPickerView dialogTimepickHour;

    @NonNull
    public final NumberPickerView dialogTimepickMinute;

    @NonNull
    public final NumberPickerView dialogTimepickSecond;

    /**
     * Reached only from bind, after all nine lookups have succeeded, so no argument is null.
     */
    private DialogStopTimeBinding(@NonNull LinearLayout rootView,
            @NonNull Button btn15m,
            @NonNull Button btn30m,
            @NonNull Button btn45m,
            @NonNull Button btn60m,
            @NonNull Button btnCancel,
            @NonNull Button btnStart,
            @NonNull NumberPickerView dialogTimepickHour,
            @NonNull NumberPickerView dialogTimepickMinute,
            @NonNull NumberPickerView dialogTimepickSecond) {
        this.rootView = rootView;
        this.btn15m = btn15m;
        this.btn30m = btn30m;
        this.btn45m = btn45m;
        this.btn60m = btn60m;
        this.btnCancel = btnCancel;
        this.btnStart = btnStart;
        this.dialogTimepickHour = dialogTimepickHour;
        this.dialogTimepickMinute = dialogTimepickMinute;
        this.dialogTimepickSecond = dialogTimepickSecond;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogStopTimeBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and no attaching, so the root's layout_ attributes have no
        // container to be resolved against.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogStopTimeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so a supplied parent only shapes the layout parameters. addView
        // then attaches the tree when asked, which needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_stop_time, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogStopTimeBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // Lookups go through the buttons first and the pickers last. If only
        // dialog_timepick_second is absent, the eight earlier lookups succeed and the message
        // names dialog_timepick_second.
        missingId:
        {
            id = R.id.btn_15m;
            Button btn15m = ViewBindings.findChildViewById(rootView, id);
            if (btn15m == null) {
                break missingId;
            }

            id = R.id.btn_30m;
            Button btn30m = ViewBindings.findChildViewById(rootView, id);
            if (btn30m == null) {
                break missingId;
            }

            id = R.id.btn_45m;
            Button btn45m = ViewBindings.findChildViewById(rootView, id);
            if (btn45m == null) {
                break missingId;
            }

            id = R.id.btn_60m;
            Button btn60m = ViewBindings.findChildViewById(rootView, id);
            if (btn60m == null) {
                break missingId;
            }

            id = R.id.btn_cancel;
            Button btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.btn_start;
            Button btnStart = ViewBindings.findChildViewById(rootView, id);
            if (btnStart == null) {
                break missingId;
            }

            id = R.id.dialog_timepick_hour;
            NumberPickerView dialogTimepickHour = ViewBindings.findChildViewById(rootView, id);
            if (dialogTimepickHour == null) {
                break missingId;
            }

            id = R.id.dialog_timepick_minute;
            NumberPickerView dialogTimepickMinute = ViewBindings.findChildViewById(rootView, id);
            if (dialogTimepickMinute == null) {
                break missingId;
            }

            id = R.id.dialog_timepick_second;
            NumberPickerView dialogTimepickSecond = ViewBindings.findChildViewById(rootView, id);
            if (dialogTimepickSecond == null) {
                break missingId;
            }

            // Every lookup has returned non-null by this point. The root cast throws
            // ClassCastException if the root is not a LinearLayout.
            return new DialogStopTimeBinding((LinearLayout) rootView, btn15m, btn30m, btn45m, btn60m, btnCancel, btnStart, dialogTimepickHour, dialogTimepickMinute, dialogTimepickSecond);
        }
        // Runs only after a break. id names the failed lookup, and getResourceName renders it as
        // package:type/entry text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
