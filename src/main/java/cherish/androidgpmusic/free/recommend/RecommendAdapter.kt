/*
 * RecyclerView adapter that shows MusicBean items, each with a channel, a title, a cover, a
 * download icon and a more button. setData replaces the whole list and refreshes every row. Each
 * view holder binds one bean and wires its clicks: the row passes the whole list and the clicked
 * bean to QueueLab and starts YTService, the download icon starts a download when downloads are
 * enabled, and the more icon opens BottomMoreDialog. The holder casts its Context to Activity and
 * AppCompatActivity, so the list must be hosted in an AppCompatActivity.
 */
package cherish.androidgpmusic.free.recommend

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import cherish.androidgpmusic.free.R
import cherish.androidgpmusic.free.dialog.BottomMoreDialog
import cherish.androidgpmusic.free.download.custom.DownloadUtil
import cherish.androidgpmusic.free.module.MusicBean
import cherish.androidgpmusic.free.player.QueueLab
import cherish.androidgpmusic.free.player.YTService
import cherish.androidgpmusic.free.sp.SuperSp
import cherish.androidgpmusic.free.util.ImageUtil

class RecommendAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Owned by the adapter; setData copies into it instead of keeping the caller's list, and row
     * clicks hand this same list to the queue.
     */
    val musicList: MutableList<MusicBean> = mutableListOf()

    fun setData(list: List<MusicBean>) {
        musicList.clear()
        musicList.addAll(list)
        // No finer-grained change is reported, so every visible row is rebound.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.recommend_list_item, parent, false)
        // The parent's context is the one the holder later casts for downloads and dialogs.
        return RecommendViewHolder(itemView, parent.context)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only ever creates RecommendViewHolder, so this check passes for every
        // bound row.
        if (holder is RecommendViewHolder)
            holder.bind(musicList[position])
    }

    override fun getItemCount(): Int = musicList.size

    /**
     * Inner, so its click handler can read the adapter's musicList.
     */
    inner class RecommendViewHolder(itemView: View, private val mContext: Context) :
        RecyclerView.ViewHolder(itemView) {
        private val channel_tv: TextView = itemView.findViewById(R.id.channel_tv)
        private val title_tv: TextView = itemView.findViewById(R.id.title_tv)
        private val mMore: ImageView = itemView.findViewById(R.id.more_iv)
        private val ic_cover: ImageView = itemView.findViewById(R.id.ic_cover)
        private val iv_down: ImageView = itemView.findViewById(R.id.iv_down)
        private val mRoot: View? = itemView.findViewById(R.id.ll_root)

        /**
         * Download visibility is decided once, when the holder is created, so rebinding a recycled
         * holder does not change it; the click handler checks the setting again.
         */
        init {
            if (SuperSp.isDownloadEnable(mContext)) {
                iv_down.visibility = View.VISIBLE
            } else
                iv_down.visibility = View.GONE
        }

        fun bind(musicBean: MusicBean) {
            channel_tv.text = musicBean.channelTitle
            title_tv.text = musicBean.title
            val thumbnails = musicBean.thumbnails
            // The cover is loaded only when the thumbnail is non-null and contains "http";
            // otherwise no image call is made for this bind.
            if (thumbnails != null && thumbnails.contains("http"))
                ImageUtil.loadImage(mContext, thumbnails, ic_cover)
            mRoot?.setOnClickListener {
                // The queue receives the adapter's current full list along with the clicked bean,
                // and playback of that bean starts right after.
                QueueLab.getQueueLab().addMusicListToQueue(musicList, musicBean)
                YTService.start(mContext, musicBean)
            }

            iv_down?.setOnClickListener {
                // Checked again at click time, so turning downloads off takes effect even for
                // holders whose icon is still visible.
                if (SuperSp.isDownloadEnable(mContext))
                    DownloadUtil.startDownload(mContext as Activity, musicBean)
            }

            mMore?.setOnClickListener {
                // 点击更多的按钮，弹出底部菜单
                BottomMoreDialog.newInstance(musicBean, false)
                    .show((mContext as AppCompatActivity).supportFragmentManager, "dialog")
            }
        }

    }
}
