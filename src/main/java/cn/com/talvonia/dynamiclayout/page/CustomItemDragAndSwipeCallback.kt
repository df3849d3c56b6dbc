/*
 * Extends the drag-and-swipe callback of a draggable quick adapter so that items marked as fixed
 * stay put during reordering. Each item view carries its edit state as a tag under
 * R.id.drag_item_editable. onMove refuses the move when either the dragged view or the view under
 * it carries the fixed code, and otherwise defers to the base callback.
 */
package cn.com.talvonia.dynamiclayout.page

import android.support.v7.widget.RecyclerView
import android.text.TextUtils

import cn.com.talvonia.dynamiclayout.R
import cn.com.talvonia.dynamiclayout.bean.DynamicConstantValue

import com.chad.library.adapter.base.BaseItemDraggableAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback

/**
 * 自定义拖拽回调.
 **/
class CustomItemDragAndSwipeCallback<T, K : BaseViewHolder>(adapter: BaseItemDraggableAdapter<T, K>) :
    ItemDragAndSwipeCallback(adapter) {
    /**
     * 固定的item既不能被移动，也不能作为移动的目标位置
     */
    override fun onMove(
        recyclerView: RecyclerView,
        source: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        val sourceGuideType = source.itemView.getTag(R.id.drag_item_editable)
        // toString lets an Int or a String tag match "1". An untagged view gives null, and
        // TextUtils.equals never treats that as fixed.
        if(TextUtils.equals(sourceGuideType?.toString(), DynamicConstantValue.itemEditTypeFixed)) return false
        val targetGuideType = target.itemView.getTag(R.id.drag_item_editable)
        if(TextUtils.equals(targetGuideType?.toString(), DynamicConstantValue.itemEditTypeFixed)) return false
        return super.onMove(recyclerView, source, target)
    }
}
