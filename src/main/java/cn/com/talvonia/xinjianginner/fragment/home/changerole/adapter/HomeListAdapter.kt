/*
 * Binds HomeListItemBean entries to rows built from the home_notice_list_item layout.
 * BaseQuickAdapter calls convert for each row it shows, and convert fills the image, content and
 * time views from that item.
 */
package cn.com.talvonia.xinjianginner.fragment.home.changerole.adapter

import android.widget.ImageView
import android.widget.TextView

import cn.com.talvonia.xinjianginner.R
import cn.com.talvonia.xinjianginner.fragment.home.bean.HomeListItemBean

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class HomeListAdapter(list: List<HomeListItemBean>) : BaseQuickAdapter<HomeListItemBean, BaseViewHolder>(R.layout.home_notice_list_item, list){
    override fun convert(holder: BaseViewHolder?, item: HomeListItemBean) {
        // A null holder leaves the row unbound.
        holder?.let {
            val iv_img = holder.getView<ImageView>(R.id.iv_img)
            // The tzgg_default placeholder shows until Glide finishes loading imageUrl into the
            // view.
            Glide.with(iv_img.context).load(item.imageUrl).apply(RequestOptions.placeholderOf(R.drawable.tzgg_default)).into(iv_img)
            it.getView<TextView>(R.id.tv_content).text = item.title
            it.getView<TextView>(R.id.tv_time).text = item.time
        }
    }
}
