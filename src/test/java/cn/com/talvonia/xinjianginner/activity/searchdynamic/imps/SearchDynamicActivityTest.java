/*
 * Drives the dynamic-item search screen through the app, run against the test server. The main
 * screen's search icon opens SearchDynamicActivity. The first test checks the suggestion flow
 * layout, the result list for a typed query, and the history flow layout when the page is opened
 * again. The second test checks that the speech button shows its speaking dialog and leaves the
 * field empty. openSearch keeps the launched screen's controller in the static field opened, so
 * the first test can destroy that screen before reopening search. texts reads only direct TextView
 * children, and both flow layouts are compared with expected lists through it.
 */
package cn.com.talvonia.xinjianginner.activity.searchdynamic.imps;

import android.Manifest;
import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import cn.com.talvonia.xinjianginner.AppHost;
import cn.com.talvonia.xinjianginner.AppServerTest;
import cn.com.talvonia.xinjianginner.R;
import com.renvonia.speechrecognizer.SpeechSayingSimpleDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Searching the dynamic items from the home tab: suggestions, results, history, speech input. */
@RunWith(RobolectricTestRunner.class)
public class SearchDynamicActivityTest extends AppServerTest {

    /**
     * Collects the text of each direct child that is a TextView, in child order. Nested views and
     * children of other types are skipped, so an empty group gives an empty list.
     */
    private static List<String> texts(ViewGroup group) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView) out.add(((TextView) child).getText().toString());
        }
        return out;
    }

    /**
     * Controller of the most recently opened search screen. Each openSearch call overwrites it,
     * and because it is static it holds whatever the last test opened.
     */
    private static org.robolectric.android.controller.ActivityController<? extends Activity> opened;

    /**
     * Clicks the search icon on the given main screen and takes the next started activity, passing
     * 30000 to followStarted. It asserts that activity is SearchDynamicActivity and settles for
     * 300 before returning it.
     */
    private static Activity openSearch(Activity main) throws Exception {
        main.findViewById(R.id.iv_search).performClick();
        opened = AppHost.followStarted(30000);
        Activity search = opened.get();
        assertEquals(SearchDynamicActivity.class, search.getClass());
        AppHost.settle(300);
        return search;
    }

    @Test
    public void searchShowsMatchingItemsAndKeepsTheHistory() throws Exception {
        Activity main = AppHost.login(server).get();
        // Waits until 任务采集 shows on the main screen. The result check below then expects that same
        // item to be left out for the query 税.
        assertTrue(AppHost.waitFor(() -> AppHost.visibleTexts(main).contains("任务采集"), 30000));
        Activity search = openSearch(main);
        // suggestions: the items of layout "50"
        assertEquals(java.util.Arrays.asList("风险应对", "发票查验"), texts(search.findViewById(R.id.id_flowlayout_find)));

        EditText field = search.findViewById(R.id.search_dynamic_ev);
        field.setText("税");
        // Calling onEditorAction with IME_ACTION_SEARCH runs the search the way the keyboard's
        // search key does.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppHost.settle(300);
        RecyclerView results = search.findViewById(R.id.search_dynamic_result_rv);
        assertEquals(View.VISIBLE, results.getVisibility());
        List<String> names = new ArrayList<>();
        // Reads the item text of each row the RecyclerView has attached. getChildCount counts only
        // laid-out rows, so an item outside the visible area would not be in names.
        for (int i = 0; i < results.getChildCount(); i++) {
            names.add(((TextView) results.getChildAt(i).findViewById(R.id.search_dynamic_item_tv)).getText().toString());
        }
        assertTrue(names.toString(), names.contains("税收数据"));
        // The query 税 must filter the list: 税收数据 contains that character and is kept, while 任务采集
        // does not and must be left out.
        assertTrue(names.toString(), !names.contains("任务采集"));

        // the query is kept as history and shown when the search page is opened again
        opened.pause().stop().destroy();
        // The first search screen is destroyed through its controller before the second one opens.
        // The history flow layout must then hold exactly the one query 税, and the history section
        // must be visible.
        Activity again = openSearch(main);
        assertEquals(java.util.Arrays.asList("税"), texts(again.findViewById(R.id.id_flowlayout)));
        assertEquals(View.VISIBLE, again.findViewById(R.id.search_dynamic_history).getVisibility());
    }

    @Test
    public void speechInputStartsTheRecognizer() throws Exception {
        Activity main = AppHost.login(server).get();
        // Grants these permissions before the search screen opens, so the speech click below runs
        // with them already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.INTERNET,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity search = openSearch(main);
        search.findViewById(R.id.search_dynamic_speechrecognizer).performClick();
        // the dialog is shown at once; the stand-in's answer comes through the main looper after it
        ((FragmentActivity) search).getSupportFragmentManager().executePendingTransactions();
        // Looks the dialog up by the tag equal to SpeechSayingSimpleDialog's class name. The
        // pending fragment transactions are executed first so that the add made by the click has
        // been applied.
        Fragment saying = ((FragmentActivity) search).getSupportFragmentManager()
                .findFragmentByTag(SpeechSayingSimpleDialog.class.getName());
        assertNotNull("speaking dialog", saying);
        // the stand-in hears nothing: the session ends, the dialog closes and the field stays empty
        assertTrue(AppHost.waitFor(() -> !saying.isAdded(), 30000));
        // An empty field after the dialog has left shows that no recognised text was written into
        // the search box.
        assertEquals("", ((EditText) search.findViewById(R.id.search_dynamic_ev)).getText().toString());
    }
}
