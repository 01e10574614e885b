/*
 * Runs a foreground service that keeps a persistent notification with Discover, Radio and Search
 * shortcuts and now and then posts a separate push notification. onCreate registers a minute-tick
 * receiver, creates both channels (which also sets both NotificationManager fields), then posts
 * the foreground notification, so on Android 8.0 and later the channels exist before that post.
 * Each onStartCommand rebuilds the foreground notification, and the "noti_close" action removes
 * the push. onDestroy cancels the push scope and unregisters the receiver.
 */
package cherish.androidgpmusic.free.service

import android.app.Activity
import android.app.ActivityOptions
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.IBinder
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat

import cherish.androidgpmusic.free.R
import cherish.androidgpmusic.free.activity.SearchActivity
import cherish.androidgpmusic.free.main.MainActivity
import cherish.androidgpmusic.free.sp.SuperSp

import java.util.Calendar
import java.util.Random

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class NotiService : Service() {
    lateinit var notificationManager: NotificationManager

    private val CHANNEL_ID_FLOW_SERVICE = "CherishService"
    private val CHANNEL_ID_FLOW_PUSH = "Cherish Push"

    lateinit var notificationManager_push: NotificationManager
    /**
     * The fixed push id means a new push replaces the old one and "noti_close" can cancel it.
     */
    val push_notificationId = 101
    /**
     * The tick receiver shares this instance and resets its time on each tick before it reads the
     * minute.
     */
    val calendar: Calendar = Calendar.getInstance()
    override fun onCreate() {
        super.onCreate()
        initBroadcastReceiver()

        createNotificationChannel()
        createNotification()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Any intent with an action collapses the status bar, not only "noti_close".
        if (intent != null && intent.action != null) {
            collapseStatusBar(this)

            if(intent.action == "noti_close") {
                notificationManager_push.cancel(push_notificationId)
            }
        }

        createNotification(true)
        // On API 34 and above the service is not recreated after the system kills it, and on older
        // versions it is.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
            Service.START_NOT_STICKY else Service.START_STICKY
    }



    private fun createNotification(ifUpdate: Boolean = false) {
        CoroutineScope(Dispatchers.Main).launch {
            val discoverIntent = Intent(this@NotiService, MainActivity::class.java)
            discoverIntent.putExtra("DISCOVER", 1)
            // The request codes 1, 2 and 3 keep the three PendingIntents apart. Discover and radio
            // both target MainActivity, and extras alone do not make PendingIntents differ, so a
            // shared code would make one reuse the other.
            val pendingDiscoverIntent = startPendingActivity(discoverIntent, 1)

            val radioIntent = Intent(this@NotiService, MainActivity::class.java)
            radioIntent.putExtra("RADIO", 2)
            val radioPendingIntent = startPendingActivity(radioIntent, 2)

            val searchIntent = Intent(this@NotiService, SearchActivity::class.java)
            val searchPendingIntent = startPendingActivity(searchIntent, 3)

            val bigLayout = RemoteViews(packageName, R.layout.notification_big_layout)
            val smallLayout = RemoteViews(packageName, R.layout.notification_small_layout)

            bigLayout.setOnClickPendingIntent(R.id.discover, pendingDiscoverIntent)
            bigLayout.setOnClickPendingIntent(R.id.listen_radio, radioPendingIntent)
            bigLayout.setOnClickPendingIntent(R.id.search_music, searchPendingIntent)

            smallLayout.setOnClickPendingIntent(R.id.discover, pendingDiscoverIntent)
            smallLayout.setOnClickPendingIntent(R.id.listen_radio, radioPendingIntent)
            smallLayout.setOnClickPendingIntent(R.id.search_music, searchPendingIntent)


            val notification = NotificationCompat.Builder(this@NotiService, CHANNEL_ID_FLOW_SERVICE)
                .setSmallIcon(R.drawable.noti_music)
                .setContentTitle(applicationContext.getString(R.string.app_name) + " Service")
                .setCustomBigContentView(bigLayout)
                .setCustomContentView(smallLayout)
                .setAutoCancel(false)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .build()

            // An update also posts directly under id 1, the same id startForeground uses, so it
            // replaces the existing notification.
            if(ifUpdate) {
                notificationManager.notify(1, notification)
            }

            // This call meets the startForeground requirement that startForegroundService sets in
            // startService.
            startForeground(1, notification)
        }
    }


    private fun createNotificationChannel() {
        notificationManager = getSystemService(NotificationManager::class.java)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                CHANNEL_ID_FLOW_SERVICE,
                "Music Service",
                NotificationManager.IMPORTANCE_DEFAULT
            )
            notificationManager.createNotificationChannel(channel)
        }

        notificationManager_push = getSystemService(NotificationManager::class.java)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelPush = NotificationChannel(
                CHANNEL_ID_FLOW_PUSH,
                "Music Push",
                NotificationManager.IMPORTANCE_HIGH
            )
            notificationManager_push.createNotificationChannel(channelPush)
        }

    }

    override fun onBind(intent: Intent): IBinder {
        TODO("Return the communication channel to the service.")
    }




    /**
     * ACTION_TIME_TICK arrives once a minute, and nothing is posted while the recommendation cache
     * is null or empty.
     */
    private val timeReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (!SuperSp.getRecommendCache(context).isNullOrEmpty()) {
                // 每小时只在这10个分钟点上才可能显示通知
                calendar.timeInMillis = System.currentTimeMillis()
                val minute: Int = calendar.get(Calendar.MINUTE)
                // Minutes divisible by 6 pass, ten per hour, so 18 passes and 19 does not. With
                // the 5% roll this averages about 0.5 pushes per hour.
                if (minute == 0 || minute == 6 || minute == 12 || minute == 18 || minute == 24 || minute == 30 || minute == 36 || minute == 42 || minute == 48 || minute == 54
                ) {
                    // 判断是否满足显示条件
                    if (randomBoolean(5)) {
                        showNotification()
                    }
                }
            }
        }
    }

    /**
     * Push work runs here, and onDestroy cancels it.
     */
    private val serviceScope = CoroutineScope(Dispatchers.Main)
    private fun initBroadcastReceiver() {
        val filter = IntentFilter().apply {
            addAction(Intent.ACTION_TIME_TICK)
        }
        registerReceiver(timeReceiver, filter)
    }

    private fun showNotification() {
        serviceScope.launch {
            val factory = NotificationFactory(this@NotiService, CHANNEL_ID_FLOW_PUSH)
            val notification = factory.createNotification()
            // The factory may return null, and then nothing is posted.
            notification?.let {
                notificationManager_push.notify(push_notificationId, notification)
            }
        }


    }

    private fun startPendingActivity(intent: Intent, requestCode: Int): PendingIntent {
        // From API 34 the options let the PendingIntent start an activity from the background, and
        // older versions pass no options.
        val options = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            ActivityOptions.makeBasic().apply {
                pendingIntentBackgroundActivityStartMode = ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOWED
            }
        } else null

        return PendingIntent.getActivity(
            this, requestCode, intent,
            PendingIntent.FLAG_IMMUTABLE,
            options?.toBundle()
        )
    }

    companion object {
        /**
         * Kept so stopService can stop the service started here. If startService never ran in this
         * process it is null and stopService does nothing.
         */
        var intent: Intent? = null

        fun startService(context: Activity) {
            intent =  Intent(context, NotiService::class.java)
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                context.startForegroundService(intent)
            } else {
                context.startService(intent)
            }
        }

        fun stopService(context: Activity) {
            intent?.let {
                context.stopService(it)
            }


        }




    }

    fun randomBoolean(percentage: Int): Boolean {
        val random = Random()
        // Values run from 1 to 100, so percentage 5 is true for 1 to 5, or 5% of calls. A
        // percentage of 0 is never true and 100 is always true.
        val randomNumber = random.nextInt(100) + 1
        return randomNumber <= percentage
    }

    fun collapseStatusBar(context: Context) {
        try {
            // This looks up the status bar service by name and calls collapsePanels by reflection,
            // and any failure is only printed.
            val statusBarService = context.getSystemService("statusbar")
            val collapse = statusBarService.javaClass.getMethod("collapsePanels")
            collapse.invoke(statusBarService)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        serviceScope.cancel()

        unregisterReceiver(timeReceiver)
    }

}
