package com.sytalix.finance;

import com.sytalix.finance.main.classroom.ClassRoomActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static stubserver.StubServer.str;

/** The classroom, browsing products, buying fixed and current products. */
public class ProductJobsTest extends FinanceTestBase {

    @Test
    public void readAClassroomArticleAndLikeIt() {
        login();
        open(ClassRoomActivity.class, null);
        assertShows("什么是供应链理财", "活期与定期怎么选", "如何设置交易密码");
        pick("listView", 2);
        app.waitForScreen("ClassRoomDetialActivity");
        assertShows("活期与定期怎么选", "理财课堂", "87");
        app.tap("im");
        assertEquals("6", str(row("articles", "id", "A02"), "likes"));
        assertShows("6");
    }
}
