package com.talvonia.bundle.account.bean.define;

/**
 * 登录信息：登录名、令牌、登录方式
 */
public interface ILogin {

    /**
     * 登录名，登录时间、企业信息等缓存均按它区分
     */
    String getUsername();

    /**
     * 登录令牌
     */
    String getToken();

    /**
     * 登录方式
     */
    String getLoginType();
}
