/*
 * Backs a paged list laid out as data items, one ad row spliced in at mAdPosition once the data
 * reaches that length, and one footer always last. getItemViewType, item and getItemCount share
 * this mapping through hasAd, so a change to one must be made in all three. Item rows use
 * NewTopListAdapter.bindItem in the layout from setItemLayoutId, which must be set before the
 * first item row is created. The footer is bound through LoadingHolder with the current LoadState.
 */
package cherish.androidgpmusic.free.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cherish.androidgpmusic.free.R;
import cherish.androidgpmusic.free.adapter.holder.LoadingHolder;
import cherish.androidgpmusic.free.adapter.listener.ItemListener;

import com.example.lib_ads.AdmobConfig;
import com.example.lib_ads.AdmobNativeBanner;

import java.util.ArrayList;
import java.util.List;

/**
 * A paged list: the items in a row layout, a native ad row where one is wanted, and a footer that
 * shows the load state. The state may be set from any thread.
 */
public class LoadingAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View types returned by getItemViewType and switched on in onCreateViewHolder.
     */
    private static final int ITEM = 0;
    private static final int FOOTER = 1;
    private static final int AD = 2;
    private final Context mContext;
    private final RecyclerView mRecyclerView;
    private final ItemListener<T> mListener;
    private List<T> mDataList;
    private int mItemLayoutId;
    private boolean mEnableAd;
    private int mAdPosition;
    /**
     * Volatile because setLoadingSate may run on a worker thread while binds read the field on the
     * main thread.
     */
    private volatile LoadState mLoadState = LoadState.LOADING;

    public LoadingAdapter(Context context, RecyclerView recyclerView, ItemListener<T> listener) {
        mContext = context;
        mRecyclerView = recyclerView;
        mListener = listener;
    }

    public void setItemLayoutId(int layoutId) {
        mItemLayoutId = layoutId;
    }

    /**
     * A native ad row at position, once the list is that long.
     */
    public void setEnableAd(boolean enable, int position) {
        // No notify is sent here, so the change shows at the next setDataList or setLoadingSate.
        mEnableAd = enable;
        mAdPosition = position;
    }

    /**
     * The adapter shows a copy, so that a caller may fill its list on another thread until it hands
     * the list over again.
     */
    public void setDataList(List<T> dataList) {
        mDataList = new ArrayList<>(dataList);
        // A full refresh, because the ad row and the footer may move when the size changes.
        notifyDataSetChanged();
    }

    public LoadState getLoadingSate() {
        return mLoadState;
    }

    public void setLoadingSate(LoadState state) {
        mLoadState = state;
        // The state is visible at once through the volatile field. The notify is posted to the
        // RecyclerView so that it runs on the main thread, where adapter changes must happen.
        mRecyclerView.post(this::notifyDataSetChanged);
    }

    private boolean hasAd() {
        // The test is >=, so the ad also appears when the list is exactly mAdPosition long. For
        // example, with mAdPosition 3 and three items, the ad is at position 3 and the footer at
        // 4; with two items there is no ad.
        return mEnableAd && mDataList != null && mDataList.size() >= mAdPosition;
    }

    private T item(int position) {
        // Maps an adapter position back to a data index: rows after the ad are one step further
        // on. With the ad at 3, positions 0 to 2 read items 0 to 2, and position 5 reads item 4.
        return mDataList.get(hasAd() && position > mAdPosition ? position - 1 : position);
    }

    @Override
    public int getItemViewType(int position) {
        // The footer test comes first. With no data, getItemCount is 1, so position 0 is the
        // footer.
        if (position == getItemCount() - 1) {
            return FOOTER;
        }
        return hasAd() && position == mAdPosition ? AD : ITEM;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        if (viewType == FOOTER) {
            return new LoadingHolder(inflater.inflate(R.layout.list_load_more, parent, false));
        }
        if (viewType == AD) {
            FrameLayout container = new FrameLayout(mContext);
            // Each new ad holder gets its own empty FrameLayout, which is handed to loadNativeAd.
            // Binding skips ad rows, so whatever fills the container stays with that holder.
            new AdmobNativeBanner().loadNativeAd(mContext, AdmobConfig.INSTANCE.getAD_NATIVE_SPLASH(), container, null);
            return new RecyclerView.ViewHolder(container) {
            };
        }
        return new RecyclerView.ViewHolder(inflater.inflate(mItemLayoutId, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Ad rows match neither branch and are left as they were created.
        if (holder instanceof LoadingHolder) {
            ((LoadingHolder) holder).bind(mLoadState, mListener);
        } else if (getItemViewType(position) == ITEM) {
            T item = item(position);
            NewTopListAdapter.bindItem(mContext, holder.itemView, item);
            holder.itemView.setOnClickListener(v -> mListener.onItemClick(item));
            View more = holder.itemView.findViewById(R.id.more_iv);
            if (more != null) {
                more.setOnClickListener(v -> mListener.onMoreItemClick(item));
            }
        }
    }

    @Override
    public int getItemCount() {
        // The data, plus the ad row when hasAd is true, plus the footer. For example, ten items
        // with the ad at 3 give twelve positions.
        return (mDataList == null ? 0 : mDataList.size()) + (hasAd() ? 1 : 0) + 1;
    }
}
