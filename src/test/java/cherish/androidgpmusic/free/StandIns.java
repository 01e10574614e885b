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
