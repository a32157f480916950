package com.sytalix.ec.test;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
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

    /** Puts a slow network before the stand-in's own handler of path: its replies come half a second late. */
    protected void slow(String path) {
        StubServer.Handler real = route(path);
        server.on(path, r -> {
            Thread.sleep(500);
            return real.handle(r);
        });
    }

    /**
     * An album app (outside the app) whose picks give no file: content://album/empty has no row,
     * content://album/nopath has no DATA column. Returns the cursors it handed out.
     */
    protected static List<MatrixCursor> albumWithoutFiles() {
        final List<MatrixCursor> given = new ArrayList<MatrixCursor>();
        ShadowContentResolver.registerProviderInternal("album", new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                boolean empty = uri.getLastPathSegment().equals("empty");
                MatrixCursor c = new MatrixCursor(empty ? new String[]{MediaStore.Images.Media.DATA} : new String[]{"_id"});
                if (!empty) {
                    c.addRow(new Object[]{7});
                }
                given.add(c);
                return c;
            }
            public String getType(Uri uri) { return null; }
            public Uri insert(Uri uri, ContentValues values) { return null; }
            public int delete(Uri uri, String selection, String[] args) { return 0; }
            public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
        });
        return given;
    }

    @After
    public void putRoutesBack() {
        for (Map.Entry<String, StubServer.Handler> e : replaced.entrySet()) {
            server.on(e.getKey(), e.getValue());
        }
    }
}
