package cherish.androidgpmusic.free.database.cloudstore.firebase;

import cherish.androidgpmusic.free.app.AppContext;
import cherish.androidgpmusic.free.module.MusicConfig;
import cherish.androidgpmusic.free.sp.SuperSp;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.gson.Gson;

public abstract class FirestoreUtil {
    /**
     * Reads the app's config document (MUSIC_TAG/music_config) and stores it as the MusicConfig JSON
     * that the notifications and the search page read. Without the document nothing is stored.
     */
    public static void checkFireStoreConfig() {
        FirebaseFirestore.getInstance().collection("MUSIC_TAG").document("music_config").get()
                .addOnSuccessListener(snapshot -> {
                    if (snapshot.exists()) {
                        MusicConfig config = snapshot.toObject(MusicConfig.class);
                        SuperSp.setDbCheckInfo(AppContext.getAppContext(), new Gson().toJson(config));
                    }
                });
    }
}
