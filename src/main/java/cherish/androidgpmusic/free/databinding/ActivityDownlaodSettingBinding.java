/*
 * Binds the activity_downlaod_setting layout to typed fields. inflate builds the view tree and
 * hands its root to bind, which looks up the six required child views by id, one after another.
 * bind then either builds the binding or throws, naming the first id it could not find. The root
 * must be a LinearLayout, since bind casts it to one. The fields are final and set once in the
 * private constructor, so a binding always refers to the tree it was bound to.
 */
package cherish.androidgpmusic.free.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cherish.androidgpmusic.free.R;

/**
 * Typed references to the views of activity_downlaod_setting. All are non-null once bind returns.
 */
public final class ActivityDownlaodSettingBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RelativeLayout rlAudioPath;

    @NonNull
    public final RelativeLayout rlVideoPath;

    @NonNull
    public final Toolbar toolBar;

    @NonNull
    public final TextView tvAudioPath;

    @NonNull
    public final TextView tvCaptionPath;

    @NonNull
    public final TextView tvVideoPath;

    /**
     * Private so that instances come only from bind, which has checked every argument for null
     * first.
     */
    private ActivityDownlaodSettingBinding(@NonNull LinearLayout rootView,
            @NonNull RelativeLayout rlAudioPath,
            @NonNull RelativeLayout rlVideoPath,
            @NonNull Toolbar toolBar,
            @NonNull TextView tvAudioPath,
            @NonNull TextView tvCaptionPath,
            @NonNull TextView tvVideoPath) {
        this.rootView = rootView;
        this.rlAudioPath = rlAudioPath;
        this.rlVideoPath = rlVideoPath;
        this.toolBar = toolBar;
        this.tvAudioPath = tvAudioPath;
        this.tvCaptionPath = tvCaptionPath;
        this.tvVideoPath = tvVideoPath;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDownlaodSettingBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflating with no parent and no attachment, so the root gets no layout
        // parameters from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDownlaodSettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false even when attaching, so the parent still supplies
        // layout parameters, and adds the root itself below. attachToParent true with a null
        // parent throws a NullPointerException at addView.
        View root = inflater.inflate(R.layout.activity_downlaod_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDownlaodSettingBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId:
        {
            // For example, if tool_bar is absent, the two RelativeLayout lookups succeed and id is
            // left as R.id.tool_bar. The exception message then ends with that id's full resource
            // name in package:type/entry form.
            id = R.id.rl_audio_path;
            RelativeLayout rlAudioPath = ViewBindings.findChildViewById(rootView, id);
            if (rlAudioPath == null) {
                break missingId;
            }

            id = R.id.rl_video_path;
            RelativeLayout rlVideoPath = ViewBindings.findChildViewById(rootView, id);
            if (rlVideoPath == null) {
                break missingId;
            }

            id = R.id.tool_bar;
            Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
            if (toolBar == null) {
                break missingId;
            }

            id = R.id.tv_audio_path;
            TextView tvAudioPath = ViewBindings.findChildViewById(rootView, id);
            if (tvAudioPath == null) {
                break missingId;
            }

            id = R.id.tv_caption_path;
            TextView tvCaptionPath = ViewBindings.findChildViewById(rootView, id);
            if (tvCaptionPath == null) {
                break missingId;
            }

            id = R.id.tv_video_path;
            TextView tvVideoPath = ViewBindings.findChildViewById(rootView, id);
            if (tvVideoPath == null) {
                break missingId;
            }

            return new ActivityDownlaodSettingBinding((LinearLayout) rootView, rlAudioPath, rlVideoPath, toolBar, tvAudioPath, tvCaptionPath, tvVideoPath);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
