/*
 * Drives the dealer's B2B screens end to end against the test server. Each test logs in through
 * login(), then reaches a screen by tapping ids, tapping order buttons by text, touching texts,
 * picking list rows or launching an activity directly. It then checks shown texts, toasts and the
 * records the server stored. The private helpers search only the top activity's windows (here()),
 * so views left on screens below are not hit, and they settle the app after each action. Album and
 * camera results are delivered with Robolectric's receiveResult, the media store is served by an
 * in-test ContentProvider, and map drawings are read from AMap's fields by reflection.
 */
package com.sytalix.ec.b2b;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.TabActivity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.hs.getpicture.PictureUtils;
import com.prinerio.yjimageselector.entity.ImageEntity;
import com.prinerio.yjimageselector.ui.ImageSelectorActivity;
import com.sytalix.ec.activity.AddTransRegionComplainActivity;
import com.sytalix.ec.activity.ChufaActivity;
import com.sytalix.ec.activity.ComplaintDetailsActivity;
import com.sytalix.ec.activity.ComplaintListActivity;
import com.sytalix.ec.order.OrderDetialActivity;
import com.sytalix.ec.test.AppDriver;
import com.sytalix.ec.test.AppTestBase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubserver.StubServer.str;

/** The dealer's B2B jobs, reached from the home tab as the app reaches them. */
public class B2bJobsTest extends AppTestBase {

    /** A new user: agrees to the privacy terms, logs in as the seed's dealer; the home tab shows. */
    private void login() {
        app.launchApp();
        app.tap("tv_agree");
        app.loginAsDealer();
        // the home tab's queued notices show one after another
        for (boolean shown = true; shown; app.settle()) {
            shown = false;
            for (Dialog notice : ShadowDialog.getShownDialogs()) {
                // Dialogs dismissed in earlier passes stay in getShownDialogs() but are no longer
                // showing, so only newly shown ones keep the loop going.
                shown |= notice.isShowing();
                notice.dismiss();
            }
        }
    }

    /** The windows of what shows: the top activity and its own dialogs (not those left open below it). */
    private List<View> here() {
        List<View> roots = new ArrayList<View>();
        List<View> all = app.roots();
        // The last entry of app.roots() is skipped and the top activity's decor view is appended
        // after the loop, so dialogs are searched before the activity's own window; app.roots()
        // must hold at least one window, or subList(0, -1) throws.
        for (View root : all.subList(0, all.size() - 1)) {
            Context c = root.getContext();
            // A dialog's context may be a wrapper around the activity; unwrapping stops at the
            // first Activity, or at a context that is not a wrapper.
            while (c instanceof ContextWrapper && !(c instanceof Activity)) {
                c = ((ContextWrapper) c).getBaseContext();
            }
            // A window counts if it belongs to the top activity or to a child activity whose
            // parent is the top one, as the activities inside a TabActivity's tabs are.
            if (c == app.top() || (c instanceof Activity && ((Activity) c).getParent() == app.top())) {
                roots.add(root);
            }
        }
        roots.add(app.top().getWindow().getDecorView());
        return roots;
    }

    /** Taps the shown view with this id name on the top activity or its dialogs. */
    private void tap(String idName) {
        // An unknown name makes getIdentifier return 0, an id no view normally carries, so the
        // search then ends in the AssertionError below.
        int id = app.top().getResources().getIdentifier(idName, "id", app.top().getPackageName());
        for (View root : here()) {
            View v = shown(root, id);
            if (v != null) {
                v.performClick();
                app.settle();
                return;
            }
        }
        // The message carries the current screen and its texts, so a failed search shows what was
        // there instead.
        throw new AssertionError("no " + idName + " on " + app.where() + "\n" + app.texts());
    }

    /** Taps the first shown order button (built without an id) with this text. */
    private void tapButton(String text) {
        // Order buttons carry no id of their own, so the match is limited to text views inside
        // order_button_layout.
        int buttons = app.top().getResources().getIdentifier("order_button_layout", "id", app.top().getPackageName());
        for (View root : here()) {
            View v = withText(root, text, buttons, false);
            if (v != null) {
                v.performClick();
                app.settle();
                return;
            }
        }
        throw new AssertionError("no " + text + " on " + app.where() + "\n" + app.texts());
    }

    /**
     * Depth-first search for a view with this id. A hidden view prunes its whole subtree. A view
     * with the right id only counts if AppDriver.outOfReach returns null for it; otherwise its
     * children are still searched.
     */
    private static View shown(View v, int id) {
        if (!v.isShown()) {
            return null;
        }
        if (v.getId() == id && AppDriver.outOfReach(v) == null) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View hit = shown(((ViewGroup) v).getChildAt(i), id);
            if (hit != null) {
                return hit;
            }
        }
        return null;
    }

    /**
     * within names the id whose subtree limits the match. Once a view with that id is entered,
     * inside stays true for its whole branch; touch passes 0 and true to match anywhere shown.
     * contentEquals compares the characters of the view's CharSequence with text.
     */
    private static View withText(View v, String text, int within, boolean inside) {
        if (!v.isShown()) {
            return null;
        }
        inside |= v.getId() == within;
        if (inside && v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View hit = withText(((ViewGroup) v).getChildAt(i), text, within, inside);
            if (hit != null) {
                return hit;
            }
        }
        return null;
    }

    /** A photo in the album (a file), as the album app hands it back. */
    private static File photo() {
        // The same cache path is rewritten on each call, so repeated calls return one path, which
        // pickImagesFromTheAlbum relies on when comparing paths.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "receipt.png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            // A blank 400x300 bitmap written as a full-quality PNG.
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return f;
    }

    /** GetPictureActivity asked the album app (outside the app) for a picture: the user picks one. */
    private void pickFromAlbum() {
        // The request intent is rebuilt to match the album request GetPictureActivity started,
        // because receiveResult routes the result to the started request that matches it.
        Activity picker = app.waitForScreen("GetPictureActivity");
        Intent asked = new Intent(Intent.ACTION_PICK).setType("image/*");
        // The picked picture comes back as a file: URI in the result's data.
        shadowOf(picker).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo())));
        app.settle();
    }

    /** The rows a list shows (its pull-to-refresh header aside). */
    private int rows(String listId) {
        ListView list = (ListView) app.find(listId);
        // Example: a list with 3 rows and one refresh header reports getCount() 4, so this returns
        // 4 - 1 - 0 = 3.
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** Touches the shown text as a finger does (down and up at its centre), the touch going to whatever takes it. */
    private void touch(String text) {
        // Unlike tap, the touch is dispatched from the window root, so whichever view handles
        // touches at that point receives it, not necessarily the matched text view.
        for (View root : here()) {
            View v = withText(root, text, 0, true);
            if (v != null) {
                int[] at = new int[2];
                // Window coordinates match events dispatched at the window root: a view at (20,
                // 100) sized 200x40 is touched at (120, 120).
                v.getLocationInWindow(at);
                float x = at[0] + v.getWidth() / 2f;
                float y = at[1] + v.getHeight() / 2f;
                // Down at event time 0 and up at 10 ms make one short tap; the last argument is
                // meta state 0.
                root.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
                root.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
                app.settle();
                return;
            }
        }
        throw new AssertionError("no " + text + " on " + app.where() + "\n" + app.texts());
    }

    private JsonObject order(String osn) {
        return server.find("b2b.orders", "osn", osn);
    }

    private void pick(String listId, int position) {
        AdapterView<?> list = (AdapterView<?>) app.find(listId);
        // getChildAt counts visible children, so position names the same row only while the list
        // is scrolled to its top. A list header takes a position, which is why callers pick 1 for
        // the first complaint.
        list.performItemClick(list.getChildAt(position), position, position);
        app.settle();
    }

    @Test
    public void seeAProductWithItsFreightQuoteAndFavourite() {
        login();
        // Cell 0 of the home grid is the first product, the one whose details the assertion below
        // expects.
        pick("gv", 0);
        app.waitForScreen("ProduceDetialActivity");
        String texts = app.texts();
        // 420 + 45 (0-30 t) - 5 off, for the default 10 t to the default address
        assertTrue(texts, texts.contains("P.O 42.5 散装水泥") && texts.contains("460.00") && texts.contains("城南路88号仓库"));
        tap("llayout_personal_sc");
        texts = app.texts();
        assertTrue(texts, texts.contains("收藏成功"));
        tap("detial_introduce"); // 商品属性 >
        app.waitForScreen("ProduceDetialTwoActivity");
    }

    @Test
    public void theOrderFormRoundsTheGoodsTotalHalfUp() {
        // A price of 420.15 makes the goods total carry a third decimal, so the form's rounding
        // becomes visible.
        server.find("products", "pid", "P001").addProperty("price", "420.15");
        login();
        pick("gv", 0);
        app.waitForScreen("ProduceDetialActivity");
        app.type("ed", "10.5");
        tap("bn");
        app.waitForScreen("OrderWriteActivity");
        assertTrue(app.texts(), app.texts().contains("4411.58元")); // 420.15 × 10.5 = 4411.575
    }

    /** The first product (10 t at 420.00) with the first of the dealer's trucks, submitted with the pay password. */
    private void submitAnOrderWithATruck(boolean useCredit) {
        // The seeded dealer gets a pay password, so the code typed at the end of the flow is the
        // right one.
        server.find("users", "username", "dealer01").addProperty("payPassword", "123456");
        login();
        pick("gv", 0);
        app.waitForScreen("ProduceDetialActivity");
        tap("bn");
        app.waitForScreen("OrderWriteActivity");
        tap("tv_order_btn"); // the guide shown before the first order
        tap("tv_tj");
        // Submitting before a delivery time is chosen must show the prompt; the time is then set
        // through rlayout_pssj and confirmed with tv_commit.
        assertTrue(app.texts().contains("请选择配送时间"));
        tap("rlayout_pssj");
        tap("tv_commit");
        tap("cll_other");
        app.waitForScreen("SelectCarListActivity");
        touch("浙G12345"); // the first of the dealer's trucks
        tap("tv_confirm");
        app.waitForScreen("OrderWriteActivity");
        // With useCredit the credit switch is turned on before cb_ty is ticked and the order
        // submitted.
        if (useCredit) {
            tap("switch_icon"); // 是否使用授信额度
        }
        tap("cb_ty");
        tap("tv_tj");
        // The helper ends once the password is typed; callers check the screen the app shows next.
        app.type("id_gpv", "123456");
    }

    @Test
    public void fillInAndSubmitAnOrderWithATruck() {
        submitAnOrderWithATruck(false);
        assertTrue(app.texts(), app.texts().contains("您的余额为45800.00元")); // 50000.00 - 4200.00
        tap("tv_ckddxq");
        app.waitForScreen("OrderDetialActivity");
        JsonArray orders = server.list("b2b.orders");
        // The order just placed is taken to be the last entry in the server's order list.
        JsonObject placed = orders.get(orders.size() - 1).getAsJsonObject();
        assertEquals("浙G12345", str(placed, "customCar"));
        assertTrue(app.texts(), app.texts().contains("P.O 42.5 散装水泥") && app.texts().contains("已确认"));
    }

    @Test
    public void anOrderSubmittedWithTheCreditSwitchedOnUsesTheCredit() {
        // The existing handler for the path is kept and called first, so the normal reply is
        // returned with the credit fields added to its rsObj.
        StubServer.Handler confirm = route("/app/b2bOrderconfirm.do");
        server.on("/app/b2bOrderconfirm.do", r -> { // the dealer has a credit line
            JsonObject o = (JsonObject) confirm.handle(r);
            o.getAsJsonObject("rsObj").addProperty("is_show_loan", "Y");
            o.getAsJsonObject("rsObj").addProperty("loan_amount", "20000.00");
            o.getAsJsonObject("rsObj").addProperty("loan_total_amount", "50000.00");
            return o;
        });
        StubServer.Handler submit = route("/app/b2bOrderSubmitNew.do");
        Map<String, String> sent = new HashMap<String, String>();
        // Each parameter of the submit request is copied into sent before the normal handler
        // answers, so use_loan can be checked after the flow.
        server.on("/app/b2bOrderSubmitNew.do", r -> {
            sent.putAll(r.params);
            return submit.handle(r);
        });
        submitAnOrderWithATruck(true);
        assertEquals("Y", sent.get("use_loan"));
    }

    /** The first product's order form, past the guide shown before the first order. */
    private void openTheOrderForm() {
        login();
        pick("gv", 0);
        app.waitForScreen("ProduceDetialActivity");
        tap("bn");
        app.waitForScreen("OrderWriteActivity");
        tap("tv_order_btn");
    }

    @Test
    public void typeAPriceAndAnAmountOfJustAPointInAnOrder() {
        openTheOrderForm();
        // A lone point in both the price and the amount field must leave the order form open.
        app.type("et_skdj", ".");
        app.type("et_skje", ".");
        app.waitForScreen("OrderWriteActivity");
    }

    @Test
    public void aTruckNoLongerShownAsChosenIsNotConfirmed() {
        openTheOrderForm();
        tap("cll_other");
        app.waitForScreen("SelectCarListActivity");
        touch("浙G12345");
        touch("添加车辆"); // clears the choice and opens the plate dialog
        ShadowDialog.getLatestDialog().onBackPressed(); // closed without adding one
        app.settle();
        // The earlier choice was cleared by the add-truck tap, so confirming now must give the
        // choose-a-truck toast and stay on the truck list.
        tap("tv_confirm");
        assertEquals("请选择车辆", ShadowToast.getTextOfLatestToast());
        app.waitForScreen("SelectCarListActivity");
    }

    @Test
    public void anOrderAboveTheBalanceAsksForItsPayment() {
        // A balance of 4000.00, below the 4200.00 order total, makes the app ask for payment
        // instead of showing the remaining balance.
        server.find("b2b.credit", "username", "dealer01").addProperty("money", "4000.00");
        submitAnOrderWithATruck(false);
        assertTrue(app.texts(), app.texts().contains("¥4200.00") && !app.texts().contains("您的余额为"));
        tap("tv_dczf"); // 到厂支付
        app.waitForScreen("OrderDetialActivity");
        assertTrue(app.texts(), app.texts().contains("到厂支付"));
    }

    @Test
    public void listMyOrdersAndSeeOne() {
        login();
        tap("my_order_layout");
        app.waitForScreen("OrderActivity");
        // The seeded dealer has three orders.
        assertEquals(3, rows("android:list"));
        tap("ry_detial"); // the newest
        app.waitForScreen("OrderDetialActivity");
        String texts = app.texts();
        assertTrue(texts, texts.contains("订单编号：B2B20240303001") && texts.contains("已发货") && texts.contains("P.C 32.5 袋装水泥"));
    }

    @Test
    public void cancelAnOrder() {
        login();
        tap("my_order_layout");
        app.waitForScreen("OrderActivity");
        tapButton("取消订单");
        app.waitForScreen("OrderCancelActivity");
        tap("text_ok");
        app.waitForScreen("OrderDetialActivity");
        assertEquals(14, order("B2B20240301001").get("order_state").getAsInt());
        assertTrue(app.texts(), app.texts().contains("已取消") && app.texts().contains("不想买了"));
    }

    @Test
    public void anEmptyAlbumPickAddsNoPictureToTheCancellation() {
        List<MatrixCursor> given = albumWithoutFiles();
        login();
        tap("my_order_layout");
        app.waitForScreen("OrderActivity");
        tapButton("取消订单");
        Activity cancel = app.waitForScreen("OrderCancelActivity");
        // While no picture is added, cell 0 of the grid is the add icon.
        pick("gridview", 0); // the add icon
        app.tap("picture");
        shadowOf(cancel).receiveResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                Activity.RESULT_OK, new Intent().setData(Uri.parse("content://album/empty")));
        app.settle();
        assertEquals("无法读取该图片", ShadowToast.getTextOfLatestToast());
        // The cursor the app was given must be closed, and the grid must still hold only its add
        // icon (count 1).
        assertTrue(given.get(0).isClosed() && ((AdapterView<?>) app.find("gridview")).getCount() == 1);
    }

    @Test
    public void anAlbumPickWithoutAFilePathClosesThePicker() {
        // Storage permission is granted up front, so the picture flow goes to the album and not to
        // a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        List<MatrixCursor> given = albumWithoutFiles();
        login();
        tap("complaint_btn");
        tap("image_1");
        tap("photo_button");
        Activity picker = app.waitForScreen("GetPictureActivity");
        shadowOf(picker).receiveResult(new Intent(Intent.ACTION_PICK).setType("image/*"), Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://album/nopath")));
        app.waitForScreen("ComplaintActivity");
        assertTrue(given.get(0).isClosed());
    }

    @Test
    public void afterDeliveryConfirmArrivalUploadTheReceiptPayAndRate() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        login();
        tap("my_order_layout");
        app.waitForScreen("OrderActivity");
        // tapButton takes the first matching button, which here belongs to the newest order.
        tapButton("到货确认"); // the newest: picked up at the factory
        assertEquals(9, order("B2B20240303001").get("order_state").getAsInt());
        tap("pop_close");
        tapButton("上传回单");
        app.waitForScreen("UploadActivity");
        // Confirming before any picture is chosen must show the upload prompt.
        tap("confirm");
        assertTrue(app.texts().contains("请上传回单"));
        tap("upload_pic");
        tap("photo_button");
        pickFromAlbum();
        tap("confirm");
        // The picked photo is a PNG, yet the stored receipt name ends in .jpg.
        assertTrue(str(order("B2B20240303001"), "receipt_pic").endsWith(".jpg"));
        tapButton("评价");
        app.waitForScreen("OrderCustomLikeActivity");
        tap("rb_1_4");
        tap("btn_submit");
        // Submitting with only the first rating set must show a prompt; the loop then sets the
        // other three ratings and submits.
        assertTrue(app.texts().contains("请评价转票服务"));
        for (String score : new String[]{"rb_2_4", "rb_3_3", "rb_4_4", "btn_submit"}) {
            tap(score);
        }
        assertEquals(11, order("B2B20240303001").get("order_state").getAsInt());
        tapButton("立即支付"); // the oldest, still unpaid
        app.waitForScreen("ConfirmPaymentActivity");
        assertTrue(app.texts(), app.texts().contains("8400.00"));
    }

    @Test
    public void aPickedUpOrdersLogisticsShowTheDriversUnloadingPhoto() {
        login();
        tap("my_order_layout");
        app.waitForScreen("OrderActivity");
        tapButton("查看物流"); // the newest: picked up at the factory, the truck's trip ended
        app.waitForScreen("WuLiuStatusActivity");
        ((ListView) app.find("list_view")).setSelection(2); // scrolled to the third step
        app.settle();
        assertTrue(app.texts(), app.texts().contains("[司机卸货]"));
        tap("ll_seephoto"); // 查看照片, on the unloading step only
        app.waitForScreen("PreviewActivtiy");
        // The preview receives the full photo URL: the server's base URL followed by the upload
        // path.
        assertEquals(server.baseUrl() + "/upload/unload_b2b20240303001.png", app.current().getIntent().getStringExtra("url"));
    }

    /**
     * Wraps drawn() for use in the lambda given to waitFor, which cannot throw the checked
     * reflection exception.
     */
    private List<?> drawnOrFail(String mapId, String what) {
        try {
            return drawn(mapId, what);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Reads a private list field of AMap, such as polylines or markers, from the map of the
     * MapView with this id.
     */
    private List<?> drawn(String mapId, String what) throws ReflectiveOperationException {
        Field f = AMap.class.getDeclaredField(what);
        f.setAccessible(true);
        return (List<?>) f.get(((MapView) app.find(mapId)).getMap());
    }

    @Test
    public void trackADeliveryOnTheMap() throws Exception {
        // Location, storage and phone-state permissions are granted so the map screen starts
        // without asking for them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        login();
        app.launch(OrderDetialActivity.class, new Intent().putExtra("osn", "B2B20240302001"));
        tap("text_trace"); // 查看物流
        app.waitForScreen("WuLiuStatusNewActivity");
        String texts = app.texts();
        assertTrue(texts, texts.contains("B2B20240302001") && texts.contains("陈师傅-浙G12345") && texts.contains("已出厂"));
        // Exactly one polyline is expected on the map.
        assertEquals(1, drawn("map", "polylines").size());
    }

    @Test
    public void viewATrucksGpsTrack() throws Exception {
        // the GPS provider's host (named in GPSActivity) is reached through the stand-in, as a proxy
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", server.baseUrl().substring(server.baseUrl().lastIndexOf(':') + 1));
        try {
            login();
            app.launch(OrderDetialActivity.class, new Intent().putExtra("osn", "B2B20240303001"));
            tap("text_trace"); // 历史轨迹
            app.waitForScreen("GPSActivity");
            // The track arrives asynchronously, so the test waits up to 5000 ms for the first
            // markers before counting them.
            assertTrue(app.waitFor(() -> !drawnOrFail("map_view", "markers").isEmpty(), 5000));
            assertEquals(2, drawn("map_view", "markers").size()); // start and end of the 3-point trail
            assertTrue(app.texts().contains("历史轨迹"));
            assertTrue(app.find("map_view").getHeight() > 0);
            assertTrue(app.find("back").getWidth() > 0); // the title bar's back control can be tapped
            app.tap("back");
            app.waitForScreen("OrderDetialActivity");
        } finally {
            // The proxy properties are cleared in finally so later tests connect directly, even
            // when this one fails.
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }

    @Test
    public void browseTheProductListInListModeAndOpenAProduct() {
        login();
        ((TabActivity) app.top()).getTabWidget().getChildTabViewAt(1).performClick(); // 商品
        app.waitForScreen("SaleListActivity");
        app.settle();
        tap("right_image"); // the list/grid toggle
        // In list mode the row is found by its shown price text and touched.
        touch("420.00 元/吨"); // the row of P.O 42.5 散装水泥
        app.waitForScreen("ProduceDetialActivity");
        assertTrue(app.texts(), app.texts().contains("460.00"));
        app.back();
        tap("right_image"); // back to the grid: the list hides
        assertTrue(app.texts(), app.texts().contains("[GridView]") && !app.texts().contains("[ListView]"));
    }

    @Test
    public void fileListAndViewComplaints() {
        login();
        tap("complaint_btn");
        app.waitForScreen("ComplaintActivity");
        // Submitting with nothing filled in must ask for a complaint type first.
        tap("commit_btn");
        assertTrue(app.texts().contains("请选择投诉类型"));
        tap("type_text");
        pick("list_view", 1); // 配送服务
        app.type("title_edit", "司机未按约定时间送达");
        app.type("content_text", "3月6日订单晚到一天");
        tap("commit_btn");
        // The new complaint is stored third, after the two seeded ones.
        assertEquals("司机未按约定时间送达", str(server.list("b2b.complaints").get(2).getAsJsonObject(), "complaintTitle"));
        // The list is launched directly; null means no extras.
        app.launch(ComplaintListActivity.class, null);
        assertEquals(3, rows("android:list"));
        pick("android:list", 1); // the newest, below the list's refresh header
        app.waitForScreen("ComplaintDetailsActivity");
        assertTrue(app.texts(), app.texts().contains("3月6日订单晚到一天") && app.texts().contains("配送服务"));
    }

    @Test
    public void aComplaintTheServerRefusesIsNotShownAsFiled() {
        login();
        tap("complaint_btn");
        app.waitForScreen("ComplaintActivity");
        tap("type_text");
        pick("list_view", 1); // 配送服务
        // A title of only spaces reaches the server, whose refusal message must show in the toast.
        app.type("title_edit", "  "); // blank: the server asks for a title
        app.type("content_text", "3月6日订单晚到一天");
        tap("commit_btn");
        assertEquals("请填写投诉标题和内容", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tapTheEmptyPictureSlotOfAComplaint() {
        login();
        app.launch(ComplaintListActivity.class, null);
        // Position 0 is the refresh header and 1 the newest complaint, so 2 is the older one.
        pick("android:list", 2); // the older one, with one picture
        app.waitForScreen("ComplaintDetailsActivity");
        tap("image_2"); // no second picture: nothing opens
        assertTrue(app.texts(), app.current() instanceof ComplaintDetailsActivity);
    }

    @Test
    public void typeACrossRegionAmountStartingWithAPoint() {
        login();
        app.launch(AddTransRegionComplainActivity.class, new Intent().putExtra("billType", "0"));
        // A lone point, then a value starting with a point, must leave the screen open.
        app.type("id_et_tranregion_amount", ".");
        app.type("id_et_tranregion_amount", ".5");
        app.waitForScreen("AddTransRegionComplainActivity");
    }

    @Test
    public void reportCrossRegionSellingWithPhotos() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        login();
        // as the home tab's cross-region survey opens it
        app.launch(AddTransRegionComplainActivity.class, new Intent().putExtra("billType", "0"));
        tap("id_btn_commit");
        assertTrue(app.texts().contains("请选择所属公司"));
        tap("id_tv_owncompany");
        pick("list_view", 1); // 金华建材有限公司
        tap("id_tv_choose_date");
        tap("ok"); // today
        app.type("id_et_transregion_place", "金华市婺城区白龙桥镇");
        tap("id_tv_choose_type");
        pick("list_view", 2); // P.C 32.5 袋装
        tap("image_1");
        tap("photo_button");
        pickFromAlbum();
        tap("id_btn_commit");
        // The new bill is the third stored one; the assertion joins company, specification, place
        // and picture count into one string.
        JsonObject bill = server.list("b2b.impactBills").get(2).getAsJsonObject();
        assertEquals("金华建材有限公司|P.C 32.5 袋装|金华市婺城区白龙桥镇|1",
                str(bill, "corpName") + "|" + str(bill, "specification") + "|" + str(bill, "impactGoodsLocation") + "|" + bill.getAsJsonArray("pics").size());
    }

    @Test
    public void seePenaltiesAndAppeal() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        login();
        app.launch(ChufaActivity.class, null); // as 我的账单 opens it
        assertEquals(2, rows("list_view"));
        pick("list_view", 0);
        app.waitForScreen("ChufaDetailActivity");
        assertTrue(app.texts(), app.texts().contains("1500.00") && app.texts().contains("流向罚款金额（元）"));
        tap("tv_confirm"); // 申诉
        app.waitForScreen("MyAppealActivity");
        app.type("text_contactInfo", "该车辆卸货地在合同区域内，有过磅单为证");
        tap("id_tv_submit_feedback");
        assertTrue(app.texts().contains("请上传申诉照片"));
        tap("item_grida_image");
        tap("photo_button");
        pickFromAlbum();
        tap("id_tv_submit_feedback");
        // The appeal is stored in the penalty record's detail object, with one attachment for the
        // picked photo.
        JsonObject detail = server.find("b2b.penalties", "id", "PS001").getAsJsonObject("detail");
        assertEquals("该车辆卸货地在合同区域内，有过磅单为证", str(detail.getAsJsonObject("penaltyAppealInfoVo"), "appealRemark"));
        assertEquals(1, detail.getAsJsonObject("penaltyAppealInfoVo").getAsJsonArray("attachmentFileVoList").size());
    }

    @Test
    public void takeAPhotoAndCompressIt() throws IOException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        login();
        tap("complaint_btn");
        tap("image_1");
        tap("camera_button");
        Activity camera = app.waitForScreen("GetPictureActivity");
        // the camera app writes a 2400x1800 photo (over 200 KB) where it was asked to
        File shot = new File(camera.getExternalCacheDir(), PictureUtils.PHOTO_IMAGE_FILE_NAME);
        Bitmap big = Bitmap.createBitmap(2400, 1800, Bitmap.Config.ARGB_8888);
        // Scattered, varied pixels keep the PNG from compressing small; the assertion below checks
        // it is over 200 KB.
        for (int x = 0; x < 2400; x += 7) {
            big.setPixel(x, x % 1800, 0xFF336699 + x);
        }
        try (FileOutputStream out = new FileOutputStream(shot)) {
            big.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertTrue(shot.length() > 200 * 1024);
        // The result carries no data intent, since the photo is already in the file.
        shadowOf(camera).receiveResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), Activity.RESULT_OK, null);
        app.waitForScreen("ComplaintActivity");
        // Compressed copies are files in the internal cache whose names start with luban_; exactly
        // one must exist.
        File[] compressed = camera.getCacheDir().listFiles((dir, name) -> name.startsWith("luban_"));
        assertEquals(1, compressed.length);
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(compressed[0].getPath(), size);
        // The 2400-wide photo must come out 1200 wide, half its width.
        assertEquals(1200, size.outWidth);
        // The upload ends asynchronously, so the test waits up to 5000 ms for the success toast.
        assertTrue(app.waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
    }

    /** The device's media store (outside the app) holding two photos of the album "Camera". */
    private void twoPhotosInTheAlbum() {
        // Each row is data path, title, size, bucket name and date added, in the order of names
        // below. The second path gets a #2 suffix so the two entries differ, though photo()
        // returns one file.
        final String[][] photos = {{photo().getPath(), "receipt", "20480", "Camera", "100"}, {photo().getPath() + "#2", "site", "40960", "Camera", "200"}};
        ContentProvider media = new ContentProvider() {
            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                // Each projected column is looked up by its place in this fixed list; a column not
                // listed gives index -1 and the row lookup throws. Selection, arguments and sort
                // order are ignored, so every query returns both rows in this order.
                List<String> names = Arrays.asList(MediaStore.Images.Media.DATA, MediaStore.Images.Media.TITLE,
                        MediaStore.Images.Media.SIZE, MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATE_ADDED);
                MatrixCursor c = new MatrixCursor(projection);
                for (String[] p : photos) {
                    Object[] row = new Object[projection.length];
                    for (int i = 0; i < projection.length; i++) {
                        row[i] = p[names.indexOf(projection[i])];
                    }
                    c.addRow(row);
                }
                return c;
            }

            @Override
            public String getType(Uri uri) {
                return null;
            }

            @Override
            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            @Override
            public int delete(Uri uri, String selection, String[] args) {
                return 0;
            }

            @Override
            public int update(Uri uri, ContentValues values, String selection, String[] args) {
                return 0;
            }
        };
        // Registered under MediaStore.AUTHORITY, this provider answers the app's media-store
        // queries.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, media);
    }

    /**
     * Clicks the selection box of the cell-th visible child of gv_images; a second click unchecks
     * it.
     */
    private void check(int cell) {
        View acb = ((ViewGroup) app.find("gv_images")).getChildAt(cell).findViewById(com.sytalix.ec.R.id.acb_sel);
        acb.performClick();
        app.settle();
    }

    @Test
    public void pickImagesFromTheAlbum() {
        twoPhotosInTheAlbum();
        // B2BOrderDeliverGoodsActivity asks for at most 1 more picture
        Activity picker = app.launch(ImageSelectorActivity.class, new Intent().putExtra("maxNum", 1));
        check(0);
        check(1);
        tap("btn_right");
        // With maxNum 1, two checked photos must be refused with the toast.
        assertEquals("请选择小于等于1张图片！", ShadowToast.getTextOfLatestToast());
        // Clicking cell 0 again unchecks it, leaving only cell 1, the older photo, chosen.
        check(0);
        tap("btn_right");
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        List<?> images = (List<?>) shadowOf(picker).getResultIntent().getSerializableExtra("images");
        assertEquals(photo().getPath(), ((ImageEntity) images.get(0)).getOriginalPath()); // the older one: the grid lists newest first
    }

    @Test
    public void previewAndZoomImages() {
        twoPhotosInTheAlbum();
        app.launch(ImageSelectorActivity.class, new Intent().putExtra("maxNum", 3));
        // Cell 1 opens the preview at the second of the two pictures, shown as 2/2.
        pick("gv_images", 1);
        app.waitForScreen("ImagePreviewActivity");
        assertTrue(app.texts(), app.texts().contains("2/2"));
        tap("iv_content_vpp"); // shows the picture alone
        tap("iv_back_app");
        app.waitForScreen("ImageSelectorActivity");
    }
}
