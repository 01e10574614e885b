/*
 * Carries a notification config: a music bean kept as a JSON string, which NotiManager parses into
 * a MusicBean, plus a country list and hot search keys as strings, an update time and a boolean
 * flag.
 */
package cherish.androidgpmusic.free.module;

public class MusicConfig {

    private String musicBean;
    private String country_list;
    private String hot_search_keys;
    /**
     * NotiManager passes this value to SuperSp.setNewSongShowTime once it has built the new-song
     * notification.
     */
    private long data_update_time;
    private boolean jsoup_running_ok;

    /**
     * Leaves every field at its default: null strings, zero time and a false flag.
     */
    public MusicConfig(){

    }

    public String getMusicBean() {
        return musicBean;
    }

    public void setMusicBean(String musicBean) {
        this.musicBean = musicBean;
    }

    /**
     * Sets every field except musicBean, which stays null until setMusicBean is called.
     */
    public MusicConfig(String country_list, String hot_search_keys, long data_update_time, boolean jsoup_running_ok) {
        this.country_list = country_list;
        this.hot_search_keys = hot_search_keys;
        this.data_update_time = data_update_time;
        this.jsoup_running_ok = jsoup_running_ok;
    }

    public String getCountry_list() {
        return country_list;
    }

    public void setCountry_list(String country_list) {
        this.country_list = country_list;
    }

    public String getHot_search_keys() {
        return hot_search_keys;
    }

    public void setHot_search_keys(String hot_search_keys) {
        this.hot_search_keys = hot_search_keys;
    }

    public long getData_update_time() {
        return data_update_time;
    }

    public void setData_update_time(long data_update_time) {
        this.data_update_time = data_update_time;
    }

    public boolean isJsoup_running_ok() {
        return jsoup_running_ok;
    }

    public void setJsoup_running_ok(boolean jsoup_running_ok) {
        this.jsoup_running_ok = jsoup_running_ok;
    }
}
