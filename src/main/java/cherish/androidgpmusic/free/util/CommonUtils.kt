package cherish.androidgpmusic.free.util

import android.app.Activity
import android.content.ContextWrapper
import android.view.View
import java.util.Locale

object CommonUtils {

    fun isLanguageEn(): Boolean {
        return Locale.getDefault().language == Locale.ENGLISH.language
    }

    /**
     * Seconds as text; the same helper as Utils.formatDuration.
     */
    fun formatDuration(seconds: Long): String {
        return Utils.formatDuration(seconds)
    }

    /**
     * The activity that a view was inflated in, found through the context wrappers around it.
     */
    fun getActivity(view: View): Activity {
        var context = view.context
        while (context !is Activity && context is ContextWrapper) {
            context = context.baseContext
        }
        return context as Activity
    }
}
