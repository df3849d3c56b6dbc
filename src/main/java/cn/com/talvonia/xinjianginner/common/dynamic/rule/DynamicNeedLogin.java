/*
 * Puts dynamic-menu items marked isLogin = "Y" behind sign-in. fit selects these items. doAction
 * lets the click through when a user is logged in; otherwise it opens LoginActivity, sliding in
 * from the bottom, and intercepts the click.
 */
package cn.com.talvonia.xinjianginner.common.dynamic.rule;

import android.content.Context;

import cn.com.talvonia.dynamiclayout.bean.DynamicLayoutContentBean;
import cn.com.talvonia.xinjianginner.activity.login.LoginActivity;

import com.app.baseframework.util.activityswitch.AcSwitchBean;
import com.app.baseframework.util.activityswitch.AnimSwitch;
import com.app.baseframework.util.activityswitch.DefaultAnimSwitch;
import com.app.baseframework.util.activityswitch.SwitchController;
import com.cn.talvonia.taxtemplatebase.common.user.UserManager;
import com.cn.talvonia.taxtemplatebase.dynamic.interceptor.clickevent.define.IDynamicInterceptor;

public class DynamicNeedLogin extends IDynamicInterceptor {
    /**
     * 动态菜单是否登录的key
     */
    private static final String key = "isLogin";

    /**
     * 登录所的值
     */
    private static final String RULE = "Y";

    /**
     * @param priority 执行级别
     */
    public DynamicNeedLogin(int priority) {
        super(priority);
    }

    @Override
    public boolean fit(String itemID) {
        // getKey gives this item's isLogin setting. Only the exact value "Y" matches, so null or
        // any other value leaves the item ungated.
        String value = getKey(itemID, key);
        return value != null && value.equals(RULE);
    }

    @Override
    public boolean doAction(Context mContext, DynamicLayoutContentBean contentBean) {
        // The login state is read from the shared UserManager at click time, so after logging in
        // the next click on the same item goes through.
        if (UserManager.getInstance().isLoginStatus()) {
            return false;//不拦截
        } else {
            SwitchController.switchActivity(AcSwitchBean.obtain(mContext)
                    .addActivity(LoginActivity.class)
                    .addAnim(new DefaultAnimSwitch(AnimSwitch.FROMBOTTOM)));
            return true;//拦截
        }
    }
}
