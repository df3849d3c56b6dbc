package com.app.baseframework.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.app.baseframework.view.ViewHolder;

import java.util.List;

/**
 * 通用列表适配器：子类只需在convert中绑定一行的数据
 *
 * @param <T> 列表数据类型
 */
public abstract class AbsCommonAdapter<T> extends BaseAdapter {

    protected Context context;
    protected List<T> datas;
    protected int mLayoutId;

    public AbsCommonAdapter(Context context, List<T> datas, int layoutId) {
        this.context = context;
        this.datas = datas;
        this.mLayoutId = layoutId;
    }

    @Override
    public int getCount() {
        // A null list shows as empty.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public T getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Reuses the row through ViewHolder, then lets the subclass bind it.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.get(context, convertView, parent, mLayoutId);
        convert(holder, getItem(position), position);
        return holder.getConvertView();
    }

    /**
     * 绑定一行的数据
     *
     * @param holder   当前行的ViewHolder
     * @param t        当前行的数据
     * @param position 当前行的位置
     */
    public abstract void convert(ViewHolder holder, T t, int position);
}
