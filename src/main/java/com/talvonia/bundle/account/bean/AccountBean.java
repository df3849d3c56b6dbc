package com.talvonia.bundle.account.bean;

import com.talvonia.bundle.account.bean.define.ILogin;
import com.talvonia.bundle.account.bean.define.IUser;

/**
 * 登录账户的基类：既是登录信息也是用户信息。
 * 具体的账户类型继承它并给出各项取值（UserManager.setDefaultAccoutBean 注入），
 * 以 JSON 存取，所以这里不放字段。
 */
public abstract class AccountBean implements ILogin, IUser {
}
