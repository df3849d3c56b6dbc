/*
 * Opens a clicked item in the in-app web page when its extra info has navBarHidden set to "Y". It
 * is the last built-in step of the click chain, so it sees any visit path an earlier interceptor
 * wrote into the item.
 */
package com.cn.talvonia.taxtemplatebase.dynamic.interceptor.clickevent.impl;

import android.content.Context;
import android.os.Bundle;

import cn.com.talvonia.dynamiclayout.bean.DynamicLayoutContentBean;

import com.app.baseframework.util.StringUtil;
import com.app.baseframework.util.activityswitch.AcSwitchBean;
import com.app.baseframework.util.activityswitch.SwitchController;
import com.app.baseframework.web.WebEvent;
import com.cn.talvonia.taxtemplatebase.dynamic.interceptor.clickevent.define.IDynamicInterceptor;
import com.cn.talvonia.taxtemplatebase.webview.view.TaxX5WebView;

/**
 * 是否隐藏 navebar
 *
 */
public class DynamicNavBarHidden extends IDynamicInterceptor {

    public DynamicNavBarHidden(int priority) {
        super(priority);
    }

    private static final  String RULE = "Y";
    private static final  String key = "navBarHidden";

    @Override
    public boolean fit(String scanString) {
        String value = getKey(scanString, key);
        return value != null ? value.equals(RULE) : false;
    }

    @Override
    public boolean doAction(Context context, DynamicLayoutContentBean scanString) {
        if(scanString != null) {
            String path;
            // The visit path wins when it is non-empty. DynamicTgc fills it with the path plus the
            // token, so that version is the one opened.
            if (StringUtil.isEmpty(scanString.getVisitPath())) {
                path = scanString.getPath();
            } else {
                path = scanString.getVisitPath();
            }

            if (!StringUtil.isBlank(path) && path.contains("http")) {
                Bundle bundle = new Bundle();
                bundle.putString("url", path);
                // The web class registered with WebEvent is used when set; otherwise the page
                // opens in TaxX5WebView. Either way, the address goes under the "url" bundle key.
                if (WebEvent.getInstance().getWebClass() == null) {
                    SwitchController.switchActivity(AcSwitchBean.obtain(context).addActivity(TaxX5WebView.class)
                            .addBundle(bundle));
                } else {
                    SwitchController.switchActivity(AcSwitchBean.obtain(context)
                            .addActivity(WebEvent.getInstance().getWebClass()).addBundle(bundle));
                }
                return true;
            }

        }
        return false;
    }
}
