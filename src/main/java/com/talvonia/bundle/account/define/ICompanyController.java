/*
 * Contract for saving and reading the current company and the company list, each kept apart by the
 * account key passed as input_key. The getters also take a Class argument.
 */
package com.talvonia.bundle.account.define;

import com.talvonia.bundle.account.bean.CompanyBean;

import java.util.List;

/**
 * 企业相关：当前企业、企业列表，按账户区分
 */
public interface ICompanyController {

    CompanyBean setCurrentCompany(CompanyBean companyBean, String input_key);

    CompanyBean getCurrentCompany(String input_key, Class clazz);

    List<CompanyBean> setCompanyList(List companyList, String input_key);

    List<CompanyBean> getCompanyList(String input_key, Class clazz);
}
