/*
 * Shows a non-cancelable dialog with a title, a message and confirm and cancel buttons, and
 * reports which button was pressed through a Listener. The title and message travel in the
 * fragment arguments set by newInstance and are read back in onCreate, while the listener is held
 * only in a field.
 */
package cherish.androidgpmusic.free.util;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import cherish.androidgpmusic.free.R;

public class PermissionDialog extends DialogFragment {
    String mContent;
    /**
     * Not saved in the arguments, so a dialog recreated by the framework, for example after
     * rotation, has no listener and its buttons only dismiss it.
     */
    Listener mListener;
    String mTitle;

    public interface Listener {
        void onButtonClick(boolean isConfirm);
    }

    public void setListener(Listener listener) {
        this.mListener = listener;
    }

    public static PermissionDialog newInstance(String title, String content) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("content", content);
        PermissionDialog permissionDialog = new PermissionDialog();
        permissionDialog.setArguments(bundle);
        return permissionDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the arguments from newInstance; a dialog built with the plain constructor has
        // none and fails here.
        Bundle arguments = getArguments();
        this.mTitle = arguments.getString("title");
        this.mContent = arguments.getString("content");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return createAddDialog();
    }

    private AlertDialog createAddDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // The dialog_toast layout must contain views with the ids title, content, dialog_confirm
        // and dialog_cancel, or the lookups below return null.
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_toast, null);
        builder.setView(view);
        AlertDialog dialog = builder.create();
        TextView title = view.findViewById(R.id.title);
        TextView content = view.findViewById(R.id.content);
        Button confirm = view.findViewById(R.id.dialog_confirm);
        Button cancel = view.findViewById(R.id.dialog_cancel);
        title.setText(mTitle);
        content.setText(mContent);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is called before dismiss, so it runs while the dialog is still
                // showing.
                if (PermissionDialog.this.mListener != null) {
                    PermissionDialog.this.mListener.onButtonClick(true);
                }
                PermissionDialog.this.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PermissionDialog.this.mListener != null) {
                    PermissionDialog.this.mListener.onButtonClick(false);
                }
                PermissionDialog.this.dismiss();
            }
        });
        dialog.setCancelable(false);
        return dialog;
    }
}
