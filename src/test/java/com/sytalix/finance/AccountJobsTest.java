package com.sytalix.finance;

import com.sytalix.finance.activity.LoginActivity;
import com.sytalix.finance.mine.message.MessageActivity;

import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.activity.MainActivity;
import com.sytalix.finance.fragment.MineFragmentCopy;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.tools.PayPasswordTool;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.JsonObject;

import org.junit.Test;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static stubserver.StubServer.str;

/** Logging in, registering, resetting the login password. */
public class AccountJobsTest extends FinanceTestBase {

    @Test
    public void logInOpensTheScreenThatAskedForIt() {
        // The "package" extra names MessageActivity, so after a good login the app should go there
        // instead of its usual screen.
        open(LoginActivity.class, extras("package", MessageActivity.class.getName()));
        // Tapping with both fields empty should be caught on the screen before any request is
        // sent.
        app.tap("bn_login");
        assertShows("请输入手机号");
        app.type("ed_phone", "13800000001");
        app.type("ed_pw", "wrong-pw");
        app.tap("bn_login");
        assertShows("手机号或密码错误");
        // Only the password is retyped; the phone typed above stays in its field.
        app.type("ed_pw", "Fin2024");
        app.tap("bn_login");
        app.waitForScreen("MessageActivity");
        assertShows("充值到账通知", "理财到期提醒");
    }

    /** Seeds messages M3..M13, so the user has 13: a first page of 10 and a second of 3. */
    private void seedMessages() {
        // i runs 3..13 inclusive, which adds 11 rows straight into the server's JSON;
        // server.reset() before the next test drops them again.
        for (int i = 3; i <= 13; i++) {
            JsonObject m = new JsonObject();
            m.addProperty("id", "M" + i);
            m.addProperty("userId", "F1001");
            m.addProperty("title", "系统通知" + i);
            m.addProperty("sendTime", "2026-08-01 10:00:00");
            m.addProperty("readTime", "");
            server.object("finance").getAsJsonArray("messages").add(m);
        }
    }

    @Test
    public void aRowTappedAsTheNextMessagesArrive() throws Exception {
        seedMessages();
        login();
        BaseActivity screen = (BaseActivity) open(MessageActivity.class, null);
        // The swipe only asks for a next page when the list already sits at its last row.
        scrollToEnd("listView");
        // The user drags the list at its end and lets go: the next page is asked for.
        swipeUp("listView");
        // The reply is handed over on the network thread; the user taps a row before the UI thread takes it.
        for (long end = System.currentTimeMillis() + 10000; !screen.handler.hasMessages(1) && System.currentTimeMillis() < end; ) {
            // Polls every 10 ms on wall time, because the reply is posted from the network thread.
            // It gives up after 10 seconds, and the tap then runs anyway, leaving the count check
            // to decide.
            Thread.sleep(10);
        }
        ListView lv = (ListView) app.find("listView");
        long t = SystemClock.uptimeMillis();
        // Down and up 50 ms apart at (10, 20) land on the first visible row, so they make a tap
        // and not a drag.
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 20, 0));
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 20, 0));
        // Only now does the UI thread handle the queued reply, after the tap has been dispatched.
        app.settle();
        // 10 rows from the first page plus 3 from the second makes 13: the page must be appended
        // once, and the tap must neither lose it nor add it again.
        assertEquals(13, lv.getCount());
    }

    @Test
    public void twoScrollStopsBeforeTheNextMessagesArrive() {
        seedMessages();
        login();
        open(MessageActivity.class, null);
        scrollToEnd("listView");
        // The user drags the list at its end and lets go twice before the UI thread takes the reply.
        swipeUp("listView");
        // The second swipe comes before settle(), so two requests for the same page can be in
        // flight.
        swipeUp("listView");
        app.settle();
        // The count should still be 13. A second page appended twice would give 10 + 3 + 3 = 16.
        assertEquals(13, ((ListView) app.find("listView")).getCount());
    }

    @Test
    public void askWhetherThePayPasswordIsSet() {
        login();
        // A one-element array lets the anonymous callback hand its result back to the test method.
        final String[] flag = new String[1];
        PayPasswordTool.sendHttp(open(MainActivity.class, null), new HttpTool.HttpResult() {
            @Override
            public void onSuccess(int code, String result) {
                flag[0] = GsonTool.getValue(result, "flag");
            }

            @Override
            public void onFailure() {
            }
        });
        // The callback only runs once the reply has been handled, so flag[0] is still null before
        // this.
        app.settle();
        assertEquals("1", flag[0]);
    }

    @Test
    public void aPersonalUserGetsTheMemberIcon() throws Exception {
        // This logs in as a second seeded account, not the one login() uses, so the icon reflects
        // that account's type.
        open(LoginActivity.class, null);
        app.type("ed_phone", "13900000002");
        app.type("ed_pw", "Wang2024");
        app.tap("bn_login");
        MineFragmentCopy mine = new MineFragmentCopy();
        // commitNow attaches the fragment synchronously, so its views exist before settle() lets
        // its requests complete.
        open(MainActivity.class, null).getFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        app.settle();
        // The header's icon (the page's layout has a view of the same id).
        Field f = MineFragmentCopy.class.getDeclaredField("im_type");
        // The field is read by reflection rather than by id lookup, because another view in the
        // page's layout shares that id.
        f.setAccessible(true);
        ImageView icon = (ImageView) f.get(mine);
        // Compares the resource the drawable was created from, since two drawables cannot be
        // compared directly.
        assertEquals(R.mipmap.you_icon, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void registerThenLogInWithTheNewAccount() {
        open(LoginActivity.class, null);
        app.tap("tv_register");
        app.waitForScreen("RegisterActivity");
        app.type("ed_name", "zhaoqiang");
        app.type("ed_phone", "13700000007");
        app.tap("code_txt");
        // A wrong code is tried first; the retry with 123456 should be accepted and lead back to
        // the login screen.
        app.type("ed_code", "000000");
        app.type("ed_pw", "Zhao2024");
        app.tap("bn");
        assertShows("验证码错误");
        app.type("ed_code", "123456");
        app.tap("bn");
        app.waitForScreen("LoginActivity");
        app.type("ed_phone", "13700000007");
        app.type("ed_pw", "Zhao2024");
        app.tap("bn_login");
        // The session user held in BaseActivity.app proves the new account's name came back from
        // the login.
        assertEquals("zhaoqiang", BaseActivity.app.getUserBean().getLoginName());
    }

    @Test
    public void resetTheLoginPasswordWithAnSmsCode() {
        open(LoginActivity.class, null);
        app.tap("tv_forget");
        app.waitForScreen("BackPasswordActivity");
        app.type("ed_phone", "13800000001");
        app.tap("code_txt");
        app.type("ed_code", "123456");
        app.tap("bn_next");
        app.waitForScreen("SetPasswordActivity");
        app.type("ed_pw", "New2024a");
        // The two fields differ only in the last letter, so the mismatch check has to be on the
        // whole text.
        app.type("ed_again_pw", "New2024b");
        app.tap("bn_ok");
        assertShows("两次密码输入不一致");
        app.type("ed_again_pw", "New2024a");
        app.tap("bn_ok");
        app.waitForScreen("LoginActivity");
        // The new password must have reached the server's user row, not only the screen.
        assertEquals("New2024a", str(row("users", "phone", "13800000001"), "password"));
    }
}
