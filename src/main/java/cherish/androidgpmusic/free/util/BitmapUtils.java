package cherish.androidgpmusic.free.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

public abstract class BitmapUtils {
    public static Bitmap decodeInputStream(InputStream in) {
        return BitmapFactory.decodeStream(in);
    }

    /**
     * A soft blur: the picture shrunk to an eighth and stretched back with filtering.
     */
    public static Bitmap blur(Context context, Bitmap bitmap) {
        Bitmap small = Bitmap.createScaledBitmap(bitmap, Math.max(1, bitmap.getWidth() / 8), Math.max(1, bitmap.getHeight() / 8), true);
        return Bitmap.createScaledBitmap(small, bitmap.getWidth(), bitmap.getHeight(), true);
    }
}
