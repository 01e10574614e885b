/*
 * Lists folders by name in the platform's one-line row layout and hands the tapped Folder to the
 * listener; the activity only supplies the inflater. The list is held as given, not copied, so its
 * owner's changes show after the owner sends a notify call.
 */
package cherish.androidgpmusic.free.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cherish.androidgpmusic.free.database.local.bean.Folder;

import java.util.List;

/**
 * The user's playlists by name; a tap picks one.
 */
public class AddToPlaylistAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface FolderListener {
        void onFolderClick(Folder folder);
    }

    private final List<Folder> mFolders;
    private final Activity mActivity;
    private final FolderListener mListener;

    public AddToPlaylistAdapter(List<Folder> folders, Activity activity, FolderListener listener) {
        mFolders = folders;
        mActivity = activity;
        mListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View row = mActivity.getLayoutInflater().inflate(android.R.layout.simple_list_item_1, parent, false);
        // An empty anonymous ViewHolder is enough, because the row is a bare TextView that
        // onBindViewHolder casts directly.
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Folder folder = mFolders.get(position);
        ((TextView) holder.itemView).setText(folder.getFolder_name());
        // The lambda captures the Folder bound to this row, and each rebind replaces it, so a tap
        // reports the folder the row shows now.
        holder.itemView.setOnClickListener(v -> mListener.onFolderClick(folder));
    }

    @Override
    public int getItemCount() {
        return mFolders.size();
    }
}
