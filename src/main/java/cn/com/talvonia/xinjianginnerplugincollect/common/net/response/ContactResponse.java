/*
 * Contact reply that adds the tax office list and the staff list to the shared result envelope of
 * BaseNetResponse.
 */
package cn.com.talvonia.xinjianginnerplugincollect.common.net.response;

import cn.com.talvonia.xinjianginnerplugincollect.common.bean.EmployeesBean;
import cn.com.talvonia.xinjianginnerplugincollect.common.bean.OrganizationBean;

import java.util.List;

/**
 * Description：联系人信息
 */
public class ContactResponse extends BaseNetResponse {
    public List<OrganizationBean> swjgs;//税务机关信息
    public List<EmployeesBean> ryxxs;//人员信息
}
