/*
 * Lets a customer move money from one of their prepaid accounts into the fixed "水泥款" item. Each
 * onResume sends one combined request for the transferable accounts, the receipt types and the
 * maximum cement amount. doRequestSucessedStr parses each named reply and posts it to the handler
 * by message code, and the handler fills the account spinner, the receipt-type adapter and the
 * balance text. Picking an account records its bill number in m_stroutaccount, fills the amount
 * field and works out fixed-account figures. Submit needs the agreement checkbox, validates the
 * amount against the selected account and opens a confirmation dialog whose confirm button sends
 * "transferAccount".
 */
package com.app.hs.activity.receipt;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.app.hs.activity.ShowProtocolActivity;
import com.app.hs.activity.receipt.beans.Bills;
import com.app.hs.beans.IncomeInfo;
import com.app.hs.beans.MobileUser_ad;
import com.app.hs.beans.MobileUser_ic;
import com.app.hs.util.FormatDotUtil;
import com.app.hs.util.JsonParseUtil;
import com.app.hs.util.JsonUtil;
import com.app.hs.util.httputil.inter.CommonServers;
import com.sytalix.ec.R;
import com.sytalix.ec.app.CommonActivity;
import com.sytalix.ec.bean.UserBean;
import com.sytalix.ec.copy.connect.ActivityListener;
import com.sytalix.ec.copy.connect.CallBackPARAMDetail;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 预收款转水泥款
 */
public class AdvToCementActivity extends CommonActivity implements ActivityListener, View.OnClickListener, AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Layout of the confirmation popup, inflated anew on each showAlertDialog call.
     */
    private View view;
    private LayoutInflater layoutInflater;
    private TextView protocol;
    private ImageView line_divider;
    /**
     * Written by setCementInfo and by onItemSelected, so it shows whichever of the two ran last.
     */
    private TextView out_account_balance;
    private TextView year_rate;
    private TextView adv_end_date;
    private TextView adv_income;
    private TextView create_income_date;
    private TextView see_income_date;
    private LinearLayout layout_buttom_data;
    private ScrollView scollview;

    /**
     * Hidden once in genTopShow and not shown again by any code here.
     */
    private LinearLayout tranf_seeinpanel;
    private TextView tranf_line2;
    private TextView tranfer_nowtransflag;
    private TextView tranfer_begininflag;

    /**
     * Holds the selected account's expiry date string, not a rate; filled by calcTailShow and
     * blanked by clearOutItemshow.
     */
    private TextView outAccount_end_rate;
    private TextView outAccount_surplus_days;
    private TextView outAccount_adv_income;//转出预收款产生的收益
    /**
     * Filled with the account's naheadmny value only when getTmpBillsType finds a match.
     */
    private TextView adv_out_income; //收益预计转到

    /**
     * The confirmation dialog most recently created by showAlertDialog.
     */
    private AlertDialog alertDialog;
    /**
     * A single builder is reused for every confirmation; showAlertDialog clears its view before
     * setting a new one.
     */
    private AlertDialog.Builder builder;
    private EditText transfer_in_money;
    private EditText transfer_in_type;
    private Spinner transfer_out_account;
    private Button submit;
    private Button alert_submit;
    private Button alert_cancle;
    private TextView account_out;//转出账号
    private TextView account_in;//转入账户
    private TextView account_balance;//转账金额

    /**
     * Shown before each request and dismissed by both doRequestFailed and doRequestSucessedStr.
     */
    private ProgressDialog progressDialog;
    /**
     * Built without an explicit Looper while the activity is constructed, so handleMessage runs on
     * the main thread and may touch views. Codes: 0 account list, 1 transfer result, 2 maximum
     * cement amount, 3 receipt types, 4 request failure, 9 server-reported error.
     */
    private final Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    MobileUser_ad accountinfo = (MobileUser_ad) msg.obj;
                    setReceiptAccountInfo(accountinfo);
                    break;
                case 1:
                    MobileUser_ad user = (MobileUser_ad) msg.obj;
                    handletransresult(user);
                    break;
                case 2:
                    MobileUser_ic user_ic = (MobileUser_ic) msg.obj;
                    setCementInfo(user_ic);
                    break;
                case 3:
                    MobileUser_ad user_ad = (MobileUser_ad) msg.obj;
                    setAppReceiptTypeInfo(user_ad);
                    break;
                case 4:
                    toastMsg("操作失败");
                    break;
                // obj is a MobileUser_ad for most actions, but the getMaxCementMny path posts only
                // the description object, which is shown through toString.
                case 9:
                    // 错误消息
                    if (msg.obj instanceof MobileUser_ad) {
                        MobileUser_ad admsg = (MobileUser_ad) msg.obj;
                        if (admsg.getDesc() != null)
                            toastMsg(admsg.getDesc());
                        else toastMsg("未知错误");
                    } else
                        toastMsg(msg.obj == null ? "未知错误" : msg.obj.toString());
                    break;
            }
        }
    };
    /**
     * Receipt type names filled by setAppReceiptTypeInfo; onItemSelected reads it only for a
     * parent whose id is transfer_in_type.
     */
    ArrayAdapter<String> tp_adaptor;
    /**
     * Bill numbers in the same order as m_account, but the selected entry is resolved by text
     * through getAccountBillsByName, so duplicate bill numbers resolve to the first match.
     */
    ArrayAdapter<String> tp_accountadaptor;
    private List<Bills> m_types = new ArrayList<Bills>();
    /**
     * Replaced as a whole by each non-empty account reply; it is the only source
     * getAccountBillsByName searches.
     */
    private List<Bills> m_account = new ArrayList<Bills>();

    String m_strIncometype = null;
    /**
     * Bill number of the selected out-account; null until the spinner first selects an item, and
     * sendTransferRequest rejects that case.
     */
    String m_stroutaccount = null;

    private CheckBox checkboxbtn;

    /**
     * Builds and shows the confirmation popup. The actual transfer request is sent only from its
     * confirm button.
     */
    private void showAlertDialog() {

        // Clearing the view first keeps the builder from carrying the previous popup layout into
        // the new dialog.
        builder.setView(null);
        view = layoutInflater.inflate(R.layout.layout_popupwindow, null);
        builder.setView(view);
        alertDialog = builder.show();

        account_out = (TextView) view.findViewById(R.id.text_pop_account_out);
        account_in = (TextView) view.findViewById(R.id.text_pop_account_in);

        account_balance = (TextView) view.findViewById(R.id.text_pop_account_balance);

        alert_submit = (Button) view.findViewById(R.id.pop_submit);
        alert_cancle = (Button) view.findViewById(R.id.pop_cancle);

        alert_submit.setFocusable(true);
        alert_submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (alertDialog != null || alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }


                // sendTransferRequest has already checked that this bill number matches an account
                // before opening the dialog.
                Bills typebills = getAccountBillsByName(m_stroutaccount);

                // The out side comes from the selected account's item, type id and receipt balance
                // id; the in side is always "水泥款". The reply is routed under "transferAccount" in
                // doRequestSucessedStr.
                CallBackPARAMDetail callBacvo = CallBackPARAMDetail.createCommonActionVO56("transferAccount");
                callBacvo.addPar("ncversion", "5.0");
                callBacvo.addPar("pk_corp", getApp().getCurCorpInfo().getPk_corp());
                callBacvo.addPar("cubasdocid", getApp().getMobileUser().getCustbasid56());
                callBacvo.addPar("voutitem", typebills.getVtypeitem());
                callBacvo.addPar("couttypeid", typebills.getCtypeid());
                callBacvo.addPar("coutreceiptbalid", typebills.getCreceiptbalid());
                callBacvo.addPar("vinitem", "水泥款");
                callBacvo.addPar("srctype", "ANDROID");
                // Sends the raw text of the amount field, for example "100.5", without the
                // two-decimal formatting used for display.
                callBacvo.addPar("mny", transfer_in_money.getText().toString());
                callBacvo.addPar("cust_code", UserBean.cust_code);

                AdvToCementActivity.this.progressDialog.show();
                request(CommonServers.getActionUrlV5(AdvToCementActivity.this), callBacvo, AdvToCementActivity.this);
            }
        });
        alert_cancle.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (alertDialog != null || alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }

            }

        });
        account_out.setText(m_stroutaccount);
        account_in.setText("水泥款");
        account_balance.setText(transfer_in_money.getText().toString() + "元");


        alertDialog.show();
    }

    /**
     * Shows tomorrow's date as yyyy-MM-dd in both income-date fields, then sets the fixed transfer
     * labels.
     */
    private void genTopShow() {
        try {
            Calendar calendar = Calendar.getInstance();
            // Calendar rolls over month and year, so on the last day of a month the result is the
            // first day of the next month.
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date tmpdate = new Date(calendar.getTimeInMillis());
            String str_todate = simpleDateFormat.format(tmpdate.getTime());
            see_income_date.setText(str_todate);
            create_income_date.setText(str_todate);

            tranfer_nowtransflag.setText("转出");
            tranfer_begininflag.setText("不再产生收益");
            tranf_seeinpanel.setVisibility(View.GONE);
            tranf_line2.setVisibility(View.GONE);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A flag of "0" means success here and in the other result handlers. A successful but empty
     * list leaves m_types and tp_adaptor as they were.
     */
    private void setAppReceiptTypeInfo(MobileUser_ad user) {
        if (user.getFlag() != null && user.getFlag().equals("0")) {
            List<Bills> types = user.getBILLS();
            if (types != null && types.size() > 0) {
                m_types = types;
                tp_adaptor = new ArrayAdapter<String>(AdvToCementActivity.this, R.layout.myspinner);
                tp_adaptor.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                for (Bills t : types) {
                    tp_adaptor.add(t.getVtypename());
                }
            }
        } else {
            if (user.getDesc() == null)
                toastMsg("未知错误");
            else toastMsg(user.getDesc());
        }
    }

    /**
     * On success with items, a new adapter is built and attached, and the spinner then reports a
     * selection for position 0 through onItemSelected. On success with no items, an empty adapter
     * is attached, while m_account and m_stroutaccount keep their previous values.
     */
    private void setReceiptAccountInfo(MobileUser_ad user) {
        if (user.getFlag() != null && user.getFlag().equals("0")) {
            List<Bills> types = user.getBILLS();
            if (types != null && types.size() > 0) {
                m_account = types;
                tp_accountadaptor = new ArrayAdapter<String>(AdvToCementActivity.this, R.layout.myspinner);
                tp_accountadaptor.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                for (Bills t : types) {
                    tp_accountadaptor.add(t.getVbillno());//添加转出账户
                }
                transfer_out_account.setAdapter(tp_accountadaptor);
            } else {
                tp_accountadaptor = new ArrayAdapter<String>(AdvToCementActivity.this, R.layout.myspinner);
                tp_accountadaptor.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                transfer_out_account.setAdapter(tp_accountadaptor);
            }
        } else {
            if (user.getDesc() == null)
                toastMsg("未知错误");
            else toastMsg(user.getDesc());
        }
    }

    /**
     * On success, the first returned bill is passed to ShowAccountAppDetailsActivity. If no bill
     * comes back, onResume is called to send the account request again and refresh the figures.
     */
    private void handletransresult(MobileUser_ad user) {
        if (user.getFlag() != null && user.getFlag().equals("0")) {
            if (user.getBILLS() != null && user.getBILLS().size() > 0) {
                Bills thisbs = user.getBILLS().get(0);
                Intent intent = new Intent(AdvToCementActivity.this, ShowAccountAppDetailsActivity.class);
                intent.putExtra("Bills", thisbs);
                AdvToCementActivity.this.startActivityForResult(intent, 0);
                toastMsg("转账成功");

            } else {
                toastMsg("转账提交成功,未返回数据");
                onResume();
            }
        } else {
            if (user.getDesc() == null)
                toastMsg("未知错误");
            else toastMsg(user.getDesc());
        }
    }

    /**
     * The maximum amount is formatted to two decimals; on a failure flag the field falls back to
     * "0.00" after the message.
     */
    private void setCementInfo(MobileUser_ic user) {
        if (user.getFlag() != null && user.getFlag().equals("0")) {
            out_account_balance.setText(FormatDotUtil.formatDotString(String.valueOf(user.getMaxcementmny()), 2));
        } else {
            if (user.getDes() == null)
                toastMsg("未知错误");
            else toastMsg(user.getDes().toString());
            out_account_balance.setText("0.00");
        }
    }


    /**
     * Linear search by exact bill number; returns the first match, or null when none matches.
     */
    private Bills getAccountBillsByName(String strName) {
        for (Bills tbills : m_account) {
            if (tbills.getVbillno().equals(strName))
                return tbills;
        }
        return null;
    }

    /**
     * Checks run in a fixed order: account chosen, amount entered, account found, amount not above
     * the account's nbalancemny. Only then does the confirmation open.
     */
    private void sendTransferRequest() {

        if (m_stroutaccount == null || m_stroutaccount.toString().trim().length() == 0) {
            toastMsg("转出账户不能为空");
            return;
        }
        if (transfer_in_money.getText() == null || transfer_in_money.getText().toString().trim().length() == 0) {
            toastMsg("转入金额不能为空");
            return;
        }
        //判断金额是否超过最大金额
        Bills typebills = getAccountBillsByName(m_stroutaccount);
        if (typebills == null) {
            toastMsg("没有匹配到相应的账户");
            return;
        }
        // Both sides are parsed as float, so a balance of "500" accepts "500" but rejects
        // "500.01". Values keep only about seven significant digits, so 12345678.01 and
        // 12345678.00 both become 12345678 and compare equal.
        if (Float.valueOf(transfer_in_money.getText().toString()) > Float.valueOf(typebills.getNbalancemny())) {
            toastMsg("超过最大可转金额");
            return;
        }
        showAlertDialog();
    }

    /**
     * Reloads on every return to the foreground, including after the protocol or details screens
     * close. The request is started before super.onResume.
     */
    @Override
    protected void onResume() {
        sendAccountRequest();
        super.onResume();
    }

    /**
     * One request names three actions separated by commas, and doRequestSucessedStr matches each
     * action name on its own.
     */
    private void sendAccountRequest() {
        // 获取转出账户、款项类别及水泥款最大金额
        CallBackPARAMDetail callBacvo = CallBackPARAMDetail.createCommonActionVO56("getFixAccountInfo,getReceiptTypeInfo,getMaxCementMny");
        callBacvo.addPar("ncversion", "5.0");
        callBacvo.addPar("pk_corp", getApp().getCurCorpInfo().getPk_corp());
        callBacvo.addPar("cubasdocid", getApp().getMobileUser().getCustbasid56());
        callBacvo.addPar("cust_code", UserBean.cust_code);
        progressDialog.show();
        request(CommonServers.getActionUrlV5(this), callBacvo, this);
    }

    /**
     * initViews must run before genTopShow because genTopShow writes to the views it looks up.
     * Data loading is left to onResume, which follows.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.adv_to_cement);
        initViews();
        genTopShow();
    }

    /**
     * Blanks the fixed-account fields so that a non-fixed selection, or any early return in
     * calcTailShow, leaves them empty.
     */
    private void clearOutItemshow() {
        outAccount_end_rate.setText(null);
        outAccount_surplus_days.setText(null);
        outAccount_adv_income.setText(null);

        adv_out_income.setText(null);
    }

    /**
     * Scans the application-wide receipt list for one fixed type id. calcTailShow uses the result
     * only as a gate for showing adv_out_income.
     */
    private Bills getTmpBillsType() {
        for (Bills typebills : getApp().getCurReceiptInfolist()) {
            if (typebills.getCreceipttypeid().equals("0001AA100000001AE97A"))
                return typebills;
        }
        return null;
    }

    /**
     * Fills the fixed-account details only when the selected account's item is "固定预收款". Each
     * figure sits in its own try block, so a bad date or number leaves only that field blank.
     */
    private void calcTailShow() {
        try {
            clearOutItemshow();
            Bills outitembills = getAccountBillsByName(m_stroutaccount);
            if (outitembills == null) return;
            if (outitembills.getVtypeitem().equals("固定预收款") == false) return;
            outAccount_end_rate.setText(outitembills.getDexpiredate());
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Date fixenddate = sdf.parse(outitembills.getDexpiredate());
                Date tmpdate = new Date(System.currentTimeMillis());
                // Days left = whole days between now and the expiry date (parsed as midnight in
                // the device time zone), plus 2. Example: expiry at midnight three days ahead, now
                // at noon, gives 2.5 days, which long division cuts to 2, so 4 is shown. A past
                // expiry of half a day truncates toward zero, giving 2.
                outAccount_surplus_days.setText("" + (((fixenddate.getTime() - tmpdate.getTime()) / 86400000l) + 2l));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Income = balance × rate × days / 36500, with the rate taken as a percentage.
                // Example: 10000 × 3.65 × 100 / 36500 = 100.00. A ndays value with a decimal point
                // fails Integer.valueOf and leaves the field blank.
                float adv_income = Float.valueOf(outitembills.getNbalancemny()) *
                        Float.valueOf(outitembills.getNrate()) * Integer.valueOf(outitembills.getNdays()) / (365 * 100f);
                String balance = FormatDotUtil.formatDotString(String.valueOf(adv_income), 2);
                outAccount_adv_income.setText(balance);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Bills typebillss = getTmpBillsType();
            if (typebillss == null) return;
            try {
                // The value is shown as received, without two-decimal formatting.
                adv_out_income.setText(outitembills.getNaheadmny());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initViews() {
        checkboxbtn = (CheckBox) findViewById(R.id.checkboxbtn);
        checkboxbtn.setOnCheckedChangeListener(this);

        layout_buttom_data = (LinearLayout) findViewById(R.id.layout_buttom_data);

        // The inflater and builder created here are reused by every showAlertDialog call.
        layoutInflater = LayoutInflater.from(this);
        builder = new AlertDialog.Builder(this);


        protocol = (TextView) findViewById(R.id.protocol);
        CharSequence msg = FormatDotUtil.getProtocolString(this.getResources().getString(R.string.protocol_adv_to_cmt));
        protocol.setText(msg);
        protocol.setOnClickListener(this);

        line_divider = (ImageView) findViewById(R.id.line_divider);
        out_account_balance = (TextView) findViewById(R.id.out_account_balance);
        year_rate = (TextView) findViewById(R.id.year_rate);
        adv_end_date = (TextView) findViewById(R.id.adv_end_date);
        adv_income = (TextView) findViewById(R.id.adv_income);
        create_income_date = (TextView) findViewById(R.id.create_income_date);
        see_income_date = (TextView) findViewById(R.id.see_income_date);
        scollview = (ScrollView) findViewById(R.id.scollview);

        outAccount_end_rate = (TextView) findViewById(R.id.outAccount_end_rate);
        outAccount_surplus_days = (TextView) findViewById(R.id.outAccount_surplus_days);
        outAccount_adv_income = (TextView) findViewById(R.id.outAccount_adv_income);

        adv_out_income = (TextView) findViewById(R.id.adv_out_income);

        tranfer_nowtransflag = (TextView) findViewById(R.id.tranfer_nowtransflag);
        tranf_line2 = (TextView) findViewById(R.id.line2);
        tranf_seeinpanel = (LinearLayout) findViewById(R.id.tranf_seeinpanel);

        tranfer_begininflag = (TextView) findViewById(R.id.tranfer_begininflag);


        transfer_in_money = (EditText) findViewById(R.id.transfer_in_money);
        transfer_in_money.setCursorVisible(true);
        // The scroll to the bottom is posted through the handler 500 ms after the tap instead of
        // running at once.
        transfer_in_money.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scollview.fullScroll(View.FOCUS_DOWN);
                    }
                }, 500);
            }
        });
        transfer_in_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            // temp is a snapshot taken before any edit. Each insert or delete on s calls this
            // watcher again, so the rules repeat until they hold. Example: pasting "1.2345" drops
            // one digit per call, going to "1.234" and then "1.23"; typing ".5" becomes "0.5".
            @Override
            public void afterTextChanged(Editable s) {
                String temp = s.toString();
                String[] numsTmp;
                // 如果输入的第一个字符为小数点，自动补0；小数点后只保留2位
                if (temp.contains(".")) {
                    numsTmp = temp.split("\\.");
                    if ((temp.substring(0, 1)).equals(".")) {
                        s.insert(0, "0");
                    }
                    // split drops trailing empty strings, so "12." yields one part and is left as
                    // it is.
                    if (numsTmp.length > 1) {
                        if (numsTmp[1].length() > 2) {
                            s.delete(temp.length() - 1, temp.length());
                        }
                    }
                }
                // 没有小数点时最多13位
                if ((temp.length() > 13) && !temp.contains(".")) {
                    s.delete(temp.length() - 1, temp.length());
                }
            }
        });
        // Display-only field fixed at "水泥款"; the request always uses that value as vinitem.
        transfer_in_type = (EditText) findViewById(R.id.transfer_in_type);
        transfer_in_type.setEnabled(false);
        transfer_in_type.setFocusable(false);
        transfer_in_type.setText("水泥款");

        // An empty adapter is attached up front so the spinner is usable before the account reply
        // arrives.
        transfer_out_account = (Spinner) findViewById(R.id.transfer_out_account);
        transfer_out_account.setOnItemSelectedListener(this);
        tp_accountadaptor = new ArrayAdapter<String>(this, R.layout.myspinner);
        tp_accountadaptor.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        transfer_out_account.setAdapter(tp_accountadaptor);

        submit = (Button) findViewById(R.id.into_cement_money_btn);
        submit.setEnabled(true);
        submit.setOnClickListener(this);

        // Cancelable, so the user can dismiss it with back while a request is still running.
        progressDialog = new ProgressDialog(AdvToCementActivity.this);
        progressDialog.setTitle(null);
        progressDialog.setMessage("加载中...");
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(true);
    }

    /**
     * Replies for this screen arrive through doRequestSucessedStr; this list-based callback does
     * nothing.
     */
    @Override
    public void doRequestSucessed(String responseId, List<Object> mobilelist) {
    }

    /**
     * Any failed request, including a transfer, ends in the generic code 4 toast.
     */
    @Override
    public void doRequestFailed(int id) {
        progressDialog.dismiss();
        handler.sendEmptyMessage(4);
    }

    /**
     * Dispatches by action name. Each action is parsed with its own field list from Bills, a "0"
     * flag goes to that action's handler code, and any other flag goes to code 9.
     */
    @Override
    public void doRequestSucessedStr(String actions, String jsonString) {
        progressDialog.dismiss();
        if (actions.equals("getReceiptTypeInfo")) {
            MobileUser_ad mobileUser = JsonUtil.getMobileUser_ad(jsonString, Bills.items_ReceiptTypeInfo);
            // A reply that does not parse is reported here directly and nothing is posted to the
            // handler.
            if (mobileUser == null) {
                toastMsg("无任何信息!");
                return;
            } else if (mobileUser.getFlag().equals("0")) {
                Message mesage = Message.obtain();
                mesage.what = 3;
                mesage.obj = mobileUser;
                handler.sendMessage(mesage);
            } else {
                Message mesage = Message.obtain();
                mesage.what = 9;
                mesage.obj = mobileUser;
                handler.sendMessage(mesage);
            }
        } else if (actions.equals("getFixAccountInfo")) {
            MobileUser_ad mobileUser = JsonUtil.getMobileUser_ad(jsonString, Bills.items_FixAccountInfo);
            if (mobileUser == null) {
                toastMsg("无任何信息!");
                return;
            } else if (mobileUser.getFlag().equals("0")) {
                Message mesage = Message.obtain();
                mesage.what = 0;
                mesage.obj = mobileUser;
                handler.sendMessage(mesage);
            } else {
                Message mesage = Message.obtain();
                mesage.what = 9;
                mesage.obj = mobileUser;
                handler.sendMessage(mesage);
            }
        } else if (actions.equals("getMaxCementMny")) {
            // getMaxCementMny uses a different parser and wrapper class than the MobileUser_ad
            // actions.
            IncomeInfo incomeInfo = JsonParseUtil.getObject(jsonString, IncomeInfo.class);
            if (incomeInfo == null) {
                toastMsg("无任何信息!");
                return;
            }
            MobileUser_ic mobileUser = incomeInfo.getMobileUser();
            if (mobileUser.getFlag().equals("0")) {
                Message mesage = Message.obtain();
                mesage.what = 2;
                mesage.obj = mobileUser;
                handler.sendMessage(mesage);
            } else {
                Message mesage = Message.obtain();
                mesage.what = 9;
                // Unlike the other actions, only the description is posted, so case 9 shows it
                // through toString.
                mesage.obj = mobileUser.getDes();
                handler.sendMessage(mesage);
            }
        } else if (actions.equals("transferAccount")) {
            MobileUser_ad mobileUser = JsonUtil.getMobileUser_ad(jsonString, Bills.items_AccountAppDetail);
            if (mobileUser == null) {
                toastMsg("无任何信息!");
                return;
            } else if (mobileUser.getFlag().equals("0")) {
                Message mesage = Message.obtain();
                mesage.what = 1;
                mesage.obj = mobileUser;
                handler.sendMessage(mesage);
            } else {
                Message mesage = Message.obtain();
                mesage.what = 9;
                mesage.obj = mobileUser;
                handler.sendMessage(mesage);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * The two checks are separate ifs, compared by view id. The protocol view opens the agreement
     * text with request code 1; submit goes on only when the agreement box is checked.
     */
    public void onClick(View v) {
        int id = v.getId();
        if (protocol.getId() == id) {
            Intent intent = new Intent(AdvToCementActivity.this, ShowProtocolActivity.class);
            intent.putExtra("protocol_name", this.getResources().getString(R.string.protocol_adv_to_cmt));
            this.startActivityForResult(intent, 1);
        }
        if (id == submit.getId()) {
            if (!checkboxbtn.isChecked()) {
                Toast.makeText(AdvToCementActivity.this, "请同意预收款转水泥款协议", Toast.LENGTH_SHORT).show();
                return;
            }
            sendTransferRequest();
        }
    }

    /**
     * The branch for a parent with id transfer_in_type only records the chosen type name in
     * m_strIncometype.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (parent.getId() == R.id.transfer_in_type) {
            m_strIncometype = tp_adaptor.getItem(position).toString();//得到选择的款项类别
            if (transfer_in_money.getText() != null && transfer_in_money.getText().toString().trim().length() > 0) {
                transfer_in_money.getText().toString();
            }
        } else if (parent.getId() == R.id.transfer_out_account) {
            m_stroutaccount = tp_accountadaptor.getItem(position).toString();
            // The bottom panel's visibility depends on the bill number text containing "临时", while
            // editability below depends on the account's type name.
            if (m_stroutaccount.contains("临时") == false) {
                layout_buttom_data.setVisibility(View.VISIBLE);
                line_divider.setVisibility(View.VISIBLE);
            } else {
                layout_buttom_data.setVisibility(View.GONE);
                line_divider.setVisibility(View.GONE);
            }
            Bills typebills = getAccountBillsByName(m_stroutaccount);
            String maxmoney = FormatDotUtil.formatDotString(String.valueOf(typebills.getNmaxmny()), 2);
            String qixianmoney = FormatDotUtil.formatDotString(String.valueOf(typebills.getNbalancemny()), 2);
            if (typebills != null) {
                // For a "临时" type, the user enters any amount up to the hint, and the displayed
                // balance is nbalancemny.
                if (typebills.getVtypename().contains("临时") == true) {
                    out_account_balance.setText(qixianmoney);
                    transfer_in_money.setFocusableInTouchMode(true);
                    transfer_in_money.setFocusable(true);
                    transfer_in_money.setText(null);
                    transfer_in_money.setHint("最大可转金额" + maxmoney);
                } else {
                    // For any other type, the amount is locked to nmaxmny, so sendTransferRequest
                    // then compares nmaxmny against nbalancemny.
                    out_account_balance.setText(maxmoney);
                    transfer_in_money.clearFocus();
                    transfer_in_money.setFocusable(false);
                    transfer_in_money.setFocusableInTouchMode(false);

                    transfer_in_money.setText(maxmoney);
                }
                // Runs after the amount is set, and recomputes the fixed-account details for the
                // new selection.
                calcTailShow();
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {

    }


    /**
     * Only the checked state re-enables the controls; unchecking changes nothing here, and submit
     * still checks the box itself in onClick.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView,
                                 boolean isChecked) {
        if (checkboxbtn.isChecked()) {
            submit.setEnabled(true);
            transfer_out_account.setEnabled(true);
            transfer_in_money.setEnabled(true);
        }
    }

}
