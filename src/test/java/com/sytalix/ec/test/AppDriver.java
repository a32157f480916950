package com.sytalix.ec.test;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app under Robolectric like a user on a device: a stack of activities that follows the
 * intents the app starts, taps/types/back on views by id name, and waits for the app's network
 * calls (loopj/OkHttp threads) while running the paused main looper.
 */
public class AppDriver {

    private static final long TICK = 20;
    /** simulated ms a step runs on after the server went quiet (delayed posts of the step run in it) */
    private static final long HORIZON = 1500;

    private final StubServer server;
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Frame> stack = new ArrayList<Frame>();
    private int toastsSeen;

    private static final class Frame {
        ActivityController<? extends Activity> controller;
        Activity starter;
        Intent request;
        int requestCode;
        boolean resumed;
    }

    public AppDriver(StubServer server) {
        this.server = server;
        HostShadows.sandboxFlagOff();
        freshProcess();
        pointAt(server.baseUrl());
    }

    /**
     * Static state the app keeps across Robolectric's per-test applications, as a new process has it:
     * SharedPreferenceUtil's preferences of this application, UserBean's fields empty. The loopj
     * clients' pools give each request its own context ({@link OwnContexts}).
     */
    private void freshProcess() {
        try {
            Class<?> spu = Class.forName("com.sytalix.ec.tool.SharedPreferenceUtil");
            Field f = spu.getDeclaredField("preferences");
            f.setAccessible(true);
            f.set(null, app.getSharedPreferences((String) spu.getField("SP_NAME").get(null), Context.MODE_PRIVATE));
            for (Field u : Class.forName("com.sytalix.ec.bean.UserBean").getDeclaredFields()) {
                if (Modifier.isStatic(u.getModifiers()) && !Modifier.isFinal(u.getModifiers())) {
                    if (u.getType() == String.class || u.getType() == boolean.class) {
                        u.set(null, u.getType() == String.class ? "" : (Object) false);
                    }
                }
            }
            Field hs = com.app.hs.util.httputil.inter.MyHttp.class.getDeclaredField("client");
            hs.setAccessible(true);
            for (AsyncHttpClient c : new AsyncHttpClient[] {com.sytalix.ec.http.MyHttp.getClient(), (AsyncHttpClient) hs.get(null)}) {
                if (!(c.getThreadPool() instanceof OwnContexts)) {
                    c.setThreadPool(new OwnContexts());
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * loopj's pool (cached threads), each request with its own HttpContext over its client's: the
     * client hands one HttpContext to all its requests, so two at once may swap connections (the
     * library's "Adapter is detached", which the app shows as 无网络连接).
     */
    private static final class OwnContexts extends ThreadPoolExecutor {
        OwnContexts() {
            super(0, Integer.MAX_VALUE, 60, TimeUnit.SECONDS, new SynchronousQueue<Runnable>());
        }

        @Override
        public Future<?> submit(Runnable request) {
            try {
                Field f = AsyncHttpRequest.class.getDeclaredField("context");
                f.setAccessible(true);
                f.set(request, new BasicHttpContext((HttpContext) f.get(request)));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            return super.submit(request);
        }
    }

    /** Points every base address at the stand-in, as IPSettingActivity's custom address and CommonServers' setting do. */
    public void pointAt(String base) {
        app.getSharedPreferences("config_hssn", Context.MODE_PRIVATE).edit().putString("ip_address", base)
                .putString("loan_server", base).commit();
        com.sytalix.ec.app.G.address = base;
        com.sytalix.ec.app.G.address_bb_z = base;
        com.sytalix.ec.app.G.update_version_url = base + "/api/release/releaseRecord/userCheckUpdate";
        com.app.hs.util.PreferencesUtil.writePreference(app, "SERVER_IP", "127.0.0.1");
        com.app.hs.util.PreferencesUtil.writePreference(app, "SERVER_PORT", base.substring(base.lastIndexOf(':') + 1));
        com.app.hs.util.PreferencesUtil.writePreference(app, "SERVER_ADDRESS", base);
    }

    // ---- starting and following activities ----

    /** Launches the app as the launcher does and lets it settle. */
    public Activity launchApp() {
        wifiConnected();
        try {
            return launch(Class.forName("com.sytalix.ec.WelcomeActivity").asSubclass(Activity.class), null);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The network state, Wi-Fi and connected, that a device hands each receiver registering for it (a sticky broadcast). */
    private void wifiConnected() {
        android.net.NetworkInfo wifi = org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
                android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED);
        shadowOf(app.getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(wifi);
        app.sendStickyBroadcast(new Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra(android.net.ConnectivityManager.EXTRA_NETWORK_INFO, wifi));
    }

    /**
     * Closes every activity and starts the app again as a new process would, its saved settings kept;
     * G.address starts at a dead local address, so the app must bring back the address it saved.
     */
    public Activity restartApp() {
        while (!stack.isEmpty()) {
            close(stack.remove(stack.size() - 1));
        }
        freshProcess();
        com.sytalix.ec.app.G.address = "http://127.0.0.1:9";
        return launchApp();
    }

    /** Starts one activity with the intent the app would send, on top of what shows, and lets it settle. */
    public Activity launch(Class<? extends Activity> cls, Intent intent) {
        Intent i = intent == null ? new Intent(app, cls) : intent.setClass(app, cls);
        open(i, -1);
        settle();
        return current();
    }

    /** The top activity (a host such as MainActivity, not its tab). */
    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller.get();
    }

    /** What the user sees: the top activity, or the tab activity inside it. */
    public Activity current() {
        Activity a = top();
        if (a instanceof ActivityGroup) {
            Activity child = ((ActivityGroup) a).getLocalActivityManager().getCurrentActivity();
            return child != null ? child : a;
        }
        return a;
    }

    /** "MainActivity > HomeB2BActivity", or "(app closed)". */
    public String where() {
        Activity t = top();
        if (t == null) {
            return "(app closed)";
        }
        Activity c = current();
        return c == t ? t.getClass().getSimpleName() : t.getClass().getSimpleName() + " > " + c.getClass().getSimpleName();
    }

    private void open(Intent intent, int requestCode) {
        ComponentName cn = intent.getComponent();
        if (cn == null) {
            ResolveInfo ri = app.getPackageManager().resolveActivity(intent, 0);
            if (ri == null || !app.getPackageName().equals(ri.activityInfo.packageName)) {
                System.out.println("(leaves the app: " + intent + ")");
                return;
            }
            cn = new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name);
        }
        Class<? extends Activity> cls;
        try {
            cls = Class.forName(cn.getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("no activity " + cn.getClassName(), e);
        }
        int mode;
        try {
            mode = app.getPackageManager().getActivityInfo(cn, 0).launchMode;
        } catch (PackageManager.NameNotFoundException e) {
            mode = ActivityInfo.LAUNCH_MULTIPLE;
        }
        boolean singleTop = mode == ActivityInfo.LAUNCH_SINGLE_TOP || (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0;
        boolean clearTop = mode == ActivityInfo.LAUNCH_SINGLE_TASK || (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0;
        int i = stack.size() - 1;
        while (i >= 0 && stack.get(i).controller.get().getClass() != cls) {
            i--;
        }
        if (i >= 0 && (clearTop || (singleTop && i == stack.size() - 1))) {
            boolean reuse = mode == ActivityInfo.LAUNCH_SINGLE_TASK || singleTop;
            while (stack.size() > (reuse ? i + 1 : i)) {
                stack.get(stack.size() - 1).controller.get().finish();
                close(stack.remove(stack.size() - 1));
            }
            if (reuse) {
                Frame t = stack.get(i);
                t.controller.newIntent(intent);
                if (!t.resumed) {
                    t.controller.restart().resume();
                    t.resumed = true;
                }
                return;
            }
        }
        Frame f = new Frame();
        f.starter = top();
        f.request = intent;
        f.requestCode = requestCode;
        Frame below = stack.isEmpty() || !stack.get(stack.size() - 1).resumed ? null : stack.get(stack.size() - 1);
        if (below != null) {
            below.controller.pause();
            below.resumed = false;
        }
        f.controller = Robolectric.buildActivity(cls, intent).create();
        stack.add(f);
        if (!f.controller.get().isFinishing()) {
            f.controller.start().postCreate(null).resume().visible();
            f.resumed = true;
        }
        if (below != null) {
            below.controller.stop();
        }
    }

    private static void close(Frame f) {
        if (f.resumed) {
            f.controller.pause();
            f.controller.stop();
        }
        f.controller.destroy();
    }

    /** Opens what the app started, drops what it finished (handing back results), resumes the new top. */
    private void follow() {
        if (stack.isEmpty()) {
            return;
        }
        ShadowActivity sa = shadowOf(top());
        for (ShadowActivity.IntentForResult next; (next = sa.getNextStartedActivityForResult()) != null; ) {
            open(next.intent, next.requestCode);
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            Frame f = stack.get(i);
            Activity a = f.controller.get();
            if (!a.isFinishing() && !a.isDestroyed()) {
                continue;
            }
            boolean wasTop = i == stack.size() - 1;
            stack.remove(i);
            if (f.resumed) {
                f.controller.pause();
            }
            if (f.requestCode >= 0 && frameOf(f.starter) != null) {
                shadowOf(f.starter).receiveResult(f.request, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
            }
            if (wasTop && !stack.isEmpty() && !stack.get(stack.size() - 1).resumed) {
                Frame t = stack.get(stack.size() - 1);
                t.controller.restart().resume();
                t.resumed = true;
            }
            if (f.resumed) {
                f.controller.stop();
            }
            if (!a.isDestroyed()) {
                f.controller.destroy();
            }
        }
    }

    private Frame frameOf(Activity a) {
        for (Frame f : stack) {
            if (f.controller.get() == a) {
                return f;
            }
        }
        return null;
    }

    // ---- time ----

    /** Runs the main looper's tasks due within ms of simulated time, follows intents, sleeps a tick of real time. */
    private void tick(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        follow();
        try {
            Thread.sleep(TICK);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** While the server is quiet, simulated time runs ahead in steps of up to 200 ms. */
    private void tick() {
        tick(server.quietFor(100) ? 200 : TICK);
    }

    /**
     * Runs until the server has been quiet for 300 ms and HORIZON ms of simulated time have passed
     * since (so delayed posts such as WelcomeActivity's 1 s hand-over run); 20 s at most.
     */
    public void settle() {
        long start = System.currentTimeMillis();
        long quietFrom = SystemClock.uptimeMillis();
        while (System.currentTimeMillis() < start + 20000) {
            if (!server.quietFor(100)) {
                tick(TICK);
                quietFrom = SystemClock.uptimeMillis();
                continue;
            }
            long left = quietFrom + HORIZON - SystemClock.uptimeMillis();
            if (left <= 0 && server.quietFor(300) && System.currentTimeMillis() - start >= 200) {
                return;
            }
            tick(Math.max(TICK, Math.min(left, 200)));
        }
    }

    /** Lets ms of real time pass, simulated time keeping pace, then settles. */
    public void pass(long ms) {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            tick(TICK);
        }
        settle();
    }

    /** Ticks until the condition holds; false after timeoutMs. */
    public boolean waitFor(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            tick();
        }
        return true;
    }

    /** Waits (10 s at most) until the activity the user sees has this simple class name; returns it. */
    public Activity waitForScreen(String simpleName) {
        if (!waitFor(() -> current() != null && current().getClass().getSimpleName().equals(simpleName), 10000)) {
            throw new AssertionError("expected " + simpleName + ", showing " + where() + "\n" + texts());
        }
        return current();
    }

    // ---- user actions ----

    /** Taps the shown view with this id name (in the top dialog if one shows), then settles. */
    public void tap(String idName) {
        find(idName).performClick();
        settle();
    }

    /** Types text into the shown EditText with this id name (replacing its text). */
    public void type(String idName, String text) {
        View v = find(idName);
        v.requestFocus();
        ((EditText) v).setText(text);
        settle();
    }

    /** The back key, to the activity the user sees. */
    public void back() {
        Activity a = current();
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        if (!a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))) {
            a.onBackPressed();
        }
        settle();
    }

    /** From the login screen: logs in as the seed's first dealer (role 2) through LoginActivity's views. */
    public Activity loginAsDealer() {
        waitForScreen("LoginActivity");
        JsonObject dealer = null;
        for (JsonElement u : server.list("users")) {
            if ("2".equals(StubServer.str(u.getAsJsonObject().getAsJsonObject("info"), "role"))) {
                dealer = u.getAsJsonObject();
                break;
            }
        }
        type("user_ed", StubServer.str(dealer, "username"));
        type("password_ed", StubServer.str(dealer, "password"));
        tap("bn");
        return waitForScreen("HomeB2BActivity");
    }

    /** The shown view with this id name ("android:button1" for the framework's): in the latest showing dialog first, then in the top activity. */
    public View find(String idName) {
        int colon = idName.indexOf(':');
        int id = app.getResources().getIdentifier(idName.substring(colon + 1), "id",
                colon < 0 ? app.getPackageName() : idName.substring(0, colon));
        if (id == 0) {
            throw new AssertionError("no id " + idName);
        }
        String why = null;
        for (View root : roots()) {
            List<View> hits = new ArrayList<View>();
            find(root, id, hits);
            for (View v : hits) {
                if (outOfReach(v) == null) {
                    return v;
                }
                why = why == null ? outOfReach(v) : why;
            }
        }
        throw new AssertionError((why == null ? "no shown view " + idName : idName + " out of reach: " + why) + " on " + where() + "\n" + texts());
    }

    private static void find(View v, int id, List<View> hits) {
        if (!v.isShown()) {
            return;
        }
        if (v.getId() == id) {
            hits.add(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            find(((ViewGroup) v).getChildAt(i), id, hits);
        }
    }

    /**
     * null when a user can reach the shown view: it has a width and a height and lies inside each parent, save
     * one that scrolls (a scroll view, a list, a RecyclerView, a pager), which a user scrolls to it; else why not.
     */
    public static String outOfReach(View v) {
        if (v.getWidth() == 0 || v.getHeight() == 0) {
            return "no width or height";
        }
        Rect r = new Rect(0, 0, v.getWidth(), v.getHeight());
        for (View c = v; c.getParent() instanceof View; c = (View) c.getParent()) {
            View p = (View) c.getParent();
            r.offset(c.getLeft() - p.getScrollX(), c.getTop() - p.getScrollY());
            if (p instanceof ScrollView || p instanceof HorizontalScrollView || p instanceof AdapterView
                    || p.getClass().getSimpleName().matches(".*(ScrollView|RecyclerView|ViewPager).*")) {
                r.set(0, 0, Math.max(1, Math.min(r.width(), p.getWidth())), Math.max(1, Math.min(r.height(), p.getHeight())));
            } else if (!r.intersect(0, 0, p.getWidth(), p.getHeight())) {
                return "outside its " + p.getClass().getSimpleName();
            }
        }
        return null;
    }

    /** A dialog of the top activity or of the tab it shows (not one left showing under another screen). */
    private boolean ownedByShownScreen(Dialog d) {
        Context c = d.getContext();
        while (c instanceof android.content.ContextWrapper && !(c instanceof Activity)) {
            c = ((android.content.ContextWrapper) c).getBaseContext();
        }
        return !(c instanceof Activity) || c == top() || c == current();
    }

    /** Showing dialogs' windows (of the shown screen), newest first, then the top activity's window. */
    public List<View> roots() {
        List<View> roots = new ArrayList<View>();
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing() && ownedByShownScreen(dialogs.get(i))) {
                roots.add(dialogs.get(i).getWindow().getDecorView());
            }
        }
        if (top() != null) {
            roots.add(top().getWindow().getDecorView());
        }
        return roots;
    }

    // ---- what shows ----

    /** The texts a user can see or scroll to: "#id text" for views with an id (clickable ones even without text), dialogs first; a toast shown since the last call. */
    public String texts() {
        StringBuilder sb = new StringBuilder();
        for (View root : roots()) {
            texts(root, sb);
            sb.append("  --\n");
        }
        if (ShadowToast.shownToastCount() > toastsSeen) {
            toastsSeen = ShadowToast.shownToastCount();
            sb.append("  toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        }
        return sb.toString();
    }

    private void texts(View v, StringBuilder sb) {
        if (!v.isShown() || outOfReach(v) != null) {
            return;
        }
        String name = null;
        if (v.getId() > 0) {
            try {
                String pkg = app.getResources().getResourcePackageName(v.getId());
                name = (pkg.equals(app.getPackageName()) ? "" : pkg + ":") + app.getResources().getResourceEntryName(v.getId());
            } catch (RuntimeException e) {
                name = null;
            }
        }
        CharSequence t = v instanceof TextView ? ((TextView) v).getText() : null;
        if (v instanceof EditText && (t == null || t.length() == 0)) {
            CharSequence hint = ((EditText) v).getHint();
            t = "(" + (hint == null ? "" : hint) + ")";
        }
        boolean hasText = t != null && t.length() > 0;
        if (hasText || (name != null && v.isClickable())) {
            sb.append("  ").append(name == null ? "" : "#" + name + " ").append(hasText ? t.toString().replace('\n', ' ') : "[" + v.getClass().getSimpleName() + "]").append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }
}
