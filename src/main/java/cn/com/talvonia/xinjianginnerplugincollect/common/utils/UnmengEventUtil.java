/*
 * Formats an upload-task failure as one string, user:<code>;time:<now>;reason:<msg>, and stores it
 * in a map under the key message. The code comes from the UserInfoManagerCollect singleton at call
 * time and the time from TimeUtil.
 */
package cn.com.talvonia.xinjianginnerplugincollect.common.utils;

import android.content.Context;

import cn.com.talvonia.xinjianginnerplugincollect.common.user.UserInfoManagerCollect;

import java.util.HashMap;

/**
 * @ClassName: UnmengEventUtil
 * @Description: 友盟事件工具类
 */

public class UnmengEventUtil {

    public static void uploadTaskFailure(Context context, String msg) {
        HashMap<String, String> map = new HashMap<>();
        StringBuilder sb = new StringBuilder();
        sb.append("user:");
        sb.append(UserInfoManagerCollect.getInstance().getSwrydm());
        sb.append(";time:");
        sb.append(TimeUtil.getNowTime());
        sb.append(";reason:");
        sb.append(msg);
        map.put("message", sb.toString());
    }
}
