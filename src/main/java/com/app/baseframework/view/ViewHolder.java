/*
 * Pairs an inflated row view with a cache of its child views for adapter getView code. get either
 * inflates a new row and tags the root with its holder, or reads the holder back from a recycled
 * row's tag. getView finds a child once and then serves it from the id-keyed cache.
 */
package com.app.baseframework.view;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 通用ViewHolder：缓存一行中查找过的子View，随行的convertView一起复用
 */
public class ViewHolder {

    private final SparseArray<View> mViews = new SparseArray<>();
    private final View mConvertView;

    private ViewHolder(Context context, ViewGroup parent, int layoutId) {
        // With attachToRoot false the parent supplies the layout params, but the adapter adds the
        // row itself.
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        mConvertView.setTag(this);
    }

    /**
     * Inflates a new row when convertView is null, otherwise returns the holder stored on it.
     */
    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
        if (convertView == null) {
            return new ViewHolder(context, parent, layoutId);
        }
        // The recycled view must be a row this class inflated; a different tag gives a
        // ClassCastException, and no tag gives null.
        return (ViewHolder) convertView.getTag();
    }

    /**
     * 通过id获取控件，找不到时返回null
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            // Misses are not cached, so an id absent from the row is searched again on every call.
            if (view != null) {
                mViews.put(viewId, view);
            }
        }
        return (T) view;
    }

    public View getConvertView() {
        return mConvertView;
    }
}
