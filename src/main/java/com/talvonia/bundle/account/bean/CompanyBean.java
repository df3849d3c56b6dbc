package com.talvonia.bundle.account.bean;

import com.talvonia.bundle.account.bean.define.ICompany;

/**
 * 企业信息的基类，具体的企业类型继承它（UserManager.setDefaultCompamyBean 注入）。
 */
public abstract class CompanyBean implements ICompany {
}
