/*
 * Binds the footer row to a LoadState. The spinner shows only while LOADING and the text only
 * otherwise, and a tap reports the bound state to the listener.
 */
package cherish.androidgpmusic.free.adapter.holder;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cherish.androidgpmusic.free.R;
import cherish.androidgpmusic.free.adapter.LoadState;
import cherish.androidgpmusic.free.adapter.listener.ItemListener;

/**
 * The footer of a paged list: a spinner while more is loading, else a word on why not.
 */
public class LoadingHolder extends RecyclerView.ViewHolder {
    private final ProgressBar mProgressBar;
    private final TextView mState;

    public LoadingHolder(@NonNull View itemView) {
        super(itemView);
        mProgressBar = itemView.findViewById(R.id.progressBar);
        mState = itemView.findViewById(R.id.tv_load_state);
    }

    public void bind(LoadState state, ItemListener<?> listener) {
        mProgressBar.setVisibility(state == LoadState.LOADING ? View.VISIBLE : View.GONE);
        mState.setVisibility(state == LoadState.LOADING ? View.GONE : View.VISIBLE);
        // Every state but NO_RESULT gets the load-failed text, LOADING included. The text is
        // hidden while LOADING, so only FAILED shows it.
        mState.setText(state == LoadState.NO_RESULT ? R.string.no_more_result : R.string.load_failed);
        // The state is captured at bind time. LoadingAdapter rebinds after each state change, so a
        // tap reports the state that is on screen.
        itemView.setOnClickListener(v -> listener.onLoadingClick(state));
    }
}
