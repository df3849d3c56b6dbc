/*
 * Runs a paged search and accumulates the results. A new key clears the gathered list and asks the
 * model for page 1, while load-more asks for the page after the last one that returned data. The
 * model answers through onHouseholdSuccess or onHouseholdFailure. Both re-enable searching and
 * stop the loading indicators, and success pushes the whole accumulated list to the view. Search
 * history is loaded from UserInfoManagerCollect at construction and saved back after every change,
 * and a filtered copy is offered for display. The view is held through a WeakReference, so the
 * controller does not keep the screen reachable.
 */
package cn.com.talvonia.xinjianginnerplugincollect.activity.household.query.imps;

import cn.com.talvonia.xinjianginnerplugincollect.activity.household.query.define.ICtrlHouseholdQuery;
import cn.com.talvonia.xinjianginnerplugincollect.activity.household.query.define.IModelHouseholdQuery;
import cn.com.talvonia.xinjianginnerplugincollect.activity.household.query.define.IViewHouseholdQuery;
import cn.com.talvonia.xinjianginnerplugincollect.common.bean.HistoryBean;
import cn.com.talvonia.xinjianginnerplugincollect.common.bean.TaxplayerBean;
import cn.com.talvonia.xinjianginnerplugincollect.common.net.response.TaxplayerResponse;
import cn.com.talvonia.xinjianginnerplugincollect.common.user.UserInfoManagerCollect;
import cn.com.talvonia.xinjianginnerplugincollect.common.utils.ListUtil;

import com.app.baseframework.base.mvp.imp.SYBaseController;
import com.app.baseframework.util.StringUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CtrlHouseholdQueryImp extends SYBaseController implements ICtrlHouseholdQuery {

    private IModelHouseholdQuery mModel;
    /**
     * Callbacks check get() for null because the screen may already be collected when a network
     * response arrives.
     */
    private WeakReference<IViewHouseholdQuery> mView;
    /**
     * Holds the results of every page fetched so far for the current key, and is created lazily by
     * getTaxplayers.
     */
    private List<TaxplayerBean> taxplayers;
    private int pageSize = 10;
    /**
     * Counts the pages that came back with at least one result for the current key. It is 0 right
     * after a new search, and the next request is always currPage + 1.
     */
    private int currPage;
    private String searchKey;
    private List<HistoryBean> historyBeens;
    /**
     * One list is reused and refilled on each getDisplayHistory call, so a list returned earlier
     * changes with later calls.
     */
    private List<HistoryBean> displayHistory;

    public CtrlHouseholdQueryImp(IViewHouseholdQuery mView) {
        this.mView = new WeakReference<IViewHouseholdQuery>(mView);
        this.mModel = new ModelHouseholdQueryImp(this);
        historyBeens = UserInfoManagerCollect.getInstance().getHouseholdHistory();
        // A null or empty stored history is replaced by a new ArrayList, so later add, clear and
        // iteration never meet null.
        if (ListUtil.isNotEmpty(historyBeens)) Collections.sort(historyBeens);
        else historyBeens = new ArrayList<>();
    }

    @Override
    public void requestHousehold() {
        // Load-more only runs after a key is set and at least one page has returned data;
        // otherwise it just turns the indicators off. For example, once page 1 has returned data,
        // currPage is 1 and page 2 is requested.
        if (StringUtil.isNotEmpty(searchKey) && currPage > 0) {
            mView.get().setSearchEnable(false);
            mModel.requestHousehold(searchKey, currPage + 1, pageSize);
        } else if (mView != null && mView.get() != null) {
            mView.get().iShowLoading(false);
            mView.get().setLoadingMore(false);
        }
    }

    @Override
    public void requestHousehold(String searchKey) {
        // A blank key is ignored entirely: no loading is shown, the current results stay and
        // nothing is saved to history.
        if (StringUtil.isNotEmpty(searchKey)) {
            mView.get().setSearchEnable(false);
            mView.get().iShowLoading(true);
            // The list is cleared first so pages of the previous key are not mixed with those of
            // the new key.
            getTaxplayers().clear();
            this.searchKey = searchKey;
            currPage = 0;
            // The key is recorded in history before the request is sent, so it is kept even if the
            // search fails.
            addHistory(new HistoryBean(searchKey));
            mModel.requestHousehold(searchKey, currPage + 1, pageSize);
        }
    }

    @Override
    public void onHouseholdSuccess(TaxplayerResponse taxplayerResponse) {
        if (mView != null && mView.get() != null) {
            mView.get().iShowLoading(false);
            mView.get().setLoadingMore(false);
            mView.get().setSearchEnable(true);
        }
        // An empty page leaves currPage unchanged, so the next load-more asks for the same page
        // number again.
        if (ListUtil.isNotEmpty(taxplayerResponse.nsrList)) {
            currPage++;
            getTaxplayers().addAll(taxplayerResponse.nsrList);
        }
        // The view is always handed the same list instance, holding every page gathered so far.
        if (mView != null && mView.get() != null) mView.get().postTaxplayer(getTaxplayers());
    }

    private synchronized List<TaxplayerBean> getTaxplayers() {
        if (taxplayers == null) taxplayers = new ArrayList<>();
        return taxplayers;
    }

    @Override
    public void onHouseholdFailure(String msg) {
        if (mView != null && mView.get() != null) {
            mView.get().iShowLoading(false);
            mView.get().setLoadingMore(false);
            mView.get().setSearchEnable(true);
            // A null or empty msg falls back to a fixed default message.
            mView.get().iShowToast(StringUtil.isEmpty(msg) ? "一户式查询失败" : msg);
        }
    }

    @Override
    public List<HistoryBean> getDisplayHistory(String searchKey) {
        if (displayHistory == null) displayHistory = new ArrayList<>();
        else displayHistory.clear();
        // An empty key shows the whole history. Otherwise the match is a case-sensitive substring
        // test: key "12" matches "A123" but not "1-2".
        if (StringUtil.isEmpty(searchKey)) displayHistory.addAll(historyBeens);
        else
            for (HistoryBean data : historyBeens) {
                if (data.getHistory().contains(searchKey)) {
                    displayHistory.add(data);
                }
            }
        Collections.sort(displayHistory);
        return displayHistory;
    }

    @Override
    public void clearHistory() {
        historyBeens.clear();
        // The emptied list is saved so the cleared history survives a restart of the screen.
        UserInfoManagerCollect.getInstance().setHouseholdHistory(historyBeens);
        if (displayHistory == null) displayHistory = new ArrayList<>();
        else displayHistory.clear();
    }

    private void addHistory(HistoryBean historyBean) {
        // isExist also refreshes the time of a matching entry, so a repeated key never adds a
        // duplicate. The list is re-sorted only when a new entry is added.
        if (!isExist(historyBean.getHistory())) {
            historyBeens.add(historyBean);
            Collections.sort(historyBeens);
        }
        // History is saved whether the key was new or already present, so a refreshed search time
        // is stored too.
        UserInfoManagerCollect.getInstance().setHouseholdHistory(historyBeens);
    }

    // An existing entry gets its search time refreshed instead of being added again
    private boolean isExist(String value) {

        for (HistoryBean data : historyBeens) {
            // Both the stored entry and the searched value are compared trimmed.
            if (data.getHistory().trim().equals(value.trim())) {
                data.refreshSearchTime();
                return true;
            }
        }
        return false;
    }
}
