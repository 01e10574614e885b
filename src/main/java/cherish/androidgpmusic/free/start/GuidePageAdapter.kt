/*
 * Banner adapter for the start guide pages. It inflates one ItemGuideBinding per holder and fills
 * it with a title and an image from its datas list.
 */
package cherish.androidgpmusic.free.start

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import cherish.androidgpmusic.free.databinding.ItemGuideBinding
import cherish.androidgpmusic.free.util.CommonUtils

import com.bumptech.glide.Glide
import com.youth.banner.adapter.BannerAdapter

class GuidePageAdapter(val datas: List<GuidePageData>) :
    BannerAdapter<GuidePageAdapter.GuidePageData, GuidePageAdapter.BannerViewHolder>(datas) {

    inner class BannerViewHolder(private val binding: ItemGuideBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind() {
            // The item is looked up in datas by the holder's layoutPosition. The data argument
            // that onBindView receives is ignored.
            val item = datas[layoutPosition]
            binding.tvTitle.text = item.title
            // imageResId is a non-null Int, so this block always runs.
            item.imageResId.let {
                // Glide is tied to the activity found from itemView, so the load follows that
                // activity's lifecycle.
                Glide.with(CommonUtils.getActivity(itemView)).load(it).into(binding.ivIcon)
            }
        }
    }

    override fun onBindView(holder: BannerViewHolder, data: GuidePageData, position: Int, size: Int) {
        holder.bind()
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        val binding = ItemGuideBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BannerViewHolder(binding)
    }

    data class GuidePageData(
        val imageResId: Int,
        val title: String
    )
}
