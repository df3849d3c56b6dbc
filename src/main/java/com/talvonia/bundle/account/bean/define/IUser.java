package com.talvonia.bundle.account.bean.define;

/**
 * 用户信息：用户类型、用户ID、姓名
 */
public interface IUser {

    /**
     * 用户类型
     */
    String getUserType();

    /**
     * 用户ID
     */
    String getId();

    /**
     * 用户姓名
     */
    String getName();
}
