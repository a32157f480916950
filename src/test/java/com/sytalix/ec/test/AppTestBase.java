package com.sytalix.ec.test;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

import stubserver.StubServer;

/**
 * Base of the app's Robolectric tests: the server stand-in runs in-process on a free port for the
 * test class, back at its seed before each test; {@link #app} drives the app pointed at it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {HostShadows.HostedActivity.class, HostShadows.PlainTabActivity.class,
        HostShadows.PlainActivityGroup.class, HostShadows.PlainTabHost.class, HostShadows.PlainTabSpec.class, HostShadows.RealSleep.class})
public abstract class AppTestBase {

    protected static StubServer server;
    protected AppDriver app;

    @BeforeClass
    public static void startServer() throws IOException {
        server = new StubServer();
        server.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void startApp() {
        server.reset();
        ShadowDialog.reset();
        app = new AppDriver(server);
    }
}
