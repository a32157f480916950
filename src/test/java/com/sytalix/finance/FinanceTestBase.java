package com.sytalix.finance;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.AdapterView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sytalix.ec.test.AppTestBase;
import com.sytalix.finance.activity.LoginActivity;
import com.sytalix.finance.base.HSSNApplication;

import android.os.SystemClock;

import org.junit.Before;

import java.lang.reflect.Field;

import static stubserver.StubServer.str;

/** What the finance tests share: a fresh finance session, screens opened with the app's intents, the server's finance state. */
public abstract class FinanceTestBase extends AppTestBase {

    /** The finance module keeps its session in a static singleton; a new process starts without it. */
    @Before
    public void freshFinance() throws Exception {
        Field f = HSSNApplication.class.getDeclaredField("single");
        f.setAccessible(true);
        f.set(null, null);
    }

    /** Logs in through the module's LoginActivity as the dealer's finance account. */
    protected void login() {
        open(LoginActivity.class, null);
        app.type("ed_phone", "13800000001");
        app.type("ed_pw", "Fin2024");
        app.tap("bn_login");
    }

    protected Activity open(Class<? extends Activity> screen, Bundle extras) {
        Intent intent = new Intent();
        if (extras != null) {
            intent.putExtras(extras);
        }
        return app.launch(screen, intent);
    }

    protected Bundle extras(String... kv) {
        Bundle b = new Bundle();
        for (int i = 0; i < kv.length; i += 2) {
            b.putString(kv[i], kv[i + 1]);
        }
        return b;
    }

    /** Taps row position (header included) of the list. */
    protected void pick(String listId, int position) {
        AdapterView<?> list = (AdapterView<?>) app.find(listId);
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
        app.settle();
    }

    /** Scrolls the list to its last row (footer included), as a swipe up does. */
    protected void scrollToEnd(String listId) {
        android.widget.ListView lv = (android.widget.ListView) app.find(listId);
        lv.setSelection(lv.getCount() - 1);
        lv.measure(lv.getMeasuredWidthAndState(), lv.getMeasuredHeightAndState());
        lv.layout(lv.getLeft(), lv.getTop(), lv.getRight(), lv.getBottom());
        app.settle();
    }

    /** A finger drag up the list's first row, let go at rest, as a user scrolls to load more (settle after). */
    protected void swipeUp(String listId) {
        android.widget.ListView lv = (android.widget.ListView) app.find(listId);
        android.view.View row = lv.getChildAt(0);
        float x = row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        lv.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        lv.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_MOVE, x, y - 100, 0));
        lv.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 1000, android.view.MotionEvent.ACTION_MOVE, x, y - 100, 0));
        lv.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 1000, android.view.MotionEvent.ACTION_UP, x, y - 100, 0));
    }

    /** Chooses an entry of the list dialog on top (a picker of cards, companies, options). */
    protected void choose(int position) {
        android.app.AlertDialog d = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.ListView lv = d.getListView();
        lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, position);
        app.settle();
    }

    /** A finger tap (down, up) for views that listen to touches rather than clicks. */
    protected void touch(String idName) {
        android.view.View v = app.find(idName);
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
        app.settle();
    }

    /** Enters the six digits on the password dialog's keypad. */
    protected void payPassword(String digits) {
        for (char c : digits.toCharArray()) {
            android.widget.GridView grid = (android.widget.GridView) app.find("gridView");
            for (int i = 0; i < grid.getChildCount(); i++) {
                android.widget.Button bn = (android.widget.Button) grid.getChildAt(i).findViewById(com.sytalix.ec.R.id.bn);
                if (bn.getText().toString().equals(String.valueOf(c))) {
                    bn.performClick();
                    break;
                }
            }
        }
        app.settle();
    }

    protected JsonObject row(String list, String field, String value) {
        for (JsonElement e : server.object("finance").getAsJsonArray(list)) {
            if (str(e.getAsJsonObject(), field).equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    protected void assertShows(String... texts) {
        String shown = app.texts();
        for (String t : texts) {
            if (!shown.contains(t)) {
                throw new AssertionError("\"" + t + "\" not shown on " + app.where() + "\n" + shown);
            }
        }
    }
}
