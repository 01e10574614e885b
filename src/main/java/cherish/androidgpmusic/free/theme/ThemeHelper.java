/*
 * Keeps the chosen theme name under its own key in SuperSp's preferences file and maps that name
 * to a style resource on an activity.
 */
package cherish.androidgpmusic.free.theme;

import android.app.Activity;
import android.content.Context;

import cherish.androidgpmusic.free.R;
import cherish.androidgpmusic.free.sp.SuperSp;

/**
 * Stores the user's theme choice and applies it to a screen before its views are inflated.
 */
public abstract class ThemeHelper {
    public static final String THEME_DEFAULT = "THEME_DEFAULT";
    /**
     * Shares SuperSp.FILE with the keys there, so it must differ from all of them.
     */
    private static final String KEY = "theme_config";

    public static String getThemeConfig(Context context) {
        return context.getSharedPreferences(SuperSp.FILE, Context.MODE_PRIVATE).getString(KEY, THEME_DEFAULT);
    }

    public static void setThemeConfig(Context context, String theme) {
        context.getSharedPreferences(SuperSp.FILE, Context.MODE_PRIVATE).edit().putString(KEY, theme).apply();
    }

    public static void setTheme(Activity activity, String theme) {
        // Null is read as the default, and any name without a case, THEME_DEFAULT or an unknown
        // one like "THEME_9", falls to AppTheme.
        switch (theme == null ? THEME_DEFAULT : theme) {
            case "THEME_2":
                activity.setTheme(R.style.AppTheme_2);
                break;
            case "THEME_3":
                activity.setTheme(R.style.AppTheme_3);
                break;
            case "THEME_4":
                activity.setTheme(R.style.AppTheme_4);
                break;
            case "THEME_5":
                activity.setTheme(R.style.AppTheme_5);
                break;
            default:
                activity.setTheme(R.style.AppTheme);
        }
    }
}
