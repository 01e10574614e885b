/*
 * Hosts the search fragment in a FrameLayout built in code and passes it the key from the starting
 * Intent. Back goes to that fragment first. actionStart is the way in, and a missing key reaches
 * SearchFragment2.newInstance as null.
 */
package cherish.androidgpmusic.free.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import cherish.androidgpmusic.free.R;
import cherish.androidgpmusic.free.fragment.BaseFragment;
import cherish.androidgpmusic.free.fragment.SearchFragment2;

/**
 * The search screen; a key it is started with is searched at once.
 */
public class SearchActivity extends BaseActivity {
    private static final String SEARCH_KEY = "search_key";

    /**
     * Stores the key under SEARCH_KEY, which onCreate reads back; the key may be null.
     */
    public static void actionStart(Context context, String key) {
        context.startActivity(new Intent(context, SearchActivity.class).putExtra(SEARCH_KEY, key));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        // The id lets the fragment manager find this container, both for the add below and in
        // onBackPressed.
        container.setId(R.id.fragment_container);
        setContentView(container);
        // After a rotation or a restore, the fragment manager has already put the old fragment
        // back. A new one is added only when the container is empty, so two are never stacked.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, SearchFragment2.newInstance(getIntent().getStringExtra(SEARCH_KEY)))
                    .commit();
        }
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // A BaseFragment that returns true has handled Back itself and the activity stays.
        // Otherwise the activity's default Back runs.
        if (fragment instanceof BaseFragment && ((BaseFragment) fragment).onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }
}
