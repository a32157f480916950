package com.sytalix.ec.b2b;

import android.widget.AdapterView;

import com.sytalix.ec.test.AppTestBase;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

/** The dealer's B2B jobs, reached from the home tab as the app reaches them. */
public class B2bJobsTest extends AppTestBase {

    private void pick(String listId, int position) {
        AdapterView<?> list = (AdapterView<?>) app.find(listId);
        list.performItemClick(list.getChildAt(position), position, position);
        app.settle();
    }

    @Test
    public void seeAProductWithItsFreightQuoteAndFavourite() {
        app.launchApp();
        app.loginAsDealer();
        pick("gv", 0);
        app.waitForScreen("ProduceDetialActivity");
        String texts = app.texts();
        // 420 + 45 (0-30 t) - 5 off, for the default 10 t to the default address
        assertTrue(texts, texts.contains("P.O 42.5 散装水泥") && texts.contains("460.00") && texts.contains("城南工业区 8 号"));
        app.tap("llayout_personal_sc");
        assertTrue(app.texts().contains("收藏成功"));
    }
}
