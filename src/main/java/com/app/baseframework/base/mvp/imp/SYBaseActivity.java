/*
 * MVP view base for activities: navigation requests are wrapped in AcSwitchBean or AcFinishBean,
 * tagged with this activity as context and handed to SwitchController. Toasts accept a String or
 * an Integer resource id, and a LoadingWindow created on first use shows and hides progress. The
 * back key runs the default finish bean instead of the platform's own back handling. Subclasses
 * receive messages posted to mHandler through handleMsg.
 */
package com.app.baseframework.base.mvp.imp;

import android.os.Handler;
import android.os.Message;

import com.app.baseframework.base.BaseActivity;
import com.app.baseframework.base.mvp.define.IViewBase;
import com.app.baseframework.net.bean.NetException;
import com.app.baseframework.util.StringUtil;
import com.app.baseframework.util.activityswitch.AcFinishBean;
import com.app.baseframework.util.activityswitch.AcSwitchBean;
import com.app.baseframework.util.activityswitch.SwitchController;
import com.app.baseframework.view.popupwindow.LoadingWindow;
import com.app.baseframework.view.toast.ToastTools;
import com.app.baseframework.web.WebNewActivity;

/**
 * 摘要:MVP 模式下Activity 基础类 <br/>
 * ———————————————————————————————————— <br/>
 */
public abstract class SYBaseActivity extends BaseActivity implements
        IViewBase {
    private AcFinishBean default_finishBean = null;
    private LoadingWindow loadingWindow = null;

    public SYBaseActivity() {
        // Back presses use this bean until setDefaultCloseAction replaces it; setting null makes
        // back do nothing, since finishActivity ignores null.
        default_finishBean = AcFinishBean.obtain();
    }

    @Override
    public void openWebActivity(String url) {
        // A null or empty url opens nothing.
        if (!StringUtil.isEmpty(url))
            openActivity(AcSwitchBean.obtain()
                    .addActivity(WebNewActivity.class).setIsWebPage(true)
                    .addSwitchUrl(url));
    }

    @Override
    public void openActivity(AcSwitchBean acSwitchBean) {
        if (acSwitchBean != null) {
            acSwitchBean.addContext(this);
            SwitchController.switchActivity(acSwitchBean);
        }
    }

    @Override
    public void openActivity(Class<?> class1) {
        if (class1 != null) {
            openActivity(AcSwitchBean.obtain().addActivity(class1));
        }
    }

    @Override
    public void finishActivity(AcFinishBean acFinishBean) {
        if (acFinishBean != null) {
            acFinishBean.addContext(this);
            SwitchController.switchActivity(acFinishBean);
        }
    }

    @Override
    public void iShowToast(Object obj) {
        // Objects of any other type are ignored without a toast.
        if (obj instanceof String) {
            ToastTools.showToast(obj.toString());
        } else if (obj instanceof Integer) {
            ToastTools.showToast((Integer) obj);
        }
    }

    @Override
    public void iShowDialog(Object obj) {

    }

    @Override
    public void iShowLoading(boolean showLoading) {
        // Created on the first call even when the request is to hide.
        if (loadingWindow == null) {
            loadingWindow = new LoadingWindow(this);
        }
        if (showLoading) {
            // Checking isShowing prevents a second show of an already visible window.
            if (!loadingWindow.isShowing())
                loadingWindow.onShow();
        } else {
            if (loadingWindow != null) {
                if (loadingWindow.isShowing())
                    loadingWindow.dismiss();
            }
        }
    }

    @Override
    public void iHandleNetException(NetException ex, boolean autoToast) {

    }

    public void setDefaultCloseAction(AcFinishBean acFinishBean) {
        this.default_finishBean = acFinishBean;
    }

    @Override
    public void onBackPressed() {
        finishActivity(default_finishBean);
    }

    /**
     * Built when the activity is constructed, so it runs on that thread; every message is
     * forwarded unchanged to handleMsg.
     */
    public Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            handleMsg(msg);
        }
    };

    public abstract void handleMsg(Message msg);
}
