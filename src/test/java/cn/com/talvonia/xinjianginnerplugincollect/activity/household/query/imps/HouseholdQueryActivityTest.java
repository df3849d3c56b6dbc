/*
 * Drives the household query screen against a stub server that each test starts and stops.
 * search() types a key, taps search and waits for the search button to be enabled again; the
 * button stays disabled while a request runs, so that wait marks the end of the request. shown()
 * then reads taxpayer names from the list adapter in adapter order. The first test covers paging
 * and a search history that outlives the activity. The second opens a row's details activity and
 * confirms a call to the stored number.
 */
package cn.com.talvonia.xinjianginnerplugincollect.activity.household.query.imps;

import static cn.com.talvonia.xinjianginnerplugincollect.CollectTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.talvonia.xinjianginnerplugincollect.CollectTestSupport;
import cn.com.talvonia.xinjianginnerplugincollect.R;
import cn.com.talvonia.xinjianginnerplugincollect.activity.household.details.imps.HouseholdDetailsActivity;
import cn.com.talvonia.xinjianginnerplugincollect.common.bean.TaxplayerBean;
import cn.com.talvonia.xinjianginnerplugincollect.common.view.SearchView;

import com.app.baseframework.base.BaseApplication;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class HouseholdQueryActivityTest {
    private StubServer server;
    /**
     * Each test may replace this with a newly built activity, and tearDown destroys whichever one
     * is current at the end.
     */
    private ActivityController<HouseholdQueryActivity> controller;
    private HouseholdQueryActivity activity;

    @Before
    public void setUp() {
        server = CollectTestSupport.start();
        controller = Robolectric.buildActivity(HouseholdQueryActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        // The activity is torn down before the server stops, the reverse of the order used in
        // setUp.
        controller.pause().stop().destroy();
        server.stop();
    }

    private List<String> search(String key) {
        ((SearchView) activity.findViewById(R.id.searchView)).setInputText(key);
        activity.findViewById(R.id.tv_search).performClick();
        final View searchButton = activity.findViewById(R.id.tv_search);
        // Waiting on isEnabled only works because the click has already disabled the button by the
        // time this line runs.
        waitFor("the taxpayers", searchButton::isEnabled);
        return shown();
    }

    private List<String> shown() {
        ListView list = (ListView) activity.findViewById(R.id.swipe_target);
        List<String> names = new ArrayList<>();
        // Before any result arrives the list has no adapter, so the null check yields an empty
        // list rather than an exception.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            // The adapter's items are TaxplayerBean rows, and nsrmc holds the name that the tests
            // compare.
            names.add(((TaxplayerBean) list.getAdapter().getItem(i)).nsrmc);
        }
        return names;
    }

    @Test
    public void searchesTaxpayersPagesOnAndKeepsTheSearches() {
        List<String> found = Arrays.asList("新疆某建材有限公司", "新疆某科技有限公司", "新疆某物流有限公司");
        assertEquals(found, search("新疆"));
        // the next page: nothing more, nothing twice
        ((SwipeToLoadLayout) activity.findViewById(R.id.swipeToLoadLayout)).setLoadingMore(true);
        final View searchButton = activity.findViewById(R.id.tv_search);
        // Checking that the button is disabled proves that the next-page request is running, so
        // the wait below cannot pass before that request ends.
        assertFalse(searchButton.isEnabled());
        waitFor("the next page", searchButton::isEnabled);
        // The list after paging equals the first page exactly. This shows the empty next page
        // appended no rows and repeated none.
        assertEquals(found, shown());

        assertEquals(Arrays.asList("乌鲁木齐某商贸有限公司", "乌鲁木齐某餐饮店"), search("乌鲁木齐"));
        // both searches are offered again, also on a new screen, and one tap runs one again
        controller.pause().stop().destroy();
        // A fresh activity is built here, so the history it shows must come from stored data and
        // not from the old instance.
        controller = Robolectric.buildActivity(HouseholdQueryActivity.class).setup();
        activity = controller.get();
        ViewGroup history = (ViewGroup) activity.findViewById(R.id.ftg_search_history);
        List<String> searches = new ArrayList<>();
        for (int i = 0; i < history.getChildCount(); i++) {
            searches.add(((TextView) history.getChildAt(i).findViewById(R.id.tv_search_history)).getText().toString());
        }
        // Two different keys were searched, so exactly two history entries are expected.
        assertEquals(2, searches.size());
        // The entry is found by its text, so this step does not depend on the order in which the
        // history lists its keys.
        history.getChildAt(searches.indexOf("新疆")).performClick();
        // This click bypasses search(), so the test waits on the row count: three, the same result
        // as the first search.
        waitFor("the taxpayers again", () -> shown().size() == 3);

        activity.findViewById(R.id.tv_clear_history).performClick();
        // Clearing needs no wait, because the child views are gone as soon as the click returns.
        assertEquals(0, history.getChildCount());
    }

    @Test
    public void showsATaxpayersDetailsAndDialsTheirNumbers() {
        search("建材");
        ListView list = (ListView) activity.findViewById(R.id.swipe_target);
        // getView builds the first row from the adapter directly, so the click does not depend on
        // the ListView having laid out its rows.
        list.getAdapter().getView(0, null, list).findViewById(R.id.rl_parent_taxplayer).performClick();
        Intent toDetails = shadowOf(activity).getNextStartedActivity();
        assertEquals(HouseholdDetailsActivity.class.getName(), toDetails.getComponent().getClassName());

        // The details activity is built from the captured intent, so it receives the same extras
        // the query screen sent.
        HouseholdDetailsActivity details = Robolectric.buildActivity(HouseholdDetailsActivity.class, toDetails).setup().get();
        // Idling the main looper runs the posted work before the title and the fields are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("新疆某建材有限公司", ((TextView) details.findViewById(R.id.tv_center_title)).getText().toString());
        // The taxpayer fields are checked on the first page in fragmentList.
        Fragment page = details.fragmentList.get(0);
        assertEquals("91650102MA77000002",
                ((TextView) page.getView().findViewById(R.id.tv_household_taxplayer_id)).getText().toString());

        page.getView().findViewById(R.id.eiv_household_legal_representative_telephone)
                .findViewById(R.id.tv_explain_content).performClick();
        // The dial intent is started only after the positive button of the confirmation dialog is
        // clicked.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_positive).performClick();
        Intent dial = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000004", dial.getData().toString());
    }
}
