package cherish.androidgpmusic.free.country;

import java.util.Locale;

/**
 * A country by its ISO code, named in the device's language.
 */
public class Country {
    private final String code;

    public Country(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    @Override
    public String toString() {
        return new Locale("", code).getDisplayCountry();
    }
}
