/*
 * Drives the platform's horizontal progress dialog. initProgress sets the title, message and
 * maximum, makes the dialog non-cancelable and shows it. updateProgress moves the bar, and dismiss
 * closes it. Updates are only visible after initProgress has shown the dialog.
 */
package com.app.baseframework.view.dialog;

import android.content.Context;

/**
 * 系统Dialog
 */
public class ProgressDialogUtil{
    private android.app.ProgressDialog mProgressDialog;

    public ProgressDialogUtil(Context mContext){
        mProgressDialog = new android.app.ProgressDialog(mContext);
    }

    /**
     * 初始化Dialog
     */

    public void initProgress(String title,String message,int progressMax){
        if(mProgressDialog != null){
            mProgressDialog.setProgressStyle(android.app.ProgressDialog.STYLE_HORIZONTAL);
            // With back-key and outside-touch cancelling both off, dismiss() is the only way to
            // close it.
            mProgressDialog.setCancelable(false);
            mProgressDialog.setCanceledOnTouchOutside(false);
            // Progress is measured against this maximum, e.g. max 200 and an update of 50 fills a
            // quarter of the bar.
            mProgressDialog.setMax(progressMax);
            mProgressDialog.setTitle(title);
            mProgressDialog.setMessage(message);
            mProgressDialog.show();
        }
    }

    /*
     * 更新Dialog数据
     */
    public  void updateProgress(int data){
        if(mProgressDialog != null){
            mProgressDialog.setProgress(data);
        }
    }

    /**
     * 关闭Dialog
     */
    public void dismiss(){
        if(mProgressDialog != null){
            mProgressDialog.dismiss();
        }
    }
}
