/*
 * Shows the play queue's list as rows of title and channel. The selected row's title is in the
 * accent colour and the rest are white, and taps on a row or its more button go to
 * IVideoItemListener. The adapter keeps a reference to the caller's list, so the owner changes
 * that list and then calls removeItem or setSelectedItemPosition to redraw.
 */
package cherish.androidgpmusic.free.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cherish.androidgpmusic.free.R;
import cherish.androidgpmusic.free.module.MusicBean;

import java.util.List;

/**
 * The play queue, with the playing track marked. The list is the queue's own, so the adapter only
 * shows it and never changes it.
 */
public class ServiceListAdapter extends RecyclerView.Adapter<ServiceListAdapter.Holder> {
    private final Context mContext;
    private final List<MusicBean> mItems;
    private final IVideoItemListener mListener;
    /**
     * Index of the highlighted row; -1 matches no position, so no row is coloured.
     */
    private int mSelected = -1;

    public ServiceListAdapter(Context context, List<MusicBean> items, RecyclerView recyclerView, IVideoItemListener listener) {
        mContext = context;
        mItems = items;
        mListener = listener;
    }

    /**
     * -1 marks none.
     */
    public void setSelectedItemPosition(int position) {
        mSelected = position;
        // A full refresh, so that both the old and the new highlighted row are redrawn.
        notifyDataSetChanged();
    }

    /**
     * The item has left the queue's list already; the rows follow.
     */
    public void removeItem(MusicBean item) {
        // Every row is rebound from the list as it now stands, so the rows after the removed one
        // shift up.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.service_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        MusicBean item = mItems.get(position);
        holder.title.setText(item.getTitle());
        holder.channel.setText(item.getChannelTitle());
        // The colour is set on every bind in both cases, so a recycled row never keeps an old
        // highlight.
        holder.title.setTextColor(ContextCompat.getColor(mContext, position == mSelected ? R.color.colorAccent : R.color.white));
        holder.itemView.setOnClickListener(v -> mListener.onItemClick(item));
        holder.more.setOnClickListener(v -> mListener.onMoreItemClick(item));
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * Looks up the row's views once per created row, not on each bind.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView channel;
        final View more;

        Holder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_title);
            channel = itemView.findViewById(R.id.tv_channel);
            more = itemView.findViewById(R.id.iv_more);
        }
    }
}
