/*
 * Plain holder for one user's profile as public String fields; fields are assigned directly, and
 * userName can also be set through its setter.
 */
package cn.com.talvonia.xinjianginnerlib.common.user.bean;

/**
 * 用户信息
 */
public class UserInfo {
    // 用户ID
    public String id;
    // 姓名
    public String fullName;
    // 用户名
    public String userName;
    // 身份证号
    public String identityCardNo;
    // 登录名
    public String loginName;
    // 头像地址
    public String imageUrl;
    // 手机号
    public String mobile;

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
