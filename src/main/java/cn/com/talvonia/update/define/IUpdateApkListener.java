package cn.com.talvonia.update.define;

/**
 * 更新提示框的按钮事件
 */
public interface IUpdateApkListener {
    /**
     * @return 返回true时拦截，提示框不关闭
     */
    boolean iCancleUpdate();

    /**
     * @param isForce 是否为强制更新
     * @return 返回true时拦截，不再安装
     */
    boolean iConfirmUpdate(boolean isForce);
}
