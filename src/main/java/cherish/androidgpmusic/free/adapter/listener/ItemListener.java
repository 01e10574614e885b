package cherish.androidgpmusic.free.adapter.listener;

import cherish.androidgpmusic.free.adapter.LoadState;

/**
 * A row's taps; a list without row buttons or a loading row needs only onItemClick.
 */
public interface ItemListener<T> {
    void onItemClick(T item);

    /**
     * favorite is the state the item asks for.
     */
    default void onFavoriteClick(boolean favorite, T item) {
    }

    default void onMoreItemClick(T item) {
    }

    default void onLoadingClick(LoadState state) {
    }
}
