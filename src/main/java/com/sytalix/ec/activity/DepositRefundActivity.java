/*
 * Lets the user apply for a refund of deposit money. onCreate binds and styles the views, reads
 * "unitcode" from the extras, wires the listeners and then calls getCustAbleMoney. That call's
 * callback fills the balance rows and sets diffMoney, the refundable amount, which also prefills
 * the input. Submit checks the input, the agreement checkbox and diffMoney in that order before it
 * opens a confirmation dialog, and only the dialog's confirm reaches submitData, which posts
 * business type "2" and closes the screen on success.
 */
package com.sytalix.ec.activity;

import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.share.com.event.OnClickEvent;
import app.share.com.okhttp.callback.RequestCallback;
import app.share.com.utils.ToastUtil;

import com.sytalix.ec.BaseActivity;
import com.sytalix.ec.R;
import com.sytalix.ec.app.G;
import com.sytalix.ec.app.UserInfoVo;
import com.sytalix.ec.app.UserManager;
import com.sytalix.ec.bean.CustAbleMoneyModel;
import com.sytalix.ec.bean.UserBean;
import com.sytalix.ec.dialog.DialogRefund;
import com.sytalix.ec.impl.RefundCallBack;
import com.sytalix.ec.tool.CustAbleMoneyTool;
import com.sytalix.ec.tool.PointLengthFilter;
import com.sytalix.ec.tool.ToastTools;
import com.sytalix.ec.utils.HttpRequest;
import com.sytalix.ec.utils.TimeUtils;
import com.sytalix.ec.utils.Utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.Map;

/**
 * @des：保证金退款
 */

public class DepositRefundActivity extends BaseActivity {

    private TextView tv_ktje_num;
    private TextView tv_dkye_num;
    private TextView tv_htbzj_num;
    private TextView tv_fdkqk_num;
    private TextView tv_tkxy;
    private TextView tv_sqjl;
    private TextView tv_num;
    private EditText et_num;
    private CheckBox checkbox;
    private TextView tv_submit;
    /**
     * Refundable amount as a two-decimal string. It stays null until the balance callback gets a
     * non-null model, and submit stops while it is null.
     */
    private String diffMoney;
    private CustAbleMoneyModel custAbleMoneyModel;
    /**
     * Static, so it is built from G.address once, when the class is initialised.
     */
    private static String submitMoney = G.address+ "/app/refund/apply.do";
    /**
     * Tracks the checkbox through the listener below, and submit reads this field instead of the
     * checkbox.
     */
    private boolean isChecked = false;
    /**
     * Stays "" when the intent has no extras. If extras exist without the key, Bundle.getString
     * gives null. The value is sent both to the balance query and with the refund request.
     */
    private String unitcode ="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_deposit_refund);

        Typeface fontFace_DIN = Typeface.createFromAsset(getAssets(), "fonts/DIN-Medium.otf");
        tv_ktje_num = (TextView) findViewById(R.id.tv_ktje_num);
        ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_dkye_num = (TextView) findViewById(R.id.tv_dkye_num);
        tv_htbzj_num = (TextView) findViewById(R.id.tv_htbzj_num);
        tv_fdkqk_num = (TextView) findViewById(R.id.tv_fdkqk_num);
        tv_tkxy = (TextView) findViewById(R.id.tv_tkxy);
        tv_sqjl = (TextView) findViewById(R.id.tv_sqjl);
        tv_num = (TextView) findViewById(R.id.tv_num);
        et_num = (EditText) findViewById(R.id.et_num);
        checkbox = (CheckBox) findViewById(R.id.checkbox);
        tv_submit = (TextView) findViewById(R.id.tv_submit);

        tv_ktje_num.setTypeface(fontFace_DIN);
        tv_dkye_num.setTypeface(fontFace_DIN);
        tv_htbzj_num.setTypeface(fontFace_DIN);
        tv_fdkqk_num.setTypeface(fontFace_DIN);
        tv_num.setTypeface(fontFace_DIN);
        et_num.setTypeface(fontFace_DIN);

        et_num.setFilters(new InputFilter[]{new PointLengthFilter(2)});

        // Must be read before getCustAbleMoney runs at the end of onCreate, because that query
        // sends unitcode.
        Bundle extras = getIntent().getExtras();
        if (extras!=null){
            unitcode =  extras.getString("unitcode");
        }

        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The parameter shadows the field, so the outer instance is named explicitly.
                DepositRefundActivity.this.isChecked = isChecked;
            }
        });

        tv_submit.setOnClickListener(new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                // Checks run from cheapest to costliest, and each failure shows a toast and
                // returns, so at most one message appears per tap.
                String money = et_num.getText().toString();
                if (TextUtils.isEmpty(money)){
                    ToastTools.showToast(DepositRefundActivity.this,"请先输入退款金额");
                    return;
                }

                if (!isChecked){
                    ToastTools.showToast(DepositRefundActivity.this,"请先同意退款协议");
                    return;
                }

                if (diffMoney == null){
                    ToastTools.showToast(DepositRefundActivity.this,"当前账户无可退金额，无法完成操作");
                    return;
                }
                BigDecimal code = new BigDecimal(money);
                BigDecimal diff = new BigDecimal(diffMoney);

                // With nothing refundable ("0.00") a zero input gets the no-balance message. A
                // positive input passes this check and is stopped by the limit check: balance 0.00
                // and input 5 gives 5 - 0 = 5 > 0.
                if (new BigDecimal(diffMoney).doubleValue() == 0 && code.doubleValue() <=0){
                    ToastTools.showToast(DepositRefundActivity.this,"当前账户无可退金额，无法完成操作");
                    return;
                }

                // With a nonzero balance, zero or less counts as an invalid amount; for example,
                // balance 50.00 and input 0 stops here.
                if (new BigDecimal(diffMoney).doubleValue() != 0 && code.doubleValue() <=0){
                    ToastTools.showToast(DepositRefundActivity.this,"请输入正确的金额");
                    return;
                }

                // Only a positive difference is rejected, so an amount equal to the limit passes:
                // with balance 50.00, input 50 gives 0 and goes on, while 60 gives 10 and stops.
                if (code.subtract(diff).doubleValue() >0){
                    ToastTools.showToast(DepositRefundActivity.this,"您输入的退款金额不能超过可退款金额");
                    return;
                }

                // Nothing is sent here; the request leaves only from the dialog's confirm
                // callback.
                showDialog();
            }
        });

        et_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                // Text that starts with zero and has no point collapses to a single "0" with the
                // cursor after it, so typing "05" leaves "0". The setText fires this watcher
                // again, but "0" has length 1, so it stops there.
                if (str.startsWith("0") && !str.contains(".") && str.length()>1){
                    et_num.setText(str.substring(0,1));
                    et_num.setSelection(1);
                }
               // A leading point empties the field, and the re-entry with "" matches neither
               // branch.
               if (str.startsWith(".")){
                   et_num.setText("");
               }
            }
        });

        tv_tkxy.setOnClickListener(new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                UserInfoVo userInfo = UserManager.getInstance().getUserInfo();
                Bundle bundle = new Bundle();
                // Without user info the title is empty and the link still builds. Both the typed
                // amount and the title are URI-encoded as query values.
                String title = userInfo == null ? "" : userInfo.getTitle();
                bundle.putString("webUrl","http://www.shop.example/static/h5/agreement.html?applyMoney="+ Uri.encode(et_num.getText().toString()) + "&loanerName=" + Uri.encode(title));

                setIntent(RefundAgreementActivity.class,bundle);
            }
        });

        tv_sqjl.setOnClickListener(new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                // Forwards this screen's own extras, so the record list gets the same unitcode.
                setIntent(ApplyRecordListActivity.class ,getIntent().getExtras());
            }
        });

        iv_back.setOnClickListener(new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                finish();
            }
        });

        getCustAbleMoney();
    }


    /**
     * 获取可退保证金
     */
    private void getCustAbleMoney(){
        // Uses the same business type "2" that submitData sends. The callback does nothing when
        // the model is null, and diffMoney then stays null.
        CustAbleMoneyTool.getCustAbleMoney(this, "2",unitcode, model -> {
            if (model != null) {

                BigDecimal securityMoney = model.getSecurityMoney();//保证金账户
                BigDecimal contractMoney = model.getContractMoney();//合同保证金
                BigDecimal paymentMoney = model.getPaymentMoney();//非冻结金额

                // stripTrailingZeros followed by setScale(2, HALF_UP) gives two fixed decimals:
                // 12.345 becomes 12.35, and 100 becomes 1E+2 and then 100.00, which toPlainString
                // prints as "100.00". Each getter has to return non-null here.
                tv_dkye_num.setText(securityMoney.stripTrailingZeros().setScale(2, RoundingMode.HALF_UP).toPlainString());
                tv_htbzj_num.setText(contractMoney.stripTrailingZeros().setScale(2, RoundingMode.HALF_UP).toPlainString());
                tv_fdkqk_num.setText(paymentMoney.stripTrailingZeros().setScale(2, RoundingMode.HALF_UP).toPlainString());

                // 可用金额
                diffMoney = model.getAbleMoney().stripTrailingZeros().setScale(2, RoundingMode.HALF_UP).toPlainString();
                tv_ktje_num.setText(diffMoney);
                // By default the input asks for the whole refundable sum, and this setText also
                // passes through the text watcher.
                et_num.setText(diffMoney);
            }
        });
    }


    private void showDialog(){
        // Only confirm leads to submitData, and cancel has an empty body.
        DialogRefund dialogRefund = new DialogRefund(this, R.style.TranslucentNoFrameDialogStyle, new RefundCallBack() {
            @Override
            public void confirm() {
                submitData();
            }

            @Override
            public void cancle() {
            }
        });
        Utils.setAnimation(dialogRefund, 1, true);
        dialogRefund.setTitle("确定保证金退款吗？");
        dialogRefund.show();
    }

    private void submitData(){
        // money is the text exactly as typed, not the rounded diffMoney, and applyDate is
        // formatted with TimeUtils.NO_HOUR_SDF.
        Map<String, String> map = new HashMap<String, String>();

        map.put("custcode", UserBean.cust_code);
        map.put("unitcode", unitcode);
        map.put("applyDate", TimeUtils.getCurTimeString(TimeUtils.NO_HOUR_SDF));
        map.put("money",et_num.getText().toString());
        map.put("businessType","2");

        HttpRequest.postString(context, submitMoney, map, new RequestCallback(){
            @Override
            public void success(String result) {
                super.success(result);
                // The screen closes only on success. On error only the base callback runs, so the
                // screen and the entered amount stay.
                ToastUtil.show(DepositRefundActivity.this,"提交成功");
                finish();
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
            }
        });
    }
}
