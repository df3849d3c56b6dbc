package com.cn.talvonia.taxtemplatebase.common.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.com.talvonia.dynamiclayout.DynamicEvent;
import cn.com.talvonia.dynamiclayout.bean.DynamicLayoutContentBean;

import com.app.baseframework.util.PreferencesUtil;
import com.cn.talvonia.taxtemplatebase.activity.SecondDynamicLayoutActivity;
import com.cn.talvonia.taxtemplatebase.dynamic.DynamicAfterClickManager;
import com.cn.talvonia.taxtemplatebase.dynamic.DynamicBeforeClickManager;
import com.cn.talvonia.taxtemplatebase.dynamic.DynamicMappingManager;
import com.cn.talvonia.taxtemplatebase.dynamic.interceptor.mapping.define.IDynamicMappingBeanInterceptor;
import com.cn.talvonia.taxtemplatebase.dynamic.interceptor.mapping.define.IDynamicMappingInterceptor;
import com.cn.talvonia.taxtemplatebase.webview.view.TaxX5WebView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The dynamic layout click listener that AppBaseApplication registers with DynamicEvent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppBaseApplication.class)
public class AppBaseApplicationTest {

    private Activity activity;
    private View view;

    @Before
    public void setUp() {
        // A fully set-up activity gives the view a real context, so started activities can be read
        // back from its shadow.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new View(activity);
        // The stored list holds group g1 with layoutType 1 and numberInRow "4", containing the
        // items second and web; the second-page test expects exactly these group values in its
        // intent extras.
        PreferencesUtil.putString("dynamic_layout_list", "[{\"dataID\":\"g1\",\"layoutType\":1,\"numberInRow\":\"4\","
                + "\"items\":[{\"itemID\":\"second\"},{\"itemID\":\"web\"}]}]");
    }

    /**
     * The name is "name-" plus the ID, so tests can check title extras; for example, item("web",
     * ...) gives "name-web".
     */
    private static DynamicLayoutContentBean item(String id, String path, String extraInfo) {
        DynamicLayoutContentBean bean = new DynamicLayoutContentBean();
        bean.setItemID(id);
        bean.setItemName("name-" + id);
        bean.setPath(path);
        bean.setExtraInfo(extraInfo);
        return bean;
    }

    /**
     * Goes through the listener that DynamicEvent holds, as a real layout click would; true means
     * some rule or interceptor handled the click.
     */
    private boolean click(DynamicLayoutContentBean bean) {
        return DynamicEvent.getInstance().getDynamicClickListener().onClick(view, bean);
    }

    @Test
    public void beforeInterceptorsRunThenTheFirstHandlerEndsTheChain() {
        final List<String> calls = new ArrayList<>();
        // Matches every chain- item and returns true, yet the expected log shows later steps still
        // run after it, so a before interceptor's result does not end the chain.
        DynamicBeforeClickManager.getInstance().addInterceptor(new IDynamicMappingBeanInterceptor(1) {
            @Override
            public boolean fit(DynamicLayoutContentBean bean) {
                return bean.getItemID().startsWith("chain-");
            }

            @Override
            public boolean doAction(Context context, DynamicLayoutContentBean bean) {
                calls.add("before:" + bean.getItemID());
                return true;
            }
        });
        DynamicMappingManager.getInstance().addInterceptor(new IDynamicMappingInterceptor() {
            @Override
            public boolean fit(String uri) {
                return "native://mapped".equals(uri);
            }

            @Override
            public boolean doAction(Context context, DynamicLayoutContentBean bean) {
                calls.add("mapping:" + bean.getItemID());
                return true;
            }
        });
        // Fits only chain-after, which is neither prompted nor mapped, so this interceptor is what
        // handles it.
        DynamicAfterClickManager.getInstance().addInterceptor(new IDynamicMappingBeanInterceptor(1) {
            @Override
            public boolean fit(DynamicLayoutContentBean bean) {
                return "chain-after".equals(bean.getItemID());
            }

            @Override
            public boolean doAction(Context context, DynamicLayoutContentBean bean) {
                calls.add("after:" + bean.getItemID());
                return true;
            }
        });

        // built-in click rule: "prompt" in extraInfo shows a toast
        assertTrue(click(item("chain-prompt", "http://127.0.0.1/p", "{\"prompt\":\"not open yet\"}")));
        assertEquals("not open yet", ShadowToast.getTextOfLatestToast());
        assertTrue(click(item("chain-map", "native://mapped", null)));
        assertTrue(click(item("chain-after", "http://127.0.0.1/a", null)));

        // Each click passes the before interceptor first; chain-prompt then stops at the prompt
        // rule, chain-map at the mapping, and only chain-after reaches the after interceptor.
        assertEquals(java.util.Arrays.asList("before:chain-prompt", "before:chain-map", "mapping:chain-map",
                "before:chain-after", "after:chain-after"), calls);
        // Every click was handled by a rule or interceptor, so none of them opened a screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void unhandledClickOpensTheSecondPageOrTheWebPage() {
        DynamicLayoutContentBean second = item("second", null, null);
        // Second-page data on the item makes the click open SecondDynamicLayoutActivity instead of
        // a web page.
        second.setSecondPageData(Collections.singletonList(item("child", "http://127.0.0.1/c", null)));
        assertTrue(click(second));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SecondDynamicLayoutActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("name-second", intent.getStringExtra("secondGridTitle"));
        // Layout type and numbers per row match the g1 group stored in setUp, which lists second
        // as one of its items.
        assertEquals(1, intent.getIntExtra("secondGridLayoutType", 0));
        assertEquals("4", intent.getStringExtra("secondGridNumberInRow"));
        // The child list is passed on as JSON text, so the child ID appears in quotes.
        assertTrue(intent.getStringExtra("secondGridSecondData").contains("\"child\""));

        // Without second-page data, a non-blank path opens TaxX5WebView with the path as url and
        // the item name as title.
        assertTrue(click(item("web", "http://127.0.0.1/page", null)));
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(TaxX5WebView.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://127.0.0.1/page", intent.getStringExtra("url"));
        assertEquals("name-web", intent.getStringExtra("title"));

        // nothing to open: not handled
        assertFalse(click(item("web", " ", null)));
    }
}
