/*
 * Shows short custom toasts, centred vertically and built from the toast layout with tv_message
 * set to the text. showMessage takes its text from the caller, and playbackError uses the
 * playback_error string. Both inflate and build the toast with AppContext.getAppContext() rather
 * than an activity, so callers need no screen context.
 */
package cherish.androidgpmusic.free.dialog;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cherish.androidgpmusic.free.R;
import cherish.androidgpmusic.free.app.AppContext;

public abstract class ToastUtil {

    public static void showMessage(String message){
        LayoutInflater toastInflater = LayoutInflater.from(AppContext.getAppContext());
        View layout = toastInflater.inflate(R.layout.toast, null);
        TextView messageView = layout.findViewById(R.id.tv_message);
        messageView.setText(message);
        Toast toast = new Toast(AppContext.getAppContext());
        // The x and y offsets are both 0, so the toast sits at the vertical centre with no shift.
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }

    public static void playbackError(){
        LayoutInflater toastInflater = LayoutInflater.from(AppContext.getAppContext());
        View layout = toastInflater.inflate(R.layout.toast, null);
        TextView messageView = layout.findViewById(R.id.tv_message);
        messageView.setText(AppContext.getAppContext().getString(R.string.playback_error));
        Toast toast = new Toast(AppContext.getAppContext());
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }
}
