/*
 * Tests the sleep timer through its two dialogs. StopTimeDialog's callback starts the shared
 * CountDownManager object, and idleFor advances the main looper's clock to let the countdown run.
 * A Recorder on the default EventBus logs each event as one word in arrival order.
 * CountDownManager outlives each test, so tearDown cancels any countdown and unregisters the
 * recorder.
 */
package cherish.androidgpmusic.free.sleep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import cherish.androidgpmusic.free.R;
import cherish.androidgpmusic.free.activity.AboutusActivity;
import cherish.androidgpmusic.free.sleep.countdown.CountDownManager;
import cherish.androidgpmusic.free.sleep.countdown.event.CountFinish;
import cherish.androidgpmusic.free.sleep.countdown.event.CountdownEvent;
import cherish.androidgpmusic.free.sleep.countdown.event.TimeStopEvent;
import cherish.androidgpmusic.free.sleep.dialog.StopTimeDialog;
import cherish.androidgpmusic.free.sleep.dialog.StopTimeRunningDialog;
import cherish.androidgpmusic.free.view.NumberPickerView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SleepTimerTest {

    public static class Recorder {
        final List<String> events = new ArrayList<>();

        @Subscribe
        public void on(CountdownEvent e) {
            events.add("tick");
        }

        @Subscribe
        public void on(TimeStopEvent e) {
            events.add("stop");
        }

        @Subscribe
        public void on(CountFinish e) {
            events.add("finish");
        }
    }

    private final Recorder recorder = new Recorder();
    private FragmentActivity host;

    @Before
    public void setUp() {
        // Registered before the host activity is built, so no event during a test is missed.
        EventBus.getDefault().register(recorder);
        host = Robolectric.buildActivity(AboutusActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(recorder);
        // A countdown left running, such as the 15-minute one, would otherwise keep posting events
        // into later tests.
        CountDownManager.INSTANCE.cancelCountDown();
    }

    /** The timer is started as SettingFragment starts it from the dialog's callback. */
    private StopTimeDialog openStopTimeDialog() {
        StopTimeDialog dialog = new StopTimeDialog(l -> {
            CountDownManager.INSTANCE.startCountDown(l, 1000);
            // The callback is a Kotlin function type returning Unit, so the lambda must return
            // Unit.INSTANCE.
            return Unit.INSTANCE;
        });
        dialog.show(host.getSupportFragmentManager(), "stop");
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void pickedTimeCountsDownThenStops() {
        StopTimeDialog dialog = openStopTimeDialog();
        android.view.View root = dialog.requireView();
        ((NumberPickerView) root.findViewById(R.id.dialog_timepick_minute)).setValue(0);
        ((NumberPickerView) root.findViewById(R.id.dialog_timepick_second)).setValue(3);
        // Start uses the picked 0 minutes and 3 seconds.
        root.findViewById(R.id.btn_start).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(CountDownManager.INSTANCE.isRunning());

        // Four seconds of looper time passes the 3-second end with room to spare.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertFalse(CountDownManager.INSTANCE.isRunning());
        // At least three entries: the list must open with a tick and close with stop followed by
        // finish.
        assertTrue(recorder.events.size() >= 3);
        assertEquals("tick", recorder.events.get(0));
        assertEquals(List.of("stop", "finish"), recorder.events.subList(recorder.events.size() - 2, recorder.events.size()));
    }

    @Test
    public void quickButtonStartsItsMinutesAndRunningDialogEndsIt() {
        StopTimeDialog dialog = openStopTimeDialog();
        dialog.requireView().findViewById(R.id.btn_15m).performClick();
        // One second of looper time passes, so one second of the 15 minutes is gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(CountDownManager.INSTANCE.isRunning());
        long left = CountDownManager.INSTANCE.getMillis();
        // 15 minutes is 900000 ms; after one second the rest must be above 840000 and at most
        // 900000.
        assertTrue(left > 14 * 60 * 1000 && left <= 15 * 60 * 1000);

        // The first action does nothing; the second cancels the countdown and serves as the end
        // button's action.
        StopTimeRunningDialog running = new StopTimeRunningDialog(() -> Unit.INSTANCE, () -> {
            CountDownManager.INSTANCE.cancelCountDown();
            return Unit.INSTANCE;
        });
        running.show(host.getSupportFragmentManager(), "running");
        shadowOf(Looper.getMainLooper()).idle();
        // 15:00 less the one second already idled shows as 14:59.
        assertEquals("14:59", ((TextView) running.requireView().findViewById(R.id.tv_stop_time)).getText().toString());

        running.requireView().findViewById(R.id.btn_end).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(CountDownManager.INSTANCE.isRunning());
        // Snapshot of the event count; five more seconds with no new entry proves that no tick,
        // stop or finish follows the cancel.
        int ticks = recorder.events.size();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(ticks, recorder.events.size());
    }
}
