/*
 * Checks the home tab after login against the test server's data: the day and year cards, the
 * notices and news block, the to-do text and the dynamic grid. It also clicks grid items and the
 * scan icon. The last test copies the server's data folder to a temporary directory and removes
 * the day card of the user's office from home.json. It then starts a second server with the
 * stubserver.data property pointing at that copy, and checks the year card still shows. At the end
 * it writes the shared server's address back into xj.server.
 */
package cn.com.talvonia.xinjianginner.fragment.home.imps;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import cn.com.talvonia.xinjianginner.AppHost;
import cn.com.talvonia.xinjianginner.AppServerTest;
import cn.com.talvonia.xinjianginner.R;
import cn.com.talvonia.xinjianginner.fragment.tabweb.TabWebFragment;
import com.app.baseframework.web.WebNewActivity;
import cn.com.talvonia.xinjianginner.fragment.me.MeFragmentTest;
import cn.com.talvonia.xinjianginnerplugincollect.activity.task.incomplete.imps.IncompleteActivity;
import cn.com.talvonia.xinjianginnerplugincollect.activity.task.mothcomplete.imps.MothCompleteActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import stubserver.StubServer;

/** The home tab: cards, notices, news and to-do from the server, and the dynamic grid. */
@RunWith(RobolectricTestRunner.class)
public class MainFragmentTest extends AppServerTest {

    /**
     * Reads the text of the TextView with the given id; the cast fails if the id names a view of
     * another type.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void dashboardAndGridComeFromTheServer() throws Exception {
        Activity main = AppHost.login(server).get();
        // Waits for both the day card's value and at least one news row, so the assertions below
        // do not run against an empty screen.
        assertTrue("cards and news", AppHost.waitFor(() -> !text(main, R.id.tv_home_card_day_enter).isEmpty()
                && ((ViewGroup) main.findViewById(R.id.news_container)).getChildCount() > 0, 30000));

        // cards of the user's office (jgDm 16501020100)
        assertEquals("1286.42", text(main, R.id.tv_home_card_day_enter));
        assertEquals("当日入库税款(万元)", text(main, R.id.tv_home_card_day_enter_text));
        assertEquals("42.19", text(main, R.id.tv_home_card_year_enter));
        View dayCard = main.findViewById(R.id.ll_home_card_day_enter);
        // The card's tag holds the page address with the #serveraddress# placeholder. Replacing
        // that placeholder with the server's base URL must give the card-drRkSk page.
        assertEquals(server.baseUrl() + "/zgptsq/page/card-drRkSk.html",
                String.valueOf(dayCard.getTag()).replace("#serveraddress#", server.baseUrl()));
        // notices and news: a header, then the rows
        List<String> texts = AppHost.visibleTexts();
        assertTrue(texts.toString(), texts.contains("通知公告"));
        assertTrue(texts.toString(), texts.contains("关于做好年度汇算清缴工作的通知"));
        assertTrue(texts.toString(), texts.contains("政策文件"));
        // the to-do row is filled (the code keeps the row itself hidden)
        assertTrue("to-do", AppHost.waitFor(() -> !text(main, R.id.tv_waittig_content).isEmpty(), 30000));
        // the dynamic grid of the user's role holds the server's items
        assertTrue("grid " + AppHost.visibleTexts(), AppHost.waitFor(() -> AppHost.visibleTexts().contains("任务采集"), 30000));
    }

    @Test
    public void collectingAndCollectedOpenFromTheGridAndClicksAreTraced() throws Exception {
        Activity main = AppHost.login(server).get();
        assertTrue(AppHost.waitFor(() -> AppHost.visibleTexts(main).contains("已归集"), 30000));
        // MeFragmentTest.row finds the grid row by its name. Each click must start its own
        // activity: IncompleteActivity for 归集中 and MothCompleteActivity for 已归集.
        MeFragmentTest.row(main.getWindow().getDecorView(), "归集中").performClick();
        assertEquals(IncompleteActivity.class, AppHost.followStarted(30000).get().getClass());
        MeFragmentTest.row(main.getWindow().getDecorView(), "已归集").performClick();
        assertEquals(MothCompleteActivity.class, AppHost.followStarted(30000).get().getClass());
        // each click is reported to the analytics collector (DynamicTrace)
        assertTrue(AppHost.waitFor(() -> server.analyticsReceived().toString().contains("{\"funcName\":\"已归集\"}"), 30000));
    }

    @Test
    public void scanIconScansAnAddressIntoItsPage_alsoAfterTheHelperTab() throws Exception {
        FragmentActivity main = (FragmentActivity) AppHost.login(server).get();
        // the helper tab's page stays attached, and the main screen hands it every result too
        main.findViewById(R.id.rb_helper).performClick();
        // Waits until the helper tab's fragment, tagged with TabWebFragment's class name plus
        // helper, has at least one child fragment, then switches back to Home.
        assertTrue(AppHost.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag(TabWebFragment.class.getName() + "helper")
                .getChildFragmentManager().getFragments().size() > 0, 30000));
        main.findViewById(R.id.rb_home).performClick();

        main.findViewById(R.id.iv_home_title_scan).performClick();
        AppHost.scan(main, "http://www.etax-gd.gov.cn/qr?id=7");
        Intent web = shadowOf(main).getNextStartedActivity();
        // The scanned web address must open in WebNewActivity, with the same address unchanged in
        // the url extra.
        assertEquals(WebNewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://www.etax-gd.gov.cn/qr?id=7", web.getStringExtra("url"));
    }

    @Test
    public void cardsWithoutTheDayCardStillShowTheOthers() throws Exception {
        // the server's cards of the user's office come without drRkSk
        File from = new File("../stubs/server-data").isDirectory() ? new File("../stubs/server-data") : new File("stubs/server-data");
        // The source folder is taken from ../stubs or stubs, relative to the working directory.
        // Its files are copied one level deep into a fresh temporary directory.
        File data = Files.createTempDirectory("server-data").toFile();
        for (File f : from.listFiles()) {
            Files.copy(f.toPath(), new File(data, f.getName()).toPath());
        }
        File homeFile = new File(data, "home.json");
        JsonObject home = JsonParser.parseString(new String(Files.readAllBytes(homeFile.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        // Only drRkSk is removed from the cards of office 16501020100; that office's other cards
        // stay.
        home.getAsJsonObject("cards").getAsJsonObject("16501020100").remove("drRkSk");
        Files.write(homeFile.toPath(), home.toString().getBytes(StandardCharsets.UTF_8));
        // The property is set before startServer is called, and it is cleared again in the finally
        // block.
        System.setProperty("stubserver.data", data.getPath());
        StubServer noDayCard = AppHost.startServer();
        try {
            Activity main = AppHost.login(noDayCard).get();
            assertTrue("cards", AppHost.waitFor(() -> !text(main, R.id.tv_home_card_year_enter).isEmpty(), 30000));
            AppHost.settle(300);
            assertEquals("42.19", text(main, R.id.tv_home_card_year_enter));
            // The day field is empty while the year field is filled, so one card missing does not
            // blank the others.
            assertEquals("", text(main, R.id.tv_home_card_day_enter));
        } finally {
            // The finally block stops the second server and resets the properties even when an
            // assertion fails. xj.server is set back to the shared server's base URL.
            noDayCard.stop();
            System.clearProperty("stubserver.data");
            System.setProperty("xj.server", server.baseUrl());
        }
    }
}
