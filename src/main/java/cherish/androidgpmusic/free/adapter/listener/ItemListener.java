package cherish.androidgpmusic.free.adapter.listener;

import cherish.androidgpmusic.free.adapter.LoadState;

public interface ItemListener<T> {
    void onItemClick(T item);

    /**
     * favorite is the state the item asks for.
     */
    void onFavoriteClick(boolean favorite, T item);

    void onMoreItemClick(T item);

    void onLoadingClick(LoadState state);
}
