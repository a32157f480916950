/*
 * Shows one order's details. onCreate reads the order number osn, and getB2bOrderInfo posts it
 * with the user token. A "success" reply goes to dataChuLi, which parses a B2bOrderInfo and fills
 * the views. getType turns numeric codes into labels and also stores orderType, payType and
 * payMode; later checks in dataChuLi read these to pick the shipped or cancelled panel and the
 * pay-mode row. The reply's bottom button code is kept in isShowBottomState, so a later tap on
 * trace opens a logistics or GPS screen, or hides the bar. getOrderState and setHeight fill and
 * size the status list from a separate logistics request.
 */
package com.sytalix.ec.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.zenraren.gps.GPSActivity;
import com.sytalix.ec.BaseActivity;
import com.sytalix.ec.LoginActivity;
import com.sytalix.ec.R;
import com.sytalix.ec.activity.WuLiuStatusActivity;
import com.sytalix.ec.activity.WuLiuStatusNewActivity;
import com.sytalix.ec.adapter.DialogTitleMenuAdapter;
import com.sytalix.ec.adapter.WuLiuStatusAdapter;
import com.sytalix.ec.app.G;
import com.sytalix.ec.appclient.APPResponseHandler;
import com.sytalix.ec.appclient.APPRestClient;
import com.sytalix.ec.appclient.HSRequestParams;
import com.sytalix.ec.bean.UserBean;
import com.sytalix.ec.bean.WuLiuStatusModel;
import com.app.hs.activity.PreviewActivtiy;
import com.sytalix.ec.detial.ProduceDetialActivity;
import com.sytalix.ec.entity.B2bOrderInfo;
import com.sytalix.ec.entity.CancelPic;
import com.sytalix.ec.entity.SendPic;
import com.sytalix.ec.layout.TitleLayoutOne;
import com.sytalix.ec.message.MessageActivity;
import com.sytalix.ec.tool.AndroidUtil;
import com.sytalix.ec.tool.CommonUtils;
import com.sytalix.ec.tool.JsonUtil;
import com.sytalix.ec.tool.ToastTools;
import com.sytalix.ec.utils.Utils;
import com.sytalix.ec.utils.WaterIconUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.axis.utils.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderDetialActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Bottom bar that holds trace; dataChuLi shows or hides it from the bottom button code.
     */
    private RelativeLayout mLookState;
    private LinearLayout status_layout, status_title_layout;
    private TextView pay_state;
    private TextView trace;
    private TextView order_state, people, phone,phoneNum, title_txt, price, ps_style, car_num,
            yxq_content, ds_content, bz_content;
    private TextView dd_num, create_time, dd_sum_txt;
    /**
     * Parsed reply of the order-info request. It is null until dataChuLi runs, so the trace and
     * ry_detial click handlers return early while it is null.
     */
    private B2bOrderInfo b2bOrderInfo;

    private ImageView im_good, upload_pic;
    private RelativeLayout receipt_layout;
    /**
     * Set only as side effects of getType: orderType from the order state, payType from the pay
     * state and payMode from the pay mode. Each stays 0 until its getType call parses a non-empty
     * code, so dataChuLi must call getType before it tests them.
     */
    private int orderType, payType, payMode;
    private RelativeLayout rlayout_paymode, ry_detial;
    private TextView sp_sum_txt, sp_yf_txt;

    private LinearLayout remark_layout;
    private TextView remark;
    private String pay_state_txt;

    private TextView tv_yfze, tv_yf, tv_yfyh, tv_preferential;
    private ListView mListView;
    /**
     * Query window copied from the order reply and passed unchanged to GPSActivity as startTime
     * and endTime.
     */
    private String gpsStartTime, gpsEndTime;

    private TextView tv_dz;
    private View v_kong;
    private LinearLayout llayout_yifahuo;

    private ImageView iv_yfh_image;
    private TextView tv_yfh_title, tv_batch_no, tv_send_num, tv_car_num, tv_time, tv_egine_num, tv_note;
    private LinearLayout llayout_yfh_images;
    private LinearLayout llayout_yiquxiao;
    private LinearLayout llayout_yqx_images;
    private TextView tv_yqx_user, tv_yqx_time, tv_yqx_reason, tv_yqx_note;

    private LinearLayout rlayout_jczt, rlayout_sfxh, rlayout_zffs, rlayout_pssj, rlayout_psjg;
    private TextView tv_jczt, tv_sfxh, tv_zffs, tv_pssj, tv_psjg;
    /**
     * Value of the "zenraren" extra, or "" when that extra is absent.
     */
    private String zenrarenTag;
    private TextView phoneNumTip;
    private TextView tipTv;
    /**
     * Both rows are made visible only in the delivery layout chosen by ship type.
     */
    protected LinearLayout fareLay;
    protected LinearLayout yfyhLay;

    /**
     * True while the status list is shown. Each tap on status_title_layout flips it and swaps the
     * arrow icon.
     */
    private boolean isShow = true;
    /**
     * Order number that keys both requests and the logistics screens; it is read in onCreate
     * before any request is sent.
     */
    private String osn;
    private ImageView mAddressIv;
    private ImageView arrow_top_down;
    private TextView fareTv;

    /**
     * Bottom-button mode copied from the reply's bottom button code: "1", "2", "3" or "" for none.
     * onClick reads it to decide what a tap on trace opens.
     */
    private String isShowBottomState="";

    /**
     * Order matters here. osn must be read before getB2bOrderInfo posts it, and findView must run
     * before the request so the reply's callback has views to fill.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detial);
        WaterIconUtils.getInstance()
                .show(this, Utils.getWaterMarkText(this));

        // A non-null inherited bundle takes priority. Otherwise the intent extras are stored into
        // bundle, so the zenraren lookup below reads the same source.
        if (null != bundle) {
            osn = bundle.getString("osn");
        } else {
            bundle = getIntent().getExtras();
            osn = bundle.getString("osn");
        }
        zenrarenTag = bundle.getString("zenraren", "");
        findView();

        getB2bOrderInfo();
        status_layout.setVisibility(View.GONE);
    }

    /**
     * Binds every view field and registers this activity as the click listener for trace,
     * ry_detial and status_title_layout. The title's back and right-image clicks reach onClick
     * because this is passed to intiTitle_one and setRightImView.
     */
    private void findView() {
        com_title_one = (TitleLayoutOne) findViewById(R.id.title);
        intiTitle_one(R.string.app_order_detial, this, View.GONE, R.string.app_order_detial);
        mListView = (ListView) findViewById(R.id.send_order_state_list);
        com_title_one.setRightImView(R.drawable.hide_more, this);
        im_good = (ImageView) findViewById(R.id.im_good);
        trace = (TextView) findViewById(R.id.text_trace);
        order_state = (TextView) findViewById(R.id.order_state);
        pay_state = (TextView) findViewById(R.id.pay_state);
        people = (TextView) findViewById(R.id.people);
        phone = (TextView) findViewById(R.id.phone);
        title_txt = (TextView) findViewById(R.id.title_txt);
        price = (TextView) findViewById(R.id.price);
        ps_style = (TextView) findViewById(R.id.ps_style);
        car_num = (TextView) findViewById(R.id.car_num);
        yxq_content = (TextView) findViewById(R.id.yxq_content);
        ds_content = (TextView) findViewById(R.id.ds_content);
        bz_content = (TextView) findViewById(R.id.bz_content);
        dd_num = (TextView) findViewById(R.id.dd_num);
        create_time = (TextView) findViewById(R.id.create_time);
        dd_sum_txt = (TextView) findViewById(R.id.dd_sum_txt);
        tv_yfze = (TextView) findViewById(R.id.tv_yfze);
        tv_yf = (TextView) findViewById(R.id.tv_yf);
        tv_yfyh = (TextView) findViewById(R.id.tv_yfyh);
        tv_preferential = (TextView) findViewById(R.id.tv_preferential);
        sp_sum_txt = (TextView) findViewById(R.id.sp_sum_txt);
        sp_yf_txt = (TextView) findViewById(R.id.sp_yf_txt);
        mLookState = (RelativeLayout) findViewById(R.id.bom);
        tv_dz = (TextView) findViewById(R.id.tv_dz);
        v_kong = findViewById(R.id.v_kong);
        upload_pic = (ImageView) findViewById(R.id.upload_pic);
        receipt_layout = (RelativeLayout) findViewById(R.id.receipt_layout);
        rlayout_paymode = (RelativeLayout) findViewById(R.id.rlayout_paymode);
        ry_detial = (RelativeLayout) findViewById(R.id.ry_detial);
        llayout_yifahuo = (LinearLayout) findViewById(R.id.llayout_yifahuo);
        iv_yfh_image = (ImageView) findViewById(R.id.iv_yfh_image);
        tv_yfh_title = (TextView) findViewById(R.id.tv_yfh_title);
        tv_batch_no = (TextView) findViewById(R.id.tv_batch_no);
        tv_send_num = (TextView) findViewById(R.id.tv_send_num);
        tv_car_num = (TextView) findViewById(R.id.tv_car_num);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_egine_num = (TextView) findViewById(R.id.tv_egine_num);
        tv_note = (TextView) findViewById(R.id.tv_note);
        llayout_yfh_images = (LinearLayout) findViewById(R.id.llayout_yfh_images);
        llayout_yiquxiao = (LinearLayout) findViewById(R.id.llayout_yiquxiao);
        llayout_yqx_images = (LinearLayout) findViewById(R.id.llayout_yqx_images);
        tv_yqx_user = (TextView) findViewById(R.id.tv_yqx_user);
        tv_yqx_time = (TextView) findViewById(R.id.tv_yqx_time);
        tv_yqx_reason = (TextView) findViewById(R.id.tv_yqx_reason);
        tv_yqx_note = (TextView) findViewById(R.id.tv_yqx_note);

        rlayout_jczt = (LinearLayout) findViewById(R.id.rlayout_jczt);
        rlayout_sfxh = (LinearLayout) findViewById(R.id.rlayout_sfxh);
        rlayout_zffs = (LinearLayout) findViewById(R.id.rlayout_zffs);
        rlayout_pssj = (LinearLayout) findViewById(R.id.rlayout_pssj);
        rlayout_psjg = (LinearLayout) findViewById(R.id.rlayout_psjg);
        tv_jczt = (TextView) findViewById(R.id.tv_jczt);
        tv_sfxh = (TextView) findViewById(R.id.tv_sfxh);
        tv_zffs = (TextView) findViewById(R.id.tv_zffs);
        tv_pssj = (TextView) findViewById(R.id.tv_pssj);
        tv_psjg = (TextView) findViewById(R.id.tv_psjg);

        status_layout = (LinearLayout) findViewById(R.id.status_layout);
        status_title_layout = (LinearLayout) findViewById(R.id.status_title_layout);
        arrow_top_down = (ImageView) findViewById(R.id.arrow_top_down);

        remark_layout = (LinearLayout) findViewById(R.id.remark_layout);
        remark = (TextView) findViewById(R.id.remark);
        fareTv = findViewById(R.id.id_tv_fare);

        trace.setOnClickListener(this);
        ry_detial.setOnClickListener(this);
        status_title_layout.setOnClickListener(this);

        mAddressIv = findViewById(R.id.im_one);
        phoneNumTip = findViewById(R.id.id_tv_phone_num_tip);
        phoneNum = findViewById(R.id.id_tv_phone_num);
        tipTv = findViewById(R.id.id_tv_tips);

        fareLay = findViewById(R.id.id_lay_fare);
        yfyhLay = findViewById(R.id.id_lay_yfyh);

    }


    /**
     * Two separate if chains run for each click. The first handles the back button and the
     * status-list toggle; the second handles the title's menu image, the trace bar and the product
     * row.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();

        if (i == com_title_one.getLeftId()) {
            finish();


        } else if (i == R.id.status_title_layout) {
            // Example: isShow starts true, so the first tap hides the list, shows the up arrow and
            // sets it false; the next tap restores the list.
            if (isShow) {
                mListView.setVisibility(View.GONE);
                arrow_top_down.setImageResource(R.drawable.arrow_up);
                isShow = false;
            } else {
                mListView.setVisibility(View.VISIBLE);
                arrow_top_down.setImageResource(R.drawable.arrow_down);
                isShow = true;
            }

        }

        // Builds a two-row menu shown under the tag "tm". The same tag dismisses the menu when a
        // row is picked.
        if (i == com_title_one.getRightImId()) {
            ArrayList<DialogTitleMenuAdapter.TitleMenu> menuList = new ArrayList<DialogTitleMenuAdapter.TitleMenu>();
            DialogTitleMenuAdapter.TitleMenu menu1 = new DialogTitleMenuAdapter.TitleMenu("消息", R.drawable.hide_message);
            DialogTitleMenuAdapter.TitleMenu menu2 = new DialogTitleMenuAdapter.TitleMenu("首页", R.drawable.hide_home);
            menuList.add(menu1);
            menuList.add(menu2);
            dialogTools.showTitleMenu(context, "tm", menuList, new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Row 0 opens messages. Any other row closes every activity in app's list,
                    // clears that list and finishes this screen.
                    if (position == 0) {
                        dialogTools.dismiss("tm");
                        Intent intent = new Intent(context,
                                MessageActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("type", "ProduceDetial");
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                        finish();
                    } else {
                        dialogTools.dismiss("tm");
                        List<Activity> list = app.getActivityList();
                        for (int i = 0; i < list.size(); i++) {
                            list.get(i).finish();
                        }
                        app.clearActivityList();
                        finish();
                    }
                }
            }, true);

        } else if (v.getId() == trace.getId()) {
            // Ignored until the order reply has been parsed.
            if (null == b2bOrderInfo) return;
             // Mode "1" picks a logistics screen by ship type. The one ship type string compared
             // here opens WuLiuStatusActivity and any other opens WuLiuStatusNewActivity, both
             // keyed by osn.
             if ("1".equals(isShowBottomState)) {
                if(TextUtils.equals(b2bOrderInfo.getShip_type(),"工厂自提")){
                    Intent intent = new Intent(this, WuLiuStatusActivity.class);
                    intent.putExtra("osn", osn);
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(this, WuLiuStatusNewActivity.class);
                    intent.putExtra("osn", osn);
                    startActivity(intent);
                }
            } else if ("2".equals(isShowBottomState)||"3".equals(isShowBottomState)) {
                Intent intent = new Intent(this, GPSActivity.class);
                intent.putExtra("startTime", gpsStartTime);
                intent.putExtra("endTime", gpsEndTime);
                intent.putExtra("truckNo", b2bOrderInfo.getCar_no());
                startActivity(intent);

            } else {
                // With no mode, the tap only hides the bar.
                mLookState.setVisibility(View.GONE);
            }

        } else if (v.getId() == ry_detial.getId()) {
            // Passes this order's pid to ProduceDetialActivity through setIntent, then finishes
            // this screen.
            if (null == b2bOrderInfo) return;
            Bundle b = new Bundle();
            b.putString("pid", b2bOrderInfo.getPid());
            setIntent(ProduceDetialActivity.class,b);

            finish();
        }

    }

    /**
     * 获取状态信息
     */

    private void getOrderState() {
        // Fetches the logistics action list for osn and fills mListView from it; an empty list
        // hides the whole status section instead.
        String url = G.address + "/app/queryWLState.do?";
        HSRequestParams params = new HSRequestParams(1);
        params.put("token", UserBean.token);
        params.put("osn", osn);

        APPRestClient.post(url, params, new APPResponseHandler() {
            @Override
            public void onSuccess(String data, String info, int errorCode) {
                // Only the literal info "success" counts as success. Any other info is shown as a
                // toast, and error codes 400 and 100 also send the user to the login screen.
                if (info.equals("success")) {
                    try {
                        JSONObject json = new JSONObject(data);
                        // action_list is a JSON array string inside the data object; optString
                        // yields "" when the key is missing.
                        List<WuLiuStatusModel.StatusModel> statusModelList = JSON.parseArray(json.optString("action_list"), WuLiuStatusModel.StatusModel.class);
                        if (statusModelList.size() > 0) {
                            WuLiuStatusAdapter adapter = new WuLiuStatusAdapter(OrderDetialActivity.this, statusModelList);
                            // The height is fixed from the adapter before the adapter is attached,
                            // so the list is sized for all rows.
                            setHeight(adapter);
                            mListView.setAdapter(adapter);
                        } else {
                            status_layout.setVisibility(View.GONE);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastTools.showShort(context, info);
                    if (errorCode == 400 || errorCode == 100) {
                        setIntent(LoginActivity.class);
                    }
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                ToastTools.showShort(context, msg);
            }
        });

    }

    /**
     * Sums the measured height of every row and sets it as the list's height, so all rows show
     * without the list scrolling internally. Each row is built with getView and measured with
     * measure(0, 0), which means unspecified width and height. Example: three rows of 120 px give
     * a list height of 360 px. The list's layout params must be LinearLayout.LayoutParams, or the
     * cast throws ClassCastException.
     */
    public void setHeight(Adapter mAdapter) {
        int h = 0;
        int count = mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            View temp = mAdapter.getView(i, null, mListView);
            temp.measure(0, 0);
            h += temp.getMeasuredHeight();
        }
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mListView.getLayoutParams();
        params.width = LinearLayout.LayoutParams.MATCH_PARENT;
        params.height = h;
        mListView.setLayoutParams(params);
    }

    /**
     * A progress dialog is shown before the request; the success callback closes it once the
     * result is handled, and the failure callback closes it too. Error codes 400 and 100 redirect
     * to login.
     */
    private void getB2bOrderInfo() {
        pd.show();
        String url = G.address + G.b2bOrderInfo;
        HSRequestParams params = new HSRequestParams(1);
        params.put("token", UserBean.token);
        params.put("osn", osn);
        APPRestClient.post(url, params, new APPResponseHandler() {
            @Override
            public void onSuccess(String data, String info, int errorCode) {
                if (info.equals("success")) {
                    // dataChuLi runs before pd.cancel, so the dialog stays up while the views are
                    // filled.
                    dataChuLi(data);
                } else {
                    ToastTools.showShort(context, info);
                    if (errorCode == 400 || errorCode == 100) {
                        setIntent(LoginActivity.class);
                    }
                }
                pd.cancel();
            }

            @Override
            public void onFailure(String code, String msg) {
                ToastTools.showShort(context, msg);
                pd.cancel();
            }
        });
    }

    /**
     * Parses the order reply into b2bOrderInfo and fills every section; code holds the JSON data,
     * not a status code. The getType calls here also set orderType and payMode, which the pay-mode
     * and shipped/cancelled checks further down read. Moving those checks above the getType calls
     * would make them test earlier values. Fields compared with equals (pay mode, receipt picture,
     * receipt remark, ship type) must be non-null, or a NullPointerException ends the method.
     */
    private void dataChuLi(String code) {
        b2bOrderInfo = JsonUtil.getObject(B2bOrderInfo.class, code);
        // Example: order state "7" sets orderType to 7 and shows entry 7 of the state table.
        order_state.setText(getType(b2bOrderInfo.getOrder_state(), 1));
        gpsStartTime=b2bOrderInfo.getQueryGpsStartTime();
        gpsEndTime=b2bOrderInfo.getQueryGpsEndTime();

        // Maps the bottom button code to isShowBottomState and the trace label. Code "1" still
        // hides the bar when the order state is "13" or "14". Any other code, null included,
        // clears the mode and hides the bar.
        if("1".equals(b2bOrderInfo.getBottomBtnCode())){
            isShowBottomState="1";
            if (TextUtils.equals(b2bOrderInfo.getOrder_state(), "14")
                    ||TextUtils.equals(b2bOrderInfo.getOrder_state(), "13")) {
                mLookState.setVisibility(View.GONE);
            } else {
                trace.setText("查看物流");
                mLookState.setVisibility(View.VISIBLE);
            }
        }else  if("2".equals(b2bOrderInfo.getBottomBtnCode())){
                isShowBottomState="2";
                trace.setText("实时定位");
                mLookState.setVisibility(View.VISIBLE);
        } else  if("3".equals(b2bOrderInfo.getBottomBtnCode())){
                isShowBottomState="3";
                trace.setText("历史轨迹");
                mLookState.setVisibility(View.VISIBLE);
        }else {
            isShowBottomState="";
            trace.setText("");
            mLookState.setVisibility(View.GONE);

        }

        // The pay state label is shown only for pay mode "2", so payType is set only in that case.
        if (b2bOrderInfo.getPay_mode().equals("2")) {
            pay_state.setText(getType(b2bOrderInfo.getPay_state(), 2));
        } else {
            pay_state.setText("");
        }
        people.setText(b2bOrderInfo.getUsername());
        phone.setText(b2bOrderInfo.getTel());
        title_txt.setText(b2bOrderInfo.getName());
        // Example: price "350" and buy number "30" are shown as 350元/吨 × 30.
        price.setText(String.format("%s元/吨 × %s" , b2bOrderInfo.getPrice() , b2bOrderInfo.getBuynum()));
        ps_style.setText(b2bOrderInfo.getShip_type());
        car_num.setText(b2bOrderInfo.getCar_no());
        yxq_content.setText(b2bOrderInfo.getExpire_date());
        ds_content.setText(getType(b2bOrderInfo.getPay_mode(), 3));
        bz_content.setText(b2bOrderInfo.getNote());
        dd_num.setText("订单编号：" + osn);
        create_time.setText("下单时间：" + b2bOrderInfo.getCreate_time());
        dd_sum_txt.setText(b2bOrderInfo.getMoney() + "元");
        tv_yfze.setText(b2bOrderInfo.getProduct_money() + "元");

        // The product picture URL is relative and gets the server address prefixed; the receipt
        // picture below is loaded as given.
        Glide.with(context).load(G.address+b2bOrderInfo.getPic_url()).placeholder(R.drawable.n_default_img).into(im_good);
        // An empty receipt picture hides the receipt row. Otherwise, tapping the thumbnail opens
        // the full URL in PreviewActivtiy.
        if (!b2bOrderInfo.getReceipt_pic().equals("")) {
            Glide.with(context).load(b2bOrderInfo.getReceipt_pic()).placeholder(R.drawable.n_default_img).into(upload_pic);

            upload_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(OrderDetialActivity.this, PreviewActivtiy.class);
                    intent.putExtra("url", b2bOrderInfo.getReceipt_pic());
                    startActivity(intent);
                }
            });

        } else {
            receipt_layout.setVisibility(View.GONE);
        }

        // An empty receipt remark hides the whole remark row rather than showing blank text.
        if (!b2bOrderInfo.getReceipt_remark().equals("")) {
            remark.setText(b2bOrderInfo.getReceipt_remark());
        } else {
            remark_layout.setVisibility(View.GONE);
        }


        // payMode was set by the getType call for the pay mode above. A value of 0, or an empty
        // pay mode that leaves payMode at its default 0 on first load, hides the factory price
        // row.
        if (payMode == 0) {
            rlayout_paymode.setVisibility(View.GONE);
        } else {
            rlayout_paymode.setVisibility(View.VISIBLE);
            sp_sum_txt.setText("¥" + b2bOrderInfo.getFac_price());
            sp_yf_txt.setText("¥" + b2bOrderInfo.getFac_money());
        }


        // The one ship type string compared here selects the delivery layout, with address,
        // transport rows, fare and discount. Every other ship type gets the contact layout, with
        // those rows hidden.
        if (b2bOrderInfo.getShip_type().equals("蓝鹰配送")) {
            mAddressIv.setImageResource(R.drawable.side_adress);
            tv_dz.setVisibility(View.VISIBLE);
            v_kong.setVisibility(View.GONE);
            tv_dz.setText(b2bOrderInfo.getShip_address());
            rlayout_jczt.setVisibility(View.VISIBLE);
            rlayout_sfxh.setVisibility(View.VISIBLE);
            rlayout_zffs.setVisibility(View.VISIBLE);
            rlayout_pssj.setVisibility(View.VISIBLE);
            rlayout_psjg.setVisibility(View.VISIBLE);
            yfyhLay.setVisibility(View.VISIBLE);
            tv_jczt.setText(b2bOrderInfo.getShip_state_str());
            tv_sfxh.setText(b2bOrderInfo.getUnload_flag_str());
            tv_zffs.setText(b2bOrderInfo.getPay_type_desc());
            // The per-ton discount is shown only when it is non-empty and not exactly "0.00"; a
            // value such as "0" still passes. The total is discount times buy number, passed to
            // CommonUtils.numberN with 2. Example: "5.00" times "30" gives 150.0 before
            // formatting.
            if(!TextUtils.isEmpty(b2bOrderInfo.getPreferential())&&!TextUtils.equals("0.00",b2bOrderInfo.getPreferential())){
                tv_yfyh.setText(CommonUtils.numberN(Double.valueOf(Double.valueOf(b2bOrderInfo.getPreferential())* Double.valueOf(b2bOrderInfo.getBuynum())),2)+"元");
                tv_preferential.setText("终端配送吨优惠"+b2bOrderInfo.getPreferential()+"元");
            }
            tv_pssj.setText(b2bOrderInfo.getShip_time());
            // Compares the total freight with the start money to choose the labels. Example: ship
            // price 20 and buy number 30 give 600. With start money 800, the start-price text is
            // shown; with start money "", taken as 0.0, the plain price text is shown. Both values
            // must parse as numbers, or parseDouble throws NumberFormatException.
            if (!StringUtils.isEmpty(b2bOrderInfo.getShip_price())){
                double shipPriceTotal = Double.parseDouble(b2bOrderInfo.getShip_price()) * Double.parseDouble(b2bOrderInfo.getBuynum());
                double shipStartMoney = !"".equals(b2bOrderInfo.getShip_start_money()) ? Double.parseDouble(b2bOrderInfo.getShip_start_money()): 0.0;
                String unitStr = "元" +"/" +b2bOrderInfo.getUnit();
                if (shipPriceTotal >= shipStartMoney){
                    tv_psjg.setText(b2bOrderInfo.getShip_price() +unitStr);
                    String.format(getResources().getString(R.string.string_fare), b2bOrderInfo.getShip_price(), unitStr);
                    fareTv.setText(String.format(getResources().getString(R.string.string_fare), b2bOrderInfo.getShip_price(), unitStr));
                }else {
                    tv_psjg.setText(b2bOrderInfo.getShip_price() + "元" +"/" +b2bOrderInfo.getUnit() + "（起步价：" +  b2bOrderInfo.getShip_start_money()  +"元)");

                    fareTv.setText(String.format(getResources().getString(R.string.string_fare_start_price), b2bOrderInfo.getShip_price(),unitStr, b2bOrderInfo.getShip_start_money()));
                }

            }
            // The freight total follows the same rule and arithmetic as the discount total above.
            if(!TextUtils.isEmpty(b2bOrderInfo.getFreight())&&!TextUtils.equals("0.00",b2bOrderInfo.getFreight())){
                tv_yf.setText(CommonUtils.numberN(Double.valueOf(Double.valueOf(b2bOrderInfo.getFreight())* Double.valueOf(b2bOrderInfo.getBuynum())),2)+"元");
            }
            String ship_fee_msg=b2bOrderInfo.getShip_fee_msg();
            // An empty fee message leaves the tip text as the layout or an earlier call left it.
            if(!TextUtils.isEmpty(ship_fee_msg)){
                tipTv.setText(ship_fee_msg);
            }
            phoneNumTip.setText("车主电话");
            phoneNum.setText(b2bOrderInfo.getCar_tel());
            fareLay.setVisibility(View.VISIBLE);


        } else {
            // In the contact layout, the phone row shows the car mobile, and the bag and bulk
            // texts reuse fareTv and tipTv. Each empty value leaves its view unchanged.
            mAddressIv.setImageResource(R.drawable.icon_side_contact);
            tv_dz.setVisibility(View.GONE);
            v_kong.setVisibility(View.VISIBLE);
            rlayout_jczt.setVisibility(View.GONE);
            rlayout_sfxh.setVisibility(View.GONE);
            rlayout_zffs.setVisibility(View.GONE);
            rlayout_pssj.setVisibility(View.GONE);
            rlayout_psjg.setVisibility(View.GONE);
            yfyhLay.setVisibility(View.GONE);

            phoneNumTip.setText("手机号");
            String carMobile=b2bOrderInfo.getCar_mobile();
            if(!TextUtils.isEmpty(carMobile)){
                phoneNum.setText(carMobile);
            }
            String pickUpBagStr=b2bOrderInfo.getPick_up_bag_str();
            if(!TextUtils.isEmpty(pickUpBagStr)){
                fareTv.setText(pickUpBagStr);
            }
            String pickUpBulkStr=b2bOrderInfo.getPick_up_bulk_str();
            if(!TextUtils.isEmpty(pickUpBulkStr)){
                tipTv.setText(pickUpBulkStr);
            }
            fareLay.setVisibility(View.GONE);
            yfyhLay.setVisibility(View.GONE);

        }
        // orderType comes from the getType call at the top of this method. State 7 shows the
        // shipped panel with send details and photos, 14 shows the cancelled panel, and any other
        // state hides both.
        if (orderType == 7) {
            llayout_yifahuo.setVisibility(View.VISIBLE);
            llayout_yiquxiao.setVisibility(View.GONE);

            Glide.with(context).load(G.address+b2bOrderInfo.getPic_url()).placeholder(R.drawable.n_default_img).into(iv_yfh_image);
            tv_yfh_title.setText(b2bOrderInfo.getName());
            tv_batch_no.setText("水泥编号:" + b2bOrderInfo.getSend_batch_no());
            // Example: send number "30" with unit "吨" is shown as 数量:30吨.
            tv_send_num.setText("数量:" + b2bOrderInfo.getSend_num() + b2bOrderInfo.getUnit());

            String sendCarNo=b2bOrderInfo.getSend_car_no();
            if(!TextUtils.isEmpty(sendCarNo)){
                tv_car_num.setText(sendCarNo);
            }

            tv_time.setText(b2bOrderInfo.getSend_time());
            tv_egine_num.setText(b2bOrderInfo.getSend_max_load() + "吨");
            tv_note.setText(b2bOrderInfo.getNote());
            addImageViews7();
        } else {
            llayout_yifahuo.setVisibility(View.GONE);

            //已取消
            if (orderType == 14) {
                llayout_yiquxiao.setVisibility(View.VISIBLE);
                tv_yqx_user.setText(b2bOrderInfo.getCancel_oper());
                tv_yqx_time.setText(b2bOrderInfo.getCancel_time());
                tv_yqx_reason.setText(b2bOrderInfo.getCancel_reason());
                tv_yqx_note.setText(b2bOrderInfo.getCancel_note());
                addImageViews14();
            } else {
                llayout_yiquxiao.setVisibility(View.GONE);

            }
        }
    }

    /**
     * Rebuilds the cancel photo strip. removeAllViews runs first, so a repeated call does not
     * duplicate thumbnails. Each photo gets a 100 dp wide, full-height ImageView with a 10 px
     * right margin, and a tap shows the same URL in a dialog. The cancel picture list must be
     * non-null, since the for-each loop throws on null; an empty list leaves the strip empty.
     */
    private void addImageViews14() {
        ArrayList<ImageView> imageViewList = new ArrayList<>();
        ArrayList<CancelPic> cancel_pic_list = b2bOrderInfo.getCancel_pic_list();
        llayout_yqx_images.removeAllViews();
        for (final CancelPic cancelPic : cancel_pic_list) {
            final ImageView imageView = new ImageView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(AndroidUtil.dip2px(context, 100), LinearLayout.LayoutParams.MATCH_PARENT);
            params.rightMargin = 10;
            imageView.setLayoutParams(params);
            llayout_yqx_images.addView(imageView);

            Glide.with(context).load(cancelPic.getPic_url()).placeholder(R.drawable.n_default_img).into(imageView);

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogTools.showImageView(context, cancelPic.getPic_url(), cancelPic.getPic_url(), true);
                }
            });
        }
    }

    /**
     * Builds the same strip layout for a shipped order's send photos, but the thumbnails have no
     * tap action.
     */
    private void addImageViews7() {
        ArrayList<ImageView> imageViewList = new ArrayList<>();
        ArrayList<SendPic> send_pic_list = b2bOrderInfo.getSend_pic_list();
        llayout_yfh_images.removeAllViews();
        for (final SendPic pic : send_pic_list) {
            ImageView imageView = new ImageView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(AndroidUtil.dip2px(context, 100), LinearLayout.LayoutParams.MATCH_PARENT);
            params.rightMargin = 10;
            imageView.setLayoutParams(params);
            llayout_yfh_images.addView(imageView);
            Glide.with(context).load(pic.getPic_url()).placeholder(R.drawable.n_default_img).into(imageView);
        }


    }

    // 1代表订单状态  2代表支付状态   3代表支付方式
    public String getType(String type, int num) {
        // Each num selects one label table and stores the parsed code in orderType, payType or
        // payMode before indexing the table. A null or empty type returns "" and leaves the field
        // as it was; a num other than 1 to 3 also returns "". The code must be a decimal index
        // within its table: a non-number throws NumberFormatException, and an index past the end
        // throws ArrayIndexOutOfBoundsException. Example: getType("1", 2) sets payType to 1 and
        // returns the second pay state label.
        String type_1[] = {"待确认", "已确认", "待验证", "已验证", "待支付", "已支付", "待发货", "已发货", "待确认收货",
                "已收货", "待评价", "已评价", "锁定", "已失效", "已取消","待收款","待付款","等待上传回单","待审核回单","回单审核不通过","审核回单通过","未上传回单"};
        String type_2[] = {"待付款", "已付款"};
        String type_3[] = {"无", "到店支付", "到厂支付", "货到付款", "在线支付", "垫资"};
        if (!StringUtils.isEmpty(type)) {
            if (num == 1) {
                orderType = Integer.parseInt(type);
                return type_1[orderType];
            } else if (num == 2) {
                payType = Integer.parseInt(type);
                return type_2[payType];
            } else if (num == 3) {
                payMode = Integer.parseInt(type);
                return type_3[payMode];
            }
        }

        return "";
    }


}
