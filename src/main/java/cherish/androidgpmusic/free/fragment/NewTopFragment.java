/*
 * Builds the top tab from a per-country catalogue file. fetchData picks the country, loads the
 * JSON through FeaturedFragment, and adds a ranked song section and an artist section to the
 * sections layout. onResume reloads only when the country-changed flag is set, and fetchData
 * clears that flag first.
 */
package cherish.androidgpmusic.free.fragment;

import android.widget.LinearLayout;

import cherish.androidgpmusic.free.R;
import cherish.androidgpmusic.free.activity.NewArtistListActivity;
import cherish.androidgpmusic.free.adapter.NewTopListAdapter;
import cherish.androidgpmusic.free.adapter.listener.ItemListener;
import cherish.androidgpmusic.free.adapter.listener.TrackListener;
import cherish.androidgpmusic.free.home.FeaturedFragment;
import cherish.androidgpmusic.free.home.SectionsFragment;
import cherish.androidgpmusic.free.module.ArtistBean;
import cherish.androidgpmusic.free.module.TopCountry;
import cherish.androidgpmusic.free.sp.SuperSp;

import com.google.gson.Gson;

import java.util.Locale;

/**
 * The top tab: the top songs and artists of the user's country, from the catalogue file
 * music/top_country/<country code>.json. It reloads when the country is changed in Settings.
 */
public class NewTopFragment extends SectionsFragment {
    @Override
    public void onResume() {
        super.onResume();
        // Without the flag, returning to the tab keeps the sections that were already built.
        if (SuperSp.isUserCountryChange()) {
            fetchData();
        }
    }

    @Override
    public void fetchData() {
        SuperSp.setUserCountryChange(false);
        // A stored country code wins. Otherwise the device locale's country is lowercased, so a
        // locale country of DE loads music/top_country/de.json.
        String country = SuperSp.getCountryCode() != null ? SuperSp.getCountryCode() : Locale.getDefault().getCountry().toLowerCase(Locale.ROOT);
        FeaturedFragment.load(mView, "music/top_country/" + country + ".json", json -> {
            TopCountry top = new Gson().fromJson(json, TopCountry.class);
            LinearLayout sections = mView.findViewById(R.id.sections);
            FeaturedFragment.addSection(sections, getString(R.string.top_songs), null,
                    new NewTopListAdapter<>(getContext(), top.getTop_songs_list(), NewTopListAdapter.RANKED, new TrackListener(this, top.getTop_songs_list())));
            FeaturedFragment.addSection(sections, getString(R.string.top_artists), null,
                    new NewTopListAdapter<>(getContext(), top.getArtist_list(), 0, new ItemListener<ArtistBean>() {
                        @Override
                        public void onItemClick(ArtistBean item) {
                            NewArtistListActivity.actionStart(item, getContext());
                        }
                    }));
        });
    }
}
