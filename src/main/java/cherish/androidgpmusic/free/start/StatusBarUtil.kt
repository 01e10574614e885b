/*
 * Colours an activity's status bar and switches its icons to dark.
 */
package cherish.androidgpmusic.free.start

import android.app.Activity
import android.view.View
import android.view.WindowManager

object StatusBarUtil {

    fun setColor(activity: Activity, color: Int) {
        // The window draws the status bar background only with this flag, and statusBarColor needs
        // that to show.
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        activity.window.statusBarColor = color
    }

    /**
     * Dark status bar icons, for a light status bar colour.
     */
    fun setLightMode(activity: Activity) {
        val decor = activity.window.decorView
        // OR keeps the UI flags already set and adds only the light-bar one.
        decor.systemUiVisibility = decor.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }
}
