/*
 * Receives the Country tapped in a CountryPicker dialog.
 */
package cherish.androidgpmusic.free.country.listeners;

import cherish.androidgpmusic.free.country.Country;

public interface OnCountryPickerListener {
    void onSelectCountry(Country country);
}
