/*
 * Contract for user state: checks for first login and first launch, setting, reading and clearing
 * the current user, and storing extra values under string keys.
 */
package com.talvonia.bundle.account.define;

import android.content.Context;

import com.talvonia.bundle.account.bean.define.IUser;

/**
 * 用户相关：是否首次登录、是否首次启动、当前用户
 */
public interface IUserController {

    boolean isFirstLogin(String username);

    boolean isFirstLaunch(Context context);

    void setCurrentUser(IUser user);

    IUser getCurrentUser(Class clazz);

    void clearCurrentUser();

    void setExtraInfo(String key, Object info);

    Object getExtraInfo(String key);
}
