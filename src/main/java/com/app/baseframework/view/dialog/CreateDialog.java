/*
 * Builds two kinds of dialog from the inherited context and dialog bean. The first is a basic
 * dialog whose title and message are stored first and then shown through a fresh AlertDialog
 * builder. The second is a download progress dialog, created on the first progress update and
 * dropped on close.
 */
package com.app.baseframework.view.dialog;

import android.app.AlertDialog;
import android.content.Context;

/**
 * 对外使用的Dialog：确定/取消的基础对话框和下载进度对话框
 */
public class CreateDialog extends BaseAchieveDialog {

    private ProgressDialogUtil mProgressDialogUtil;

    public CreateDialog(Context mContext) {
        super(mContext);
    }

    /**
     * 设置基础对话框的标题和内容
     */
    public void setBaseDialog(String title, String message) {
        mDialogInfoBean.setDialogTitle(title);
        mDialogInfoBean.setDialogMessage(message);
    }

    /**
     * 显示基础对话框，只有"确定"回调监听(data为"yes")
     */
    public void showBaseDialog() {
        // Each call builds and shows a new, separate dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        setBaseDialogView(builder);
        builder.create().show();
    }

    /**
     * 显示并更新下载进度，第一次调用时创建进度框
     *
     * @param allLoad 总大小
     * @param current 已下载大小
     */
    public void initUpdateProgress(int allLoad, int current) {
        // allLoad only counts on the first call, which sets the total; later calls only move the
        // current value until closeProgressDialog clears the field.
        if (mProgressDialogUtil == null) {
            mProgressDialogUtil = new ProgressDialogUtil(mContext);
            mProgressDialogUtil.initProgress("版本更新", "正在下载...", allLoad);
        }
        mProgressDialogUtil.updateProgress(current);
    }

    /**
     * 关闭下载进度框
     */
    public void closeProgressDialog() {
        if (mProgressDialogUtil != null) {
            mProgressDialogUtil.dismiss();
            // Clearing the field lets the next update create a new dialog with a new total, and
            // makes a second close do nothing.
            mProgressDialogUtil = null;
        }
    }
}
