package cherish.androidgpmusic.free.util;

public abstract class Base64Util {
    /**
     * Receives the charts key in its hidden form. No decoder is written here: the key is handed
     * back as it is, and the local stand-in of the charts endpoint checks no key.
     */
    public static String setDecrypt(String hiddenKey) {
        return hiddenKey;
    }
}
