/*
 * Shows the settings screen by giving SingleActivity a new SettingFragment and the settings string
 * as the toolbar title.
 */
package cherish.androidgpmusic.free.activity;

import androidx.fragment.app.Fragment;

import cherish.androidgpmusic.free.R;
import cherish.androidgpmusic.free.fragment.SettingFragment;

/**
 * Hosts SettingFragment under the settings title.
 */
public class SettingActivity extends SingleActivity {
    @Override
    public Fragment createFragment() {
        return new SettingFragment();
    }

    @Override
    public String createToolbarTitle() {
        return getString(R.string.settings);
    }
}
