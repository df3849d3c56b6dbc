/*
 * Parses JSON strings into lists of picker or linkage beans through JsonUtil.getClazzByGson. A
 * null parse result is replaced with an empty list, so callers can iterate without null checks.
 */
package cn.com.talvonia.xinjianginnerplugincollect.activity.task.taskdetail.view.tools;

import cn.com.talvonia.xinjianginnerplugincollect.activity.task.taskdetail.view.bean.LinkageBean;
import cn.com.talvonia.xinjianginnerplugincollect.activity.task.taskdetail.view.bean.PickerBean;
import cn.com.talvonia.xinjianginnerplugincollect.common.view.pickview.IDataMapping;

import com.app.baseframework.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

public class ViewUtil {

    public static List<PickerBean> getPickerList(String keybz) {
        List<PickerBean> pickerBeen = (List) JsonUtil.getClazzByGson(keybz, PickerBean.class);
        if (pickerBeen == null) pickerBeen = new ArrayList<PickerBean>();
        return pickerBeen;
    }

    public static List<IDataMapping> getMappingList(String keybz) {
        // Parses PickerBean elements like getPickerList, but the raw List cast returns the same
        // elements typed as IDataMapping without copying them.
        List<IDataMapping> pickerBeen = (List) JsonUtil.getClazzByGson(keybz, PickerBean.class);
        if (pickerBeen == null) pickerBeen = new ArrayList<>();
        return pickerBeen;
    }

    public static List<LinkageBean> getIinkageList(String keylx) {
        List<LinkageBean> pickerBeen = (List) JsonUtil.getClazzByGson(keylx, LinkageBean.class);
        if (pickerBeen == null) pickerBeen = new ArrayList<LinkageBean>();
        return pickerBeen;
    }
}
