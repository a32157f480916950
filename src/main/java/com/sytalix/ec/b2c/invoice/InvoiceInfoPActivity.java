/*
 * Edits one invoice record, either a new one or one passed in, and submits it to the server as an
 * add or a modify operation. operationType, read from the launch bundle, picks the mode and
 * controls the title button text, which fields are pre-filled and the opertype sent. The two
 * delivery checkboxes act as an exclusive pair that writes invrectype onto the invoice object and
 * shows the recipient section only for the invoice-address choice. The region picked on the
 * address screen is stored back on the same invoice object, and the submit step reads it from
 * there along with the text fields.
 */
package com.sytalix.ec.b2c.invoice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalix.ec.AddressSelectActivity;
import com.sytalix.ec.BaseActivity;
import com.sytalix.ec.LoginActivity;
import com.sytalix.ec.R;
import com.sytalix.ec.app.G;
import com.sytalix.ec.appclient.APPResponseHandler;
import com.sytalix.ec.appclient.APPRestClient;
import com.sytalix.ec.appclient.HSRequestParams;
import com.sytalix.ec.bean.UserBean;
import com.sytalix.ec.entity.Invoice;
import com.sytalix.ec.layout.TitleLayoutOne;
import com.sytalix.ec.tool.ToastTools;

import org.apache.axis.utils.StringUtils;

/**
 * @ClassName: InvoiceInfoPActivity
 * @Description: 发票信息选择
 */
public class InvoiceInfoPActivity extends BaseActivity implements View.OnClickListener {

    private EditText et_pftt; //普发抬头
    private EditText et_pfnr; //普发内容
    private CheckBox cb_psdshdz; //普发送货地址
    private CheckBox cb_psdfpdz; //普发发票地址


    private LinearLayout llayout_psdfpdz_layout; //普发发票地址外层
    private EditText et_name; //收票人姓名
    private EditText et_sj; //收票人电话
    private TextView tv_ssq; //收票人所在地区
    private EditText et_xxdz; //收票人详细地址


    /**
     * =1 是添加 =2是修改
     */
    private int operationType = 1;
    private LinearLayout llayout_djxz;
    private Invoice invoice;
    private String opertype;
    /**
     * Captured once in onCreate and sent unchanged with both add and modify requests.
     */
    private String invoiceid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_info_p);
        if (this.bundle != null) {
            // Mode 1 starts a fresh Invoice with the fixed content preset; any other value expects
            // a parcelable invoice under the "invoice" key.
            operationType = bundle.getInt("operationType");
            if (operationType == 1) {
                invoice = new Invoice();
                invoice.setInvcontent("水泥");
            } else {
                invoice = bundle.getParcelable("invoice");
            }
        }

        invoiceid = invoice.getInvoiceid();

        findView();
    }

    private void findView() {
        com_title_one = (TitleLayoutOne) findViewById(R.id.title);
        intiTitle_one("发票信息", this, View.VISIBLE, R.string.app_ok);
        com_title_one.setRightView(View.VISIBLE);

        if (operationType == 1) {
            com_title_one.setRightViewText("添加");
        } else {
            com_title_one.setRightViewText("修改");
        }

        et_pftt = (EditText) findViewById(R.id.et_pftt);
        et_pfnr = (EditText) findViewById(R.id.et_pfnr);
        cb_psdshdz = (CheckBox) findViewById(R.id.cb_psdshdz);
        cb_psdfpdz = (CheckBox) findViewById(R.id.cb_psdfpdz);
        llayout_psdfpdz_layout = (LinearLayout) findViewById(R.id.llayout_psdfpdz_layout);
        cb_psdshdz.setOnClickListener(this);
        cb_psdfpdz.setOnClickListener(this);
        //普发发票内容置灰
        et_pfnr.setEnabled(false);

        et_name = (EditText) findViewById(R.id.et_name);
        et_sj = (EditText) findViewById(R.id.et_sj);
        tv_ssq = (TextView) findViewById(R.id.tv_ssq);
        et_xxdz = (EditText) findViewById(R.id.et_xxdz);
        llayout_djxz = (LinearLayout) findViewById(R.id.llayout_djxz);
        et_name.setText(invoice.getInvrecname());
        et_sj.setText(invoice.getInvrectel());
        et_xxdz.setText(invoice.getInvdetailaddr());
        if (StringUtils.isEmpty(invoice.getInvrecregionname())) {
            tv_ssq.setText("请选择地址");
        } else {
            tv_ssq.setText(invoice.getInvrecregionname());
        }
        llayout_djxz.setOnClickListener(this);

        // In edit mode the saved delivery type decides which checkbox starts checked; the checked
        // one is made unclickable so it cannot be unticked, and type "3" also reveals the
        // recipient fields. A type other than "2" or "3" leaves both unchecked.
        if (operationType == 1) {
            et_pfnr.setText(invoice.getInvcontent());
        } else {
            et_pftt.setText(invoice.getInvtitle());
            et_pfnr.setText(invoice.getInvcontent());
            String invrectype = invoice.getInvrectype(); //2-收货地址 3-发票收件地址
            if (invrectype.equals("2")) {
                cb_psdshdz.setChecked(true);
                cb_psdshdz.setClickable(false);
            }
            if (invrectype.equals("3")) {
                cb_psdfpdz.setChecked(true);
                cb_psdfpdz.setClickable(false);
                //显示添加发票收件人信息层
                llayout_psdfpdz_layout.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == com_title_one.getLeftId()) {
            finish();
        } else if (v.getId() == com_title_one.getRightId()) {
            // Both modes go through the same submit method; only the opertype string differs, "1"
            // for add and "2" for modify.
            if (operationType == 1) { //添加
                opertype = "1";
                getAppB2COperInvoice();
            } else {
                opertype = "2"; //修改
                getAppB2COperInvoice();
            }
        } else if (v.getId() == R.id.llayout_djxz) {
            Intent intent = new Intent(context, AddressSelectActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("areaInfo", invoice.getInvrecregionname());
            intent.putExtras(bundle);
            // The current region name is passed so the address screen can start from it; the reply
            // comes back in onActivityResult.
            startActivityForResult(intent, 115);//跳转界面后设置区域后返回数据
        } else if (v.getId() == R.id.cb_psdshdz) {
            // The pair works like radio buttons: picking one writes its type, locks it against
            // unticking, and unchecks and unlocks the other, so once either is picked exactly one
            // stays selected.
            invoice.setInvrectype("2");
            cb_psdshdz.setClickable(false);
            cb_psdfpdz.setClickable(true);
            cb_psdfpdz.setChecked(false);
            // Hiding the recipient section does not clear its fields; they are still read and sent
            // on submit.
            llayout_psdfpdz_layout.setVisibility(View.GONE);
        } else if (v.getId() == R.id.cb_psdfpdz) {
            invoice.setInvrectype("3");
            cb_psdfpdz.setClickable(false);
            cb_psdshdz.setClickable(true);
            cb_psdshdz.setChecked(false);
            llayout_psdfpdz_layout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * activity界面跳转回调方法（地址选择）
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An address reply is recognised by result code 115; the returned province id and area
        // text are stored on the invoice before the label is refreshed, and an empty area text
        // restores the prompt.
        switch (resultCode) {
            case 115://地址选择界面回调

                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    String areaInfo = bundle.getString("areaInfo");
                    String provinceId = bundle.getString("provinceId");
                    invoice.setInvrecregionid(provinceId); //省 id
                    invoice.setInvrecregionname(areaInfo); //地址名称
                    if (StringUtils.isEmpty(areaInfo)) {
                        tv_ssq.setText("请选择地址");
                    } else {
                        tv_ssq.setText(areaInfo);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 修改或新增发票信息
     */
    private void getAppB2COperInvoice() {
        // Reads every field up front; validation then stops at the first failure with a toast, in
        // the order title, delivery type, then the four recipient fields.
        String invtitle = et_pftt.getText().toString().trim();
        String invcontent = et_pfnr.getText().toString().trim();
        String invrecname = et_name.getText().toString().trim(); //收票人姓名
        String invrectel = et_sj.getText().toString().trim(); //收票人电话
        String invdetailaddr = et_xxdz.getText().toString().trim(); //详细地址
        String invrecregionid = invoice.getInvrecregionid(); //地址 id选项
        String invrecregioninfo = invoice.getInvrecregionname();
        //校验1
        if (StringUtils.isEmpty(invtitle)) {
            ToastTools.showShort(context, "请输入发票抬头");
            return;
        }
        if (invoice.getInvrectype().equals("-1")) {
            ToastTools.showShort(context, "请选择配送地址");
            return;
        }
        //校验2
        if (cb_psdfpdz.isChecked()) {
            if (StringUtils.isEmpty(invrecname)) {
                ToastTools.showShort(context, "请输入收票人姓名");
                return;
            }
            if (StringUtils.isEmpty(invrectel)) {
                ToastTools.showShort(context, "请输入收票人手机号");
                return;
            }
            if (StringUtils.isEmpty(invrecregioninfo)) {
                ToastTools.showShort(context, "请输入收票人所在地区");
                return;
            }
            if (StringUtils.isEmpty(invdetailaddr)) {
                ToastTools.showShort(context, "请输入详细地址");
                return;
            }
        }
        waitDialog.show();
        String url = G.address + G.APP_B2COPERINVOICE;
        HSRequestParams params = new HSRequestParams(1);
        params.put("token", UserBean.token);
        params.put("opertype", opertype);
        params.put("invoiceid", invoiceid);
        // The invoice type is fixed at "1" for every request from this screen.
        params.put("invtype", "1"); //发票类型
        params.put("invtitle", invtitle); //发票抬头
        params.put("invrectype", invoice.getInvrectype()); //收货类型:2-收货地址 3-发票收件地址
        params.put("invcontent", invcontent); //内容（普发不可编辑时默认-水泥）
        //以下为收票地址信息
        params.put("invrecname", invrecname); //收票人
        params.put("invrectel", invrectel); //收票人电话
        params.put("invdetailaddr", invdetailaddr); //详细地址
        params.put("invrecregionid", invrecregionid); //地区ID
        params.put("invrecregioninfo", invrecregioninfo); //地区信息
        APPRestClient.post(url, params, new APPResponseHandler() {
            @Override
            public void onSuccess(String result, String msg, int errorCode) {
                waitDialog.cancel();
                // On success the screen closes; on an error reply the message is shown, then codes
                // 400 and 100 open the login screen while any other code closes this one.
                if (msg.equals("success")) {
                    ToastTools.showShort(context, "添加成功");
                    finish();
                } else {
                    ToastTools.showShort(context, msg);
                    if (errorCode == 400 || errorCode == 100) {
                        setIntent(LoginActivity.class);
                    } else {
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(String content, String exceptionMsg) {
                // A transport failure also closes the screen after the toast, so the entered data
                // is not kept.
                ToastTools.showShort(context, exceptionMsg);
                waitDialog.cancel();
                finish();
            }
        });
    }
}
