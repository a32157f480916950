package com.app.hs;

import android.app.Activity;
import android.content.Intent;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sytalix.ec.test.AppTestBase;

import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;

import static stubserver.StubServer.str;

/** What the hs tests share: the dealer logged in, screens opened with the app's intents, the server's hs state. */
public abstract class HsTestBase extends AppTestBase {

    /** Dialogs of an earlier test's activities are not this test's screen (Robolectric keeps listing them). */
    @Before
    public void forgetEarlierDialogs() {
        ShadowDialog.reset();
    }

    /** Logs in as the dealer and closes the home screen's popups (notices, rating reminder), as a user does before going on. */
    protected void login() {
        loginKeepingPopups();
        closePopups();
    }

    protected void closePopups() {
        for (int i = 0; i < 6; i++) {
            String shown = app.texts();
            if (shown.contains("#iv_close")) {
                app.tap("iv_close");
            } else if (shown.contains("#id_iv_close")) {
                app.tap("id_iv_close");
            } else {
                break;
            }
        }
    }

    protected void loginKeepingPopups() {
        app.launchApp();
        app.tap("tv_agree");
        app.loginAsDealer();
    }

    protected Activity open(Class<? extends Activity> screen, String... extras) {
        Intent intent = new Intent();
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return app.launch(screen, intent);
    }

    /** Chooses the spinner entry with this text, as a user's pick does. */
    protected void choose(String spinnerId, String text) {
        Spinner sp = (Spinner) app.find(spinnerId);
        for (int i = 0; i < sp.getCount(); i++) {
            if (text.equals(String.valueOf(sp.getItemAtPosition(i)))) {
                sp.setSelection(i);
                app.settle();
                return;
            }
        }
        throw new AssertionError("no " + text + " in " + spinnerId);
    }

    /** Taps row position (list positions, header included) of the list. */
    protected void pick(String listId, int position) {
        AdapterView<?> list = (AdapterView<?>) app.find(listId);
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
        app.settle();
    }

    protected JsonArray hs(String name) {
        return server.object("hs").getAsJsonArray(name);
    }

    protected JsonObject row(String list, String field, String value) {
        for (JsonElement e : hs(list)) {
            if (str(e.getAsJsonObject(), field).equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    protected String balance(String field) {
        return str(row("balances", "pk_corp", "1001"), field);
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
