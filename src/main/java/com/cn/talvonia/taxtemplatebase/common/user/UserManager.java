/*
 * Process-wide singleton that sits in front of three account controllers for login, current user
 * and company, all built over the same UserData instance. Callers inject the default account and
 * company classes, which are passed on every read so the controllers can return those types; reads
 * done before injection pass null classes. Company data is keyed by the logged-in account's
 * username, and company methods return null or false while logged out. Logout clears the current
 * company, then the login, then the current user, and finally WebView cookies.
 */
package com.cn.talvonia.taxtemplatebase.common.user;

import android.content.Context;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;

import com.app.baseframework.base.BaseApplication;
import com.talvonia.bundle.account.bean.AccountBean;
import com.talvonia.bundle.account.bean.CompanyBean;
import com.talvonia.bundle.account.bean.define.ICompany;
import com.talvonia.bundle.account.define.ICompanyController;
import com.talvonia.bundle.account.define.ILoginController;
import com.talvonia.bundle.account.define.IUserController;
import com.talvonia.bundle.account.impl.CompanyControllerImpl;
import com.talvonia.bundle.account.impl.LoginControllerImpl;
import com.talvonia.bundle.account.impl.UserControllerImpl;
import com.talvonia.bundle.account.plugin.UserData;

import java.util.List;

public class UserManager<T extends CompanyBean, E extends AccountBean> {


    //====================单例起始
    private static class UserManagerInstance {
        /**
         * Holder-class idiom: the instance is created on first getInstance call, and the JVM's
         * class initialisation makes that creation happen once across threads.
         */
        public static final UserManager instance = new UserManager();
    }

    public static UserManager getInstance() {
        return UserManagerInstance.instance;
    }
    //====================单例结束

    private Class defaultAccoutBean;
    /**
     * Null until setDefaultCompamyBean is called.
     */
    private Class defaultCompanyBean;

    /**
     * Shared by all three controllers built below, so they work on the same backing data object.
     */
    private UserData mUserData = new UserData<>();
    private ILoginController iLoginCtrl = new LoginControllerImpl(mUserData);
    private IUserController iUserCtrl = new UserControllerImpl(mUserData);
    private ICompanyController iCompanyCtrl = new CompanyControllerImpl<>(mUserData);

    private UserManager() {


    }

    /**
     * 注入默认的登录账户类型，需继承 AccountBean.
     */
    public void setDefaultAccoutBean(Class clazz) {
        defaultAccoutBean = clazz;
    }


    /**
     * 注入默认的公司类型，需继承 CompanyBean.
     */
    public void setDefaultCompamyBean(Class clazz) {
        defaultCompanyBean = clazz;
    }

    /**
     * The same object is stored both as the login record and as the current user.
     */
    public void setLogin(E loginInfo) {
        iLoginCtrl.setLogin(loginInfo);
        iUserCtrl.setCurrentUser(loginInfo);
    }

    public void setLogout() {
        // The company is cleared first, while getAccountInfo can still supply the username that
        // keys it.
        iCompanyCtrl.setCurrentCompany(null, getAccountInfo().getUsername());
        iLoginCtrl.setLogout();
        iUserCtrl.clearCurrentUser();
        clearCookie();
    }

    /**
     * 获取当前登录用户类型
     */
    public String getUserType() {
        return iLoginCtrl.getLoginType();
    }


    public boolean isLoginStatus() {
        return iLoginCtrl.isLoginStatus(defaultAccoutBean);
    }

    public String getToken() {
        return iLoginCtrl.getToken(defaultAccoutBean);
    }

    public AccountBean getAccountInfo() {
        return (AccountBean) iLoginCtrl.getAccountInfo(defaultAccoutBean);
    }


    public String getLatestUserLoginName() {
        return iLoginCtrl.getLatestUserLoginName();
    }

    /*================================================================================
     *  UserController 相关操作：是否首次登录、是否首次启动、当前用户
     = ================================================================================
     */
    public boolean isFirstLogin(String account) {
        return iUserCtrl.isFirstLogin(account);
    }

    /**
     * 是否第一次打开
     */
    public boolean isFirstLaunch(Context context) {
        return iUserCtrl.isFirstLaunch(context);
    }

    public E getCurrentUser() {
        // Unchecked cast to E; a stored bean of another class only fails when the caller uses it
        // as E.
        return (E) iUserCtrl.getCurrentUser(defaultAccoutBean);
    }

    public void setCurrentUser(E accountBean) {
        iUserCtrl.setCurrentUser(accountBean);
    }

    /*================================================================================
    *  CompanyController 相关操作：当前公司、公司列表，按登录用户名区分，需处于登录状态
    = ================================================================================
    */
    public CompanyBean setCurrentCompany(T company) {
        // Returns null without storing anything while logged out.
        return this.isLoginStatus()
                ? iCompanyCtrl.setCurrentCompany(company, getAccountInfo().getUsername()) : null;
    }

    public ICompany getCurrentCompany() {
        return this.isLoginStatus()
                ? iCompanyCtrl
                .getCurrentCompany(getAccountInfo().getUsername(), defaultCompanyBean) : null;
    }

    /**
     * 是否选择了公司
     */
    public boolean isSelectedCompany() {
        // Short-circuits to false when logged out, so the company store is not queried.
        return this.isLoginStatus() && iCompanyCtrl
                .getCurrentCompany(getAccountInfo().getUsername(), defaultCompanyBean) != null;
    }

    public List<CompanyBean> setCompanyList(List<T> list) {
        // A null list or a logged-out state returns null and stores nothing.
        if (list == null || !this.isLoginStatus())
            return null;
        return iCompanyCtrl.setCompanyList(list, getAccountInfo().getUsername());
    }

    public List<CompanyBean> getCompanyList() {
        if (this.isLoginStatus())
            return iCompanyCtrl.getCompanyList(getAccountInfo().getUsername(), defaultCompanyBean);
        return null;
    }

    public String getLastLoginTime() {
        // Login time is looked up by the current account's username, and null is returned when
        // logged out.
        return this.isLoginStatus() ? iLoginCtrl.getLastUserLoginTime(this.getAccountInfo().getUsername()) : null;
    }

    /**
     * 清除Cookie
     */
    private void clearCookie() {
        // API 21 and later remove cookies asynchronously; the callback ignores the result and
        // flush asks for the change to be persisted.
        if (Build.VERSION.SDK_INT >= 21) {
            CookieManager.getInstance().removeAllCookies(new ValueCallback<Boolean>() {
                @Override
                public void onReceiveValue(Boolean value) {

                }
            });
            CookieManager.getInstance().flush();
        } else {
            // Before API 21, CookieSyncManager must be created before sync can be called on it.
            CookieSyncManager.createInstance(BaseApplication.app);
            CookieManager.getInstance().removeAllCookie();
            CookieSyncManager.getInstance().sync();
        }

    }
}
