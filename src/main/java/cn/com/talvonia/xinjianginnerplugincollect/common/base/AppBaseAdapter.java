/*
 * List adapter base that lets the backing list be replaced or trimmed and holds two listener
 * callbacks for subclasses. Each change ends in setDataFresh, which stores the list and makes the
 * view redraw.
 */
package cn.com.talvonia.xinjianginnerplugincollect.common.base;

import android.content.Context;

import com.app.baseframework.adapter.AbsCommonAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class AppBaseAdapter<T> extends AbsCommonAdapter<T> {
    public OnCancelListener onCancelListener;
    public OnClickAdapterItemListener onClickAdapterItemListener;

    public AppBaseAdapter(Context mContext, List<T> datas, int mLayoutId) {
        super(mContext, datas, mLayoutId);
    }

    /**
     * Keeps the caller's list itself, not a copy, so later edits to that list show after the next
     * notify.
     */
    public void setDataFresh(List<T> datas) {
        this.datas = datas;
        this.notifyDataSetChanged();
    }

    public void deleteData(T data) {
        List<T> list = new ArrayList<T>();
        list.add(data);
        deleteData(list);
    }

    /**
     * Null or empty input does nothing; otherwise every element equal to one given is removed, so
     * the held list must be modifiable.
     */
    public void deleteData(List<T> datas) {
        if (datas != null && datas.size() > 0) {
            this.datas.removeAll(datas);
            setDataFresh(this.datas);
        }
    }

    public void setOnCancelListener(OnCancelListener onCancelListener) {
        this.onCancelListener = onCancelListener;
    }

    public void setOnClickAdapterItemListener(OnClickAdapterItemListener onClickAdapterItemListener) {
        this.onClickAdapterItemListener = onClickAdapterItemListener;
    }

    public interface OnCancelListener {
        void onCancel();
    }

    public interface OnClickAdapterItemListener {
        void onClickAdapterItem(Object view);
    }
}
