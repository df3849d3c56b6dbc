/*
 * Points the shared LogManager logger at a log folder under the app's files directory with debug
 * off, logs one debug line and one error line through RLoger, then polls today's file for the
 * error text. Polling instead of reading once lets the write land after the calls have returned.
 */
package com.app.baseframework.log;

import com.app.baseframework.base.BaseApplication;
import com.app.baseframework.util.DateUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The log manager writes error lines to the day's file; debug lines only in debug mode. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class LogManagerTest {

    @Test
    public void errorIsWrittenToDayFileDebugOnlyInDebugMode() throws Exception {
        LogConfig config = new LogConfig();
        config.fileDir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "log").getAbsolutePath();
        LogManager.getLogger().initLogConfig(config);
        LogManager.getLogger().setDebug(false);

        RLoger.debug("NetConnection", "quiet line");
        RLoger.error("boom happened");

        // Builds the name the logger is expected to use: DateUtil's format of today's date plus
        // .log.
        File file = new File(config.fileDir, DateUtil.getDateFormat(new Date()) + ".log");
        String text = "";
        // Up to 100 tries 20 ms apart, about two seconds; a missing file reads as an empty string.
        for (int i = 0; i < 100 && !text.contains("boom happened"); i++) {
            Thread.sleep(20);
            text = file.exists() ? new String(Files.readAllBytes(file.toPath()), "UTF-8") : "";
        }
        assertTrue(text.contains("boom happened"));
        // Checked once the error line is in, since the debug line was logged before it.
        assertFalse(text.contains("quiet line"));
        assertEquals(file.getName(), LogManager.getLogger().getFileList().get(0));
    }
}
