/*
 * Checks that ImageUtil.loadImage replaces the R.drawable.new_album_large placeholder when a
 * storage reference points to a real image, and keeps it when a file URI points to nothing. The
 * image is written under a temporary folder, and that folder's root is set as the storage.dir
 * system property before the activity is built.
 */
package cherish.androidgpmusic.free.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import cherish.androidgpmusic.free.R;
import cherish.androidgpmusic.free.activity.AboutusActivity;

import com.google.firebase.storage.FirebaseStorage;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageUtilTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static int resourceOf(ImageView view) {
        // Robolectric reports the resource id a drawable was created from, so a decoded bitmap's
        // value differs from the placeholder's id.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private static void settle() throws InterruptedException {
        // Loading finishes on other threads; 40 rounds of 25 ms sleeps, about one second in all,
        // each drain the main looper so posted results reach the views.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void storageImageReplacesPlaceholderAndMissingImageKeepsIt() throws Exception {
        File image = new File(folder.newFolder("music", "image"), "pop.webp");
        // An 8×8 red bitmap, written as PNG, gives a decodable image at the path the reference
        // names.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(image)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.setProperty("storage.dir", folder.getRoot().getPath());
        Activity activity = Robolectric.buildActivity(AboutusActivity.class).setup().get();

        ImageView shown = new ImageView(activity);
        // Each target view gets a fixed 40×40 size before loading.
        shown.setLayoutParams(new ViewGroup.LayoutParams(40, 40));
        ImageUtil.loadImage(activity, FirebaseStorage.getInstance().getReference().child("music/image/pop.webp"), shown);
        ImageView missing = new ImageView(activity);
        missing.setLayoutParams(new ViewGroup.LayoutParams(40, 40));
        ImageUtil.loadImage(activity, new File(folder.getRoot(), "none.webp").toURI().toString(), missing);
        settle();

        assertNotEquals(R.drawable.new_album_large, resourceOf(shown));
        assertEquals(R.drawable.new_album_large, resourceOf(missing));
    }
}
