/*
 * Dialog fragment that shows the dialog_loading layout, themed with AppCompat's light alert dialog
 * style.
 */
package cherish.androidgpmusic.free.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import cherish.androidgpmusic.free.R;

public class LoadingDialog  extends DialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set here, before the fragment creates its dialog, or it is not
        // applied.
        setStyle(STYLE_NORMAL, R.style.Theme_AppCompat_Light_Dialog_Alert);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Passing false leaves attaching the view to the fragment framework.
        return inflater.inflate(R.layout.dialog_loading, container, false);
    }
}
