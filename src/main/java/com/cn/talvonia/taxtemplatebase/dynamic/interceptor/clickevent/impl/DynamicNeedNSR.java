/*
 * Blocks an item whose extra info has NSR_NEED set to "Y" until UserManager has a current company.
 */
package com.cn.talvonia.taxtemplatebase.dynamic.interceptor.clickevent.impl;

import android.content.Context;

import cn.com.talvonia.dynamiclayout.bean.DynamicLayoutContentBean;

import com.app.baseframework.view.toast.ToastTools;
import com.cn.talvonia.taxtemplatebase.common.user.UserManager;
import com.cn.talvonia.taxtemplatebase.dynamic.interceptor.clickevent.define.IDynamicInterceptor;

/**
 * Description: 此服务或栏目是否需要登入+添加默认企业以后，或者企业认证绑定后才能使用 <br/>
 *
 *
 *
 */

public class DynamicNeedNSR extends IDynamicInterceptor {
    private String key = "NSR_NEED";

    public DynamicNeedNSR(int priority) {
        super(priority);
    }

    @Override
    public boolean fit(String scanString) {
        // checkKey runs first, so a missing key gives false instead of a null value reaching
        // equals.
        return checkKey(scanString, key) ? getKey(scanString, key).equals("Y") : false;
    }

    @Override
    public boolean doAction(Context context, DynamicLayoutContentBean scanString) {
        // With no company, a toast is shown and true stops the chain; with one, false lets later
        // interceptors run.
        if (UserManager.getInstance().getCurrentCompany() == null) {
            ToastTools.showToast("请选择企业后使用该功能");
            return true;
        }
        return false;
    }
}
