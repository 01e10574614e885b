package cherish.androidgpmusic.free.database.local.bean;

/**
 * One search the user made, as typed.
 */
public class SearchRecord {
    private final String record;

    public SearchRecord(String record) {
        this.record = record;
    }

    public String getRecord() {
        return record;
    }
}
