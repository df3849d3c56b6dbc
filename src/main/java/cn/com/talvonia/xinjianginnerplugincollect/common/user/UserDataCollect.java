package cn.com.talvonia.xinjianginnerplugincollect.common.user;

/**
 * 用户相关数据
 */

public class UserDataCollect {
}
