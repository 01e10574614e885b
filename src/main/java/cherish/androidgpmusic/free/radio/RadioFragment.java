package cherish.androidgpmusic.free.radio;

import cherish.androidgpmusic.free.R;
import cherish.androidgpmusic.free.adapter.NewTopListAdapter;
import cherish.androidgpmusic.free.adapter.listener.ItemListener;
import cherish.androidgpmusic.free.home.FeaturedFragment;
import cherish.androidgpmusic.free.home.SectionsFragment;
import cherish.androidgpmusic.free.module.MusicBean;
import cherish.androidgpmusic.free.util.FirebaseUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * The radio tab: the stations of the catalogue file music/radio/radio.json (each a MusicBean
 * whose videoId is its stream URL). A tap makes them the radio's queue and opens the player.
 */
public class RadioFragment extends SectionsFragment {
    @Override
    public void fetchData() {
        FeaturedFragment.load(mView, "music/radio/radio.json", json -> {
            List<MusicBean> stations = new Gson().fromJson(json, new TypeToken<List<MusicBean>>() {
            }.getType());
            FeaturedFragment.addSection(mView.findViewById(R.id.sections), getString(R.string.stations), null,
                    new NewTopListAdapter<>(getContext(), stations, NewTopListAdapter.PLAIN, new ItemListener<MusicBean>() {
                        @Override
                        public void onItemClick(MusicBean item) {
                            FirebaseUtil.addClickRadioEvent();
                            PlayerQueueManager.getPlayerQueueManager().setMusicList(stations);
                            RadioPlaying.actionStart(requireContext(), item);
                        }
                    }));
        });
    }
}
