/*
 * Collects the details needed to bind a bank card (card number, holder name, ID number, phone and,
 * in the finance flow, an opening branch) and submits them to a server. While the card number is
 * typed, its first digits are looked up to show the bank name and card type, and to decide whether
 * the agreement row appears. Pressing next checks the fields in a fixed order. Outside the finance
 * flow the card goes to the addbankCard endpoint with this activity as the HttpResult. Inside it,
 * a server check on the card number picks either that endpoint or the oplogAddBankCard endpoint,
 * which also sends the branch. On success the activity sets RESULT_OK and finishes, and the holder
 * name is prefilled on creation from the wallet home-page data.
 */
package com.sytalix.ec.fund;

import android.app.Activity;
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

import app.share.com.okhttp.callback.RequestCallback;
import app.share.com.utils.StringUtils;

import com.alibaba.fastjson.JSON;
import com.app.hs.activity.ShowProtocolActivity;
import com.app.hs.pub.PubTools;
import com.app.hs.util.BankInfoTools;
import com.app.hs.util.FormatDotUtil;
import com.zenraren.uilibrary.impl.SingleSelectCallback;
import com.sytalix.ec.BaseActivity;
import com.sytalix.ec.LoginActivity;
import com.sytalix.ec.R;
import com.sytalix.ec.WebViewActivity;
import com.sytalix.ec.app.G;
import com.sytalix.ec.bean.UserBean;
import com.sytalix.ec.finance.model.WalletModel;
import com.sytalix.ec.finance.utils.FinanceHttp;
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
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/*农业银行*/
public class AddAbcBankActivity extends BaseActivity implements View.OnClickListener, TextWatcher, MyHttp.HttpResult {

    /**
     * Shown only once at least six card digits are entered, and filled from the first two entries
     * that PubTools.parseBank returns for the detected bank.
     */
    private TextView text_card_name, text_card_type;
    private EditText edittext_bank_card_number;
    private EditText edit_user_name;
    private EditText edit_id_number;
    private EditText edit_phone_number;
    private EditText et_bank_branch;//开户行
    private LinearLayout layout_bank_type_info;
    private Button next_step_btn;
    // 删除图标
    private ImageButton delete_button, delete_button_name, delete_button_id, delete_button_number, delete_bank_branch;
    /**
     * Latest trimmed card number written by the card-number watcher; onClick declares a local of
     * the same name and reads the view again instead of using this field.
     */
    private String card_number;
    private LinearLayout lay_agreement, lay_bank_branch;//协议布局、开户行布局
    private CheckBox checkboxbtn;
    private TextView protocol;
    /**
     * Read once in onCreate; it controls the branch row and its delete button, whether a branch is
     * required, and which submit path onClick takes.
     */
    private boolean fromFinancePage = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because every findViewById there resolves
        // against it.
        setContentView(R.layout.activity_add_abc_bank);
        // The "fromFinancePage" flag is optional and defaults to false.
        fromFinancePage = getIntent().getBooleanExtra("fromFinancePage", false);
        // initViews must run before reflushUI, which uses lay_agreement and lay_bank_branch found
        // there, and before getWalletData, whose callback writes into edit_user_name.
        initViews();
        reflushUI();
        getWalletData();
    }

    /**
     * Updated only by the card-number watcher when at least six digits are present; with fewer
     * digits it keeps its last value, and onClick uses it to decide whether the agreement checkbox
     * is required.
     */
    private boolean isABCBankCard = false; //是否农业银行卡

    /**
     * Called from onCreate and each time the card watcher reclassifies the card. The agreement row
     * uses INVISIBLE, so it keeps its space and the form does not shift; the branch row uses GONE
     * and takes no space outside the finance flow.
     */
    private void reflushUI() {
        lay_agreement.setVisibility(isABCBankCard ? View.VISIBLE : View.INVISIBLE);
        lay_bank_branch.setVisibility(fromFinancePage ? View.VISIBLE : View.GONE);
    }

    private void initViews() {
        com_title = (TitleLayout) findViewById(R.id.title);
        intiTitle(R.string.app_add_abc_bank, this, View.GONE, R.string.app_balance_detial);
        layout_bank_type_info = (LinearLayout) findViewById(R.id.id_llayout_card_type);
        layout_bank_type_info.setVisibility(View.GONE);
        // 银行名称
        text_card_name = (TextView) findViewById(R.id.card_name);
        // 银行卡类型
        text_card_type = (TextView) findViewById(R.id.card_type);
        delete_button = (ImageButton) findViewById(R.id.delete_button);

        lay_agreement = ((LinearLayout) findViewById(R.id.lay_agreement));
        lay_bank_branch = ((LinearLayout) findViewById(R.id.lay_bank_branch));

        // The card, ID and phone delete buttons start hidden and appear only once their field has
        // text; the name and branch buttons keep their layout visibility until the first text
        // change.
        delete_button.setVisibility(View.GONE);
        delete_button.setOnClickListener(this);
        // 下一步
        next_step_btn = (Button) findViewById(R.id.next_step_btn);
        next_step_btn.setOnClickListener(this);
        edittext_bank_card_number = (EditText) findViewById(R.id.edittext_bank_card_number);

        checkboxbtn = (CheckBox) findViewById(R.id.checkboxbtn);
        // Ticked by default, so the agreement check in onClick passes unless the user unticks it.
        checkboxbtn.setChecked(true);

        protocol = ((TextView) findViewById(R.id.protocol));

        edit_user_name = ((EditText) findViewById(R.id.id_bank_user_name));
        edit_id_number = ((EditText) findViewById(R.id.id_number));
        et_bank_branch = ((EditText) findViewById(R.id.et_bank_branch));
        edit_phone_number = ((EditText) findViewById(R.id.phone_number));
        delete_button_name = (ImageButton) findViewById(R.id.delete_button_name);
        delete_button_id = (ImageButton) findViewById(R.id.delete_button_id);
        delete_button_number = (ImageButton) findViewById(R.id.delete_button_number);
        delete_bank_branch = ((ImageButton) findViewById(R.id.delete_bank_branch));
        delete_button_name.setOnClickListener(this);
        delete_button_id.setVisibility(View.GONE);
        delete_button_id.setOnClickListener(this);
        delete_button_number.setVisibility(View.GONE);
        delete_button_number.setOnClickListener(this);
        delete_bank_branch.setOnClickListener(this);

        // One shared watcher, this activity, serves these four fields; it re-evaluates every
        // delete button on each change rather than working out which field changed.
        edit_user_name.addTextChangedListener(this);
        edit_id_number.addTextChangedListener(this);
        edit_phone_number.addTextChangedListener(this);
        et_bank_branch.addTextChangedListener(this);
        // The card number gets its own watcher because it also drives bank detection and the
        // agreement row, not just its delete button.
        edittext_bank_card_number.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                if (null == edittext_bank_card_number.getText().toString()) {
                    card_number = "";
                } else {
                    card_number = edittext_bank_card_number.getText().toString().trim();
                }
                // Length is taken after trimming, so spaces around the digits do not count toward
                // the six-digit threshold.
                int size = card_number.length();
                if (!card_number.equals("")) {
                    delete_button.setVisibility(View.VISIBLE);
                } else {
                    delete_button.setVisibility(View.GONE);
                }
                // Detection starts at six characters: for example, after five typed digits the
                // info row stays hidden, and the sixth digit shows it and triggers the lookup from
                // offset 0.
                if (size >= 6) {
                    layout_bank_type_info.setVisibility(View.VISIBLE);
                    String nameOfBank = BankInfoTools.getNameOfBank(card_number.toCharArray(), 0);
                    // The agreement row is shown only when the looked-up bank name contains the
                    // target bank's name; reflushUI is called right away so the row follows each
                    // keystroke.
                    isABCBankCard = nameOfBank.contains("中国农业银行");
                    reflushUI();
                    if (null == nameOfBank || nameOfBank.trim().length() == 0) {
                        text_card_name.setText(null);
                        text_card_type.setText(null);
                    } else {
                        // Index 0 is shown as the bank name and index 1 as the card type; bankname
                        // in onClick is later read back from text_card_name.
                        ArrayList<String> list = PubTools.parseBank(nameOfBank);
                        text_card_name.setText(list.get(0));
                        text_card_type.setText(list.get(1));
                    }
                } else {
                    layout_bank_type_info.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Called after protocol has been found, since it styles that view's current text.
        initProtocolView(protocol);
    }

    private void initProtocolView(TextView protocol) {
        // Marks the agreement title inside the protocol text as a red clickable span. A click
        // opens WebViewActivity with G.address plus G.ABC_BANK_PROTOCOL plus "?v=" and the current
        // epoch milliseconds, so each open requests a distinct URL, and needToken false asks the
        // page to load without the token.
        UiUtils.spanStr(protocol,
                protocol.getText().toString().trim(),
                new String[]{"《农业银行签约服务协议》"},
                R.color.color_red_fb,
                false,
                new CustomClickableSpan.SpanClickListener() {
                    @Override
                    public void clickPosition(int position) {
                        Bundle bundle = new Bundle();
                        bundle.putString("title_name", "农业银行签约服务协议");
                        StringBuilder builder = new StringBuilder();
                        builder.append(G.address);
                        builder.append(G.ABC_BANK_PROTOCOL);
                        builder.append("?v=");
                        builder.append(new Date().getTime());
                        Log.i("农业银行签约服务协议:", builder.toString());
                        bundle.putString("url", builder.toString());
                        bundle.putBoolean("needToken", false);//不带token
                        Intent intent = new Intent(context, WebViewActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });
        // A transparent highlight colour removes the tap highlight that would otherwise be drawn
        // over the clicked span.
        protocol.setHighlightColor(getResources().getColor(
                android.R.color.transparent));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.delete_bank_branch:
                et_bank_branch.setText("");
                break;
            case R.id.delete_button:
                edittext_bank_card_number.setText("");
                break;
            case R.id.title_ry_left:
                finish();
                break;
            case R.id.next_step_btn:
                // The wait dialog is shown first, so each exit that returns without a request has
                // to dismiss it itself; on the request paths the HTTP callbacks dismiss or cancel
                // it.
                waitDialog.show();
                // The agreement checkbox is required only for the target bank's cards; for other
                // cards its state is ignored.
                if (isABCBankCard && !checkboxbtn.isChecked()) {
                    waitDialog.dismiss();
                    Toast.makeText(this, "请" + FormatDotUtil.getProtocolString(getResources().getString(R.string.protocol_bank_service)),
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                // Values are re-read and trimmed from the views at click time, so edits made since
                // the last watcher call are included.
                final String card_number = edittext_bank_card_number.getText()
                        .toString().trim();
                final String bankBranch = et_bank_branch.getText().toString().trim();
                final String bankname = text_card_name.getText().toString().trim();
                final String vcarduser = edit_user_name.getText().toString().trim();
                final String vcardidenti = edit_id_number.getText().toString().trim();
                final String vcardphone = edit_phone_number.getText().toString().trim();
                // Checks run in order: card number, branch (finance flow only), name, ID number,
                // phone presence, then phone length; the first failure shows a message and stops.
                if (TextUtils.isEmpty(card_number)) {
                    waitDialog.dismiss();
                    MyTools.toMSG(AddAbcBankActivity.this, "银行卡号不能为空");
                } else {
                    if (card_number.equals("")) {
                        MyTools.toMSG(AddAbcBankActivity.this, "请输入卡号");
                    } else if (fromFinancePage && bankBranch.equals("")) {
                        waitDialog.dismiss();
                        MyTools.toMSG(AddAbcBankActivity.this, "请输入开户行支行");
                    } else {
                        // 开户姓名
                        if (TextUtils.isEmpty(vcarduser)) {
                            waitDialog.dismiss();
                            MyTools.toMSG(AddAbcBankActivity.this, "您还没有输入姓名");
                        } else if (TextUtils.isEmpty(vcardidenti)) {
                            waitDialog.dismiss();
                            Toast.makeText(this, "您还没有输入身份证号", Toast.LENGTH_SHORT).show();
                        } else if (TextUtils.isEmpty(vcardphone)) {
                            waitDialog.dismiss();
                            Toast.makeText(this, "您还没有输入手机号码", Toast.LENGTH_SHORT).show();
                        } else if (vcardphone.length() != 11) {
                            waitDialog.dismiss();
                            Toast.makeText(this, "不是有效的手机号码", Toast.LENGTH_SHORT).show();
                        } else {
                            if (fromFinancePage) {
                                // In the finance flow the card number is checked on the server
                                // first, and the callback's value picks the endpoint.
                                judgeBankByCardNum(card_number, new SingleSelectCallback() {
                                    @Override
                                    public void select(int which) {
                                        // 1 means the server answered exactly "true", and the card
                                        // goes through the same sendHttp request used outside the
                                        // finance flow.
                                        if (which == 1) {
                                            sendHttp(UserBean.token, card_number, vcardphone, vcardidenti, vcarduser, bankname);
                                        } else {
                                            // Any other result sends the card to oplogAddBankCard
                                            // with the HSSNApplication token, a fixed cardType of
                                            // 0 and the branch as openName.
                                            RequestParams params = new RequestParams();
                                            params.put("token", HSSNApplication.getInstance(AddAbcBankActivity.this).getToken());
                                            params.put("bankNo", card_number);
                                            params.put("cardType", 0);
                                            params.put("cardholderName", vcarduser);
                                            params.put("phoneNum", vcardphone);
                                            params.put("IDNumber", vcardidenti);
                                            params.put("openName", bankBranch);
                                            MyHttp.sendHttp(AddAbcBankActivity.this, 0,
                                                    com.sytalix.finance.base.G.address + com.sytalix.finance.base.G.oplogAddBankCard,
                                                    params,
                                                    new MyHttp.HttpResult() {
                                                        @Override
                                                        public void onFailure(int what, String str) {
                                                            waitDialog.dismiss();
                                                            ToastTools.showShort(AddAbcBankActivity.this, "" + str);
                                                        }

                                                        @Override
                                                        public void onSuccess(int what, String str) {
                                                            waitDialog.dismiss();
                                                            // This endpoint reports its result under "state":
                                                            // "200" or "000000" counts as success, "100" or
                                                            // "400" calls setIntent with LoginActivity, and any
                                                            // other code only closes the dialog.
                                                            String flag = JsonUtil.getJsontoString(str, "state");
                                                            if (flag.equals("200") || flag.equals("000000")) {
                                                                MyTools.toMSG(AddAbcBankActivity.this, "添加成功");
                                                                setResult(Activity.RESULT_OK);
                                                                finish();
                                                            } else if (flag.equals("100") || flag.equals("400")) {
                                                                setIntent(LoginActivity.class);
                                                            }
                                                        }
                                                    });
                                        }
                                    }
                                });
                            } else {
                                sendHttp(UserBean.token, card_number, vcardphone, vcardidenti, vcarduser, bankname);
                            }
                        }
                    }
                }
                break;
            case R.id.protocol:
                Intent intent = new Intent(AddAbcBankActivity.this, ShowProtocolActivity.class);
                intent.putExtra("protocol_name", getResources().getString(R.string.protocol_bank_service));
                startActivityForResult(intent, 1);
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
            default:
                break;
        }

    }

    /**
     * Only card_number and bankname come from the arguments. The token is read from
     * UserBean.token, and phone, ID and name are read again from the views without trimming.
     * Passing this makes the reply arrive in this activity's onFailure and onSuccess.
     */
    private void sendHttp(String token, String card_number, String vcardphone, String vcardidenti, String vcarduser, String bankname) {
        RequestParams params = new RequestParams();
        params.put("token", UserBean.token);
        params.put("card_no", card_number);
        params.put("user_tel", edit_phone_number.getText().toString());
        params.put("usercard", edit_id_number.getText().toString());
        params.put("card_username", edit_user_name.getText().toString());
        params.put("bank_name", bankname);
        MyHttp.sendHttp(AddAbcBankActivity.this, 0,
                G.address + G.addbankCard,
                params, this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    /**
     * Runs for any of the four shared fields and recomputes all delete buttons from the current
     * trimmed text, so the button for a field that is only whitespace stays hidden.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String name = edit_user_name.getText().toString().trim();
        String id = edit_id_number.getText().toString().trim();
        String phone = edit_phone_number.getText().toString().trim();
        String bankBranch = et_bank_branch.getText().toString().trim();
        // 开户姓名
        if (!TextUtils.isEmpty(name)) {
            delete_button_name.setVisibility(View.VISIBLE);
        } else {
            delete_button_name.setVisibility(View.GONE);
        }
        // 开户身份证
        if (!TextUtils.isEmpty(id)) {
            delete_button_id.setVisibility(View.VISIBLE);
        } else {
            delete_button_id.setVisibility(View.GONE);
        }
        // 手机号码
        if (!TextUtils.isEmpty(phone)) {
            delete_button_number.setVisibility(View.VISIBLE);
        } else {
            delete_button_number.setVisibility(View.GONE);
        }

        // The branch delete button is updated only in the finance flow, where the branch row is
        // visible.
        if (fromFinancePage) {
            if (!TextUtils.isEmpty(bankBranch)) {
                delete_bank_branch.setVisibility(View.VISIBLE);
            } else {
                delete_bank_branch.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void onFailure(int what, String str) {
        // The dialog is closed before the toast, and the empty-string prefix turns a null message
        // into the text "null" rather than failing.
        waitDialog.cancel();
        ToastTools.showShort(this, "" + str);
    }

    @Override
    public void onSuccess(int what, String str) {
        Log.e("绑卡", str);
        waitDialog.cancel();
        // This endpoint reports its result under "flag", unlike the oplogAddBankCard reply, which
        // uses "state". Only "200" counts as success, "100" or "400" calls setIntent with
        // LoginActivity, and other codes only close the dialog.
        String flag = JsonUtil.getJsontoString(str, "flag");
        if (flag.equals("200")) {
            MyTools.toMSG(AddAbcBankActivity.this, "添加成功");
            setResult(Activity.RESULT_OK);
            finish();
        } else if (flag.equals("100") || flag.equals("400")) {
            setIntent(LoginActivity.class);
        }
    }

    /**
     * 判断银行卡类型
     */
    private void judgeBankByCardNum(String cardNo, SingleSelectCallback callback) {
        // Sends the token and card number and turns the reply into 1 only when the body, after
        // getNotNullString, equals "true". Any other body, and both error callbacks, give 0, so a
        // failed check sends the card to the oplogAddBankCard path.
        Map<String, String> params = new HashMap<String, String>(5);
        params.put("token", HSSNApplication.getInstance(this).getToken());
        params.put("cardNum", cardNo);
        FinanceHttp.getString(this, com.sytalix.finance.base.G.address + "/dealerBankCard/judgeBankByCardNum", params, new RequestCallback() {
            @Override
            public void success(String result) {
                super.success(result);
                if (StringUtils.getNotNullString(result).equals("true")) {
                    callback.select(1);
                } else {
                    callback.select(0);
                }
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                callback.select(0);
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                callback.select(0);
            }
        });
    }

    /**
     * 获取我的钱包数据
     */
    private void getWalletData() {
        // Posts the token to the dealer home-page endpoint and parses the reply with fastjson into
        // a WalletModel. No error callback is overridden here. Setting the nickname fires the
        // shared watcher, which then shows the name delete button.
        Map<String, String> params = new HashMap<String, String>(5);
        params.put("token", HSSNApplication.getInstance(this).getToken());
        FinanceHttp.postString(this, com.sytalix.finance.base.G.address + "/app/dealer/homePage", params, new RequestCallback() {
            @Override
            public void success(String result) {
                super.success(result);
                WalletModel walletModel = JSON.parseObject(result, WalletModel.class);
                edit_user_name.setText(walletModel.getNickName());

            }

        });
    }
}
