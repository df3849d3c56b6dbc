/*
 * Declares how the household search screen talks to its controller. The model reports results or
 * failures back through it, and the view asks it for a first-page search, the next page, filtered
 * history or a history wipe.
 */
package cn.com.talvonia.xinjianginnerplugincollect.activity.household.query.define;

import cn.com.talvonia.xinjianginnerplugincollect.common.bean.HistoryBean;
import cn.com.talvonia.xinjianginnerplugincollect.common.net.response.TaxplayerResponse;

import com.app.baseframework.base.mvp.define.ICtrlBase;

import java.util.List;

public interface ICtrlHouseholdQuery extends ICtrlBase {
    void onHouseholdSuccess(TaxplayerResponse taxplayerResponse);

    void onHouseholdFailure(String msg);

    void requestHousehold();

    void requestHousehold(String searchKey);

    List<HistoryBean> getDisplayHistory(String text);

    void clearHistory();
}
