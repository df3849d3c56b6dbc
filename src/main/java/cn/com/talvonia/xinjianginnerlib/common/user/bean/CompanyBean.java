/*
 * Describes one company or identity that a user can act as. It is identified by the registration
 * sequence number djxh, which backs both getCompanyId and the equality check, while getCompanyName
 * reports the managing taxpayer name.
 */
package cn.com.talvonia.xinjianginnerlib.common.user.bean;

/**
 * 与户信息
 */
public class CompanyBean extends com.talvonia.bundle.account.bean.CompanyBean{

    // 登记序号
    public String djxh;
    // 管理主体纳税人名称
    public String gsNsrmc;
    // 管理主体税务机关代码
    public String gsSwjgDm;
    // 管理主体纳税人识别号
    public String nsrsbhGs;
    // 角色名称
    public String roleName;
    // 是否个人身份
    public boolean isPerson;

    @Override
    public boolean equals(Object o) {
        if(o == null || !(o instanceof  CompanyBean)){
            return false;
        }

        // Two beans are equal only when both djxh values are non-null and equal. A bean with a
        // null djxh is unequal to everything, itself included.
        if(djxh != null && ((CompanyBean) o).djxh != null){
            return djxh.equals(((CompanyBean) o).djxh);
        }

        return false;
    }

    @Override
    public String getCompanyId() {
        return djxh;
    }

    @Override
    public String getCompanyName() {
        return gsNsrmc;
    }

    public static CompanyBean getPrsonIdentity(){
        CompanyBean companyBean = new CompanyBean();
        // Every bean built here gets djxh "1", so any two personal identities compare equal.
        companyBean.djxh = "1";
        companyBean.gsNsrmc = "个人身份";
        companyBean.roleName = "个人身份";
        companyBean.isPerson = true;
        return companyBean;
    }
}
