/*
 * Binds a grouped grid in which items can be picked. Headers show the section title, and each item
 * shows its name and icon. setEditing and setContentBeanList only store values, so they take
 * effect on the next bind of each cell. In edit mode, the add/delete button's selected state shows
 * whether the item is already in the stored list. The button is hidden for fixed and move-only
 * items.
 */
package cn.com.talvonia.dynamiclayout.page.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import cn.com.talvonia.dynamiclayout.R
import cn.com.talvonia.dynamiclayout.bean.DynamicConstantValue
import cn.com.talvonia.dynamiclayout.bean.DynamicLayoutContentBean
import cn.com.talvonia.dynamiclayout.bean.NineGridSection

import com.app.baseframework.manager.ImageCacheManager
import com.app.baseframework.util.StringUtil
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import org.json.JSONException
import org.json.JSONObject

/**
 * 分组选择adapter
 */

class NineGridSectionAdapter(layoutResId: Int, sectionHeadResId: Int, data: List<NineGridSection>) : BaseSectionQuickAdapter<NineGridSection, BaseViewHolder>(layoutResId, sectionHeadResId, data) {

    /**
     * Holds the items already chosen; isHave matches against it by both name and id.
     */
    private var contentBeanList: List<DynamicLayoutContentBean>? = null

    private var isEditing: Boolean = false


    fun setEditing(editing: Boolean) {
        isEditing = editing
    }

    fun setContentBeanList(contentBeanList: List<DynamicLayoutContentBean>) {
        this.contentBeanList = contentBeanList
    }

    override fun convertHead(helper: BaseViewHolder, item: NineGridSection) {
        helper.setText(R.id.header_text, item.header)
    }

    override fun convert(helper: BaseViewHolder, item: NineGridSection) {
        // The wrapped content bean; header rows go to convertHead instead.
        val contentBean = item.t
        //赋值
        helper.setText(R.id.icon_name_text, contentBean.itemName)
        //加载图片，加载内置资源优先
        val img = helper.getView<ImageView>(R.id.icon_image)
        // Same icon rules as the drag grid: resource id first, then a web URL, and any other value
        // is treated as an asset path.
        if (contentBean.imageResId !== 0) {
            img.setImageResource(contentBean.imageResId)
        } else if (StringUtil.isNotBlank(contentBean.imageURL)) {
            if(contentBean.imageURL.contains("http")){
                ImageCacheManager.getInstance().loadImageUrl(img, contentBean.imageURL, DynamicConstantValue.defaultLoadingImg)
            }else{
                ImageCacheManager.getInstance().loadImageUrl(img, "file:///android_asset/" + contentBean.imageURL, DynamicConstantValue.defaultLoadingImg)
            }

        }
        val add_delete_btn = helper.getView<ImageView>(R.id.add_delete_section_btn)
        val section_item_layout = helper.getView<RelativeLayout>(R.id.section_item_layout)
        // The white background and hidden button outside edit mode must be set explicitly because
        // cells are recycled.
        if (isEditing) {
            section_item_layout.setBackgroundResource(R.color.colorBackground)
            add_delete_btn.visibility = View.VISIBLE
            add_delete_btn.setSelected(isHave(contentBean))
        } else {
            section_item_layout.setBackgroundResource(R.color.white)
            add_delete_btn.visibility = View.GONE
        }

        helper.addOnClickListener(R.id.add_delete_section_btn)
        helper.addOnClickListener(R.id.add_delete_section_layout)
        // Hides the button for fixed or move-only items; if the JSON fails to parse, the
        // visibility chosen above stays.
        try{
            val jsonObject: JSONObject = JSONObject(contentBean. getExtraInfo())
            var itemEdit = jsonObject.optString("itemEdit",DynamicConstantValue.itemEditTypeNormal)
            if (TextUtils.equals(itemEdit, DynamicConstantValue.itemEditTypeFixed) || TextUtils.equals(itemEdit, DynamicConstantValue.itemEditTypeOnlyMove)) { //固定项或仅可移动项不显示删除按钮
                add_delete_btn.visibility = View.GONE
            }
        }catch (e:JSONException){

        }
        //可编辑状态
        var itemEdit: String = "-1"
        try{
            val jsonObject: JSONObject = JSONObject(contentBean. getExtraInfo())
            itemEdit = jsonObject.optString("itemEdit",DynamicConstantValue.itemEditTypeNormal)
        }catch (e:JSONException){

        }
        // A parse failure leaves the "-1" sentinel, which is treated as the normal type, so the
        // button stays as chosen above.
        if (itemEdit == "-1") {
            itemEdit = DynamicConstantValue.itemEditTypeNormal
        }
        if (TextUtils.equals(itemEdit, DynamicConstantValue.itemEditTypeFixed) || TextUtils.equals(itemEdit, DynamicConstantValue.itemEditTypeOnlyMove)) { //固定项或仅可移动项不显示删除按钮
            add_delete_btn.visibility = View.GONE
        }
    }

    /**
     * Linear scan that needs both name and id to match; an item with the same id but another name
     * gives false.
     */
    private fun isHave(contentBean: DynamicLayoutContentBean): Boolean {
        if (contentBeanList != null) {
            for (bean in contentBeanList!!) {
                if (bean.itemName == contentBean.itemName && bean.itemID == contentBean.itemID) {
                    return true
                }
            }
        }
        // Also reached when no list was ever set.
        return false

    }
}
