/*
 * Lets the user apply for a refund of the customer's refundable balance, with the option of moving
 * a security deposit out too. On start it reads unitcode and businessType from the extras and asks
 * CustAbleMoneyTool for the balances. The callback fills the figures, prefills the amount and,
 * when a deposit exists, offers to include it. The submit button checks the entry and the
 * agreement box and asks for confirmation. submitData then posts the application and closes the
 * screen on success. diffMoney, transferWithSecurity and custAbleMoneyModel are shared between
 * these steps.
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

public class LoanRefundActivity extends BaseActivity {

    private TextView tv_ktje_num, tv_dkye_num, tv_fsyh_num, tv_num, tv_submit, tv_sqjl, tv_tkxy;
    private EditText et_num;
    private CheckBox checkbox;
    /**
     * Mirrors the agreement checkbox. The submit handler stops with a toast while it is false.
     */
    private boolean isChecked = false;
    /**
     * Refundable amount from the balance lookup, as a two-decimal plain string. It stays null
     * until the lookup callback sets it.
     */
    private String diffMoney;
    private String unitcode = "";
    private static String submitMoney = G.address + "/app/refund/apply.do";
    /**
     * Only sent to the balance lookup. A non-empty extra replaces the default of 1, and submitData
     * sends its own type codes instead of this field.
     */
    private String businessType = "1";
    //是否一起转移保证金
    private boolean transferWithSecurity = false;
    /**
     * Last lookup result. The deposit dialog only opens after this is set, so submitData can read
     * it whenever transferWithSecurity is true.
     */
    private CustAbleMoneyModel custAbleMoneyModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_loan_refund);
        // Without extras, unitcode stays empty and businessType keeps its default.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            unitcode = bundle.getString("unitcode");
            String bt = bundle.getString("businessType");
            if (!TextUtils.isEmpty(bt)) {
                businessType = bt;
            }
        }
        // Loads one font from assets and applies it to the four amount views and the input field.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/DIN-Medium.otf");
        tv_ktje_num = findViewById(R.id.tv_ktje_num);
        ImageView iv_back = findViewById(R.id.iv_back);
        tv_dkye_num = findViewById(R.id.tv_dkye_num);
        tv_fsyh_num = findViewById(R.id.tv_fsyh_num);
        et_num = findViewById(R.id.et_num);
        tv_num = findViewById(R.id.tv_num);
        tv_submit = findViewById(R.id.tv_submit);
        tv_tkxy = findViewById(R.id.tv_tkxy);
        tv_sqjl = findViewById(R.id.tv_sqjl);
        checkbox = findViewById(R.id.checkbox);
        tv_ktje_num.setTypeface(typeface);
        tv_dkye_num.setTypeface(typeface);
        tv_fsyh_num.setTypeface(typeface);
        tv_num.setTypeface(typeface);
        et_num.setTypeface(typeface);
        et_num.setFilters(new InputFilter[]{new PointLengthFilter(2)});
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                LoanRefundActivity.this.isChecked = isChecked;
            }
        });
        tv_submit.setOnClickListener(new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                String money = et_num.getText().toString();
                // Checks run in order: empty input, unchecked agreement, lookup still pending,
                // then a negative refundable amount. Only after all of them is the entered amount
                // parsed.
                if (TextUtils.isEmpty(money)) {
                    ToastTools.showToast(LoanRefundActivity.this, "请先输入退款金额");
                } else if (!isChecked) {
                    ToastTools.showToast(LoanRefundActivity.this, "请先同意退款协议");
                } else if (diffMoney == null) {
                    // The balance lookup has not supplied a refundable amount yet.
                    return;
                } else if (new BigDecimal(diffMoney).doubleValue() < 0) {
                    ToastTools.showToast(LoanRefundActivity.this, "经系统计算，您的可退金额为不满足退款条件（大于0），无法完成操作");
                } else {
                    BigDecimal subtractMoney = new BigDecimal(money);
                    // With diffMoney 0.00 and an entry of 0, the first toast shows. With diffMoney
                    // 50.00 and an entry of 0, the second one shows instead. With an entry of 60,
                    // the cap check below rejects it.
                    if (new BigDecimal(diffMoney).doubleValue() == 0 && subtractMoney.doubleValue() <= 0) {
                        ToastTools.showToast(LoanRefundActivity.this, "当前账户无可退金额，无法完成操作");
                    } else if ((new BigDecimal(diffMoney).doubleValue() != 0) && subtractMoney.doubleValue() <= 0) {
                        ToastTools.showToast(LoanRefundActivity.this, "请输入正确的金额");
                    } else if (!transferWithSecurity && subtractMoney.subtract(new BigDecimal(diffMoney)).doubleValue() > 0) {
                        ToastTools.showToast(LoanRefundActivity.this, "您输入的退款金额不能超过可退款金额");
                    } else {
                        showDialog();
                    }
                }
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
                String text = s.toString();
                // A leading zero followed by more digits without a point collapses to 0, so 05
                // becomes 0. The setText calls run this watcher again, but 0 and the empty string
                // match neither rule, so it stops there.
                if (text.startsWith("0") && !text.contains(".") && text.length() > 1) {
                    et_num.setText(text.substring(0, 1));
                    et_num.setSelection(1);
                }
                if (text.startsWith(".")) {
                    et_num.setText("");
                }
            }
        });
        tv_tkxy.setOnClickListener(new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                UserInfoVo userInfo = UserManager.getInstance().getUserInfo();
                Bundle bundle = new Bundle();
                // The agreement page gets the current field text and the user's title, each
                // URI-encoded. A missing user info sends an empty name.
                bundle.putString("webUrl", "http://www.cement-shop.example/static/h5/agreement.html?applyMoney=" + Uri.encode(et_num.getText().toString()) + "&loanerName=" + Uri.encode(userInfo == null ? "" : userInfo.getTitle()));
                setIntent(RefundAgreementActivity.class, bundle);
            }
        });
        tv_sqjl.setOnClickListener(new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                // Passes the same extras on, so the record list sees the same unitcode and
                // businessType.
                setIntent(ApplyRecordListActivity.class, getIntent().getExtras());
            }
        });
        iv_back.setOnClickListener(new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                finish();
            }
        });
        // Each figure is shown with stripTrailingZeros and then setScale(2, HALF_UP). For example,
        // 12.345 becomes 12.35, and 100 becomes 1E+2 and then 100.00 through toPlainString. A null
        // result leaves everything empty and diffMoney null.
        CustAbleMoneyTool.getCustAbleMoney(this, businessType, unitcode, custAbleMoneyModel -> {
            if (custAbleMoneyModel != null) {
                this.custAbleMoneyModel = custAbleMoneyModel;
                tv_dkye_num.setText(custAbleMoneyModel.getPaymentMoney().stripTrailingZeros().setScale(2, RoundingMode.HALF_UP).toPlainString());
                tv_fsyh_num.setText(custAbleMoneyModel.getDiscountMoney().stripTrailingZeros().setScale(2, RoundingMode.HALF_UP).toPlainString());
                diffMoney = custAbleMoneyModel.getAbleMoney().stripTrailingZeros().setScale(2, RoundingMode.HALF_UP).toPlainString();
                tv_ktje_num.setText(diffMoney);
                // The entry is prefilled with the full refundable amount. When that amount is
                // negative, the field is locked.
                et_num.setText(diffMoney);
                if (new BigDecimal(diffMoney).doubleValue() < 0) {
                    et_num.setEnabled(false);
                }
                if (custAbleMoneyModel.getSecurityMoney().doubleValue() > 0) {
                    showAbleMoneyDialog(custAbleMoneyModel);
                }
            }
        });
    }

    /**
     * Confirmation before sending. Confirm calls submitData, and cancel does nothing.
     */
    private void showDialog() {
        DialogRefund dialog = new DialogRefund(this, R.style.TranslucentNoFrameDialogStyle, new RefundCallBack() {

            @Override
            public void confirm() {
                submitData();
            }

            @Override
            public void cancle() {
            }
        });
        Utils.setAnimation(dialog, 1, true);
        dialog.show();
    }

    /**
     * Confirm switches to the deposit transfer and fills in refundable plus deposit at two
     * decimals, then locks the field so the total cannot be edited. Cancel keeps the normal refund
     * flow.
     */
    private void showAbleMoneyDialog(CustAbleMoneyModel model) {
        DialogRefund dialog = new DialogRefund(this, R.style.TranslucentNoFrameDialogStyle, new RefundCallBack() {

            @Override
            public void confirm() {
                transferWithSecurity = true;
                BigDecimal ableMoney = model.getAbleMoney().add(model.getSecurityMoney());
                et_num.setText(ableMoney.setScale(2, RoundingMode.HALF_UP).toPlainString());
                et_num.setEnabled(false);
            }

            @Override
            public void cancle() {
            }
        });
        dialog.setDialogText("转出提示", "亲爱的用户，系统监测到您有可退保证金，是否一起转出？", "一起转出");
        Utils.setAnimation(dialog, 1, true);
        dialog.show();
    }


    private void submitData() {
        Map<String, String> params = new HashMap<>();
        params.put("custcode", UserBean.cust_code);
        params.put("unitcode", unitcode);
        params.put("applyDate", TimeUtils.getCurTimeString(TimeUtils.NO_HOUR_SDF));
        // With the deposit transfer, the type is 5 if something besides the deposit is refundable,
        // otherwise 4. Money and bzj come from the lookup values, not from the field. For example,
        // refundable 0 with deposit 20 is sent as type 4.
        if (transferWithSecurity) {
            if (custAbleMoneyModel.getAbleMoney().doubleValue() > 0) {
                params.put("businessType", "5");
            } else {
                params.put("businessType", "4");
            }
            params.put("money", custAbleMoneyModel.getAbleMoney().toPlainString());
            params.put("bzj", custAbleMoneyModel.getSecurityMoney().toPlainString());
        } else {
            params.put("businessType", "1");
            params.put("money", et_num.getText().toString());
        }
        // On success it shows a toast and closes the screen. onError only delegates to the
        // superclass, so the screen stays open for a retry.
        HttpRequest.postString(context, submitMoney, params, new RequestCallback() {
            @Override
            public void success(String object) {
                super.success(object);
                ToastUtil.show(LoanRefundActivity.this, "提交成功");
                finish();
            }


            @Override
            public void onError(String message) {
                super.onError(message);
            }
        });
    }
}
