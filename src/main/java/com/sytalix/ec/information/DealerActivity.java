/*
 * Shows the logged-in user's merchant details and picks its layout from UserBean.role. Role 1 gets
 * a personal layout, while roles 2 and 3 share an information layout, with role 3 relabelled for a
 * factory. Every onStart posts a base-data request typed by role, and for roles 2 and 3 the reply
 * fills the string fields and text views. Row clicks open ResetStringActivity with a type code and
 * current value, an address picker, a week-and-time dialog or a WebView page. An empty role clears
 * the session and returns to login.
 */
package com.sytalix.ec.information;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.share.com.utils.ToastUtil;

import com.sytalix.ec.AddressSelectActivity;
import com.sytalix.ec.BaseActivity;
import com.sytalix.ec.LoginActivity;
import com.sytalix.ec.R;
import com.sytalix.ec.WebViewActivity;
import com.sytalix.ec.app.G;
import com.sytalix.ec.app.UserManager;
import com.sytalix.ec.appclient.APPResponseHandler;
import com.sytalix.ec.appclient.APPRestClient;
import com.sytalix.ec.appclient.HSRequestParams;
import com.sytalix.ec.bean.UserBean;
import com.sytalix.ec.layout.TitleLayoutOne;
import com.sytalix.ec.tool.CommonUtils;
import com.sytalix.ec.tool.JsonUtil;
import com.sytalix.ec.tool.MyDialog;
import com.sytalix.ec.tool.SharedPreferenceUtil;
import com.sytalix.ec.tool.ToastTools;

/**
 * 经销商 商户信息
 *
 */
public class DealerActivity extends BaseActivity implements View.OnClickListener, MyDialog.GetPersonalBaseData {
    // 经销商信息
    private String name, contacts, tel, address;
    /**
     * These hold the latest server values from dataChuLi; they fill the views and are also handed
     * to the editors and dialogs as the current content.
     */
    private String region_id, region_name, wk_week_begin, wk_week_end;
    private String mobile, wk_time_begin, wk_time_end, wk_str, order_expire_days;
    private String saler_desc_url, gps;

    // 经销商代理信息
    private RelativeLayout sup_proxy_name_layout, sup_proxy_contacts_layout, sup_proxy_tel_layout, sup_proxy_address_layout, sup_proxy_phone_layout;
    /**
     * The agent rows and values are made visible and filled only when the reply has has_sup_flag
     * "1".
     */
    private TextView sup_proxy_name, sup_proxy_tel, sup_proxy_contacts, sup_proxy_address, sup_proxy_phone;

    private RelativeLayout info_ry_five;
    private TextView tv_name1, tv_name2;
    private TextView tv_dealer_information_1, tv_dealer_information_2, tv_dealer_information_3, tv_dealer_information_4,
            tv_dealer_information_5, tv_dealer_information_6, tv_dealer_information_7, tv_dealer_information_8;

    /**
     * Stays 1 until onCreate parses UserBean.role; onStart then sends it as the request type.
     */
    private int userRole = 1;//判断登录角色
    private RelativeLayout rl_dealer_information_1, rl_dealer_information_2, rl_dealer_information_3, rl_dealer_information_4, rl_dealer_information_5,
            rl_dealer_information_6, rl_dealer_information_7, rl_dealer_information_8, rl_dealer_information_9;

    @SuppressWarnings("ResourceType")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An empty role is treated as a lost token: the user fields are reset, the user info is
        // cleared, and the login screen is started.
        if (TextUtils.isEmpty(UserBean.role)) {
            ToastUtil.show(this, "token失效，请重新登录");
            UserBean.user_id = "";
            UserBean.token = "";
            UserBean.role = "1";
            UserManager.getInstance().setUserInfo(null);
            Intent intent = new Intent(this, LoginActivity.class);
            //清除除登录外的页面
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            CommonUtils.clearData(this);
            // Calling finish() inside onCreate ends the activity without onStart running, so
            // getBaseData is never called with the empty role.
            finish();
            return;
        }
        // A role that is not numeric throws NumberFormatException; a number outside 1 to 3 matches
        // no case and sets no layout.
        userRole = Integer.parseInt(UserBean.role);
        switch (userRole) {
            case 1:
                setContentView(R.layout.activity_dealer);
                findViewPersonal();
                break;
            case 2:
                setContentView(R.layout.activity_dealer_information);
                com_title_one = (TitleLayoutOne) findViewById(R.id.title);
                intiTitle_one(R.string.app_dealer_info, this, View.GONE, R.string.app_order_detial);
                findViewAction();
                break;
            case 3:// 工厂
                setContentView(R.layout.activity_dealer_information);
                com_title_one = (TitleLayoutOne) findViewById(R.id.title);
                intiTitle_one(R.string.app_factory_info, this, View.GONE, R.string.app_order_detial);
                findViewAction();
                // This relabelling must follow findViewAction, which is where tv_name1 and
                // tv_name2 are bound.
                tv_name1.setText("工厂名称");
                tv_name2.setText("工厂介绍");
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on each start, including returns from the editors and the picker, so the values are
        // reloaded from the server every time.
        getBaseData(userRole);
    }

    /**
     * Binds only the title and info_ry_five, so the dealer view fields stay null for role 1.
     */
    private void findViewPersonal() {
        com_title_one = (TitleLayoutOne) findViewById(R.id.title);
        intiTitle_one(R.string.app_personal_info, this, View.GONE, R.string.app_order_detial);


        info_ry_five = (RelativeLayout) findViewById(R.id.info_ry_five);

        info_ry_five.setOnClickListener(this);


    }

    /**
     * Row 1, the name, gets no click listener and is display only; rows 2 to 9 route to onClick.
     */
    private void findViewAction() {
        rl_dealer_information_1 = (RelativeLayout) findViewById(R.id.rl_dealer_information_1);
        rl_dealer_information_2 = (RelativeLayout) findViewById(R.id.rl_dealer_information_2);
        rl_dealer_information_3 = (RelativeLayout) findViewById(R.id.rl_dealer_information_3);
        rl_dealer_information_4 = (RelativeLayout) findViewById(R.id.rl_dealer_information_4);
        rl_dealer_information_5 = (RelativeLayout) findViewById(R.id.rl_dealer_information_5);
        rl_dealer_information_6 = (RelativeLayout) findViewById(R.id.rl_dealer_information_6);
        rl_dealer_information_7 = (RelativeLayout) findViewById(R.id.rl_dealer_information_7);
        rl_dealer_information_8 = (RelativeLayout) findViewById(R.id.rl_dealer_information_8);
        rl_dealer_information_9 = (RelativeLayout) findViewById(R.id.rl_dealer_information_9);
        //经销商代理信息
        sup_proxy_name_layout = (RelativeLayout) findViewById(R.id.sup_proxy_name_layout);
        sup_proxy_contacts_layout = (RelativeLayout) findViewById(R.id.sup_proxy_contacts_layout);
        sup_proxy_tel_layout = (RelativeLayout) findViewById(R.id.sup_proxy_tel_layout);
        sup_proxy_address_layout = (RelativeLayout) findViewById(R.id.sup_proxy_address_layout);
        sup_proxy_phone_layout = (RelativeLayout) findViewById(R.id.sup_proxy_phone_layout);
        sup_proxy_name = (TextView) findViewById(R.id.sup_proxy_name);
        sup_proxy_tel = (TextView) findViewById(R.id.sup_proxy_tel);
        sup_proxy_contacts = (TextView) findViewById(R.id.sup_proxy_contacts);
        sup_proxy_address = (TextView) findViewById(R.id.sup_proxy_address);
        sup_proxy_phone = (TextView) findViewById(R.id.sup_proxy_phone);


        tv_name1 = (TextView) findViewById(R.id.tv_name1);
        tv_name2 = (TextView) findViewById(R.id.tv_name2);

        tv_dealer_information_1 = (TextView) findViewById(R.id.tv_dealer_information_1);
        tv_dealer_information_2 = (TextView) findViewById(R.id.tv_dealer_information_2);
        tv_dealer_information_3 = (TextView) findViewById(R.id.tv_dealer_information_3);
        tv_dealer_information_4 = (TextView) findViewById(R.id.tv_dealer_information_4);
        tv_dealer_information_5 = (TextView) findViewById(R.id.tv_dealer_information_5);
        tv_dealer_information_6 = (TextView) findViewById(R.id.tv_dealer_information_6);
        tv_dealer_information_7 = (TextView) findViewById(R.id.tv_dealer_information_7);
        tv_dealer_information_8 = (TextView) findViewById(R.id.tv_dealer_information_8);
        rl_dealer_information_2.setOnClickListener(this);
        rl_dealer_information_3.setOnClickListener(this);
        rl_dealer_information_4.setOnClickListener(this);
        rl_dealer_information_5.setOnClickListener(this);
        rl_dealer_information_6.setOnClickListener(this);
        rl_dealer_information_7.setOnClickListener(this);
        rl_dealer_information_8.setOnClickListener(this);
        rl_dealer_information_9.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        // The title's left button is checked first and just closes the screen.
        if (v.getId() == com_title_one.getLeftId()) {
            finish();
            return;
        }
        int id = v.getId();
        // Row numbers double as jumpType codes for the plain text fields; for example, row 3 sends
        // type 3 with tel. Rows 5, 7 and 9 open other screens.
        if (id == R.id.rl_dealer_information_2) {
            // 经销商联系人
            jumpType(2, contacts);
        } else if (id == R.id.rl_dealer_information_3) {
            // 经销商电话
            jumpType(3, tel);
        } else if (id == R.id.rl_dealer_information_4) {
            // 经销商手机
            jumpType(4, mobile);
        } else if (id == R.id.rl_dealer_information_5) {
            //经销商所在地
            Intent intent = new Intent(context, AddressSelectActivity.class);
            Bundle bundle = new Bundle();
            // The picker receives the current region_name under areaInfo, along with openType 1.
            bundle.putString("areaInfo", region_name);
            bundle.putInt("openType", 1);
            intent.putExtras(bundle);
            // Request code 115; onActivityResult below tests the result code for 115, so the
            // picker has to return that value.
            startActivityForResult(intent, 115);
        } else if (id == R.id.rl_dealer_information_6) {
            // 经销商地址
            jumpType(6, address);
        } else if (id == R.id.rl_dealer_information_7) {
            // 营业时间
            MyDialog.weekTimeSelectDialog(context, waitDialog, wk_week_begin, wk_week_end, wk_time_begin, wk_time_end);
        } else if (id == R.id.rl_dealer_information_8) {
            // 订单过期天数
            jumpType(8, order_expire_days);
        } else if (id == R.id.rl_dealer_information_9) {
            // 经销商介绍
            Intent intent_9 = new Intent(this, WebViewActivity.class);
            // The page title is the current tv_name2 text, so role 3 uses 工厂介绍 as set in onCreate.
            Bundle bundle_9 = new Bundle();
            bundle_9.putString("title_name", tv_name2.getText().toString().trim());
            bundle_9.putString("url", saler_desc_url);
            intent_9.putExtras(bundle_9);
            startActivity(intent_9);
        }
    }

    /**
     * Opens ResetStringActivity without a result callback, passing the field code under reset_type
     * and the current value under reset_content.
     */
    private void jumpType(int type, String content_old) {
        Intent intent = new Intent(this, ResetStringActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("reset_type", type);
        bundle.putString("reset_content", content_old);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 115) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                // The picker returns areaInfo as the display text and provinceId as the region id.
                String areaInfo = bundle.getString("areaInfo");
                String provinceId = bundle.getString("provinceId");
                // Both values go to shared preferences and to the in-memory user info; the text
                // views are not updated here.
                SharedPreferenceUtil.setInfoToShared("saler_region_id", provinceId);
                SharedPreferenceUtil.setInfoToShared("saler_region_name", areaInfo);
                UserManager.getInstance().getUserInfo().setSaler_region_id(provinceId);
                UserManager.getInstance().getUserInfo().setSaler_region_name(areaInfo);
            }
        }
    }

    @Override
    public void getPerBaseData() {

    }

    /**
     * @param type 2为经销商 3为工厂
     */
    private void getBaseData(final int type) {
        // Shows the wait dialog; onSuccess cancels it, while onFailure shows the error and
        // finishes the activity.
        waitDialog.show();
        String url = G.address + G.BASE_DATA;
        HSRequestParams params = new HSRequestParams(1);
        // The role is sent as a string; for example, role 3 becomes "3".
        params.put("type", "" + type);
        params.put("token", UserBean.token);
        APPRestClient.post(url, params, new APPResponseHandler() {

            @Override
            public void onSuccess(String data, String status, int statusCode) {
                waitDialog.cancel();
                if (status.equals("success")) {
                    // Only roles 2 and 3 fill the views: role 1 never binds the dealer text views,
                    // so dataChuLi would throw NullPointerException on them.
                    switch (type) {
                        case 2:
                        case 3:
                            dataChuLi(data);
                            break;
                    }

                } else {
                    // A non-success status is itself shown as the toast text.
                    ToastTools.showShort(context, status);
                    // Status codes 400 and 100 hand LoginActivity to setIntent after the toast.
                    if (statusCode == 400 || statusCode == 100) {
                        setIntent(LoginActivity.class);
                    }
                }
            }

            @Override
            public void onFailure(String error_code, String errorInfo) {
                ToastTools.showShort(context, errorInfo);
                DealerActivity.this.finish();
            }
        });

    }

    /**
     * 经销商信息赋值
     *
     * @param data
     */
    private void dataChuLi(String data) {
        //经销商基本信息
        name = JsonUtil.getJsontoString(data, "name");
        // Each field is read with JsonUtil.getJsontoString from the data string. The week and time
        // begin and end values feed only the week-and-time dialog, while wk_str is what row 7
        // shows.
        contacts = JsonUtil.getJsontoString(data, "contacts");
        tel = JsonUtil.getJsontoString(data, "tel");
        mobile = JsonUtil.getJsontoString(data, "mobile");
        region_id = JsonUtil.getJsontoString(data, "region_id");
        region_name = JsonUtil.getJsontoString(data, "region_name");
        address = JsonUtil.getJsontoString(data, "address");
        wk_week_begin = JsonUtil.getJsontoString(data, "wk_week_begin");
        wk_week_end = JsonUtil.getJsontoString(data, "wk_week_end");
        wk_time_begin = JsonUtil.getJsontoString(data, "wk_time_begin");
        wk_time_end = JsonUtil.getJsontoString(data, "wk_time_end");
        wk_str = JsonUtil.getJsontoString(data, "wk_str");
        order_expire_days = JsonUtil.getJsontoString(data, "order_expire_days");
        // saler_desc_url is the page that row 9 opens in WebViewActivity.
        saler_desc_url = JsonUtil.getJsontoString(data, "saler_desc_url");
        gps = JsonUtil.getJsontoString(data, "gps");
        //经销商代理信息
        String has_sup_flag = JsonUtil.getJsontoString(data, "has_sup_flag");// 存在代理商
        // With any value other than "1", the agent rows are left as the layout defines them.
        if (has_sup_flag.equals("1")) {
            String sup_name = JsonUtil.getJsontoString(data, "sup_name");
            String sup_contacts = JsonUtil.getJsontoString(data, "sup_contacts");
            String sup_tel = JsonUtil.getJsontoString(data, "sup_tel");
            String sup_address = JsonUtil.getJsontoString(data, "sup_address");
            String sup_mobile = JsonUtil.getJsontoString(data, "sup_mobile");
            sup_proxy_name_layout.setVisibility(View.VISIBLE);
            sup_proxy_contacts_layout.setVisibility(View.VISIBLE);
            sup_proxy_tel_layout.setVisibility(View.VISIBLE);
            sup_proxy_address_layout.setVisibility(View.VISIBLE);
            sup_proxy_phone_layout.setVisibility(View.VISIBLE);
            sup_proxy_name.setText(sup_name);
            sup_proxy_contacts.setText(sup_contacts);
            sup_proxy_tel.setText(sup_tel);
            sup_proxy_address.setText(sup_address);
            sup_proxy_phone.setText(sup_mobile);
        }
        tv_dealer_information_1.setText(name);
        tv_dealer_information_2.setText(contacts);
        tv_dealer_information_3.setText(tel);
        tv_dealer_information_4.setText(mobile);
        tv_dealer_information_5.setText(region_name);
        tv_dealer_information_6.setText(address);
        tv_dealer_information_7.setText(wk_str);
        // Days get the 天 suffix; for example, "7" displays as 7天.
        tv_dealer_information_8.setText(order_expire_days + "天");
    }
}
