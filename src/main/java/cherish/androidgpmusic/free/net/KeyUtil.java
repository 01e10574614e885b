/*
 * Resolves a key string: NetConfig.LK wins when it is longer than one character, otherwise the
 * stored "LocalKey" preference is Base64-decoded twice, otherwise an empty string is returned.
 */
package cherish.androidgpmusic.free.net;

import android.content.Context;
import android.util.Base64;

import cherish.androidgpmusic.free.util.SuperPrefs;

public abstract class KeyUtil {
    public static String getRandomKey(Context c) {
        String localKey;
        SuperPrefs prefs = SuperPrefs.newInstance(c);
        if (NetConfig.LK.length() > 1) {
            localKey = NetConfig.LK;
        } else if (prefs.getString("LocalKey") != null) {
            localKey = decodeBase(prefs.getString("LocalKey"));
        } else {
            localKey = "";
        }
        return localKey;
    }
    public static String decodeBase(String encoded) {
        // Both passes use the platform default charset; input that is not valid Base64 makes
        // Base64.decode throw IllegalArgumentException.
        String decodedOnce = new String(Base64.decode(encoded, Base64.DEFAULT));
        return new String(Base64.decode(decodedOnce, Base64.DEFAULT));
    }

}
