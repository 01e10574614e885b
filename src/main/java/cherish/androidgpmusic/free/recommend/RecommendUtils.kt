/*
 * Fetches videos related to one from the listening history and turns them into MusicBeans.
 * getHisMusicBean picks a seed from the history folder. FetchRecommend posts a request body built
 * from the seed's videoId and the device locale to YouTube's next endpoint, and ParseRecommend
 * pulls compactVideoRenderer items out of the JSON reply. A successful non-empty result is also
 * cached as JSON through SuperSp. Callbacks run on OkHttp's worker thread, not the main thread.
 */
package cherish.androidgpmusic.free.recommend

import android.content.Context
import android.util.Log
import cherish.androidgpmusic.free.database.local.DBHelper
import cherish.androidgpmusic.free.module.MusicBean
import cherish.androidgpmusic.free.sp.SuperSp
import com.google.gson.Gson
import java.io.IOException
import java.util.Random
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject

object RecommendUtils {


    /**
     * Returns null when the history folder is empty.
     */
    fun getHisMusicBean(): MusicBean? {
        val videoByFolder = DBHelper.getVideoByFolder(DBHelper.getHistoryFolder())
        var musicBean: MusicBean? = null
        if (!videoByFolder.isEmpty()) {
            val random = Random()
            // The pick is uniform over the first ten entries at most; with 25 entries the index is
            // 0 to 9, and with 4 entries it is 0 to 3.
            musicBean = if (videoByFolder.size > 10) {
                val list = videoByFolder.subList(0, 10)
                list[random.nextInt(list.size)]
            } else {
                videoByFolder[random.nextInt(videoByFolder.size)]
            }
        }

        return musicBean
    }

    fun FetchRecommend(
        context: Context,
        hisMusicBean: MusicBean,
        refresh: Boolean,
        callback: RecommendCallback?,
    ) {
        Log.d("Recommend", "FetchRecommend")

        val locale = context.resources.configuration.locale

        // For a device locale of en_US the request gets "en-US" as the second argument and "en" as
        // the third.
        val reCommendBody = ConstantStringForReCommendBody
            .getReCommendBody(
                hisMusicBean.videoId,
                locale.language + "-" + locale.country,
                locale.language
            )

        val mediaType: MediaType? = "application/json; charset=utf-8".toMediaTypeOrNull()
        val body: RequestBody = reCommendBody.toRequestBody(mediaType)

        val client = OkHttpClient()

        val request: Request = Request.Builder()
            .url("https://www.youtube.com/youtubei/v1/next?prettyPrint=false")
            .method("POST", body)
            .build()

        // enqueue returns at once; the request runs asynchronously, and both handlers below run on
        // OkHttp's dispatcher thread, so callers must switch threads before touching views.
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: okhttp3.Call, e: IOException) {
                Log.d("Recommend", "onFailure")
                //拉取不成功或者异常的话，需要回调回去
                callback?.loadFail()
            }

            override fun onResponse(call: okhttp3.Call, response: Response) {
                // A non-success response, or any exception while parsing, calls loadFail.
                if (response.isSuccessful) {
                    try {
                        Log.d("Recommend", "Successful")
                        // string() reads the whole body and closes it. A null body fails the !!
                        // check and is caught below as a failure.
                        val list = ParseRecommend(response.body!!.string())

                        // Without refresh, the callback gets nothing on success; the result only
                        // reaches the cache.
                        if (refresh)//如果是刷新的话，需要通知更新
                            callback?.loadSuccess(list)

                        // The cache is written whether or not refresh is set, but only for a
                        // non-empty list, so an empty reply leaves the previous cache in place.
                        if (!list.isEmpty()) {
                            val json = Gson().toJson(list)
                            SuperSp.setRecommendCache(context, json)
                        }
                    } catch (e: Exception) {
                        // This also catches the RuntimeException that ParseRecommend throws when
                        // the top-level path is missing.
                        callback?.loadFail()
                    }

                } else {
                    // The body is never read on this path, so it is closed here to release the
                    // connection.
                    response.close()
                    callback?.loadFail()
                }

            }
        })
    }

    // 解析一个新的推荐数据
    fun ParseRecommend(recommendData: String): List<MusicBean> {
        val list: MutableList<MusicBean> = ArrayList()
        // A reply without this exact nesting, contents down to results, fails the whole parse.
        val jsonArray = try {
            val jsonObject = JSONObject(recommendData)
            jsonObject.getJSONObject("contents")
                .getJSONObject("twoColumnWatchNextResults")
                .getJSONObject("secondaryResults")
                .getJSONObject("secondaryResults")
                .getJSONArray("results")
        } catch (e: JSONException) {
            // Rethrown unchecked, so a broken top-level structure aborts the parse, unlike
            // per-item errors, which only skip that item.
            throw RuntimeException(e)
        }
        for (i in 0 until jsonArray.length()) {
            val videoId: String
            val title: String
            var thumbnails: String?
            val duration: String
            val viewCount: String
            val channelTitle: String
            val itemObject: JSONObject
            // Any missing field skips just this item. This covers entries that are not
            // compactVideoRenderer, or that lack lengthText or viewCountText.
            val musicBean = try {
                itemObject =
                    jsonArray.getJSONObject(i).getJSONObject("compactVideoRenderer")
                videoId = itemObject.getString("videoId")
                title = itemObject.getJSONObject("title")
                    .getString("simpleText")
                val thumbnailsObject =
                    itemObject.getJSONObject("thumbnail")
                val thumbnailsArray = thumbnailsObject
                    .getJSONArray("thumbnails")
                // The last entry of the thumbnails array is used; an empty array asks for index
                // -1, which throws JSONException and skips the item.
                thumbnails = thumbnailsArray.getJSONObject(thumbnailsArray.length() - 1)
                    .getString("url")
                duration = itemObject.getJSONObject("lengthText")
                    .getString("simpleText")
                viewCount = itemObject.getJSONObject("viewCountText")
                    .getString("simpleText")
                // The channel title is the text of the first run in longBylineText.
                channelTitle = itemObject.getJSONObject("longBylineText")
                    .getJSONArray("runs").getJSONObject(0).getString("text")
                MusicBean().apply {
                    this.videoId = videoId
                    this.title = title
                    this.thumbnails = thumbnails
                    this.duration = duration
                    this.viewCount = viewCount
                    this.channelTitle = channelTitle
                }

            } catch (e: JSONException) {
                // continue leaves the try expression, so musicBean is never assigned and nothing
                // is added for this index.
                continue
            }
            list.add(musicBean)
        }
        // The list keeps the reply's order and may be empty if every item was skipped.
        return list
    }

}
