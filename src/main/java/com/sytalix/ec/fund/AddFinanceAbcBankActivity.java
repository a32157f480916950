/*
 * Binds a bank card: the user enters a card number, name, ID number and phone number, the form is
 * checked on the device, and then the data is posted to the server. Text watchers show each
 * field's clear button only while that field has text. The card field also looks up the issuing
 * bank once six or more characters are present, and fills the bank-name and card-type labels from
 * the result. Pressing next step shows the wait dialog and runs the checks in a fixed order,
 * stopping at the first failure with a message. If every check passes, sendHttp posts the form,
 * and onSuccess or onFailure closes the dialog. The bank check reads the label filled by the
 * lookup, so a card whose prefix the lookup cannot match cannot be submitted.
 */
package com.sytalix.ec.fund;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.hs.activity.ShowProtocolActivity;
import com.app.hs.pub.PubTools;
import com.app.hs.util.BankInfoTools;
import com.app.hs.util.FormatDotUtil;
import com.sytalix.ec.BaseActivity;
import com.sytalix.ec.LoginActivity;
import com.sytalix.ec.R;
import com.sytalix.ec.WebViewActivity;
import com.sytalix.ec.app.G;
import com.sytalix.ec.bean.UserBean;
import com.sytalix.ec.http.MyHttp;
import com.sytalix.ec.layout.TitleLayout;
import com.sytalix.ec.tool.JsonUtil;
import com.sytalix.ec.tool.MyTools;
import com.sytalix.ec.tool.ToastTools;
import com.sytalix.ec.utils.UiUtils;
import com.sytalix.ec.view.CustomClickableSpan;
import com.sytalix.finance.base.HSSNApplication;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Date;

public class AddFinanceAbcBankActivity extends BaseActivity implements View.OnClickListener, TextWatcher, MyHttp.HttpResult {

    private LinearLayout layout_bank_type_info;
    private ImageButton delete_button, delete_button_name,delete_button_id,delete_button_number;
    private TextView text_card_name, text_card_type;
    private EditText edittext_bank_card_number;
    private Button next_step_btn;
    private CheckBox checkboxbtn;
    /**
     * Holds the trimmed text of the card field. The card watcher recomputes it on every edit, and
     * only that watcher reads it.
     */
    private String card_number;
    private TextView protocol;

    /**
     * These three fields share this activity as their TextWatcher, so an edit in any one of them
     * re-evaluates all three clear buttons in onTextChanged.
     */
    private EditText edit_user_name,//用户姓名
                        edit_id_number,//身份证号
                        edit_phone_number;//手机号


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_abc_bank);
        initViews();
    }

    private void initViews() {
        com_title = (TitleLayout) findViewById(R.id.title);
        intiTitle(R.string.app_add_abc_bank, this, View.GONE, R.string.app_balance_detial);
        layout_bank_type_info = (LinearLayout) findViewById(R.id.id_llayout_card_type);
        // The bank-info row stays hidden until the card field holds at least six characters.
        layout_bank_type_info.setVisibility(View.GONE);
        text_card_name = (TextView) findViewById(R.id.card_name);
        text_card_type = (TextView) findViewById(R.id.card_type);
        delete_button = (ImageButton) findViewById(R.id.delete_button);
        // Each clear button starts hidden and is shown only while its field is non-empty.
        delete_button.setVisibility(View.GONE);
        delete_button.setOnClickListener(this);
        next_step_btn = (Button) findViewById(R.id.next_step_btn);
        next_step_btn.setOnClickListener(this);
        edittext_bank_card_number = (EditText) findViewById(R.id.edittext_bank_card_number);
        checkboxbtn = (CheckBox) findViewById(R.id.checkboxbtn);
        // The agreement box starts checked, so the agreement check at submit passes unless the
        // user unticks it.
        checkboxbtn.setChecked(true);
        protocol = (TextView) findViewById(R.id.protocol);

        edit_user_name = (EditText) findViewById(R.id.id_bank_user_name);//用户姓名
        edit_id_number = (EditText) findViewById(R.id.id_number);//身份证号
        edit_phone_number = (EditText) findViewById(R.id.phone_number);//手机号

        //删除按钮
        delete_button_name = (ImageButton)findViewById(R.id.delete_button_name);
        delete_button_id = (ImageButton)findViewById(R.id.delete_button_id);
        delete_button_number = (ImageButton)findViewById(R.id.delete_button_number);
        delete_button_name.setVisibility(View.GONE);
        delete_button_name.setOnClickListener(this);
        delete_button_id.setVisibility(View.GONE);
        delete_button_id.setOnClickListener(this);
        delete_button_number.setVisibility(View.GONE);
        delete_button_number.setOnClickListener(this);

        edit_user_name.addTextChangedListener(this);
        edit_id_number.addTextChangedListener(this);
        edit_phone_number.addTextChangedListener(this);

        // This separate watcher serves only the card field. It updates the clear button and the
        // bank lookup on every edit.
        edittext_bank_card_number.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (edittext_bank_card_number.getText().toString() == null) {
                    card_number = "";
                } else {
                    card_number = edittext_bank_card_number.getText().toString().trim();
                }
                int length = card_number.length();
                if (!card_number.equals("")) {
                    delete_button.setVisibility(View.VISIBLE);
                } else {
                    delete_button.setVisibility(View.GONE);
                }
                // Six characters is the shortest prefix passed to the lookup. For example, "1234"
                // has length 4, so the row is hidden, but the labels keep whatever text they had
                // before.
                if (length >= 6) {
                    layout_bank_type_info.setVisibility(View.VISIBLE);
                    // A null or blank lookup result clears both labels instead of parsing.
                    String bankInfo = BankInfoTools.getNameOfBank(card_number.toCharArray(), 0);
                    if (bankInfo != null && bankInfo.trim().length() != 0) {
                        // The first parsed element becomes the bank-name label and the second the
                        // card-type label. The submit path later reads the bank-name label back as
                        // bankName.
                        ArrayList<String> result = PubTools.parseBank(bankInfo);
                        text_card_name.setText(result.get(0));
                        text_card_type.setText(result.get(1));
                    } else {
                        // Empty labels mean a card with no lookup match will fail the bank-name
                        // check at submit.
                        text_card_name.setText(null);
                        text_card_type.setText(null);
                    }
                } else {
                    layout_bank_type_info.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Turns the agreement title inside the protocol view's existing text into a tappable span.
        initProtocolView(protocol);

    }

    //农业银行

    private void initProtocolView(TextView nview){

        final TextView name = nview;
        String content = nview.getText().toString().trim();
        String[] strings = new String[]{"《农业银行签约服务协议》"};
        // Each tap on the marked title opens the agreement page in WebViewActivity.
        UiUtils.spanStr(name, content, strings, R.color.color_red_fb, false, new CustomClickableSpan.SpanClickListener() {
            @Override
            public void clickPosition(int pos) {

                Bundle bundle=new Bundle();
                bundle.putString("title_name", "农业银行签约服务协议");
                StringBuilder addre=new StringBuilder();
                // The URL is G.address, then the agreement path, then "?v=" and the current time
                // in milliseconds. Because the time changes on each tap, every request URL differs
                // and a cached copy of the page is not reused.
                addre.append(G.address);
                addre.append(G.ABC_BANK_PROTOCOL);
                addre.append("?v=");
                addre.append(new Date().getTime());

                Log.i("农业银行签约服务协议:",addre.toString());
                bundle.putString("url", addre.toString());
                // Tells WebViewActivity not to require the token for this page.
                bundle.putBoolean("needToken", false);
                Intent intent=new Intent(context, WebViewActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        // A transparent highlight stops the tapped span from keeping a colored background after
        // the click.
        nview.setHighlightColor(getResources().getColor(android.R.color.transparent));

    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        String cardNumber = null;
        String bankName = null;
        String user_name ,id_number,phone_number;
        switch (v.getId()) {
            case R.id.title_ry_left:
                finish();
                break;
            case R.id.delete_button_name:
                edit_user_name.setText("");
                break;
            case R.id.delete_button_id:
                edit_id_number.setText("");
                break;
            case R.id.delete_button_number:
                edit_phone_number.setText("");
                break;
            case R.id.delete_button:
                edittext_bank_card_number.setText("");
                break;
            // Opens ShowProtocolActivity with request code 1, naming the bank-service agreement
            // from the string resource.
            case R.id.protocol:
                intent=new Intent(AddFinanceAbcBankActivity.this,
                        ShowProtocolActivity.class);
                intent.putExtra("protocol_name", getResources().getString(
                        R.string.protocol_bank_service));
                startActivityForResult(intent, 1);
                break;

            case R.id.next_step_btn:
                // The dialog is shown before any check runs, so every early return below must
                // dismiss it. On the network path, the callbacks cancel it instead.
                waitDialog.show();
                boolean isChecked = checkboxbtn.isChecked();
                // If the agreement is unticked, the toast text is built from the agreement name in
                // the string resource.
                if (!isChecked) {
                    waitDialog.dismiss();
                    Toast.makeText(AddFinanceAbcBankActivity.this,
                            "请" + FormatDotUtil.getProtocolString(getResources().getString(
                                    R.string.protocol_bank_service)),
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                cardNumber = edittext_bank_card_number
                        .getText().toString().trim();
                // The bank name comes from the label filled by the lookup, not from the card
                // number itself.
                bankName = text_card_name.getText().toString().trim();
                user_name = edit_user_name.getText().toString().trim();
                id_number = edit_id_number.getText().toString().trim();
                phone_number = edit_phone_number.getText().toString().trim();

                /**
                 * 进行安全的信息校验
                 */
                if (TextUtils.isEmpty(cardNumber)) {
                    waitDialog.dismiss();
                    MyTools.toMSG(AddFinanceAbcBankActivity.this, "银行卡号不能为空");
                    return;
                } else if(cardNumber.length()>19){
                    waitDialog.dismiss();
                    MyTools.toMSG(AddFinanceAbcBankActivity.this, "银行卡号长度为19位");
                    return;
                }
                // The bank name is checked only after checkBankCard accepts the number, so a
                // malformed number reports the format error first.
                if (!BankInfoTools.checkBankCard(cardNumber)) {
                    waitDialog.dismiss();
                    MyTools.toMSG(AddFinanceAbcBankActivity.this, "卡号输入有误，请检查");
                    return;
                } else {
                    // A substring test against the one accepted bank name. An empty label, left by
                    // a failed lookup, also fails here.
                    if (!bankName.contains("中国农业银行")) {
                        waitDialog.dismiss();
                        MyTools.toMSG(AddFinanceAbcBankActivity.this, "当前只支持农业银行");
                        return;
                    }
                }

                  //判断姓名是否为空
                if (TextUtils.isEmpty(user_name)) {
                    waitDialog.dismiss();
                    MyTools.toMSG(AddFinanceAbcBankActivity.this, "您还没有输入姓名");
                    return;
                }
                  //判断身份证是否为空
                if (TextUtils.isEmpty(id_number)) {
                    waitDialog.dismiss();
                    Toast.makeText(AddFinanceAbcBankActivity.this, "您还没有输入身份证号", Toast.LENGTH_SHORT).show();
                    return;
                }
                //判断身份证号的长度
                if(id_number.length() != 18){
                      waitDialog.dismiss();
                    Toast.makeText(AddFinanceAbcBankActivity.this, "身份证号长度不正确", Toast.LENGTH_SHORT).show();
                    return;
                }
                  // 判断是否为手机号
                if (TextUtils.isEmpty(phone_number)) {
                    waitDialog.dismiss();
                    Toast.makeText(AddFinanceAbcBankActivity.this, "您还没有输入手机号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The phone number must be exactly 11 characters. For example, a 10-digit entry is
                // rejected as not a valid phone number.
                if((phone_number).length()!= 11){
                    waitDialog.dismiss();
                    Toast.makeText(AddFinanceAbcBankActivity.this, "不是有效的手机号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Every check has passed at this point. The dialog stays up until onSuccess or
                // onFailure cancels it.
                sendHttp(UserBean.token, cardNumber, phone_number,id_number,user_name,bankName);
                break;
            default:
                break;
        }

    }

    /**
     * Posts the card binding with request code 0, which comes back in onSuccess or onFailure. The
     * token sent is read from HSSNApplication. Name, phone and ID number are sent as passed in
     * after validation, and cardType is always 0.
     */
    private void sendHttp(String token,String bankNo,String phoneNum,String certNo,String cardholderName,String bankType) {
        RequestParams params = new RequestParams();
        params.put("token", HSSNApplication.getInstance(this).getToken());
        params.put("bankNo", bankNo);
        params.put("cardType", 0);
        params.put("cardholderName", cardholderName);//用户姓名
        params.put("phoneNum", phoneNum);//手机号
        params.put("IDNumber", certNo);//身份证号

        // The endpoint comes from the finance base G class, not the ec.app G used for the
        // agreement page.
        MyHttp.sendHttp(this, 0, com.sytalix.finance.base.G.address
                + com.sytalix.finance.base.G.oplogAddBankCard, params, this);

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // All three fields are read whichever one changed, because this single watcher serves all
        // three.
        String user_name = edit_user_name.getText().toString().trim();
        String id_number = edit_id_number.getText().toString().trim();
        String phone_number = edit_phone_number.getText().toString().trim();
        int Lengthnumber = id_number.length();

        if(!TextUtils.isEmpty(user_name)){
            delete_button_name.setVisibility(View.VISIBLE);
        }else{
            delete_button_name.setVisibility(View.GONE);
        }
        if(!TextUtils.isEmpty(id_number)){
            delete_button_id.setVisibility(View.VISIBLE);
        }else{
            delete_button_id.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(phone_number)){
            delete_button_number.setVisibility(View.VISIBLE);
        }else {
            delete_button_number.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onFailure(int what, String msg) {
        // Concatenating with "" makes a null msg show as the text "null" rather than being passed
        // as null.
        waitDialog.cancel();
        ToastTools.showShort(this, "" + msg);
    }

    @Override
    public void onSuccess(int what, String result) {
        // Logs the full response body before parsing.
        Log.e("绑卡",result);
        waitDialog.cancel();
        // The response's flag field decides the outcome. On "200", the screen shows a toast,
        // returns RESULT_OK to its caller and closes.
        String flag = JsonUtil.getJsontoString(result, "flag");
        if (flag.equals("200")) {
            MyTools.toMSG(this, "添加成功");
            setResult(RESULT_OK);
            finish();
        }else {
            // For "100" or "400" the user is sent to LoginActivity. Any other flag leaves the
            // screen open with the dialog closed and no message shown.
            if (flag.equals("100") || flag.equals("400")) {
                setIntent(LoginActivity.class);
            }
        }
    }

}
