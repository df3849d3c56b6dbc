/*
 * Implements ICompanyController by handing each call to a shared UserData store. input_key selects
 * which stored entry is read or written, and clazz is passed through unchanged. Results from
 * UserData are returned as they come, with a cast to CompanyBean where needed.
 */
package com.talvonia.bundle.account.impl;

import com.talvonia.bundle.account.bean.CompanyBean;
import com.talvonia.bundle.account.define.ICompanyController;
import com.talvonia.bundle.account.plugin.UserData;

import java.util.List;

//TODO 这里泛型的控制需要后期业务开发的时候完成
public class CompanyControllerImpl<T extends CompanyBean> implements ICompanyController {
    /**
     * The same UserData instance may also be shared by the login and user controllers, whichever
     * is constructed with it.
     */
    private UserData mUserData;

    public CompanyControllerImpl(UserData userData) {
        mUserData = userData;
    }

    @Override
    public CompanyBean setCurrentCompany(CompanyBean companyBean, String input_key) {
        // The cast throws ClassCastException if UserData returns an object that is not a
        // CompanyBean.
        return (CompanyBean) mUserData.setSelectedCompany(companyBean,input_key);
    }

    @Override
    public CompanyBean getCurrentCompany(String input_key,Class clazz) {
        return (CompanyBean) mUserData.getSelectedCompany(input_key,clazz);
    }

    @Override
    public List<CompanyBean> setCompanyList(List companyList, String input_key) {
        // The raw List is passed on unchecked, so its element type is not verified here.
        return mUserData.setCompanyList(companyList,input_key);
    }

    @Override
    public List<CompanyBean> getCompanyList(String input_key,Class clazz) {
        return mUserData.getCompanyList(input_key,clazz);
    }
}
