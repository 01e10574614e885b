package cherish.androidgpmusic.free.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * A fragment that loads its data once its view exists, and may take the back press first.
 */
public class BaseFragment extends Fragment {

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        fetchData();
    }

    public void fetchData() {
    }

    /**
     * True when the fragment used the back press.
     */
    public boolean onBackPressed() {
        return false;
    }
}
