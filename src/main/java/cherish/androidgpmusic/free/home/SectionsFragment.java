package cherish.androidgpmusic.free.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import cherish.androidgpmusic.free.R;
import cherish.androidgpmusic.free.fragment.BaseFragment;

/**
 * A tab of titled sections (fragment_sections) that its fetchData reads through
 * FeaturedFragment.load; a tap on the error text fetches them again.
 */
public class SectionsFragment extends BaseFragment {
    protected View mView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_sections, container, false);
        mView.findViewById(R.id.error).setOnClickListener(v -> fetchData());
        return mView;
    }
}
