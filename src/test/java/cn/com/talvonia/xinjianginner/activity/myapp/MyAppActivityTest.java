/*
 * Checks that removing an app in My apps edit mode is saved to the stored Home grid and shown on
 * home. Three helpers read the state: names() lists the app names in the laid-out rows, byText()
 * finds a shown TextView by exact text, and storedHome() reads the stored Home grid for the user's
 * current group. The test needs the online config fetched before login, then routes to My apps and
 * removes the first row. It saves, then brings home back through pause and resume.
 */
package cn.com.talvonia.xinjianginner.activity.myapp;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import cn.com.talvonia.dynamiclayout.bean.DynamicLayoutContentBean;
import cn.com.talvonia.xinjianginner.AppHost;
import cn.com.talvonia.xinjianginner.AppServerTest;
import cn.com.talvonia.xinjianginner.R;
import cn.com.talvonia.xinjianginner.common.utils.DynamicTypeUtil;
import cn.com.talvonia.xinjianginner.common.utils.PreferencesDataManager;
import cn.com.talvonia.xinjianginnerlib.common.user.bean.UserCommonBean;
import com.cn.talvonia.taxtemplatebase.common.user.UserManager;
import com.cn.talvonia.taxtemplatebase.smgrouter.SMGRouterBox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** My apps (/more/myapp): an app removed in edit mode and saved is gone from the stored Home grid and from home. */
@RunWith(RobolectricTestRunner.class)
public class MyAppActivityTest extends AppServerTest {

    private static List<String> names(RecyclerView list) {
        List<String> out = new ArrayList<>();
        // Only children currently laid out are read, so rows scrolled off screen are not listed;
        // rows with no name view or an empty name are skipped.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.icon_name_text);
            if (name != null && name.getText().length() > 0) out.add(name.getText().toString());
        }
        return out;
    }

    private static View byText(View root, String text) {
        // Depth-first search in child order that returns the first shown TextView with exactly
        // this text, or null when none matches.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = byText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static List<String> storedHome() {
        UserCommonBean user = (UserCommonBean) UserManager.getInstance().getAccountInfo();
        List<String> out = new ArrayList<>();
        // The key comes from the role tag of the user's current group, and "Home" selects that
        // grid, so the same user and group must be logged in as when the grid was saved.
        for (DynamicLayoutContentBean bean : NineGridDataPreferences.getNineGrid(
                DynamicTypeUtil.Companion.getParserSingleDynamicTags("roleType", user.currentGroupId), "Home").getItems()) {
            out.add(bean.getItemName());
        }
        return out;
    }

    @Test
    public void removedAppIsReadBack() throws Exception {
        AppHost.launch();
        AppHost.followStarted(30000);
        // The online config must be stored before login; the login and My apps both run after this
        // wait.
        assertTrue(AppHost.waitFor(() -> PreferencesDataManager.getInstance().getOnlineConfigs() != null, 30000));
        ActivityController<? extends Activity> home = AppHost.login(server);
        Activity main = home.get();
        assertTrue(AppHost.waitFor(() -> AppHost.visibleTexts(main).contains("任务采集"), 30000));

        assertTrue(SMGRouterBox.Companion.getInstance().onAction(main, "smgdynamic", "smgactivity://app/more/myapp", -1));
        Activity myApp = AppHost.followStarted(30000).get();
        assertEquals(MyAppActivity.class, myApp.getClass());
        AppHost.settle(300);
        RecyclerView drag = myApp.findViewById(R.id.drag_recyclerView);

        myApp.findViewById(R.id.edit_text).performClick();
        AppHost.settle(200);
        List<String> before = names(drag);
        assertTrue(before.toString(), before.contains("任务采集"));
        // The delete button of the first laid-out row; before.get(0) is taken as the app it
        // removes.
        drag.getChildAt(0).findViewById(R.id.add_delete_section_btn).performClick();
        AppHost.settle(200);
        // "完成" is found by its text; if it is not shown, byText returns null and the click throws.
        byText(myApp.getWindow().getDecorView(), "完成").performClick();
        AppHost.settle(200);

        List<String> stored = storedHome();
        // Every remaining app must still be stored, so the save removes exactly the tapped app.
        assertFalse(stored.toString(), stored.contains(before.get(0)));
        assertTrue(stored.toString(), stored.containsAll(before.subList(1, before.size())));

        // back on home, its grid is the saved one
        myApp.finish();
        // Pausing and resuming home lets it reload its grid on resume, which the wait below
        // checks.
        home.pause().resume();
        assertTrue(AppHost.visibleTexts(main).toString(), AppHost.waitFor(() -> !AppHost.visibleTexts(main).contains(before.get(0))
                && AppHost.visibleTexts(main).containsAll(before.subList(1, before.size())), 30000));
    }
}
