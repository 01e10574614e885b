/*
 * Shows one channel: it reads a HomeChannel parcel from the launching intent, titles the toolbar
 * with it, and hosts a SearchResultForChannel fragment built from the channel id.
 */
package cherish.androidgpmusic.free.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import cherish.androidgpmusic.free.R;
import cherish.androidgpmusic.free.fragment.SearchResultForChannel;
import cherish.androidgpmusic.free.home.HomeChannel;

public class ChannelActivity extends BaseActivity {

  private static String PARAM = "HomeChannel";
  Toolbar mSettingToolbar;
  HomeChannel mHomeChannel;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_singel);
    mSettingToolbar = findViewById(R.id.setting_toolbar);
    if (getIntent() != null) {
      // If the intent lacks this extra, mHomeChannel stays null, the block below is skipped, and
      // the screen shows the layout with no toolbar setup and no fragment.
      mHomeChannel = getIntent().getParcelableExtra(PARAM);
    }
    if (mHomeChannel != null) {
      mSettingToolbar.setNavigationIcon(R.drawable.g1);
      mSettingToolbar.setTitle(mHomeChannel.getChannelTitle());
      setSupportActionBar(mSettingToolbar);
      FragmentManager fm = getSupportFragmentManager();
      Fragment fragment = fm.findFragmentById(R.id.fragment_container);
      // After a recreation, such as the theme change handled in BaseActivity, the fragment manager
      // restores the earlier fragment into the container; adding another one only when none exists
      // avoids stacking a duplicate.
      if (fragment == null) {
        SearchResultForChannel channelFragment = SearchResultForChannel.newInstance(mHomeChannel.getChannelId());
        fm.beginTransaction().add(R.id.fragment_container, channelFragment).commit();
      }
    }
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        finish();
        break;
      default:
    }
    return super.onOptionsItemSelected(item);
  }
}
