/*
 * Holds a logged-in user's account: the single-sign-on data in ssoLoginInfo plus older flat fields
 * such as account, organisation codes and token. Most account getters read through ssoLoginInfo
 * and its userInfo with null checks, so a partly filled bean yields defaults instead of throwing.
 * Token and account come from the flat fields. The company getters and deletComanyInfo act on the
 * same ssoLoginInfo object, which the constructor creates so that the user type is set from
 * construction on.
 */
package cn.com.talvonia.xinjianginnerlib.common.user.bean;

import com.talvonia.bundle.account.bean.AccountBean;

import java.util.List;

/**
 * 用户Bean
 */
public class UserCommonBean extends AccountBean implements ICustomUser {

    public SsoLoginInfo ssoLoginInfo;

    // 原有字段
    public String account;//帐号
    public String ryDm;//人员代码
    public String ryMc;//人员名称
    public String mac;
    public String loginstate;
    public String currentGroupId;
    public String currentGroupName;
    public List<RoleXJBean> groupList;
    public String sjJgDm;//上级机构代码
    public String qxJgDm;//区县机构代码
    public String jgDm;//机构代码
    public String jgMc;//机构名称
    public String swJgCc;//税务机关层次
    public String xjSwJgCc;//税务机关层次(新稽)
    public String swJgCcLx;//税务机构层次类型

    public boolean childAccount;
    public String phoneNum;
    public String pwd;
    public String token;

    public UserCommonBean(String userType) {
        // On a new object the field is still null here, so a fresh SsoLoginInfo is created to
        // carry the user type that getUserType returns.
        if (ssoLoginInfo == null) {
            ssoLoginInfo = new SsoLoginInfo();
        }
        ssoLoginInfo.userType = userType;
    }

    @Override
    public String getUserType() {
        return ssoLoginInfo != null ? ssoLoginInfo.userType : null;
    }

    @Override
    public String getId() {
        return (ssoLoginInfo != null && ssoLoginInfo.userInfo != null) ?
                ssoLoginInfo.userInfo.id : null;
    }

    @Override
    public String getName() {
        // Name, user name and ID card number fall back to "" when userInfo is missing, while the
        // other getters here return null.
        return (ssoLoginInfo != null && ssoLoginInfo.userInfo != null) ?
               ssoLoginInfo.userInfo.fullName : "";
    }

    public String getUserName() {
        return (ssoLoginInfo != null && ssoLoginInfo.userInfo != null) ?
                ssoLoginInfo.userInfo.userName : "";
    }

    public void setName(String userName) {
        if (ssoLoginInfo != null && ssoLoginInfo.userInfo != null) {
            // This updates userName, which getUserName reads, not fullName, which getName returns.
            // With no userInfo the call does nothing.
            ssoLoginInfo.userInfo.setUserName(userName);
        }
    }

    public String getIdentityCardNo() {
        return (ssoLoginInfo != null && ssoLoginInfo.userInfo != null) ?
                ssoLoginInfo.userInfo.identityCardNo : "";
    }

    @Override
    public String getUsername() {
        return (ssoLoginInfo != null && ssoLoginInfo.userInfo != null) ?
                ssoLoginInfo.userInfo.loginName : null;
    }

    @Override
    public String getToken() {
        return token;
    }

    @Override
    public String getLoginType() {
        return ssoLoginInfo != null ? ssoLoginInfo.loginType : null;
    }

    @Override
    public String getAccount() {
        return account;
    }

    public String getImageUrl() {
        return (ssoLoginInfo != null && ssoLoginInfo.userInfo != null) ? ssoLoginInfo.userInfo.imageUrl : null;
    }

    public String getMobile() {
        return (ssoLoginInfo != null && ssoLoginInfo.userInfo != null) ?
               ssoLoginInfo.userInfo.mobile : null;
    }

    public void setMobile(String mobile) {
        // Like setName, this is skipped silently when userInfo is absent.
        if (ssoLoginInfo != null && ssoLoginInfo.userInfo != null) {
            ssoLoginInfo.userInfo.mobile = mobile;
        }
    }

    public List<CompanyBean> getCompanyList() {
        return ssoLoginInfo != null ? ssoLoginInfo.nsrInfoList : null;
    }

    public CompanyBean getCurrentCompany() {
        return ssoLoginInfo != null ? ssoLoginInfo.nsrInfo : null;
    }

    public void deletComanyInfo(){
        if(ssoLoginInfo != null){
            // Clearing both fields makes getCurrentCompany and getCompanyList return null
            // afterwards.
            ssoLoginInfo.nsrInfo = null;
            ssoLoginInfo.nsrInfoList = null;
        }
    }
}
