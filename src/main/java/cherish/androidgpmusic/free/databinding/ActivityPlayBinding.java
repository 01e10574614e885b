/*
 * Holds typed references to the eighteen required views of activity_play under a FrameLayout root:
 * the transport and option buttons, cover image, duration texts, seek bar, song list, toolbar and
 * title texts. inflate creates the tree and hands it to bind, which looks up every id in the order
 * listed. bind calls the private constructor only if all eighteen are found. The first missing id
 * stops the lookups and becomes the message of a NullPointerException, so the layout and this
 * class must agree on every id listed here.
 */
package cherish.androidgpmusic.free.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cherish.androidgpmusic.free.R;

/**
 * Typed references to the views of activity_play. All are non-null once bind returns.
 */
public final class ActivityPlayBinding implements ViewBinding {
    /**
     * Private; callers reach it through getRoot, which returns it typed as FrameLayout.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView btnDown;

    @NonNull
    public final ImageView btnFavourite;

    @NonNull
    public final ImageView btnNext;

    @NonNull
    public final ImageView btnOptions;

    @NonNull
    public final ImageView btnPlay;

    @NonNull
    public final ImageView btnPlaymode;

    @NonNull
    public final ImageView btnPrevious;

    @NonNull
    public final ImageView cover;

    @NonNull
    public final TextView durationEnd;

    @NonNull
    public final TextView durationStart;

    @NonNull
    public final ImageView ivPowerYoutube;

    /**
     * playerCover and rootParent are views inside the tree, distinct from rootView, and bind finds
     * them by id like any other child.
     */
    @NonNull
    public final FrameLayout playerCover;

    @NonNull
    public final LinearLayout rootParent;

    @NonNull
    public final SeekBar seekBar;

    @NonNull
    public final RecyclerView songList;

    @NonNull
    public final Toolbar toolBar;

    @NonNull
    public final TextView tvArtist;

    @NonNull
    public final TextView tvSongName;

    /**
     * Takes the eighteen views in the same order bind finds them. Only bind calls it, after every
     * argument was checked for null.
     */
    private ActivityPlayBinding(@NonNull FrameLayout rootView,
            @NonNull ImageView btnDown,
            @NonNull ImageView btnFavourite,
            @NonNull ImageView btnNext,
            @NonNull ImageView btnOptions,
            @NonNull ImageView btnPlay,
            @NonNull ImageView btnPlaymode,
            @NonNull ImageView btnPrevious,
            @NonNull ImageView cover,
            @NonNull TextView durationEnd,
            @NonNull TextView durationStart,
            @NonNull ImageView ivPowerYoutube,
            @NonNull FrameLayout playerCover,
            @NonNull LinearLayout rootParent,
            @NonNull SeekBar seekBar,
            @NonNull RecyclerView songList,
            @NonNull Toolbar toolBar,
            @NonNull TextView tvArtist,
            @NonNull TextView tvSongName) {
        this.rootView = rootView;
        this.btnDown = btnDown;
        this.btnFavourite = btnFavourite;
        this.btnNext = btnNext;
        this.btnOptions = btnOptions;
        this.btnPlay = btnPlay;
        this.btnPlaymode = btnPlaymode;
        this.btnPrevious = btnPrevious;
        this.cover = cover;
        this.durationEnd = durationEnd;
        this.durationStart = durationStart;
        this.ivPowerYoutube = ivPowerYoutube;
        this.playerCover = playerCover;
        this.rootParent = rootParent;
        this.seekBar = seekBar;
        this.songList = songList;
        this.toolBar = toolBar;
        this.tvArtist = tvArtist;
        this.tvSongName = tvSongName;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPlayBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root's layout attributes have no parent to be applied
        // against and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPlayBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while keeping attachToRoot false lets the parent supply layout parameters
        // without adding the view. The addView below does the adding, and it needs a non-null
        // parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_play, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPlayBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // With eighteen lookups, only the earliest absent id is reported. If both seek_bar and
        // song_list were missing, the message would name seek_bar, since song_list is never looked
        // up.
        missingId:
        {
            // Each step first stores the id it is about to look up, so that at any break id names
            // exactly the view that was null.
            id = R.id.btn_down;
            ImageView btnDown = ViewBindings.findChildViewById(rootView, id);
            if (btnDown == null) {
                break missingId;
            }

            id = R.id.btn_favourite;
            ImageView btnFavourite = ViewBindings.findChildViewById(rootView, id);
            if (btnFavourite == null) {
                break missingId;
            }

            id = R.id.btn_next;
            ImageView btnNext = ViewBindings.findChildViewById(rootView, id);
            if (btnNext == null) {
                break missingId;
            }

            id = R.id.btn_options;
            ImageView btnOptions = ViewBindings.findChildViewById(rootView, id);
            if (btnOptions == null) {
                break missingId;
            }

            id = R.id.btn_play;
            ImageView btnPlay = ViewBindings.findChildViewById(rootView, id);
            if (btnPlay == null) {
                break missingId;
            }

            id = R.id.btn_playmode;
            ImageView btnPlaymode = ViewBindings.findChildViewById(rootView, id);
            if (btnPlaymode == null) {
                break missingId;
            }

            id = R.id.btn_previous;
            ImageView btnPrevious = ViewBindings.findChildViewById(rootView, id);
            if (btnPrevious == null) {
                break missingId;
            }

            id = R.id.cover;
            ImageView cover = ViewBindings.findChildViewById(rootView, id);
            if (cover == null) {
                break missingId;
            }

            id = R.id.duration_end;
            TextView durationEnd = ViewBindings.findChildViewById(rootView, id);
            if (durationEnd == null) {
                break missingId;
            }

            id = R.id.duration_start;
            TextView durationStart = ViewBindings.findChildViewById(rootView, id);
            if (durationStart == null) {
                break missingId;
            }

            // If iv_power_youtube were absent, the ten lookups above would succeed and id would
            // hold R.id.iv_power_youtube at the break. The message would then end with that id's
            // full resource name.
            id = R.id.iv_power_youtube;
            ImageView ivPowerYoutube = ViewBindings.findChildViewById(rootView, id);
            if (ivPowerYoutube == null) {
                break missingId;
            }

            id = R.id.player_cover;
            FrameLayout playerCover = ViewBindings.findChildViewById(rootView, id);
            if (playerCover == null) {
                break missingId;
            }

            id = R.id.root_parent;
            LinearLayout rootParent = ViewBindings.findChildViewById(rootView, id);
            if (rootParent == null) {
                break missingId;
            }

            id = R.id.seek_bar;
            SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
            if (seekBar == null) {
                break missingId;
            }

            id = R.id.song_list;
            RecyclerView songList = ViewBindings.findChildViewById(rootView, id);
            if (songList == null) {
                break missingId;
            }

            id = R.id.tool_bar;
            Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
            if (toolBar == null) {
                break missingId;
            }

            id = R.id.tv_artist;
            TextView tvArtist = ViewBindings.findChildViewById(rootView, id);
            if (tvArtist == null) {
                break missingId;
            }

            id = R.id.tv_song_name;
            TextView tvSongName = ViewBindings.findChildViewById(rootView, id);
            if (tvSongName == null) {
                break missingId;
            }

            // The cast throws ClassCastException when the root is not a FrameLayout, even after
            // all eighteen children were found.
            return new ActivityPlayBinding((FrameLayout) rootView, btnDown, btnFavourite, btnNext, btnOptions, btnPlay, btnPlaymode, btnPrevious, cover, durationEnd, durationStart, ivPowerYoutube, playerCover, rootParent, seekBar, songList, toolBar, tvArtist, tvSongName);
        }
        // The String reuses the label's name, since labels and variables are separate namespaces
        // in Java. getResourceName yields a package:type/entry name, and concat appends it to the
        // fixed prefix.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
