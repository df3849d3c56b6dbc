package cn.com.talvonia.xinjianginner;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;

import stubserver.StubServer;

/** A test class of the app against the stand-in server: one server for the class, screens closed after each test. */
public abstract class AppServerTest {

    protected static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = AppHost.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @After
    public void closeScreens() throws Exception {
        AppHost.closeAll();
    }
}
