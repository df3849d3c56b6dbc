// Stand-in for BaseRecyclerViewAdapterHelper 2.x BaseItemDraggableAdapter (com.chad.library):
// after enableDragItem(itemTouchHelper) a long press (or, with setToggleDragOnLongPress(false), a
// touch) on a row starts an ItemTouchHelper drag, and a drag over another row moves the data item.
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.MotionEvent;
import android.view.View;

import com.chad.library.R;

import java.util.Collections;
import java.util.List;

public abstract class BaseItemDraggableAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {
    protected ItemTouchHelper mItemTouchHelper;
    protected boolean itemDragEnabled = false;
    protected boolean mDragOnLongPress = true;
    protected View.OnTouchListener mOnToggleViewTouchListener;
    protected View.OnLongClickListener mOnToggleViewLongClickListener;

    public BaseItemDraggableAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    /** Rows start drags on the given helper, by long press. */
    public void enableDragItem(ItemTouchHelper itemTouchHelper) {
        itemDragEnabled = true;
        mItemTouchHelper = itemTouchHelper;
        setToggleDragOnLongPress(true);
    }

    public boolean isItemDraggable() {
        return itemDragEnabled;
    }

    /** True: a long press starts the drag; false: touching the row starts it. */
    public void setToggleDragOnLongPress(boolean longPress) {
        mDragOnLongPress = longPress;
        if (longPress) {
            mOnToggleViewTouchListener = null;
            mOnToggleViewLongClickListener = new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mItemTouchHelper != null && itemDragEnabled) {
                        mItemTouchHelper.startDrag((RecyclerView.ViewHolder) v.getTag(R.id.BaseQuickAdapter_viewholder_support));
                    }
                    return true;
                }
            };
        } else {
            mOnToggleViewLongClickListener = null;
            mOnToggleViewTouchListener = new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getActionMasked() == MotionEvent.ACTION_DOWN && !mDragOnLongPress) {
                        if (mItemTouchHelper != null && itemDragEnabled) {
                            mItemTouchHelper.startDrag((RecyclerView.ViewHolder) v.getTag(R.id.BaseQuickAdapter_viewholder_support));
                        }
                        return true;
                    }
                    return false;
                }
            };
        }
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        super.onBindViewHolder(holder, position);
        if (holder.getItemViewType() == FOOTER_VIEW || mItemTouchHelper == null || !isItemDraggable()) {
            return;
        }
        // The whole row is the drag handle, because this stub has no setToggleViewId, which in the
        // library lets one child view start the drag instead.
        View toggle = holder.itemView;
        toggle.setTag(R.id.BaseQuickAdapter_viewholder_support, holder);
        if (mDragOnLongPress) {
            toggle.setOnLongClickListener(mOnToggleViewLongClickListener);
        } else {
            toggle.setOnTouchListener(mOnToggleViewTouchListener);
        }
    }

    /** Moves the dragged row's item to the target row's place. */
    public void onItemDragMoving(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        int from = source.getAdapterPosition();
        int to = target.getAdapterPosition();
        if (from < 0 || to < 0 || from >= mData.size() || to >= mData.size()) {
            return;
        }
        if (from < to) {
            for (int i = from; i < to; i++) {
                Collections.swap(mData, i, i + 1);
            }
        } else {
            for (int i = from; i > to; i--) {
                Collections.swap(mData, i, i - 1);
            }
        }
        // No one is told of the move: this stub has no OnItemDragListener, which the library
        // reports drag start, moving and end to once set with setOnItemDragListener.
        notifyItemMoved(from, to);
    }
}
