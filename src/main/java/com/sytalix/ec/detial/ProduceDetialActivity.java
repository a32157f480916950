/*
 * Shows one product's detail page and turns the user's address, quantity and delivery choice into
 * an order request. On create it loads the product detail (getB2bProductDetail, then setData, then
 * queryShipPrice). On every resume it reloads the receiving addresses and, when that succeeds,
 * queries shipping prices again. said and regionid can be set by three things: the detail
 * response, the address list, and the address picker result. Each of them ends in queryShipPrice,
 * whose price tiers setShipMoeny uses to show the delivered price. A tab bar and a
 * NestedScrollView are kept in step, and the isScroll flag stops the two from driving each other.
 */
package com.sytalix.ec.detial;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutCompat;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.share.com.utils.ScreenUtils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.sytalix.ec.BaseActivity;
import com.sytalix.ec.LoginActivity;
import com.sytalix.ec.R;
import com.sytalix.ec.adapter.DialogSelectsAdapter;
import com.sytalix.ec.adapter.DialogTitleMenuAdapter;
import com.sytalix.ec.address.AddressActivity;
import com.sytalix.ec.app.G;
import com.sytalix.ec.app.MyApplication;
import com.sytalix.ec.appclient.APPResponseHandler;
import com.sytalix.ec.appclient.APPResponseHandlerObj;
import com.sytalix.ec.appclient.APPRestClient;
import com.sytalix.ec.appclient.HSRequestParams;
import com.sytalix.ec.bean.UserBean;
import com.sytalix.ec.copy.feedback.CustomWebView;
import com.sytalix.ec.dialog.HintDialog;
import com.sytalix.ec.entity.Attr;
import com.sytalix.ec.entity.B2bProductDetail;
import com.sytalix.ec.entity.Record;
import com.sytalix.ec.entity.SendPic;
import com.sytalix.ec.entity.ShipPrice;
import com.sytalix.ec.layout.TitleLayoutOne;
import com.sytalix.ec.message.MessageActivity;
import com.sytalix.ec.order.OrderWriteActivity;
import com.sytalix.ec.tool.CommonUtils;
import com.sytalix.ec.tool.DialogTools;
import com.sytalix.ec.tool.JsonUtil;
import com.sytalix.ec.tool.MyDialog;
import com.sytalix.ec.tool.SharedPreferenceUtil;
import com.sytalix.ec.tool.ToastTools;
import com.sytalix.ec.utils.UiUtils;
import com.sytalix.ec.utils.Utils;
import com.sytalix.ec.utils.WaterIconUtils;
import com.sytalix.ec.view.PorductBannerImageHolderView;
import com.sytalix.ec.view.viewflow.CircleFlowIndicator;
import com.sytalix.ec.view.viewflow.DynamicBannersViewFlowAdapter;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Objects;

import org.apache.axis.utils.StringUtils;

/**
 * The three interfaces route view clicks to onClick, quantity and order requests from MyDialog to
 * placeAnOrder, and the delivery-way dialog's choice to selectsDialogListener.
 */
public class ProduceDetialActivity extends BaseActivity implements View.OnClickListener, MyDialog.PlaceAnOrder, DialogTools.SelectsDialogListener {
    private LinearLayout ll_one, ll_three, llayout_personal_sc, llayout_yfsm;
    private RelativeLayout ry_one, rlayout_dz, rlayout_psfs;
    private LinearLayout rlayout_sc_1;
    private RelativeLayout rlayout_sc_2;
    private LinearLayout llayout_yh;
    private TextView tv_xj;
    private TextView tv_yj;
    private TextView tv_zs;
    private TextView tvTransPrice;
    private TextView tv_produce_sd;
    private TextView tv_produce_im;
    private TextView tv_produce_price;
    private ImageView iv_personal_sc;
    private CustomWebView wb_one, wb_three;
    private Bitmap bmp;
    private TextView detial_introduce;
    private TextView tv_spec_qd_text, tv_spec_bz_text, tv_spec_pp_text, tv_spec_sccj_text, tv_spec_bzd_text, tv_spec_jldw_text;
    private TextView produce_im, produce_price, produce_num, address, sub, add, bn;
    private EditText ed;
    protected ConvenientBanner convenientBanner;//顶部广告栏控件
    private CircleFlowIndicator indic;
    private DynamicBannersViewFlowAdapter viewFlowAdapter;
    public MyApplication app_3;
    /**
     * Purchase quantity, held as a double so fractional amounts with up to two decimals can be
     * entered; it starts at 1 and is set to minNumber when the product's inventory type is "1".
     */
    private double buy_num = 1;
    private int index = 0;
    /**
     * Chooses the quantity check made by the buy button: "1" enforces minNumber as a floor, "2"
     * enforces multiples of 0.05, and any other value skips both checks.
     */
    private String mInvType = "0";
    /**
     * Floor for the quantity when mInvType is "1", and the starting quantity that setData writes
     * into the input for that type.
     */
    private int minNumber = 10;
    private TextView tv_dz, tv_psfs;
    private String regioninfo, regioninfo_d;
    private String regionid;
    /**
     * Shipping address id sent to the ship price query and the order page; an empty string or "0"
     * is treated as no address chosen.
     */
    private String said;
    /**
     * Value of the chosen delivery way, passed to the order page; it starts as the first entry
     * from the detail response and is replaced by the selected item's type from the dialog.
     */
    private String pickway;
    private String start_money = "", ship_fee_msg = "";
    /**
     * Price tiers returned by queryShipPrice; null or empty makes setShipMoeny show the region as
     * not served and makes the freight info click show a fallback dialog.
     */
    private ArrayList<ShipPrice> shipPrices;
    /**
     * Tab positions 0 to 3 follow this order, and the scroll listener and tab listener both rely
     * on those positions.
     */
    private String[] tabTitles = {"商品", "详情", "规格", "售后"};
    private TabLayout tabLayout;
    private NestedScrollView nestedScrollView;
    private LinearLayout llTop;
    private LinearLayout llHead;
    private View two;
    /**
     * True while the scroll listener selects a tab itself, so that onTabSelected does not scroll
     * the view again in response; every path through the scroll listener resets it to false.
     */
    private boolean isScroll = false;
    /**
     * Last tab the scroll listener selected, starting at -1 so the first match always selects; it
     * keeps the same tab from being selected over and over while scrolling.
     */
    private int currentPosition = -1;
    private String pro_info_url, after_sale_url, p_name;
    private String p_price;
    private ArrayList<Attr> attrs = new ArrayList<>();
    private ArrayList<SendPic> pics = new ArrayList<>();
    private ArrayList<Attr> pickways = new ArrayList<>();
    /**
     * Empty string means the product is not in favorites, so a click adds it; otherwise it holds
     * the id that removeFavorite sends.
     */
    private String favoriteid = "";
    private ArrayList<Record> records;
    private String zxfbj;

    /**
     * Built on the first click of the delivery-way row and then kept, so the dialog reopens with
     * the user's last selection instead of resetting.
     */
    private ArrayList<DialogSelectsAdapter.SelectObject> selectObjects1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_produce_detial);
        // Draws the watermark text over this screen.
        WaterIconUtils.getInstance().show(this, Utils.getWaterMarkText(this));
        app_3 = (MyApplication) getApplication();
        // Registers this screen with the application's activity list.
        app_3.addActivity(this);
        // Views must be bound before the detail request, because its callback writes into them
        // through setData.
        findView();
        getB2bProductDetail();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including after returning from the address picker.
        // onActivityResult runs before onResume, so a newly picked said is already set when this
        // lookup searches for it.
        getReceivingAddress();
    }

    /**
     * Loads the user's addresses and keeps the current said when it is still in the list.
     * Otherwise it falls back to the record flagged "1" as default. If the list is non-empty and
     * neither match exists, the current address fields are left unchanged.
     */
    private void getReceivingAddress() {
        String url = G.address + G.RECEIVING_ADDRESS;
        HSRequestParams params = new HSRequestParams(1);
        params.put("token", UserBean.token);

        APPRestClient.post(url, params, new APPResponseHandler() {

            @Override
            public void onSuccess(String result, String code, int errorCode) {
                if (code.equals("success")) {
                    String record_list = JsonUtil.getJsontoString(result, "record_list");
                    records = JsonUtil.getObjectList(Record.class, record_list);

                    if (records != null && records.size() > 0) {
                        Record record = null;
                        Record defaultRecord = null;

                        // 遍历记录列表，优先匹配当前 said，同时记下 isDefault 为 "1" 的记录
                        for (Record r : records) {
                            // The default is noted before the said check, so a default that comes
                            // before the matching record is still seen. A default after the match
                            // is never reached because of the break, but a match wins anyway.
                            if (r.getIsdefault().equals("1")) {
                                defaultRecord = r;
                            }
                            if (r.getSaId().equals(said)) {
                                record = r;
                                break;
                            }
                        }

                        if (record != null) {
                            // 使用匹配到的记录的数据
                            fillAddressData(record);
                        } else if (defaultRecord != null) {
                            // 如果没有找到匹配的记录，使用 isDefault 为 "1" 的记录
                            fillAddressData(defaultRecord);
                        }
                    } else {
                        // With no addresses at all, said is cleared so the following price query
                        // has no address and setShipMoeny hides the zero-freight notice.
                        said = "";
                        tv_dz.setText("请选择配送地址");
                    }
                    // Runs whether or not a record was chosen, so freight is always refreshed
                    // after a successful address load.
                    queryShipPrice();
                } else {
                    said = "";
                    tv_dz.setText("请选择配送地址");
                    ToastTools.showShort(context, code);
                    // Error codes 400 and 100 open the login screen. Any other failing code closes
                    // this screen, and the same rule is repeated in every request callback below.
                    if (errorCode == 400 || errorCode == 100) {
                        setIntent(LoginActivity.class);
                    } else {
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(String result, String errorMsg) {
                ToastTools.showShort(context, errorMsg);
                finish();
            }
        });
    }

    /**
     * Copies one address record into the shared fields. The label joins region and detail with a
     * space, while setData joins them without one.
     */
    private void fillAddressData(Record record) {
        said = record.getSaId();
        regionid = record.getRegionId();
        regioninfo = record.getRegionInfo();
        regioninfo_d = record.getDetailAddress();
        tv_dz.setText(regioninfo + " " + regioninfo_d);
    }

    /**
     * Binds every view and wires the banner, title menu, web views, tabs, scroll sync, click
     * targets and the quantity watcher.
     */
    private void findView() {
        //获取广告栏
        convenientBanner
                = (ConvenientBanner) findViewById(R.id.id_banner_productPic);

        // 设置自动翻页，没有设置默认是不会自动翻页的，没有什么特殊要求的话直接设置连续翻页的时间就好了，这里设置2秒
        convenientBanner.startTurning(2000);
        // 是否循环翻页
        convenientBanner.setCanLoop(true);
        //广告栏加载小圆点图片
        convenientBanner.setPageIndicator(new int[]{R.drawable.shape_line_gray,
                R.drawable.shape_line_red});
        com_title_one = (TitleLayoutOne) findViewById(R.id.title);
        intiTitle_one(R.string.app_produce_detial, this, View.GONE,
                R.string.app_order_detial);
        // Pictures are handed to this adapter later, in setData.
        viewFlowAdapter = new DynamicBannersViewFlowAdapter(context, ImageView.ScaleType.FIT_XY);
        com_title_one.setRightImView(R.drawable.hide_more, this);
        detial_introduce = (TextView) findViewById(R.id.detial_introduce);
        ry_one = (RelativeLayout) findViewById(R.id.ry_one);
        ll_one = (LinearLayout) findViewById(R.id.ll_one);
        ll_three = (LinearLayout) findViewById(R.id.ll_three);
        // Spec section: its child text views are filled from attrs in setData, and its top is the
        // scroll target for tab 2.
        two = findViewById(R.id.vp_two);
        tv_spec_qd_text = two.findViewById(R.id.tv_spec_qd_text);
        tv_spec_bz_text = two.findViewById(R.id.tv_spec_bz_text);
        tv_spec_pp_text = two.findViewById(R.id.tv_spec_pp_text);
        tv_spec_sccj_text = two.findViewById(R.id.tv_spec_sccj_text);
        tv_spec_bzd_text = two.findViewById(R.id.tv_spec_bzd_text);
        tv_spec_jldw_text = two.findViewById(R.id.tv_spec_jldw_text);
        tabLayout = findViewById(R.id.tabLayout);
        nestedScrollView = findViewById(R.id.nestedScrollView);
        llTop = findViewById(R.id.ll_top);
        llHead = findViewById(R.id.ll_head);
        // Both web views must exist before initNestedScrollView, because its listener reads the
        // positions of wb_one and wb_three.
        intiWeb(1);
        intiWeb(3);

        // Tabs are added before the scroll listener is set, since that listener selects tabs 0 to
        // 3 by index.
        initTabLayout();
        initNestedScrollView();

        findViewById(R.id.title_ry_left1).setOnClickListener(v -> finish());

        // Menu item 0 opens the message screen with type "ProduceDetial" and closes this one; any
        // other item just closes this screen.
        findViewById(R.id.title_im_right1).setOnClickListener(v -> {
            //右侧点击事件
            ArrayList<DialogTitleMenuAdapter.TitleMenu> titleMenuList = new ArrayList<>();
            DialogTitleMenuAdapter.TitleMenu home1 = new DialogTitleMenuAdapter.TitleMenu("消息", R.drawable.hide_message);
            DialogTitleMenuAdapter.TitleMenu home2 = new DialogTitleMenuAdapter.TitleMenu("首页", R.drawable.hide_home);
            titleMenuList.add(home1);
            titleMenuList.add(home2);
            dialogTools.showTitleMenu(context, "tm", titleMenuList, new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    if (i == 0) {
                        dialogTools.dismiss("tm");
                        Intent intent = new Intent(context, MessageActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("type", "ProduceDetial");
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                        finish();
                    } else {
                        dialogTools.dismiss("tm");
                        finish();
                    }
                }
            }, true);
        });

        llayout_yh = (LinearLayout) findViewById(R.id.llayout_yh);
        tv_xj = (TextView) findViewById(R.id.tv_xj);
        tv_yj = (TextView) findViewById(R.id.tv_yj);
        // Paint flags strike through the original freight price shown in tv_yj.
        tv_yj.getPaint().setAntiAlias(true);//抗锯齿
        tv_yj.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);//中划线
        llayout_yfsm = (LinearLayout) findViewById(R.id.llayout_yfsm);
        tv_produce_sd = (TextView) findViewById(R.id.tv_produce_sd);
        tv_zs = (TextView) findViewById(R.id.tv_zs);
        tvTransPrice = findViewById(R.id.tv_trans_price);
        rlayout_dz = (RelativeLayout) findViewById(R.id.rlayout_dz);
        tv_dz = (TextView) findViewById(R.id.tv_dz);
        rlayout_psfs = (RelativeLayout) findViewById(R.id.rlayout_psfs);
        tv_psfs = (TextView) findViewById(R.id.tv_psfs);
        produce_im = (TextView) findViewById(R.id.produce_im);
        produce_price = (TextView) findViewById(R.id.produce_price);
        produce_num = (TextView) findViewById(R.id.produce_num);
        address = (TextView) findViewById(R.id.address);
        sub = (TextView) findViewById(R.id.sub);
        add = (TextView) findViewById(R.id.add);
        bn = (TextView) findViewById(R.id.bn);
        ed = (EditText) findViewById(R.id.ed);

        llayout_personal_sc = (LinearLayout) this.findViewById(R.id.llayout_personal_sc);
        tv_produce_im = (TextView) findViewById(R.id.tv_produce_im);
        tv_produce_price = (TextView) findViewById(R.id.tv_produce_price);
        iv_personal_sc = (ImageView) findViewById(R.id.iv_personal_sc);
        rlayout_sc_1 = (LinearLayout) findViewById(R.id.rlayout_sc_1);
        rlayout_sc_2 = (RelativeLayout) findViewById(R.id.rlayout_sc_2);
        mEmptyImg = findViewById(R.id.empty_image);
        ivNotice = findViewById(R.id.iv_notice);
        groupView = findViewById(R.id.group_view);
        tvNotice = findViewById(R.id.tv_notice);
        llayout_personal_sc.setOnClickListener(this);
        llayout_yfsm.setOnClickListener(this);
        ry_one.setOnClickListener(this);
        detial_introduce.setOnClickListener(this);
        rlayout_dz.setOnClickListener(this);
        rlayout_psfs.setOnClickListener(this);
        sub.setOnClickListener(this);
        add.setOnClickListener(this);
        bn.setOnClickListener(this);
        ivNotice.setOnClickListener(this);
        // Because buy_num is a double, the text starts as "1.0", not "1".
        ed.setText(buy_num + "");

        // Limits input to two decimal places and copies the text into buy_num. Typing changes only
        // buy_num; the delivered price is refreshed by the +/- buttons and by queryShipPrice, not
        // here.
        ed.addTextChangedListener(new TextWatcher() {
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                String temp = editable.toString();
                if (temp.contains(".")) {
                    int posDot = temp.indexOf(".");
                    // The substring from the dot onward includes the dot, so a length of 4 or more
                    // means three or more decimals. For example, "12.345" gives ".345" of length
                    // 4, and the last character is removed to give "12.34".
                    if (temp.substring(posDot, temp.length()).length() >= 4) { //两位以上小数时
                        selectionStart = ed.getSelectionStart();
                        selectionEnd = ed.getSelectionEnd();
                        editable.delete(temp.length() - 1, temp.length());
                        // Setting the text runs this watcher again, and that nested pass parses
                        // the trimmed value into buy_num, which is why this pass returns without
                        // parsing.
                        ed.setText(editable);
                        // The removed character can leave the saved cursor past the end, so the
                        // cursor is clamped before setSelection.
                        if (selectionStart > editable.length()) {
                            selectionStart = editable.length();
                        }
                        ed.setSelection(selectionStart);
                        return;
                    }
                }
                // An empty input or a lone dot counts as quantity 0, which the buy button then
                // rejects.
                if (TextUtils.isEmpty(editable.toString())) {
                    buy_num = 0;
                } else if (".".equals(editable.toString())) {
                    buy_num = 0;
                } else {
                    buy_num = Double.parseDouble(editable.toString());
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        // The title's left and right ids are handled here as well as by the listeners set in
        // findView.
        if (v.getId() == com_title_one.getLeftId()) {
            finish();
        } else if (v.getId() == com_title_one.getRightImId()) {
            //右侧点击事件
            ArrayList<DialogTitleMenuAdapter.TitleMenu> titleMenuList = new ArrayList<>();
            DialogTitleMenuAdapter.TitleMenu home1 = new DialogTitleMenuAdapter.TitleMenu("消息", R.drawable.hide_message);
            DialogTitleMenuAdapter.TitleMenu home2 = new DialogTitleMenuAdapter.TitleMenu("首页", R.drawable.hide_home);
            titleMenuList.add(home1);
            titleMenuList.add(home2);
            dialogTools.showTitleMenu(context, "tm", titleMenuList, new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    if (i == 0) {
                        dialogTools.dismiss("tm");
                        Intent intent = new Intent(context, MessageActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("type", "ProduceDetial");
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                        finish();
                    } else {
                        dialogTools.dismiss("tm");
                        finish();
                    }
                }
            }, true);
        } else if (v.getId() == detial_introduce.getId()) {
            // Opens the second detail screen with both page urls and the attribute list.
            Bundle bundle = new Bundle();
            bundle.putString("pro_info_url", pro_info_url);
            bundle.putString("after_sale_url", after_sale_url);
            bundle.putParcelableArrayList("attrs", attrs);
            setIntent(ProduceDetialTwoActivity.class, bundle);
        } else if (v.getId() == ry_one.getId()) {
            // The first picture's path is prefixed with the server address. With no pictures, the
            // bare address is passed as the image.
            if (pics.size() > 0) {
                dialogTools.showProduceAttribute("s", attrs, G.address + pics.get(0).getPic_url(), p_name);
            } else {
                dialogTools.showProduceAttribute("s", attrs, G.address, p_name);
            }
        } else if (v.getId() == sub.getId()) {
            // Decrements only while above 1, so 1.0 stays put with a message, while 1.5 becomes
            // 0.5.
            if (buy_num > 1) {
                buy_num--;
                ed.setText(buy_num + "");
                setShipMoeny();
            } else {
                ToastTools.showShort(context, "购买数量必须大于零");
            }
        }
        // These checks are separate if blocks, not part of the chain above, but each compares a
        // distinct view id, so only one branch acts per click.
        if (v.getId() == add.getId()) {
            if (buy_num < 99999) {
                buy_num++;
                ed.setText(buy_num + "");
                setShipMoeny();
            } else {
                ToastTools.showShort(context, "购买数量超过最大限制");
            }
        }
        // Validates the quantity by inventory type and then opens the order page.
        if (v.getId() == bn.getId()) {
            if (buy_num <= 0) {
                ToastTools.showShort(context, "购买数量必须大于零");
                return;
            } else if ("2".equals(mInvType)) {
                try {
                    // Multiplies by 100 and divides by 5 to two decimals, so any multiple of 0.05
                    // gives a whole number. For 1.15 the double is slightly below 1.15, giving
                    // 22.99999…, which HALF_UP rounds to 23.00 with remainder 0. For 1.12 the
                    // result is 22.40, remainder 0.40, and the quantity is rejected.
                    BigDecimal bigDecimalTemp = new BigDecimal(buy_num).multiply(new BigDecimal(100)).divide(BigDecimal.valueOf(5), 2, RoundingMode.HALF_UP);
                    BigDecimal[] bigDecimalsTemp = bigDecimalTemp.divideAndRemainder(BigDecimal.valueOf(1));
                    if (bigDecimalsTemp[1].divide(BigDecimal.valueOf(100)).floatValue() != 0) {
                        ToastTools.showShort(context, "购买数量需按每袋0.05吨的倍数录入，请您重新填写！");
                        return;
                    }
                } catch (Exception e) {
                    ToastTools.showShort(context, "计算异常！");
                    return;
                }
            } else if ("1".equals(mInvType)) {
                // For example, with minNumber 10 a quantity of 9.5 is rejected.
                if (buy_num < minNumber) {
                    ToastTools.showShort(context, "购买数量需不低于" + minNumber + "吨录入，请您重新填写！");
                    return;
                }
            }
            // The field this.bundle, not the local bundle built here, supplies the pid this screen
            // was opened with.
            Bundle bundle = new Bundle();
            bundle.putString("pid", this.bundle.getString("pid"));
            bundle.putString("said", said);
            bundle.putString("num", buy_num + "");
            bundle.putString("pickway", pickway);
            Intent intent = new Intent(this, OrderWriteActivity.class);
            intent.putExtras(bundle);
            // Request code 100 is matched in onActivityResult to show the order outcome.
            startActivityForResult(intent, 100);
        }

        if (v.getId() == R.id.llayout_personal_sc) {
            // favoriteid 为空表示未收藏，点击即收藏；否则点击即取消收藏
            if (favoriteid.equals("")) {
                addFavorite();
            } else {
                removeFavorite();
            }
        } else if (v.getId() == R.id.llayout_yfsm) {
            // With no freight tiers, a single-button dialog is shown instead of the tier table.
            if (shipPrices == null || shipPrices.size() == 0) {
                dialogTools.showDialogSingle("yfxx", "运费说明", "暂无运费信息", "朕知道了", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialogTools.dismiss("yfxx");
                    }
                }, true, 3);
                return;
            }
            dialogTools.showShipInfo("yfxx", shipPrices, unit);
        } else if (v.getId() == R.id.rlayout_dz) {
            // Request code 114 with "isResult" set is matched in onActivityResult, where the
            // picked address is read back.
            Intent intent = new Intent(context, AddressActivity.class);
            Bundle bundle1 = new Bundle();
            bundle1.putString("isResult", "Activity");
            intent.putExtras(bundle1);
            startActivityForResult(intent, 114);
        } else if (v.getId() == R.id.rlayout_psfs) {
            if (pickways == null || pickways.isEmpty()) {
                return;
            }
            // Each Attr value is parsed as an int type, and the first entry is preselected,
            // matching the default pickway that setData chose.
            if (selectObjects1 == null) {
                selectObjects1 = new ArrayList<>();
                for (Attr attr : pickways) {
                    DialogSelectsAdapter.SelectObject selectObject = new DialogSelectsAdapter.SelectObject(attr.getName());
                    selectObject.setType(Integer.parseInt(attr.getValue()));
                    selectObjects1.add(selectObject);
                }
                selectObjects1.get(0).setSelected(true);
            }
            dialogTools.showSelectsDialog(this, "psfs", false, selectObjects1, true);
        } else if (v.getId() == R.id.iv_notice) {
            // Of the three checks, only preferential can be empty, because the other two are
            // doubles turned into strings.
            if (TextUtils.isEmpty(String.valueOf(price))
                    || TextUtils.isEmpty(String.valueOf(getShipMoeny()))
                    || TextUtils.isEmpty(preferential)) {
                return;
            }
            // The popup text spells out the same sum that setShipMoeny shows: product price plus
            // freight minus discount.
            showQuesPop(
                    ivNotice, "自提价(" + price + ")" +
                            " + " + "吨运费(" + getShipMoeny() + ")"
                            + " - " + "运费优惠(" + preferential + ")",
                    groupView);
        }
    }

    /**
     * The last selected item in the list sets the label and pickway. This does not query freight
     * again.
     */
    @Override
    public void selectsDialogListener(String tag, ArrayList<DialogSelectsAdapter.SelectObject> selectObjectList) {
        if (tag.equals("psfs")) {
            for (DialogSelectsAdapter.SelectObject selectObject : selectObjectList) {
                if (selectObject.isSelected()) {
                    tv_psfs.setText(selectObject.getNames());
                    pickway = selectObject.getType() + "";
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1 from the address picker carries the new address; freight is queried again
        // for it.
        if (requestCode == 114 && resultCode == 1) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                said = bundle.getString("saId");
                regionid = bundle.getString("regionid");
                regioninfo = bundle.getString("regioninfo");
                regioninfo_d = bundle.getString("regioninfo_d");
                tv_dz.setText(regioninfo + " " + regioninfo_d);
                queryShipPrice();
            }
        } else if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            //显示下单结果：
            String content = data.getStringExtra("content");
            // Shows the content returned by the order page in a hint dialog.
            new HintDialog(this, R.style.hint_dialog, content,
                    "对不起，您无法下单", "", 3).show();
        }
    }

    //----------------------------------------------------------业务------------------------------------------------------------
    // 商品详情接口
    private void getB2bProductDetail() {
        // On success the wait dialog stays open, and it is cancelled later by the queryShipPrice
        // response.
        waitDialog.show();
        String url = G.address + G.b2bProductDetail;
        HSRequestParams params = new HSRequestParams(1);
        params.put("token", UserBean.token);
        params.put("pid", bundle.getString("pid"));
        APPRestClient.post(url, params, new APPResponseHandlerObj<B2bProductDetail>(B2bProductDetail.class) {

            @Override
            public void onSuccess(B2bProductDetail data, String code, int erroCode) {
                if (code.equals("success")) {
                    // setData must fill regionid and said first, so the freight query that follows
                    // uses the address from the detail response.
                    setData(data);
                    queryShipPrice();
                } else {
                    waitDialog.cancel();
                    ToastTools.showShort(context, code);
                    if (erroCode == 400 || erroCode == 100) {
                        setIntent(LoginActivity.class);
                    } else {
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(String result, String errorMsg) {
                ToastTools.showShort(context, errorMsg);
                waitDialog.cancel();
                finish();
            }
        });
    }

    /**
     * Copies the detail response into fields and views: address, inventory type, delivery way,
     * banner, favorite state, price, web pages and specs.
     */
    private void setData(B2bProductDetail data) {
        attrs = data.getAttr_list();
        pics = data.getPic_list();
        pickways = data.getPickway_list();
        B2bProductDetail.Address address = data.getAddress();
        // The address from the detail response replaces any earlier one, and its region is also
        // written to shared preferences.
        regioninfo = address.getRegionInfo();
        regionid = address.getRegionId();
        said = address.getSaId();
        SharedPreferenceUtil.setInfoToShared("regionid", regionid);
        SharedPreferenceUtil.setInfoToShared("regioninfo", regioninfo);
        if (TextUtils.isEmpty(said) || TextUtils.equals("0", said)) {
            tv_dz.setText("请选择配送地址");
        } else {
            tv_dz.setText(regioninfo + address.getDetailAddress());
        }
        mInvType = data.getInvType();
        // Inventory type "1" starts the quantity at the floor, so with minNumber 10 the input
        // shows "10.0".
        if ("1".equals(mInvType)) {
            buy_num = minNumber;
            ed.setText(buy_num + "");
        }
        if (pickways != null && pickways.size() > 0) {
            pickway = pickways.get(0).getValue();
            tv_psfs.setText(pickways.get(0).getName());
        }

        // With no pictures, a placeholder image is shown instead of the banner.
        if (pics == null || pics.size() == 0) {
            mEmptyImg.setVisibility(View.VISIBLE);
        } else {
            mEmptyImg.setVisibility(View.GONE);
            viewFlowAdapter.setPics(pics);
            convenientBanner.setPages(
                    new CBViewHolderCreator<PorductBannerImageHolderView>() {
                        @Override
                        public PorductBannerImageHolderView createHolder() {
                            return new PorductBannerImageHolderView(true);
                        }
                    }, pics);
        }
        // A null favorite id hides the favorite row. Any other value shows the row, hides the
        // other row and the name, and picks the icon: empty for not favorited, anything else for
        // favorited.
        if (data.getFavorite_id() == null) {
            rlayout_sc_1.setVisibility(View.GONE);
        } else {
            rlayout_sc_1.setVisibility(View.VISIBLE);
            rlayout_sc_2.setVisibility(View.GONE);
            produce_im.setVisibility(View.GONE);

            if (data.getFavorite_id().equals("")) {
                iv_personal_sc.setImageResource(R.drawable.unlike);
            } else {
                iv_personal_sc.setImageResource(R.drawable.like);
            }
        }

        // The field unit keeps the raw unit for setShipMoeny and the freight dialog; the local
        // unit declared below is only the display suffix with the currency prefix.
        price = data.getPrice();
        unit = data.getUnit();
        tv_produce_im.setText(data.getName());
        String unit = "元/" + data.getUnit();
        SpannableStringBuilder ssTemp
                = UiUtils.showTransPrice(CommonUtils.numberN(price, 2), unit,
                UiUtils.getDimen(R.dimen.width_13),
                UiUtils.getDimen(R.dimen.width_9));
        tv_produce_price.setText(ssTemp);
        produce_im.setText(data.getName());
        produce_price.setText(ssTemp);
        pro_info_url = data.getPro_info_url();
        after_sale_url = data.getAfter_sale_url();
        p_name = data.getName();
        p_price = "¥" + CommonUtils.numberN(price, 2) + "/" + data.getUnit();
        favoriteid = data.getFavorite_id();
        // The token is added with "&", so it extends a query string that the returned urls already
        // carry.
        String product_url = G.address + pro_info_url + "&token=" + UserBean.token;
        wb_one.loadUrl(product_url);
        String after_sale_url_count = G.address + after_sale_url + "&token=" + UserBean.token;
        wb_three.loadUrl(after_sale_url_count);
        Log.i("TAG", "setData: " + G.address + pro_info_url);
        Log.i("TAG", "setData: " + G.address + after_sale_url);
        // Fills the spec rows by matching attribute names; names that match no row are ignored.
        for (Attr attr : attrs) {
            if (attr.getName().equals("强度")) {
                tv_spec_qd_text.setText(attr.getValue());
            } else if (attr.getName().equals("包装")) {
                tv_spec_bz_text.setText(attr.getValue());
            } else if (attr.getName().equals("品牌")) {
                tv_spec_pp_text.setText(attr.getValue());
            } else if (attr.getName().equals("生产厂家")) {
                tv_spec_sccj_text.setText(attr.getValue());
            } else if (attr.getName().equals("包装袋")) {
                tv_spec_bzd_text.setText(attr.getValue());
            } else if (attr.getName().equals("计量单位")) {
                tv_spec_jldw_text.setText(attr.getValue());
            }
        }
    }

    /**
     * Called from MyDialog. An empty number keeps the current quantity, and when an order is
     * requested it clicks the buy button so the same validation runs.
     */
    @Override
    public void placeAnOrder(String number, boolean isPlaceAnOrder) {
        if (!StringUtils.isEmpty(number)) {
            buy_num = Double.parseDouble(number);
        }
        ed.setText(buy_num + "");
        if (isPlaceAnOrder) {
            bn.performClick();
        }
    }

    // 添加收藏接口
    private void addFavorite() {
        // The server's "state" field decides success; on success the returned favoriteid is kept,
        // so the next click removes the favorite.
        waitDialog.show();
        String url = G.address + G.ADD_FAVORITE;
        HSRequestParams params = new HSRequestParams(1);
        params.put("token", UserBean.token);
        params.put("pid", bundle.getString("pid"));
        APPRestClient.post(url, params, new APPResponseHandler() {

            @Override
            public void onSuccess(String result, String code, int errorCode) {
                waitDialog.cancel();
                if (code.equals("success")) {
                    String state = JsonUtil.getJsontoString(result, "state");
                    if (state.equals("success")) {
                        ToastTools.showShort(getApplicationContext(), "收藏成功");
                        iv_personal_sc.setImageResource(R.drawable.like);
                        favoriteid = JsonUtil.getJsontoString(result, "favoriteid");
                    } else {
                        String msg = JsonUtil.getJsontoString(result, "msg");
                        ToastTools.showShort(getApplicationContext(), msg);
                    }
                } else {
                    ToastTools.showShort(context, code);
                    if (errorCode == 400 || errorCode == 100) {
                        setIntent(LoginActivity.class);
                    } else {
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(String result, String errorMsg) {
                ToastTools.showShort(context, errorMsg);
                waitDialog.cancel();
                finish();
            }
        });
    }

    // 取消收藏接口
    private void removeFavorite() {
        // Without a stored favorite id there is nothing to remove, so no request is sent.
        if (StringUtils.isEmpty(favoriteid)) {
            return;
        }
        waitDialog.show();
        String url = G.address + G.REMOVE_FAVORITE;
        HSRequestParams params = new HSRequestParams(1);
        params.put("token", UserBean.token);
        params.put("favoriteid", favoriteid);
        APPRestClient.post(url, params, new APPResponseHandler() {

            @Override
            public void onSuccess(String result, String code, int errorCode) {
                waitDialog.cancel();
                if (code.equals("success")) {
                    // Clearing the id makes the next click add the favorite again.
                    favoriteid = "";
                    ToastTools.showShort(getApplicationContext(), "取消收藏成功");
                    iv_personal_sc.setImageResource(R.drawable.unlike);
                } else {
                    ToastTools.showShort(context, code);
                    if (errorCode == 400 || errorCode == 100) {
                        setIntent(LoginActivity.class);
                    } else {
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(String result, String errorMsg) {
                ToastTools.showShort(context, errorMsg);
                waitDialog.cancel();
                finish();
            }
        });
    }

    // 查询配送价格接口
    private void queryShipPrice() {
        // Asks for the freight of this product to the current region and address, sending buy_num
        // as it is at call time. Later quantity changes choose a tier locally through setShipMoeny
        // instead of querying again.
        waitDialog.show();
        String url = G.address + G.QUERY_SHIP_PRICE;
        HSRequestParams params = new HSRequestParams(1);
        params.put("token", UserBean.token);
        params.put("pid", bundle.getString("pid"));
        params.put("rid", regionid);
        params.put("said", said);
        params.put("buyNum", buy_num);
        Log.i("lihe", "buyNum==" + buy_num);

        APPRestClient.post(url, params, new APPResponseHandler() {

            @Override
            public void onSuccess(String result, String code, int errorCode) {
                waitDialog.cancel();
                if (code.equals("success")) {
                    ship_fee_msg = JsonUtil.getJsontoString(result, "ship_fee_msg");
                    start_money = JsonUtil.getJsontoString(result, "start_money");
                    // preferential is kept as a string and later parsed by setShipMoeny and shown
                    // in the price popup.
                    preferential = JsonUtil.getJsontoString(result, "preferential");

                    String discount_price = JsonUtil.getJsontoString(result, "discount_price");
                    //discount_price不为空、不为0且不为0.00的时候 显示优惠信息
                    if (StringUtils.isEmpty(discount_price) || discount_price.equals("0") || discount_price.equals("0.00")) {
                        llayout_yh.setVisibility(View.GONE);
                    } else {
                        llayout_yh.setVisibility(View.VISIBLE);
                    }

                    String ship_price_list = JsonUtil.getJsontoString(result, "ship_price_list");
                    // Replaces the tier list, which then drives every freight figure until the
                    // next query.
                    shipPrices = JsonUtil.getObjectList(ShipPrice.class, ship_price_list);
                    Log.i("lihe", "shipPrices===" + (shipPrices == null ? 0 : shipPrices.size()));
                    setShipMoeny();
                } else {
                    ToastTools.showShort(context, code);
                    if (errorCode == 400 || errorCode == 100) {
                        setIntent(LoginActivity.class);
                    } else {
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(String result, String errorMsg) {
                ToastTools.showShort(context, errorMsg);
                waitDialog.cancel();
                finish();
            }
        });
    }

    /**
     * Scans the tiers from last to first and returns the price of the first tier whose buynumStart
     * is at or below buy_num, which is the highest reached tier when tiers rise in order. For
     * example, with starts 0, 10, 30 and prices 50, 45, 40, a quantity of 12 gives 45. It returns
     * 0 when no tier is reached, and it also sets zxfbj from the first tier's ext1.
     */
    private double getShipMoeny() {
        double v = 0.0;
        if (shipPrices != null && shipPrices.size() > 0) {
            if (shipPrices.get(0).getExt1() == 1) {
                zxfbj = "(含装卸费)";
            } else {
                zxfbj = "(不含装卸费)";
            }
            for (int i = shipPrices.size() - 1; i >= 0; i--) {
                if (buy_num >= shipPrices.get(i).getBuynumStart()) {
                    v = shipPrices.get(i).getPrice();
                    break;
                }
            }
        }
        return v;
    }

    /**
     * Same tier choice as getShipMoeny, but returns that tier's full price, which is shown as the
     * struck-through original freight.
     */
    private double getFullMoeny() {
        double v = 0.0;
        if (shipPrices != null && shipPrices.size() > 0) {
            for (int i = shipPrices.size() - 1; i >= 0; i--) {
                if (buy_num >= shipPrices.get(i).getBuynumStart()) {
                    v = shipPrices.get(i).getFullPrice();
                    break;
                }
            }
        }
        return v;
    }

    /**
     * Shows the delivered price: product price plus tier freight, minus preferential when one was
     * returned. For example, price 300, freight 45 and preferential "5" give 340.00. It also sets
     * the notice and breakdown visibility, the freight note, and the discount row when
     * queryShipPrice made that row visible.
     */
    private void setShipMoeny() {
        if (shipPrices != null && shipPrices.size() > 0) {
            llayout_yfsm.setVisibility(View.VISIBLE);
            double shipMoeny = getShipMoeny();
            // Zero freight shows the notice only when an address is chosen. The breakdown group,
            // with its popup icon, appears only when freight is non-zero.
            if (shipMoeny == 0) {
                if (TextUtils.isEmpty(said) || TextUtils.equals("0", said)) {
                    tvNotice.setVisibility(View.GONE);
                } else {
                    tvNotice.setVisibility(View.VISIBLE);
                }
                groupView.setVisibility(View.GONE);
            } else {
                tvNotice.setVisibility(View.GONE);
                groupView.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(preferential)) {
                SpannableStringBuilder ssTemp
                        = UiUtils.showTransPrice(CommonUtils.numberN(price + shipMoeny, 2),
                        "元/" + unit, UiUtils.getDimen(R.dimen.width_13),
                        UiUtils.getDimen(R.dimen.width_9));
                tv_produce_sd.setText(ssTemp);
            } else {
                SpannableStringBuilder ssTemp
                        = UiUtils.showTransPrice(
                        CommonUtils.numberN(price + shipMoeny - Double.parseDouble(preferential), 2),
                        "元/" + unit, UiUtils.getDimen(R.dimen.width_13),
                        UiUtils.getDimen(R.dimen.width_9));
                tv_produce_sd.setText(ssTemp);
            }
            tv_zs.setText("注：运费起步价" + start_money + "元。" + ship_fee_msg);
            tvTransPrice.setText(start_money + "元/吨");
            // Discount figures are written only when queryShipPrice showed the row, which it does
            // for a non-zero discount_price.
            if (llayout_yh.getVisibility() == View.VISIBLE) {
                double fullMoeny = getFullMoeny();
                tv_xj.setText(CommonUtils.numberN(Double.valueOf(shipMoeny), 2) + "元/" + unit);
                tv_yj.setText("原价：" + CommonUtils.numberN(Double.valueOf(fullMoeny), 2) + "元/" + unit);
            }
        } else {
            // No tiers means the region has no delivery, so the price, note and freight row are
            // cleared or hidden.
            tv_produce_sd.setText("该区域配送暂未开通。");
            tv_zs.setText("");
            llayout_yfsm.setVisibility(View.GONE);
            tvTransPrice.setText("-");
        }

    }

    /**
     * Fields used by the freight code: preferential comes from queryShipPrice, and price and the
     * raw unit come from setData.
     */
    private ImageView mEmptyImg;
    private ImageView ivNotice;
    private LinearLayout groupView;
    private String preferential;
    private double price;
    private TextView tvNotice;
    private String unit;

    /**
     * Shows a tip bubble under the top-right corner of the screen, with its arrow moved to point
     * at the tapped view.
     */
    private void showQuesPop(View view, String tips, View viewRoot) {
        View inflate = LayoutInflater.from(this).inflate(R.layout.common_pop, null);
        TextView mTextView = inflate.findViewById(R.id.tv_content);
        LinearLayoutCompat rl = inflate.findViewById(R.id.rl);
        mTextView.setText(tips);
        PopupWindow popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable is set so that touches outside the popup can dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(true);
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            // Only the vertical value of the computed position is used; horizontally the popup is
            // pinned 8dp from the right edge.
            int[] rawCoordinate = ScreenUtils.calculatePopWindowPos(view, rl, viewRoot);
            final int[] pos = new int[2];
            view.getLocationInWindow(pos);
            // 让箭头对准触发控件
            int offsetX = rl.getMeasuredWidth() - (ScreenUtils.getScreenWidth(this) - pos[0] - view.getMeasuredWidth());
            ImageView arrowImageView = inflate.findViewById(R.id.pop_arrow);
            LinearLayoutCompat.LayoutParams layoutParams = new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(offsetX - DensityUtil.dp2px(4), 0, 0, 0);
            arrowImageView.setLayoutParams(layoutParams);
            popupWindow.showAtLocation(view, Gravity.TOP | Gravity.RIGHT, DensityUtil.dp2px(8), rawCoordinate[1]);
        }
    }


    //----------------------------------------------------初始化webview----------------------------------------------------
    private CustomWebView createWebView() {
        // Settings fit wide pages to the screen in a single column, allow zoom, and enable
        // JavaScript.
        CustomWebView webView = new CustomWebView(this);
        WebSettings settings = webView.getSettings();
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptEnabled(true);//设置支持JavaScript
        settings.setSupportZoom(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setBuiltInZoomControls(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadWithOverviewMode(true);
        settings.setLoadsImagesAutomatically(true);

        return webView;
    }


    /**
     * Position 1 builds the detail page view, with a client that loads every link inside the view.
     * Any other position builds the after-sale view without a client. Both show a blank page until
     * setData loads the real urls.
     */
    private void intiWeb(final int position) {
        if (position == 1) {
            wb_one = createWebView();
            wb_one.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Loading the url here and returning true keeps navigation inside this view.
                    view.loadUrl(url);
                    Log.i("TAG", "shouldOverrideUrlLoading-----" + url);
                    return true;
                }

                @Override
                public void onPageFinished(WebView webView, String s) {
                    super.onPageFinished(webView, s);
                }
            });
            ll_one.removeAllViews();
            ll_one.addView(wb_one);
            wb_one.loadUrl("about:blank");
        } else {
            wb_three = createWebView();
            ll_three.removeAllViews();
            ll_three.addView(wb_three);
            wb_three.loadUrl("about:blank");

        }

    }

    /**
     * Maps the scroll offset to a tab. The checks run in order: near the top, at the bottom, then
     * section by section by comparing with each section's top less the header height. For example,
     * with a 150px header, wb_one at 1200 and two at 3000, a scrollY of 2000 is not below 1050 but
     * is below 2850, so tab 1 is selected.
     */
    private void initNestedScrollView() {
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                int[] location = new int[2];
                wb_one.getLocationInWindow(location);

                Log.i("TAG", "onScrollChange: " + location[1] + "   " + wb_one.getTop() + "  " + scrollY);
                // Raised before any tab is selected here, so onTabSelected ignores selections made
                // by this listener.
                isScroll = true;
                //计算scrollview一页的高度
                int height1 = nestedScrollView.getChildAt(0).getMeasuredHeight(); //返回同一个view内容的高度，简单的说就是在内部view没有滚动的时候的高度，
                int height2 = nestedScrollView.getMeasuredHeight(); //返回当前view的高度，如果view在layout中被指定了显示区域，则取值为指定的layout_height，否则，如果指定的是match_parent，则取该view的父view的高度。
                // Within 30px of the top, the tab bar is hidden, the header turns transparent, and
                // tab 0 is selected.
                if (scrollY <= 30) {
                    tabLayout.setVisibility(View.INVISIBLE);
                    llHead.setBackgroundColor(Color.TRANSPARENT);
                    Objects.requireNonNull(tabLayout.getTabAt(0)).select();
                    isScroll = false;
                    return;
                } else {
                    if (tabLayout.getVisibility() != View.VISIBLE) {
                        tabLayout.setVisibility(View.VISIBLE);
                        llHead.setBackgroundColor(Color.WHITE);
                    }
                }
                // The content height minus the visible height is the maximum scroll, so equality
                // means the bottom was reached; this selects the last tab even if the after-sale
                // section is too short to reach the header.
                if (scrollY == (height1 - height2)) {
                    if (currentPosition != 3) {
                        Objects.requireNonNull(tabLayout.getTabAt(3)).select();
                        currentPosition = 3;
                    }

                    isScroll = false;

                    return;
                }
                if (scrollY < wb_one.getTop() - llHead.getMeasuredHeight()) {
                    if (currentPosition != 0) {
                        Objects.requireNonNull(tabLayout.getTabAt(0)).select();
                        currentPosition = 0;
                    }
                    isScroll = false;
                    return;
                }
                if (scrollY < two.getTop() - llHead.getMeasuredHeight()) {
                    if (currentPosition != 1) {
                        Objects.requireNonNull(tabLayout.getTabAt(1)).select();
                        currentPosition = 1;
                    }

                    isScroll = false;
                    return;
                }
                if (scrollY < wb_three.getTop() - llHead.getMeasuredHeight()) {
                    if (currentPosition != 2) {
                        Objects.requireNonNull(tabLayout.getTabAt(2)).select();
                        currentPosition = 2;
                    }
                    isScroll = false;
                    return;
                }
                // Past the top of wb_three, the after-sale section is current.
                if (currentPosition != 3) {
                    Objects.requireNonNull(tabLayout.getTabAt(3)).select();
                    currentPosition = 3;
                }
                isScroll = false;
            }

        });
    }

    /**
     * Adds the four tabs and scrolls to a section when the user picks one: tab 0 to the top, tab 1
     * to the detail page, tab 2 to the spec section, and tab 3 to the bottom. These targets use
     * each section's raw top, while the scroll listener subtracts the header height.
     */
    private void initTabLayout() {
        for (String title : tabTitles) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setText(title);
            tabLayout.addTab(tab);
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Selections made by the scroll listener must not scroll the view back.
                if (isScroll) {
                    return;
                }
                if (tab.getPosition() == 0) {
                    nestedScrollView.fullScroll(View.FOCUS_UP);
                } else if (tab.getPosition() == 1) {
                    nestedScrollView.smoothScrollTo(0, wb_one.getTop());
                } else if (tab.getPosition() == 2) {

                    nestedScrollView.smoothScrollTo(0, two.getTop());

                } else if (tab.getPosition() == 3) {
                    nestedScrollView.fullScroll(View.FOCUS_DOWN);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

}
