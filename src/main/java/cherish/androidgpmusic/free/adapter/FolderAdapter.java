/*
 * Shows each folder's name and cover in the playlist row layout and reports taps to
 * IFolderListener. A cover is loaded through ImageUtil only when the thumbnail contains "http";
 * any other value, or none, gets the built-in small album cover.
 */
package cherish.androidgpmusic.free.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cherish.androidgpmusic.free.R;
import cherish.androidgpmusic.free.database.local.bean.Folder;
import cherish.androidgpmusic.free.util.ImageUtil;

import java.util.List;

/**
 * The folders of My music (playlists, saved playlists and artists) by name and cover; a tap
 * opens one.
 */
public class FolderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface IFolderListener {
        void onFolderItemClick(Folder folder);
    }

    private final Context mContext;
    private final List<Folder> mFolders;
    private final IFolderListener mListener;

    public FolderAdapter(Context context, List<Folder> folders, RecyclerView recyclerView, IFolderListener listener) {
        mContext = context;
        mFolders = folders;
        mListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.playlist_item_playlist, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Folder folder = mFolders.get(position);
        ((TextView) holder.itemView.findViewById(R.id.title_tv)).setText(folder.getFolder_name());
        ImageView cover = holder.itemView.findViewById(R.id.ic_cover);
        // A substring test, so "https" addresses also pass, while null, empty or local values get
        // the placeholder. The else branch also matters when a row is reused: without it, a
        // recycled row would keep the previous folder's picture.
        if (folder.getThumbnail() != null && folder.getThumbnail().contains("http")) {
            ImageUtil.loadImage(mContext, folder.getThumbnail(), cover);
        } else {
            cover.setImageResource(R.drawable.ic_small_album_cover);
        }
        // Each bind replaces the listener, so a row always reports the folder currently bound to
        // it.
        holder.itemView.setOnClickListener(v -> mListener.onFolderItemClick(folder));
    }

    @Override
    public int getItemCount() {
        return mFolders.size();
    }
}
