package cherish.androidgpmusic.free.adapter;

/**
 * What the footer of a paged list shows: more is coming, there is no more, or the last page
 * failed.
 */
public enum LoadState {
    LOADING, NO_RESULT, FAILED
}
