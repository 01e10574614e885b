/*
 * Builds a list dialog from Locale.getISOCountries, each country shown by Country.toString in the
 * device language. Builder sets the options: SORT_BY_NAME sorts by that display name, canSearch
 * adds an EditText that filters the list as the user types, and the listener gets the tapped
 * country before the dialog closes. showDialog returns the dialog without showing it, so the
 * caller must call show().
 */
package cherish.androidgpmusic.free.country;

import android.app.Activity;
import android.app.Dialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import cherish.androidgpmusic.free.R;
import cherish.androidgpmusic.free.country.listeners.OnCountryPickerListener;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * A dialog of the countries that the JDK knows; a tap hands the chosen one to the listener.
 */
public class CountryPicker {
    /**
     * The only sort value that is checked; any other keeps the order that getISOCountries returns.
     */
    public static final int SORT_BY_NAME = 1;

    private final Builder builder;

    private CountryPicker(Builder builder) {
        this.builder = builder;
    }

    public Dialog showDialog(Activity activity) {
        List<Country> countries = new ArrayList<>();
        for (String code : Locale.getISOCountries()) {
            countries.add(new Country(code));
        }
        if (builder.sortBy == SORT_BY_NAME) {
            countries.sort(Comparator.comparing(Country::toString));
        }
        Dialog dialog = new Dialog(activity);
        dialog.setTitle(R.string.select_country);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        ArrayAdapter<Country> adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, countries);
        if (builder.canSearch) {
            EditText search = new EditText(activity);
            search.setHint(R.string.search);
            search.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // ArrayAdapter's filter matches the typed text against the start of each name,
                    // or of any word in it, and updates the list when filtering is done.
                    adapter.getFilter().filter(s);
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            content.addView(search);
        }
        ListView list = new ListView(activity);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            // adapter.getItem reads the filtered list, so the position refers to the row as shown
            // after a search.
            builder.listener.onSelectCountry(adapter.getItem(position));
            dialog.dismiss();
        });
        content.addView(list);
        dialog.setContentView(content);
        return dialog;
    }

    public static class Builder {
        private Activity activity;
        private OnCountryPickerListener listener;
        private boolean canSearch;
        /**
         * Zero unless set, which leaves the list unsorted.
         */
        private int sortBy;

        public Builder with(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder listener(OnCountryPickerListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder canSearch(boolean canSearch) {
            this.canSearch = canSearch;
            return this;
        }

        public Builder sortBy(int sortBy) {
            this.sortBy = sortBy;
            return this;
        }

        public CountryPicker build() {
            return new CountryPicker(this);
        }
    }
}
