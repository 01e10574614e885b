/*
 * Applies the theme stored in ThemeHelper's config when the activity is created and remembers that
 * value. On every resume it reads the config again and recreates the activity if the value has
 * changed, so a theme chosen elsewhere shows on return.
 */
package cherish.androidgpmusic.free.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import cherish.androidgpmusic.free.theme.ThemeHelper

abstract class BaseActivity : AppCompatActivity() {

    private var currentTheme: String? = null

    override fun onResume() {
        super.onResume()
        var currentTheme: String? = ThemeHelper.getThemeConfig(this)
        // The field on the left holds the value applied in onCreate, while the local of the same
        // name holds the fresh read; any difference, including null against non-null, triggers
        // recreate.
        if (this.currentTheme != currentTheme) {
            recreate()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val theme = ThemeHelper.getThemeConfig(this)
        currentTheme = theme
        ThemeHelper.setTheme(this, theme)
    }

    override fun onRestart() {
        super.onRestart()
    }
}
