/*
 * Opens a clicked item's path in another app through a view intent when its extra info has
 * externalBrowser set to "Y".
 */
package com.cn.talvonia.taxtemplatebase.dynamic.interceptor.clickevent.impl;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cn.com.talvonia.dynamiclayout.bean.DynamicLayoutContentBean;

import com.cn.talvonia.taxtemplatebase.dynamic.interceptor.clickevent.define.IDynamicInterceptor;

/**
 * 是否需要跳转到系统浏览器
 *
 */
public class DynamicBrowser extends IDynamicInterceptor {

    public DynamicBrowser(int priority) {
        super(priority);
    }

    private static final  String RULE = "Y";
    private static final  String key = "externalBrowser";

    @Override
    public boolean fit(String scanString) {
        String value = getKey(scanString, key);
        // Exact, case-sensitive match: "y" or a missing key gives false.
        return value != null ? value.equals(RULE) : false;
    }

    @Override
    public boolean doAction(Context context, DynamicLayoutContentBean scanString) {
        // Reads getPath, not any visit path set earlier in the chain. Without a context or a path
        // it returns false, so the chain moves on.
        if (context != null && scanString != null && scanString.getPath() != null) {
            Intent intent = new  Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(scanString.getPath());
            intent.setData(content_url);
            context.startActivity(intent);
            return true;
        }
        return false;
    }
}
