/*
 * Shows an about screen: a toolbar whose navigation item closes the activity, and a text view with
 * the app version read at creation time.
 */
package cherish.androidgpmusic.free.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import cherish.androidgpmusic.free.R;
import cherish.androidgpmusic.free.util.Utils;

public class AboutusActivity extends BaseActivity {
    private Toolbar about_toolbar;
    TextView mVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aboutus);
        about_toolbar = findViewById(R.id.about_toolbar);
        mVersion = findViewById(R.id.version);
        // 返回按钮
        about_toolbar.setNavigationIcon(R.drawable.g1);
        setSupportActionBar(about_toolbar);
        // getSupportActionBar returns the toolbar only after setSupportActionBar has run, so these
        // two calls must stay in this order.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Prefixes the version with "V"; for example, a version string of "2.1" is shown as
        // "V2.1".
        mVersion.setText("V" + Utils.getVersion(this));

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
        }
        // The home item finishes the activity but still falls through to the superclass, which
        // reports whether the item was handled.
        return super.onOptionsItemSelected(item);
    }
}
