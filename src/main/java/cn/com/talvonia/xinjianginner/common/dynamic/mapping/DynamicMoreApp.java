/*
 * Maps the dynamic-menu item whose ID is exactly "more" to MyAppActivity: fit selects that item
 * and doAction opens the screen for a result.
 */
package cn.com.talvonia.xinjianginner.common.dynamic.mapping;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.com.talvonia.dynamiclayout.bean.DynamicLayoutContentBean;
import cn.com.talvonia.xinjianginner.activity.myapp.MyAppActivity;

import com.cn.talvonia.taxtemplatebase.dynamic.interceptor.mapping.define.IDynamicMappingInterceptor;

public class DynamicMoreApp extends IDynamicMappingInterceptor {

    /**
     * 规则名称
     */
    private static final String RULE = "more";

    /**
     * Request code sent with startActivityForResult, so the result from MyAppActivity can be told
     * apart when it returns.
     */
    private final int RequestCode = 0x11;

    @Override
    public boolean fit(String itemID) {
        // Calling equals on the constant means a null itemID does not throw; it just does not
        // match.
        return RULE.equals(itemID);
    }

    @Override
    public boolean doAction(Context mContext, DynamicLayoutContentBean contentBean) {
        Intent intent = new Intent();
        intent.setClass(mContext, MyAppActivity.class);
        ((Activity) mContext).startActivityForResult(intent, RequestCode);
        return true;
    }
}
