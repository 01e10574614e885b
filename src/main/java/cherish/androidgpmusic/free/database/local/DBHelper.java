/*
 * Keeps the library in one SQLite file with three tables: folders, tracks keyed by folder_id, and
 * search records. Every public method is static and goes through db(), which lazily opens one
 * shared helper for the application context. The first open runs onCreate, which also seeds the
 * History and favourites rows that the fixed-folder lookups depend on. Reads go through folders()
 * and tracks(), which map cursor columns by position. Re-adding a track or a search uses REPLACE
 * on a unique key, which gives the row a new _id and so moves it to the end of _id order.
 */
package cherish.androidgpmusic.free.database.local;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cherish.androidgpmusic.free.app.AppContext;
import cherish.androidgpmusic.free.database.local.bean.Folder;
import cherish.androidgpmusic.free.database.local.bean.SearchRecord;
import cherish.androidgpmusic.free.module.MusicBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The local library: folders (user playlists, saved catalogue and YouTube playlists, artists, and
 * the fixed History and favourites folders), the tracks of each folder, and the search records.
 */
public class DBHelper extends SQLiteOpenHelper {
    private static final String HISTORY = "History";
    private static final String FAVORITE = "Favorite";
    /** The folder_type of History and favourites, which are not listed with the user's folders. */
    private static final String FOLDER_TYPE_FIXED = "FOLDER_TYPE_FIXED";
    /**
     * Order matters: folders() reads each column by index, so index 0 is _id and 12 is
     * update_time. A new column must be added at the end here and in those reads together.
     */
    private static final String[] FOLDER_COLUMNS = {"_id", "folder_name", "folder_type", "thumbnail", "unique_id",
            "db_type", "db_type_id", "db_type_category", "playlist_id", "video_count", "views", "create_time", "update_time"};
    /**
     * Read by index in tracks(). folder_id and _id are not selected, so a bean that was read does
     * not say which folder it came from.
     */
    private static final String[] TRACK_COLUMNS = {"video_id", "title", "thumbnails", "channel_title", "duration", "view_count"};
    /**
     * The one open helper, replaced only when the application context changes; it is guarded by
     * the lock on db().
     */
    private static DBHelper sHelper;

    private DBHelper(Context context) {
        super(context, "music.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE folders (_id INTEGER PRIMARY KEY AUTOINCREMENT, folder_name TEXT, folder_type TEXT,"
                + " thumbnail TEXT, unique_id TEXT, db_type TEXT, db_type_id TEXT, db_type_category TEXT, playlist_id TEXT,"
                + " video_count TEXT, views TEXT, create_time TEXT, update_time TEXT)");
        // UNIQUE (folder_id, video_id) allows a track once per folder but in many folders, and
        // saveToFolder's REPLACE depends on it. There is no foreign key, so deleteFolder has to
        // remove a folder's tracks itself.
        db.execSQL("CREATE TABLE tracks (_id INTEGER PRIMARY KEY AUTOINCREMENT, folder_id INTEGER, video_id TEXT, title TEXT,"
                + " thumbnails TEXT, channel_title TEXT, duration TEXT, view_count TEXT, UNIQUE (folder_id, video_id))");
        // record is unique, so a repeated search replaces its row instead of adding a second one.
        db.execSQL("CREATE TABLE search_records (_id INTEGER PRIMARY KEY AUTOINCREMENT, record TEXT UNIQUE)");
        // Seeded only here, on the first open of a new file, so each of these two rows exists
        // once; fixedFolder reads them back by type and name.
        for (String name : new String[]{HISTORY, FAVORITE}) {
            ContentValues values = new ContentValues();
            values.put("folder_name", name);
            values.put("folder_type", FOLDER_TYPE_FIXED);
            db.insert("folders", null, values);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * The database of the running application.
     */
    private static synchronized SQLiteDatabase db() {
        Context context = AppContext.getAppContext();
        // Compares by reference with the context stored on the helper. A different context closes
        // the old helper before a new one is opened, and the first call finds sHelper null.
        if (sHelper == null || sHelper.context != context) {
            if (sHelper != null) {
                sHelper.close();
            }
            sHelper = new DBHelper(context);
            // Set after construction, because the constructor only passes the context on to
            // SQLiteOpenHelper.
            sHelper.context = context;
        }
        // SQLiteOpenHelper keeps the opened database, so later calls reuse it. The first call
        // creates the file and runs onCreate.
        return sHelper.getWritableDatabase();
    }

    private Context context;

    public static Folder getHistoryFolder() {
        return fixedFolder(HISTORY);
    }

    public static Folder getFavoriteFolder() {
        return fixedFolder(FAVORITE);
    }

    private static Folder fixedFolder(String name) {
        List<Folder> folders = folders("folder_type = ? AND folder_name = ?", FOLDER_TYPE_FIXED, name);
        // get(0) relies on the seeded row and throws IndexOutOfBoundsException if there is none.
        // If several rows matched, the lowest _id wins.
        return folders.get(0);
    }

    /**
     * The user's playlists, saved playlists and artists, oldest first.
     */
    public static List<Folder> getFoldersToManage() {
        // SQL's != is not true for a NULL folder_type, so folders stored without a type are left
        // out.
        return folders("folder_type != ?", FOLDER_TYPE_FIXED);
    }

    /**
     * The user's own playlists, which tracks can be added to.
     */
    public static List<Folder> getFoldersToAddMusic() {
        // Only rows whose type is exactly this string.
        return folders("folder_type = ?", "FOLDER_TYPE_USER");
    }

    /**
     * Stores a new folder and returns it with its id. A saved playlist or artist that is stored
     * already (same unique id) is returned as it is.
     */
    public static Folder createUserFolder(Folder folder) {
        // A null unique id skips the lookup, so folders without one are always inserted, even
        // under a name that is already used.
        if (folder.getUnique_id() != null) {
            Folder saved = getFolderByUniqueId(folder.getUnique_id());
            if (saved != null) {
                return saved;
            }
        }
        ContentValues values = new ContentValues();
        values.put("folder_name", folder.getFolder_name());
        values.put("folder_type", folder.getFolder_type());
        values.put("thumbnail", folder.getThumbnail());
        values.put("unique_id", folder.getUnique_id());
        values.put("db_type", folder.getDb_type());
        values.put("db_type_id", folder.getDb_type_id());
        values.put("db_type_category", folder.getDb_type_category());
        values.put("playlist_id", folder.getPlaylist_id());
        values.put("video_count", folder.getVideo_count());
        values.put("views", folder.getViews());
        values.put("create_time", folder.getCreate_time());
        values.put("update_time", folder.getUpdate_time());
        // The passed Folder itself gets the id and is returned. insert gives the new row id, or -1
        // if the row could not be written, and that value becomes the id.
        folder.setId(db().insert("folders", null, values));
        return folder;
    }

    /**
     * The saved playlist or artist with this unique id, or null.
     */
    public static Folder getFolderByUniqueId(String uniqueId) {
        // Fixed folders are excluded, so only saved playlists and artists can match; if several
        // share the id, the earliest stored wins.
        List<Folder> folders = folders("folder_type != ? AND unique_id = ?", FOLDER_TYPE_FIXED, uniqueId);
        return folders.isEmpty() ? null : folders.get(0);
    }

    public static void deleteFolder(Folder folder) {
        // The tracks go first, by folder_id, then the folder row, as two separate statements.
        db().delete("tracks", "folder_id = ?", new String[]{String.valueOf(folder.getId())});
        db().delete("folders", "_id = ?", new String[]{String.valueOf(folder.getId())});
    }

    /**
     * Adds the track at the end of the folder; a track that is there already moves to the end.
     */
    public static void saveToFolder(MusicBean bean, Folder folder) {
        ContentValues values = new ContentValues();
        values.put("folder_id", folder.getId());
        values.put("video_id", bean.getVideoId());
        values.put("title", bean.getTitle());
        values.put("thumbnails", bean.getThumbnails());
        values.put("channel_title", bean.getChannelTitle());
        values.put("duration", bean.getDuration());
        values.put("view_count", bean.getViewCount());
        // REPLACE deletes the existing (folder_id, video_id) row and inserts a new one with the
        // next _id, so the track moves to the end and its other fields are refreshed. For example,
        // with A at _id 5 and B at 6, re-adding A gives B at 6 and A at 7.
        db().insertWithOnConflict("tracks", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public static void deleteVideoFromFolder(MusicBean bean, Folder folder) {
        // Only the row in this folder is removed; the same track in other folders stays.
        db().delete("tracks", "folder_id = ? AND video_id = ?", new String[]{String.valueOf(folder.getId()), bean.getVideoId()});
    }

    /**
     * The tracks of a folder in the order they were added; History's latest first.
     */
    public static List<MusicBean> getVideoByFolder(Folder folder) {
        // History is recognised by both type and name, so a user folder named History keeps the
        // normal order.
        boolean history = FOLDER_TYPE_FIXED.equals(folder.getFolder_type()) && HISTORY.equals(folder.getFolder_name());
        // _id order is insert order, which saveToFolder's REPLACE turns into order of last adding.
        return tracks("folder_id = ?", new String[]{String.valueOf(folder.getId())}, history ? "_id DESC" : "_id", null);
    }

    public static MusicBean getLastMusicFromFolder(Folder folder) {
        // The highest _id is the most recently added or re-added track. A limit of "1" reads one
        // row, and an empty folder gives null.
        List<MusicBean> last = tracks("folder_id = ?", new String[]{String.valueOf(folder.getId())}, "_id DESC", "1");
        return last.isEmpty() ? null : last.get(0);
    }

    public static MusicBean getRandomFromHistory() {
        // SQLite's RANDOM() shuffles the rows and the limit keeps one; an empty History gives
        // null.
        List<MusicBean> one = tracks("folder_id = ?", new String[]{String.valueOf(getHistoryFolder().getId())}, "RANDOM()", "1");
        return one.isEmpty() ? null : one.get(0);
    }

    public static void saveToFavorite(MusicBean bean) {
        saveToFolder(bean, getFavoriteFolder());
    }

    public static void deleteFromFavorite(MusicBean bean) {
        deleteVideoFromFolder(bean, getFavoriteFolder());
    }

    public static boolean isFavoriteVideo(MusicBean bean) {
        // An existence test with no order and a limit of 1. A track counts as a favourite only by
        // its video id in the favourites folder.
        return !tracks("folder_id = ? AND video_id = ?",
                new String[]{String.valueOf(getFavoriteFolder().getId()), bean.getVideoId()}, null, "1").isEmpty();
    }

    /**
     * A search made again moves to the end.
     */
    public static void saveSearchRecord(String record) {
        ContentValues values = new ContentValues();
        values.put("record", record);
        // The same REPLACE behaviour as saveToFolder, keyed on the unique record column, so the
        // search gets a new _id and sorts last in getAllSearchRecords.
        db().insertWithOnConflict("search_records", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * The records, oldest first, in a list that the caller may change.
     */
    public static List<SearchRecord> getAllSearchRecords() {
        List<SearchRecord> records = new ArrayList<>();
        // try-with-resources closes the cursor even if a read fails; the database itself stays
        // open for later calls.
        try (Cursor cursor = db().query("search_records", new String[]{"record"}, null, null, null, null, "_id")) {
            while (cursor.moveToNext()) {
                records.add(new SearchRecord(cursor.getString(0)));
            }
        }
        return records;
    }

    public static void deleteSearchRecord(String record) {
        // Matches the text exactly; since record is unique, at most one row is removed.
        db().delete("search_records", "record = ?", new String[]{record});
    }

    public static void deleteAllSearchRecords() {
        db().delete("search_records", null, null);
    }

    private static List<Folder> folders(String selection, String... args) {
        List<Folder> folders = new ArrayList<>();
        // Ordered by _id, so folders come back in the order they were created; the args fill the ?
        // marks in the selection in order.
        try (Cursor cursor = db().query("folders", FOLDER_COLUMNS, selection, args, null, null, "_id")) {
            while (cursor.moveToNext()) {
                Folder folder = new Folder();
                folder.setId(cursor.getLong(0));
                folder.setFolder_name(cursor.getString(1));
                folder.setFolder_type(cursor.getString(2));
                folder.setThumbnail(cursor.getString(3));
                folder.setUnique_id(cursor.getString(4));
                folder.setDb_type(cursor.getString(5));
                folder.setDb_type_id(cursor.getString(6));
                folder.setDb_type_category(cursor.getString(7));
                folder.setPlaylist_id(cursor.getString(8));
                folder.setVideo_count(cursor.getString(9));
                folder.setViews(cursor.getString(10));
                folder.setCreate_time(cursor.getString(11));
                folder.setUpdate_time(cursor.getString(12));
                folders.add(folder);
            }
        }
        return folders;
    }

    private static List<MusicBean> tracks(String selection, String[] args, String orderBy, String limit) {
        List<MusicBean> tracks = new ArrayList<>();
        // orderBy and limit may be null, which gives SQLite's default order and no limit.
        try (Cursor cursor = db().query("tracks", TRACK_COLUMNS, selection, args, null, null, orderBy, limit)) {
            while (cursor.moveToNext()) {
                MusicBean bean = new MusicBean();
                bean.setVideoId(cursor.getString(0));
                bean.setTitle(cursor.getString(1));
                bean.setThumbnails(cursor.getString(2));
                bean.setChannelTitle(cursor.getString(3));
                bean.setDuration(cursor.getString(4));
                bean.setViewCount(cursor.getString(5));
                tracks.add(bean);
            }
        }
        return tracks;
    }
}
