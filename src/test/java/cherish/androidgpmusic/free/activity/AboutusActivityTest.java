/*
 * Robolectric tests of AboutusActivity. One test builds the activity and checks its version text,
 * then checks that the toolbar's back button finishes it. The other test saves a new theme while
 * the activity is paused and expects the resume to replace the activity with a new instance that
 * reports that theme. Lifecycle callbacks registered on the application catch the new instance for
 * the last checks.
 */
package cherish.androidgpmusic.free.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import cherish.androidgpmusic.free.R;
import cherish.androidgpmusic.free.app.AppContext;
import cherish.androidgpmusic.free.theme.ThemeHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AboutusActivityTest {

    @Test
    public void showsVersionAndBackIconFinishes() {
        AboutusActivity activity = Robolectric.buildActivity(AboutusActivity.class).setup().get();
        assertTrue(activity.getApplication() instanceof AppContext);
        assertEquals("V1.0.0", ((TextView) activity.findViewById(R.id.version)).getText().toString());

        Toolbar toolbar = activity.findViewById(R.id.about_toolbar);
        // Clicks every ImageButton child of the toolbar instead of finding the navigation button
        // by id. The assertion below requires that one of these clicks finishes the activity.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof ImageButton) {
                child.performClick();
            }
        }
        assertTrue(activity.isFinishing());
    }

    @Test
    public void themeChangedWhilePausedRecreatesOnResume() {
        ActivityController<AboutusActivity> controller = Robolectric.buildActivity(AboutusActivity.class).setup();
        AboutusActivity first = controller.get();
        // The activity is paused before the theme is saved, so the change happens while it is not
        // resumed and only the later resume can act on it.
        controller.pause();
        ThemeHelper.setThemeConfig(first, "THEME_3");
        // A one-element array lets the anonymous callback store the created activity, because a
        // local captured by an anonymous class must be effectively final.
        final Activity[] created = new Activity[1];
        first.getApplication().registerActivityLifecycleCallbacks(new EmptyCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                created[0] = activity;
            }
        });
        controller.resume();
        // Runs the main looper's pending tasks, so work queued by the resume has finished before
        // the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(first.isDestroyed());
        // If no activity was created, created[0] stays null and passes this check, but the next
        // line then throws a NullPointerException, so a missing recreation still fails.
        assertNotSame(first, created[0]);
        assertEquals("THEME_3", ((AboutusActivity) created[0]).currentTheme);
    }

    /**
     * Implements all seven lifecycle callbacks as no-ops, so the test can override only
     * onActivityCreated.
     */
    private static class EmptyCallbacks implements Application.ActivityLifecycleCallbacks {
        @Override public void onActivityCreated(Activity a, Bundle b) { }
        @Override public void onActivityStarted(Activity a) { }
        @Override public void onActivityResumed(Activity a) { }
        @Override public void onActivityPaused(Activity a) { }
        @Override public void onActivityStopped(Activity a) { }
        @Override public void onActivitySaveInstanceState(Activity a, Bundle b) { }
        @Override public void onActivityDestroyed(Activity a) { }
    }
}
