/*
 * Turns incoming Firebase Cloud Messaging messages that carry a notification payload into a local
 * notification that opens MainActivity, and logs refreshed registration tokens. onMessageReceived
 * passes the payload to showNotification, which builds the tap intent, creates the channel on
 * Android 8.0 and later, and posts under a fixed id.
 */
package cherish.androidgpmusic.free.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import android.util.Log

import androidx.core.app.NotificationCompat

import cherish.androidgpmusic.free.R
import cherish.androidgpmusic.free.main.MainActivity

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class MyFirebaseMessagingService : FirebaseMessagingService() {
    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
        // The body is null for data-only messages, which are logged here and never shown.
        Log.d(TAG, "onMessageReceived: ${message.notification?.body}")

        // 如果消息中包含notification字段，则显示通知
        if (message.notification != null) {
            showNotification(message.notification!!)
        }
    }

    private fun showNotification(remoteMessage: RemoteMessage.Notification) {
        val channelId = getString(R.string.default_notification_channel_id)
        val intent = Intent(this, MainActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // Request code 0 with FLAG_ONE_SHOT means the tap intent can be sent once, and
        // FLAG_ACTIVITY_CLEAR_TOP clears activities above an existing MainActivity.
        val pendingIntent = PendingIntent.getActivity(
            this,
            0,
            intent,
            PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
        )

        val builder = NotificationCompat.Builder(this, channelId)
            .setSmallIcon(R.drawable.noti_music)
            .setColor(resources.getColor(R.color.colorPrimary))
            .setContentTitle(remoteMessage.title)
            .setContentText(remoteMessage.body)
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)

        val notificationManager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager

        // 如果是Android 8.0及以上版本，需要创建通知渠道
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel is named after the incoming message's title.
            val channel = NotificationChannel(
                channelId,
                remoteMessage.title,
                NotificationManager.IMPORTANCE_DEFAULT
            )
            notificationManager.createNotificationChannel(channel)
        }

        // The fixed id 0 means each new message replaces the previous one instead of stacking.
        notificationManager.notify(0, builder.build())
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        // The token is only logged, and nothing here stores or uploads it.
        Log.d(TAG, "onNewToken: $token")
    }

    companion object {
        private const val TAG = "MessagingService"
    }
}
