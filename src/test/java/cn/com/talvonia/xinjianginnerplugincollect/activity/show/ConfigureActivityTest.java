/*
 * Chooses a custom server on the configuration screen and checks three things: the global base
 * address is updated, the pending-sign list loads from that server, and the choice is preselected
 * when the screen opens again. The app is first set up with an address where nothing answers, so
 * the list can fill only if the new address takes effect.
 */
package cn.com.talvonia.xinjianginnerplugincollect.activity.show;

import static cn.com.talvonia.xinjianginnerplugincollect.CollectTestSupport.shownTasks;
import static cn.com.talvonia.xinjianginnerplugincollect.CollectTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.RadioButton;

import cn.com.talvonia.xinjianginnerplugincollect.CollectTestSupport;
import cn.com.talvonia.xinjianginnerplugincollect.R;
import cn.com.talvonia.xinjianginnerplugincollect.activity.task.pendingsign.imps.PendingSignActivity;
import cn.com.talvonia.xinjianginnerplugincollect.common.base.ConstantValue;
import cn.com.talvonia.xinjianginnerplugincollect.common.init.CollectInitBean;
import cn.com.talvonia.xinjianginnerplugincollect.common.init.CollectInitManager;

import com.app.baseframework.base.BaseApplication;

import java.net.URI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class ConfigureActivityTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = CollectTestSupport.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aChosenServerIsUsedAndOfferedAgain() {
        // started with an address where nothing answers
        CollectInitManager.INSTANCE.init(new CollectInitBean("http://127.0.0.1:1", ""));
        // The port comes from the stub's own base URL, so the test works with any port the server
        // binds.
        String port = String.valueOf(URI.create(server.baseUrl()).getPort());

        ConfigureActivity configure = Robolectric.buildActivity(ConfigureActivity.class).setup().get();
        // With no saved choice, the preset option is checked.
        assertTrue(((RadioButton) configure.findViewById(R.id.rb_pre)).isChecked());
        configure.findViewById(R.id.rb_custom).performClick();
        ((EditText) configure.findViewById(R.id.et_ip)).setText("127.0.0.1");
        configure.findViewById(R.id.btn_ok).performClick();
        // An empty port is refused with this toast text, and the screen stays open.
        assertEquals("请填写端口号", ShadowToast.getTextOfLatestToast());
        assertFalse(configure.isFinishing());
        ((EditText) configure.findViewById(R.id.et_port)).setText(port);
        configure.findViewById(R.id.btn_ok).performClick();
        assertTrue(configure.isFinishing());
        // The base address the screen builds from host and port must equal the stub's base URL
        // exactly as a string.
        assertEquals(server.baseUrl(), ConstantValue.PUBLIC_NET_BASE_ADDRESS);

        ActivityController<PendingSignActivity> list = Robolectric.buildActivity(PendingSignActivity.class).setup();
        // Only the stub serves these three pending tasks, so this wait succeeds only if the chosen
        // address is used.
        waitFor("the pending tasks from the chosen server", () -> shownTasks(list.get(), 0).size() == 3);
        // The list is destroyed here, because it is not held in a field that any tearDown
        // destroys.
        list.pause().stop().destroy();

        ConfigureActivity again = Robolectric.buildActivity(ConfigureActivity.class).setup().get();
        // The reopened screen restores the custom option and the saved port.
        assertTrue(((RadioButton) again.findViewById(R.id.rb_custom)).isChecked());
        assertEquals(port, ((EditText) again.findViewById(R.id.et_port)).getText().toString());
    }
}
