package com.sytalix.ec.test;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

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
    private final Map<String, StubServer.Handler> replaced = new HashMap<String, StubServer.Handler>();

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

    /**
     * The stand-in's own handler of path, for a test that puts another in its place with
     * {@code server.on(path, ...)} (to record what the app sends, or to change one reply); the
     * stand-in's own is put back after the test.
     */
    protected StubServer.Handler route(String path) {
        Map<String, StubServer.Handler> routes = ReflectionHelpers.getField(server, "routes");
        replaced.putIfAbsent(path, routes.get(path));
        return replaced.get(path);
    }

    @After
    public void putRoutesBack() {
        for (Map.Entry<String, StubServer.Handler> e : replaced.entrySet()) {
            server.on(e.getKey(), e.getValue());
        }
    }
}
