/*
 * Binds tracks, playlists and artists into the recommend row layout through the static bindItem,
 * which LoadingAdapter also uses. onBindViewHolder then adds what the mode asks for: a rank prefix
 * in RANKED, and for tracks outside PLAIN a row button and a more button. The row button's icon
 * comes from the download settings and the favourites folder. A tap on that button calls the
 * listener, then rebinds the row so the icon is read again.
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
import cherish.androidgpmusic.free.adapter.listener.ItemListener;
import cherish.androidgpmusic.free.database.local.DBHelper;
import cherish.androidgpmusic.free.module.ArtistBean;
import cherish.androidgpmusic.free.module.MusicBean;
import cherish.androidgpmusic.free.module.PlaylistBean;
import cherish.androidgpmusic.free.sp.SuperSp;
import cherish.androidgpmusic.free.util.ImageUtil;

import java.util.List;

/**
 * Rows of tracks (with a favourite button, or a download button where downloads work, and a
 * sheet) or of artists. In mode RANKED each row shows its place; in mode PLAIN rows have no buttons.
 */
public class NewTopListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Mode values for the constructor; any other value shows the buttons without a rank.
     */
    public static final int RANKED = 1;
    public static final int PLAIN = 2;
    private final Context mContext;
    private final List<T> mList;
    private final int mMode;
    private final ItemListener<T> mListener;

    public NewTopListAdapter(Context context, List<T> list, int mode, ItemListener<T> listener) {
        mContext = context;
        mList = list;
        mMode = mode;
        mListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.recommend_list_item, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        T item = mList.get(position);
        View row = holder.itemView;
        bindItem(mContext, row, item);
        if (mMode == RANKED) {
            TextView title = row.findViewById(R.id.title_tv);
            // Prefixes the 1-based place to the title that bindItem just set, so position 0 shows
            // "1. " before the title. It has to run after bindItem, or bindItem would overwrite
            // the prefix.
            title.setText((position + 1) + ". " + title.getText());
        }
        row.setOnClickListener(v -> mListener.onItemClick(item));
        ImageView button = row.findViewById(R.id.iv_down);
        View more = row.findViewById(R.id.more_iv);
        // Items that are not tracks, and every row in PLAIN mode, hide both buttons and get no
        // button listeners.
        if (!(item instanceof MusicBean) || mMode == PLAIN) {
            button.setVisibility(View.GONE);
            more.setVisibility(View.GONE);
            return;
        }
        // The download icon needs both download settings on. Otherwise the icon shows whether the
        // track is in the favourites folder, which is read from the database on every bind.
        boolean download = SuperSp.isDownloadEnable(mContext) && SuperSp.isDownloadWork(mContext);
        boolean favorite = DBHelper.isFavoriteVideo((MusicBean) item);
        button.setImageResource(download ? R.drawable.ic_download
                : favorite ? R.drawable.ic_favoriated_selected : R.drawable.ic_favoriate);
        button.setOnClickListener(v -> {
            // Passes the opposite of the state read at bind time, which is the state the tap asks
            // for. The row is then rebound so the icon follows the new state.
            mListener.onFavoriteClick(!favorite, item);
            notifyItemChanged(holder.getAdapterPosition());
        });
        more.setOnClickListener(v -> mListener.onMoreItemClick(item));
    }

    /**
     * Title, line under it and picture of a track, playlist or artist row.
     */
    static void bindItem(Context context, View row, Object item) {
        // An item of another type keeps the empty texts and loads no cover. An artist row has no
        // line under its title.
        String title = "";
        String subtitle = "";
        String cover = null;
        if (item instanceof MusicBean) {
            title = ((MusicBean) item).getTitle();
            subtitle = ((MusicBean) item).getChannelTitle();
            cover = ((MusicBean) item).getThumbnails();
        } else if (item instanceof PlaylistBean) {
            title = ((PlaylistBean) item).getTitle();
            subtitle = ((PlaylistBean) item).getDescription();
            cover = ((PlaylistBean) item).getThumbnail();
        } else if (item instanceof ArtistBean) {
            title = ((ArtistBean) item).getTitle();
            cover = ((ArtistBean) item).getThumbnail();
        }
        ((TextView) row.findViewById(R.id.title_tv)).setText(title);
        ((TextView) row.findViewById(R.id.channel_tv)).setText(subtitle);
        if (cover != null) {
            ImageUtil.loadImage(context, cover, (ImageView) row.findViewById(R.id.ic_cover));
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
