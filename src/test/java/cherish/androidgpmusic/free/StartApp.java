package cherish.androidgpmusic.free;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cherish.androidgpmusic.free.start.StartGuideActivity;
import cherish.androidgpmusic.free.util.PermissionUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (see the README), not a test: it starts the app from its launcher under
 * Robolectric with the stand-ins up, as a device whose user has granted the storage permission
 * and taps on through the guide, then prints the screen it ends on and writes it to
 * target/start-screen.png. Settings: start.locale (a language tag, en-US by default) and the
 * stand-ins' data files youtube.catalog, firestore.file and storage.dir (the test data by default).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        Locale locale = Locale.forLanguageTag(System.getProperty("start.locale", "en-US"));
        Locale.setDefault(locale);
        RuntimeEnvironment.setQualifiers("+" + locale.getLanguage() + (locale.getCountry().isEmpty() ? "" : "-r" + locale.getCountry()));
        File data = new File("src/test/resources/standin");
        for (String[] setting : new String[][]{{"youtube.catalog", "catalogue.json"}, {"firestore.file", "firestore.json"}, {"storage.dir", "storage"}}) {
            if (System.getProperty(setting[0]) == null) {
                System.setProperty(setting[0], new File(data, setting[1]).getAbsolutePath());
            }
        }
        standin.YouTubeServer.start();
        StandIns.startProcess();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionUtils.INSTANCE.getPermissionsToRequest());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionUtils.INSTANCE.getNotificationPermission());

        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity screen = Robolectric.buildActivity(Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get();
        for (int quiet = 0; quiet < 80; quiet++) {
            // The clock jumps and the looper runs what is due once, so that an animation draws one
            // frame per step rather than every frame of the time passed.
            org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMillis(200));
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                quiet = 0;
                if (screen instanceof StartGuideActivity) {
                    screen.findViewById(R.id.news_action).performClick();
                }
            }
        }
        View root = screen.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        visibleTexts(root, texts);
        System.out.println("START SCREEN " + screen.getClass().getName());
        for (String text : texts) {
            System.out.println("START TEXT " + text);
        }
        Bitmap picture = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("START PICTURE target/start-screen.png");
    }

    private static void visibleTexts(View view, List<String> texts) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new android.graphics.Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                visibleTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
