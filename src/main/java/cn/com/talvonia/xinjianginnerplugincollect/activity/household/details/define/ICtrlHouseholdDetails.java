package cn.com.talvonia.xinjianginnerplugincollect.activity.household.details.define;

import com.app.baseframework.base.mvp.define.ICtrlBase;

/**
 * 查征联系人详情
 */
public interface ICtrlHouseholdDetails extends ICtrlBase {

}
