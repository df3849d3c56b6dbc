package cn.com.talvonia.xinjianginnerplugincollect.activity.household.details.define;

import cn.com.talvonia.xinjianginnerplugincollect.common.bean.TaxplayerBean;

import com.app.baseframework.base.mvp.define.IViewBase;

/**
 * 查征联系人详情
 */
public interface IViewHouseholdDetails extends IViewBase {

    /**
     * 初始化参数
     * @param taxplayerBean 参数
     */
    void onInitInfo(TaxplayerBean taxplayerBean);
}
