package cherish.androidgpmusic.free;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.util.function.BooleanSupplier;

import standin.YouTubeServer;

/**
 * The stand-ins with the test data under src/test/resources/standin.
 */
public final class StandIns {
    private StandIns() {
    }

    public static void up() throws Exception {
        File data = new File("src/test/resources/standin");
        System.setProperty("youtube.catalog", new File(data, "catalogue.json").getAbsolutePath());
        System.setProperty("firestore.file", new File(data, "firestore.json").getAbsolutePath());
        System.setProperty("storage.dir", new File(data, "storage").getAbsolutePath());
        YouTubeServer.start();
    }

    /**
     * Starts the app's process as a device without Play services does: the content providers
     * that the manifest declares are created (Robolectric creates them only when first queried),
     * and the advertising-id service can't be bound (Robolectric would leave a bind unanswered).
     */
    public static void startProcess() throws Exception {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        shadowOf(app).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        for (android.content.pm.ProviderInfo info : app.getPackageManager()
                .getPackageInfo(app.getPackageName(), android.content.pm.PackageManager.GET_PROVIDERS).providers) {
            org.robolectric.Robolectric.buildContentProvider(Class.forName(info.name).asSubclass(android.content.ContentProvider.class)).create(info);
        }
    }

    /**
     * Runs the main looper until the condition holds, for work that ends on other threads
     * (network, Rx schedulers) and comes back to the main thread; false after about five seconds.
     */
    public static boolean await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(25);
        }
        return false;
    }
}
