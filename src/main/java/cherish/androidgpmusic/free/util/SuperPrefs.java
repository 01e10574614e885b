/*
 * Reads strings from a private SharedPreferences file named after the package plus
 * _shared_services_; newInstance opens it for the given context, and getString returns null for a
 * missing key.
 */
package cherish.androidgpmusic.free.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SuperPrefs {
    private SharedPreferences sharedPreferences;

    private SuperPrefs(Context context) {
        this.sharedPreferences = context.getSharedPreferences(context.getPackageName() + "_shared_services_", Context.MODE_PRIVATE);
    }

    public static SuperPrefs newInstance(Context context) {
        return new SuperPrefs(context);
    }

    public String getString(String key) {
        return this.sharedPreferences.getString(key, null);
    }
}
