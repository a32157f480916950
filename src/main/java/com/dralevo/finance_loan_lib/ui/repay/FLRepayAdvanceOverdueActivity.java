/*
 * Lets the user pay the overdue fee on the loan records whose ids arrive in the intent extra
 * "loanRecordIdList". Each resume fetches the fee detail. For user type 0 it then loads the wallet
 * balance, which in turn calls getPayWay for the account list; other user types call getPayWay
 * directly. The responses fill shared fields (repayBean, walletBean, bankcardListBeanList,
 * receiveAccountBean), which reflushUI and CheckPayWay read to draw the selected account and
 * enable the commit button. Paying runs through trade-password setup or check, a password dialog,
 * and then payByBank, which picks a PayBusinessManager flow from the selected account's issuer
 * name.
 */
package com.dralevo.finance_loan_lib.ui.repay;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import app.share.com.base.BaseActivity;
import app.share.com.okhttp.HttpManager;
import app.share.com.okhttp.callback.RequestCallback;
import app.share.com.utils.StringUtils;

import com.alibaba.fastjson.JSON;
import com.zenraren.uilibrary.bean.ReceiveAccountBean;
import com.zenraren.uilibrary.dialogview.UIDialogManager;
import com.zenraren.uilibrary.impl.DPComplete;
import com.zenraren.uilibrary.view.MyTextChangeListener;
import com.dralevo.finance_loan_lib.R;
import com.dralevo.finance_loan_lib.bean.ABCRepayInterestInputBean;
import com.dralevo.finance_loan_lib.bean.AdvanceRepayInterestCalculateBean;
import com.dralevo.finance_loan_lib.bean.BankcardListBean;
import com.dralevo.finance_loan_lib.bean.CCBRepayInterestInputBean;
import com.dralevo.finance_loan_lib.databinding.ActivityFlrepayOverdueBinding;
import com.dralevo.finance_loan_lib.dialog.BankcardVertificationCodeDialogFragment;
import com.dralevo.finance_loan_lib.impl.PayCallback;
import com.dralevo.finance_loan_lib.impl.ResultsCallback;
import com.dralevo.finance_loan_lib.impl.SingleSelectCallback;
import com.dralevo.finance_loan_lib.manager.BankcardBusinessManager;
import com.dralevo.finance_loan_lib.manager.DialogManager;
import com.dralevo.finance_loan_lib.manager.InputMoneyBusinessManager;
import com.dralevo.finance_loan_lib.manager.LoadingDialogManager;
import com.dralevo.finance_loan_lib.manager.PasswordManager;
import com.dralevo.finance_loan_lib.manager.PayBusinessManager;
import com.dralevo.finance_loan_lib.manager.UserInformationManager;
import com.dralevo.finance_loan_lib.ui.FLConsts;
import com.dralevo.finance_loan_lib.ui.h5.PaymentStatementActivity;
import com.dralevo.finance_loan_lib.ui.tradepassword.FLTradePasswordActivity;
import com.dralevo.finance_loan_lib.utils.ToastUtil;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/*****************************************************************************
 * 还逾期页面
 ******************************************************************************/
public class FLRepayAdvanceOverdueActivity extends BaseActivity<ActivityFlrepayOverdueBinding> implements View.OnClickListener {


    private final String repayInterest = "https://203.0.113.14:4455/api/loan/mobile/repayDetail/repayInterest";
    /**
     * Queried by advanceRepayInterestDetail() with the comma-joined record ids; its response is
     * parsed into repayBean.
     */
    private final String advanceRepayInterestDetail = "https://203.0.113.14:4455/api/loan/mobile/repayDetail/advanceRepayInterestDetail";
    private final String advanceRepayInterestDetailCurrentPeriod = "https://203.0.113.14:4455/api/loan/mobile/repayDetail/advanceRepayInterestDetailCurrentPeriod";
    /**
     * Queried by getWallet(); the raw response body is parsed directly as the balance number.
     */
    private final String getBalance = "https://203.0.113.14:4455/api/finance/mobile/account/getBalance";
    private final String recharge = "https://203.0.113.14:4455/api/finance/mobile/account/recharge";
    /**
     * Ids of the records being repaid, replaced in initEvent from the intent extras. The list is
     * sent with every payment request and passed on to the success screen.
     */
    private List<String> loanRecordIdList = new ArrayList<>();

    /**
     * Upper limit handed to InputMoneyBusinessManager.checkInputMoney. It is empty until the fee
     * detail loads and then holds the overdue fee.
     */
    private String inputMaxMoney = "";
    /**
     * Null until the fee detail arrives; the text watcher treats null as "not loaded". After that,
     * updateRepayTotal overwrites its interest and total with each typed amount, and both the
     * commit check and payByBank read that total.
     */
    private AdvanceRepayInterestCalculateBean repayBean;
    /**
     * Set by the text watcher when the field holds a number, and overwritten by CheckPayWay from
     * the wallet balance check. The commit button's background and click listener both follow it.
     */
    private boolean canCommit;
    /**
     * Kept so that a repeated code request while the dialog is showing only restarts its countdown
     * instead of opening a second dialog.
     */
    private BankcardVertificationCodeDialogFragment vertifyCodeDialog;
    /**
     * True when more than one record id was passed in; the amount field is then locked to the
     * server's fee.
     */
    private boolean multiRepay;
    /**
     * Synthetic wallet entry built by getWallet from the balance response. It stays null for user
     * types other than 0, because getWallet only runs for type 0.
     */
    BankcardListBean walletBean;
    /**
     * Display model for the account picker, rebuilt on each successful getPayWay. While it is
     * null, reflushUI stops before drawing the account row.
     */
    ReceiveAccountBean receiveAccountBean;
    /**
     * Server account list plus the wallet entry. It must stay index-aligned with
     * receiveAccountBean's data list, because bankAccountSelect indexes both.
     */
    private List<BankcardListBean> bankcardListBeanList = new ArrayList<>();
    /**
     * Image used for the wallet item when the picker list is built.
     */
    String accountUrl = "http://192.168.173.155:8880/group1/M03/00/F0/wKitm12tVGSAADBsAAAIl8bOvjo761.png";
    /**
     * Also mirrored into receiveAccountBean's current selection. It is used unchecked as an index
     * into both account lists.
     */
    private int bankAccountSelect = 0;   // 用户选中的支付方式位置
    /**
     * Balance parsed by getWallet, 0 when the balance request fails. CheckPayWay compares it with
     * the displayed total.
     */
    private double walletmoney = 0;

    @Override
    protected int setViewId() {
        return R.layout.activity_flrepay_overdue;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Must run before reflushUI, which reads multiRepay that initEvent sets from the id list.
        initEvent();
        // First draw with no data yet: header, lock state and a disabled button only, since
        // receiveAccountBean is still null.
        reflushUI();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetched on every resume, so coming back from the recharge or add-card screens reloads
        // the fee, balance and accounts.
        advanceRepayInterestDetail();
        // getWallet calls getPayWay itself on success and on both error paths, so either branch
        // loads the account list once per resume.
        if (FLConsts.USERTYPE == 0) {
            getWallet();
        } else {
            getPayWay();
        }
    }

    @SuppressWarnings("unchecked")
    private void initEvent() {
        // Expects a serializable List<String> under "loanRecordIdList"; more than one id switches
        // the page into fixed-amount multi-record mode.
        loanRecordIdList = (List<String>) getIntent().getExtras().getSerializable("loanRecordIdList");
        multiRepay = loanRecordIdList.size() > 1;
        mPageBinding.tvCommit.setOnClickListener(this);
        mPageBinding.etMoney.addTextChangedListener(new MyTextChangeListener() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // Commas are stripped first because amounts are shown comma-grouped by
                // getCommaNumber, so "1,234.50" becomes "1234.50".
                final String str = StringUtils.removeComma(s.toString());
                FLRepayAdvanceOverdueActivity.this.canCommit = StringUtils.isNotEmptyNumber(str);
                // With no fee detail yet there is no bean to update, so typed text is cleared and
                // the detail requested again. The setText("") re-enters this watcher with empty
                // text, which then just returns.
                if (repayBean == null) {
                    if (s.length() > 0) {
                        mPageBinding.etMoney.setText("");
                        advanceRepayInterestDetail();
                    }
                    return;
                }
                // Keeps repayBean's interest and total equal to the typed amount before the limit
                // check runs.
                updateRepayTotal(StringUtils.getNotEmptyNumberString(str));
                InputMoneyBusinessManager.checkInputMoney(s, mPageBinding.etMoney, inputMaxMoney, FLRepayAdvanceOverdueActivity.this);
                // Redraws so the total label, wallet check and commit button follow the new
                // amount.
                reflushUI();
            }
        });
        mPageBinding.tvRecharge.setOnClickListener(this);
    }

    private void reflushUI() {
        // In multi-record mode the field is neither focusable nor clickable and the edit icon is
        // hidden, so the server's overdue fee is paid as is.
        mPageBinding.etMoney.setFocusable(!multiRepay);
        mPageBinding.etMoney.setClickable(!multiRepay);
        mPageBinding.ivEdit.setVisibility(multiRepay ? View.INVISIBLE : View.VISIBLE);
        mPageBinding.tvCommit.setBackgroundResource(canCommit ? R.drawable.button_blue108 : R.drawable.button_grayccc);
        // A null listener makes taps on the disabled button do nothing.
        mPageBinding.tvCommit.setOnClickListener(canCommit ? this : null);
        mParentPageBinding.commonHeaderContainer.back(this);
        mParentPageBinding.commonHeaderContainer.getTv_title().setText("还逾期");
        mPageBinding.payWayRl.setOnClickListener(this);

        // Everything below needs the account list; until getPayWay succeeds only the parts above
        // are drawn.
        if (receiveAccountBean == null) {
            return;
        }
        if (receiveAccountBean.getDataList() == null) {
            return;
        }
        // Only non-wallet user types can reach an empty list here. For type 0, getPayWay always
        // inserts the wallet entry, so the list is never empty.
        if (FLConsts.USERTYPE != 0 && receiveAccountBean.getDataList().size() == 0) {
            mPageBinding.tvTitle.setText("添加银行卡");
            mPageBinding.tvContent.setVisibility(View.GONE);
            mPageBinding.ivBankcard.setVisibility(View.GONE);
            mPageBinding.tvState.setVisibility(View.GONE);
            return;
        }
        mPageBinding.tvCommit.setBackgroundResource(canCommit ? R.drawable.button_blue108 : R.drawable.button_grayccc);
        mPageBinding.tvCommit.setOnClickListener(canCommit ? this : null);
        // The total label is shown only when the field holds a number, and it displays the
        // comma-grouped amount that CheckPayWay later compares with the balance.
        mPageBinding.tvTotalMoney.setVisibility(StringUtils.isNotEmptyNumber(mPageBinding.etMoney.getText().toString()) ? View.VISIBLE : View.GONE);
        mPageBinding.tvTotalMoney.setText(StringUtils.getCommaNumber(mPageBinding.etMoney.getText().toString()));
        // CheckPayWay may overwrite canCommit and the button state set just above.
        CheckPayWay();
    }

    /**
     * 还款信息显示与计算
     */
    public void advanceRepayInterestDetail() {
        LoadingDialogManager.getInstance().showDialog(this, "加载中");
        Map<String, Object> params = new HashMap<>();
        params.put("loanRecordIdList", getIds(loanRecordIdList));
        HttpManager.getInstance().doGet(this, advanceRepayInterestDetail, params, new RequestCallback() {
            @Override
            public void success(String response) {
                super.success(response);
                LoadingDialogManager.getInstance().hideDialog();
                // repayBean is assigned before the field is filled. The setText below fires the
                // text watcher, which then sees a loaded bean and copies the fee into repayTotal
                // instead of clearing the field.
                repayBean = JSON.parseObject(response, AdvanceRepayInterestCalculateBean.class);
                // The overdue fee is both the input limit and the prefilled amount, so by default
                // the whole fee is repaid.
                inputMaxMoney = repayBean.getOverdueFee();
                mPageBinding.etMoney.setText(repayBean.getOverdueFee());
                mPageBinding.tvOverdueFee.setText(StringUtils.getCommaNumber(repayBean.getOverdueFee()) + "元");
                mPageBinding.tvAllMoney.setText(StringUtils.getCommaNumber(repayBean.getOverdueFee()));
                mPageBinding.tvTotalMoney.setVisibility(StringUtils.isNotEmptyNumber(repayBean.getOverdueFee()) ? View.VISIBLE : View.GONE);
                reflushUI();
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                LoadingDialogManager.getInstance().hideDialog();
                ToastUtil.show(FLRepayAdvanceOverdueActivity.this, e.toString());
            }

            @Override
            public void onError(String message) {
                super.onError(message);
                LoadingDialogManager.getInstance().hideDialog();
                // Closes the page after 200 ms, posted on the amount field's view.
                mPageBinding.etMoney.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 200);
            }
        });
    }

    /**
     * Draws the selected account row and, for user type 0, decides canCommit from the wallet
     * balance. It returns early until the fee detail has loaded.
     */
    private void CheckPayWay() {
        if (repayBean == null) {
            return;
        }
        // Non-wallet user types draw the selected picker item as given and leave canCommit and the
        // button as they were.
        if (FLConsts.USERTYPE != 0) {
            mPageBinding.tvTitle.setText(StringUtils.getNotNullStr(receiveAccountBean.getDataList().get(bankAccountSelect).getTitle()));
            mPageBinding.tvContent.setVisibility(View.VISIBLE);
            mPageBinding.tvContent.setText(StringUtils.getNotNullStr(receiveAccountBean.getDataList().get(bankAccountSelect).getContent()));
            mPageBinding.tvContent.setVisibility(StringUtils.isNotEmptyString(receiveAccountBean.getDataList().get(bankAccountSelect).getContent()) ? View.VISIBLE : View.GONE);
            // The wallet entry gets a local icon; other entries load their image URL only when one
            // is present.
            if (receiveAccountBean.getDataList().get(bankAccountSelect).getTitle().equals("钱包余额")) {
                Picasso.with(this).load(R.drawable.icon_wallet_balance_2x).placeholder(receiveAccountBean.getDefaultImage()).into(mPageBinding.ivBankcard);
            } else {
                if (StringUtils.isNotEmptyString(receiveAccountBean.getDataList().get(bankAccountSelect).getImage())) {
                    Picasso.with(this).load(receiveAccountBean.getDataList().get(bankAccountSelect).getImage()).placeholder(receiveAccountBean.getDefaultImage()).into(mPageBinding.ivBankcard);
                }
            }
            mPageBinding.tvState.setVisibility(View.VISIBLE);
            mPageBinding.tvState.setText(receiveAccountBean.getDataList().get(bankAccountSelect).getState());
            return;
        }

        // Runs only once the total label, account list and wallet entry are all present. It moves
        // the wallet entry to the head of the list.
        if (repayBean != null && !TextUtils.isEmpty(mPageBinding.tvTotalMoney.getText().toString()) && bankcardListBeanList.size() > 0 && walletBean != null) {
            for (int i = 0; i < bankcardListBeanList.size(); i++) {
                // Removes the wallet entry wherever getPayWay placed it, either at the head or
                // just before the last card.
                if (bankcardListBeanList.get(i).getIssueBankName().equals("钱包余额")) {
                    bankcardListBeanList.remove(i);
                    // When the entry was at the head and the selection is past index 1, the
                    // selection shifts down one and is mirrored into receiveAccountBean.
                    if (i == 0) {
                        if (bankAccountSelect > 1) {
                            bankAccountSelect--;
                            receiveAccountBean.setCurrentSelect(bankAccountSelect);
                        }
                    }
                }
            }

            // Re-added at the head and marked usable whatever the balance. A shortfall is shown
            // below through the label and canCommit.
            walletBean.setCanUse(1);
            bankcardListBeanList.add(0, walletBean);
            // The picker items are rebuilt in the same order as bankcardListBeanList, so both
            // lists share indexes.
            List<ReceiveAccountBean.ItemBean> list = new ArrayList<>();
            for (int i = 0; i < bankcardListBeanList.size(); i++) {
                if (bankcardListBeanList.get(i).getIssueBankName().equals("钱包余额")) {
                    ReceiveAccountBean.ItemBean bean = null;
                    bean = new ReceiveAccountBean.ItemBean(accountUrl, bankcardListBeanList.get(i).getIssueBankName(), StringUtils.getNotNullStr(bankcardListBeanList.get(i).getTimeMessage())
                            , StringUtils.getNotNullStr(bankcardListBeanList.get(i).getReason()), bankcardListBeanList.get(i).getCanUse() == 1);
                    list.add(bean);
                } else {
                    // Card label is the issuer name plus the last four digits, e.g. card number
                    // "6222001234" gives "(尾号1234)" after the name.
                    String bankCardName = StringUtils.getNotNullStr(bankcardListBeanList.get(i).getIssueBankName()) + "(尾号" + getLastFourString(bankcardListBeanList.get(i).getCardNumber()) + ")";
                    ReceiveAccountBean.ItemBean bean = null;
                    bean = new ReceiveAccountBean.ItemBean(bankcardListBeanList.get(i).getImgUrl(), bankCardName, StringUtils.getNotNullStr(bankcardListBeanList.get(i).getTimeMessage())
                            , StringUtils.getNotNullStr(bankcardListBeanList.get(i).getReason()), bankcardListBeanList.get(i).getCanUse() == 1);
                    list.add(bean);
                }
            }
            receiveAccountBean.setDataList(list);
        }

        mPageBinding.tvTitle.setText(StringUtils.getNotNullStr(receiveAccountBean.getDataList().get(bankAccountSelect).getTitle()));
        mPageBinding.tvContent.setVisibility(View.VISIBLE);
        mPageBinding.tvContent.setText(StringUtils.getNotNullStr(receiveAccountBean.getDataList().get(bankAccountSelect).getContent()));
        mPageBinding.tvContent.setVisibility(StringUtils.isNotEmptyString(receiveAccountBean.getDataList().get(bankAccountSelect).getContent()) ? View.VISIBLE : View.GONE);
        if (receiveAccountBean.getDataList().get(bankAccountSelect).getTitle().equals("钱包余额")) {
            Picasso.with(this).load(R.drawable.icon_wallet_balance_2x).placeholder(receiveAccountBean.getDefaultImage()).into(mPageBinding.ivBankcard);
            // Commas are removed before parsing the shown total. For example, a total of
            // "1,200.00" against a balance of 1000.0 gives 1200.0 > 1000.0: the shortfall label
            // and recharge link are shown, the texts greyed, and commit disabled.
            if (Double.parseDouble(StringUtils.removeComma(mPageBinding.tvTotalMoney.getText().toString())) > walletmoney) {
                mPageBinding.tvState.setVisibility(View.VISIBLE);
                mPageBinding.tvState.setText("余额不足");
                mPageBinding.tvRecharge.setVisibility(View.VISIBLE);
                mPageBinding.ivSelect.setVisibility(View.GONE);
                mPageBinding.tvTitle.setTextColor(getResources().getColor(R.color.gray_999));
                mPageBinding.tvContent.setTextColor(getResources().getColor(R.color.gray_999));
                canCommit = false;
            } else {
                mPageBinding.tvState.setVisibility(View.GONE);
                mPageBinding.tvRecharge.setVisibility(View.GONE);
                mPageBinding.ivSelect.setVisibility(View.VISIBLE);
                mPageBinding.tvTitle.setTextColor(getResources().getColor(R.color.black));
                mPageBinding.tvContent.setTextColor(getResources().getColor(R.color.gray_666));
                canCommit = true;
            }
        } else {
            // A bank entry without an image URL leaves the state text, colours and canCommit
            // unchanged.
            if (StringUtils.isNotEmptyString(receiveAccountBean.getDataList().get(bankAccountSelect).getImage())) {
                Picasso.with(this).load(receiveAccountBean.getDataList().get(bankAccountSelect).getImage()).placeholder(receiveAccountBean.getDefaultImage()).into(mPageBinding.ivBankcard);
                mPageBinding.tvState.setVisibility(View.VISIBLE);
                mPageBinding.tvState.setText(receiveAccountBean.getDataList().get(bankAccountSelect).getState());
                mPageBinding.tvRecharge.setVisibility(View.GONE);
                mPageBinding.ivSelect.setVisibility(View.VISIBLE);
                mPageBinding.tvTitle.setTextColor(getResources().getColor(R.color.black));
                mPageBinding.tvContent.setTextColor(getResources().getColor(R.color.gray_666));
                canCommit = true;
            }
        }
        // The button is set last, so it reflects whatever canCommit the wallet check produced.
        mPageBinding.tvCommit.setBackgroundResource(canCommit ? R.drawable.button_blue108 : R.drawable.button_grayccc);
        mPageBinding.tvCommit.setOnClickListener(canCommit ? this : null);
    }

    /**
     * Joining with "" turns a null card number into "null", which has four characters and is
     * returned whole. Strings of four or fewer characters are returned unchanged.
     */
    private String getLastFourString(String cardNumber) {
        String str = "" + cardNumber;
        if (str.length() > 4) {
            return str.substring(str.length() - 4, str.length());
        } else {
            return str;
        }
    }

    @Override
    public void onClick(View v) {
        // repayBean's total is the typed amount, as kept by updateRepayTotal. The usable flag is
        // read from the raw account list at bankAccountSelect.
        if (v == mPageBinding.tvCommit) {
            if (repayBean == null || Double.parseDouble(StringUtils.removeComma(repayBean.getRepayTotal())) <= 0) {
                ToastUtil.show(this, "请输入还款金额");
                return;
            } else {
                if (bankcardListBeanList == null || bankcardListBeanList.size() == 0 || bankcardListBeanList.get(bankAccountSelect).getCanUse() != 1) {
                    ToastUtil.show(this, "该还款方式不可用");
                    return;
                } else {
                    showPassword();
                }
            }
        }
        // Opens the recharge screen by class name, passing the current balance as "money".
        // Returning triggers onResume, which reloads the balance.
        if (v == mPageBinding.tvRecharge) {
            Intent mIntent = new Intent();
            mIntent.setClassName(this, "com.sytalix.finance.mine.recharge.RechargeActivity");
            mIntent.putExtra("money", walletmoney);
            this.startActivity(mIntent);
        }
        // The picker reports -1 for the add-card action, which opens that screen by class name.
        // Any other position becomes the selection in both this field and the picker model.
        if (v == mPageBinding.payWayRl && receiveAccountBean != null) {
            UIDialogManager.getInstance().selectReceiveAccount(this, receiveAccountBean, new com.zenraren.uilibrary.impl.SingleSelectCallback() {
                @Override
                public void select(int position) {
                    if (position == -1) {
                        Intent intent = new Intent();
                        intent.setClassName(FLRepayAdvanceOverdueActivity.this, "com.dralevo.finance_loan_lib.ui.bankcard.FLAddBankcardActivity");
                        startActivity(intent);
                    } else {
                        bankAccountSelect = position;
                        receiveAccountBean.setCurrentSelect(position);
                        reflushUI();
                    }
                }
            });
        }
    }

    /**
     * Position 0 from hasSetTransactionPassword opens the set-password dialog. doCommit then runs
     * only if setPayPwd reports 1. Any other position goes straight to doCommit.
     */
    private void showPassword() {
        UserInformationManager.hasSetTransactionPassword(this, new SingleSelectCallback() {
            @Override
            public void select(int position) {
                if (position == 0) {
                    DialogManager.getInstance().setTradePasswordDialog(FLRepayAdvanceOverdueActivity.this, new ResultsCallback() {
                        @Override
                        public void callback(boolean flag, String content) {
                            PasswordManager.setPayPwd(FLRepayAdvanceOverdueActivity.this, content, new SingleSelectCallback() {
                                @Override
                                public void select(int position) {
                                    if (position == 1) {
                                        doCommit();
                                    }
                                }
                            });
                        }
                    });
                } else {
                    doCommit();
                }
            }
        });
    }

    /**
     * Shows the comma-grouped total in the password dialog. The entered password and the current
     * selection go to payByBank; "forget" opens the trade password screen.
     */
    private void doCommit() {
        UIDialogManager.getInstance().PasswordDialog(this, true, "还款总额", "¥" + mPageBinding.tvTotalMoney.getText().toString(), new DPComplete() {
            @Override
            public void sucess(String content) {
                payByBank(content, bankAccountSelect);
            }

            @Override
            public void forgetPassword() {
                Intent intent = new Intent(FLRepayAdvanceOverdueActivity.this, FLTradePasswordActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * 支付
     *
     * @param password    支付密码
     * @param bankAccount 选择哪个卡
     */
    private void payByBank(final String password, final int bankAccount) {
        if (repayBean == null) {
            return;
        }
        // The bean total mirrors the typed amount; the wallet case uses the field value directly
        // instead.
        String repayTotal = repayBean.getRepayTotal();
        // 根据卡名跳转
        switch (StringUtils.getNotNullStr(bankcardListBeanList.get(bankAccount).getIssueBankName())) {
            // Builds the request with repaymentTarget 3 and repayType 1, taking the amount from
            // the field with commas removed. On success ccbPay hands back a URL and post
            // parameters, which are opened in PaymentStatementActivity; failure does nothing here.
            case "建设银行":
                CCBRepayInterestInputBean.RepayInfoDtoBean ccbBean = new CCBRepayInterestInputBean.RepayInfoDtoBean();
                ccbBean.setRepaymentTarget(3);
                ccbBean.setLoanRecordIdList(loanRecordIdList);
                ccbBean.setRepayAmount(StringUtils.removeComma(mPageBinding.etMoney.getText().toString()));
                ccbBean.setRepayDate(StringUtils.getCurrentTime());
                ccbBean.setRepayAccount(bankcardListBeanList.get(bankAccount).getIssueBankName());
                ccbBean.setLoanRecordIdList(loanRecordIdList);
                CCBRepayInterestInputBean.RepayCapitalDtoBean ccbBeanDto =
                        new CCBRepayInterestInputBean.RepayCapitalDtoBean();
                ccbBeanDto.setCardNumber(bankcardListBeanList.get(bankAccount).getCardNumber());
                ccbBeanDto.setRepayAccount(bankcardListBeanList.get(bankAccount).getIssueBankName());
                ccbBeanDto.setLoanRecordIdList(loanRecordIdList);
                ccbBeanDto.setRepayCapital(StringUtils.removeComma(mPageBinding.etMoney.getText().toString()));
                ccbBeanDto.setRepayTotal(repayTotal);
                CCBRepayInterestInputBean ccb = new CCBRepayInterestInputBean();
                ccb.setRepayInfoDto(ccbBean);
                ccb.setRepayCapitalDto(ccbBeanDto);
                ccb.setRechargeMoney(StringUtils.removeComma(mPageBinding.etMoney.getText().toString()));
                ccb.setBankCardNumber(bankcardListBeanList.get(bankAccount).getCardNumber());
                ccb.setPayPwd(password);
                ccb.setRepayType(1);
                PayBusinessManager.ccbPay(this, ccb, new PayCallback() {
                    @Override
                    public void success(String url, String params) {
                        Intent intent3 = new Intent(FLRepayAdvanceOverdueActivity.this, PaymentStatementActivity.class);
                        intent3.putExtra("title", "建行支付");
                        intent3.putExtra("url", url);
                        intent3.putExtra("postParams", params);
                        startActivity(intent3);
                    }

                    @Override
                    public void failed() {

                    }
                });
                break;
            // Two-step flow: abcSendVertifyCode is sent first with empty orderId and certCode. The
            // returned orderId and the code the user types are then filled in before abcPaye, and
            // success opens FLRepaySuccessActivity for a result.
            case "农业银行":
                ABCRepayInterestInputBean.RepayInfoDtoBean abcBean = new ABCRepayInterestInputBean.RepayInfoDtoBean();
                abcBean.setRepaymentTarget(3);
                abcBean.setLoanRecordIdList(loanRecordIdList);
                abcBean.setRepayAmount(StringUtils.removeComma(mPageBinding.etMoney.getText().toString()));
                abcBean.setRepayDate(StringUtils.getCurrentTime());
                abcBean.setRepayInterest(StringUtils.removeComma(mPageBinding.etMoney.getText().toString()));
                abcBean.setCardNumber(bankcardListBeanList.get(bankAccount).getCardNumber());
                abcBean.setRepayAccount(bankcardListBeanList.get(bankAccount).getIssueBankName());
                ABCRepayInterestInputBean.RepayCapitalDtoBean abcBeanDto =
                        new ABCRepayInterestInputBean.RepayCapitalDtoBean();
                abcBeanDto.setCardNumber(bankcardListBeanList.get(bankAccount).getCardNumber());
                abcBeanDto.setRepayAccount(bankcardListBeanList.get(bankAccount).getIssueBankName());
                abcBeanDto.setLoanRecordIdList(loanRecordIdList);
                abcBeanDto.setRepayCapital(StringUtils.removeComma(mPageBinding.etMoney.getText().toString()));
                abcBeanDto.setRepayTotal(repayTotal);
                final ABCRepayInterestInputBean abc = new ABCRepayInterestInputBean();
                abc.setRepayInfoDto(abcBean);
                abc.setRepayCapitalDto(abcBeanDto);
                abc.setRechargeMoney(StringUtils.removeComma(mPageBinding.etMoney.getText().toString()));
                abc.setBankCardNumber(bankcardListBeanList.get(bankAccount).getCardNumber());
                abc.setPayPwd(password);
                abc.setRepayType(1);
                abc.setOrderId("");
                abc.setCertCode("");
                PayBusinessManager.abcSendVertifyCode(this, abc, new ResultsCallback() {
                    @Override
                    public void callback(boolean flag, final String orderId) {
                        if (flag) {
                            // 验证码弹窗已显示时只重新倒计时
                            if (vertifyCodeDialog != null && vertifyCodeDialog.isResumed()) {
                                vertifyCodeDialog.startCountdownTime();
                                return;
                            }
                            // The dialog shows the selected card's phone number, using an empty
                            // string when it is null.
                            vertifyCodeDialog = BankcardVertificationCodeDialogFragment.newInstance(StringUtils.getNotNullStr(bankcardListBeanList.get(bankAccount).getPhoneNum()), "输入验证码");
                            ToastUtil.show(FLRepayAdvanceOverdueActivity.this, "验证码发送成功");
                            FragmentTransaction ft = getFragmentManager().beginTransaction();
                            vertifyCodeDialog.show(ft, "ft");
                            vertifyCodeDialog.startCountdownTime();
                            vertifyCodeDialog.setCallback(new ResultsCallback() {
                                @Override
                                public void callback(boolean flag, String content) {
                                    if (flag) {
                                        abc.setOrderId(orderId);
                                        abc.setCertCode(content);
                                        PayBusinessManager.abcPaye(FLRepayAdvanceOverdueActivity.this, abc, new ResultsCallback() {
                                            @Override
                                            public void callback(boolean flag, String content) {
                                                if (flag) {
                                                    Intent intent = new Intent(FLRepayAdvanceOverdueActivity.this, FLRepaySuccessActivity.class);
                                                    intent.putExtra("loanRecordIdList", (Serializable) loanRecordIdList);
                                                    intent.putExtra("orderId", content);
                                                    startActivityForResult(intent, 1);
                                                }
                                            }
                                        });
                                    } else {
                                        // A negative result from the dialog calls payByBank again
                                        // with the same password and account, which sends a new
                                        // code. With the dialog still resumed, that only restarts
                                        // its countdown.
                                        payByBank(password, bankAccount);
                                    }
                                }
                            });
                        }
                    }
                });
                break;
            // Uses the same request bean types as the previous case. Success opens
            // FLRepaySuccessActivity with flag 1 and the amount, then closes this page; failure
            // shows the returned message.
            case "钱包余额":
                // This local variable shadows the walletBean field within this case.
                ABCRepayInterestInputBean.RepayInfoDtoBean walletBean = new ABCRepayInterestInputBean.RepayInfoDtoBean();
                walletBean.setRepaymentTarget(3);
                walletBean.setLoanRecordIdList(loanRecordIdList);
                walletBean.setRepayAmount(StringUtils.removeComma(mPageBinding.etMoney.getText().toString()));
                walletBean.setRepayDate(StringUtils.getCurrentTime());
                walletBean.setRepayInterest(StringUtils.removeComma(mPageBinding.etMoney.getText().toString()));
                walletBean.setCardNumber(bankcardListBeanList.get(bankAccount).getCardNumber());
                walletBean.setRepayAccount(bankcardListBeanList.get(bankAccount).getIssueBankName());
                ABCRepayInterestInputBean.RepayCapitalDtoBean walletBeanDto =
                        new ABCRepayInterestInputBean.RepayCapitalDtoBean();
                walletBeanDto.setCardNumber(bankcardListBeanList.get(bankAccount).getCardNumber());
                walletBeanDto.setRepayAccount(bankcardListBeanList.get(bankAccount).getIssueBankName());
                walletBeanDto.setLoanRecordIdList(loanRecordIdList);
                walletBeanDto.setRepayCapital(StringUtils.removeComma(mPageBinding.etMoney.getText().toString()));
                // Here the total is taken from the amount field rather than from repayBean.
                walletBeanDto.setRepayTotal(StringUtils.removeComma(mPageBinding.etMoney.getText().toString()));
                final ABCRepayInterestInputBean wallet = new ABCRepayInterestInputBean();
                wallet.setRepayInfoDto(walletBean);
                wallet.setRepayCapitalDto(walletBeanDto);
                wallet.setRechargeMoney(StringUtils.removeComma(mPageBinding.etMoney.getText().toString()));
                wallet.setBankCardNumber(bankcardListBeanList.get(bankAccount).getCardNumber());
                wallet.setPayPwd(password);
                wallet.setRepayType(1);

                PayBusinessManager.WalletPaye(this, wallet, new ResultsCallback() {
                    @Override
                    public void callback(boolean flag, String content) {
                        if (flag) {
                            Intent intent = new Intent(FLRepayAdvanceOverdueActivity.this, FLRepaySuccessActivity.class);
                            intent.putExtra("orderId", content);
                            intent.putExtra("loanRecordIdList", (Serializable) loanRecordIdList);
                            intent.putExtra("flag", 1);
                            intent.putExtra("money", StringUtils.removeComma(mPageBinding.etMoney.getText().toString()));
                            startActivity(intent);
                            finish();
                        } else {
                            ToastUtil.show(FLRepayAdvanceOverdueActivity.this, content);
                        }
                    }
                });
                break;
            default:
                ToastUtil.show(this, "暂不支持此种支付方式");
                break;
        }
    }

    /**
     * The balance request sends no parameters. Whatever the outcome, it then calls getPayWay so
     * that the account list follows.
     */
    private void getWallet() {
        HashMap<String, Object> params = new HashMap<>();
        HttpManager.getInstance().doGet(this, getBalance, params, new RequestCallback() {
            @Override
            public void success(String response) {
                super.success(response);
                walletBean = new BankcardListBean();
                walletBean.setIssueBankName("钱包余额");
                // The balance text embeds the raw response body, which the next line also parses
                // as a double.
                walletBean.setTimeMessage("可用余额" + response + "元");
                walletmoney = Double.parseDouble(response);
                getPayWay();
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                // On failure a zero-balance wallet entry is still created, so the wallet appears
                // but is flagged as short on funds by the later checks.
                if (FLConsts.USERTYPE == 0) {
                    walletBean = new BankcardListBean();
                    walletBean.setIssueBankName("钱包余额");
                    walletBean.setTimeMessage("可用余额0.0元");
                    walletmoney = Double.parseDouble("0.00");
                }
                getPayWay();
                ToastUtil.show(FLRepayAdvanceOverdueActivity.this, e.toString());
            }

            @Override
            public void onError(String message) {
                ToastUtil.show(FLRepayAdvanceOverdueActivity.this, message);
                if (FLConsts.USERTYPE == 0) {
                    walletBean = new BankcardListBean();
                    walletBean.setIssueBankName("钱包余额");
                    walletBean.setTimeMessage("可用余额0.0元");
                    walletmoney = Double.parseDouble("0.00");
                }
                getPayWay();
                super.onError(message);
            }
        });
    }

    /**
     * 请求支付方式
     */
    private void getPayWay() {
        BankcardBusinessManager.getBankcardList2(this, new ResultsCallback() {
            @Override
            public void callback(boolean flag, String content) {
                if (flag) {
                    //初始化
                    bankcardListBeanList = JSON.parseArray(content, BankcardListBean.class);
                    receiveAccountBean = new ReceiveAccountBean();
                    receiveAccountBean.setCurrentSelect(bankAccountSelect);
                    receiveAccountBean.setDefaultImage(R.drawable.bank_card_default);
                    receiveAccountBean.setTitle("还款账户");

                    if (walletBean != null && FLConsts.USERTYPE == 0) {
                        // If the total is known, exceeds the balance, and cards exist, the wallet
                        // is inserted as unusable before the last card. For example, cards [A,B]
                        // with total 500 and balance 100 give [A, wallet, B]. Otherwise the wallet
                        // goes at the head as usable.
                        if (repayBean != null && Double.parseDouble(repayBean.getRepayTotal()) > walletmoney && bankcardListBeanList.size() > 0) {
                            walletBean.setCanUse(0);
                            bankcardListBeanList.add(bankcardListBeanList.size() - 1, walletBean);
                        } else {
                            walletBean.setCanUse(1);
                            bankcardListBeanList.add(0, walletBean);
                        }
                    }

                    // Items follow bankcardListBeanList's order, so a picker position is also a
                    // valid index into the raw list.
                    List<ReceiveAccountBean.ItemBean> list = new ArrayList<>();
                    for (int i = 0; i < bankcardListBeanList.size(); i++) {
                        if(bankcardListBeanList.get(i).getIssueBankName().equals("钱包余额")){
                            ReceiveAccountBean.ItemBean bean = null;
                            bean = new ReceiveAccountBean.ItemBean(accountUrl, bankcardListBeanList.get(i).getIssueBankName(), StringUtils.getNotNullStr(bankcardListBeanList.get(i).getTimeMessage())
                                    , StringUtils.getNotNullStr(bankcardListBeanList.get(i).getReason()) , bankcardListBeanList.get(i).getCanUse() == 1);
                            list.add(bean);
                        }else {
                            String bankCardName = StringUtils.getNotNullStr(bankcardListBeanList.get(i).getIssueBankName()) + "(尾号"
                                    + getLastFourString(bankcardListBeanList.get(i).getCardNumber()) + ")";
                            ReceiveAccountBean.ItemBean bean = null;
                            bean = new ReceiveAccountBean.ItemBean(bankcardListBeanList.get(i).getImgUrl(), bankCardName, StringUtils.getNotNullStr(bankcardListBeanList.get(i).getTimeMessage())
                                    , StringUtils.getNotNullStr(bankcardListBeanList.get(i).getReason()), bankcardListBeanList.get(i).getCanUse() == 1);
                            list.add(bean);
                        }
                    }
                    receiveAccountBean.setDataList(list);
                    reflushUI();
                }
            }
        });
    }

    /**
     * 用输入金额更新利息和还款总额
     *
     * @param overdueMoney 还款金额
     */
    private void updateRepayTotal(String overdueMoney) {
        // The typed amount is stored as both interest and total. BigDecimal throws
        // NumberFormatException for a string that is not a plain decimal.
        repayBean.setInterest(overdueMoney);
        BigDecimal repayTotal = new BigDecimal(overdueMoney);
        repayBean.setRepayTotal(repayTotal.toString());

    }

    /**
     * Returns "" when StringUtils.isEmptyString reports the list empty. Otherwise it joins the ids
     * with commas and trims the trailing comma, e.g. ["7","9"] gives "7,9".
     */
    private String getIds(List<String> ids) {
        if (StringUtils.isEmptyString(ids)) {
            return "";
        }
        String s = "";
        for (int i = 0; i < ids.size(); i++) {
            s += ids.get(i) + ",";
        }
        s = s.substring(0, s.length() - 1);
        return s;
    }


}
