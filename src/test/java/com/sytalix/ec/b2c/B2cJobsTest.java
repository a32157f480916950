/*
 * Drives the buyer's B2C jobs through real screens in Robolectric, with the inherited `app` helper
 * tapping, typing and waiting, and `server` holding the stub backend's JSON collections. Each test
 * first calls loginAsBuyer, then launches the screen under test directly through open instead of
 * navigating to it. Each test then checks two things: what the screen shows, and the records the
 * app changed on the server (orders, favorites, carts, invoices), which order and has read back.
 * The pick and pickFromEmptyAlbum helpers click list rows and feed a gallery result into the
 * current screen. The class keeps no fields, so tests share only what AppTestBase sets up.
 */
package com.sytalix.ec.b2c;

import android.content.Intent;
import android.widget.AdapterView;

import com.google.gson.JsonObject;
import com.sytalix.ec.LoginActivity;
import com.sytalix.ec.bean.UserBean;
import com.sytalix.ec.test.AppTestBase;
import com.sytalix.ec.tool.SharedPreferenceUtil;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static stubserver.StubServer.str;

/** The B2C shop's jobs, as the buyer (role 1) reaches them in the app's developer mode. */
public class B2cJobsTest extends AppTestBase {

    /** B2C screens open only in developer mode; a buyer's login then just closes the login screen. */
    private void loginAsBuyer() {
        // Both the stored preference and the static flag are set, and both before the launch, so
        // the login screen and the screens opened afterwards find developer mode on from their
        // creation.
        SharedPreferenceUtil.setInfoToShared("debug", true);
        UserBean.deBug = true;
        app.launch(LoginActivity.class, null);
        app.type("user_ed", "buyer01");
        app.type("password_ed", "Buyer2024");
        app.tap("bn");
    }

    /**
     * Extras come as flat key/value pairs, so open(X, "pid", "BP02") puts the string extra
     * pid=BP02; the count must be even, or reading the value of the last key runs past the array.
     */
    private void open(Class<?> screen, String... extras) {
        Intent intent = new Intent();
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        // asSubclass throws a ClassCastException at once if the class given is not an Activity, so
        // a wrong argument fails before anything launches.
        app.launch(screen.asSubclass(android.app.Activity.class), intent);
    }

    private void pick(String listId, int position) {
        AdapterView<?> list = (AdapterView<?>) app.find(listId);
        // getChildAt counts laid-out children, so position means a row that is currently drawn;
        // the same number is passed as both position and row id.
        list.performItemClick(list.getChildAt(position), position, position);
        app.settle();
    }

    /** The album answers the picture the screen asked for (从相册选择 chosen in the picker) with an empty pick. */
    private void pickFromEmptyAlbum() {
        app.tap("picture");
        // receiveResult hands the result to the activity as the answer to the started intent with
        // this action and URI, so the screen's result handling runs with RESULT_OK and the album
        // URI.
        org.robolectric.Shadows.shadowOf(app.current()).receiveResult(
                new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                android.app.Activity.RESULT_OK, new Intent().setData(android.net.Uri.parse("content://album/empty")));
        app.settle();
    }

    /**
     * Scans the orders array of the server's b2c object by order number; an unknown number fails
     * the test instead of returning null, so callers can chain str(...) on the result.
     */
    private JsonObject order(String osn) {
        for (com.google.gson.JsonElement e : server.object("b2c").getAsJsonArray("orders")) {
            if (str(e.getAsJsonObject(), "osn").equals(osn)) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("no order " + osn);
    }

    @Test
    public void listMyOrdersSeeOneConfirmReceiptAndPay() {
        loginAsBuyer();
        open(PersonalOrderListActivity.class, "orderstate", "");
        String texts = app.texts();
        assertTrue(texts, texts.contains("已发货") && texts.contains("待发货"));
        app.tap("rb_btn_2");
        texts = app.texts();
        assertTrue(texts, texts.contains("待付款") && !texts.contains("已发货"));
        app.tap("rb_btn_1");
        app.tap("tv_lv_ddxq"); // the newest: shipped on 2024-03-04
        app.waitForScreen("OrderDetailsB2CActivity");
        app.tap("tv_ddgz");
        app.waitForScreen("OrderTraceB2CActivity");
        app.back();
        app.tap("tv_qrsh");
        app.tap("dialog_rbtn");
        // The receipt confirmation is checked on the server's record, not on the screen: after the
        // dialog's right button, the order's orderstate must read "9".
        assertEquals("9", str(order("B2C20240303001"), "orderstate"));

        open(OrderSearchB2CActivity.class);
        // Searching by the full order number narrows the result to that order, whose pay button
        // the next tap uses.
        app.type("search_ed", "B2C20240301001");
        app.tap("right_txt");
        app.tap("tv_lv_ljfk");
        app.waitForScreen("ConfirmPaymentB2CActivity");
        app.tap("btn_payment_submit");
        // Submitting with no payment method chosen only shows this prompt and leaves the screen
        // open.
        assertTrue(app.texts().contains("请选择支付方式"));
        app.tap("rlayout_yinlian");
        app.tap("btn_payment_submit");
        // UnionPay's stand-in cancels: the order stays unpaid
        app.waitForScreen("ConfirmPaymentB2CActivity");
        // The two checks together show that the payment was not recorded as made, yet a tn value
        // was written to the order.
        assertEquals("0", str(order("B2C20240301001"), "paystate"));
        assertTrue(order("B2C20240301001").has("tn"));
    }

    /**
     * Like order, but only reports whether any record in the named array has this exact field
     * value; an empty array gives false.
     */
    private boolean has(String listName, String field, String value) {
        for (com.google.gson.JsonElement e : server.object("b2c").getAsJsonArray(listName)) {
            if (str(e.getAsJsonObject(), field).equals(value)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void browseProductsSeeOneWithReviewsAndFavourite() {
        loginAsBuyer();
        open(ProduceListActivity.class, "attrValueId", "");
        app.tap("right_txt");
        assertTrue(app.texts().contains("请输入关键字"));
        app.type("search_ed", "袋装");
        app.tap("right_txt");
        // The keyword search must find exactly two matching products.
        assertTrue(app.texts().contains("找到相关产品2个"));
        pick("android:list", 0);
        app.waitForScreen("ProduceDetialPersonalActivity");
        pick("lv_text", 1); // two salers serve the region: the buyer picks 兰溪城北建材门店
        String texts = app.texts();
        // Price and review count belong to the saler picked in the region list above, so they are
        // read only after that pick.
        assertTrue(texts, texts.contains("430.0") && texts.contains("2人评价"));
        app.tap("llayout_personal_sc");
        // The favourite tap writes straight to the server, so the new favorites record is checked
        // there.
        assertTrue(has("favorites", "pid", "BP01"));
        app.tap("tv_product_pj_ckgd");
        app.waitForScreen("EvaluateMoreActivity");
        texts = app.texts();
        assertTrue(texts, texts.contains("中评 1"));

        open(CollectionProduceListActivity.class);
        texts = app.texts();
        // The favourites list shows both products: the one favourited in this test and one already
        // stored on the server.
        assertTrue(texts, texts.contains("P.O42.5 袋装水泥") && texts.contains("P.C32.5 袋装水泥"));
    }

    @Test
    public void removeAFavouriteMadeBeforeOpeningTheProduct() {
        loginAsBuyer();
        open(ProduceDetialPersonalActivity.class, "pid", "BP02"); // favourited in an earlier visit
        pick("lv_text", 1);
        app.tap("llayout_personal_sc");
        // The same control toggles. For a product already in favorites, the tap deletes its
        // record.
        assertTrue(!has("favorites", "pid", "BP02"));
    }

    @Test
    public void addToCartAndCheckOut() {
        loginAsBuyer();
        open(ShopCartActivity.class);
        app.tap("tv_settlement");
        // With no cart item ticked, settlement refuses and shows this prompt.
        assertTrue(app.texts().contains("请选择结算商品"));
        app.tap("iv_gwc_select"); // 20 t of P.O42.5
        app.tap("tv_settlement");
        app.waitForScreen("OrderWritePersonalActivity");
        // The no-address dialog appears only when no stored address fits, so the branch lets the
        // test go on either way.
        if (app.texts().contains("没有相应的收货地址")) {
            app.tap("dialog_lbtn"); // order to the profile's region
        }
        app.tap("tv_ok");
        assertTrue(app.texts().contains("请选择时间"));
        AdapterView<?> form = (AdapterView<?>) app.find("lv_product"); // the form's rows are the list's footer
        // The form rows sit in the list's footer, which getCount includes. Scrolling to the last
        // position lays them out so their views can be found and tapped.
        form.setSelection(form.getCount() - 1);
        app.settle();
        app.tap("rlayout_ztsj");
        app.tap("ok");
        app.tap("tv_ok");
        // Once a time is chosen, submitting stops next at the missing vehicle and ID details.
        assertTrue(app.texts().contains("请选输入车辆信息和证件号"));
        app.tap("rlayout_ztzjxx");
        app.waitForScreen("DocumentInformationActivity");
        app.type("et_cph", "浙G88888");
        app.tap("cb_sfz");
        app.type("et_zjh", "330781199001011234");
        app.tap("title_text_right");
        // back on the order, the pick-up way is applied again and keeps the document's kind
        assertTrue(app.texts().contains("身份证：330781199001011234"));
        app.tap("rlayout_fpxx");
        app.waitForScreen("InvoiceInfoActivity");
        app.tap("rb_btn_1");
        pick("lv_invoice", 1);
        app.tap("title_text_right");
        app.tap("rlayout_zffs");
        app.waitForScreen("ModeOfPaymentActivity");
        app.tap("cb_zxfk");
        app.tap("title_text_right");
        app.tap("tv_ok");
        // Submission stops until the contract checkbox is ticked.
        assertTrue(app.texts().contains("《电子合同》"));
        app.tap("cb_tyhssnsc");
        app.tap("tv_ok");
        String texts = app.texts();
        assertTrue(texts, texts.contains("您的订单提交成功") && texts.contains("在线支付") && texts.contains("工厂自提"));
        app.tap("dialog_lbtn");
        app.waitForScreen("PersonalOrderListActivity");
        assertTrue(app.texts().contains("待付款"));
        // Only the settled item leaves the cart: BP01's record is gone while BP02's stays.
        assertTrue(!has("carts", "pid", "BP01") && has("carts", "pid", "BP02"));
    }

    @Test
    public void cancelAnOrderWithAReason() {
        loginAsBuyer();
        open(PersonalOrderListActivity.class, "orderstate", "");
        app.tap("rb_btn_3"); // 待发货
        app.tap("tv_lv_qxdd");
        app.waitForScreen("OrderCancelB2CActivity");
        assertTrue(app.texts().contains("不想买了"));
        app.type("ed_content", "规格选错了");
        app.tap("text_ok");
        app.waitForScreen("OrderDetailsB2CActivity");
        assertTrue(app.texts().contains("已取消"));
        JsonObject o = order("B2C20240302001");
        // Cancelling writes orderstate "14" and stores the typed reason as cancel_note.
        assertEquals("14", str(o, "orderstate"));
        assertEquals("规格选错了", str(o, "cancel_note"));
    }

    @Test
    public void anEmptyAlbumPickAddsNoPictureToTheCancellation() {
        // The album cursors are prepared before anything launches; given collects each cursor the
        // app is handed, so the test can check afterwards that it was closed.
        java.util.List<android.database.MatrixCursor> given = albumWithoutFiles();
        loginAsBuyer();
        open(PersonalOrderListActivity.class, "orderstate", "");
        app.tap("rb_btn_3"); // 待发货
        app.tap("tv_lv_qxdd");
        app.waitForScreen("OrderCancelB2CActivity");
        pick("gridview", 0); // the add icon
        pickFromEmptyAlbum();
        assertEquals("无法读取该图片", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // The cursor was closed, and the grid still holds a single entry, the add icon, so no
        // picture was added.
        assertTrue(given.get(0).isClosed() && ((AdapterView<?>) app.find("gridview")).getCount() == 1);
    }

    @Test
    public void anEmptyAlbumPickUploadsNoInvoicePicture() {
        java.util.List<android.database.MatrixCursor> given = albumWithoutFiles();
        loginAsBuyer();
        open(InvoiceInfoActivity.class, "invtype", "2", "invoiceid", "-1");
        app.tap("llayout_add_inv");
        app.waitForScreen("InvoiceInfoZActivity");
        app.tap("iv_wtfk");
        pickFromEmptyAlbum();
        // After the empty pick the invoice form stays the current screen.
        assertEquals("InvoiceInfoZActivity", app.where());
        assertTrue(given.get(0).isClosed());
    }

    @Test
    public void reviewAProductAndSeeMyReviews() {
        loginAsBuyer();
        // The orderstate extra "10" filters the list to the orders the review button belongs to.
        open(PersonalOrderListActivity.class, "orderstate", "10");
        app.tap("tv_lv_ljpj");
        app.waitForScreen("CommodityEvaluationActivity");
        app.tap("tv_tjpj");
        // A review without a score is refused with this prompt.
        assertTrue(app.texts().contains("请为商品打分"));
        ((android.widget.RatingBar) app.find("rb_num")).setRating(4);
        app.type("et_pj", "散装水泥到货及时");
        app.tap("tv_tjpj");
        // Submitting the review moves the order's orderstate to "11" on the server.
        assertEquals("11", str(order("B2C20240220001"), "orderstate"));

        open(ProductEvaluateListActivity.class);
        assertTrue(app.texts().contains("散装水泥到货及时"));
        app.tap("tv_lv_ljpj");
        app.waitForScreen("ProductEvaluationInfoActivity");
        assertTrue(app.texts().contains("B2C20240220001"));
    }

    @Test
    public void buyMoreThanAStoreSellsForFactoryPickUp() {
        loginAsBuyer();
        open(ProduceListActivity.class, "attrValueId", "");
        app.type("search_ed", "袋装");
        app.tap("right_txt");
        pick("android:list", 0);
        app.waitForScreen("ProduceDetialPersonalActivity");
        pick("lv_text", 1);
        app.type("ed", "200"); // factory pick-up, the first way here, takes 10 to 500 t; a store only up to 100
        app.tap("bn");
        // Reaching the order form shows that 200 t passed the quantity check.
        app.waitForScreen("OrderWritePersonalActivity");
    }

    @Test
    public void editAnInvoiceTitle() {
        loginAsBuyer();
        open(InvoiceInfoActivity.class, "invtype", "1", "invoiceid", "-1");
        app.tap("iv_invoice_edit");
        app.waitForScreen("InvoiceInfoPActivity");
        app.type("et_pftt", "兰溪李四装修队");
        app.tap("title_text_right");
        // The saved title is looked up in the server's invoices array.
        assertTrue(has("invoices", "invtitle", "兰溪李四装修队"));
    }
}
