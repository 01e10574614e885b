/*
 * Base for screens that are a toolbar over one fragment. onCreate inflates the shared layout,
 * titles the toolbar from createToolbarTitle, makes it the action bar, then adds the fragment from
 * createFragment once. The toolbar's navigation button finishes the activity.
 */
package cherish.androidgpmusic.free.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import cherish.androidgpmusic.free.R;

/**
 * A toolbar titled by the subclass over the one fragment that it creates.
 */
public abstract class SingleActivity extends BaseActivity {

    public abstract Fragment createFragment();

    public abstract String createToolbarTitle();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_singel);
        Toolbar toolbar = findViewById(R.id.setting_toolbar);
        toolbar.setNavigationIcon(R.drawable.g1);
        toolbar.setTitle(createToolbarTitle());
        // Because the toolbar is the support action bar, a tap on its navigation icon reaches
        // onOptionsItemSelected as android.R.id.home.
        setSupportActionBar(toolbar);
        FragmentManager fm = getSupportFragmentManager();
        // createFragment is only called when the container is empty, so after a rotation the
        // restored fragment stays and no duplicate is added on top of it.
        if (fm.findFragmentById(R.id.fragment_container) == null) {
            fm.beginTransaction().add(R.id.fragment_container, createFragment()).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
