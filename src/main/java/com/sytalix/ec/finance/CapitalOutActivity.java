/*
 * Shows a fixed advance receipt that the user can transfer out early, and submits that request.
 * The "data" extra carries the bean that fills every label. The "type" extra picks the flow: 0
 * posts the bean's fields at once, while 1 first fetches reduced and actual profit for "investId",
 * then on commit checks that a pay password exists, asks for it and posts the withdrawal. Both
 * flows treat a body "state" of "000000" as success, open CapitalOutSuccessActivity with type 0
 * and close this screen. initUI redraws the whole page from the shared bean and the agreement
 * checkbox flag, and runs again after every change to either.
 */
package com.sytalix.ec.finance;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.share.com.okhttp.callback.RequestCallback;

import com.sytalix.ec.BaseActivity;
import com.sytalix.ec.R;
import com.sytalix.ec.appclient.APPResponseHandler;
import com.sytalix.ec.appclient.APPRestClient;
import com.sytalix.ec.appclient.HSRequestParams;
import com.sytalix.ec.bean.UserBean;
import com.sytalix.ec.finance.utils.FinanceHttp;
import com.sytalix.ec.layout.TitleLayoutOne;
import com.sytalix.ec.tool.ToastTools;
import com.sytalix.finance.activity.ProtocolActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.base.HSSNApplication;
import com.sytalix.finance.bean.OldPreCollectionsListBean;
import com.sytalix.finance.mine.account.ForgetTradePwActivity;
import com.sytalix.finance.tools.DialogTool;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.tools.LogUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

/**定期预收款提前转出
 */

public class CapitalOutActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_commit,tv_agreement,tv_expect_profit,tv_notice,id_productName,tv_product_price,id_tv_endDate,id_tv_expectedRevenue,tv_company_name,tv_actual_profit;
    private ImageView iv_select;
    private LinearLayout lay_notice;
    /**
     * Set only when type is 1. Both the profit lookup and the password withdrawal send it, so it
     * stays null in the type 0 flow.
     */
    private String investId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capital_out);
        // findView must run first: initEvent binds listeners to the views it finds, and initUI
        // writes into them. initData comes before initUI because initUI dereferences data.
        findView();
        initData();
        initEvent();
        initUI();
    }

    private void initData() {
        // initUI reads this bean with no null check, so every caller must put a "data" extra.
        data = (OldPreCollectionsListBean.BodyBean) getIntent().getSerializableExtra("data");
        // getExtras() is null for an intent with no extras at all. A missing "type" key gives 0,
        // the old transfer flow.
        type = getIntent().getExtras().getInt("type", 0);
        if (type == 1) {
            investId = getIntent().getExtras().getString("investId", "");
            // The request is asynchronous. The first initUI in onCreate shows the bean's own
            // profit values, and the callback redraws once the server figures arrive.
            getLessProfit();
        }
    }

    private void getLessProfit() {
        Map<String, String> parameters = new HashMap<>(5);
        parameters.put("token", HSSNApplication.getInstance(context).getToken());
        parameters.put("investId", investId);
        FinanceHttp.postString(this, G.address + G.getLessProfit, parameters, new RequestCallback(){
            @Override
            public void success(String data) {
                super.success(data);
                try {
                    JSONObject json = new JSONObject(data);
                    // Both values overwrite fields on the shared bean. If "lessInterest" is
                    // missing, neither field changes. If only "profit" is missing, the reduced
                    // profit is already set and the actual profit keeps its old value.
                    CapitalOutActivity.this.data.setLessProfit(json.getString("lessInterest"));
                    CapitalOutActivity.this.data.setActuralProfit(json.getString("profit"));

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Sits outside the try block, so the screen is redrawn even when parsing fails.
                initUI();
            }
        });
    }

    /**
     * Starts ticked, so the commit button is enabled as soon as the screen opens.
     */
    private boolean hasSelect = true;


    /**
     * Rebuilds every label from data and hasSelect. It runs from onCreate, after the profit fetch
     * and on each checkbox tap, so it must stay free of side effects beyond the views.
     */
    private void initUI() {
        intiTitle_one("定期预收款提前转出", View.GONE);
        iv_select.setBackgroundResource(hasSelect ? R.drawable.rectangle_selected : R.drawable.rectangle_unselect);
        // Appending "" turns whatever the getter returns into display text.
        id_productName.setText(data.getFeeType() + "");
        tv_product_price.setText(data.getMny() + "元");
        id_tv_endDate.setText(data.getEffDate() + "到期");

        tv_expect_profit.setText("预期收益" +data.getProfit()+"元"  );

        tv_company_name.setText("" + data.getCorpShortName());
        tv_actual_profit.setText(data.getActuralProfit() +"元");
        tv_notice.setText("现在转出，收益少赚"+data.getLessProfit()+"元");

        // The button's look and its clickability both follow hasSelect. Unticking the agreement
        // blocks submission rather than only greying the button.
        tv_commit.setBackgroundDrawable(getResources().getDrawable(hasSelect ? R.drawable.button_bk : R.drawable.button_bk_unselect));
        tv_commit.setClickable(hasSelect);

    }

    private void initEvent() {
        com_title_one.setBack(this);
        tv_commit.setOnClickListener(this);
        tv_agreement.setOnClickListener(this);
        iv_select.setOnClickListener(this);
    }

    private void findView() {
        com_title_one = (TitleLayoutOne) findViewById(R.id.id_title);
        tv_commit = (TextView) findViewById(R.id.tv_commit);
        tv_agreement = (TextView) findViewById(R.id.tv_agreement);
        tv_expect_profit = (TextView) findViewById(R.id.tv_expect_profit);
        tv_notice = (TextView) findViewById(R.id.tv_notice);
        id_productName = (TextView)findViewById(R.id.id_productName);
        tv_product_price = (TextView) findViewById(R.id.tv_product_price);
        id_tv_endDate = (TextView)findViewById(R.id.id_tv_endDate);
        id_tv_expectedRevenue = (TextView) findViewById(R.id.id_tv_expectedRevenue);
        tv_company_name = (TextView) findViewById(R.id.tv_company_name);
        iv_select = (ImageView) findViewById(R.id.iv_select);
        lay_notice = (LinearLayout) findViewById(R.id.lay_notice);
        tv_actual_profit = (TextView) findViewById(R.id.tv_actual_profit);
    }
    /**
     * 0 selects the old transfer and 1 the password-protected one. It is read once in initData and
     * consulted on every commit tap.
     */
    private int type = 0;
    private OldPreCollectionsListBean.BodyBean data;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_select:
                // Flips the flag and redraws, so the checkbox image and the commit button change
                // together.
                hasSelect = !hasSelect;
                initUI();
                break;
            case R.id.tv_commit:


                // A type other than 0 or 1 makes the commit tap do nothing.
                switch (type) {
                    case 0:
                        //老的划款
                        commitResultOld();
                        break;
                    case 1:
                        JudgeIsHasSetPwd();
                        break;
                }
                break;
            case R.id.tv_agreement:
                Bundle bundle = new Bundle();
                bundle.putString("id", "90");
                setIntent(ProtocolActivity.class, bundle);
                break;
        }
    }

    /**
     * Nothing is sent until the password dialog completes. Only then does the wait dialog appear,
     * and the request carries the token, investId and the entered password. Success depends on the
     * JSON "state" field, not on state_code. Any other state shows the server's "message" as a
     * toast.
     */
    private void commitResultNew() {

        DialogTool.PasswordDialog(this, true, "请输入交易密码", new DialogTool.DPComplete() {
            @Override
            public void sucess(String password) {
                final Dialog dlg = DialogTool.WaitDialog(CapitalOutActivity.this, "加载中···");
                String url = G.address + G.fixedPreWithdraw;
                HSRequestParams params = new HSRequestParams(1);
                params.put("token", HSSNApplication.getInstance(CapitalOutActivity.this).getToken());
                params.put("investId", investId);
                params.put("payPwd", password);
                APPRestClient.post(url, params, new APPResponseHandler() {
                    @Override
                    public void onSuccess(String result, String message, int state_code) {
                        // The dialog is cancelled before parsing, so a malformed body cannot leave
                        // the wait dialog showing.
                        dlg.cancel();
                        try {
                            JSONObject json = new JSONObject(result);
                            // If "state" or "message" is missing, getString throws. The catch only
                            // logs the error, so the user sees no message.
                            if (json.getString("state").equals("000000")) {
                                //转出成功页
                                Intent intent = new Intent(CapitalOutActivity.this, CapitalOutSuccessActivity.class);
                                intent.putExtra("type", 0);
                                startActivity(intent);
                                Toast.makeText(CapitalOutActivity.this, "转出成功", Toast.LENGTH_SHORT).show();
                                finish();
                            } else {
                                ToastTools.showShort(context, json.getString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(String statusCode, String message) {
                        ToastTools.showShort(context, message);
                        dlg.cancel();
                    }
                });
            }
        });
    }


    /**
     * Asks the server whether a pay password exists before any withdrawal. Both callbacks hop to
     * the UI thread with runOnUiThread because they show dialogs and toasts. A flag of "0" offers
     * to open ForgetTradePwActivity in "set" mode. Any other value goes straight to password
     * entry.
     */
    private void JudgeIsHasSetPwd() {
        //校验是否设置过支付密码
        FormBody.Builder formbuilder = new FormBody.Builder();
        formbuilder.add("token", HSSNApplication.getInstance(context).getToken());
        HttpTool.sendHttp(CapitalOutActivity.this, G.address + G.judgePayPwd, formbuilder, new HttpTool.HttpResult() {
            @Override
            public void onSuccess(final int code, final String result) {
                CapitalOutActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ///判断是否设置支付密码
                        String flag = GsonTool.getValue(result, "flag");
                        LogUtil.d("支付密码验证值:" + flag);
                        // Comparing from the literal gives false rather than a
                        // NullPointerException when "flag" is absent.
                        if ("0".equals(flag)) {
                            //未设置 弹框提示
                            DialogTool.ComDialog(CapitalOutActivity.this, "请设置支付密码", new DialogTool.DPComplete() {
                                @Override
                                public void sucess(String result) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("flag", "set");
                                    setIntent(ForgetTradePwActivity.class, bundle);
                                }
                            });
                        } else {
                            //已有密码

                            commitResultNew();
                        }
                    }
                });
            }
            @Override
            public void onFailure() {
                CapitalOutActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastTools.showShort(context, "网络异常，请稍后重试");
                    }
                });
            }
        });
    }








    /**
     * 老预收款转出
     */
    private void commitResultOld() {
        // This flow sends no password. The amount goes out twice, as "balance" and "mny", both
        // with null mapped to "". The profit and bean ids are passed exactly as the bean holds
        // them.
        String url = G.address + G.advanceNC56FixedInvest;
        HSRequestParams params = new HSRequestParams(0);
        params.put("token", HSSNApplication.getInstance(context).getToken());
        params.put("balance", getNotNullString(data.getMny()));
        params.put("profit", data.getActuralProfit());
        params.put("ncversion", "5.0");
        params.put("vinitem", "临时预收款");
        params.put("cust_code", UserBean.cust_code);
        params.put("couttypeid", data.getFeeTypeId());
        params.put("cubasdocid", data.getCustPk());
        params.put("voutitem", "固定预收款");
        params.put("mny", getNotNullString(data.getMny()));
        params.put("coutreceiptbalid", data.getFeePk());
        params.put("srtype", "ANDROID");
        params.put("pk_corp", data.getCorpPk());
        params.put("cintypeid", "0001AA100000001AE97A");
        // The wait dialog appears only after the parameters are built, just before the post, and
        // both callbacks cancel it.
        final Dialog dlg = DialogTool.WaitDialog(this, "加载中···");
        APPRestClient.post(url, params, new APPResponseHandler() {
            @Override
            public void onSuccess(String result, String message, int state_code) {
                dlg.cancel();
                try {
                    JSONObject json = new JSONObject(result);
                    if (json.getString("state").equals("000000")) {
                        //转出成功页
                        Intent intent = new Intent(CapitalOutActivity.this, CapitalOutSuccessActivity.class);
                        intent.putExtra("type", 0);
                        startActivity(intent);
                        Toast.makeText(CapitalOutActivity.this, "转出成功", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        ToastTools.showShort(context, json.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String statusCode, String message) {
                ToastTools.showShort(context, message);
                dlg.cancel();
            }
        });
    }

    /**
     * Returns "" for null and any other string unchanged.
     */
    private String getNotNullString(String tv) {
        return tv == null ? "" : tv;
    }
}
