/*
 * Shows a new MyFragment inside SingleActivity, with the tap_my_music string as the toolbar title.
 */
package cherish.androidgpmusic.free.activity;

import androidx.fragment.app.Fragment;

import cherish.androidgpmusic.free.R;
import cherish.androidgpmusic.free.fragment.MyFragment;

public class MyMusicActivity extends SingleActivity {
    @Override
    public Fragment createFragment() {
        return MyFragment.newInstance();
    }

    @Override
    public String createToolbarTitle() {
        return getResources().getString(R.string.tap_my_music);
    }
}
