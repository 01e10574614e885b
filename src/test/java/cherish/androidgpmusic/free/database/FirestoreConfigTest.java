/*
 * Feeds FirestoreUtil.checkFireStoreConfig a JSON file named by the "firestore.file" system
 * property, then checks what it stores. With a music_config document, the hot search keys "lofi,
 * rock" later show as two tags in a newly built NewFlowLayout. Without one, SuperSp holds no db
 * check info.
 */
package cherish.androidgpmusic.free.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cherish.androidgpmusic.free.app.AppContext;
import cherish.androidgpmusic.free.database.cloudstore.firebase.FirestoreUtil;
import cherish.androidgpmusic.free.sp.SuperSp;
import cherish.androidgpmusic.free.view.NewFlowLayout;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FirestoreConfigTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Writes the JSON to a fresh temporary file and points the property at it; call this before
     * checkFireStoreConfig so that call reads the file.
     */
    private void useData(String json) throws Exception {
        File file = folder.newFile();
        Files.write(file.toPath(), json.getBytes("UTF-8"));
        System.setProperty("firestore.file", file.getPath());
    }

    @Test
    public void configDocumentIsStoredAndReadBack() throws Exception {
        useData("{\"MUSIC_TAG\": {\"music_config\": {\"country_list\": \"us,gb\", \"hot_search_keys\": \"lofi, rock\","
                + " \"data_update_time\": 7}}}");
        FirestoreUtil.checkFireStoreConfig();
        // Runs work that the config check posted to the main looper before anything is asserted.
        shadowOf(Looper.getMainLooper()).idle();

        NewFlowLayout hotKeys = new NewFlowLayout(AppContext.getAppContext(), null);
        assertEquals(2, hotKeys.getChildCount());
        // The stored keys are split on the comma and trimmed, so the second tag is "rock" rather
        // than " rock".
        assertEquals("rock", hotKeys.getChildAt(1).getTag());
    }

    @Test
    public void withoutConfigDocumentNothingIsStored() throws Exception {
        useData("{\"MUSIC_TAG\": {\"cherish_music\": {\"ifRemove\": false}}}");
        FirestoreUtil.checkFireStoreConfig();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(SuperSp.getDbCheckInfo(AppContext.getAppContext()));
    }
}
