/*
 * Builds an alert dialog with a name field and cancel and create buttons for making a user
 * playlist. createAddDialog returns the dialog without showing it; the caller shows it, and after
 * either button dismisses it the caller gets OnNegativeClick or OnPositiveClick. Create stores a
 * new folder through DBHelper only when the name is non-empty and isFromLocal is false, yet
 * reports a positive click in every case.
 */
package cherish.androidgpmusic.free.dialog;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;

import cherish.androidgpmusic.free.R;
import cherish.androidgpmusic.free.database.local.DBHelper;
import cherish.androidgpmusic.free.database.local.bean.Folder;

public abstract class CreateFolderDialog {
    public static AlertDialog createAddDialog(Activity activity, IDialogInterface iDialogInterface, boolean isFromLocal) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_create_playlist, null);
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        final AppCompatEditText editText = view.findViewById(R.id.et_name);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        Button cancel = view.findViewById(R.id.cancel);
        Button create = view.findViewById(R.id.create);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                iDialogInterface.OnNegativeClick();
            }
        });

        create.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is used as typed, with no trimming, so a name made only of spaces
                // counts as non-empty.
                if(!TextUtils.isEmpty(editText.getEditableText().toString()) && !isFromLocal) {
                    Folder folder = new Folder();
                    folder.setFolder_name(editText.getEditableText().toString());
                    // Both times are epoch milliseconds stored as decimal strings; they come from
                    // two separate clock reads, so they can differ by a millisecond.
                    folder.setCreate_time(System.currentTimeMillis() + "");
                    folder.setUpdate_time(System.currentTimeMillis() + "");
                    folder.setFolder_type("FOLDER_TYPE_USER");
                    DBHelper.createUserFolder(folder);
                }
                dialog.dismiss();
                iDialogInterface.OnPositiveClick();
            }
        });

        return dialog;
    }
}
