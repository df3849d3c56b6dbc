package cn.com.talvonia.xinjianginnerlib.common.user.bean;

import java.util.List;

/**
 * 登录信息
 */
public class SsoLoginInfo {
    // 登录类型
    public String loginType;
    // 用户类型
    public String userType;
    // 用户ID
    public String userID;
    // 用户信息
    public UserInfo userInfo;
    // 当前选择单位
    public CompanyBean nsrInfo;
    // 企业列表
    public List<CompanyBean> nsrInfoList;
}
