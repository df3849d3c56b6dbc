/*
 * A search screen that shows either the search history panel or the result list, one at a time.
 * Pressing the keyboard's search action, tapping the search button or tapping a history item
 * passes the input to the controller, and pulling up on the list asks for the next page. The
 * controller answers through postTaxplayer, setSearchEnable and setLoadingMore to fill the list,
 * switch the button and stop the footer. Tapping a result opens HouseholdDetailsActivity with the
 * chosen record in a Bundle.
 */
package cn.com.talvonia.xinjianginnerplugincollect.activity.household.query.imps;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.talvonia.xinjianginnerplugincollect.R;
import cn.com.talvonia.xinjianginnerplugincollect.activity.household.details.imps.HouseholdDetailsActivity;
import cn.com.talvonia.xinjianginnerplugincollect.activity.household.query.define.ICtrlHouseholdQuery;
import cn.com.talvonia.xinjianginnerplugincollect.activity.household.query.define.IViewHouseholdQuery;
import cn.com.talvonia.xinjianginnerplugincollect.common.adapter.TaxplayerAdapter;
import cn.com.talvonia.xinjianginnerplugincollect.common.base.AppBaseActivity;
import cn.com.talvonia.xinjianginnerplugincollect.common.bean.HistoryBean;
import cn.com.talvonia.xinjianginnerplugincollect.common.bean.TaxplayerBean;
import cn.com.talvonia.xinjianginnerplugincollect.common.utils.ListUtil;
import cn.com.talvonia.xinjianginnerplugincollect.common.view.ScrollHeightView;
import cn.com.talvonia.xinjianginnerplugincollect.common.view.SearchView;

import com.app.baseframework.util.activityswitch.AcSwitchBean;
import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.cn.talvonia.taxtemplatebase.common.title.TitleDirect;
import com.cn.talvonia.taxtemplatebase.common.title.TitleType;

import java.util.List;

public class HouseholdQueryActivity extends AppBaseActivity implements IViewHouseholdQuery {

    private SearchView searchView;
    private TextView tv_search;
    private View ll_search_history;
    private View ll_hide_history;
    private TextView tv_clear_history;
    private ScrollHeightView scroll_search_history;
    private ViewGroup ftg_search_history;

    private SwipeToLoadLayout swipeToLoadLayout;
    private ListView swipe_target;

    /**
     * The controller is built during field initialization, before onCreate, with this activity as
     * its view, and its constructor already reads the stored history.
     */
    private ICtrlHouseholdQuery mCtrl = new CtrlHouseholdQueryImp(this);
    private TaxplayerAdapter taxplayerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_collect_activity_household_query);
        initTitle();
        initView();
    }

    private void initTitle() {
        onShowCenterTitle(R.string.module_collect_title_household_query);
        onShowTitleButton(R.drawable.back_white, TitleDirect.LEFT, TitleType.IMG, "MENU_CLOSE");
    }

    private void initView() {
        tv_search = (TextView) findViewById(R.id.tv_search);
        tv_search.setOnClickListener(this);
        searchView = (SearchView) findViewById(R.id.searchView);
        ll_hide_history = findViewById(R.id.ll_hide_history);
        ll_hide_history.setOnClickListener(this);
        ll_search_history = findViewById(R.id.ll_search_history);
        tv_clear_history = (TextView) findViewById(R.id.tv_clear_history);
        tv_clear_history.setOnClickListener(this);
        scroll_search_history = (ScrollHeightView) findViewById(R.id.scroll_search_history);
        ftg_search_history = (ViewGroup) findViewById(R.id.ftg_search_history);

        swipeToLoadLayout = (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
        swipe_target = (ListView) findViewById(R.id.swipe_target);

        // Caps the history scroll area at half the display height, so a 1920px-tall display gives
        // a 960px limit.
        scroll_search_history.setMaxheight((int) (getWindowManager().getDefaultDisplay().getHeight() * 0.5));
        searchView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus in the field shows history, and losing focus shows the result
                // list.
                setHistoryVisibility(hasFocus);
            }
        });
        searchView.setSearchViewListener(new SearchView.SearchViewListener() {
            @Override
            public void onSearch(String key) {
                // Rebuilds the history panel from the current input, so the shown entries are
                // filtered by what has been typed.
                setHistoryVisibility(true);
            }
        });

        searchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a search; returning false lets other
                // actions keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    startSearch();
                    return true;
                }
                return false;
            }
        });

        // The screen opens with history shown and the result list hidden.
        setHistoryVisibility(true);

        // The adapter starts with no data; results arrive later through postTaxplayer.
        taxplayerAdapter = new TaxplayerAdapter(this, null).setOnClickDataListener(new TaxplayerAdapter.OnClickDataListener() {
            @Override
            public void onClickData(TaxplayerBean taxplayer) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("KEY_TAXPLAYER", taxplayer);
                // The chosen record is passed to the details screen under the key "KEY_TAXPLAYER".
                openActivity(AcSwitchBean.obtain().addActivity(HouseholdDetailsActivity.class).addBundle(bundle));
            }
        });
        swipe_target.setAdapter(taxplayerAdapter);
        swipeToLoadLayout.setSwipeStyle(0);

        View footerView = LayoutInflater.from(this).inflate(R.layout.module_collect_layout_twitter_footer, swipeToLoadLayout, false);
        swipeToLoadLayout.setLoadMoreFooterView(footerView);
        swipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Pulling up asks for the next page; before any successful search, the controller
                // only stops the footer.
                mCtrl.requestHousehold();
            }
        });
    }

    @Override
    public void onMenuClick(String menuId) {
        super.onMenuClick(menuId);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.ll_hide_history) {
            setHistoryVisibility(false);
        } else if (id == R.id.tv_search) {
            startSearch();
        } else if (id == R.id.tv_clear_history) {
            mCtrl.clearHistory();
            // Re-showing history after a clear rebuilds the panel from the now-empty list, which
            // also hides the clear button.
            setHistoryVisibility(true);
        }
    }

    private void startSearch() {
        // Empties the shown results at once; if the input is blank the controller does nothing, so
        // the list stays empty.
        taxplayerAdapter.setDataFresh(null);
        setHistoryVisibility(false);
        mCtrl.requestHousehold(searchView.getInputText());
    }

    @Override
    public void setSearchEnable(boolean enable) {
        tv_search.setEnabled(enable);
    }

    @Override
    public void postTaxplayer(List<TaxplayerBean> taxplayers) {
        taxplayerAdapter.setDataFresh(taxplayers);
    }

    private void setHistoryVisibility(boolean visibility) {
        // Showing history hides the list and the reverse.
        ll_search_history.setVisibility(visibility ? View.VISIBLE : View.GONE);
        swipe_target.setVisibility(!visibility ? View.VISIBLE : View.GONE);
        if (visibility) {
            // The history panel is rebuilt from the filtered entries; hiding it instead drops
            // focus from the search field.
            setHistorys(mCtrl.getDisplayHistory(searchView.getInputText()));
        } else searchView.clearFocus();
    }

    private void setHistorys(List<HistoryBean> historys) {
        // Old entries are removed first, because the panel is rebuilt from scratch on every call.
        ftg_search_history.removeAllViews();
        // The clear button appears only when there is at least one entry to clear.
        if (ListUtil.isEmpty(historys)) tv_clear_history.setVisibility(View.GONE);
        else {
            tv_clear_history.setVisibility(View.VISIBLE);
            for (final HistoryBean history : historys) {
                View view = LayoutInflater.from(this).inflate(R.layout.module_collect_item_search_history, ftg_search_history, false);
                TextView tv_search_history = (TextView) view.findViewById(R.id.tv_search_history);
                tv_search_history.setText(history.getHistory());
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Puts the entry's text in the field and searches directly, without
                        // startSearch, so the adapter keeps its old rows until the controller
                        // posts new results.
                        searchView.setInputText(history.getHistory());
                        setHistoryVisibility(false);
                        mCtrl.requestHousehold(searchView.getInputText());
                    }
                });
                ftg_search_history.addView(view);
            }
        }
    }

    @Override
    public void setLoadingMore(boolean refreshing) {
        // The controller calls this with false when a response arrives, stopping the footer's
        // loading state.
        swipeToLoadLayout.setLoadingMore(refreshing);
    }

}
