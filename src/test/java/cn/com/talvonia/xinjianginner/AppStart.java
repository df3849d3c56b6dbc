package cn.com.talvonia.xinjianginner;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * Starts the app as a device would, against the stand-in server: the Application of the
 * manifest, the launcher activity (the splash), then the screen the splash leads to. Prints the
 * texts shown in its windows and saves a picture of them under the build folder.
 *
 * Run: mvn -B -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppServerTest {

    @Test
    public void start() throws Exception {
        Activity splash = AppHost.launch().get();
        System.out.println("launcher: " + splash.getClass().getName() + "  server: " + server.baseUrl());
        // the splash moves on after 2 s
        Activity next = AppHost.followStarted(30000).get();
        AppHost.settle(1500);
        System.out.println("screen: " + next.getClass().getName());
        for (String text : AppHost.visibleTexts(next)) {
            System.out.println("  " + text);
        }
        File png = AppHost.savePng(next, new File(AppHost.buildDir(), "app-start.png"));
        System.out.println("picture: " + png.getAbsolutePath());
    }
}
