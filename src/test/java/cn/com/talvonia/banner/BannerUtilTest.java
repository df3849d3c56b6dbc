/*
 * Robolectric tests of the banner carousel. The first test serves a fixed banner response from a
 * loopback HTTP server and registers a container for banner "top". It then sends an update request
 * and polls the main looper until a BannerView appears. Finally it checks the number of dots, and
 * that clicking the first page hands the lowest-order item to the BannerEvent listener. The second
 * test builds a view from a bean with no image list and expects no dots. tearDown clears the
 * shared click listener and stops the server if one was started.
 */
package cn.com.talvonia.banner;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.com.talvonia.banner.bean.BannerLayoutBean;
import cn.com.talvonia.banner.bean.BannerLayoutContentBean;
import cn.com.talvonia.banner.define.IBannerClickListener;

import com.app.baseframework.base.BaseApplication;
import com.app.baseframework.net.NetRequest;
import com.app.baseframework.net.RequestMethod;
import com.app.baseframework.util.JsonUtil;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetSocketAddress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The carousel built from a BannerRequestBean served on loopback: one dot per image, clicks reach BannerEvent. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class BannerUtilTest {

    /**
     * Three images with order values 2, 1 and 3, so sorting by order gives B, A, C. The bannerID
     * "top" matches the ID registered with setBannerView below.
     */
    private static final String RESPONSE = "{\"tag\":\"home\",\"timestamp\":\"1\",\"dataList\":[{\"bannerID\":\"top\","
            + "\"imageShowTime\":3,\"bannerData\":[{\"imageURL\":\"a.png\",\"title\":\"A\",\"order\":2},"
            + "{\"imageURL\":\"b.png\",\"title\":\"B\",\"order\":1},{\"imageURL\":\"c.png\",\"title\":\"C\",\"order\":3}]}]}";

    private HttpServer server;

    @After
    public void tearDown() {
        // BannerEvent is a singleton, so without this reset the test listener would stay
        // registered for later tests.
        BannerEvent.getInstance().setBannerClickListener(null);
        if (server != null) server.stop(0);
    }

    @Test
    public void carouselFromRequestShowsDotsAndRoutesClicks() throws Exception {
        // Port 0 lets the operating system choose a free port; it is read back through getAddress
        // when the request URL is built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/banner", exchange -> {
            byte[] body = RESPONSE.getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();

        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        BannerUtil.setBannerView(activity, "top", container);
        NetRequest request = NetRequest.obtain();
        request.setBaseUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/banner");
        request.setRequestMethod(RequestMethod.Get);
        request.setClazz(null);
        BannerUtil.checkViewUpdate(activity, request);
        // Waits up to 100 rounds of 50 ms, about 5 seconds, draining the main looper each round,
        // until a BannerView is the container's first child. The final assertTrue reports a
        // timeout.
        for (int i = 0; i < 100 && !(container.getChildAt(0) instanceof BannerView); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(container.getChildAt(0) instanceof BannerView);

        ViewGroup dots = container.findViewById(R.id.linear_banner_point);
        // One dot per image in RESPONSE, which has three.
        assertEquals(3, dots.getChildCount());
        final BannerLayoutContentBean[] clicked = new BannerLayoutContentBean[1];
        BannerEvent.getInstance().setBannerClickListener(new IBannerClickListener() {
            @Override
            public boolean onClick(View view, BannerLayoutContentBean layoutContentBean) {
                clicked[0] = layoutContentBean;
                return true;
            }
        });
        // instantiateItem(pager, 0) creates page 0's view directly, so its click handler can be
        // fired without any scrolling or layout pass.
        ViewPager pager = container.findViewById(R.id.vp_banner_ad);
        ((View) pager.getAdapter().instantiateItem(pager, 0)).performClick();
        // sorted by order, so the first page is "B"
        assertEquals("B", clicked[0].getTitle());
        // bannerID appears only on the parent entry in RESPONSE and not inside bannerData, so this
        // checks that it is copied onto the clicked item.
        assertEquals("top", clicked[0].getBannerID());
    }

    @Test
    public void bannerWithoutImagesBuildsAnEmptyCarousel() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The JSON has no bannerData field at all, so this covers a missing list rather than an
        // empty one.
        BannerLayoutBean bean = JsonUtil.getClazzByGson("{\"bannerID\":\"top\",\"imageShowTime\":3}", BannerLayoutBean.class);
        View view = BannerUtil.getViewByData(activity, bean);
        ViewGroup dots = view.findViewById(R.id.linear_banner_point);
        // Zero images give zero dots, and building the view must not fail.
        assertEquals(0, dots.getChildCount());
    }
}
