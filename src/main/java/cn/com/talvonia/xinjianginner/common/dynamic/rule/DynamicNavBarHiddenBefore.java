/*
 * Intercepts dynamic-menu clicks on items whose nativeTitleHidden setting is "Y" and opens their
 * web address in TaxWebviewActivity. fit decides from the item ID. doAction then picks the
 * address, fills in the server placeholder, checks permission and switches screens. Items without
 * a web address fall through to other handlers.
 */
package cn.com.talvonia.xinjianginner.common.dynamic.rule;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import cn.com.talvonia.dynamiclayout.bean.DynamicLayoutContentBean;
import cn.com.talvonia.xinjianginner.activity.web.TaxWebviewActivity;
import cn.com.talvonia.xinjianginner.common.constant.ConstantValueXJ;
import cn.com.talvonia.xinjianginner.common.dynamic.mapping.DynamicMappingCustomDynamic;

import com.app.baseframework.util.StringUtil;
import com.app.baseframework.util.activityswitch.AcSwitchBean;
import com.app.baseframework.util.activityswitch.SwitchController;
import com.cn.talvonia.taxtemplatebase.dynamic.interceptor.clickevent.define.IDynamicInterceptor;

/**
 * Description：动态菜单是否需要隐藏NavigationBar，
 */
public class DynamicNavBarHiddenBefore extends IDynamicInterceptor {


    /**
     * 动态菜单是否隐藏nav的key
     */
    private static final String key = "nativeTitleHidden";

    /**
     * 隐藏nav的值
     */
    private static final String RULE = "Y";

    /**
     * @param priority 执行级别
     */
    public DynamicNavBarHiddenBefore(int priority) {
        super(priority);
    }

    @Override
    public boolean fit(String itemID) {
        // getKey gives this item's nativeTitleHidden setting; a missing value counts as no match.
        String value = getKey(itemID, key);
        return value != null && value.equals(RULE);
    }

    @Override
    public boolean doAction(Context mContext, DynamicLayoutContentBean contentBean) {
        if (contentBean != null) {
            String path;
            // visitPath wins over path; the plain path is used only when visitPath is empty.
            if (StringUtil.isEmpty(contentBean.getVisitPath())){
                path = contentBean.getPath();
            } else {
                path = contentBean.getVisitPath();
            }

            // Only addresses containing "http" are handled here. For example, a native route with
            // no "http" in it reaches the final return false.
            if (!TextUtils.isEmpty(path) && path.contains("http")) {

                // The placeholder is replaced before the permission check, so the check and the
                // web view both get the resolved address.
                path = path.replace("#serveraddress#", ConstantValueXJ.EnvironmUrl.getBaseUrl());
                // An item without permission is still intercepted, so no screen opens for it.
                if(DynamicMappingCustomDynamic.INSTANCE.isNoPermission(path, contentBean.getItemID())) {
                    return true;//拦截
                }
                Bundle bundle = new Bundle();
                bundle.putString("url", path);
                SwitchController.switchActivity(AcSwitchBean.obtain(mContext).addActivity(TaxWebviewActivity.class).addBundle(bundle));

                return true;//拦截
            }
        }
        return false;//不拦截
    }
}
