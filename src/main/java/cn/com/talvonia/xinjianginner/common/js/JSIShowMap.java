/*
 * Answers the web bridge call "showMap". Gson parses the page's data into a TaskBean, which is
 * passed with the calling context to MapUtil.showDialogDriving.
 */
package cn.com.talvonia.xinjianginner.common.js;

import android.content.Context;

import cn.com.talvonia.xinjianginnerplugincollect.common.bean.TaskBean;
import cn.com.talvonia.xinjianginnerplugincollect.common.utils.MapUtil;

import com.app.baseframework.util.JsonUtil;
import com.app.baseframework.web.js.SmgNativeToXCallback;
import com.app.baseframework.web.js.define.AbsJSInterceptor;

/**
 * @descript: 跳转到地图页面
 */

public class JSIShowMap extends AbsJSInterceptor {
    @Override
    public String doAction(Context mContext, String args, String params, String data, SmgNativeToXCallback callBack) {
        // The JSON field names decide which TaskBean fields are filled.
        TaskBean taskBean = (TaskBean) JsonUtil.getClazzByGson(data, TaskBean.class);
        MapUtil.showDialogDriving(mContext, taskBean);
        return "";
    }

    @Override
    protected String returnType() {
        return "showMap";
    }
}
