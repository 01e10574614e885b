/*
 * Receives the outcome of a recommendation fetch: a parsed list or a failure.
 */
package cherish.androidgpmusic.free.recommend

import cherish.androidgpmusic.free.module.MusicBean

interface RecommendCallback {
    fun loadSuccess(list: List<MusicBean>)
    fun loadFail()
}
