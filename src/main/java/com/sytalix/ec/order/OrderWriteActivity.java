/*
 * Drives the order checkout screen for one product and quantity taken from the launching bundle:
 * it loads the order confirmation, lets the user choose delivery (ship_type 4) or factory
 * self-pickup (ship_type 2), and recomputes goods, freight and total amounts as choices change.
 * onCreate binds the views in findView and calls getOrderconfirm, whose handler orderconfirmCL
 * parses the response and clicks the delivery or pickup radio; that click chains
 * getReceivingAddress, queryShipPrice and setShipMoeny, while fillAddressData loads delivery time
 * slots through getTimeOrder. Submission runs orderSubmit for validation, then check (delivery
 * only), then sureOrder for the payment password, and finally commit. All requests share the wait
 * dialog, with waitNum counting the loads that are still pending.
 */
package com.sytalix.ec.order;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.share.com.utils.ScreenUtils;
import app.share.com.utils.ToastUtil;

import com.alibaba.fastjson.JSONArray;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sytalix.ec.BaseActivity;
import com.sytalix.ec.LoginActivity;
import com.sytalix.ec.R;
import com.sytalix.ec.WebViewActivity;
import com.sytalix.ec.adapter.BaseRecycleviewAdapter;
import com.sytalix.ec.adapter.DialogSelectsAdapter;
import com.sytalix.ec.adapter.DialogTitleMenuAdapter;
import com.sytalix.ec.adapter.TransCarListAdapter;
import com.sytalix.ec.address.AddressActivity;
import com.sytalix.ec.app.G;
import com.sytalix.ec.app.MyApplication;
import com.sytalix.ec.appclient.APPResponseHandler;
import com.sytalix.ec.appclient.APPRestClient;
import com.sytalix.ec.appclient.HSRequestParams;
import com.sytalix.ec.bean.AddressTimeBean;
import com.sytalix.ec.bean.TransCarBean;
import com.sytalix.ec.bean.UserBean;
import com.sytalix.ec.dialog.AddressNoStandardDialog;
import com.sytalix.ec.dialog.ConfirmDialog;
import com.sytalix.ec.dialog.DeliveryTimeDialog;
import com.sytalix.ec.dialog.HintDialog;
import com.sytalix.ec.dialog.InputPayPwdDialogFragment;
import com.sytalix.ec.entity.Attr;
import com.sytalix.ec.entity.Car;
import com.sytalix.ec.entity.Record;
import com.sytalix.ec.entity.ShipPrice;
import com.sytalix.ec.impl.OnItemChildClickListener;
import com.sytalix.ec.layout.TitleLayoutOne;
import com.sytalix.ec.message.MessageActivity;
import com.sytalix.ec.tool.AndroidUtil;
import com.sytalix.ec.tool.CommonUtils;
import com.sytalix.ec.tool.DialogTools;
import com.sytalix.ec.tool.EmojiFilter;
import com.sytalix.ec.tool.JsonUtil;
import com.sytalix.ec.tool.MyDialog;
import com.sytalix.ec.tool.SharedPreferenceUtil;
import com.sytalix.ec.tool.ToastTools;
import com.sytalix.ec.utils.UiUtils;
import com.sytalix.ec.utils.Utils;
import com.sytalix.ec.utils.WaterIconUtils;
import com.loopj.android.http.RequestParams;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.axis.utils.StringUtils;

/**
 * 描述：填写订单
 */

public class OrderWriteActivity extends BaseActivity implements View.OnClickListener, DialogTools.SelectsDialogListener {
    /**
     * Application object the activity registers with in onCreate; the title menu's second item
     * finishes every activity in its list and then clears the list.
     */
    private MyApplication app_3;
    private TextView load_hint;
    private Car car;
    private AddressTimeBean addressTimeBean;
    /**
     * buynum, unit and pickway come from the confirmation response, and every money calculation
     * parses buynum. pkcorp and storeId are forwarded to OrderSendActivity. preferential is the
     * per-unit freight discount string from queryShipPrice.
     */
    private String unit, num, pickway, money_y, pkcorp = "", storeId = "", pick_up_bag_str, pick_up_bulk_str, buynum, preferential;
    private String username, tel;
    /**
     * Delivery address state, filled from the AddressActivity result or from fillAddressData. A
     * said that is empty or "0" counts as having no address in orderSubmit and in the ship fee
     * inquiry.
     */
    private String consignee = "", mobile = "", regionid = "", regioninfo = "", regioninfo_d = "";
    /**
     * 4 means delivery and 2 means factory self-pickup. orderconfirmCL overwrites this from
     * pickway, and the two radio buttons switch it later.
     */
    private int ship_type = 4;
    private String said = "";
    /**
     * unload_flag and pay_type hold the integer types of the selected unload method and freight
     * payment method. Their defaults are replaced by the checked entries of hands and payways when
     * those lists arrive.
     */
    private int unload_flag = 1;
    private int pay_type = 1;
    /**
     * Filled by getQueryShipFee and sent with commit; it stays "" if no ship fee inquiry was made.
     */
    private String inquiry_id = "";
    private int ext1 = 0;
    /**
     * 0 for delivery and 1 for pickup. commit uses it to decide whether the ship date comes from
     * the chosen delivery slot or from a fixed same-day window.
     */
    private int orderType = 0;
    /**
     * isOpen mirrors the credit/reward switch. isUse becomes false in orderconfirmCL when the
     * reward for this quantity exceeds the reward total. Both radio handlers reset all three
     * flags.
     */
    private boolean isOpen = false, isUse = true, use_loan = false;
    /**
     * wl_ship_money comes from the confirmation response. When freight payment type 3 is used for
     * delivery, orderSubmit compares it with the freight amount shown.
     */
    private double yh_money = 0d, loan_money = 0d, wl_ship_money;
    private CheckBox cb_ty;
    private TextView tv_zs, tv_zs_2, tv_yf, tv_yfyh, tv_yfze, tv_sfk, tv_ddyxq, tv_zxbj_back, tv_sjr, tv_dh, tv_dz, tv_dzht, tv_psxx, tv_yfzf, tv_ddze, tv_sfxh, tv_pssj, tv_tj, tv_left_zs, tv_preferential;
    private String is_show_reward = "";
    private String is_show_loan = "";
    /**
     * Remaining credit shown in yh_use_amount. loan_price is multiplied by buynum to get
     * loan_money.
     */
    private String loan_amount = "0.0", loan_price;
    private RelativeLayout rlayout_yf, rlayout_yfyh, rlayout_send, rlayout_sfxh, rlayout_pssj, rlayout_yxyj, rlayout_yfzf, rlayout_zxbj, rlayout_dsk;
    private RadioButton rb_btn_factory, rb_btn_zenraren;
    private ImageView ivPsright, iv_more_dz, iv_pssj;
    private TextView tv_car_num, tv_egine_num;
    private EditText et_skdj, et_skje, et_content, et_yxyj;
    private LinearLayout llayout_xy, ll_trans, llCarList, llCon;
    private ConstraintLayout conCars, cllOneCons, cllTwoCons, cllZenraRen, cllOther;
    private ImageView ivNotice, ivTypeOne, ivTypeTwo, ivZenraRen, ivOther;
    private TextView tvPsfs, tvUnit, tvTypeOne, tvTypeTwo, tvZenraRen, tvOther, payRemarkTv;
    private RecyclerView listCar;
    private TransCarListAdapter transCarListAdapter;
    private List<TransCarBean> transCarBeanList;
    private LinearLayout yh_layout;
    private ImageView switch_image;
    private TextView yh_text, yh_all_amount_text, yh_all_amount, yh_use_amount_text, yh_use_amount;
    public static final String PHOTO_FILE_NAME = "temp_photo.jpg";
    public static final int PHOTO_REQUEST_CAMERA = 1;// 拍照
    public static final int PHOTO_REQUEST_GALLERY = 2;// 从相册中选择
    public static File tempFile;
    /**
     * Goods total (price × buynum) as a two-decimal string, written by setShipMoeny. commit
     * subtracts it from money_y to report the balance left after the order.
     */
    private String spze = "0.00";
    /**
     * ddze is the delivery total: goods plus freight, minus the discount. onlineType is the
     * carrier type returned by SelectCarListActivity, and it is cleared when the user chooses to
     * arrange their own carrier.
     */
    private String ddze, onlineType = "";
    /**
     * Per-unit freight of the quantity tier chosen by getShipMoeny, cached by setShipMoeny for the
     * delivered-price label.
     */
    private double shipmoeny;//获取箱数对应的运费
    /**
     * When true, orderSubmit rejects a delivery order if the address has no freight tiers.
     */
    private boolean is_open_sale;
    /**
     * Ticket type "0" or "1" set by the two ticket cards; commit sends it only for delivery
     * orders.
     */
    private String hsTickets = "0";

    private ImageView mAddressIv;


    /**
     * The launching bundle must supply num and pid, plus optionally pickway and said; findView
     * must run before getOrderconfirm because the response handlers write straight into the views
     * it binds.
     */
    @Override
    protected void onCreate(Bundle bl) {
        super.onCreate(bl);
        setContentView(R.layout.activity_order_write);
        //水印
        WaterIconUtils.getInstance().show(this, Utils.getWaterMarkText(this));
        // pickway is copied only when the key is present. Otherwise it stays null until
        // orderconfirmCL sets it from the first entry of the server's pickway list.
        if (null != bundle) {
            this.num = bundle.getString("num");
            if (bundle.containsKey("pickway")) {
                this.pickway = bundle.getString("pickway");
            }
            this.said = bundle.getString("said");
        }
        app_3 = (MyApplication) getApplication();
        app_3.addActivity(this);
        findView();
        getOrderconfirm();

        // The order guide is shown only once: the stored flag defaults to true and is set to false
        // right after the guide is shown.
        boolean order_guide_again = SharedPreferenceUtil.getInfoFromShared("order_guide_need", true);
        if (order_guide_again) {
            dialogTools.showOrderPromptInfo("order_guide", true);
            SharedPreferenceUtil.setInfoToShared("order_guide_need", false);
        }
    }

    /**
     * first changes from 1 to 2 on the first getReceivingAddress call, so only later resumes in
     * delivery mode reload addresses. When returning from AddressActivity, onActivityResult runs
     * first and sets said, so the reload keeps the newly chosen address because
     * getReceivingAddress prefers the record whose id matches said.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (ship_type == 4 && first == 2) {
            getReceivingAddress();
        }
    }


    /**
     * Binds every view, registers this activity as the click listener, sets up the three-column
     * carrier grid, and adds the two watchers that keep the unit price and amount fields
     * consistent through the quantity num.
     */
    private void findView() {
        payRemarkTv = (TextView) findViewById(R.id.id_tv_pay_remark);
        com_title_one = (TitleLayoutOne) findViewById(R.id.title);
        intiTitle_one(R.string.app_order_write, this, View.GONE,R.string.app_order_detial);
        com_title_one.setRightImView(R.drawable.hide_more, this);

        RelativeLayout rlayout_dz = (RelativeLayout) findViewById(R.id.rlayout_dz);
        tv_sjr = (TextView) findViewById(R.id.tv_sjr);
        tv_dh = (TextView) findViewById(R.id.tv_dh);
        tv_dz = (TextView) findViewById(R.id.tv_dz);
        iv_more_dz = (ImageView) findViewById(R.id.iv_more_dz);
        rlayout_dz.setOnClickListener(this);
        tv_left_zs = (TextView) findViewById(R.id.tv_left_zs);
        tv_zs = (TextView) findViewById(R.id.tv_zs);
        tv_zs_2 = (TextView) findViewById(R.id.tv_zs_2);
        rlayout_yf = (RelativeLayout) findViewById(R.id.rlayout_yf);
        rlayout_yfyh = (RelativeLayout) findViewById(R.id.rlayout_yfyh);
        tv_ddze = (TextView) findViewById(R.id.tv_ddze);
        tv_sfk = (TextView) findViewById(R.id.tv_sfk);

        iv_pssj = (ImageView) findViewById(R.id.iv_pssj);
        tv_psxx = (TextView) findViewById(R.id.tv_psxx);

        ll_trans = (LinearLayout) findViewById(R.id.ll_trans);
        cllOneCons = (ConstraintLayout) findViewById(R.id.cll_type_one);
        cllTwoCons = (ConstraintLayout) findViewById(R.id.cll_type_two);
        tvTypeOne = (TextView) findViewById(R.id.tv_type_one);
        tvTypeTwo = (TextView) findViewById(R.id.tv_type_two);
        ivTypeOne = (ImageView) findViewById(R.id.iv_type_one);
        ivTypeTwo = (ImageView) findViewById(R.id.iv_type_two);
        cllOneCons.setOnClickListener(this);
        cllTwoCons.setOnClickListener(this);

        conCars = (ConstraintLayout) findViewById(R.id.con_cars);
        tvPsfs = (TextView) findViewById(R.id.tv_psfs);
        ivPsright = (ImageView) findViewById(R.id.iv_psright);
        listCar = (RecyclerView) findViewById(R.id.list_car);
        transCarBeanList = new ArrayList<>();
        TransCarBean TransCarBean = new TransCarBean();
        TransCarBean.setCar("蓝鹰配送");
        TransCarBean.setSelected(true);
        // The adapter starts out bound to the empty transCarBeanList; getCarList fills that list
        // and hands it back through setDataList.
        transCarListAdapter = new TransCarListAdapter(this, transCarBeanList);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        listCar.setLayoutManager(layoutManager);
        listCar.setAdapter(transCarListAdapter);

        ivPsright.setOnClickListener(this);
        tvPsfs.setOnClickListener(this);

        llCarList = (LinearLayout) findViewById(R.id.ll_carList);

        cllZenraRen = (ConstraintLayout) findViewById(R.id.cll_zenraRen);
        tvZenraRen = (TextView) findViewById(R.id.tv_zenraRen);
        ivZenraRen = (ImageView) findViewById(R.id.iv_zenraRen);
        cllZenraRen.setOnClickListener(this);

        cllOther = (ConstraintLayout) findViewById(R.id.cll_other);
        tvOther = (TextView) findViewById(R.id.tv_other);
        ivOther = (ImageView) findViewById(R.id.iv_other);
        cllOther.setOnClickListener(this);

        ivNotice = (ImageView) findViewById(R.id.iv_notice);
        ivNotice.setOnClickListener(this);

        llCon = (LinearLayout) findViewById(R.id.ll_con);
        tvUnit = (TextView) findViewById(R.id.tv_unit);


        // Single-choice selection: every item is cleared and then only the tapped one is marked.
        // Its name goes to wl_car, which commit sends for delivery orders.
        transCarListAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseRecycleviewAdapter adapter, View view, int position) {
                // Must run before the tapped item is marked; otherwise the previously selected
                // carrier would stay highlighted as well.
                resetList(adapter.getDataList());
                TransCarBean tc = (TransCarBean) adapter.getDataList().get(position);
                tc.setSelected(true);
                wl_car = tc.getCar();
                tvPsfs.setText(wl_car);
                transCarListAdapter.notifyDataSetChanged();
            }
        });

        rlayout_sfxh = (RelativeLayout) findViewById(R.id.rlayout_sfxh);
        rlayout_pssj = (RelativeLayout) findViewById(R.id.rlayout_pssj);
        rlayout_yxyj = (RelativeLayout) findViewById(R.id.rlayout_yxyj);
        rlayout_yfzf = (RelativeLayout) findViewById(R.id.rlayout_yfzf);
        rlayout_zxbj = (RelativeLayout) findViewById(R.id.rlayout_zxbj);
        tv_preferential = (TextView) findViewById(R.id.tv_preferential);
        switch_image = (ImageView) findViewById(R.id.switch_icon);
        yh_layout = (LinearLayout) findViewById(R.id.yh_layout);
        yh_text = (TextView) findViewById(R.id.yh_text);
        yh_all_amount_text = (TextView) findViewById(R.id.yh_all_amount_text);
        yh_all_amount = (TextView) findViewById(R.id.yh_all_amount);
        yh_use_amount_text = (TextView) findViewById(R.id.yh_use_amount_text);
        yh_use_amount = (TextView) findViewById(R.id.yh_use_amount);
        et_yxyj = (EditText) findViewById(R.id.et_yxyj);
        // Emoji filter on both free-text fields, this one and et_content, so neither can hold
        // emoji characters.
        et_yxyj.setFilters(new InputFilter[]{new EmojiFilter()});
        llayout_xy = (LinearLayout) findViewById(R.id.llayout_xy);
        cb_ty = (CheckBox) findViewById(R.id.cb_ty);
        tv_dzht = (TextView) findViewById(R.id.tv_dzht);
        tv_dzht.setOnClickListener(this);
        tv_sfxh = (TextView) findViewById(R.id.tv_sfxh);
        tv_pssj = (TextView) findViewById(R.id.tv_pssj);
        tv_yfzf = (TextView) findViewById(R.id.tv_yfzf);
        tv_zxbj_back = (TextView) findViewById(R.id.tv_zxbj_back);
        TextView tv_zxbj = (TextView) findViewById(R.id.tv_zxbj);
        load_hint = (TextView) findViewById(R.id.load_hint);
        rlayout_sfxh.setOnClickListener(this);
        rlayout_pssj.setOnClickListener(this);
        rlayout_yfzf.setOnClickListener(this);
        tv_zxbj.setOnClickListener(this);
        switch_image.setOnClickListener(this);
        rlayout_send = (RelativeLayout) findViewById(R.id.rlayout_send);
        tv_car_num = (TextView) findViewById(R.id.tv_car_num);
        tv_egine_num = (TextView) findViewById(R.id.tv_egine_num);
        rlayout_send.setOnClickListener(this);
        // The delivery radio is bound from rb_btn_jiaoche and the pickup radio from rb_btn_ziti;
        // onClick branches on the ids of these two fields.
        rb_btn_zenraren = (RadioButton) findViewById(R.id.rb_btn_jiaoche);
        rb_btn_factory = (RadioButton) findViewById(R.id.rb_btn_ziti);
        rb_btn_zenraren.setOnClickListener(this);
        rb_btn_factory.setOnClickListener(this);
        tv_yf = (TextView) findViewById(R.id.tv_yf);
        tv_yfyh = (TextView) findViewById(R.id.tv_yfyh);
        tv_yfze = (TextView) findViewById(R.id.tv_yfze);
        RelativeLayout rlayout_data = (RelativeLayout) findViewById(R.id.rlayout_data);
        tv_ddyxq = (TextView) findViewById(R.id.tv_ddyxq);
        rlayout_dsk = (RelativeLayout) findViewById(R.id.rlayout_dsk);
        et_skdj = (EditText) findViewById(R.id.et_skdj);
        et_skje = (EditText) findViewById(R.id.et_skje);
        et_content = (EditText) findViewById(R.id.et_content);
        et_content.setFilters(new InputFilter[]{new EmojiFilter()});
        tv_tj = (TextView) findViewById(R.id.tv_tj);
        rlayout_data.setOnClickListener(this);
        tv_tj.setOnClickListener(this);
        // Unit-price watcher: limits input to two decimals and, while this field has focus, writes
        // price × num into the amount field. The focus check stops a loop, because the amount
        // field's own watcher ignores changes while it is not focused.
        et_skdj.addTextChangedListener(new TextWatcher() {
            private int selectionStart;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String message = s.toString();
                if (message.contains(".")) {
                    // Counts characters from the dot to the end. For "12.345" the dot is at index
                    // 2 and the length is 6, so len is 4 and the last digit is removed, leaving
                    // "12.34".
                    int len = message.length() - message.indexOf(".");
                    if (len >= 4) {
                        selectionStart = et_skdj.getSelectionStart();
                        s.delete(message.length() - 1, message.length());
                        // setText fires this watcher again with the shortened text, where len is 3
                        // and the else branch runs the recalculation. The saved caret is then
                        // clamped to the new length.
                        et_skdj.setText(s);
                        if (et_skdj.hasFocus()) {
                            if (selectionStart > s.length()) {
                                selectionStart = s.length();
                            }
                            et_skdj.setSelection(selectionStart);
                        } else {
                            et_skdj.setSelection(0);
                        }
                    } else {
                        if (et_skdj.hasFocus()) {
                            // An empty field or a lone "." is treated as 0 so that
                            // Double.parseDouble does not throw while the user is still typing.
                            message = StringUtils.isEmpty(message) || ".".equals(message) ? "0" : message;
                            Double number_dj = Double.parseDouble(message);
                            Double number_bs = 0d;
                            if (!StringUtils.isEmpty(num)) {
                                number_bs = Double.parseDouble(bundle.getString("num"));
                            }
                            // Rounds to cents with Math.round(x × 100) / 100. For a price of 3.333
                            // and num 3, 9.999 × 100 rounds to 1000, giving 10.0.
                            Double result = ((double) Math.round((number_dj * number_bs) * 100)) / 100;
                            et_skje.setText(CommonUtils.numberN(result, 2));
                        }

                    }
                } else {
                    if (et_skdj.hasFocus()) {
                        message = StringUtils.isEmpty(message) ? "0" : message;
                        Double number_dj = Double.parseDouble(message);
                        Double number_bs = 0d;
                        if (!StringUtils.isEmpty(num)) {
                            number_bs = Double.parseDouble(bundle.getString("num"));
                        }
                        Double result = ((double) Math.round((number_dj * number_bs) * 100)) / 100;
                        et_skje.setText(CommonUtils.numberN(result, 2));
                    }


                }

            }
        });
        // Amount watcher, the reverse of the price watcher: while this field has focus, it writes
        // amount ÷ num, rounded to cents, into the unit-price field, with the same two-decimal
        // trimming.
        et_skje.addTextChangedListener(new TextWatcher() {
            private int selectionStart;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String message = s.toString();
                if (message.contains(".")) {
                    int len = message.length() - message.indexOf(".");
                    if (len >= 4) {
                        selectionStart = et_skje.getSelectionStart();
                        s.delete(message.length() - 1, message.length());
                        et_skje.setText(s);
                        if (et_skje.hasFocus()) {
                            if (selectionStart > s.length()) {
                                selectionStart = s.length();
                            }
                            et_skje.setSelection(selectionStart);
                        } else {
                            et_skje.setSelection(0);
                        }
                    } else {
                        if (et_skje.hasFocus()) {
                            message = StringUtils.isEmpty(message) || ".".equals(message) ? "0" : message;
                            Double number_je = Double.parseDouble(message);

                            Double number_bs = 0d;
                            if (!StringUtils.isEmpty(num)) {
                                number_bs = Double.parseDouble(bundle.getString("num"));
                            }

                            // If num is empty the divisor stays 0: double division gives Infinity,
                            // which Math.round turns into Long.MAX_VALUE and which trips the limit
                            // toast, while 0 ÷ 0 is NaN and rounds to 0.
                            Double result = ((double) Math.round((number_je / number_bs) * 100)) / 100;
                            et_skdj.setText(CommonUtils.numberN(result, 2));
                            // The limit applies to the derived unit price. It only shows a toast;
                            // the value has already been written to the field.
                            if (result > 999999999999d) {
                                ToastTools.showShort(context, "超出最大收款金额");
                            }

                        }

                    }
                } else {
                    if (et_skje.hasFocus()) {
                        message = StringUtils.isEmpty(message) ? "0" : message;
                        Double number_je = Double.parseDouble(message);
                        Double number_bs = 0d;
                        if (!StringUtils.isEmpty(num)) {
                            number_bs = Double.parseDouble(bundle.getString("num"));
                        }
                        Double result = ((double) Math.round((number_je / number_bs) * 100)) / 100;
                        et_skdj.setText(CommonUtils.numberN(result, 2));
                        if (result > 999999999999d) {
                            ToastTools.showShort(context, "超出最大收款金额");
                        }
                    }


                }
            }
        });
        mAddressIv = (ImageView) findViewById(R.id.im_one);
    }


    /**
     * Clears the selected flag on every carrier so the caller can mark exactly one.
     */
    private void resetList(List<TransCarBean> adapter) {
        for (TransCarBean tc : adapter) {
            tc.setSelected(false);
        }
    }

    /**
     * One dispatcher for every registered view, matched by id. Several branches compare against
     * field ids, so the fields must already be bound in findView.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void onClick(View v) {
        if (v.getId() == com_title_one.getLeftId()) {
            finish();
        } else if (v.getId() == com_title_one.getRightImId()) {
            // Title menu: position 0 opens MessageActivity with type "ProduceDetial" and closes
            // this screen; any other position finishes every registered activity and then this
            // one.
            ArrayList<DialogTitleMenuAdapter.TitleMenu> menus = new ArrayList<>();
            DialogTitleMenuAdapter.TitleMenu tm1 = new DialogTitleMenuAdapter.TitleMenu("消息", R.drawable.hide_message);
            DialogTitleMenuAdapter.TitleMenu tm2 = new DialogTitleMenuAdapter.TitleMenu("首页", R.drawable.hide_home);
            menus.add(tm1);
            menus.add(tm2);
            dialogTools.showTitleMenu(this.context, "tm", menus, new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (position == 0) {
                        dialogTools.dismiss("tm");
                        Intent intent_1 = new Intent(context,
                                MessageActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("type", "ProduceDetial");
                        intent_1.putExtras(bundle);
                        context.startActivity(intent_1);
                        finish();
                    } else {
                        dialogTools.dismiss("tm");
                        List<Activity> activityList = app_3.getActivityList();
                        for (int i = 0; i < activityList.size(); i++) {
                            activityList.get(i).finish();
                        }
                        app_3.clearActivityList();
                        finish();
                    }
                }
            }, true);

        } else if (v.getId() == rb_btn_zenraren.getId()) {
            // Switching to delivery: sets ship_type 4 and orderType 0, shows the address, carrier,
            // time, unload, payment and contract rows, and hides the car-send row, then fetches
            // addresses and freight tiers again.
            mAddressIv.setImageResource(R.drawable.side_adress);
            ship_type = 4;
            orderType = 0;
            tv_dz.setVisibility(View.VISIBLE);
            iv_more_dz.setVisibility(View.VISIBLE);
            ll_trans.setVisibility(View.VISIBLE);
            conCars.setVisibility(View.VISIBLE);
            tv_psxx.setVisibility(View.GONE);
            rlayout_sfxh.setVisibility(View.VISIBLE);
            rlayout_pssj.setVisibility(View.VISIBLE);
            rlayout_yfzf.setVisibility(View.VISIBLE);
            llayout_xy.setVisibility(View.VISIBLE);
            rlayout_zxbj.setVisibility(View.GONE);
            rlayout_send.setVisibility(View.GONE);
            rlayout_yf.setVisibility(View.VISIBLE);
            rlayout_yfyh.setVisibility(View.VISIBLE);
            llCarList.setVisibility(View.VISIBLE);
            ivNotice.setVisibility(View.VISIBLE);
            tvUnit.setVisibility(View.VISIBLE);
            // These totals are provisional. queryShipPrice below ends in setShipMoeny, which
            // writes ddze into both fields once the tiers for the current address arrive.
            tv_ddze.setText(ddze + "元");
            tv_sfk.setText(spze + "元");

            setHsCallCarTipsAndfee();
            // Puts back the delivery consignee and phone, because the pickup branch overwrites the
            // same labels with the account's username and tel.
            if (!StringUtils.isEmpty(consignee)) {
                tv_dh.setText(mobile);
                tv_sjr.setText(consignee);
                tv_dz.setText(regioninfo + " " + regioninfo_d);
            }
            load_hint.setVisibility(View.GONE);
            // A mode switch resets the switch state: isOpen and use_loan go back to false, isUse
            // to true, and the switch image is set to off.
            isOpen = false;
            isUse = true;
            use_loan = false;
            switch_image.setImageResource(R.drawable.switch_off);
            payRemarkTv.setVisibility(View.VISIBLE);
            getReceivingAddress();
            queryShipPrice();


        } else if (v.getId() == rb_btn_factory.getId()) {
            // ship_type must be 2 before setHSSelfpickFeeAndTips, because setShipMoeny inside it
            // applies the freight discount and the delivered-price tips only when ship_type is 4.
            mAddressIv.setImageResource(R.drawable.icon_side_contact);
            ship_type = 2;
            setHSSelfpickFeeAndTips();
            orderType = 1;
            tv_dz.setVisibility(View.GONE);
            iv_more_dz.setVisibility(View.INVISIBLE);
            ll_trans.setVisibility(View.GONE);
            conCars.setVisibility(View.GONE);
            tv_psxx.setVisibility(View.VISIBLE);
            ivNotice.setVisibility(View.GONE);
            tv_psxx.setText("到厂自提");
            rlayout_sfxh.setVisibility(View.GONE);
            rlayout_pssj.setVisibility(View.GONE);
            rlayout_yfzf.setVisibility(View.GONE);
            rlayout_zxbj.setVisibility(View.GONE);
            llayout_xy.setVisibility(View.GONE);
            rlayout_send.setVisibility(View.VISIBLE);
            llCarList.setVisibility(View.GONE);
            rlayout_yf.setVisibility(View.GONE);
            rlayout_yfyh.setVisibility(View.GONE);
            // Pickup charges only the goods, so both total fields show spze and overwrite the ddze
            // that setShipMoeny just wrote.
            tv_ddze.setText(spze + "元");
            tv_sfk.setText(spze + "元");
            tv_sjr.setText(username);
            tv_dh.setText(tel);
            load_hint.setVisibility(View.GONE);
            isOpen = false;
            isUse = true;
            use_loan = false;
            switch_image.setImageResource(R.drawable.switch_off);
            payRemarkTv.setVisibility(View.GONE);
            ivNotice.setVisibility(View.GONE);
            tvUnit.setVisibility(View.GONE);
            llCon.setVisibility(View.VISIBLE);

        } else if (v.getId() == R.id.tv_dzht) {
            // Opens the contract page in WebViewActivity without a token; the current millisecond
            // time is appended as the v parameter, so each open requests a different URL.
            Bundle bd_1 = new Bundle();
            bd_1.putString("title_name", tv_dzht.getText().toString());
            StringBuffer sb = new StringBuffer();
            sb.append(G.address).append("/help/32.html").append("?v=")
                    .append(System.currentTimeMillis());
            Log.i("蓝鹰物流协议:", sb.toString());
            bd_1.putString("url", sb.toString());
            bd_1.putBoolean("needToken", false);
            Intent intent_1 = new Intent(context, WebViewActivity.class);
            intent_1.putExtras(bd_1);
            startActivity(intent_1);

        } else if (v.getId() == R.id.rlayout_dz) { // 增加地址
            // The address can be changed only in delivery mode. The picked address comes back
            // under request code 114 in onActivityResult.
            if (ship_type == 4) {
                Intent intent = new Intent(context, AddressActivity.class);
                Bundle bd = new Bundle();
                bd.putString("isResult", "Activity");
                intent.putExtras(bd);
                startActivityForResult(intent, 114);
            }

        } else if (v.getId() == R.id.rlayout_send) {
            // Opens the car and driver entry screen with the current selection and store data. The
            // chosen car returns under request code 1 and is required for pickup orders in
            // orderSubmit.
            Intent intent = new Intent(this, OrderSendActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("selectCarId", selectCarId);
            bundle.putString("storeId", storeId);
            bundle.putString("pkcorp", pkcorp);
            bundle.putString("is_monitor", is_monitor);
            intent.putExtras(bundle);
            startActivityForResult(intent, 1);

        } else if (v.getId() == R.id.rlayout_pssj) {
            // Time slots come from getTimeOrder, which runs after an address is filled. If that
            // has not finished or has failed, the list is still null or empty and the dialog is
            // not shown.
            if (addressTimeBeanList == null || addressTimeBeanList.size() == 0) {
                ToastUtil.show(this, "配送时间请求失败");
                return;
            }
            DeliveryTimeDialog deliveryTimeDialog = new DeliveryTimeDialog(this, addressTimeBeanList);
            deliveryTimeDialog.setCallBack(new DeliveryTimeDialog.CallBack() {
                @Override
                public void onSelectListener(String date, String time, AddressTimeBean bean) {
                    // The chosen bean supplies the date and begin and end times that commit sends.
                    // tv_pssj only shows date + time, and orderSubmit checks only that it is not
                    // empty.
                    addressTimeBean = bean;
                    tv_pssj.setText(date + time);
                }
            });
            deliveryTimeDialog.show();

        } else if (v.getId() == R.id.rlayout_data) { // 有效期
            // The date string built from the G fields is passed to MyDialog.DateSelectDialog
            // together with the message shown for a rejected date. The date the user picks is
            // written back as year-month-day.
            String c_ymd = G.C_Y + "-" + G.C_M + "-"
                    + G.C_D;
            MyDialog.DateSelectDialog(context, 0, tv_ddyxq.getText()
                            .toString(), "", "", c_ymd, "",
                    "选择日期要大于有效期" + c_ymd + "，请重新选择",
                    new MyDialog.DateComplete() {
                        @Override
                        public void sucess(String year, String month,
                                           String day) {
                            tv_ddyxq.setText(year + "-" + month + "-" + day);
                        }
                    });
        } else if (v.getId() == R.id.cb_dczfxj) {

        } else if (v.getId() == tv_tj.getId()) {
            orderSubmit();
        } else if (v.getId() == rlayout_sfxh.getId()) {
            // The unload options are rebuilt from hands each time, so they follow the latest
            // queryShipPrice result. Attr values must be integer strings or parseInt throws. The
            // choice returns under tag "sfxh".
            if (hands != null && hands.size() != 0) {
                selectObjects1 = new ArrayList<DialogSelectsAdapter.SelectObject>();
                for (Attr attr : hands) {
                    DialogSelectsAdapter.SelectObject so = new DialogSelectsAdapter.SelectObject(attr.getName());
                    so.setType(Integer.parseInt(attr.getValue()));
                    so.setSelected(attr.getChecked());
                    selectObjects1.add(so);
                }
                dialogTools.showSelectsDialog(this, "sfxh", false, selectObjects1, true);
            }


        } else if (v.getId() == rlayout_yfzf.getId()) {
            // Unlike the unload list, the payment options are built from payways only once and the
            // same list is reused on later openings. The choice returns under tag "yfzf".
            if (selectObjects2 == null) {
                selectObjects2 = new ArrayList<DialogSelectsAdapter.SelectObject>();
                for (Attr attr : payways) {
                    DialogSelectsAdapter.SelectObject so = new DialogSelectsAdapter.SelectObject(attr.getName());
                    so.setType(Integer.parseInt(attr.getValue()));
                    so.setSelected(attr.getChecked());
                    selectObjects2.add(so);
                }
            }
            dialogTools.showSelectsDialog(this, "yfzf", false, selectObjects2, true);

        } else if (v.getId() == R.id.tv_zxbj) {
            // The ship fee inquiry needs a real address id; an empty said or "0" only shows a
            // toast.
            if (StringUtils.isEmpty(said) || TextUtils.equals("0", said)) {
                ToastTools.showShort(context, "请选择配送地址");
            } else {
                getQueryShipFee();
            }

            // 票据类型选择
        } else if (v.getId() == cllOneCons.getId()) {
            // Two ticket cards act as a toggle: the tapped card gets the highlighted background,
            // red text and check icon, and the other is greyed. hsTickets records the choice for
            // commit.
            hsTickets = "0";
            cllOneCons.setBackground(getResources().getDrawable(R.drawable.shape_rectangle_4_fbea));
            cllTwoCons.setBackground(getResources().getDrawable(R.drawable.shape_rectangle_r4_grey));
            tvTypeOne.setTextColor(getResources().getColor(R.color.chonghuo_red_color));
            tvTypeTwo.setTextColor(getResources().getColor(R.color.app_text_color));
            ivTypeOne.setVisibility(View.VISIBLE);
            ivTypeTwo.setVisibility(View.GONE);

        } else if (v.getId() == cllTwoCons.getId()) {
            hsTickets = "1";
            cllOneCons.setBackground(getResources().getDrawable(R.drawable.shape_rectangle_r4_grey));
            cllTwoCons.setBackground(getResources().getDrawable(R.drawable.shape_rectangle_4_fbea));
            tvTypeOne.setTextColor(getResources().getColor(R.color.app_text_color));
            tvTypeTwo.setTextColor(getResources().getColor(R.color.chonghuo_red_color));
            ivTypeOne.setVisibility(View.GONE);
            ivTypeTwo.setVisibility(View.VISIBLE);

        } else if (v.getId() == cllZenraRen.getId()) {
            // Choosing to arrange one's own carrier clears wl_car and onlineType and resets the
            // other card's label, so commit sends empty carrier fields.
            wl_car = "";
            onlineType = "";
            tvOther.setText("选择自定义车辆运输");
            cllZenraRen.setBackground(getDrawable(R.drawable.shape_rectangle_4_corner_fbea));
            tvZenraRen.setTextColor(ContextCompat.getColor(context, R.color.chonghuo_red_color));
            ivZenraRen.setVisibility(View.VISIBLE);

            cllOther.setBackground(getDrawable(R.drawable.shape_rectangle_4_corner_grey));
            tvOther.setTextColor(ContextCompat.getColor(context, R.color.gray_999));
            ivOther.setVisibility(View.GONE);

        } else if (v.getId() == cllOther.getId()) {
            // The carrier list screen is keyed by pid; the chosen carrier returns under request
            // code 12345.
            Intent intent1 = new Intent(this, SelectCarListActivity.class);
            intent1.putExtra("pid", pid);
            startActivityForResult(intent1, 12345);

        } else if (v.getId() == ivNotice.getId()) {
            // Explains the delivered price as pickup price + per-unit freight − discount. For
            // example, price 500, freight 30 and preferential 5 give the 525 that
            // setHsCallCarTipsAndfee shows.
            showQuesPop(ivNotice, "自提价(" + price + ") + 吨运费(" + getShipMoeny() + ") - 运费优惠(" + preferential + ")", llCon);
        } else if (v.getId() == switch_image.getId()) {
            // Toggles the credit/reward use that commit sends; a reward above the total available
            // (isUse false) cannot be switched on.
            isOpen = !isOpen && isUse;
            switch_image.setImageResource(isOpen ? R.drawable.switch_on : R.drawable.switch_off);
        }
    }

    /**
     * Both are filled by queryShipPrice. start_money is the minimum total freight and is parsed as
     * a number in setShipMoeny whenever freight tiers exist.
     */
    private String ship_fee_msg = "";
    private String start_money = "";

    /**
     * Fills the pickup price labels from the bag and bulk strings in the confirmation response,
     * recomputes the amounts through setShipMoeny, and shows the account's username and phone as
     * the contact.
     */
    private void setHSSelfpickFeeAndTips() {
        if (!TextUtils.isEmpty(pick_up_bag_str)) {
            tv_zs.setVisibility(View.VISIBLE);
            tv_zs.setText("");
            tv_left_zs.setText(pick_up_bag_str);
        } else {
            tv_zs.setText("");
            tv_left_zs.setText("");
            tv_preferential.setText("");
        }
        if (!TextUtils.isEmpty(pick_up_bulk_str)) {
            tv_zs_2.setText(pick_up_bulk_str);
        } else {
            tv_zs_2.setText("");
        }
        //设置自提价
        setShipMoeny();
        tv_sjr.setText(username);
        tv_dh.setText(tel);
    }

    /**
     * Shows the delivered price per unit, which is price + shipmoeny − preferential. With price
     * "500", shipmoeny 30, preferential "5" and unit "t" the label reads "525.00元/t". It also
     * chooses the tip line and whether the discount row is shown.
     */
    private void setHsCallCarTipsAndfee() {
        if (shipPrices != null && shipPrices.size() > 0) {
            tv_left_zs.setText("送到价：");
            String tunstr = "元/" + unit;
            if (TextUtils.isEmpty(preferential)) {
                tv_zs.setText(CommonUtils.numberN(Double.valueOf(Double.parseDouble(price) + shipmoeny), 2) + tunstr);
            } else {
                tv_zs.setText(CommonUtils.numberN(Double.valueOf(Double.parseDouble(price) + shipmoeny - Double.parseDouble(preferential)), 2) + tunstr);
            }
        } else {
            tv_left_zs.setText("");
            tv_zs.setText("");
        }
        // A per-unit freight of 0 means there are no tiers, or buynum is below the first tier's
        // start. In that case the server's ship_fee_msg is shown instead of the price notice and
        // the price breakdown is hidden.
        if (getShipMoeny() == 0) {
            if (!TextUtils.isEmpty(ship_fee_msg)) {
                tv_zs_2.setText("提示: " + ship_fee_msg);
            } else {
                tv_zs_2.setText("");
            }
            llCon.setVisibility(View.GONE);
        } else {
            tv_zs_2.setText("注意：送到价为当前提货价格，实际以提运出厂实时价格为准");
            llCon.setVisibility(View.VISIBLE);
        }

        //配送优惠
        if (!TextUtils.isEmpty(preferential) && !TextUtils.equals("0", preferential)) {
            tv_preferential.setText("终端配送吨优惠" + preferential + "元");
            rlayout_yfyh.setVisibility(View.VISIBLE);
        } else {
            tv_preferential.setText("");
            rlayout_yfyh.setVisibility(View.GONE);
        }
    }

    /**
     * Receives choices from the selection dialogs by tag. If several objects are selected, the
     * last one in the list sets both the label and the stored type.
     */
    @Override
    public void selectsDialogListener(String tag, ArrayList<DialogSelectsAdapter.SelectObject> objects) {
        if (tag.equals("sfxh")) {
            for (DialogSelectsAdapter.SelectObject object : objects) {
                if (object.isSelected()) {
                    tv_sfxh.setText(object.getNames());
                    unload_flag = object.getType();
                }
            }
        }
        if (tag.equals("yfzf")) {
            for (DialogSelectsAdapter.SelectObject object : objects) {
                if (object.isSelected()) {
                    tv_yfzf.setText(object.getNames());
                    pay_type = object.getType();
                }
            }
        }
    }

    /**
     * Handles three request codes: 114 for an address from AddressActivity, 1 for a car from
     * OrderSendActivity, and 12345 for a carrier from SelectCarListActivity. A null Intent or null
     * extras leaves the screen unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent i) {
        super.onActivityResult(requestCode, resultCode, i);
        if (requestCode == 114 && i != null) {
            Bundle bd = i.getExtras();
            if (bd != null) {
                // regionid is set only on this path; fillAddressData does not change it, so
                // queryShipPrice sends the last value picked here, or "".
                said = bd.getString("saId");
                regionid = bd.getString("regionid");
                regioninfo = bd.getString("regioninfo");
                regioninfo_d = bd.getString("regioninfo_d");
                consignee = bd.getString("consignee");
                mobile = bd.getString("mobile");
                tv_sjr.setText(consignee);
                tv_dh.setText(mobile);
                tv_dz.setText(regioninfo + " " + regioninfo_d);
                // A new address can fall into different freight tiers or lose them, so the tiers
                // and totals are fetched again.
                queryShipPrice();
            }
        } else if (requestCode == 1 && i != null) {
            Bundle bd = i.getExtras();
            if (bd != null) {
                // A null car clears both labels, so orderSubmit will then stop a pickup order
                // until a car is chosen again.
                car = bd.getParcelable("model");
                selectCarId = bd.getString("selectCarId");

                if (car != null) {
                    tv_car_num.setText(car.getCar_no());
                    tv_egine_num.setText(car.getMobile_no());
                } else {
                    tv_car_num.setText("");
                    tv_egine_num.setText("");
                }
            }
        } else if (requestCode == 12345 && i != null) {
            Bundle bd = i.getExtras();
            if (bd != null) {
                // The "car" extra is read as a TransCarBean; its name and type become wl_car and
                // onlineType, and the two carrier cards swap highlight.
                wl_car = ((TransCarBean) bd.getSerializable("car")).getCar();
                onlineType = ((TransCarBean) bd.getSerializable("car")).getType();
                tvOther.setText("由" + wl_car + "运输");
                cllOther.setBackground(getDrawable(R.drawable.shape_rectangle_4_corner_fbea));
                tvOther.setTextColor(ContextCompat.getColor(context, R.color.chonghuo_red_color));
                ivOther.setVisibility(View.VISIBLE);
                cllZenraRen.setBackground(getDrawable(R.drawable.shape_rectangle_4_corner_grey));
                tvZenraRen.setTextColor(ContextCompat.getColor(context, R.color.gray_999));
                ivZenraRen.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Counts the loads still pending that share the wait dialog. Each load increments it and
     * decrements it in its callback, and the dialog is cancelled only at 0, so chained loads such
     * as address then freight keep one spinner up. Some failure paths cancel the dialog without
     * checking the count.
     */
    private int waitNum = 0;// 活动等待数

    // 获取订单确信
    private void getOrderconfirm() {
        waitDialog.show();
        waitNum++;
        String url = G.address + G.b2bOrderconfirm;
        HSRequestParams params = new HSRequestParams(1);
        params.put("token", UserBean.token);
        params.put("pid", bundle.getString("pid"));
        params.put("buynum", bundle.getString("num"));
        APPRestClient.post(url, params, new APPResponseHandler() {
            @SuppressWarnings("static-access")
            public void onSuccess(String result, String msg, int return_code) {
                if (msg.equals("success") && OrderWriteActivity.this != null
                        && !OrderWriteActivity.this.isFinishing()) {
                    orderconfirmCL(result);
                } else if (return_code == 400 || return_code == 100) {
                    setIntent(LoginActivity.class);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("content", msg);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
                if (--waitNum == 0) {
                    waitDialog.cancel();
                }
            }

            public void onFailure(String result, String msg) {
                ToastTools.showShort(context, msg);
                if (--waitNum == 0)
                    waitDialog.cancel();
                finish();
            }
        });

    }

    // 获取配送时间
    private void getTimeOrder(String address) {
        waitDialog.show();
        waitNum++;
        String url = G.address + G.getTimeOrder;
        RequestParams params = new RequestParams();
        params.put("token", UserBean.token);
        params.put("address", address);
        params.put("packing", packing);
        APPRestClient.get(url, params, new APPResponseHandler() {
            @Override
            public void onSuccess(String result, String msg, int return_code) {
                if (msg.equals("success") && !isFinishing()) {
                    String list = JsonUtil.getJsontoString(result, "list");
                    Gson gson = new Gson();
                    // A TypeToken is needed because Gson cannot read the nested generic type from
                    // a plain Class object.
                    Type type = new TypeToken<List<List<AddressTimeBean>>>() {
                    }.getType();
                    List<List<AddressTimeBean>> addressTimeBeans = gson.fromJson(list, type);
                    addressTimeBeanList = addressTimeBeans;
                } else if (return_code == 400 || return_code == 100) {
                    setIntent(LoginActivity.class);
                } else {
                    ToastTools.showShort(context, msg);
                }
                if (--waitNum == 0) {
                    waitDialog.cancel();
                }
            }

            @Override
            public void onFailure(String result, String msg) {
                ToastTools.showShort(context, msg);
                if (--waitNum == 0) {
                    waitDialog.cancel();
                }
                finish();
            }
        });
    }

    // 获取剩余额度
    private void getCreditBalance() {
        waitDialog.show();
        waitNum++;
        String url = G.address + G.b2bCreditBalance;
        HSRequestParams params = new HSRequestParams(1);
        params.put("token", UserBean.token);
        params.put("pid", pid);
        APPRestClient.post(url, params, new APPResponseHandler() {
            @Override
            public void onSuccess(String result, String msg, int return_code) {
                if (msg.equals("success"))
                    creditBalanceCL(result);
                else {
                    ToastTools.showShort(context, msg);
                    if (return_code == 400 || return_code == 100)
                        setIntent(LoginActivity.class);
                    else
                        finish();
                }

                if (--waitNum == 0)
                    waitDialog.cancel();
            }

            public void onFailure(String result, String msg) {
                ToastTools.showShort(context, msg);
                if (--waitNum == 0)
                    waitDialog.cancel();
                finish();
            }
        });

    }

    /**
     * Checks run in a fixed order and the first failure stops with a toast. Pickup needs a car.
     * Delivery needs an address, a delivery time, the contract checkbox, and freight tiers when
     * is_open_sale is true. Both need a validity date. Delivery orders then go through check, and
     * pickup orders go straight to sureOrder.
     */
    private void orderSubmit() {
        waitDialog.show();
        if (ship_type == 2) {
            if (car == null) {
                waitDialog.dismiss();
                ToastTools.showShort(context, "请输入配送信息");
                tv_tj.setClickable(true);
                return;
            }
        } else {
            if (StringUtils.isEmpty(said) || TextUtils.equals("0", said)) {
                waitDialog.dismiss();
                ToastTools.showShort(context, "请添加配送地址");
                tv_tj.setClickable(true);
                return;
            }
            if (TextUtils.isEmpty(tv_pssj.getText().toString())) {
                waitDialog.dismiss();
                // Tints the delivery-time arrow red to point at the missing field. Once the time
                // is present, the next line clears the tint.
                DrawableCompat.setTintList(iv_pssj.getDrawable(), ColorStateList.valueOf(Color.RED));
                ToastTools.showShort(context, "请选择配送时间");
                return;
            }
            DrawableCompat.setTintList(iv_pssj.getDrawable(), null);

            if (!cb_ty.isChecked()) {
                waitDialog.dismiss();
                ToastTools.showShort(context, "请同意优材商城《电子合同》！");
                return;
            }

            if (is_open_sale) {
                if (shipPrices == null || shipPrices.size() == 0) {
                    waitDialog.dismiss();
                    ToastTools.showShort(context, "该区域配送暂未开通。");
                    return;
                }
            }

        }
        if (StringUtils.isEmpty(tv_ddyxq.getText().toString())) {
            waitDialog.dismiss();
            ToastTools.showShort(context, "请输入有效期");
            tv_tj.setClickable(true);
            return;
        }
        et_skdj.getText().toString().trim();
        et_skje.getText().toString().trim();
        // For freight payment type 3 on delivery, the shown freight is compared with
        // wl_ship_money. With tv_yf "1500.00元" and wl_ship_money 1200, 1200 < 1500 opens the
        // confirmation dialog.
        if (pay_type == 3 && ship_type == 4) {
            String yfze_ui_train = tv_yf.getText().toString();
            // When no tiers exist, tv_yf holds the "not open" notice instead of an amount, so the
            // freight is taken as 0 before the "元" suffix is removed and the text is parsed.
            if (yfze_ui_train.equals("该区域配送暂未开通。")) {
                yfze_ui_train = "0";
            }
            yfze_ui_train = yfze_ui_train.replace("元", "");
            boolean dialog = wl_ship_money < Double.valueOf(yfze_ui_train);
            if (dialog) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this, 1);
                builder.setMessage("可用余额不足，是否继续下单？");
                builder.setTitle("温馨提示");
                // The positive button is the cancel action and the negative button continues the
                // order, so the two callbacks do the opposite of what their button roles suggest.
                builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        waitDialog.dismiss();
                        dialog.dismiss();
                    }
                });
                builder.setNegativeButton("继续下单", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (ship_type == 4) {
                            check(waitDialog);
                        } else {
                            sureOrder(waitDialog);
                        }
                    }
                });
                builder.create().show();
            } else {
                if (ship_type == 4) {
                    check(waitDialog);
                } else {
                    sureOrder(waitDialog);
                }
            }
        } else {
            if (ship_type == 4) {
                check(waitDialog);
            } else {
                sureOrder(waitDialog);
            }
        }
    }

    /**
     * Pre-submit check for delivery, sent with pid, buynum, app version and address id. Success
     * continues to sureOrder. Code 301 shows the non-standard address dialog, other codes show a
     * hint that the order cannot be placed, and a network failure closes the screen.
     */
    private void check(final Dialog waitDialog) {
        if (OrderWriteActivity.this != null && OrderWriteActivity.this.isFinishing()) {
            return;
        }

        String url = G.address + G.b2bOrderCheckNew;
        HSRequestParams params = new HSRequestParams(1);
        params.put("token", UserBean.token);
        params.put("pid", pid);
        params.put("buynum", buynum);
        params.put("version", AndroidUtil.getAppVersion(context));
        params.put("said", said);
        APPRestClient.post(url, params, new APPResponseHandler() {
            @Override
            public void onSuccess(String result, String msg, int return_code) {
                // The dialog is cancelled before branching; sureOrder cancels it again and commit
                // shows it again later.
                waitDialog.cancel();
                if (msg.equals("success")) {
                    sureOrder(waitDialog);
                } else if (return_code == 301) {
                    AddressNoStandardDialog addressNoStandardDialog = new AddressNoStandardDialog(OrderWriteActivity.this);
                    addressNoStandardDialog.show();
                    addressNoStandardDialog.setTitleAndContent();
                } else {
                    HintDialog hint = new HintDialog(OrderWriteActivity.this, R.style.hint_dialog, msg, "对不起，您无法下单", "", 3);
                    hint.show();
                }
            }

            // 购买失败
            public void onFailure(String result, String msg) {
                waitDialog.cancel();
                ToastTools.showShort(context, msg);
                finish();
            }
        });

    }

    /**
     * Hides the wait dialog and asks for the payment password. commit runs only from the
     * fragment's pass callback, and the password value itself is not passed on to it.
     */
    private void sureOrder(final Dialog waitDialog) {
        waitDialog.cancel();
        InputPayPwdDialogFragment dialogFragment = InputPayPwdDialogFragment.newInstance(new InputPayPwdDialogFragment.IPayPwdVerifyPass() {
            @Override
            public void onIPayPwdPass(String password) {
                commit(waitDialog);
            }
        });
        dialogFragment.show(getFragmentManager(), "verifyPwd");
    }

    /**
     * 提交订单
     */
    private void commit(final Dialog waitDialog) {
        if (waitDialog == null) {
            return;
        }
        if (OrderWriteActivity.this != null && OrderWriteActivity.this.isFinishing()) {
            return;
        }
        waitDialog.show();
        String url = G.address + G.b2bOrderSubmitNew;
        HSRequestParams params = new HSRequestParams(1);
        params.put("token", UserBean.token);
        params.put("pid", pid);
        params.put("buynum", buynum);

        // Car fields are sent in both modes; for delivery they stay "" or empty text unless a car
        // was picked.
        params.put("car_id", selectCarId);
        params.put("carNum", tv_car_num.getText().toString());
        params.put("mobile", tv_egine_num.getText().toString());
        params.put("expire_date", tv_ddyxq.getText().toString().trim());
        params.put("is_factory_receive", "0");
        params.put("note", et_content.getText().toString().trim());
        params.put("ship_type", ship_type);
        if (ship_type == 4) {
            params.put("hsTickets", hsTickets);
            params.put("wl_car", wl_car);
            params.put("onlineType", onlineType);
        }
        params.put("said", said);
        params.put("unload_flag", unload_flag);
        params.put("pay_type", pay_type);
        params.put("inquiry_id", inquiry_id);
        // The switch sends at most one flag: when both is_show_loan and is_show_reward are "Y",
        // use_loan wins and use_reward is not sent.
        if (isOpen) {
            if (is_show_loan.equals("Y")) {
                params.put("use_loan", "Y");
            } else if (is_show_reward.equals("Y")) {
                params.put("use_reward", "Y");
            }
        }

        // Delivery sends the chosen slot's date and times, and sends no date at all if no slot
        // bean was saved. Pickup builds a fixed 08:00 to 17:00 window on the date from
        // CommonUtils.getSystemTime(3).
        if (orderType == 0) {
            if (addressTimeBean != null) {
                params.put("order_ship_date", addressTimeBean.getDate());
                params.put("ship_begin_time", addressTimeBean.getBeginTime());
                params.put("ship_end_time", addressTimeBean.getEndTime());
            }
        } else {
            String sysDate = (CommonUtils.getSystemTime(3) + " 08:00 至 17:00")
                    .trim();
            // Splitting on spaces gives [date, "08:00", "至", "17:00"], so index 1 is the start,
            // index 3 the end, and the connector at index 2 is skipped.
            String[] pssj = sysDate.split(" ");
            String order_ship_date = pssj[0];
            String begin_ship_time = pssj[1];
            String end_ship_time = pssj[3];
            params.put("order_ship_date", order_ship_date);
            params.put("ship_begin_time", begin_ship_time);
            params.put("ship_end_time", end_ship_time);
        }
        APPRestClient.post(url, params, new APPResponseHandler() {
            @Override
            public void onSuccess(String result, String msg, int return_code) {
                waitDialog.cancel();
                if (msg.equals("success")) {
                    String corp_id = JsonUtil.getJsontoString(result, "corp_id");
                    String money = JsonUtil.getJsontoString(result,
                            "money");
                    String order_state = JsonUtil.getJsontoString(result,
                            "order_state");
                    String osn = JsonUtil.getJsontoString(result, "osn");
                    String is_show_money = JsonUtil.getJsontoString(result,
                            "is_show_money");
                    String corp_name = JsonUtil.getJsontoString(result,
                            "corp_name");
                    // 订单提交后返回余额
                    double d = 0;
                    try {
                        // Balance after the order is money_y − spze; for "10000" and "2500.00"
                        // that is 7500.00. If money_y is still null because the balance call has
                        // not returned, the parse throws and the value stays 0.
                        d = Double.parseDouble(money_y) - Double.parseDouble(spze);
                    } catch (Exception e) {
                    }
                    String moneyYy = CommonUtils.numberN(d, 2);
                    dialogTools.showOrderSubmitInfo("ddtjfh",
                            Integer.parseInt(is_show_money), waitDialog, false,
                            corp_id, money, order_state, osn, corp_name, moneyYy);
                } else if (return_code == 400 || return_code == 100) {
                    setIntent(LoginActivity.class);
                } else if (50004 == return_code) {
                    AddressNoStandardDialog addressNoStandardDialog = new AddressNoStandardDialog(OrderWriteActivity.this);
                    addressNoStandardDialog.show();
                    addressNoStandardDialog.setTitleAndContent(getString(R.string.string_address_notice_no_standard_title), getString(R.string.string_address_notice_no_standard));
                } else if (503 == return_code) {
                    ConfirmDialog dialog = new ConfirmDialog(OrderWriteActivity.this, R.style.TranslucentNoFrameDialogStyle);
                    dialog.show();
                } else if (301 == return_code) {
                    AddressNoStandardDialog addressNoStandardDialog = new AddressNoStandardDialog(OrderWriteActivity.this);
                    addressNoStandardDialog.show();
                    addressNoStandardDialog.setTitleAndContent();
                } else {
                    HintDialog hint = new HintDialog(OrderWriteActivity.this, R.style.hint_dialog, msg, "对不起，您无法下单", "", 3);
                    hint.show();
                }
                waitDialog.cancel();
            }

            // 购买失败
            public void onFailure(String result, String msg) {
                waitDialog.cancel();
                ToastTools.showShort(context, msg);
                finish();
            }
        });
    }

    /**
     * Asks for a freight quote for the current mode, address, unload method and payment type.
     * tv_pssj must hold at least four space-separated tokens in the form date, start, connector,
     * end; fewer tokens throw ArrayIndexOutOfBoundsException before the request is sent.
     */
    private void getQueryShipFee() {
        waitDialog.show();
        String url = G.address + G.QUERY_SHIP_FEE;
        HSRequestParams params = new HSRequestParams(1);
        params.put("token", UserBean.token);
        params.put("pid", pid);
        params.put("buynum", buynum);
        params.put("ship_type", ship_type);
        params.put("said", said);
        params.put("unload_flag", unload_flag);
        params.put("pay_type", pay_type);
        String pssj = tv_pssj.getText().toString().trim();
        String[] psts = pssj.split(" ");
        params.put("order_ship_date", psts[0]);
        params.put("ship_begin_time", psts[1]);
        params.put("ship_end_time", psts[3]);

        APPRestClient.post(url, params, new APPResponseHandler() {
            @Override
            public void onSuccess(String result, String msg, int return_code) {
                if (msg.equals("success")) {
                    // inquiry_id is kept for commit, and back_info is shown next to the quote
                    // button.
                    inquiry_id = JsonUtil.getJsontoString(result,
                            "inquiry_id");
                    String back_info = JsonUtil.getJsontoString(result,
                            "back_info");
                    tv_zxbj_back.setText(back_info);
                } else {
                    ToastTools.showShort(context, msg);
                    if (return_code == 400 || return_code == 100) {
                        setIntent(LoginActivity.class);
                    }
                }
                waitDialog.cancel();
            }

            @Override
            public void onFailure(String result, String msg) {
                ToastTools.showShort(context, msg);
                waitDialog.cancel();
            }
        });
    }

    // 订单确信
    private void orderconfirmCL(String result) {
        if (OrderWriteActivity.this == null || OrderWriteActivity.this.isFinishing()) {
            return;
        }
        ImageView iv_product = (ImageView) findViewById(R.id.iv_product);
        TextView tv_product_name = (TextView) findViewById(R.id.tv_product_name);
        TextView tv_price = (TextView) findViewById(R.id.tv_price);
        //是否需要显示下单监控
        is_monitor = JsonUtil.getJsontoString(result, "is_monitor");
        Log.i("订单填写,是否监控:", is_monitor);
        //增加红色提示
        String orderMoneyRemark = JsonUtil.getJsontoString(result, "order_money_remark");

        // On the first call ship_type still has its default of 4, so the red remark is shown;
        // choosing pickup later hides it.
        if (ship_type == 4) {
            payRemarkTv.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(orderMoneyRemark)) {
                payRemarkTv.setText(orderMoneyRemark);
            }
        } else if (ship_type == 2) {
            payRemarkTv.setVisibility(View.GONE);
        }

        String queryCarParam = JsonUtil.getJsontoString(result, "queryCarParams");
        packing = JsonUtil.getJsontoString(result, "packing");

        // storeId and pkcorp are read from the nested queryCarParams object rather than the top
        // level, and are passed on to OrderSendActivity.
        storeId = JsonUtil.getJsontoString(queryCarParam, "storeId");
        pkcorp = JsonUtil.getJsontoString(queryCarParam, "pkcorp");

        username = JsonUtil.getJsontoString(result, "username");
        tel = JsonUtil.getJsontoString(result, "tel");
        pick_up_bag_str = JsonUtil.getJsontoString(result, "pick_up_bag_str");
        pick_up_bulk_str = JsonUtil.getJsontoString(result, "pick_up_bulk_str");

        String name = JsonUtil.getJsontoString(result, "name");

        price = JsonUtil.getJsontoString(result, "price");


        buynum = JsonUtil.getJsontoString(result, "buynum");
        is_open_sale = JsonUtil.getJsontoBoolean(result, "is_open_sale");

        String pro_url = JsonUtil.getJsontoString(result, "pro_url");
        String expire_date = JsonUtil.getJsontoString(result, "expire_date");

        pid = JsonUtil.getJsontoString(result, "pid");

        unit = JsonUtil.getJsontoString(result, "unit");

        String car_list = JsonUtil.getJsontoString(result, "car_list");
        cars = JsonUtil.getObjectList(Car.class, car_list);
        String pickway_list = JsonUtil.getJsontoString(result,
                "pickway_list");
        pickways = JsonUtil.getObjectList(Attr.class, pickway_list);

        // wl_ship_money must be a numeric string, or Double.valueOf throws.
        wl_ship_money = Double.valueOf(JsonUtil.getJsontoString(result,
                "wl_ship_money"));
        is_show_loan = JsonUtil.getJsontoString(result, "is_show_loan");// 授信额度入口标志
        loan_amount = JsonUtil.getJsontoString(result, "loan_amount"); // 剩余额度
        String loan_total_amount = JsonUtil.getJsontoString(result, "loan_total_amount"); // 授信总额度
        loan_price = JsonUtil.getJsontoString(result, "loan_price");
        // Credit needed for this order, loan_price × buynum rounded to two decimals; for example 2
        // × 100 gives 200.00.
        loan_money = Double.valueOf(CommonUtils.numberN(
                Double.valueOf(loan_price) * Double.valueOf(buynum), 2));
        if (is_show_loan.equals("Y")) {
            yh_layout.setVisibility(View.VISIBLE);
            yh_text.setText("是否使用授信额度");
            yh_all_amount_text.setText("授信总额度");
            yh_all_amount.setText("¥" + loan_total_amount);
            yh_use_amount_text.setText("授信可用额度");
            yh_use_amount.setText("¥" + loan_amount);
            use_loan = true; // 勾选使用额度
        }
        is_show_reward = JsonUtil.getJsontoString(result, "is_show_reward");
        String reward_total_amount = JsonUtil.getJsontoString(result,
                "reward_total_amount");
        String reward_price = JsonUtil.getJsontoString(result, "reward_price");
        // The loan block and the reward block share yh_layout. If both flags are "Y", the reward
        // block runs second, so its texts replace the loan texts and use_loan is set back to
        // false.
        if (is_show_reward.equals("Y")) {
            yh_layout.setVisibility(View.VISIBLE);
            yh_text.setText("是否使用优惠额度");
            yh_all_amount_text.setText("优惠总额度");
            yh_all_amount.setText("¥" + reward_total_amount);
            yh_use_amount_text.setText("优惠可用额度");
            use_loan = false;
            yh_use_amount.setText("¥"
                    + CommonUtils.numberN(
                    Double.valueOf(reward_price)
                            * Double.valueOf(buynum), 2));
            yh_money = Double.valueOf(CommonUtils.numberN(
                    Double.valueOf(reward_price) * Double.valueOf(buynum), 2));
            // When the reward for this quantity exceeds the total, isUse is false and the switch
            // cannot be turned on. For example, reward_price 1.5 × buynum 100 = 150, which is
            // above a total of 120.
            if (Double.valueOf(CommonUtils.numberN(
                    Double.valueOf(reward_price) * Double.valueOf(buynum), 2)) > Double
                    .valueOf(reward_total_amount)) {
                isUse = false;
            } else {
                isUse = true;
            }
        }
        // Each pickway entry makes its radio visible. Value "4" shows the delivery radio, and when
        // it is not at index 1 addresses are also fetched. Any other value shows the pickup radio,
        // and at index 0 it also sets both radio labels. The first entry's value becomes pickway,
        // the default mode.
        if (null != pickways && pickways.size() > 0) {
            for (int i = 0; i < pickways.size(); i++) {
                if (pickways.get(i).getValue().equals("4")) {
                    if (i == 1) {
                        rb_btn_zenraren.setOnClickListener(this);
                        rb_btn_factory.setOnClickListener(this);
                        rb_btn_zenraren.setVisibility(View.VISIBLE);
                    } else {
                        rb_btn_zenraren.setVisibility(View.VISIBLE);
                        getReceivingAddress();
                    }
                } else {
                    if (i == 0) {
                        rb_btn_zenraren.setText("蓝鹰配送");
                        rb_btn_factory.setText("工厂自提");
                        rb_btn_zenraren.setOnClickListener(this);
                        rb_btn_factory.setOnClickListener(this);
                        rb_btn_factory.setVisibility(View.VISIBLE);
                    } else {
                        rb_btn_factory.setVisibility(View.VISIBLE);
                    }
                }
            }
            pickway = pickways.get(0).getValue();
        }
        // Any pickway other than "2" is treated as delivery.
        if (pickway.equals("2")) {
            ship_type = 2;
        } else {
            ship_type = 4;
        }
        if (ship_type == 2) {
            setHSSelfpickFeeAndTips();
        }

        if (StringUtils.isEmpty(pickway)) {
            pickway = pickways.get(0).getValue();
        }
        // performClick runs the matching onClick branch, which sets up the rows and starts the
        // mode's loads. When delivery is the first entry, getReceivingAddress has already run in
        // the loop and runs again here; waitNum keeps the spinner up until both finish.
        if ("4".equals(pickway)) { // 配送
            rb_btn_zenraren.performClick();
        }
        if ("2".equals(pickway)) { // 自提
            rb_btn_factory.performClick();
        }
        if (!TextUtils.isEmpty(name)) {
            tv_product_name.setText(name);
        }
        tv_price.setText("自提价：" + String.format(UiUtils.getString(R.string.string_price_format), price, unit, buynum));
        Glide.with(context).load(G.address + pro_url)
                .placeholder(R.drawable.n_default_img).into(iv_product);
        tv_ddyxq.setText(expire_date + "");
        JsonUtil.getJsontoString(result, "is_hand_list");
        String ship_payway_list = JsonUtil.getJsontoString(result,
                "ship_payway_list");
        // The checked payment entry sets the default pay_type and label; if several are checked,
        // the last one wins.
        payways = JsonUtil.getObjectList(Attr.class, ship_payway_list);
        if (payways != null) {
            for (Attr attr : payways) {
                if (attr.getChecked()) {
                    pay_type = Integer.parseInt(attr.getValue());
                    tv_yfzf.setText(attr.getName());
                }
            }
        }
        getCreditBalance();
    }

    // 剩余额度
    private void creditBalanceCL(String result) {
        if (OrderWriteActivity.this == null || OrderWriteActivity.this.isFinishing()) {
            return;
        }
        TextView tv_kyye = (TextView) findViewById(R.id.tv_kyye);
        TextView tv_zdgml = (TextView) findViewById(R.id.tv_zdgml);
        money_y = JsonUtil.getJsontoString(result, "money");
        String max_buynum = JsonUtil.getJsontoString(result, "max_buynum");
        if (!TextUtils.isEmpty(money_y)) {
            tv_kyye.setText(money_y + "元");
        } else {
            tv_kyye.setText("0.00元");
        }
        if (!TextUtils.isEmpty(max_buynum) && Float.valueOf(max_buynum) > 0) {
            tv_zdgml.setText(max_buynum + unit);
        } else {
            tv_zdgml.setText("0.00" + unit);
        }
    }

    /**
     * Loads freight tiers, the minimum freight, the discount and the unload options for the
     * current address, then recomputes every amount through setShipMoeny. pid and num come from
     * the bundle here rather than the parsed fields. Non-login errors close the screen.
     */
    private void queryShipPrice() {
        waitDialog.show();
        waitNum++;
        String url = G.address + G.QUERY_SHIP_PRICE;
        HSRequestParams params = new HSRequestParams(1);
        params.put("token", UserBean.token);
        params.put("pid", bundle.getString("pid"));
        params.put("rid", regionid);
        params.put("said", said);
        params.put("buyNum", bundle.getString("num"));
        APPRestClient.post(url, params, new APPResponseHandler() {
            @Override
            public void onSuccess(String result, String msg, int return_code) {
                if (msg.equals("success")) {
                    ship_fee_msg = JsonUtil.getJsontoString(result, "ship_fee_msg");
                    start_money = JsonUtil.getJsontoString(result, "start_money");
                    String ship_price_list = JsonUtil.getJsontoString(result, "ship_price_list");
                    String is_hand_list = JsonUtil.getJsontoString(result, "is_hand_list");

                    shipPrices = JsonUtil.getObjectList(ShipPrice.class,
                            ship_price_list);
                    preferential = JsonUtil.getJsontoString(result, "preferential");

                    hands = JsonUtil.getObjectList(Attr.class,
                            is_hand_list);// 卸货方式
                    // The checked unload option sets the default label and unload_flag; if several
                    // are checked, the last one wins.
                    if (hands != null) {
                        for (Attr attr : hands) {
                            if (attr.getChecked()) {
                                tv_sfxh.setText(attr.getName());
                                unload_flag = Integer.parseInt(attr.getValue());
                            }
                        }
                    }
                    setShipMoeny();
                } else {
                    ToastTools.showShort(context, msg);
                    if (return_code == 400 || return_code == 100) {
                        setIntent(LoginActivity.class);
                    } else {
                        finish();
                    }
                }
                if (--waitNum == 0) {
                    waitDialog.cancel();
                }
            }

            public void onFailure(String result, String msg) {
                ToastTools.showShort(context, msg);
                waitDialog.cancel();
                finish();
            }
        });
    }

    /**
     * Tiered per-unit freight: the tiers are scanned from the last one down, and the first whose
     * buynumStart is at most buynum gives the price. With starts 0, 30 and 60 at 40, 35 and 30, a
     * buynum of 45 skips 60 and returns 35. Below every start, or with no tiers, the result is
     * 0.0.
     */
    private double getShipMoeny() {
        if (shipPrices != null && shipPrices.size() > 0) {
            for (int i = shipPrices.size() - 1; i >= 0; i--) {
                if (Double.parseDouble(buynum) >= shipPrices.get(i).getBuynumStart()) {
                    return shipPrices.get(i).getPrice();
                }
            }
        }
        return 0.0;
    }

    /**
     * Goods = price × buynum, freight = max(tier price × buynum, start_money), total = goods +
     * freight, minus preferential × buynum in delivery mode. For price 500, buynum 20, tier 30 and
     * start_money 800: goods 10000, freight max(600, 800) = 800, total 10800, and with
     * preferential 5 the total becomes 10700, with 100.00 shown as the discount.
     */
    private void setShipMoeny() {
        double a = Double.parseDouble(price);
        double b = Double.parseDouble(buynum);
        double goodsPrice = a * b;
        spze = CommonUtils.numberN(goodsPrice, 2);
        tv_yfze.setText(spze + "元");

        if (shipPrices != null && shipPrices.size() > 0) {
            ivNotice.setVisibility(View.VISIBLE);
            shipmoeny = getShipMoeny();
            double ship = shipmoeny * Double.parseDouble(buynum);
            // Applies the minimum freight: small orders are charged start_money instead of the
            // per-unit product.
            ship = ship > Double.parseDouble(start_money) ? ship : Double.parseDouble(start_money);
            tv_yf.setText(CommonUtils.numberN(Double.valueOf(ship), 2) + "元");
            ddze = CommonUtils.numberN(goodsPrice + ship, 2);
        } else {
            // Without tiers no freight is added, so the total equals the goods amount and the
            // freight field shows the "not open" notice.
            ddze = spze;
            tv_yf.setText("该区域配送暂未开通。");
            ivNotice.setVisibility(View.GONE);
        }

        if (ship_type == 4) {
            setHsCallCarTipsAndfee();
        }

        // The discount is per unit, so it is multiplied by buynum, and it applies only to
        // delivery; pickup leaves ddze as goods plus freight.
        if (ship_type == 4 && !TextUtils.isEmpty(preferential) && !TextUtils.equals("0", preferential)) {
            ddze = CommonUtils.numberN((Double.parseDouble(ddze) - Double.parseDouble(preferential) * b), 2);
            tv_yfyh.setText(CommonUtils.numberN((Double.parseDouble(preferential) * b), 2) + "元");
        }
        tv_ddze.setText(ddze + "元");
        tv_sfk.setText(ddze + "元");
    }

    /**
     * Loads the saved addresses and picks the one whose id matches said, falling back to a record
     * marked default; in every successful case it then reloads the freight data. Setting first to
     * 2 turns on the reload in onResume.
     */
    private void getReceivingAddress() {
        first = 2;
        waitDialog.show();
        waitNum++;
        String url = G.address + G.RECEIVING_ADDRESS;
        HSRequestParams params = new HSRequestParams(1);
        params.put("token", UserBean.token);
        APPRestClient.post(url, params, new APPResponseHandler() {
            @Override
            public void onSuccess(String result, String msg, int return_code) {
                if (msg.equals("success")) {
                    String record_list = JsonUtil.getJsontoString(result,
                            "record_list");
                    records = JsonUtil.getObjectList(Record.class,
                            record_list);

                    if (records != null && records.size() > 0) {// 存在地址
                        Record IsDefaultRecord = null;// 默认
                        Record chooseRecord = null; // 待选择的
                        // The loop stops at the first record matching said. Without a match, the
                        // default is the last record whose isdefault is "1".
                        for (Record record : records) {
                            if (record.getIsdefault().equals("1")) {
                                IsDefaultRecord = record;
                            }
                            if (record.getSaId().equals(said)) {
                                chooseRecord = record;
                                break;
                            }
                        }
                        if (chooseRecord != null) {
                            fillAddressData(chooseRecord);
                        } else if (IsDefaultRecord != null) {
                            fillAddressData(IsDefaultRecord);
                        }
                    } else {// 不存在地址--清空地址
                        // With no saved addresses, said is cleared so orderSubmit will ask for an
                        // address, and the labels go back to placeholders.
                        said = "";
                        tv_sjr.setText("收件人：");
                        tv_dh.setText("电话：");
                        tv_dz.setText("请选择或填写您的收货人或收货地址");
                    }
                    queryShipPrice();
                } else {
                    said = "";
                    tv_sjr.setText("收件人：");
                    tv_dh.setText("电话：");
                    tv_dz.setText("请选择或填写您的收货人或收货地址");
                    ToastTools.showShort(context, msg);
                    if (return_code == 400 || return_code == 100) {
                        setIntent(LoginActivity.class);
                    } else {
                        finish();
                    }
                }
                if (--waitNum == 0) {
                    waitDialog.cancel();
                }
            }

            @Override
            public void onFailure(String result, String msg) {
                ToastTools.showShort(context, msg);
                waitDialog.cancel();
                finish();
            }
        });
    }

    /**
     * 1 until the first address fetch, then 2; onResume reloads addresses only at 2.
     */
    int first = 1;

    /**
     * Copies the record into the address fields and labels, then requests time slots for region
     * and detail joined with all spaces removed. For example "A B" and "C 1" become "ABC1".
     * regionid is not changed here.
     */
    private void fillAddressData(Record chooseRecord) {
        said = chooseRecord.getSaId();
        consignee = chooseRecord.getConsignee();
        mobile = chooseRecord.getMobile();
        regioninfo = chooseRecord.getRegionInfo();
        regioninfo_d = chooseRecord.getDetailAddress();
        tv_sjr.setText(consignee);
        tv_dh.setText(mobile);
        tv_dz.setText(regioninfo + " " + regioninfo_d);
        getTimeOrder((regioninfo + regioninfo_d).replace(" ", ""));
    }

    /**
     * pid is taken from the confirmation response, not the bundle, and sent by the credit, check,
     * submit and carrier requests. is_monitor defaults to "N" until that response arrives.
     */
    private String pid, is_monitor = "N";
    private String selectCarId = "";
    private ArrayList<Car> cars = new ArrayList<Car>();
    private ArrayList<Attr> pickways = new ArrayList<Attr>();
    private ArrayList<Attr> hands = new ArrayList<Attr>();
    private ArrayList<Attr> payways = new ArrayList<Attr>();
    /**
     * selectObjects1 is rebuilt on every unload dialog; selectObjects2 is built once and reused.
     */
    private ArrayList<DialogSelectsAdapter.SelectObject> selectObjects1, selectObjects2;
    private String price;
    private ArrayList<Record> records;
    /**
     * Freight tiers for the current address; null or empty means delivery is not available there.
     */
    private ArrayList<ShipPrice> shipPrices;

    /**
     * Carrier name sent with delivery orders; "" when the user arranges their own carrier.
     */
    private String wl_car = "";
    private List<List<AddressTimeBean>> addressTimeBeanList;
    /**
     * Packing value from the confirmation response, sent with the time-slot request.
     */
    private String packing;

    /**
     * Fetches the customer's carrier names and appends a fixed, pre-selected first entry followed
     * by one entry per name. On an error reply only the fixed entry is appended. Each call appends
     * to transCarBeanList without clearing it.
     */
    private void getCarList() {
        String url = G.address + G.GET_WL_CAR_LIST_NEW;
        HSRequestParams params = new HSRequestParams(1);
        params.put("token", UserBean.token);
        params.put("cust_code", UserBean.cust_code);
        APPRestClient.post(url, params, new APPResponseHandler() {
            @Override
            public void onSuccess(String result, String msg, int return_code) {
                if (msg.equals("success")) {
                    String carList = JsonUtil.getJsontoString(result, "carList");
                    // The carrier list arrives as a JSON array of plain strings and is parsed with
                    // fastjson.
                    List<String> List = JSONArray.parseArray(carList, String.class);
                    TransCarBean TransCarBean = new TransCarBean();
                    TransCarBean.setCar("蓝鹰配送");
                    TransCarBean.setSelected(true);
                    transCarBeanList.add(TransCarBean);
                    for (String str : List) {
                        TransCarBean TransCarBean2 = new TransCarBean();
                        TransCarBean2.setCar(str);
                        transCarBeanList.add(TransCarBean2);
                    }
                    transCarListAdapter.setDataList(transCarBeanList);
                } else {
                    TransCarBean TransCarBean = new TransCarBean();
                    TransCarBean.setCar("蓝鹰配送");
                    TransCarBean.setSelected(true);
                    transCarBeanList.add(TransCarBean);
                    transCarListAdapter.setDataList(transCarBeanList);
                    if (return_code == 400 || return_code == 100) {
                        ToastTools.showShort(context, msg);
                        setIntent(LoginActivity.class);
                    } else if (503 == return_code) {
                        ConfirmDialog dialog = new ConfirmDialog(OrderWriteActivity.this, R.style.TranslucentNoFrameDialogStyle);
                        dialog.show();
                    } else {
                        ToastTools.showShort(context, msg);

                    }
                }

            }

            public void onFailure(String result, String msg) {
                ToastTools.showShort(context, msg);
                finish();
            }
        });
    }

    /**
     * Shows a popup with the given text near an anchor and places its arrow under the anchor. xx
     * is the screen space to the right of the anchor, and the arrow's left margin is the popup
     * width minus xx minus 4dp. With screen 1080, anchor x 1000, width 40 and popup 600, xx is 40
     * and the margin is 560 minus 4dp.
     */
    private void showQuesPop(View v, String strContent, View rootView) {
        View popView = LayoutInflater.from(this).inflate(R.layout.common_pop, null);
        TextView tvContent = popView.findViewById(R.id.tv_content);
        LinearLayoutCompat layout = popView.findViewById(R.id.rl);
        tvContent.setText(strContent);
        // Focusable in the constructor, then set to non-focusable with outside touches allowed. A
        // background drawable is set on the window.
        PopupWindow popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(true);
        if (!popupWindow.isShowing()) {
            int[] ints = ScreenUtils.calculatePopWindowPos(v, layout, rootView);

            int[] location = new int[2];
            v.getLocationInWindow(location); // 控件在屏幕上的位置
            int x = location[0]; // 控件在屏幕上的X坐标值
            int width = v.getMeasuredWidth();
            int parentwidth = layout.getMeasuredWidth();
            int screenWidth = ScreenUtils.getScreenWidth(this);
            int xx = screenWidth - x - width;
            int diff = parentwidth - xx;

            ImageView imageView = popView.findViewById(R.id.pop_arrow);
            LinearLayoutCompat.LayoutParams layoutParams = new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(diff - DensityUtil.dp2px(4), 0, 0, 0);
            imageView.setLayoutParams(layoutParams);

            // Anchored to the top-right with an 8dp x offset; the vertical position comes from
            // ScreenUtils.calculatePopWindowPos.
            popupWindow.showAtLocation(v, Gravity.RIGHT | Gravity.TOP, DensityUtil.dp2px(8), ints[1]);
        } else {
            popupWindow.dismiss();
        }
    }
}
