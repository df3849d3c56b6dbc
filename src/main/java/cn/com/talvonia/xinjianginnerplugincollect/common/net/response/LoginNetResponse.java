/*
 * Login reply; ryxx carries the account as an AccountBeanCollect.
 */
package cn.com.talvonia.xinjianginnerplugincollect.common.net.response;

import cn.com.talvonia.xinjianginnerplugincollect.common.user.bean.AccountBeanCollect;

public class LoginNetResponse extends BaseNetResponse {
    public AccountBeanCollect ryxx;
}
