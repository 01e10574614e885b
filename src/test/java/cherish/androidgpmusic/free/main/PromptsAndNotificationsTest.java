/*
 * Checks the app's prompts and notifications under Robolectric. The tests cover the rating
 * dialog's two outcomes, a remove prompt fed by a JSON file whose path is set in a system
 * property, a push message turned into a notification, the daily notification with its alarm, and
 * the recommended push that NotificationFactory builds. Setup grants the notification and
 * requested permissions before each test. Results are read back from Robolectric shadows: started
 * activities, posted notifications with their saved pending intents, the latest alert dialog and
 * scheduled alarms. Work that finishes off the main thread is awaited through StandIns.await
 * before any assertion.
 */
package cherish.androidgpmusic.free.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import cherish.androidgpmusic.free.R;
import cherish.androidgpmusic.free.StandIns;
import cherish.androidgpmusic.free.activity.AboutusActivity;
import cherish.androidgpmusic.free.dialog.RateDialog;
import cherish.androidgpmusic.free.notification.NotiManager;
import cherish.androidgpmusic.free.service.MyFirebaseMessagingService;
import cherish.androidgpmusic.free.service.NotificationFactory;
import cherish.androidgpmusic.free.sp.SuperSp;
import cherish.androidgpmusic.free.util.PermissionUtils;

import com.google.firebase.messaging.RemoteMessage;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PromptsAndNotificationsTest {
    /**
     * Gives each test its own folder for the data file, which is deleted after the test.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        StandIns.up();
        StandIns.startProcess();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionUtils.INSTANCE.getNotificationPermission());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionUtils.INSTANCE.getPermissionsToRequest());
    }

    private static RateDialog rate(AppCompatActivity host, int stars) {
        RateDialog dialog = RateDialog.newInstance();
        dialog.show(host.getSupportFragmentManager(), "dialog");
        // Idling lets the dialog fragment attach and create its dialog, which the findViewById
        // calls below need.
        shadowOf(Looper.getMainLooper()).idle();
        // Star counts map to index stars - 1, so only 1 to 5 are valid. For 5 stars the last id,
        // rate_star_5, is clicked.
        int[] ids = {R.id.rate_star_1, R.id.rate_star_2, R.id.rate_star_3, R.id.rate_star_4, R.id.rate_star_5};
        dialog.getDialog().findViewById(ids[stars - 1]).performClick();
        dialog.getDialog().findViewById(R.id.btn_rate).performClick();
        // The second idle runs whatever the rate button posted before the caller checks the
        // results.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void highStarsOpenTheStoreAndLowStarsTheFeedbackList() {
        AppCompatActivity host = Robolectric.buildActivity(AboutusActivity.class).setup().get();
        rate(host, 5);
        // Five stars start a view of a store details page for this app's package and record that
        // the user has rated.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString().contains("details?id=cherish.androidgpmusic.free"));
        assertTrue(SuperSp.isUserRatting(host));

        // Two stars show an alert whose list has five entries and start no activity. The store
        // start from the first rating was already consumed above, so the null here refers to the
        // second rating only.
        rate(host, 2);
        assertEquals(5, ShadowAlertDialog.getLatestAlertDialog().getListView().getCount());
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void removePromptOpensTheGivenLink() throws Exception {
        // The JSON sets ifRemove to true and the url the prompt should open. Both the file's
        // property and the app-from-fb flag are in place before MainActivity is built, because the
        // prompt is checked right after setup.
        File data = temp.newFile("firestore.json");
        Files.write(data.toPath(), "{\"MUSIC_TAG\": {\"cherish_music\": {\"ifRemove\": true, \"url\": \"https://example.org/new-app\", \"adClosed\": false}}}"
                .getBytes(StandardCharsets.UTF_8));
        System.setProperty("firestore.file", data.getAbsolutePath());
        SuperSp.setAppFromFb(RuntimeEnvironment.getApplication(), true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // removeDialog is read straight from the activity's field rather than through a fragment
        // manager.
        androidx.appcompat.app.AlertDialog prompt = main.removeDialog;
        assertTrue(prompt.isShowing());
        prompt.findViewById(R.id.tv_create).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        // Setup may have recorded other starts first, so the loop discards them until it reaches
        // the first ACTION_VIEW intent.
        while (open != null && !Intent.ACTION_VIEW.equals(open.getAction())) {
            open = shadowOf(main).getNextStartedActivity();
        }
        assertEquals("https://example.org/new-app", open.getDataString());
    }

    private static Notification posted(int id) {
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // The shadow returns null when nothing was posted under that id, which is what the await
        // below polls against.
        return shadowOf(manager).getNotification(id);
    }

    @Test
    public void pushMessageShowsNotificationThatOpensMain() {
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        android.os.Bundle message = new android.os.Bundle();
        message.putString("gcm.n.e", "1");
        message.putString("gcm.notification.title", "New songs");
        message.putString("gcm.notification.body", "Listen now");
        // RemoteMessage wraps the raw bundle, and onMessageReceived is called with it directly on
        // a service built through Robolectric.
        service.onMessageReceived(new RemoteMessage(message));
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // The first posted notification is taken; its title and its pending intent's target are
        // checked.
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("New songs", shadowOf(notification).getContentTitle().toString());
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());
    }

    @Test
    public void dailyNotificationItsAlarmAndTheRecommendedPush() throws Exception {
        // The stored check info holds the track as a JSON string nested inside JSON, which is why
        // the escaping is doubled. The notification's title comes from that track.
        SuperSp.setDbCheckInfo(RuntimeEnvironment.getApplication(), "{\"musicBean\": \"{\\\"videoId\\\": \\\"lofi01\\\", \\\"title\\\": \\\"Lofi Rain Beats\\\","
                + " \\\"channelTitle\\\": \\\"Calm Cats\\\", \\\"thumbnails\\\": \\\"https://i.ytimg.com/vi/lofi01/hqdefault.jpg\\\"}\", \"data_update_time\": 9}");
        NotiManager.createNoti(RuntimeEnvironment.getApplication());
        // Posting happens asynchronously, so the test polls for the notification before reading
        // its title.
        assertTrue(StandIns.await(() -> posted(123321) != null));
        assertEquals("Lofi Rain Beats", shadowOf(posted(123321)).getContentTitle().toString());

        // Exact alarms are allowed on the shadow before createScheduleNotification runs, so that
        // call can register its alarm.
        org.robolectric.shadows.ShadowAlarmManager.setCanScheduleExactAlarms(true);
        NotiManager.createScheduleNotification(RuntimeEnvironment.getApplication());
        AlarmManager alarms = RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class);
        assertNotNull(shadowOf(alarms).getNextScheduledAlarm());

        // The recommend cache holds one track. With an internet-capable active network, the
        // factory's push carries that track as the MUSIC extra of its content intent.
        SuperSp.setRecommendCache(RuntimeEnvironment.getApplication(), "[{\"videoId\": \"rock01\", \"title\": \"Rock Anthem\", \"thumbnails\": \"https://i.ytimg.com/vi/rock01/hqdefault.jpg\"}]");
        android.net.ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(android.net.ConnectivityManager.class);
        android.net.NetworkCapabilities internet = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
        shadowOf(internet).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET);
        // Marks the active network as having internet before any push is built.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), internet);
        NotificationFactory factory = new NotificationFactory(Robolectric.buildService(cherish.androidgpmusic.free.service.NotiService.class).create().get(), "push");
        assertEquals("rock01", ((cherish.androidgpmusic.free.module.MusicBean) shadowOf(((Notification) push(factory)).contentIntent).getSavedIntent().getParcelableExtra("MUSIC")).getVideoId());
        // With an empty cache, the same factory returns null instead of a push.
        SuperSp.setRecommendCache(RuntimeEnvironment.getApplication(), "[]");
        assertNull(push(factory));
    }

    /** The push that the factory builds on a minute tick, off the main thread as NotiService runs it. */
    private static Object push(NotificationFactory factory) throws Exception {
        // supplyAsync runs the block on the common fork-join pool, off the main thread.
        java.util.concurrent.CompletableFuture<Object> push = java.util.concurrent.CompletableFuture.supplyAsync(() -> {
            try {
                // runBlocking holds that pool thread until the suspend createNotification
                // finishes. The lambda passes its continuation straight through as that call's
                // last argument.
                return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> factory.createNotification(continuation));
            } catch (InterruptedException e) {
                return null;
            }
        });
        // The future is awaited until done, so get returns at once instead of blocking the test
        // thread.
        assertTrue(StandIns.await(push::isDone));
        return push.get();
    }
}
