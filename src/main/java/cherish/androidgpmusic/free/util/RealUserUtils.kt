package cherish.androidgpmusic.free.util

import cherish.androidgpmusic.free.app.AppContext
import cherish.androidgpmusic.free.module.MusicConfig
import cherish.androidgpmusic.free.sp.SuperSp

import com.google.android.gms.tasks.Tasks
import com.google.firebase.firestore.FirebaseFirestore
import com.google.gson.Gson

import java.util.Locale

object RealUserUtils {
    /**
     * True when the device's country is in the config's country list: the stored config, or on
     * a first launch, before FirestoreUtil has stored it, the config document itself. Called off
     * the main thread.
     */
    fun isRealUser(): Boolean {
        val info = SuperSp.getDbCheckInfo(AppContext.getAppContext())
        val config = if (info != null) Gson().fromJson(info, MusicConfig::class.java)
        else Tasks.await(FirebaseFirestore.getInstance().collection("MUSIC_TAG").document("music_config").get())
            .toObject(MusicConfig::class.java)
        val countries = config?.country_list ?: return false
        val country = Locale.getDefault().country
        return countries.split(",").any { it.trim().equals(country, ignoreCase = true) }
    }
}
