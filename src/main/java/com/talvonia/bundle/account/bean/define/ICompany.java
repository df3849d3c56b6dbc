/*
 * Read access to a company's ID and name, implemented by CompanyBean.
 */
package com.talvonia.bundle.account.bean.define;

/**
 * 企业信息：企业ID、企业名称
 */
public interface ICompany {

    String getCompanyId();

    String getCompanyName();
}
