/*
 * Declares what a view-layer object offers its controller: opening pages by url, switch bean or
 * class, finishing with a finish bean, and showing toasts, dialogs, loading state and network
 * errors.
 */
package com.app.baseframework.base.mvp.define;

import com.app.baseframework.net.bean.NetException;
import com.app.baseframework.util.activityswitch.AcFinishBean;
import com.app.baseframework.util.activityswitch.AcSwitchBean;

/**
 * 摘要:MVP 模式下View层（Activity/Fragment）的基础接口 <br/>
 */
public interface IViewBase {

    void openWebActivity(String url);

    void openActivity(AcSwitchBean acSwitchBean);

    void openActivity(Class<?> class1);

    void finishActivity(AcFinishBean acFinishBean);

    void iShowToast(Object obj);

    void iShowDialog(Object obj);

    void iShowLoading(boolean showLoading);

    void iHandleNetException(NetException ex, boolean autoToast);
}
