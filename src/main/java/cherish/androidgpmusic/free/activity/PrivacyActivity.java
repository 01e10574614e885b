/*
 * Shows the privacy policy: SingleActivity supplies the toolbar with the privacy title, and under
 * it sits one padded TextView wrapped in a ScrollView so that a long policy can scroll.
 */
package cherish.androidgpmusic.free.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import cherish.androidgpmusic.free.R;
import cherish.androidgpmusic.free.fragment.BaseFragment;

/**
 * The privacy text under its title.
 */
public class PrivacyActivity extends SingleActivity {
    @Override
    public Fragment createFragment() {
        // A new fragment on each call; SingleActivity only adds it when the container is empty, so
        // after a rotation the restored fragment is kept.
        return new PrivacyText();
    }

    @Override
    public String createToolbarTitle() {
        return getString(R.string.privacy_policy);
    }

    public static class PrivacyText extends BaseFragment {
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Built in code with no layout file. One margin dimension pads all four sides, and the
            // ScrollView is the root, so text taller than the screen scrolls.
            TextView text = new TextView(inflater.getContext());
            int padding = getResources().getDimensionPixelSize(R.dimen.home_item_margin_new);
            text.setPadding(padding, padding, padding, padding);
            text.setText(R.string.privacy_text);
            ScrollView scroll = new ScrollView(inflater.getContext());
            scroll.addView(text);
            return scroll;
        }
    }
}
