/*
 * Builds, but does not show, a confirmation dialog from the dialog_remove layout whose two text
 * buttons report to the caller's IDialogInterface. tv_create calls OnPositiveClick and tv_cancel
 * calls OnNegativeClick, and each then dismisses the dialog. The caller must show the returned
 * dialog itself.
 */
package cherish.androidgpmusic.free.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import cherish.androidgpmusic.free.R;

public abstract class RemoveDialog {

    public static AlertDialog createAddDialog(Activity activity, final IDialogInterface iDialogInterface){
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = activity.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_remove, null);
        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();
        // setCancelable(false) below stops outside taps from closing the dialog. This listener
        // turns the back key into the same negative result as tv_cancel, so leaving by back still
        // reports a choice to the caller.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if(keyCode == KeyEvent.KEYCODE_BACK){
                    dialog.dismiss();
                    iDialogInterface.OnNegativeClick();
                    return true;
                }
                // Other keys return false so the dialog's normal key handling still runs.
                return false;
            }
        });
        dialog.setCancelable(false);

        TextView cancel = dialogView.findViewById(R.id.tv_cancel);
        TextView create = dialogView.findViewById(R.id.tv_create);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iDialogInterface.OnNegativeClick();
                dialog.dismiss();
            }
        });
        create.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iDialogInterface.OnPositiveClick();
                dialog.dismiss();
            }
        });


        return dialog;
    }
}
