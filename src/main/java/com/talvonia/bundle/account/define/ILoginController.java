/*
 * Contract for login state: recording a login, a logout, the login type and the latest login name.
 * It also reads the token, the account and the login status, each given the cached account's
 * class, and gives the last login time for a login name.
 */
package com.talvonia.bundle.account.define;

import com.talvonia.bundle.account.bean.define.ILogin;

/**
 * 登录相关：登录、退出、登录方式、令牌、最近登录名与登录时间
 */
public interface ILoginController {

    void setLogin(ILogin loginBean);

    void setLogout();

    void setLoginType(String loginType);

    String getLoginType();

    /**
     * @param clazz 缓存账户的类型
     */
    boolean isLoginStatus(Class clazz);

    String getToken(Class clazz);

    ILogin getAccountInfo(Class clazz);

    void setLatestUserLoginName(String loginName);

    String getLatestUserLoginName();

    String getLastUserLoginTime(String loginName);
}
