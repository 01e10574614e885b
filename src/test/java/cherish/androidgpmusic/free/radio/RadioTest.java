/*
 * Drives the radio feature end to end. setUp taps the first station in RadioFragment, then replays
 * the recorded activity and service intents to build RadioPlaying and RadioService; the tests read
 * that service's shadowed MediaPlayer for its data source and play state. Screen buttons arrive as
 * clicks and notification actions as start commands, and each is followed by idling the main
 * looper so posted work has run before asserting. tearDown destroys both the screen and the
 * service because the event bus and the queue are shared across tests.
 */
package cherish.androidgpmusic.free.radio;

import static cherish.androidgpmusic.free.activity.CatalogueTest.laidOut;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import cherish.androidgpmusic.free.R;
import cherish.androidgpmusic.free.StandIns;
import cherish.androidgpmusic.free.activity.AboutusActivity;
import cherish.androidgpmusic.free.sleep.countdown.event.TimeStopEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class RadioTest {
    private ActivityController<RadioPlaying> screenController;
    private RadioPlaying screen;
    private ServiceController<RadioService> service;

    @Before
    public void setUp() throws Exception {
        StandIns.up();
        // The shadow player can only prepare data sources registered here; each station URL gets a
        // 60000 ms duration and no preparation delay, so prepare completes at once.
        for (String station : new String[]{"jazz", "rock", "news"}) {
            ShadowMediaPlayer.addMediaInfo(station(station), new MediaInfo(60000, 0));
        }
        // AboutusActivity only hosts the fragment here.
        AppCompatActivity host = Robolectric.buildActivity(AboutusActivity.class).setup().get();
        RadioFragment tab = new RadioFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        // The station list is the second child of the sections container.
        RecyclerView stations = (RecyclerView) ((ViewGroup) tab.requireView().findViewById(R.id.sections)).getChildAt(1);
        // laidOut forces a layout pass so that position 0 has a view holder; after this tap the
        // tests expect jazz to be playing.
        laidOut(stations).findViewHolderForAdapterPosition(0).itemView.performClick();

        // Robolectric records startActivity rather than launching anything, so the intent from the
        // tap is replayed here to build the screen.
        screenController = Robolectric.buildActivity(RadioPlaying.class, shadowOf(host).getNextStartedActivity()).setup();
        screen = screenController.get();
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // Flags 0 and start id 1; later start commands use ids 2 and 3 on this same controller.
        service = Robolectric.buildService(RadioService.class, start).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The bus and the queue outlive each test, so the screen and the service end with it. */
    @After
    public void tearDown() {
        screenController.destroy();
        service.destroy();
    }

    private DataSource stream() {
        return shadowOf(service.get().mMediaPlayer).getDataSource();
    }

    private static DataSource station(String name) {
        return DataSource.toDataSource("https://streams.radio.test/" + name + ".mp3");
    }

    private boolean playing() {
        return service.get().mMediaPlayer.isPlaying();
    }

    /**
     * Changing station from the screen or the notification issues a fresh start of the service;
     * this hands that recorded intent to the existing service instance.
     */
    private void restartedService() {
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        service.withIntent(start).startCommand(0, 2);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void fromNotification(String action) {
        service.withIntent(new Intent(RuntimeEnvironment.getApplication(), RadioService.class).setAction(action)).startCommand(0, 3);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String title() {
        return ((TextView) screen.findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void tappedStationPlaysAndPausesFromScreenAndNotification() {
        assertEquals(station("jazz"), stream());
        assertTrue(playing());
        assertEquals("Jazz FM", title());
        assertEquals(View.GONE, screen.findViewById(R.id.progressbar).getVisibility());
        NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // The channel id is the service's canonical class name, and its importance is expected to
        // be low.
        assertEquals(NotificationManager.IMPORTANCE_LOW, notifications.getNotificationChannel(RadioService.class.getCanonicalName()).getImportance());

        screen.findViewById(R.id.iv_play_pause).performClick();
        assertFalse(playing());
        screen.findViewById(R.id.iv_play_pause).performClick();
        assertTrue(playing());
        fromNotification("PLAY AND PAUSE");
        assertFalse(playing());
        fromNotification("PLAY AND PAUSE");
        assertTrue(playing());
    }

    @Test
    public void nextAndPreviousChangeStationAndWrapAround() {
        // Previous from jazz, the first of the three stations, wraps round to news, the last.
        screen.findViewById(R.id.iv_previous).performClick();
        restartedService();
        assertEquals(station("news"), stream());
        assertTrue(playing());
        assertEquals("News FM", title());

        // Next from news wraps back to jazz.
        screen.findViewById(R.id.iv_next).performClick();
        restartedService();
        assertEquals(station("jazz"), stream());

        // NEXT NO from the notification moves jazz to rock and, like the screen buttons, ends in a
        // new service start.
        fromNotification("NEXT NO");
        restartedService();
        assertEquals(station("rock"), stream());
        assertTrue(playing());
    }

    /** Once the radio has stopped, the screen still opens, with no station. */
    @Test
    public void stopEndsTheServiceAndClosesTheScreen() {
        fromNotification("STOP NO");
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        assertTrue(screen.isFinishing());

        // tearDown destroys whatever controller service holds, so a fresh, uncreated controller
        // replaces the destroyed one.
        service.destroy();
        service = Robolectric.buildService(RadioService.class);
        // With no station left, opening the screen with the HOME action shows an empty title.
        Intent home = new Intent(RuntimeEnvironment.getApplication(), RadioPlaying.class).setAction("HOME");
        ActivityController<RadioPlaying> reopened = Robolectric.buildActivity(RadioPlaying.class, home).setup();
        assertEquals("", ((TextView) reopened.get().findViewById(R.id.tv_title)).getText().toString());
        reopened.destroy();
    }

    @Test
    public void sleepTimerStopsTheRadio() {
        // The sleep timer ends with this same event, as SleepTimerTest records; posting it on the
        // default bus must stop the service and close the screen.
        EventBus.getDefault().post(new TimeStopEvent());
        shadowOf(Looper.getMainLooper()).idle();
        // isStarting is a static flag on RadioService and has to be cleared by the stop.
        assertFalse(RadioService.isStarting);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        assertTrue(screen.isFinishing());
    }
}
