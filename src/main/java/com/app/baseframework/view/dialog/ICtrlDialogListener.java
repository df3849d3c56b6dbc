package com.app.baseframework.view.dialog;

import java.util.List;

/**
 * Dialog点击回调
 */
public interface ICtrlDialogListener {

    /**
     * @param data     按钮类型("yes"/"yes2")或所选条目
     * @param dataList 多项选择时所选的条目，其余情况为null
     */
    void dialogOnClick(String data, List<String> dataList);
}
