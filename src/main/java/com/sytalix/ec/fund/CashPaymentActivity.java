/*
 * A cash top-up form. onCreate requests the seller list from the server, then builds the form; the
 * user picks a seller from a dialog, enters an amount and an optional note, and submits. saleSel
 * is an index into sales and stays -1 until a non-empty list arrives or the user picks a seller.
 * The submit button is made unclickable while a submission is in progress and made clickable again
 * on every outcome. If loading fails, the screen closes or, for a 400 or 100 code, sends the user
 * to login.
 */
package com.sytalix.ec.fund;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytalix.ec.BaseActivity;
import com.sytalix.ec.LoginActivity;
import com.sytalix.ec.R;
import com.sytalix.ec.app.G;
import com.sytalix.ec.appclient.APPResponseHandler;
import com.sytalix.ec.appclient.APPRestClient;
import com.sytalix.ec.appclient.HSRequestParams;
import com.sytalix.ec.bean.UserBean;
import com.sytalix.ec.entity.Sales;
import com.sytalix.ec.layout.TitleLayoutOne;
import com.sytalix.ec.log.Logs;
import com.sytalix.ec.tool.CommonUtils;
import com.sytalix.ec.tool.JsonUtil;
import com.sytalix.ec.tool.MyDialog;
import com.sytalix.ec.tool.ToastTools;

import java.util.ArrayList;

import org.apache.axis.utils.StringUtils;

public class CashPaymentActivity extends BaseActivity implements View.OnClickListener,MyDialog.SelectDialogPosition {

    private RelativeLayout rlayout_sales;
    private TextView btn_payment_submit,tv_sales_text;
    private EditText et_amount,ed_explain;
    private ArrayList<Sales> sales = new ArrayList<>();
    /**
     * The index of the chosen seller in sales. -1 means none. It is set to 0 when a non-empty list
     * loads, so the first seller is chosen by default.
     */
    private int saleSel = -1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cashpayment);
        // The seller request is sent before the views are bound by findView.
        getPaymentPage();
        findView();
        initAction();
    }

    private void findView() {
        com_title_one = (TitleLayoutOne) findViewById(R.id.title);
        intiTitle_one("工厂充值(现金)", this,View.GONE,R.string.app_order_detial);
        rlayout_sales = (RelativeLayout) findViewById(R.id.rlayout_sales);
        tv_sales_text = (TextView) findViewById(R.id.tv_sales_text);
        et_amount = (EditText) findViewById(R.id.et_amount);
        ed_explain = (EditText) findViewById(R.id.ed_explain);
        btn_payment_submit = (TextView) findViewById(R.id.btn_payment_submit);
    }

    private void initAction() {
        CommonUtils.setEdittextAmount(et_amount);
        rlayout_sales.setOnClickListener(this);
        btn_payment_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == com_title_one.getLeftId()) {
            finish();
        }
        if(v.getId()==R.id.rlayout_sales){
            // Names are added in list order, so the position the dialog reports maps straight to
            // an index in sales in setPosition. The tag 1 marks this dialog there.
            ArrayList<String> cityItems = new ArrayList<>();
            cityItems.clear();
            for(Sales s:sales){
                cityItems.add(s.getS_name());
            }
            MyDialog.SelectDialog(this, "请选择销售方", cityItems, 1);
        }
        if(v.getId()==R.id.btn_payment_submit){
            // Making the button unclickable blocks a second tap while this submission runs.
            // paymentSubmit restores it on each early return and in both callbacks.
            btn_payment_submit.setClickable(false);
            paymentSubmit();
        }
    }

    private void getPaymentPage(){
        waitDialog.show();
        String url = G.address+G.TO_MONEY_PAY;
        HSRequestParams params = new HSRequestParams(1);
        params.put("token", UserBean.token);

        APPRestClient.post(url, params, new APPResponseHandler() {
            @Override
            public void onSuccess(String obj, String code, int httpCode) {
                waitDialog.cancel();
                btn_payment_submit.setClickable(true);
                // On "success", s_list is parsed into sales. Otherwise the code is shown, a 400 or
                // 100 httpCode leads to login, and any other code closes the screen.
                if(code.equals("success")){
                    String sale_list = JsonUtil.getJsontoString(obj,"s_list");
                    Logs.e("sssss",sale_list);
                    sales = JsonUtil.getObjectList(Sales.class, sale_list);//销售方列表
                    // A null or empty list leaves saleSel at -1, so a later submit stops with the
                    // prompt to choose a seller.
                    if(sales !=null&&sales.size()>0){
                        saleSel = 0;
                    }
                }else {
                    ToastTools.showShort(context, code);
                    if (httpCode == 400 || httpCode == 100) {
                        setIntent(LoginActivity.class);
                    } else {
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                // A network failure while loading the seller list closes the screen.
                ToastTools.showShort(context, msg);
                btn_payment_submit.setClickable(true);
                finish();
            }

        });
    }

    private void paymentSubmit(){
        String amount = et_amount.getText().toString().trim();
        String explanation = ed_explain.getText().toString().trim();
        // Both checks run before the dialog is shown, so these early returns have no dialog to
        // dismiss.
        if(saleSel==-1){
            ToastTools.showShort(context, "请选择销售方");
            btn_payment_submit.setClickable(true);
            return;
        }
        if(StringUtils.isEmpty(amount)){
            ToastTools.showShort(context, "请输入收款金额");
            btn_payment_submit.setClickable(true);
            return;
        }
        waitDialog.show();
        String url = G.address+G.MONEY_PAY;
        HSRequestParams params = new HSRequestParams(1);
        // Sends the chosen seller's s_id, the amount exactly as typed, and the note, which may be
        // empty.
        params.put("s_id", sales.get(saleSel).getS_id());
        params.put("pay_amount", amount);
        params.put("description", explanation);
        params.put("token", UserBean.token);

        APPRestClient.post(url, params, new APPResponseHandler() {
            @Override
            public void onSuccess(String obj, String code, int httpCode) {
                btn_payment_submit.setClickable(true);
                waitDialog.cancel();
                // On success the fields are cleared and the screen closes. On any other code that
                // code is shown, and only a 400 or 100 httpCode leaves for login.
                if(code.equals("success")){
                    ToastTools.showShort(context, "现金交款提交成功");
                    et_amount.setText("");
                    ed_explain.setText("");
                    finish();
                }else {
                    ToastTools.showShort(context, code);
                    if (httpCode == 400 || httpCode == 100) {
                        setIntent(LoginActivity.class);
                    }
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                btn_payment_submit.setClickable(true);
                waitDialog.cancel();
                ToastTools.showShort(context, msg);
            }

        });
    }
    @Override
    public void setPosition(int pos, int position) {

        // Only tag 1, the seller dialog, is handled. The chosen position becomes saleSel, and that
        // seller's name is shown.
        if (pos == 1) {
            saleSel = position;
            tv_sales_text.setText(sales.get(position).getS_name());
        }

    }
}
