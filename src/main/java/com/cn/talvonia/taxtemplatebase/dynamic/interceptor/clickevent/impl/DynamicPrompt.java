/*
 * Shows the extra info's prompt text as a toast and ends the click there; the click manager
 * registers it with the lowest priority number, so it is asked first.
 */
package com.cn.talvonia.taxtemplatebase.dynamic.interceptor.clickevent.impl;

import android.content.Context;

import cn.com.talvonia.dynamiclayout.bean.DynamicLayoutContentBean;

import com.app.baseframework.util.StringUtil;
import com.app.baseframework.view.toast.ToastTools;
import com.cn.talvonia.taxtemplatebase.dynamic.interceptor.clickevent.define.IDynamicInterceptor;

public class DynamicPrompt extends IDynamicInterceptor {

    private static String key = "prompt";

    public DynamicPrompt(int priority) {
        super(priority);
    }

    @Override
    public boolean fit(String scanString) {
        // Presence of the key is enough to fit, whatever its value.
        return checkKey(scanString, key);
    }

    @Override
    public boolean doAction(Context context, DynamicLayoutContentBean contentBean) {
        String result = getKey(contentBean.getExtraInfo(), key);
        // An empty prompt, for example {"prompt":""}, fits but returns false, so later
        // interceptors still run.
        if (!StringUtil.isEmpty(result)) {
            ToastTools.showToast(result);
            return true;
        }
        return false;
    }
}
