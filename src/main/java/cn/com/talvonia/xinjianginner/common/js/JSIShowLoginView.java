/*
 * Answers the web bridge call "showLogin" by resetting the session, opening LoginActivity from the
 * bottom and closing the calling screen. A logged-in user is logged out through UserManager;
 * otherwise only the web view cookies are cleared.
 */
package cn.com.talvonia.xinjianginner.common.js;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;

import cn.com.talvonia.xinjianginner.activity.login.LoginActivity;

import com.app.baseframework.base.BaseApplication;
import com.app.baseframework.util.activityswitch.AcSwitchBean;
import com.app.baseframework.util.activityswitch.AnimSwitch;
import com.app.baseframework.util.activityswitch.DefaultAnimSwitch;
import com.app.baseframework.util.activityswitch.SwitchController;
import com.app.baseframework.web.js.SmgNativeToXCallback;
import com.app.baseframework.web.js.define.AbsJSInterceptor;
import com.cn.talvonia.taxtemplatebase.common.user.UserManager;

/**
 * Description：跳转到登录页面
 */
public class JSIShowLoginView extends AbsJSInterceptor {


    @Override
    public String doAction(Context mContext, String args, String params, String data, SmgNativeToXCallback callBack) {
        // The branches are exclusive: clearCookie runs here only when no user is logged in.
        if (UserManager.getInstance().isLoginStatus()) {
            UserManager.getInstance().setLogout();
        } else {
            clearCookie();
        }
        SwitchController.switchActivity(AcSwitchBean.obtain(mContext)
                .addActivity(LoginActivity.class)
                .addAnim(new DefaultAnimSwitch(AnimSwitch.FROMBOTTOM)));
        // The context is cast to Activity so the web screen can be finished after the login screen
        // starts. The call therefore expects an Activity context.
        Activity activity = (Activity) mContext;
        activity.finish();
        return "";
    }

    /**
     * 清除cookie
     */
    private void clearCookie() {
        // API 21 and later remove cookies asynchronously and then flush them to storage. Older
        // versions need CookieSyncManager created first and a sync call afterwards to persist the
        // removal.
        if (Build.VERSION.SDK_INT >= 21) {
            CookieManager.getInstance().removeAllCookies(new ValueCallback() {
                @Override
                public void onReceiveValue(Object value) {

                }
            });
            CookieManager.getInstance().flush();
        } else {
            CookieSyncManager.createInstance(BaseApplication.app);
            CookieManager.getInstance().removeAllCookie();
            CookieSyncManager.getInstance().sync();
        }
    }

    @Override
    protected String returnType() {
        return "showLogin";
    }
}
