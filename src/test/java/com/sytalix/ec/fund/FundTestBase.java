package com.sytalix.ec.fund;

import android.app.TabActivity;
import android.widget.AdapterView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sytalix.ec.test.AppTestBase;

import static org.junit.Assert.assertTrue;
import static stubserver.StubServer.str;

/** What this part's tests share: the dealer logged in, the center tab, list rows, the server's state. */
public abstract class FundTestBase extends AppTestBase {

    protected void login() {
        app.launchApp();
        app.tap("tv_agree");
        app.loginAsDealer();
        // the home screen's notices come up one after another
        while (app.texts().contains("#iv_close")) {
            app.tap("iv_close");
        }
    }

    /** Logged in, on the center tab (我的), then its item. */
    protected void openCenterItem(String item) {
        login();
        ((TabActivity) app.top()).getTabHost().setCurrentTabByTag("center");
        app.settle();
        app.tap(item);
    }

    /** Taps a list's row by its position (headers counted), scrolled into view first. */
    protected void pick(String listId, int position) {
        AdapterView<?> list = (AdapterView<?>) app.find(listId);
        list.setSelection(position);
        app.settle();
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, list.getItemIdAtPosition(position));
        app.settle();
    }

    protected void assertShows(String... texts) {
        String shown = app.texts();
        for (String t : texts) {
            assertTrue(t + " not in\n" + shown, shown.contains(t));
        }
    }

    protected static JsonObject row(String list, String field, String value) {
        for (JsonElement e : server.list(list)) {
            if (str(e.getAsJsonObject(), field).equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}
