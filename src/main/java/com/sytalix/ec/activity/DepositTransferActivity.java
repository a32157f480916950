/*
 * Lets the user apply to move deposit money into payment money. onCreate binds and styles the
 * views and reads "unitcode" from the extras, and initEvent then wires the listeners and starts
 * the balance query. The query's callback fills the balance rows and stores diffMoney, the
 * transferable amount, which also prefills the input. Submit validates the input against the
 * checkbox and diffMoney and then opens a confirmation dialog, whose confirm calls submitData to
 * post the request with business type "3" and finish on success.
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
 * @des：保证金转账款
 */

public class DepositTransferActivity extends BaseActivity {


    private ImageView iv_back;
    private TextView tv_tkxy;
    private TextView tv_sqjl;
    private TextView tv_dkye_num;//可转款金额
    private TextView tv_fsyh_num;//非冻结金额
    private TextView tv_bzjye;//保证金余额
    private TextView tv_htbzj;//合同保证金
    private TextView tv_num;
    private EditText et_num;
    private CheckBox checkbox;
    private TextView tv_submit;
    /**
     * Transferable amount as a two-decimal string. It is null until the balance callback gets a
     * non-null model, and while it is null submit refuses to continue.
     */
    private String diffMoney;
    /**
     * Static, built once from G.address; business type "3" in the posted form marks the request as
     * a transfer.
     */
    private static String submitMoney = G.address+ "/app/refund/apply.do";
    /**
     * Set only by the checkbox listener, and read by submit in place of the checkbox itself.
     */
    private boolean isChecked = false;
    /**
     * "" when there are no extras, and null if the extras lack the key. The value goes to the
     * balance query and to the submitted form.
     */
    private String unitcode ="";
    private TextView tvSqjl;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_deposit_transfer);

        tvSqjl= (TextView) findViewById(R.id.tv_sqjl);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_tkxy = (TextView) findViewById(R.id.tv_tkxy);
        tv_sqjl = (TextView) findViewById(R.id.tv_sqjl);
        tv_dkye_num = (TextView) findViewById(R.id.tv_dkye_num);
        tv_fsyh_num =(TextView) findViewById(R.id.tv_fsyh_num);
        tv_bzjye =(TextView) findViewById(R.id.tv_bzjye);
        tv_htbzj =(TextView) findViewById(R.id.tv_htbzj);
        tv_num =(TextView) findViewById(R.id.tv_num);
        et_num = (EditText) findViewById(R.id.et_num);
        checkbox = (CheckBox) findViewById(R.id.checkbox);
        et_num.setFilters(new InputFilter[]{new PointLengthFilter(2)});

        Typeface fontFace_DIN = Typeface.createFromAsset(getAssets(), "fonts/DIN-Medium.otf");
        tv_dkye_num.setTypeface(fontFace_DIN);
        tv_fsyh_num.setTypeface(fontFace_DIN);
        tv_bzjye.setTypeface(fontFace_DIN);
        tv_htbzj.setTypeface(fontFace_DIN);
        tv_num.setTypeface(fontFace_DIN);
        et_num.setTypeface(fontFace_DIN);
        Bundle extras = getIntent().getExtras();
        if (extras!=null){
            unitcode =  extras.getString("unitcode");
        }
        // initEvent also starts the balance query, so it has to run after every findViewById and
        // after unitcode is read.
        initEvent();
    }

    private void initEvent() {
        tvSqjl.setOnClickListener(new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                setIntent(ApplyRecordListActivity.class);
            }
        });
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The parameter has the same name as the field, so the field is set through the
                // outer instance.
                DepositTransferActivity.this.isChecked = isChecked;
            }
        });
        tv_submit.setOnClickListener(new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                // Each failing check shows one toast and returns, so a tap produces at most one
                // message.
                String money = et_num.getText().toString();
                if (TextUtils.isEmpty(money)){
                    ToastTools.showToast(DepositTransferActivity.this,"请先输入转款金额");
                    return;
                }
                if (!isChecked){
                    ToastTools.showToast(DepositTransferActivity.this,"请先同意退款协议");
                    return;
                }

                if (diffMoney == null){
                    ToastTools.showToast(DepositTransferActivity.this,"当前账户无可退金额，无法完成操作");
                    return;
                }
                BigDecimal code = new BigDecimal(money);
                BigDecimal diff = new BigDecimal(diffMoney);

                // A zero balance with zero input gets the no-balance message. With a zero balance
                // a positive input passes here and fails the limit check: 0.00 and 8 gives 8 > 0.
                if (new BigDecimal(diffMoney).doubleValue() == 0 && code.doubleValue() <=0){
                    ToastTools.showToast(DepositTransferActivity.this,"当前账户无可退金额，无法完成操作");
                    return;
                }

                // A nonzero balance rejects zero: 120.00 with input 0 stops here.
                if (new BigDecimal(diffMoney).doubleValue() != 0 && code.doubleValue() <=0){
                    ToastTools.showToast(DepositTransferActivity.this,"请输入正确的金额");
                    return;
                }

                // Equal amounts pass because only a positive difference fails: with balance
                // 120.00, input 120 gives 0 and goes on, while 120.01 gives 0.01 and stops.
                if (code.subtract(diff).doubleValue() >0){
                    ToastTools.showToast(DepositTransferActivity.this,"您输入的转款金额不能超过可转款金额");
                    return;
                }

                // Submission waits for the dialog's confirm.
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
                // Typing "007" leaves "0" with the cursor after it. The setText re-enters this
                // watcher with "0", whose length is 1, so nothing more happens.
                if (str.startsWith("0") && !str.contains(".") && str.length()>1){
                    et_num.setText(str.substring(0,1));
                    et_num.setSelection(1);
                }
                // Text that starts with a point is cleared, and the re-entry with "" changes
                // nothing.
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
                // A missing user info gives an empty name, and both query values are URI-encoded
                // before they are appended.
                String title = userInfo == null ? "" : userInfo.getTitle();
                bundle.putString("webUrl","http://www.shop.example/static/h5/agreement.html?applyMoney="+ Uri.encode(et_num.getText().toString()) + "&loanerName=" + Uri.encode(title));

                setIntent(RefundAgreementActivity.class,bundle);
            }
        });

        tv_sqjl.setOnClickListener(new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                // Passes on this screen's extras, so the record list gets the same unitcode.
                setIntent(ApplyRecordListActivity.class,getIntent().getExtras());
            }
        });

        iv_back.setOnClickListener(new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                finish();
            }
        });

        // Business type "3" matches the value posted by submitData. A null model leaves every row
        // and diffMoney untouched.
        CustAbleMoneyTool.getCustAbleMoney(this, "3",unitcode, model -> {
            if (model != null) {

                BigDecimal securityMoney = model.getSecurityMoney();//保证金账户
                BigDecimal contractMoney = model.getContractMoney();//合同保证金
                BigDecimal paymentMoney = model.getPaymentMoney();//非冻结金额

                // Only these two balances get the "元" suffix. The transferable amount stays a bare
                // number because diffMoney is parsed as a BigDecimal on submit. Rounding: 0.5
                // becomes 0.50, and 7.005 becomes 7.01 under HALF_UP.
                tv_bzjye.setText(securityMoney.stripTrailingZeros().setScale(2, RoundingMode.HALF_UP).toPlainString() + "元");
                tv_htbzj.setText(contractMoney.stripTrailingZeros().setScale(2, RoundingMode.HALF_UP).toPlainString() + "元");
                tv_fsyh_num.setText(paymentMoney.stripTrailingZeros().setScale(2, RoundingMode.HALF_UP).toPlainString());

                // 可用金额
                diffMoney = model.getAbleMoney().stripTrailingZeros().setScale(2, RoundingMode.HALF_UP).toPlainString();
                tv_dkye_num.setText(diffMoney);
                // The default request is the whole transferable amount, and this setText goes
                // through the text watcher too.
                et_num.setText(diffMoney);
            }
        });
    }

    private void showDialog(){
        // Only confirm reaches submitData, and cancel's body is empty.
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
        // setTitle returns the dialog, which lets setContent be chained onto it.
        dialogRefund.setTitle("确定保证金转货款吗？").setContent("亲爱的用户，一经提交不可撤回，您确定要提交转账申请吗？");
        dialogRefund.show();
    }

    private void submitData(){

        Map<String, String> map = new HashMap<String, String>();
        // money is sent as typed, not as the rounded diffMoney, and applyDate uses
        // TimeUtils.NO_HOUR_SDF.
        map.put("custcode", UserBean.cust_code);
        map.put("unitcode", unitcode);
        map.put("applyDate", TimeUtils.getCurTimeString(TimeUtils.NO_HOUR_SDF));
        map.put("businessType","3");
        map.put("money",et_num.getText().toString());

        HttpRequest.postString(context, submitMoney, map, new RequestCallback(){
            @Override
            public void success(String result) {
                super.success(result);
                // Finishes only on success. onError defers to the base callback, so the screen
                // stays open with the input kept.
                ToastUtil.show(DepositTransferActivity.this,"提交成功");
                finish();
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
            }
        });
    }
}
