/*
 * Exercises SettingActivity under Robolectric: the notification-bar switch, the dialogs that
 * choose player size, country and theme, and rows that start other screens. setUp runs
 * StandIns.up(), grants the notification permission and sets two SuperSp flags before the activity
 * is built, so the screen is created in that state. Dialog choices go through Robolectric's shadow
 * of the latest dialog. The results are checked through SuperSp, ThemeHelper, started intents and,
 * in one test, a MainActivity brought back to the front.
 */
package cherish.androidgpmusic.free.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import androidx.appcompat.widget.SwitchCompat;

import cherish.androidgpmusic.free.R;
import cherish.androidgpmusic.free.StandIns;
import cherish.androidgpmusic.free.main.MainActivity;
import cherish.androidgpmusic.free.player.YTService;
import cherish.androidgpmusic.free.service.NotiService;
import cherish.androidgpmusic.free.sp.SuperSp;
import cherish.androidgpmusic.free.theme.ThemeHelper;
import cherish.androidgpmusic.free.util.PermissionUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private SettingActivity settings;

    @Before
    public void setUp() throws Exception {
        StandIns.up();
        // Granted before the activity exists, so the permission is in place whenever the screen
        // checks it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionUtils.INSTANCE.getNotificationPermission());
        SuperSp.setAppFromFb(RuntimeEnvironment.getApplication(), true);
        SuperSp.setCountrySuccess();
        settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Works only on the latest AlertDialog, so call it right after the click that opens one. It
     * clicks the item at that index, passing the index as the id too, then confirms with the
     * positive button; the idle runs callbacks posted to the main looper.
     */
    private static void choose(int item) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getListView().performItemClick(null, item, item);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent started() {
        return shadowOf(settings).getNextStartedActivity();
    }

    @Test
    public void notificationBarSwitchStartsAndStopsNotiService() {
        SwitchCompat bar = settings.findViewById(R.id.cb_noti);
        // Unchecking first makes the next call a real change, so the checked-change listener fires
        // even if the switch started checked.
        bar.setChecked(false);
        bar.setChecked(true);
        assertEquals(NotiService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        bar.setChecked(false);
        assertEquals(NotiService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
        assertTrue(!SuperSp.isNotiBarEnable(settings));
    }

    @Test
    public void themeCountryAndPlayerSizeChoicesAreKept() throws Exception {
        // Created before the size is chosen, to show that an already running YTService takes the
        // new size; its private mSmallSize field is read by reflection.
        YTService player = Robolectric.buildService(YTService.class).create().get();
        settings.findViewById(R.id.select_size).performClick();
        choose(4);
        assertEquals(260178, SuperSp.getSmallPlayerSize(settings));
        java.lang.reflect.Field size = YTService.class.getDeclaredField("mSmallSize");
        size.setAccessible(true);
        assertEquals(260178, size.getInt(player));

        // The country icon stays hidden until a country has been picked.
        assertEquals(android.view.View.GONE, settings.findViewById(R.id.iv_country).getVisibility());
        pickCountry("Germany");
        assertEquals("de", SuperSp.getCountryCode());
        assertEquals(android.view.View.VISIBLE, settings.findViewById(R.id.iv_country).getVisibility());

        settings.findViewById(R.id.theme).performClick();
        choose(1);
        assertEquals("THEME_2", ThemeHelper.getThemeConfig(settings));
    }

    /** Picks a country in the picker that the country row opens. */
    private void pickCountry(String name) {
        settings.findViewById(R.id.country).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // The picker's ListView is found by walking its decor view. The loop keeps the last
        // matching position, and position stays -1 when no item's text matches.
        ListView list = findList(picker.getWindow().getDecorView());
        int position = -1;
        for (int i = 0; i < list.getCount(); i++) {
            if (name.equals(list.getItemAtPosition(i).toString())) {
                position = i;
            }
        }
        list.performItemClick(null, position, position);
    }

    /** Back from one visit that changed both, the recreated main screen loads the new country. */
    @Test
    public void countryAndThemeChangedInOneVisitShowTheNewCountrysTopListInTheNewTheme() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // Pausing and stopping MainActivity mirrors leaving it for the settings screen; restart
        // and resume then bring it back after both choices are made.
        main.pause().stop();
        pickCountry("Australia");
        settings.findViewById(R.id.theme).performClick();
        // Index 4 in the theme dialog is expected to give AppTheme_5 on the returning screen.
        choose(4);
        main.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();

        MainActivity shown = main.get();
        assertEquals(R.style.AppTheme_5, shown.getThemeResId());
        // The top list now shows the one entry for the newly picked country, rendered in the new
        // theme.
        assertEquals(java.util.List.of("1. Lofi Morning Tea"), CatalogueTest.titles(CatalogueTest.topSongs(shown), R.id.title_tv));
    }

    private static ListView findList(android.view.View view) {
        // Depth-first search that returns the first ListView it meets, or null if the tree holds
        // none.
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void rowsOpenWhatTheyName() {
        // started() takes the next recorded intent each time, so every click's intent must be read
        // before the next row is clicked.
        settings.findViewById(R.id.sleep).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        settings.findViewById(R.id.privacy).performClick();
        assertEquals(PrivacyActivity.class.getName(), started().getComponent().getClassName());
        settings.findViewById(R.id.share_app).performClick();
        Intent share = started();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // The share row wraps its intent in a chooser; the inner intent's EXTRA_TEXT must carry
        // the app's package name.
        assertTrue(((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).contains("cherish.androidgpmusic.free"));
        settings.findViewById(R.id.rate_us).performClick();
        assertTrue(started().getDataString().endsWith("details?id=cherish.androidgpmusic.free"));
        // Opening the rating page also sets the flag that the user has rated.
        assertTrue(SuperSp.isUserRatting(settings));
    }
}
