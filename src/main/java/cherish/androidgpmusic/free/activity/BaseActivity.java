/*
 * Base activity that applies the stored theme when it is created, and recreates itself on resume
 * when the stored theme has changed since then.
 */
package cherish.androidgpmusic.free.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import cherish.androidgpmusic.free.theme.ThemeHelper;

public class BaseActivity extends AppCompatActivity {
    // theme for current activity
    String currentTheme;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // set activity theme for current activity
        ThemeHelper.setTheme(this, currentTheme = ThemeHelper.getThemeConfig(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        String newThemeId = ThemeHelper.getThemeConfig(this);
        // A theme changed on another screen makes the stored value differ from the one used at
        // creation; recreate runs onCreate again, which applies the new theme.
        if(!currentTheme.equals(newThemeId)) {
            recreate();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
