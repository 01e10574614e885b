package cherish.androidgpmusic.free.util;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.Locale;

public abstract class CountryUtil {
    /**
     * The English name of an ISO country code in any case, "" for no code, and the code itself when
     * it names no country (as "GLOBAL" does).
     */
    public static String getCountryNameByCode(String code) {
        if (TextUtils.isEmpty(code)) {
            return "";
        }
        String upper = code.toUpperCase(Locale.US);
        if (!Arrays.asList(Locale.getISOCountries()).contains(upper)) {
            return code;
        }
        return new Locale("", upper).getDisplayCountry(Locale.ENGLISH);
    }
}
