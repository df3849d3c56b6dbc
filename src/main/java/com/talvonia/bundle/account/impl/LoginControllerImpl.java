/*
 * Keeps login state in a shared UserData store. setLogin saves the account, records a login time
 * under the username, remembers that username as the latest login name, and stores the login type.
 * setLogout clears only the saved account. The user counts as logged in exactly while getAccount
 * returns an account for the given class.
 */
package com.talvonia.bundle.account.impl;

import com.talvonia.bundle.account.bean.define.ILogin;
import com.talvonia.bundle.account.define.ILoginController;
import com.talvonia.bundle.account.plugin.UserData;

public class LoginControllerImpl implements ILoginController {
    private UserData mUserData;

    public LoginControllerImpl(UserData userData) {
        mUserData = userData;
    }


    @Override
    public void setLogin(ILogin loginBean) {
        // loginBean must not be null, because its username and login type are read right after the
        // account is saved.
        mUserData.saveAccount(loginBean);
        mUserData.setLoginTime(loginBean.getUsername());
        setLatestUserLoginName(loginBean.getUsername());
        setLoginType(loginBean.getLoginType());
    }

    @Override
    public void setLogout() {
        // The latest login name, the login times and the login type stay stored, so their getters
        // still return the old values after logout.
        mUserData.saveAccount(null);
    }

    @Override
    public void setLoginType(String loginType) {
        mUserData.setUserLoginType(loginType);
    }

    @Override
    public String getLoginType() {
        return mUserData.getUserLoginType();
    }

    @Override
    public boolean isLoginStatus(Class clazz) {
        return mUserData.getAccount(clazz) != null;
    }

    @Override
    public String getToken(Class clazz) {
        // When logged out this returns "", not null. When logged in, the account is read a second
        // time and its token returned.
        return isLoginStatus(clazz) ? mUserData.getAccount(clazz).getToken() : "";
    }

    @Override
    public ILogin getAccountInfo(Class clazz) {
        return mUserData.getAccount(clazz);
    }

    @Override
    public void setLatestUserLoginName(String loginName) {
        mUserData.setPersonLoginName(loginName);
    }

    @Override
    public String getLatestUserLoginName() {
        return mUserData.getPersonLoginName();
    }

    @Override
    public String getLastUserLoginTime(String loginName) {
        return mUserData.getLoginTime(loginName);
    }
}
