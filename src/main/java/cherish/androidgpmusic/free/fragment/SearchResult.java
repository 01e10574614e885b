/*
 * Hosts the search results for one query as two tabs: a video search and a playlist search. Both
 * are built from the same query key and shown in a ViewPager linked to a TabLayout. onCreateView
 * creates the child fragments with setFragments before it sets up the tabs and pager. When a
 * stored flag allows it, it then loads a native ad into the ad container.
 */
package cherish.androidgpmusic.free.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cherish.androidgpmusic.free.R;
import cherish.androidgpmusic.free.sp.SuperSp;

import com.example.lib_ads.AdmobConfig;
import com.example.lib_ads.AdmobListener;
import com.example.lib_ads.AdmobNativeBanner;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link SearchResult#newInstance} factory method to
 * create an instance of this fragment.
 */
public class SearchResult extends Fragment {
    ViewPager mVpChart;
    TabLayout mMainTabLayout;
    List<Fragment> mSearchResults;
    List<String> mNameList;

    LinearLayout adContainer;


    /**
     * Reused for each tab in turn while the labels are set.
     */
    TabLayout.Tab mTabTop;
    private String mQueryKey;


    public SearchResult() {
        // Required empty public constructor
    }

    /**
     * Stores the query under ARG_QUERY_KEY, and onCreate reads it back so both child searches
     * receive it.
     */
    public static SearchResult newInstance(String queryKey) {
        SearchResult fragment = new SearchResult();
        Bundle args = new Bundle();
        args.putString("ARG_QUERY_KEY", queryKey);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mQueryKey = getArguments().getString("ARG_QUERY_KEY");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_new_search_result, container, false);

        mVpChart = view.findViewById(R.id.vp_chart);
        mMainTabLayout = view.findViewById(R.id.main_tab_layout);
        adContainer = view.findViewById(R.id.ad_container);
        // Must run before the pager adapter and the tab labels, since both read mSearchResults and
        // mNameList.
        setFragments();
        mMainTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        mMainTabLayout.setupWithViewPager(mVpChart);
        mVpChart.setAdapter(new MainPager(getChildFragmentManager()));
        // Tabs 0 and 1 are labelled from mNameList at the same positions, which matches the two
        // fragments that setFragments adds.
        mTabTop = mMainTabLayout.getTabAt(0);
        mTabTop.setText(mNameList.get(0));
        mTabTop = mMainTabLayout.getTabAt(1);
        mTabTop.setText(mNameList.get(1));

        // The ad is loaded only when this SuperSp flag is true for the current context.
        if (SuperSp.isFromFacebook(getContext())) {
            loadAd();
        }


        return view;
    }

    /**
     * Loads a native ad into adContainer. Every listener callback is empty, so the outcome of the
     * load is not acted on.
     */
    private void loadAd() {
        new AdmobNativeBanner().loadNativeAd(requireActivity(), AdmobConfig.INSTANCE.getAD_NATIVE_SPLASH(), adContainer, new AdmobListener() {
            @Override
            public void failed() {

            }

            @Override
            public void success() {

            }


            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdClosed() {

            }
        });


    }

    /**
     * List order ties each fragment to its tab title: position 0 is the video search titled
     * "Music", and position 1 is the playlist search titled "Playlist".
     */
    void setFragments() {

        mSearchResults = new ArrayList<>();
        mSearchResults.add(SearchVideo.newInstance(mQueryKey));
        mSearchResults.add(SearchPlaylist.newInstance(mQueryKey));

        mNameList = new ArrayList<>();
        mNameList.add("Music");
        mNameList.add("Playlist");
    }

    /**
     * Pages come straight from mSearchResults, with titles taken from mNameList at the same index.
     * As a state pager adapter, it may destroy off-screen pages and keep only their saved state.
     */
    class MainPager extends FragmentStatePagerAdapter {

        public MainPager(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            return mSearchResults.get(position);
        }

        public int getCount() {
            return mSearchResults.size();
        }

        public CharSequence getPageTitle(int position) {
            return mNameList.get(position);
        }
    }
}
