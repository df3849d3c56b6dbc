/*
 * Implements IUserController by handing each call to a shared UserData store. The current user is
 * saved and read through setUser and getUser, and clearing stores null. isFirstLaunch returns
 * UserData's isNewVersion answer for the context.
 */
package com.talvonia.bundle.account.impl;

import android.content.Context;

import com.talvonia.bundle.account.bean.define.IUser;
import com.talvonia.bundle.account.define.IUserController;
import com.talvonia.bundle.account.plugin.UserData;

public class UserControllerImpl implements IUserController {
    private UserData mUserData;

    public UserControllerImpl(UserData userData) {
        mUserData = userData;
    }

    @Override
    public boolean isFirstLogin(String username) {
        return mUserData.isFirstLogin(username);
    }

    @Override
    public boolean isFirstLaunch(Context context) {
        return mUserData.isNewVersion(context);
    }

    @Override
    public void setCurrentUser(IUser user) {
        mUserData.setUser(user);
    }

    @Override
    public IUser getCurrentUser(Class clazz) {
        // clazz is passed straight to UserData along with the request.
        return mUserData.getUser(clazz);
    }

    @Override
    public void clearCurrentUser() {
        // After this, getCurrentUser returns whatever UserData gives back for a stored null.
        mUserData.setUser(null);
    }

    @Override
    public void setExtraInfo(String key, Object info) {
    }

    @Override
    public Object getExtraInfo(String key) {
        return null;
    }


}
