/*
 * Lets a user move wallet balance out, either into cement payment (水泥款) or onto a bank card, after
 * picking the owning company. Most requests pass this activity to HttpTool.sendHttp with a request
 * code that comes back as resultCode in onSuccess, which stores data and posts handler messages
 * that doSomethings turns into UI changes. The chosen card lives in the static produceBean, read
 * in onStart and cleared in onDestroy. Submitting runs in order: local checks in onClick, a check
 * that a pay password exists, a password dialog, password verification (code 3), then the card
 * withdrawal (code 1) or balance transfer (code 2), whose reply opens the success screen.
 */
package com.sytalix.finance.mine.withdraw;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sytalix.finance.R;
import com.sytalix.finance.activity.ProtocolActivity;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.bean.BankCardBean;
import com.sytalix.finance.bean.BankLimit;
import com.sytalix.finance.bean.CompanySelectBean;
import com.sytalix.finance.bean.ProduceBean;
import com.sytalix.finance.dialog.ActiveDialog;
import com.sytalix.finance.dialog.ActivteDialogCallBack;
import com.sytalix.finance.impl.ConfirmCallBack;
import com.sytalix.finance.impl.ItemSelectCallBack;
import com.sytalix.finance.mine.account.ForgetTradePwActivity;
import com.sytalix.finance.mine.active.ActiveFinaceOutSuccessActivity;
import com.sytalix.finance.mine.active.WithdrawBankcardListActivity;
import com.sytalix.finance.tools.BankCardTool;
import com.sytalix.finance.tools.BaseTool;
import com.sytalix.finance.tools.DialogTool;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.tools.ImageLoaderTool;
import com.sytalix.finance.tools.LogUtil;
import com.sytalix.finance.tools.StringTool;
import com.sytalix.finance.view.TitleView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Acts as the click listener for all its clickable views and as the HTTP result callback, so
 * onClick dispatches on view id and onSuccess on request code.
 */
public class WithdrawActivity extends BaseActivity implements View.OnClickListener, HttpTool.HttpResult {
    ImageView bank_im;//银行卡图标
    TextView zf_name;//支付方式名称
    TextView zf_sm;//支付说明
    RelativeLayout ry_bank;//长布局
    /**
     * Payment options parsed from a code-0 reply; appended to and shown by the message-0 dialog,
     * where position indexes into it.
     */
    List<BankCardBean> data;
    TextView tx;//点击提现
    EditText ed_money;//输入提现金额
    Button bn;//提现按钮
    ImageView im_bank_style;//银联标识
    /**
     * Index into data of the option last picked in the payment dialog.
     */
    int position;//选择的支付方式
    TextView tv_aggreement;//阅读
    TextView balance;
    ImageView delete;
    String time;
    ImageView iv_aggreement, iv_aggreement2;
    private RelativeLayout roll_out_balance, roll_out_card, company_layout;//转出余额、转出银行卡、所属公司
    private View view_zr, view_zc;
    private TextView tv_aggreement2;//转出到银行卡阅读
    TextView company_text;//所属公司
    private LinearLayout out_bank_layout;//出款银行
    private LinearLayout out_balance_layout, out_balance_layout2;//转出至线下协议
    /**
     * True while the bank-card tab is active, false for the balance tab; it decides which
     * agreement flag applies and which transfer request runs after the password check.
     */
    private boolean isSelectCard = false;//默认为余额
    private String balanceStr = "", companyId = "";//余额  公司id
    /**
     * Both start true; the checkboxes toggle them, and reflushBankcardAgreement resets the card
     * flag from the chosen card.
     */
    private boolean agreeBalanceOut = true, agreeBankCartOut = true;//转出至线下协议1已经阅读、2已经阅读
    private TextView agree;//出款到银行卡下的的协议文字
    /**
     * Transferable amount of the selected company, kept as text; it stays "0" until a company is
     * picked, so the amount check in onClick compares against this initial value until then.
     */
    private String useBalance = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_withdraw);
        balanceStr = getIntent().getStringExtra("balanceStr");
        findView();
        app.setBa_one(this);
        app.setBa_one(this);
        initUI();
        // When the bank-card list screen confirms, the agreement row and flag are re-derived from
        // whatever produceBean holds then.
        WithdrawBankcardListActivity.registerCallback(new ConfirmCallBack() {
            @Override
            public void confirm() {
                reflushBankcardAgreement();
            }
        });
    }

    /**
     * Syncs both checkboxes and the button background with the current state; the button looks
     * active only with a non-empty amount and the active mode's agreement ticked. The listener is
     * attached in both branches, so clicks still reach onClick, which repeats these checks with
     * messages.
     */
    private void initUI() {
        tv_aggreement.setText("《钱包余额转出至水泥款协议》");
        iv_aggreement.setBackgroundResource(aggreCurrentRules() ? R.drawable.check_box_select : R.drawable.check_box_unselect);
        iv_aggreement2.setBackgroundResource(aggreCurrentRules() ? R.drawable.check_box_select : R.drawable.check_box_unselect);
        if (!TextUtils.isEmpty(ed_money.getText().toString().trim()) && aggreCurrentRules()) {
            bn.setOnClickListener(this);
            bn.setBackgroundResource(R.drawable.button_bk);
        } else {
            bn.setOnClickListener(this);
            bn.setBackgroundResource(R.drawable.un_button_bk);
        }
    }

    /**
     * Returns the agreement flag of the active mode only: card mode with agreeBankCartOut false
     * gives false even when agreeBalanceOut is true.
     */
    private boolean aggreCurrentRules() {
        return (isSelectCard && agreeBankCartOut) || (!isSelectCard && agreeBalanceOut);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (produceBean != null) {
            bank_im.setVisibility(View.VISIBLE);
            zf_sm.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(produceBean.getImgUrl(), bank_im, ImageLoaderTool.setImageOptions(R.mipmap.bankcard_default));
            zf_name.setText(StringTool.getBankcardName(produceBean));
            if (TextUtils.isEmpty(produceBean.getBankNo())) {
                zf_sm.setText("");
            } else {
                // Shows the last four digits: for a number "6222001234" the substring from length
                // minus 4 gives "1234", shown as 尾号为1234.
                zf_sm.setText("尾号为" + produceBean.getBankNo().substring(produceBean.getBankNo().length() - 4, produceBean.getBankNo().length()));
            }
            initUI();
        }

    }

    /**
     * Card used for card withdrawal, static so it outlives an instance; filled from the first card
     * of a code-11 reply and read by onStart, the submit checks and sendHttp.
     */
    public static ProduceBean produceBean;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing it keeps a later instance from starting with this one's card.
        produceBean = null;
    }

    private void findView() {
        titleView = (TitleView) findViewById(R.id.titleView);
        titleView.setTitle("钱包余额转出");
        ry_bank = (RelativeLayout) findViewById(R.id.ry_bank);
        ed_money = (EditText) findViewById(R.id.ed_money);
        data = new ArrayList<>();
        bn = (Button) findViewById(R.id.bn);
        im_bank_style = (ImageView) findViewById(R.id.im_bank_style);
        bank_im = (ImageView) findViewById(R.id.bank_im);
        tx = (TextView) findViewById(R.id.tx);
        balance = (TextView) findViewById(R.id.balance);
        zf_name = (TextView) findViewById(R.id.zf_name);
        zf_sm = (TextView) findViewById(R.id.zf_sm);
        tv_aggreement = (TextView) findViewById(R.id.tv_aggreement);
        delete = (ImageView) findViewById(R.id.delete);
        iv_aggreement = (ImageView) findViewById(R.id.iv_aggreement);
        iv_aggreement2 = (ImageView) findViewById(R.id.iv_aggreement2);
        roll_out_balance = (RelativeLayout) findViewById(R.id.roll_out_balance);
        roll_out_card = (RelativeLayout) findViewById(R.id.roll_out_card);
        company_layout = (RelativeLayout) findViewById(R.id.company_layout);
        view_zr = findViewById(R.id.view_zr);
        view_zc = findViewById(R.id.view_zc);
        tv_aggreement2 = (TextView) findViewById(R.id.tv_aggreement2);
        company_text = (TextView) findViewById(R.id.company_text);
        out_bank_layout = (LinearLayout) findViewById(R.id.out_bank_layout);
        agree = (TextView) findViewById(R.id.agree_text);
        out_balance_layout = (LinearLayout) findViewById(R.id.out_balance_layout);
        out_balance_layout2 = (LinearLayout) findViewById(R.id.out_balance_layout2);
        ry_bank.setOnClickListener(this);
        iv_aggreement.setOnClickListener(this);
        iv_aggreement2.setOnClickListener(this);
        tv_aggreement.setOnClickListener(this);
        tv_aggreement2.setOnClickListener(this);
        tx.setOnClickListener(this);
        delete.setOnClickListener(this);
        roll_out_balance.setOnClickListener(this);
        roll_out_card.setOnClickListener(this);
        company_layout.setOnClickListener(this);
        // Attaches the amount formatter before any input arrives.
        isValidate(ed_money);
        balance.setText("可转额度 0元");
    }

    /**
     * Normalises typed amounts to at most two decimals without leading zeros. Calling setText
     * inside onTextChanged fires the watcher again, which stops because the rewritten text already
     * passes each check.
     */
    private void isValidate(final EditText ed) {
        //对输入文本进行监听判断
        ed.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //限制最多两位小数
                if (s.toString().contains(".")) {
                    // Digits after the point are length minus one minus its index: "12.345" gives
                    // 6-1-2=3, so it is cut to indexOf+3 = 5 characters, "12.34", with the cursor
                    // moved to the end.
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        ed.setText(s);
                        ed.setSelection(s.length());
                    }
                }

                // A lone point becomes "0." with the cursor placed after it.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    ed.setText(s);
                    ed.setSelection(2);
                }

                // A leading zero may only be followed by a point: "05" collapses to "0", while
                // "0.5" is kept.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        ed.setText(s.subSequence(0, 1));
                        ed.setSelection(1);
                    }
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Re-evaluates the button look on every edit, since the amount is one of its
                // conditions.
                initUI();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Opens the bank-card list, passing true under key "type".
        if (v.getId() == ry_bank.getId()) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("type", true);
            setIntent(WithdrawBankcardListActivity.class, bundle);
        }
        // Checks run in this order and stop at the first failure with a toast: empty amount,
        // agreement of the active mode, card chosen in card mode, amount above useBalance, no
        // company, zero amount. Only then is the server asked whether a pay password exists.
        if (v.getId() == bn.getId()) {
            //提现
            if (TextUtils.isEmpty(ed_money.getText().toString().trim())) {
                BaseTool.toMSG(this, "请填写金额");
                return;
            }
            if (isSelectCard && !agreeBankCartOut) {
                BaseTool.toMSG(this, "请勾选协议，提现至第三方需线下签署委托书");
                return;
            }
            if (!isSelectCard && !agreeBalanceOut) {
                BaseTool.toMSG(this, "请勾选协议");
                return;
            }

            if (isSelectCard && produceBean == null) {
                BaseTool.toMSG(this, "请选择银行卡");
                return;
            }
            // Because useBalance is "0" until a company is selected, a positive amount entered
            // before picking a company is stopped here rather than at the company check.
            if (BaseTool.isNumtoDouble(ed_money.getText().toString().trim()) > BaseTool.isNumtoDouble(useBalance)) {
                BaseTool.toMSG(this, "提现金额不能大于可用余额");
                return;
            }
            if ("".equals(companyId)) {
                BaseTool.toMSG(this, "请选择所属公司");
                return;
            }
            // Any amount whose value is zero is rejected here.
            if (BaseTool.isNumtoDouble(ed_money.getText().toString().trim()) == 0) {
                BaseTool.toMSG(this, "提现金额不能为0");
                return;
            }
            JudgeIsHasSetPwd();
        }
        if (v.getId() == tx.getId()) {

            // Fills in the whole transferable amount of the selected company; the watcher then
            // formats it.
            ed_money.setText(useBalance);
        }
        if (v.getId() == delete.getId()) {
            ed_money.setText("");
        }
        // Switching to the card tab recolours the indicator bars, shows the card row and its
        // agreement, and requests the card list (code 11), whose first card becomes produceBean.
        if (v.getId() == roll_out_card.getId()) {
            //转出至银行卡
            view_zr.setBackgroundResource(R.color.appColor);
            view_zc.setBackgroundResource(R.color.app_title);
            ry_bank.setVisibility(View.VISIBLE);
            isSelectCard = true;
            initUI();
            out_bank_layout.setVisibility(View.VISIBLE);
            out_balance_layout.setVisibility(View.GONE);
            out_balance_layout2.setVisibility(View.VISIBLE);
            sendBankHttp();
        }
        // The balance tab hides every card-only view; produceBean is kept, and balanceHttp does
        // not send it.
        if (v.getId() == roll_out_balance.getId()) {
            //转出至余额
            isSelectCard = false;
            initUI();
            view_zr.setBackgroundResource(R.color.app_title);
            view_zc.setBackgroundResource(R.color.appColor);
            ry_bank.setVisibility(View.GONE);
            out_bank_layout.setVisibility(View.GONE);
            out_balance_layout.setVisibility(View.VISIBLE);
            out_balance_layout2.setVisibility(View.GONE);
        }
        // Fetches companies with code 13; the reply opens the company picker.
        if (v.getId() == company_layout.getId()) {
            //所属公司
            getCompany();
        }
        // Each checkbox toggles only its own mode's flag and then redraws.
        if (v.getId() == iv_aggreement.getId()) {
            //转出协议
            agreeBalanceOut = !agreeBalanceOut;
            initUI();
        }
        if (v.getId() == iv_aggreement2.getId()) {
            //转出协议
            agreeBankCartOut = !agreeBankCartOut;
            initUI();
        }
        // Opens the agreement text; the balance and bank-card agreements pass ids "110" and "96"
        // under key "id".
        if (v.getId() == tv_aggreement.getId()) {
            //余额出款线下协议阅读
            Bundle bundle = new Bundle();
            bundle.putString("id", "110");
            setIntent(ProtocolActivity.class, bundle);
        }
        if (v.getId() == tv_aggreement2.getId()) {
            //银行出款线下协议阅读
            Bundle bundle = new Bundle();
            bundle.putString("id", "96");
            setIntent(ProtocolActivity.class, bundle);
        }
    }

    @Override
    public void onSuccess(int resultCode, String result) {
        // Code 0 turns the reply into payment options and posts message 0 so the choice dialog
        // opens.
        if (resultCode == 0) {
            JSONArray jsonArray;
            try {
                // Malformed JSON falls back to an empty array, so no options are added but message
                // 0 is still sent.
                jsonArray = new JSONArray(result);
            } catch (JSONException e) {
                e.printStackTrace();
                jsonArray = new JSONArray();
            }
            // Each element is copied field by field into a BankCardBean.
            for (int i = 0; i < jsonArray.length(); i++) {
                BankCardBean bankCardBean = new BankCardBean();
                bankCardBean.setBankCode(GsonTool.getValue(jsonArray, i, "bankCode"));
                bankCardBean.setBankContent(GsonTool.getValue(jsonArray, i, "bankContent"));
                bankCardBean.setBankId(GsonTool.getValue(jsonArray, i, "bankId"));
                bankCardBean.setBankName(GsonTool.getValue(jsonArray, i, "bankName"));
                bankCardBean.setBankNo(GsonTool.getValue(jsonArray, i, "bankNo"));
                bankCardBean.setId(GsonTool.getValue(jsonArray, i, "id"));
                bankCardBean.setImgUrl(GsonTool.getValue(jsonArray, i, "imgUrl"));
                bankCardBean.setPhoneNum(GsonTool.getValue(jsonArray, i, "phoneNum"));
                bankCardBean.setUserId(GsonTool.getValue(jsonArray, i, "userId"));
                bankCardBean.setType(GsonTool.getValue(jsonArray, i, "type"));
                bankCardBean.setPayClass(GsonTool.getValue(jsonArray, i, "payClass"));
                bankCardBean.setImgName(GsonTool.getValue(jsonArray, i, "imgName"));
                //金融限额
                JSONArray limitArray;
                try {
                    // The nested bankLimit value is parsed as its own array; a value that fails to
                    // parse yields an empty limit list, which the dialog shows as blank text.
                    limitArray = new JSONArray(GsonTool.getValue(jsonArray, i, "bankLimit"));
                } catch (JSONException e) {
                    e.printStackTrace();
                    limitArray = new JSONArray();
                }
                List<BankLimit> limits = new ArrayList<>();
                for (int j = 0; j < limitArray.length(); j++) {
                    BankLimit bankLimit = new BankLimit();
                    bankLimit.setDayLimit(GsonTool.getValue(limitArray, j, "dayLimit"));
                    bankLimit.setPenLimit(GsonTool.getValue(limitArray, j, "penLimit"));
                    limits.add(bankLimit);
                }
                bankCardBean.setBankLimit(limits);
                data.add(bankCardBean);
            }
            handler.sendEmptyMessage(0);
        }
        // Password verified: the mode at this moment picks the card withdrawal or the balance
        // transfer.
        if (resultCode == 3) {
            //验证密码成功
            if (isSelectCard) {
                //提现至银行卡
                sendHttp();
            } else {
                balanceHttp();
            }

        }
        if (resultCode == 2) {
            // The success screen reads time when the handler processes message 1, and time is
            // assigned before the message is queued.
            time = GsonTool.getValue(result, "day");
            handler.sendEmptyMessage(1);
        }
        // Card withdrawal reply; like code 2, it keeps the "day" value for the success screen.
        if (resultCode == 1) {
            //提现成功
            time = GsonTool.getValue(result, "day");
            handler.sendEmptyMessage(1);
        }
        // Card list: only the first card is taken, and an empty list leaves produceBean unchanged.
        // Message 11 fills the card row, and the agreement row is re-derived from this card.
        if (resultCode == 11) {
            Gson gs = new Gson();
            List<ProduceBean> beans = gs.fromJson(result, new TypeToken<List<ProduceBean>>() {
            }.getType());
            if (beans.size() > 0) {
                produceBean = beans.get(0);
                handler.sendEmptyMessage(11);
                reflushBankcardAgreement();
            }
        }
        if (resultCode == 13) {//所属公司获取成功
            // Parsed with fastjson into the list the picker shows.
            final List<CompanySelectBean> companySelectBeanList = JSON.parseArray(result, CompanySelectBean.class);
            companyDialog(companySelectBeanList);
        }
    }

    /**
     * Derives the card-mode agreement from the card: sameWithDealer 1 shows the agreement row and
     * clears agreeBankCartOut so the user must tick it; 0 hides the row and counts it as agreed.
     * Does nothing while produceBean is null.
     */
    private void reflushBankcardAgreement() {
//        需要刷新出款银行卡的协议信息
        if (produceBean != null) {
            // Views change on the UI thread, as callers include onSuccess and the card-list
            // callback.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    out_balance_layout2.setVisibility(produceBean.getSameWithDealer() == 1 ? View.VISIBLE : View.GONE);
                    agreeBankCartOut = (produceBean.getSameWithDealer() == 0);
                    initUI();
                }
            });

        }
    }

    /**
     * Shows the single-choice picker with no preselection (-1). Picking a row sets companyId, the
     * company label, the shown limit and useBalance, which the submit checks and the fill-all link
     * read.
     */
    private void companyDialog(final List<CompanySelectBean> companySelectBeanList ) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogTool.CompanySingalSelecstDialog(WithdrawActivity.this, -1, companySelectBeanList, new ItemSelectCallBack() {
                    @Override
                    public void selectIndex(int position) {
                        // Appending "" turns the id into text for the form body; an empty
                        // companyId is what onClick treats as no company chosen.
                        companyId = companySelectBeanList.get(position).getCompanyId() + "";
                        company_text.setText(companySelectBeanList.get(position).getCompanyName());
                        balance.setText("可转额度 " + companySelectBeanList.get(position).getBalance() + "元");
                        useBalance = String.valueOf(companySelectBeanList.get(position).getBalance());
                    }
                });
            }
        });

    }

    @Override
    public void doSomethings(Message msg) {
        super.doSomethings(msg);
        if (msg.what == 0) {
            //选择支付方式 对话框
            DialogTool.PayStyleDialog(WithdrawActivity.this, "选择付款方式", data, new DialogTool.DComplete() {

                @Override
                public void sucess(int p) {
                    position = p;
                    // Options with imgName "yinlian" get a fixed icon and fixed text; others load
                    // their image, show a shortened number and the day limit of their first limit
                    // entry, or blank text when they have no limits.
                    if (data.get(position).getImgName().equals("yinlian")) {
                        bank_im.setImageResource(R.mipmap.bank_yinlian);
                        zf_name.setText(StringTool.getBankcardName(data.get(position)));
                        zf_sm.setText("单笔限额50000.00元");
                        //选择的是银联
                    } else {
                        ImageLoader.getInstance().displayImage(data.get(position).getImgUrl(), bank_im, ImageLoaderTool.setImageOptions(R.mipmap.bankcard_default));
                        zf_name.setText(StringTool.getBankcardName(data.get(position)) + "(" + BankCardTool.cutBankCardNumber(data.get(position).getBankNo()) + ")");
                        if (data.get(position).getBankLimit() != null && data.get(position).getBankLimit().size() > 0) {
                            zf_sm.setText("可用额度：" + data.get(position).getBankLimit().get(0).getDayLimit() + "元");
                        } else {
                            zf_sm.setText("");
                        }
                    }
                }
            });
        }
        // Reads the amount and the stored time, then finishes so back navigation skips this
        // screen.
        if (msg.what == 1) {
            //申请成功
            Bundle bundle = new Bundle();
            bundle.putString("money", ed_money.getText().toString().trim());
            bundle.putString("time", time);
            setIntent(ActiveFinaceOutSuccessActivity.class, bundle);
            finish();
        }
        if (msg.what == 11) {
            if (produceBean == null) {
                return;
            }
            // Fills the row only while it still shows the placeholder 选择提现银行卡, so a card already
            // displayed is not overwritten.
            if (!zf_name.getText().toString().equals("选择提现银行卡")) {
                return;
            }
            bank_im.setVisibility(View.VISIBLE);
            zf_sm.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(produceBean.getImgUrl(), bank_im, ImageLoaderTool.setImageOptions(R.mipmap.bankcard_default));
            zf_name.setText(StringTool.getBankcardName(produceBean));
            if (TextUtils.isEmpty(produceBean.getBankNo())) {
                zf_sm.setText("");
            } else {
                zf_sm.setText("尾号为" + produceBean.getBankNo().substring(produceBean.getBankNo().length() - 4, produceBean.getBankNo().length()));
            }
            initUI();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (data != null) {
            bank_im.setVisibility(View.VISIBLE);
            zf_sm.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(data.getStringExtra("im_url"), bank_im, ImageLoaderTool.setImageOptions(R.mipmap.bankcard_default));
            zf_name.setText(data.getStringExtra("name"));
            if (TextUtils.isEmpty(data.getStringExtra("content"))) {
                zf_sm.setText("");
            } else {
                zf_sm.setText("尾号为" + produceBean.getBankNo().substring(produceBean.getBankNo().length() - 4, produceBean.getBankNo().length()));
            }
            initUI();
        }
    }

    @Override
    public void onFailure() {

    }

    /**
     * 提现
     */
    private void startWithdrawHttp() {

        // Opens the pay-password dialog titled with the amount; the entered password goes to
        // sendPwHttp.
        DialogTool.PasswordDialog(WithdrawActivity.this, true, "提现金额" + ed_money.getText().toString().trim() + "元", new DialogTool.DPComplete() {
            @Override
            public void sucess(String result) {
                //验证支付密码
                sendPwHttp(result);
            }
        });

    }

    /**
     * 验证支付密码
     */
    private void sendPwHttp(String pw) {
        // Request code 3, so a successful reply continues in onSuccess with the actual transfer.
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("token", app.getToken());
        builder.add("payPwd", pw);
        HttpTool.sendHttp(this, 3, "验证中", G.address + G.checkPayPwd, builder, this);
    }

    /**
     * 获取所属公司列表
     */
    private void getCompany() {
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("token", app.getToken());
        builder.add("type", "balance");
        // Asks for balance-type company entries; code 13 routes the reply to the picker.
        HttpTool.sendHttp(this, 13, "加载中", G.address + G.balanceOrProfitPage, builder, this);
    }

    /**
     * 提现至银行卡
     */
    private void sendHttp() {
        // Sends the card id, amount, company, holder name and sameWithDealer flag; onClick has
        // already required produceBean in card mode, and code 1 routes the reply to the success
        // path.
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("token", app.getToken());
        builder.add("bankCardId", produceBean.getId() + "");
        builder.add("withdrawMoney", ed_money.getText().toString().trim());
        builder.add("companyId", companyId);
        builder.add("name", produceBean.getName());
        builder.add("sameWithDealer", produceBean.getSameWithDealer() + "");
        HttpTool.sendHttp(this, 1, "提现中", G.address + "/app/dealer/withdraw", builder, this);
    }

    /**
     * 钱包余额转水泥款
     */
    private void balanceHttp() {
        // Moves the amount into cement payment for the selected company; code 2 routes the reply
        // to the success path.
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("token", app.getToken());
        builder.add("money", ed_money.getText().toString().trim());
        builder.add("companyId", companyId);
        HttpTool.sendHttp(this, 2, "提现中", G.address + "/app/dealer/transferBalanceToCement", builder, this);
    }

    /**
     * 获取银行卡列表
     */
    private void sendBankHttp() {
        // Asks for cards with type "0"; code 11 makes the first one produceBean.
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("token", app.getToken());
        builder.add("type", "0");
        HttpTool.sendHttp(this, 11, "加载中", G.address + G.getBankCardList, builder, this);
    }

    /**
     * 判断是否设置了支付密码
     */
    private void JudgeIsHasSetPwd() {
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("token", app.getToken());
        // Uses its own callback instead of onSuccess, and wraps its UI work in runOnUiThread.
        HttpTool.sendHttp(this, 0, G.address + G.judgePayPwd, builder, new HttpTool.HttpResult() {
            @Override
            public void onSuccess(int i, final String result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A flag of "0" means no pay password: a confirm dialog leads to another
                        // dialog that opens ForgetTradePwActivity with flag "set". Any other value
                        // continues: card mode goes straight to the password dialog, balance mode
                        // first shows a confirmation with the formatted amount.
                        String value = GsonTool.getValue(result, "flag");
                        LogUtil.d("支付密码验证值:" + value);
                        if ("0".equals(value)) {
                            //未设置支付密码
                            ActiveDialog dialog = new ActiveDialog(WithdrawActivity.this, R.style.data_filling_dialog, new ActivteDialogCallBack() {
                                @Override
                                public void sure() {
                                    DialogTool.ComDialog(WithdrawActivity.this, "请设置支付密码", new DialogTool.DPComplete() {

                                        @Override
                                        public void sucess(String result) {
                                            Bundle bundle = new Bundle();
                                            bundle.putString("flag", "set");
                                            setIntent(ForgetTradePwActivity.class, bundle);
                                        }
                                    });
                                }

                                @Override
                                public void cancle() {
                                }
                            });
                            dialog.setContent("确定转出", "钱包余额转出至银行卡，金额 " + getFormatMoney(ed_money.getText().toString().trim()) + " 元");
                            dialog.show();

                        } else {
                            //已设置支付密码
                            if (isSelectCard) {
                                startWithdrawHttp();
                            } else {
                                ActiveDialog dialog = new ActiveDialog(WithdrawActivity.this, R.style.data_filling_dialog, new ActivteDialogCallBack() {
                                    @Override
                                    public void sure() {
                                        startWithdrawHttp();
                                    }

                                    @Override
                                    public void cancle() {
                                    }
                                });
                                dialog.setContent("确定转出", "钱包余额转出至水泥款，金额 " + getFormatMoney(ed_money.getText().toString().trim()) + " 元");
                                dialog.show();
                            }
                        }
                    }
                });
            }

            @Override
            public void onFailure() {

            }
        });
    }

    /**
     * Adds ".00" only when there is no point: "100" becomes "100.00", while "100.5" stays as is.
     */
    private String getFormatMoney(String money) {
        if (!money.contains(".")) {
            money = money + ".00";
        }
        return money;
    }

}
