/*
 * Builds a one-off recommendation notification for NotiService by picking a random track from the
 * cached recommendation JSON, loading its thumbnail, and filling a big and a small custom layout
 * with its title and image. createNotification is the entry point and returns null whenever a step
 * cannot complete, so callers must handle a missing notification. It checks connectivity first,
 * then suspends on loadThumbnail. It also wires a close action back to the service and a tap
 * action that opens MainActivity with the chosen track.
 */
package cherish.androidgpmusic.free.service

import android.app.ActivityOptions
import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat

import cherish.androidgpmusic.free.R
import cherish.androidgpmusic.free.app.AppContext
import cherish.androidgpmusic.free.main.MainActivity
import cherish.androidgpmusic.free.module.MusicBean
import cherish.androidgpmusic.free.sp.SuperSp
import cherish.androidgpmusic.free.util.Constants
import cherish.androidgpmusic.free.util.FirebaseUtil

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import kotlin.random.Random

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class NotificationFactory(
    private val mContext: NotiService,
    private val mChannelId: String
) {
    suspend fun createNotification(): Notification? {
        val context = AppContext.getAppContext()
        // Stops before any work when no internet-capable network is active, since the thumbnail
        // still has to be loaded.
        if (!isNetworkAvailable(context)) return null

        val contentViewBig = RemoteViews(mContext.packageName, R.layout.noti_common_big_layout)
        val contentViewSmall = RemoteViews(mContext.packageName, R.layout.noti_common_small_layout)

        // Tạo Intent cho nút Close
        val closeIntent = Intent(mContext, NotiService::class.java)
        // The action string lets NotiService tell a close tap apart from other starts; only the
        // big layout gets this button.
        closeIntent.setAction("noti_close")
        val pendingCloseIntent = PendingIntent.getService(
            mContext, 0, closeIntent,
            PendingIntent.FLAG_IMMUTABLE
        )
        contentViewBig.setOnClickPendingIntent(R.id.noti_close, pendingCloseIntent)
        val json = SuperSp.getRecommendCache(mContext)

        // A null or empty cache means there is nothing to recommend, so no notification is
        // produced.
        if (json == null || json.isEmpty()) return null
        val listType = object : TypeToken<List<MusicBean>>() {}.type
        val allMusics: List<MusicBean>? = Gson().fromJson<List<MusicBean>>(
            SuperSp.getRecommendCache(mContext),
            listType
        )
        // Gson can yield null as well as an empty list, and both end here.
        if (allMusics.isNullOrEmpty()) return null
        // nextInt(size) returns 0 to size-1, so with 5 tracks each index 0–4 is equally likely.
        val randomMusic = allMusics[Random.nextInt(allMusics.size)]

        val intent = Intent(mContext, MainActivity::class.java)
        intent.putExtra("MUSIC",randomMusic)

        // The request code grows on every call because PendingIntents with the same code and an
        // equal Intent count as one, and extras are not compared, so a fixed code could hand back
        // an older PendingIntent carrying a previous track.
        val pendingIntent = startPendingActivity(intent, Constants.recommend_code++)
        var bitmap: Bitmap? = null
        try {
            bitmap = loadThumbnail(randomMusic, context)
        } catch (e: Exception) {
        }
        // Nếu tải ảnh thất bại, không hiện thông báo
        if (bitmap == null) return null
        contentViewBig.setTextViewText(R.id.music_title, randomMusic.title)
        contentViewBig.setImageViewBitmap(R.id.img_noti_bg, bitmap)

        contentViewSmall.setTextViewText(R.id.music_title, randomMusic.title)
        contentViewSmall.setImageViewBitmap(R.id.img_noti_bg, bitmap)
        // Tạo Notification
        val notification: Notification = NotificationCompat.Builder(mContext, mChannelId)
            .setSmallIcon(R.drawable.noti_music)
            .setContentIntent(pendingIntent) // Mở app khi bấm vào
            .setContentTitle(mContext.getString(R.string.app_name) + " Service")
            .setCustomBigContentView(contentViewBig)
            .setCustomContentView(contentViewSmall)
            .setAutoCancel(true) // Ẩn khi bấm vào
            .setDefaults(Notification.DEFAULT_ALL)
            .setWhen(System.currentTimeMillis())
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .build()
        // Reached only after a notification is built, so every early null return skips it.
        FirebaseUtil.showNotification()
        return notification
    }

    /**
     * Runs the blocking Glide submit().get() on the IO dispatcher so the calling thread is not
     * held; any load exception yields null, which createNotification treats as a reason to show
     * nothing.
     */
    suspend fun loadThumbnail(item: MusicBean, context: Context): Bitmap? {
        return withContext(Dispatchers.IO) {
            val requestOptions = RequestOptions()
                .placeholder(R.drawable.new_album_large)
                .error(R.drawable.new_album_large) // Hiển thị nếu có lỗi
                .timeout(5000)  // Thiết lập timeout 5 giây
            try {
                // Sử dụng Glide với context thích hợp
                Glide.with(context)
                    .asBitmap()
                    .load(item.thumbnails)
                    .apply(requestOptions)
                    .submit()
                    .get()
            } catch (e: Exception) {
                null
            }
        }
    }

    /**
     * Returns false when there is no active network or its capabilities are unavailable; otherwise
     * it reports whether that network declares internet capability.
     */
    fun isNetworkAvailable(context: Context): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = connectivityManager.activeNetwork ?: return false
        val networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork)
            ?: return false
        return networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    /**
     * On API 34 and above the options explicitly allow a background activity start when the
     * PendingIntent fires; on older versions options stay null and no bundle is passed.
     */
    private fun startPendingActivity(intent: Intent, id: Int): PendingIntent {
        var options: ActivityOptions? = null
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            options = ActivityOptions.makeBasic()
            options.setPendingIntentBackgroundActivityStartMode(ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOWED)
        }
        return PendingIntent.getActivity(
            mContext, id, intent, PendingIntent.FLAG_IMMUTABLE,
            options?.toBundle()
        )
    }
}
