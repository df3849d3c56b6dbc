package com.cn.talvonia.taxtemplatebase.common.updateapk.define;

/**
 * 检查版本结果回调
 */
public interface IUpdateApkVersionListener {

    /**
     * 存在新版本
     */
    void iHasNewVersion();

    /**
     * 没有新版本
     */
    void iNoNewVersion();

    /**
     * 检查失败
     */
    void iCheckFailure(String msg);

    /**
     * 确认升级
     */
    void iConfirmUpdate();

    /**
     * 取消升级
     */
    void iCancleUpdate();
}
