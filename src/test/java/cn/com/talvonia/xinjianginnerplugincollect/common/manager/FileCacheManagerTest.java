/*
 * Tests FileCacheManager.getFilePath against the StubServer. The first test uploads a photo with
 * NetMethods.doUploadTaskFile to get a wjId, downloads it through FILE_DOWN_URL into the cache
 * directory, and checks that the bytes match the original. Asking again for the same url then
 * answers at once with the first path, with no wait. The second test asks for an unknown id and
 * expects a null path, with nothing recorded in BitmapMappingCtrl for that url.
 */
package cn.com.talvonia.xinjianginnerplugincollect.common.manager;

import static cn.com.talvonia.xinjianginnerplugincollect.CollectTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import cn.com.talvonia.xinjianginnerplugincollect.CollectTestSupport;
import cn.com.talvonia.xinjianginnerplugincollect.activity.task.taskItem.bean.UploadFileBean;
import cn.com.talvonia.xinjianginnerplugincollect.common.base.ConstantValue;
import cn.com.talvonia.xinjianginnerplugincollect.common.net.NetMethods;
import cn.com.talvonia.xinjianginnerplugincollect.common.net.response.UploadPictureResponse;

import com.app.baseframework.base.BaseApplication;
import com.app.baseframework.manager.imgcache.mapping.imp.BitmapMappingCtrl;
import com.app.baseframework.net.NetResponse;
import com.app.baseframework.net.bean.NetException;
import com.app.baseframework.net.define.INetResultListener;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class FileCacheManagerTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = CollectTestSupport.start();
        CollectTestSupport.storeSignedTasks();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void downloadsAnAttachmentOnceAndKeepsIt() throws Exception {
        File photo = CollectTestSupport.writePhoto(new File(ConstantValue.IMAGE_DIRECTORY, "RW0004-XM101-ZL101-7.jpg"));
        // A one-element array lets the anonymous listener hand its result back to the test thread.
        final Object[] uploaded = new Object[1];
        NetMethods.doUploadTaskFile("UPLOAD_TASK_FILE", new UploadFileBean(photo.getPath(), "i"), new INetResultListener() {
            @Override
            public void iResultStart(String tag) {
            }

            @Override
            public void iResultSuccess(NetResponse response, String tag) {
                uploaded[0] = response.getResult();
            }

            @Override
            public void iResultFailure(NetException ex, String tag) {
                // A failure also fills the slot, with its message, so the wait ends; the cast
                // below then fails the test.
                uploaded[0] = ex.getMsgInfo();
            }
        });
        waitFor("the upload", () -> uploaded[0] != null);
        // Only the first entry of succList is used, since a single file was sent.
        String wjId = ((UploadPictureResponse) uploaded[0]).succList[0].wjId;

        // The download url combines the server base, the download path, the wjId and base64=yes.
        String url = ConstantValue.PUBLIC_NET_BASE_ADDRESS + ConstantValue.FILE_DOWN_URL + "?params=" + wjId + "&base64=yes";
        final String[] got = new String[2];
        File target = new File(ConstantValue.FILE_CACHE_DIRECTORY, "attachment.jpg");
        FileCacheManager.getInstance().getFilePath(url, target.getPath(), path -> got[0] = path);
        waitFor("the download", () -> got[0] != null);
        assertEquals(target.getPath(), got[0]);
        // The downloaded file must match the photo byte for byte.
        assertArrayEquals(Files.readAllBytes(photo.toPath()), Files.readAllBytes(target.toPath()));

        // asked again, the kept copy answers at once
        FileCacheManager.getInstance().getFilePath(url, target.getPath() + ".2", path -> got[1] = path);
        assertEquals(target.getPath(), got[1]);
    }

    @Test
    public void aFailedDownloadGivesNoPath() {
        String url = ConstantValue.PUBLIC_NET_BASE_ADDRESS + ConstantValue.FILE_DOWN_URL + "?params=WJ-missing&base64=yes";
        final String[] got = new String[1];
        // A separate flag is needed because null is the answer the test expects, so waiting on the
        // path alone would never end.
        final boolean[] answered = new boolean[1];
        File target = new File(ConstantValue.FILE_CACHE_DIRECTORY, "missing.jpg");
        FileCacheManager.getInstance().getFilePath(url, target.getPath(), path -> {
            got[0] = path;
            answered[0] = true;
        });
        waitFor("the download", () -> answered[0]);
        assertNull(got[0]);
        // The failed url is not recorded, so nothing is kept for it.
        assertFalse(BitmapMappingCtrl.getInstance().isExist(url));
    }
}
