/*
 * Lets the controller push the result list to the screen and switch the search button and
 * load-more footer.
 */
package cn.com.talvonia.xinjianginnerplugincollect.activity.household.query.define;

import cn.com.talvonia.xinjianginnerplugincollect.common.bean.TaxplayerBean;

import com.app.baseframework.base.mvp.define.IViewBase;

import java.util.List;

public interface IViewHouseholdQuery extends IViewBase {
    void postTaxplayer(List<TaxplayerBean> taxplayers);

    void setSearchEnable(boolean enable);

    void setLoadingMore(boolean refreshing);
}
