/*
 * Screen for applying for a return-shipping-fee subsidy. onCreate loads the companies with their
 * maximum refundable amounts and preselects the first, loads the bound bank cards and shows the
 * first, and sets the agreement checkbox state. Tapping the amount field fetches the refundable
 * items of the chosen company and shows a picker. The picked items fill the field and also fill
 * moneyData and dataList, which the submit request sends. Submit works only while the agreement is
 * ticked, and it checks the amount, the company, the maximum and the card before posting. The
 * arrival amount is always the amount times the server's backRate.
 */
package com.sytalix.ec.finance;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.share.com.okhttp.callback.RequestCallback;
import app.share.com.utils.StringUtils;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sytalix.ec.BaseActivity;
import com.sytalix.ec.R;
import com.sytalix.ec.adapter.DialogSingleSelectAdapter;
import com.sytalix.ec.app.UserInfoVo;
import com.sytalix.ec.appclient.HSRequestParams;
import com.sytalix.ec.bean.ArsubidBean;
import com.sytalix.ec.bean.DialogItemChooseBaseBean;
import com.sytalix.ec.finance.model.CompanyBeen;
import com.sytalix.ec.finance.model.ExitTransFeeModel;
import com.sytalix.ec.finance.model.RefundFeeBean;
import com.sytalix.ec.finance.utils.FinanceHttp;
import com.sytalix.ec.impl.RefundMoneyCallback;
import com.sytalix.ec.layout.TitleLayoutOne;
import com.sytalix.ec.tool.DialogTools;
import com.sytalix.ec.tool.ToastTools;
import com.sytalix.ec.utils.Utils;
import com.sytalix.finance.activity.ProtocolActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.base.HSSNApplication;
import com.sytalix.finance.bean.ProduceBean;
import com.sytalix.finance.mine.active.ActiveFianceSelectBankActivity;
import com.sytalix.finance.tools.BaseTool;
import com.sytalix.finance.tools.DialogTool;
import com.sytalix.finance.tools.StringTool;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class AllowanceExitTransFeeActivity extends BaseActivity implements View.OnClickListener {

    TextView b_content;
    ImageView b_icon;
    TextView b_name;
    private TextView id_tv_sure_transfer, exit_trans_fee, mArrival;
    private EditText amount_edit;
    /**
     * -1 means no company chosen yet. The submit check rejects -1, and the company dialog receives
     * this value as its current selection.
     */
    protected int mChooseCompanyIndex = -1;
    private TextView mCompanyName;
    private ImageView iv_agreement2;
    private TextView mMaxExitNum;
    private RelativeLayout ry_bank;
    private LinearLayout lay_edit;
    /**
     * Stays empty until a company is chosen, and getReimburseFeeList refuses to run while it is
     * empty.
     */
    private String companyId = "";
    private String frontUserId = "";
    /**
     * backRate from the server. It multiplies the typed amount both for the live arrival text and
     * for the money passed to the result screen, e.g. 100 × 0.8 = 80.
     */
    private double discount = 0;
    ProduceBean produceBean;
    TextView money_text;
    TextView tv_ts;
    TextView ye_money;
    ImageView icon;
    TextView p_content;
    TextView p_name;

    /**
     * Stays "0" until getData succeeds, so before that any positive amount fails the maximum check
     * on submit.
     */
    private String maxMoneyStr = "0";
    /**
     * Guards against a double submit. It is reset on success and on either error callback.
     */
    private boolean click = true;
    /**
     * Starts unticked, so refleshUI leaves the submit button without a listener until the user
     * ticks the agreement.
     */
    private boolean agreement2 = false;
    /**
     * Comma-joined "ye" values of the picked items, sent as applyAmt.
     */
    private String moneyData = "";
    private String arsubid = "";
    /**
     * Serialized by Gson into the arsubid request parameter.
     */
    private List<ArsubidBean> dataList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_allowance_exit_trans_fee);

        initView();
        getData();
        getBankList();
        refleshUI();
    }

    /**
     * The agreement state controls both the checkbox image and whether the submit button has a
     * listener. With a null listener a tap on the button does nothing, so it must run again after
     * every toggle.
     */
    private void refleshUI() {
        iv_agreement2.setImageResource(agreement2 ? R.drawable.cb_rec_selected : R.drawable.cb_rec_unselect);
        id_tv_sure_transfer.setOnClickListener(agreement2 ? AllowanceExitTransFeeActivity.this : null);
        id_tv_sure_transfer.setBackgroundResource(agreement2 ? R.drawable.button_bk : R.drawable.button_bk_unselect);
    }

    /**
     * Stays null until getData parses a reply, and the company row ignores taps while it is null.
     */
    private List<CompanyBeen> companyList;

    /**
     * The submit button is not wired here. refleshUI attaches or removes its listener.
     */
    private void initView() {

        lay_edit = (LinearLayout) findViewById(R.id.lay_edit);
        com_title_one = (TitleLayoutOne) findViewById(R.id.id_title);
        intiTitle_one("退运费补贴", View.GONE);
        com_title_one.setBack(this);

        RelativeLayout layChooseCompany = findViewById(R.id.id_rl_chooseCompany);
        mCompanyName = findViewById(R.id.id_tv_company_name);
        mMaxExitNum = findViewById(R.id.id_tv_maxExitNum);
        mArrival = findViewById(R.id.arrival);
        iv_agreement2 = findViewById(R.id.iv_agreement2);
        id_tv_sure_transfer = findViewById(R.id.id_tv_sure_transfer);
        ry_bank = (RelativeLayout) findViewById(R.id.ry_bank);
        layChooseCompany.setOnClickListener(this);
        amount_edit = findViewById(R.id.amount_edit);
        // Tapping the amount field opens the refundable-item picker instead of relying only on
        // typing.
        amount_edit.setOnClickListener(this);
        iv_agreement2.setOnClickListener(this);
        lay_edit.setOnClickListener(this);
        exit_trans_fee = findViewById(R.id.exit_trans_fee);
        addDoubleInputLimitTextWatcher(amount_edit);
        exit_trans_fee.setOnClickListener(this);
        ry_bank.setOnClickListener(this);
        b_icon = (ImageView) findViewById(R.id.b_icon);
        b_name = (TextView) findViewById(R.id.b_name);
        b_content = (TextView) findViewById(R.id.b_content);
    }

    /**
     * Posts the cust_code stored in the "config_hssn" preferences. The reply is parsed with
     * fastjson into ExitTransFeeModel. If that fails, its "data" string is shown as a message
     * instead, and if even that is not JSON the reply is dropped.
     */
    private void getData() {
        String url = G.address + "/backshipfee/getAvaliableMoneyList";
        Map<String, String> parameters = new HashMap<>(5);
        parameters.put("loginname", getSharedPreferences("config_hssn", MODE_PRIVATE).getString("cust_code", ""));
        FinanceHttp.postString(this, url, parameters, new RequestCallback() {
            @Override
            public void success(String str) {
                super.success(str);
                ExitTransFeeModel exitTransFeeModels = null;
                try {
                    exitTransFeeModels = JSON.parseObject(str, ExitTransFeeModel.class);
                } catch (Exception e) {
                    try {
                        JSONObject jsonObject = new JSONObject(str);
                        ToastTools.showLong(AllowanceExitTransFeeActivity.this, jsonObject.getString("data"));
                        return;
                    } catch (JSONException e1) {
                        exitTransFeeModels = null;
                    }
                }
                if (exitTransFeeModels == null) {
                    return;
                }
                companyList = exitTransFeeModels.getData();
                // discount is taken from the reply even when the company list is null.
                discount = exitTransFeeModels.getBackRate();
                if (companyList != null) {
                    frontUserId = exitTransFeeModels.getFrontUserId();
                    // With at least one company, the first is preselected: index 0, its code and
                    // its maximum are set as if the user had picked it. Utils.setText receives the
                    // full label, the amount part and the red color.
                    if (companyList.size() > 0) {
                        mCompanyName.setText(companyList.get(0).getCompanyname());
                        maxMoneyStr = companyList.get(0).getMaxmoney();
                        String mstr = "最大可退金额：" + maxMoneyStr + "  元";
                        mChooseCompanyIndex = 0;
                        companyId = companyList.get(0).getCompanycode();
                        Utils.setText(AllowanceExitTransFeeActivity.this, mstr, companyList.get(0).getMaxmoney(), mMaxExitNum,
                                R.color.theme_red);
                    }
                }
            }
        });
    }

    /*获取已绑定的银行卡列表*/
    private void getBankList() {
        String url = G.address + G.getBankCardList;
        Map<String, String> parameterai = new HashMap<>(5);
        parameterai.put("token", HSSNApplication.getInstance(this).getToken());
        parameterai.put("type", "0");
        FinanceHttp.postString(this, url, parameterai, new RequestCallback() {
            @Override
            public void success(String str) {
                super.success(str);
                Type type = new TypeToken<List<ProduceBean>>() {
                }.getType();
                List<ProduceBean> list = new Gson().fromJson(str, type);
                /*将已绑定的第一张银行卡展示在界面上*/
                if (list != null && list.size() > 0) {
                    produceBean = list.get(0);
                    setData(produceBean);
                }
            }
        });
    }

    /**
     * The card icon loads through Glide with a default placeholder. A card number shows only its
     * last four digits, e.g. bankNo "12345678" gives "尾号为5678", and an empty number clears the
     * text.
     */
    private void setData(ProduceBean bean) {
        b_icon.setVisibility(View.VISIBLE);
        b_content.setVisibility(View.VISIBLE);
        Glide.with(this).load(bean.getImgUrl()).placeholder(R.mipmap.bankcard_default).into(b_icon);
        b_name.setText(StringTool.getBankcardName(bean));
        if (TextUtils.isEmpty(bean.getBankNo())) {
            b_content.setText("");
        } else {
            b_content.setText("尾号为" + bean.getBankNo().substring(bean.getBankNo().length() - 4, bean.getBankNo().length()));
        }
    }

    /**
     * Needs the saved "userInfo" JSON and a chosen company, and shows a toast and stops if either
     * is missing. The login name here comes from the parsed userInfo, not from the cust_code
     * preference used elsewhere.
     */
    private void getReimburseFeeList(final RefundMoneyCallback callback) {
        Map<String, String> parameters = new HashMap<>(5);
        String userInfo = getSharedPreferences("config_hssn", MODE_PRIVATE).getString("userInfo", "");

        if (userInfo.equals("")) {
            ToastTools.showLong(this, "未找到经销商id");
            return;
        }

        if (StringUtils.isEmptyString(companyId)) {
            ToastTools.showLong(this, "请先选择公司");
            return;
        }

        parameters.put("loginname", JSON.parseObject(userInfo, UserInfoVo.class).getCust_code());
        parameters.put("companycode", companyId);
        parameters.put("token", HSSNApplication.getInstance(this).getToken());
        // The wait dialog is cancelled in success and in both error callbacks, so it never
        // outlives the request.
        final Dialog dlg = DialogTool.WaitDialog(this, "加载中···");
        dlg.show();
        String url = G.address + "/backshipfee/getAvaliableMoneyListByCompanyCode";
        FinanceHttp.postString(this, url, parameters, new RequestCallback() {
            @Override
            public void success(String str) {
                super.success(str);
                dlg.cancel();
                // Only the first element of the reply array reaches the callback. An empty array
                // or a parse failure just closes the dialog with no message.
                try {
                    List<RefundFeeBean> list = JSON.parseArray(str, RefundFeeBean.class);
                    if (list != null && list.size() != 0) {
                        callback.confirm(list.get(0));
                    }
                } catch (Exception e) {
                    //ignore
                }
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                dlg.cancel();
                ToastTools.showLong(AllowanceExitTransFeeActivity.this, msg);
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                dlg.cancel();
                ToastTools.showLong(AllowanceExitTransFeeActivity.this, e.toString());
            }
        });
    }

    /**
     * The index from the dialog indexes companyList directly. This holds because onClick builds
     * datas from companyList in the same order.
     */
    private void chooseCompany(final List<DialogItemChooseBaseBean> datas) {
        DialogTools tools = new DialogTools(this);
        Dialog dialog = tools.showSingleSelectsDialog(AllowanceExitTransFeeActivity.this, "company", mChooseCompanyIndex, datas, new DialogSingleSelectAdapter.IOnRootLayClickListener() {
            @Override
            public void onSelected(int index, DialogItemChooseBaseBean bean) {
                // Clears the amount because it was picked or typed against the previous company's
                // limit.
                amount_edit.setText("");
                mChooseCompanyIndex = index;
                mCompanyName.setText(bean.getName());
                maxMoneyStr = companyList.get(index).getMaxmoney();
                String mstr = "最大可退金额：" + maxMoneyStr + "  元";

                Utils.setText(AllowanceExitTransFeeActivity.this, mstr, companyList.get(index).getMaxmoney(), mMaxExitNum,
                        R.color.theme_red);

                companyId = companyList.get(index).getCompanycode();
            }
        }, true);
        dialog.show();
    }

    /**
     * applyAmt is moneyData, built by getTotalSelectAmount, so it is filled only after items were
     * picked in the amount dialog. The typed text is used only for the money shown on the result
     * screen. produceBean must be non-null, which onClick checks before calling.
     */
    private void returnFee(String frontid, String companyId) {
        HSRequestParams params = new HSRequestParams(0);
        params.put("frontUserId", frontid);
        params.put("loginName", getSharedPreferences("config_hssn", MODE_PRIVATE).getString("cust_code", ""));
        params.put("companyId", companyId);
        params.put("applyAmt", moneyData);
        params.put("arsubid", new Gson().toJson(dataList));
        params.put("bank", StringTool.getBankcardName(produceBean));
        params.put("bankCard", produceBean.getBankNo());
        params.put("backRate", discount);


        final Dialog waitDialog = new DialogTools(this).getWaitView("数据加载中...");
        waitDialog.show();
        // Every outcome resets click so that another submit becomes possible. On failure the user
        // stays on this screen with a toast.
        FinanceHttp.postJsonHttp(G.address + "/backshipfee/backShippingFee", params, new RequestCallback() {
            @Override
            public void success(String str) {
                super.success(str);
                waitDialog.dismiss();
                click = true;
                // Opens the result screen with tag 2 and the arrival money, typed amount ×
                // discount via saveTwo, then finishes this screen so Back does not return to the
                // filled form.
                startActivity(new Intent(AllowanceExitTransFeeActivity.this, RemainResultActivity.class)
                        .putExtra("tag", 2)
                        .putExtra("money", BaseTool.saveTwo(Double.valueOf(amount_edit.getText().toString()) * discount))

                );

                finish();
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                waitDialog.dismiss();
                click = true;
                Toast.makeText(AllowanceExitTransFeeActivity.this, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                waitDialog.dismiss();
                click = true;
                Toast.makeText(AllowanceExitTransFeeActivity.this, e.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Keeps the amount to at most two decimals and updates the arrival text on every change.
     */
    private void addDoubleInputLimitTextWatcher(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            String validStr;
            int selectionStart;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Cursor position saved before the edit, to be restored after the text is cut.
                selectionStart = editText.getSelectionStart();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text returns early, so clearing the field leaves the arrival text
                // unchanged.
                if (TextUtils.isEmpty(s.toString())) {
                    return;
                }
                validStr = s.toString();
                // True only when more than two digits follow the point. For example, "12.345" has
                // length 6 and the point at index 2, and 6 − 1 − 2 = 3 > 2.
                if (s.toString().contains(".") && s.length() - 1 - s.toString().indexOf(".") > 2) {
                    // The listener is removed before setText and added back after, because
                    // otherwise setText would call onTextChanged again from inside itself.
                    editText.removeTextChangedListener(this);
                    // Keeps the point and two digits: "12.345" is cut at index 2 + 3 = 5, giving
                    // "12.34".
                    validStr = validStr.substring(0, validStr.indexOf(".") + 3);
                    String arrivalMoney = BaseTool.saveTwo(Double.valueOf(validStr) * discount);
                    mArrival.setText(arrivalMoney);
                    editText.setText(validStr);
                    // The saved cursor is clamped to the new length, since the cut text may be
                    // shorter than where the cursor was.
                    if (selectionStart <= validStr.length()) {
                        editText.setSelection(selectionStart);
                    } else {
                        editText.setSelection(validStr.length());
                    }
                    editText.addTextChangedListener(this);
                } else {
                    // A lone "." cannot be parsed as a number, so it clears the arrival text
                    // instead.
                    if (validStr.length() > 0 && !".".equals(validStr)) {
                        String arrivalMoney = BaseTool.saveTwo(Double.valueOf(validStr) * discount);
                        mArrival.setText(arrivalMoney);
                    } else {
                        mArrival.setText("");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // datas keeps the order of companyList, which chooseCompany relies on when it maps the
            // picked index back.
            case R.id.id_rl_chooseCompany:
                List<DialogItemChooseBaseBean> datas = new ArrayList<>();
                if (companyList != null) {
                    for (int i = 0; i < companyList.size(); i++) {
                        datas.add(new DialogItemChooseBaseBean("", companyList.get(i).getCompanyname()));
                    }
                    chooseCompany(datas);
                }
                break;
            // Checks run in this order: empty amount, no company, amount above maxMoneyStr, then a
            // missing card, which returns silently. Only after all of them does the click flag
            // block a second request.
            case R.id.id_tv_sure_transfer:
                if ("".equals(amount_edit.getText().toString())) {
                    Toast.makeText(AllowanceExitTransFeeActivity.this, "请填写申请金额", Toast.LENGTH_SHORT).show();
                    return;
                } else if (mChooseCompanyIndex == -1) {
                    Toast.makeText(AllowanceExitTransFeeActivity.this, "请选择所属公司", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    if (Double.valueOf(amount_edit.getText().toString()) > Double.valueOf(maxMoneyStr)) {
                        Toast.makeText(this, "申请金额不能超过最大可退额度", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                if (produceBean == null) {
                    return;
                }
                if (click) {
                    click = false;
                    returnFee(frontUserId, companyId);
                }
                break;
            case R.id.lay_edit:
                break;
            case R.id.iv_agreement2:
                agreement2 = !agreement2;
                refleshUI();
                break;
            // Opens card selection with flag "1" and request code 5. onActivityResult picks up the
            // chosen card.
            case R.id.ry_bank:
                Bundle bundle = new Bundle();
                bundle.putString("flag", "1");
                Intent intent = new Intent(this, ActiveFianceSelectBankActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, 5);
                break;
            // Two steps: first fetch the refundable items for the chosen company, then let the
            // user tick items. Their sum is written into the field, which runs the input watcher.
            case R.id.amount_edit:
                getReimburseFeeList(new RefundMoneyCallback() {
                    @Override
                    public void confirm(RefundFeeBean bean) {
                        DialogTools.selectRefundMoneyDialog(AllowanceExitTransFeeActivity.this, bean, new RefundMoneyCallback() {
                            @Override
                            public void confirm(RefundFeeBean bean) {
                                amount_edit.setText("" + getTotalSelectAmount(bean));
                            }
                        });
                    }
                });
                break;
            case R.id.exit_trans_fee:
                Bundle bundles = new Bundle();
                // Passes id "97" to ProtocolActivity through setIntent.
                bundles.putString("id", "97");
                setIntent(ProtocolActivity.class, bundles);
                break;
        }
    }

    /**
     * Sums the "ye" of the selected details as a BigDecimal, returns it as text, and rebuilds moneyData and dataList from
     * scratch. For example, selected items "10.5" and "20" give 30.5 and "10.5,20".
     */
    private String getTotalSelectAmount(RefundFeeBean bean) {
        // moneyData and dataList are rebuilt from scratch on every pick, so they match only the
        // latest selection.
        moneyData = "";
        dataList.clear();
        BigDecimal amount = BigDecimal.ZERO;
        for (int i = 0; i < bean.getDetail_list().size(); i++) {
            if (bean.getDetail_list().get(i).isSelect()) {
                // Each "ye" string is parsed as a double and then added as a BigDecimal, so the
                // running total does not gain double rounding from repeated adds.
                amount = amount.add(BigDecimal.valueOf(Double.valueOf(bean.getDetail_list().get(i).getYe())));
                moneyData += bean.getDetail_list().get(i).getYe() + ",";
                arsubid += bean.getDetail_list().get(i).getArsubid() + ",";
                dataList.add(new ArsubidBean(bean.getDetail_list().get(i).getArsubid()));
            }
        }

        // The trailing comma is removed only when at least one item was picked. With nothing
        // picked, the method returns "0" and moneyData stays empty.
        if (StringUtils.isNotEmptyString(moneyData)) {
            moneyData = moneyData.substring(0, moneyData.length() - 1);
            arsubid = arsubid.substring(0, arsubid.length() - 1);
        }
        return amount.toPlainString();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Accepts any request code, as long as the result carries a "bean" extra. A cancelled
        // selection with no data leaves the current card in place.
        if (data == null || data.getSerializableExtra("bean") == null) {
            return;
        }
        b_icon.setVisibility(View.VISIBLE);
        b_content.setVisibility(View.VISIBLE);
        produceBean = (ProduceBean) data.getSerializableExtra("bean");
        setData(produceBean);
        refleshUI();
    }
}
