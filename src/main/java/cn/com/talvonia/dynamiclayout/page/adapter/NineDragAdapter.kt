/*
 * Binds each cell of a reorderable grid and decides when a drag may start.
 * setToggleDragOnLongPress installs either a long-click or a touch-down listener and clears the
 * other, so only one drag trigger is active. convert fills normal items, shows the "more" item as
 * an empty dashed placeholder, and stores each item's edit type under the drag_item_editable tag
 * on the item view. Both drag listeners read that tag from the view they receive and refuse to
 * start a drag when it equals the fixed type.
 */
package cn.com.talvonia.dynamiclayout.page.adapter

import android.support.v4.view.MotionEventCompat
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import cn.com.talvonia.dynamiclayout.R
import cn.com.talvonia.dynamiclayout.bean.DynamicConstantValue
import cn.com.talvonia.dynamiclayout.bean.DynamicLayoutContentBean

import com.app.baseframework.manager.ImageCacheManager
import com.app.baseframework.util.StringUtil
import com.chad.library.adapter.base.BaseItemDraggableAdapter
import com.chad.library.adapter.base.BaseViewHolder

import org.json.JSONException
import org.json.JSONObject

/**
 * 拖动排列adapter
 */

class NineDragAdapter(data: List<DynamicLayoutContentBean>?) : BaseItemDraggableAdapter<DynamicLayoutContentBean, BaseViewHolder>(R.layout.grid_section_item, data) {

    /**
     * Reports every item as draggable to the base adapter; which items may really move is decided
     * per view in the drag listeners.
     */
    override fun isItemDraggable(): Boolean {
        return true
    }


    /**
     * 切换拖动状态，长按或Touch
     */
    override fun setToggleDragOnLongPress(longPress: Boolean) {
        // Kept in a field because the touch listener checks it again on each event.
        this.mDragOnLongPress = longPress

        if (mDragOnLongPress) {
            // Cleared so that touch-to-drag and long-press-to-drag are never both installed.
            mOnToggleViewTouchListener = null

            mOnToggleViewLongClickListener = object : View.OnLongClickListener {
                override fun onLongClick(v: View): Boolean {
                    if (null != mItemTouchHelper && itemDragEnabled) {
                        val tag = v.getTag(R.id.drag_item_editable)
                        if (!TextUtils.equals(tag?.toString(), DynamicConstantValue.itemEditTypeFixed)) { //固项不能拖动
                            // The ViewHolder is read from the tag the base library stores on the
                            // view, then handed to the ItemTouchHelper.
                            mItemTouchHelper.startDrag(v.getTag(com.chad.library.R.id.BaseQuickAdapter_viewholder_support) as RecyclerView.ViewHolder)
                        }
                    }
                    // Returns true even when no drag started, so a fixed item's long press is
                    // still consumed and no other long-click handling runs.
                    return true
                }
            }
        } else {
            mOnToggleViewTouchListener = object : View.OnTouchListener {
                override fun onTouch(v: View, event: MotionEvent): Boolean {
                    // Only the first touch of a gesture can start a drag; moves and ups fall
                    // through to return false.
                    if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN
                            && !mDragOnLongPress)
                    {
                        if (null != mItemTouchHelper && itemDragEnabled) {
                            val tag = v.getTag(R.id.drag_item_editable)
                            if (!TextUtils.equals(tag?.toString(), DynamicConstantValue.itemEditTypeFixed)) { //固项不能拖动
                                mItemTouchHelper.startDrag(v.getTag(com.chad.library.R.id.BaseQuickAdapter_viewholder_support) as RecyclerView.ViewHolder)
                            }
                        }
                        // Consuming ACTION_DOWN stops the view from treating the touch as a normal
                        // press.
                        return true
                    }
                    return false
                }
            }

            mOnToggleViewLongClickListener = null
        }
    }

    /**
     * Views are recycled, so every branch sets visibility and background itself rather than
     * relying on defaults.
     */
    override fun convert(helper: BaseViewHolder, contentBean: DynamicLayoutContentBean) {
        val content_layout = helper.getView<LinearLayout>(R.id.content_layout)
        val section_item_layout = helper.getView<RelativeLayout>(R.id.section_item_layout)
        val add_delete_btn = helper.getView<ImageView>(R.id.add_delete_section_btn)
        //"更多"项不显示内容,只显示虚线背景
        if (contentBean.getItemID() == DynamicConstantValue.moreItemId) {
            // INVISIBLE keeps the cell's size, so the dashed placeholder still takes a full grid
            // slot while the button is removed.
            section_item_layout.setBackgroundResource(R.drawable.grey_dash_bac)
            content_layout.visibility = View.INVISIBLE
            add_delete_btn.visibility = View.GONE
        } else {

            content_layout.visibility = View.VISIBLE
            helper.setText(R.id.icon_name_text, contentBean.getItemName())
            //加载图片，加载内置资源优先
            val img = helper.getView<ImageView>(R.id.icon_image)
            // A resource id wins over any URL; if both are empty the ImageView is left unchanged.
            if (contentBean.getImageResId() !== 0) {
                img.setImageResource(contentBean.getImageResId())
            } else if (StringUtil.isNotBlank(contentBean.imageURL)) {
                if(contentBean.imageURL.contains("http")){
                    ImageCacheManager.getInstance().loadImageUrl(img, contentBean.getImageURL(), DynamicConstantValue.defaultLoadingImg)
                }else{
                    ImageCacheManager.getInstance().loadImageUrl(img, "file:///android_asset/" + contentBean.getImageURL(), DynamicConstantValue.defaultLoadingImg)
                }
            }
            section_item_layout.setBackgroundResource(R.color.colorBackground)
            // In this adapter the button is always in its selected state.
            add_delete_btn.isSelected = true
            add_delete_btn.visibility = View.VISIBLE
            helper.addOnClickListener(R.id.add_delete_section_btn)
            helper.addOnClickListener(R.id.add_delete_section_layout)
            //可编辑状态
            var itemEdit: String = "-1"
            try{
                val jsonObject: JSONObject = JSONObject(contentBean. getExtraInfo())
                itemEdit = jsonObject.optString("itemEdit",DynamicConstantValue.itemEditTypeNormal)
            }catch (e:JSONException){

            }
            if (itemEdit == "-1") {
                itemEdit = DynamicConstantValue.itemEditTypeNormal
            }
            if (TextUtils.equals(itemEdit, DynamicConstantValue.itemEditTypeFixed) || TextUtils.equals(itemEdit, DynamicConstantValue.itemEditTypeOnlyMove)) { //固定项或仅可移动项不显示删除按钮
                add_delete_btn.visibility = View.GONE
            }
            // This tag is what the drag listeners compare with the fixed type.
            helper.itemView.setTag(R.id.drag_item_editable, itemEdit)

        }

    }
}
