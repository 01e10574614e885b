/*
 * Drives the app's start-up flow under Robolectric with German qualifiers. Each test launches
 * SplashActivity or MainActivity, then follows the activity starts the app records, building each
 * recorded screen from its own intent and acting on it through view clicks or menu items. The
 * helpers idle the main looper after every launch, so posted work and pending starts are visible
 * before the next assertion. Permissions are granted on the shadow application before the screens
 * that check them act, and this decides whether a launch stops at PermissionActivity or reaches
 * MainActivity.
 */
package cherish.androidgpmusic.free.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cherish.androidgpmusic.free.R;
import cherish.androidgpmusic.free.StandIns;
import cherish.androidgpmusic.free.activity.PrivacyActivity;
import cherish.androidgpmusic.free.activity.SearchActivity;
import cherish.androidgpmusic.free.activity.SettingActivity;
import cherish.androidgpmusic.free.activity.SplashActivity;
import cherish.androidgpmusic.free.module.MusicBean;
import cherish.androidgpmusic.free.player.YTService;
import cherish.androidgpmusic.free.sp.SuperSp;
import cherish.androidgpmusic.free.start.PermissionActivity;
import cherish.androidgpmusic.free.start.StartGuideActivity;
import cherish.androidgpmusic.free.util.PermissionUtils;

import com.example.lib_ads.billing.PremiumActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** A German-speaking user, whom the app shows its content at once. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "de-rDE")
public class AppStartTest {
    @Before
    public void setUp() throws Exception {
        StandIns.up();
        StandIns.startProcess();
    }

    private static void grant() {
        // Grants the permission set the app requests and also the notification permission. The
        // second test shows a fresh launch reaching MainActivity only after this call.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionUtils.INSTANCE.getPermissionsToRequest());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionUtils.INSTANCE.getNotificationPermission());
    }

    private static <T extends Activity> T next(Class<T> expected) {
        // Idling first lets the pending start be recorded. getNextStartedActivity then removes it
        // from the shadow's queue, so consecutive calls walk through the starts in the order they
        // happened.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // The screen is built from the recorded intent, so any extras the previous screen put on
        // it reach the new activity. setup runs create, start and resume.
        T screen = Robolectric.buildActivity(expected, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    private static Activity launch() {
        // setup takes SplashActivity through create, start and resume, and the idle lets its
        // posted work record the first activity start.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return splash;
    }

    @Test
    public void firstLaunchGoesThroughGuideAndPermissionToMain() {
        launch();
        StartGuideActivity guide = next(StartGuideActivity.class);
        // On a first launch, clicking news_action on the guide is what leads to
        // PermissionActivity.
        guide.findViewById(R.id.news_action).performClick();
        PermissionActivity permission = next(PermissionActivity.class);
        assertTrue(((TextView) permission.findViewById(R.id.tv_permission)).getText().toString().contains("Music Player"));
        // Permissions are granted before tv_allow is clicked, so the screen finds them already
        // held. The idle after the click lets its result be processed before tv_start is pressed.
        grant();
        permission.findViewById(R.id.tv_allow).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        permission.findViewById(R.id.tv_start).performClick();
        MainActivity main = next(MainActivity.class);
        assertEquals(View.VISIBLE, main.findViewById(R.id.coordinator).getVisibility());
    }

    @Test
    public void laterLaunchesGoToPermissionOnceThenStraightToMain() {
        // With the first launch marked as done, the splash skips StartGuideActivity, and the next
        // start comes from the privacy link instead.
        SuperSp.setFirstLaunch(false);
        Activity splash = launch();
        // The privacy link is the first ClickableSpan in des3's text, and calling its onClick acts
        // as a tap on it.
        TextView link = splash.findViewById(R.id.des3);
        ((Spanned) link.getText()).getSpans(0, link.length(), ClickableSpan.class)[0].onClick(link);
        // Both recorded starts are consumed in this order: PrivacyActivity first, then
        // PermissionActivity.
        next(PrivacyActivity.class);
        next(PermissionActivity.class);
        // Ten seconds of looper time pass with nothing granted. A null next start shows that
        // PermissionActivity waits rather than moving on by itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        grant();
        launch();
        next(MainActivity.class);
    }

    @Test
    public void tabsNavigationMenuAndBack() throws Exception {
        grant();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The key is set asynchronously, so the test waits for it before touching tabs or menus.
        assertTrue(StandIns.await(() -> "local-stand-in-key".equals(SuperSp.getYoutubeApiKey(main))));
        ViewPager pages = main.findViewById(R.id.vp_main);
        BottomNavigationView navigation = main.findViewById(R.id.bottom_navigation_bar);
        // Tabs and pages are bound both ways: selecting navigation_radio moves the pager to page
        // 2, and setting page 3 selects navigation_mymusic.
        navigation.setSelectedItemId(R.id.navigation_radio);
        assertEquals(2, pages.getCurrentItem());
        pages.setCurrentItem(3);
        assertEquals(R.id.navigation_mymusic, navigation.getSelectedItemId());

        // Each menu item starts one activity, and each getNextStartedActivity consumes that start,
        // so the three checks never see each other's intents.
        shadowOf(main).clickMenuItem(R.id.search);
        assertEquals(SearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        shadowOf(main).clickMenuItem(R.id.settings);
        assertEquals(SettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        shadowOf(main).clickMenuItem(R.id.no_ads);
        assertEquals(PremiumActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Back from page 3 first returns to page 0 and the home tab. Only a second back, made
        // while already on home, finishes the activity.
        main.onBackPressed();
        assertEquals(0, pages.getCurrentItem());
        assertEquals(R.id.navigation_home, navigation.getSelectedItemId());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void notificationExtrasSelectTheTabOrPlayTheTrack() {
        grant();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pages = controller.get().findViewById(R.id.vp_main);
        // newIntent delivers each intent to the running activity. The DISCOVER extra moves the
        // pager to page 1, and RADIO moves it to page 2.
        controller.newIntent(new Intent().putExtra("DISCOVER", 1));
        assertEquals(1, pages.getCurrentItem());
        controller.newIntent(new Intent().putExtra("RADIO", 2));
        assertEquals(2, pages.getCurrentItem());

        MusicBean track = new MusicBean();
        track.setVideoId("rock01");
        // A MUSIC extra returns the pager to page 0 and also starts YTService with the parcelled
        // track under ARG_VIDEO, which the next started service shows.
        controller.newIntent(new Intent().putExtra("MUSIC", track));
        assertEquals(0, pages.getCurrentItem());
        MusicBean played = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getParcelableExtra(YTService.ARG_VIDEO);
        assertEquals("rock01", played.getVideoId());
    }
}
