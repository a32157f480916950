/*
 * Shows one payment bill, identified by the pay_osn passed in the launching bundle, and fetches it
 * again on every onResume so the screen is up to date when the user returns from the confirm
 * screen. The response's pay_state chooses the status label and whether the pay button is shown
 * (only for "0"). Its paytype_id chooses the icon. The pay button forwards the corp name, type
 * name, amount and osn to ConfirmPaymentActivity.
 */
package com.sytalix.ec.fund;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytalix.ec.BaseActivity;
import com.sytalix.ec.LoginActivity;
import com.sytalix.ec.R;
import com.sytalix.ec.app.G;
import com.sytalix.ec.appclient.APPResponseHandlerObj;
import com.sytalix.ec.appclient.APPRestClient;
import com.sytalix.ec.appclient.HSRequestParams;
import com.sytalix.ec.bean.UserBean;
import com.sytalix.ec.entity.PaymentInfo;
import com.sytalix.ec.layout.TitleLayoutOne;
import com.sytalix.ec.tool.ToastTools;

import org.apache.axis.utils.StringUtils;

public class PaymentItemDetialActivity extends BaseActivity implements View.OnClickListener {

    private TextView style;
    private TextView money;
    private ImageView im_two;
    private TextView tv_pay_id;
    private TextView txt_content_one;
    private TextView txt_content_two;
    private TextView txt_content_three;
    private TextView txt_content_four;
    private TextView btn_payment_submit;
    /**
     * Stays empty when the activity was started without a bundle, and is sent as the osn request
     * parameter.
     */
    private String pay_osn = "";
    /**
     * Set only by a successful response. The pay button handler reads its fields.
     */
    private PaymentInfo paymentInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_item);
        if (bundle != null) {
            pay_osn = bundle.getString("pay_osn");
        }
        findView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getPaymentRecord();
    }

    private void findView() {
        com_title_one = (TitleLayoutOne) findViewById(R.id.title);
        // The title is the type name from the bundle followed by a fixed suffix; without a bundle
        // only the suffix is shown.
        intiTitle_one((bundle != null ? bundle.getString("title") : "") + "账单", this, View.GONE, R.string.app_select);
        style = (TextView) findViewById(R.id.style);
        money = (TextView) findViewById(R.id.money);
        im_two = (ImageView) findViewById(R.id.im_two);
        tv_pay_id = (TextView) findViewById(R.id.tv_pay_id);
        txt_content_one = (TextView) findViewById(R.id.txt_content_one);
        txt_content_two = (TextView) findViewById(R.id.txt_content_two);
        txt_content_three = (TextView) findViewById(R.id.txt_content_three);
        txt_content_four = (TextView) findViewById(R.id.txt_content_four);
        btn_payment_submit = (TextView) findViewById(R.id.btn_payment_submit);
        btn_payment_submit.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // The title's left view closes the screen.
        if (v.getId() == com_title_one.getLeftId()) {
            finish();
        } else if (v.getId() == btn_payment_submit.getId()) {
            Bundle bundle = new Bundle();
            bundle.putString("corp_name", paymentInfo.getCorp_name());
            bundle.putString("pay_type", paymentInfo.getPaytype_name());
            bundle.putString("amount", paymentInfo.getMoney());
            bundle.putString("osn", pay_osn);
            setIntent(ConfirmPaymentActivity.class, bundle);
        }
    }


    /**
     * 获取交款详情
     */
    private void getPaymentRecord() {
        String url = G.address + G.PAYMENT_INFO;
        HSRequestParams params = new HSRequestParams(1);
        params.put("token", UserBean.token);
        params.put("osn", pay_osn);
        waitDialog.show();
        APPRestClient.post(url, params, new APPResponseHandlerObj<PaymentInfo>(PaymentInfo.class) {
            @Override
            public void onSuccess(PaymentInfo bean, String msg, int error_code) {
                if ("success".equals(msg)) {
                    paymentInfo = bean;
                    // This local shadows the style TextView field, which is why the label is later
                    // set through the qualified field name.
                    String style = bean.getPay_state();
                    String pay_type = bean.getPaytype_id();
                    // Only state "0" (unfinished) shows the pay button. States "1" to "4" map to
                    // fixed labels and hide it.
                    switch (style) {
                        case "0":
                            btn_payment_submit.setVisibility(View.VISIBLE);
                            style = "交易未完成";
                            break;
                        case "1":
                            btn_payment_submit.setVisibility(View.GONE);
                            style = "交易完成";
                            break;
                        case "2":
                            btn_payment_submit.setVisibility(View.GONE);
                            style = "交易进行中";
                            break;
                        case "3":
                            btn_payment_submit.setVisibility(View.GONE);
                            style = "交易失败";
                            break;
                        case "4":
                            btn_payment_submit.setVisibility(View.GONE);
                            style = "已取消";
                            break;
                        // An unrecognised state hides the button and keeps the raw pay_state value
                        // as the label text.
                        default:
                            btn_payment_submit.setVisibility(View.GONE);
                            break;
                    }
                    // Type ids "2" to "5" each choose an icon; any other id leaves the icon as it
                    // was.
                    switch (pay_type) {
                        case "2":
                            im_two.setImageResource(R.drawable.n_payment_icon04);
                            break;
                        case "3":
                            im_two.setImageResource(R.drawable.n_payment_icon02);
                            break;
                        case "4":
                            im_two.setImageResource(R.drawable.n_payment_icon01);
                            break;
                        case "5":
                            im_two.setImageResource(R.drawable.n_payment_icon03);
                            break;
                        default:
                            break;
                    }
                    PaymentItemDetialActivity.this.style.setText(style);
                    PaymentItemDetialActivity.this.money.setText(bean.getMoney());
                    tv_pay_id.setText(paymentInfo.getPaytype_name());
                    txt_content_one.setText(bean.getCorp_name());
                    txt_content_two.setText(bean.getOsn());
                    txt_content_three.setText(bean.getCreate_time());
                    // A null or empty note is shown as a placeholder text instead of a blank
                    // field.
                    if (StringUtils.isEmpty(bean.getNote())) {
                        txt_content_four.setText("暂无");
                    } else {
                        txt_content_four.setText(bean.getNote());
                    }

                } else {
                    ToastTools.showShort(context, msg);
                    // Same handling as the list screen: error codes 400 and 100 go to
                    // LoginActivity, and anything else closes this screen.
                    if (error_code == 400 || error_code == 100) {
                        setIntent(LoginActivity.class);
                    } else {
                        PaymentItemDetialActivity.this.finish();
                    }
                }
                waitDialog.cancel();
            }

            @Override
            public void onFailure(String error_code, String msg) {
                // On a network failure the message is toasted and the screen closes.
                ToastTools.showShort(context, msg);
                PaymentItemDetialActivity.this.finish();
            }
        });
    }
}
