/*
 * Fragment counterpart of the MVP view base: it opens activities by handing an AcSwitchBean, with
 * this fragment attached, to SwitchController, and finishes the host activity through an
 * AcFinishBean. Toasts accept a String or an Integer resource id; the dialog, loading and
 * network-exception hooks are empty.
 */
package com.app.baseframework.base.mvp.imp;

import com.app.baseframework.base.BaseFragment;
import com.app.baseframework.base.mvp.define.IViewBase;
import com.app.baseframework.net.bean.NetException;
import com.app.baseframework.util.StringUtil;
import com.app.baseframework.util.activityswitch.AcFinishBean;
import com.app.baseframework.util.activityswitch.AcSwitchBean;
import com.app.baseframework.util.activityswitch.SwitchController;
import com.app.baseframework.view.toast.ToastTools;
import com.app.baseframework.web.WebNewActivity;

/**
 * 名字:SYBaseFragment<br/>
 * 摘要:MVP 模式下Fragment 基础类 <br/>
 * ———————————————————————————————————— <br/>
 */
public abstract class SYBaseFragment extends BaseFragment implements
        IViewBase {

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
            // Unlike the activity base, the bean carries the fragment itself rather than a
            // context.
            acSwitchBean.setFragment(this);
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
            // getActivity() returns null while the fragment is not attached, so call this only
            // while it is attached.
            acFinishBean.addContext(getActivity());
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

    }

    @Override
    public void iHandleNetException(NetException ex, boolean autoToast) {

    }
}
