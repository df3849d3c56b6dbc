/*
 * RecyclerView adapter that shows DynamicLayoutContentBean items as a name and a Glide-loaded
 * image. notifiwithstr stores a search keyword and rebinds every row, so each name shows that
 * keyword highlighted as HTML. Row clicks go to the MyInter set through setOnclickliseer, if one
 * is set.
 */
package cn.com.talvonia.xinjianginner.activity.searchdynamic.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import cn.com.talvonia.dynamiclayout.bean.DynamicLayoutContentBean
import cn.com.talvonia.xinjianginner.R

import com.bumptech.glide.Glide

import java.util.ArrayList

class SearchDynamicRvAdapter(
        context2: Context,
        list2: ArrayList<DynamicLayoutContentBean>
) : RecyclerView.Adapter<SearchDynamicRvAdapter.MyViewHolder>() {

    var context: Context = context2
    var list: ArrayList<DynamicLayoutContentBean> = list2
    var inter: MyInter? = null
    var str: String? = null
    fun setOnclickliseer(inter: MyInter) {
        this.inter = inter
    }

    fun notifiwithstr(str: String) {
        this.str = str
        // notifyDataSetChanged rebinds all rows, so the new keyword applies to each visible name.
        this.notifyDataSetChanged()
    }

    /**
     * Splits the name on the literal, case-sensitive key, HTML-encodes each piece and joins the
     * pieces with the encoded key wrapped in a colored font tag. Example: "red apple" with key
     * "apple" splits into "red " and "", giving "red <font color = '#4585eb'>apple</font>".
     */
    private fun highlight(name: String, key: String): String =
            name.split(key).joinToString("<font color = '#4585eb'>" + TextUtils.htmlEncode(key) + "</font>") { TextUtils.htmlEncode(it) }

    override fun onBindViewHolder(holder: MyViewHolder?, position: Int) {
        // A null or empty keyword shows the raw name with no HTML parsing.
        if (TextUtils.isEmpty(str)) {
            holder?.name?.text = list[position].itemName
        } else {
            // 高亮显示搜索关键字
            val str2 = list[position].itemName?.let { highlight(it, str.toString()) }
            holder?.name?.text = Html.fromHtml(str2)
        }
        // The image is loaded again on every bind, including rebinds caused by a keyword change.
        Glide.with(context).load(list[position].imageURL).into(holder?.image)
        // The click uses the position captured at bind time, and clicks are ignored while no
        // MyInter is set.
        holder?.itemView?.setOnClickListener {
            if (inter != null) {
                inter?.onItemClick(list[position])
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): MyViewHolder {
        // The view is inflated against the parent for layout params but not attached, because
        // RecyclerView attaches it itself.
        var view: View = LayoutInflater.from(context).inflate(R.layout.search_dynamic_rv_item, parent, false)
        return MyViewHolder(view)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Looks up the name and image views once per holder so binds do not search the view tree
     * again.
     */
    class MyViewHolder : RecyclerView.ViewHolder {
        var name: TextView
        var image: ImageView

        constructor(view: View) : super(view) {
            name = view.findViewById(R.id.search_dynamic_item_tv)
            image = view.findViewById(R.id.search_dynamic_item_iv)
        }
    }

    interface MyInter {
        fun onItemClick(layoutContentBean: DynamicLayoutContentBean)
    }
}
