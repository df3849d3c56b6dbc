/*
 * Keeps login-related state in encrypted preferences. Each setter turns its argument into a string
 * (Gson JSON for beans, a formatted timestamp, or raw text) and writes it through
 * EncryptPreference under a fixed key. Each getter reads and decrypts that key and, for beans,
 * parses it into the class the caller passes. Company list, selected company, login time and
 * first-use entries append an account id, user name or mobile to their key prefix, so each account
 * gets its own entry. Setters given null write an empty string instead of removing the key, and
 * instances hold no fields, so all instances share the same stored entries.
 */
package com.talvonia.bundle.account.plugin;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.app.baseframework.util.JsonUtil;
import com.app.baseframework.util.StringUtil;
import com.talvonia.bundle.account.bean.AccountBean;
import com.talvonia.bundle.account.bean.CompanyBean;
import com.talvonia.bundle.account.bean.define.ICompany;
import com.talvonia.bundle.account.bean.define.ILogin;
import com.talvonia.bundle.account.bean.define.IUser;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * UserData
 * support simple store 
 *	
 */
public class UserData<T extends CompanyBean, E extends AccountBean> {

    private static final String ACCOUNT_INFO_KEEPER = "ACCTOUNT_INFO_KEEPER";

    private static final String USER_INFO_KEEPER = "USER_INFO_KEEPER_";

    private static final String ACCOUNT_INFO_LAST_USER_MOBILE = "ACCOUNT_INFO_LAST_USER_MOBILE";
    /**
     * 关联的企业列表缓存
     */
    private static final String BIND_COMPANY_INFOS_KEEPER = "BIND_COMPANY_INFOS_KEEPER_";

    /**
     * 当前选择的企业信息缓存
     */
    private static final String SELECT_COMPANY_INFO_KEEPER = "SELECT_COMPANY_INFO_KEEPER_";

    /**
     * 登录时间缓存
     */
    private static final String LOGIN_TIME_KEEPER = "LOGIN_TIME_KEPPER_";

    /**
     * 第一次使用app的用户
     */
    private static final String FIRST_USE_USER = "FIRST_USE_USER_";

    /**
     * 版本名称key
     */
    private static final String VERSION_NAME = "VERSION_NAME";

    /**
     * 最近一次的个人登录名
     */
    private static final String LATEST_PERSON_LOGIN_NAME = "LATEST_PERSON_LOGIN_NAME";

    /**
     * 最近一次的企业登录名
     */
    private static final String LATEST_COMPANY_LOGIN_NAME = "LATEST_COMPANY_LOGIN_NAME";

    /**
     * 登录用户类型
     */
    private static final String USER_LOGIN_TYPE = "USER_LOGIN_TYPE";

    /**
     * 其他附加信息
     */
    private static final String EXTRA_INFO = "EXTRA_INFO";



    /**
     * A null bean overwrites the stored account with an empty string rather than deleting the
     * entry.
     */
    public void saveAccount(ILogin bean) {
        if(bean!=null){
            String accountInfo = JsonUtil.getJsonStringByGson(bean);
            EncryptPreference.putEncryptString(ACCOUNT_INFO_KEEPER, accountInfo);
        }else{
            EncryptPreference.putEncryptString(ACCOUNT_INFO_KEEPER,"");
        }
    }


    public void setUserLoginType(String userLoginType) {
        if(userLoginType!=null){
            EncryptPreference.putEncryptString(USER_LOGIN_TYPE, userLoginType);
        }else{
            EncryptPreference.putEncryptString(USER_LOGIN_TYPE,"");
        }
    }

    public String getUserLoginType() {
        return EncryptPreference.getEncryptString(USER_LOGIN_TYPE);
    }


    /**
     * A parse failure, or a clazz whose objects are not ILogin, throws inside the try and yields
     * null, as does an unreadable entry.
     */
    public ILogin getAccount(Class clazz) {
        String accountInfo = EncryptPreference.getEncryptString(ACCOUNT_INFO_KEEPER);
        if (accountInfo != null) {
            try {
                return (ILogin)JsonUtil.getClazzByGson(accountInfo,clazz);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return null;
    }

    public String getLastUserMobile() {
        return EncryptPreference.getEncryptString(ACCOUNT_INFO_LAST_USER_MOBILE);
    }

    /**
     * Uses the bare prefix as the key, so only one user record exists at a time, unlike the
     * per-account company keys.
     */
    public void setUser(IUser bean) {
        if(bean!=null){
            String userInfo = JsonUtil.getJsonStringByGson(bean);
            EncryptPreference.putEncryptString(this.USER_INFO_KEEPER, userInfo);
        }else{
            EncryptPreference.putEncryptString(this.USER_INFO_KEEPER,"");
        }
    }

    public IUser getUser(Class clazz) {
        String userInfo = EncryptPreference.getEncryptString(this.USER_INFO_KEEPER);
        if (userInfo != null) {
            try {
                return (IUser)JsonUtil.getClazzByGson(userInfo, clazz);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return null;
    }

    /**
     * The cast to List<CompanyBean> is unchecked because of erasure, so clazz must make Gson
     * produce a list; for accountid a1 this reads BIND_COMPANY_INFOS_KEEPER_a1.
     */
    public List<CompanyBean> getCompanyList(String accountid, Class clazz) {
        String companyInfos = EncryptPreference.getEncryptString(this.BIND_COMPANY_INFOS_KEEPER+accountid);
        if (companyInfos != null) {
            try {
                return (List<CompanyBean>) JsonUtil.getClazzByGson(companyInfos, clazz);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Returns the list it was given, unchanged, and writes to the same per-account key that
     * getCompanyList reads.
     */
    public List<T> setCompanyList(List<T> beans, String accountid) {
        EncryptPreference.putEncryptString(this.BIND_COMPANY_INFOS_KEEPER+accountid,
                beans!=null?JsonUtil.getJsonStringByGson(beans):"");
        return beans;
    }

    public ICompany getSelectedCompany(String accountId, Class clazz) {
        String companyInfo = EncryptPreference.getEncryptString(this.SELECT_COMPANY_INFO_KEEPER+accountId);
        if (companyInfo != null) {
            try {
                return (ICompany)JsonUtil.getClazzByGson(companyInfo,clazz);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return null;
    }

    /**
     * The null branch overwrites this account's entry with an empty string, so the previously
     * selected company is no longer stored; the argument is returned as passed.
     */
    public ICompany setSelectedCompany(ICompany bean, String accountid) {
        if(bean!=null){
            EncryptPreference.putEncryptString(this.SELECT_COMPANY_INFO_KEEPER+accountid,
                    JsonUtil.getJsonStringByGson(bean));
        }else{
            EncryptPreference.putEncryptString(this.SELECT_COMPANY_INFO_KEEPER+accountid,"");
            bean = null;
        }
        return bean;
    }

    /**
     * Records the current time as text in the yyyy-MM-dd HH:mm:ss pattern under a key suffixed
     * with username; getLoginTime returns that text as stored, not a Date.
     */
    public void setLoginTime(String username) {
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");
            String loginDate = dateFormat.format(new Date());
            EncryptPreference.putEncryptString(this.LOGIN_TIME_KEEPER+username, loginDate);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public String getLoginTime(String username) {
        return EncryptPreference.getEncryptString(this.LOGIN_TIME_KEEPER+username);
    }

    /**
     * 首次调用时记录该用户，之后返回 false
     */
    public boolean isFirstLogin(String mobile) {
        // The key is per mobile: for mobile m1 the marker lives under FIRST_USE_USER_m1, so
        // another mobile still counts as first use.
        String isFirst = EncryptPreference.getEncryptString(FIRST_USE_USER+mobile);
        if (StringUtil.isBlank(isFirst)) {
            EncryptPreference.putEncryptString(FIRST_USE_USER+mobile, "Been Enter");
            return true;
        } else {
            return false;
        }
    }

    /**
     * Compares the installed versionName with the one stored by the previous call, then stores the
     * installed one in both branches, so only the first call after a change returns true. If the
     * package lookup or anything else throws, it returns false and stores nothing.
     */
    public boolean isNewVersion(Context cnt) {
        String ver;
        try {
            PackageManager manager = cnt.getPackageManager();
            PackageInfo info = manager.getPackageInfo(cnt.getPackageName(), 0);

            ver = info.versionName;
            String storeVer = getVersionName();
            if (StringUtil.equals(ver, storeVer)) {
                setVersionName(ver);
                return false;
            } else {
                setVersionName(ver);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private String getVersionName() {
        return EncryptPreference.getEncryptString(VERSION_NAME);
    }
    
    private void setVersionName(String ver) {
        EncryptPreference.putEncryptString(VERSION_NAME, ver);
    }

    /**
     * The latest person and company login names are single global entries, not keyed by account,
     * so each call replaces the previous value.
     */
    public void setPersonLoginName(String personLoginName) {
        EncryptPreference.putEncryptString(LATEST_PERSON_LOGIN_NAME, personLoginName);
    }

    public String getPersonLoginName() {
        return EncryptPreference.getEncryptString(LATEST_PERSON_LOGIN_NAME);
    }

    public void setCompanyLoginName(String personLoginName) {
        EncryptPreference.putEncryptString(LATEST_COMPANY_LOGIN_NAME, personLoginName);
    }

    public String getCompanyLoginName() {
        return EncryptPreference.getEncryptString(LATEST_COMPANY_LOGIN_NAME);
    }

}
