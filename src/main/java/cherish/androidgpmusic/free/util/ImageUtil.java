/*
 * Loads images into an ImageView with Glide from a URL string, a Firebase Storage reference or a
 * file in the app's assets, showing the new_album_large placeholder while loading.
 */
package cherish.androidgpmusic.free.util;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.widget.ImageView;

import cherish.androidgpmusic.free.R;

import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.storage.StorageReference;

public abstract class ImageUtil {
    /**
     * Exceptions thrown while starting the Glide request are logged and not rethrown.
     */
    public static void loadImage(Context context, String url, ImageView imageView) {
        try {
            Glide.with(context).load(url).placeholder(R.drawable.new_album_large).into(imageView);
        } catch (Exception e) {
            Log.e("GlideError", "加载图片失败", e);
        }
    }

    public static void loadImage(Context context, StorageReference storageReference, ImageView imageView) {
        // The download URL is fetched asynchronously; on success it goes to the URL overload, and
        // on failure only a warning is logged and the view is left unchanged.
        storageReference.getDownloadUrl().addOnCompleteListener(new OnCompleteListener<Uri>() {
            @Override
            public void onComplete(Task<Uri> task) {
                if (task.isSuccessful()) {
                    String uri = task.getResult().toString();
                    loadImage(context, uri, imageView);
                } else {
                    Log.w("ImageUtil", "Getting download url was not successful.",
                            task.getException());
                }
            }
        });
    }

    public static void loadImageFromAsset(Context context, String img_url, ImageView imageView) {
        Glide.with(context).load(Uri.parse("file:///android_asset/" + img_url)).placeholder(R.drawable.new_album_large).into(imageView);
    }
}
