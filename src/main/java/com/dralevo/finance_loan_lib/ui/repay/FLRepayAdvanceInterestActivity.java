/*
 * Runs the screen where a user repays the interest on one or more loan records ahead of schedule,
 * choosing a payment account and confirming with a transaction password. Each onResume reloads the
 * interest figures into repayBean. When FLConsts.USERTYPE is 0 it fetches the wallet balance and
 * then the card list; otherwise it fetches the card list directly. Both paths end in getPayWay,
 * which builds receiveAccountBean for the account picker. reflushUI and CheckPayWay re-render from
 * the shared fields repayBean, receiveAccountBean, bankcardListBeanList, bankAccountSelect and
 * walletmoney, and decide canCommit. Submitting runs showPassword, then doCommit, then payByBank,
 * which branches on the selected entry's issue bank name.
 */
package com.dralevo.finance_loan_lib.ui.repay;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import app.share.com.base.BaseActivity;
import app.share.com.okhttp.HttpManager;
import app.share.com.okhttp.callback.RequestCallback;
import app.share.com.utils.ScreenUtils;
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
import com.dralevo.finance_loan_lib.bean.RepayAdvanceInterestInputBean;
import com.dralevo.finance_loan_lib.databinding.ActivityFlrepayAdvanceInterestLayoutBinding;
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

/**
 * The activity is its own click listener for tvCommit, btnRepayOverdue, tvRecharge and payWayRl,
 * so onClick tells them apart by view identity.
 */
public class FLRepayAdvanceInterestActivity extends BaseActivity<ActivityFlrepayAdvanceInterestLayoutBinding> implements View.OnClickListener {
    /**
     * Endpoint posted to by repayInterest with the interest amount only.
     */
    private final String repayInterest = "https://203.0.113.14:4455/api/loan/mobile/repayDetail/repayInterest";
    /**
     * Endpoint queried on every resume, and again whenever the user types before any data has
     * arrived.
     */
    private final String advanceRepayInterestDetail = "https://203.0.113.14:4455/api/loan/mobile/repayDetail/advanceRepayInterestDetail";
    /**
     * Endpoint queried when btnRepay is tapped; its response replaces repayBean with
     * current-period figures.
     */
    private final String advanceRepayInterestDetailCurrentPeriod = "https://203.0.113.14:4455/api/loan/mobile/repayDetail/advanceRepayInterestDetailCurrentPeriod";
    /**
     * Balance endpoint read by getWallet; its plain response body is parsed as a double.
     */
    private final String getBalance = "https://203.0.113.14:4455/api/finance/mobile/account/getBalance";
    private final String recharge = "https://203.0.113.14:4455/api/finance/mobile/account/recharge";
    /**
     * Replaced in initEvent by the list from the intent extras, then forwarded to the next screens
     * and joined by getIds for each query.
     */
    private List<String> loanRecordIdList = new ArrayList<>();
    /**
     * Payment entries in the same order as receiveAccountBean's data list, so bankAccountSelect
     * indexes both lists; getPayWay replaces the whole list on each load.
     */
    private List<BankcardListBean> bankcardListBeanList = new ArrayList<>();
    /**
     * Set just before the edit box is first filled, so the full interest is put into the box only
     * once, even across later reloads.
     */
    private boolean hasInit = false;
    /**
     * Read from the intent. When false, the header bar is hidden, the full-interest row is shown,
     * and the success screen is started through getParent().
     */
    private boolean showNavigateBar = true;
    //最大输入金额
    private String inputMaxMoney = "";
    /**
     * Null until getPayWay succeeds; while it is null, reflushUI stops before the account section
     * and the picker does not open.
     */
    ReceiveAccountBean receiveAccountBean;
    /**
     * Selected position, shared by bankcardListBeanList and receiveAccountBean's list; set by the
     * picker callback and adjusted in CheckPayWay.
     */
    private int bankAccountSelect = 0;
    /**
     * Created only by getWallet, as an entry whose issue bank name matches the wallet case in
     * payByBank.
     */
    BankcardListBean walletBean;
    /**
     * True when more than one loan record id was passed; it locks the amount input and hides the
     * single-loan controls.
     */
    private boolean multiRepay;
    private boolean canCommit;
    /**
     * Balance compared with repayBean's repay total to decide whether the wallet can pay.
     */
    private double walletmoney = 0;
    String accountUrl = "http://203.0.113.155:8880/group1/M03/00/F0/wKitm12tVGSAADBsAAAIl8bOvjo761.png";
    /**
     * Kept so that a resend restarts the countdown on a dialog already on screen instead of
     * stacking a new one.
     */
    private BankcardVertificationCodeDialogFragment vertifyCodeDialog;
    /**
     * Null until the first detail response arrives; the text watcher and CheckPayWay both check
     * for null before using it.
     */
    private AdvanceRepayInterestCalculateBean repayBean;

    @Override
    protected int setViewId() {
        return R.layout.activity_flrepay_advance_interest_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // initEvent must run first, because reflushUI reads multiRepay and showNavigateBar, which
        // initEvent fills from the intent.
        initEvent();
        reflushUI();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so figures, balance and cards are reloaded after returning from
        // the recharge, add-card or password screens.
        advanceRepayInterestDetail();
        // The wallet is fetched first so that walletBean and walletmoney are set before getPayWay
        // decides where to insert the wallet entry.
        if (FLConsts.USERTYPE == 0) {
            getWallet();
        } else {
            getPayWay();
        }
    }

    private void initEvent() {
        // Requires intent extras that include a loanRecordIdList; the size check below reads that
        // list directly.
        showNavigateBar = getIntent().getExtras().getBoolean("showNavigateBar", true);
        loanRecordIdList = (List<String>) getIntent().getExtras().getSerializable("loanRecordIdList");
        multiRepay = loanRecordIdList.size() > 1;

        mPageBinding.tvCommit.setOnClickListener(this);
        mPageBinding.etMoney.addTextChangedListener(new MyTextChangeListener() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                String inputMoney = s.toString();
                // If no figures have loaded yet, any typed text is cleared and the detail is
                // requested again. The setText("") call fires this watcher once more with empty
                // text, which then returns without action.
                if (repayBean == null) {
                    if (inputMoney.length() > 0) {
                        mPageBinding.etMoney.setText("");
                        advanceRepayInterestDetail();
                    }
                    return;
                }
                // The total is recomputed from the typed interest before validation, so the
                // reflushUI call below shows interest plus overdue fee for the current input.
                updateRepayTotal(StringUtils.getNotEmptyNumberString(inputMoney));
                //检查输入金额
                InputMoneyBusinessManager.checkInputMoney(s, mPageBinding.etMoney, inputMaxMoney, FLRepayAdvanceInterestActivity.this);
                reflushUI();
            }
        });

        // Switches the page to the current-period amount; the response overwrites repayBean and
        // refills the input.
        mPageBinding.btnRepay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                advanceRepayInterestDetailCurrentPeriod();
            }
        });
        mPageBinding.btnRepayOverdue.setOnClickListener(this);
        mPageBinding.tvRecharge.setOnClickListener(this);
    }

    /**
     * Stores the interest with commas removed, then sets repayTotal to interest plus overdue fee
     * using BigDecimal, which avoids double rounding. For example, "100.50" plus "20" gives
     * "120.50". The BigDecimal is built from the string as passed in, so the caller supplies it in
     * a form BigDecimal accepts.
     */
    private void updateRepayTotal(String interest) {
        repayBean.setInterest(StringUtils.removeComma(interest));
        BigDecimal b1 = new BigDecimal(interest);
        BigDecimal b2 = new BigDecimal(StringUtils.getNotNullStr(repayBean.getOverdueFee()));
        BigDecimal b3 = b1.add(b2);
        repayBean.setRepayTotal(b3 + "");
    }

    /**
     * Rebuilds the whole page from the current fields and is safe to call repeatedly. The amount
     * section needs repayBean, and the account section needs receiveAccountBean and its data list.
     * CheckPayWay may later override canCommit and the commit button state set here.
     */
    private void reflushUI() {
        if (repayBean != null) {
            mPageBinding.tvInterest.setText(StringUtils.getCommaNumber(repayBean.getInterest()) + "元");
            mPageBinding.tvOverdueFee.setText(StringUtils.getCommaNumber(repayBean.getOverdueFee()) + "元");
            mPageBinding.rlayOverdueFee.setVisibility(StringUtils.isNotEmptyNumber(repayBean.getOverdueFee()) ? View.VISIBLE : View.GONE);
            mPageBinding.tvTotalMoney.setText(StringUtils.getCommaNumber(repayBean.getRepayTotal()));
            // hasInit is set before setText. The setText call fires the text watcher, which calls
            // reflushUI again, and that nested call then skips this block instead of looping.
            if (!hasInit) {
                hasInit = true;
                mPageBinding.tvAllMoney.setText(StringUtils.getCommaNumber(repayBean.getInterest()));
                mPageBinding.etMoney.setText(StringUtils.getNotNullStr(repayBean.getInterest()));
                // Puts the caret at the end of the filled-in amount.
                mPageBinding.etMoney.setSelection(mPageBinding.etMoney.getText().toString().length());
            }
        }

        // Base rule: commit needs loaded figures with a non-empty interest number; the account
        // checks in CheckPayWay can narrow it further.
        canCommit = repayBean != null && StringUtils.isNotEmptyNumber(repayBean.getInterest());
        mPageBinding.tvHint.setVisibility(multiRepay ? View.VISIBLE : View.GONE);
        // With several loans a 35 dp hint is shown; otherwise the hint view is hidden and set to 6
        // dp.
        ScreenUtils.setViewHeightdp(this, mPageBinding.tvHint, multiRepay ? 35 : 6);
        // With several loans the amount is fixed at the server figure, so the box cannot take
        // focus.
        mPageBinding.etMoney.setFocusable(!multiRepay);
        mPageBinding.etMoney.setClickable(!multiRepay);
        mPageBinding.ivEdit.setVisibility(multiRepay ? View.INVISIBLE : View.VISIBLE);
        mPageBinding.tvCommit.setBackgroundResource(canCommit ? R.drawable.button_blue108 : R.drawable.button_grayccc);
        // A null listener makes the greyed commit button inert, not just restyled.
        mPageBinding.tvCommit.setOnClickListener(canCommit ? this : null);

        mParentPageBinding.commonHeaderContainer.setVisibility(showNavigateBar ? View.VISIBLE : View.GONE);
        if (showNavigateBar) {
            mParentPageBinding.commonHeaderContainer.back(this);
            mParentPageBinding.commonHeaderContainer.getTv_title().setText("还利息");
        }
        mPageBinding.layAllMoney.setVisibility(showNavigateBar ? View.GONE : View.VISIBLE);
        mPageBinding.rlRepay.setVisibility(multiRepay ? View.GONE : View.VISIBLE);
        mPageBinding.payWayRl.setOnClickListener(this);
        // Everything below depends on the account list, which may arrive after the interest
        // figures.
        if (receiveAccountBean == null) {
            return;
        }
        if (receiveAccountBean.getDataList() == null) {
            return;
        }
        //借款方无卡的情况
        if (FLConsts.USERTYPE != 0 && receiveAccountBean.getDataList().size() == 0) {
            mPageBinding.tvTitle.setText("添加银行卡");
            mPageBinding.tvContent.setVisibility(View.GONE);
            mPageBinding.ivBankcard.setVisibility(View.GONE);
            mPageBinding.tvState.setVisibility(View.GONE);
        } else {
            CheckPayWay();
        }
    }

    @Override
    public void onClick(View view) {
        if (view == mPageBinding.tvCommit) {
            // Commit goes on only when there is at least one account and the selected one has
            // canUse equal to 1. For example, a wallet entry marked unusable in getPayWay is
            // refused here.
            if (bankcardListBeanList == null || bankcardListBeanList.size() == 0 || bankcardListBeanList.get(bankAccountSelect).getCanUse() != 1) {
                ToastUtil.show(FLRepayAdvanceInterestActivity.this, "该还款方式不可用");
            } else {
                showPassword();
            }
        }
        if (view == mPageBinding.btnRepayOverdue) {
            Intent intent = new Intent();
            // The overdue-repayment screen is started by class name and given the same loan record
            // ids.
            intent.setClassName(FLRepayAdvanceInterestActivity.this, "com.dralevo.finance_loan_lib.ui.repay.FLRepayAdvanceOverdueActivity");
            intent.putExtra("loanRecordIdList", (Serializable) loanRecordIdList);
            startActivity(intent);
        }
        if (view == mPageBinding.tvRecharge) {
            Intent intent = new Intent();
            intent.setClassName(FLRepayAdvanceInterestActivity.this, "com.sytalix.finance.mine.recharge.RechargeActivity");
            // Passes the balance last read by getWallet to the recharge screen.
            intent.putExtra("money", walletmoney);
            startActivity(intent);
        }
        // Opens the account picker. Index -1 opens the add-card screen, and the new card then
        // appears through onResume. Any other index becomes the selection in both lists before the
        // page is redrawn.
        if (view == mPageBinding.payWayRl && receiveAccountBean != null) {
            UIDialogManager.getInstance().selectReceiveAccount(this, receiveAccountBean, new com.zenraren.uilibrary.impl.SingleSelectCallback() {
                @Override
                public void select(int index) {
                    if (index == -1) {
                        Intent intent = new Intent();
                        intent.setClassName(FLRepayAdvanceInterestActivity.this, "com.dralevo.finance_loan_lib.ui.bankcard.FLAddBankcardActivity");
                        startActivity(intent);
                    } else {
                        bankAccountSelect = index;
                        receiveAccountBean.setCurrentSelect(index);
                        reflushUI();
                    }
                }
            });
        }
    }

    /**
     * Checks whether a transaction password exists. Index 0 from that check starts the
     * set-password flow, and only a reported typePay of 1 then goes on to doCommit. Any other
     * index goes straight to doCommit.
     */
    private void showPassword() {
        UserInformationManager.hasSetTransactionPassword(this, new SingleSelectCallback() {
            @Override
            public void select(int index) {
                if (index == 0) {
                    //未设置密码需要先跳转到设置密码页面
                    DialogManager.getInstance().setTradePasswordDialog(FLRepayAdvanceInterestActivity.this, new ResultsCallback() {
                        @Override
                        public void callback(boolean success, String msg) {
                            // The text from the set-password dialog callback is handed to
                            // PasswordManager.setPayPwd, which reports through typePay whether a
                            // password now exists.
                            PasswordManager.setPayPwd(FLRepayAdvanceInterestActivity.this, msg, new SingleSelectCallback() {
                                @Override
                                public void select(int typePay) {
                                    /**
                                     * 0表示无支付交易密码，1表示有支付交易密码
                                     */
                                    if (typePay == 1) {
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

    private void doCommit() {
        // The dialog shows the total as currently displayed in tvTotalMoney, prefixed with the
        // yuan sign.
        UIDialogManager.getInstance().PasswordDialog(this, true, "还款总额", "¥" + mPageBinding.tvTotalMoney.getText().toString(), new DPComplete() {
            @Override
            public void sucess(String strpwd) {
                // bankAccountSelect is read when the password is entered, so it uses whichever
                // account is selected at that moment.
                payByBank(strpwd, bankAccountSelect);
            }

            @Override
            public void forgetPassword() {
                Intent intent = new Intent(FLRepayAdvanceInterestActivity.this, FLTradePasswordActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Posts a repayment of the interest only (not the interest-plus-fee total), with data source
     * 0, repayment target 0, an empty remark and voucher, and the current time. The callback
     * receives 1 on success; on either error path it is not called, and a toast is shown instead.
     */
    public void repayInterest(com.zenraren.uilibrary.impl.SingleSelectCallback callback) {
        LoadingDialogManager.getInstance().showDialog(this, "提交中");
        RepayAdvanceInterestInputBean dataBean = new RepayAdvanceInterestInputBean();
        dataBean.setLoanRecordIdList(loanRecordIdList);
        dataBean.setRepayAmount(repayBean.getInterest());
        dataBean.setDataSource(0);
        dataBean.setRemark("");
        dataBean.setRepayVoucher("");
        dataBean.setRepayDate(StringUtils.getCurrentTime());
        dataBean.setRepaymentTarget(0);
        HttpManager.getInstance().doPost(this, repayInterest, JSON.toJSONString(dataBean), new RequestCallback() {
            @Override
            public void success(String results) {
                super.success(results);
                LoadingDialogManager.getInstance().hideDialog();
                callback.select(1);
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                LoadingDialogManager.getInstance().hideDialog();
                ToastUtil.show(FLRepayAdvanceInterestActivity.this, e.toString());
            }

            @Override
            public void onError(String description) {
                super.onError(description);
                ToastUtil.show(FLRepayAdvanceInterestActivity.this, description);
                LoadingDialogManager.getInstance().hideDialog();
            }
        });
    }

    /**
     * Loads the interest and fee figures for all ids into repayBean and refreshes the input limit.
     * On a described error the screen closes after 200 ms; on a transport exception it only shows
     * a toast.
     */
    public void advanceRepayInterestDetail() {
        LoadingDialogManager.getInstance().showDialog(this, "加载中");
        Map<String, Object> map = new HashMap<>();
        map.put("loanRecordIdList", getIds(loanRecordIdList));
        HttpManager.getInstance().doGet(this, advanceRepayInterestDetail, map, new RequestCallback() {
            @Override
            public void success(String results) {
                super.success(results);
                LoadingDialogManager.getInstance().hideDialog();
                repayBean = JSON.parseObject(results, AdvanceRepayInterestCalculateBean.class);
                inputMaxMoney = repayBean.getInterest();
                // After the first fill, the amount the user typed is kept and only the total is
                // rebuilt against the fresh overdue fee; before that, reflushUI fills the box with
                // the full interest.
                if (hasInit) {
                    updateRepayTotal(StringUtils.getNotEmptyNumberString(mPageBinding.etMoney.getText().toString()));
                }
                // Shows the current-period total on the btnRepay row.
                mPageBinding.tvRepayTxt.setText(StringUtils.getCommaNumber(repayBean.getCurRepayTotal()));
                reflushUI();
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                LoadingDialogManager.getInstance().hideDialog();
                ToastUtil.show(FLRepayAdvanceInterestActivity.this, e.toString());
            }

            @Override
            public void onError(String description) {
                super.onError(description);
                LoadingDialogManager.getInstance().hideDialog();
                // The delay is posted through the input view's handler, which lets the loader hide
                // before the screen finishes.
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
     * Replaces repayBean with the current-period figures, redraws the page, and then puts the new
     * interest into the input.
     */
    public void advanceRepayInterestDetailCurrentPeriod() {
        LoadingDialogManager.getInstance().showDialog(this, "加载中");
        Map<String, Object> map = new HashMap<>();
        map.put("loanRecordIdList", getIds(loanRecordIdList));
        HttpManager.getInstance().doGet(this, advanceRepayInterestDetailCurrentPeriod, map, new RequestCallback() {
            @Override
            public void success(String results) {
                super.success(results);
                LoadingDialogManager.getInstance().hideDialog();
                repayBean = null;
                repayBean = JSON.parseObject(results, AdvanceRepayInterestCalculateBean.class);
                inputMaxMoney = repayBean.getInterest();
                reflushUI();
                // This setText fires the text watcher, which recomputes repayTotal from the new
                // interest and validates it against the new inputMaxMoney.
                mPageBinding.etMoney.setText(repayBean.getInterest());
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                LoadingDialogManager.getInstance().hideDialog();
                ToastUtil.show(FLRepayAdvanceInterestActivity.this, e.toString());
            }

            @Override
            public void onError(String description) {
                super.onError(description);
                ToastUtil.show(FLRepayAdvanceInterestActivity.this, description);
                LoadingDialogManager.getInstance().hideDialog();
            }
        });
    }

    /**
     * Returns the last four characters, or the whole string if it has four or fewer. For example,
     * "1234567890" gives "7890" and "123" stays "123". The concatenation with an empty string
     * turns a null input into the text "null" instead of throwing.
     */
    private String getLastFourString(String input) {
        String temp = "" + input;
        String result;
        if (temp.length() > 4) {
            result = temp.substring(temp.length() - 4, temp.length());
        } else {
            result = temp;
        }
        return result;
    }

    /**
     * Branches on the selected entry's issue bank name: one card branch builds a payment page, one
     * card branch uses an SMS-code payment, the wallet entry pays directly, and any other name is
     * rejected with a toast. The card and wallet branches charge repayTotal, while the ABC-style
     * beans also carry the typed interest separately.
     */
    private void payByBank(String pwd, int select) {
        switch (StringUtils.getNotNullStr(bankcardListBeanList.get(select).getIssueBankName())) {
            case "建设银行":
                // The CCB branch sends the total with repayType 1. On success it opens
                // PaymentStatementActivity with the returned url and post parameters so the user
                // can finish payment there; a failure is ignored.
                CCBRepayInterestInputBean.RepayInfoDtoBean ccbRepayInfoDto = new CCBRepayInterestInputBean.RepayInfoDtoBean();
                ccbRepayInfoDto.setLoanRecordIdList(loanRecordIdList);
                ccbRepayInfoDto.setRepayAmount(repayBean.getRepayTotal());
                ccbRepayInfoDto.setRepayDate(StringUtils.getCurrentTime());
                CCBRepayInterestInputBean ccbBeans = new CCBRepayInterestInputBean();
                ccbBeans.setRepayInfoDto(ccbRepayInfoDto);
                ccbBeans.setRechargeMoney(repayBean.getRepayTotal());
                ccbBeans.setBankCardNumber(bankcardListBeanList.get(select).getCardNumber());
                ccbBeans.setPayPwd(pwd);
                ccbBeans.setRepayType(1);
                PayBusinessManager.ccbPay(this, ccbBeans, new PayCallback() {
                    @Override
                    public void success(String url, String postParams) {
                        Intent intent = new Intent(FLRepayAdvanceInterestActivity.this, PaymentStatementActivity.class);
                        intent.putExtra("title", "建行支付");
                        intent.putExtra("url", url);
                        intent.putExtra("postParams", postParams);
                        startActivity(intent);
                    }

                    @Override
                    public void failed() {

                    }
                });
                break;
            case "农业银行":
                // The ABC branch has two steps: first a verification code is sent, then the
                // payment is made with the order id from that step plus the code the user typed.
                // orderId and certCode start out empty and are filled in before the second call.
                ABCRepayInterestInputBean.RepayInfoDtoBean abcRepayInfoDto = new ABCRepayInterestInputBean.RepayInfoDtoBean();
                abcRepayInfoDto.setLoanRecordIdList(loanRecordIdList);
                abcRepayInfoDto.setRepayAmount(repayBean.getRepayTotal());
                abcRepayInfoDto.setRepayDate(StringUtils.getCurrentTime());
                // The interest portion comes from the input text with commas removed, while
                // repayAmount and rechargeMoney carry the total including fees.
                abcRepayInfoDto.setRepayInterest(StringUtils.removeComma(mPageBinding.etMoney.getText().toString()));
                abcRepayInfoDto.setCardNumber(bankcardListBeanList.get(select).getCardNumber());
                abcRepayInfoDto.setRepayAccount(bankcardListBeanList.get(select).getIssueBankName());

                ABCRepayInterestInputBean abcBeans = new ABCRepayInterestInputBean();
                abcBeans.setRepayInfoDto(abcRepayInfoDto);
                abcBeans.setRechargeMoney(repayBean.getRepayTotal());
                abcBeans.setBankCardNumber(bankcardListBeanList.get(select).getCardNumber());
                abcBeans.setPayPwd(pwd);
                abcBeans.setRepayType(1);
                abcBeans.setOrderId("");
                abcBeans.setCertCode("");
                PayBusinessManager.abcSendVertifyCode(FLRepayAdvanceInterestActivity.this, abcBeans, new ResultsCallback() {
                    @Override
                    public void callback(boolean success, String orderId) {
                        if (success) {
                            // When the code dialog is already showing, as on a resend, only its
                            // countdown is restarted.
                            if (vertifyCodeDialog != null && vertifyCodeDialog.isResumed()) {
                                vertifyCodeDialog.startCountdownTime();
                                return;
                            }

                            // The dialog is labelled with the card's phone number and starts its
                            // countdown right after being shown.
                            vertifyCodeDialog = BankcardVertificationCodeDialogFragment.newInstance(StringUtils.getNotNullStr(bankcardListBeanList.get(select).getPhoneNum()), "输入验证码");
                            ToastUtil.show(FLRepayAdvanceInterestActivity.this, "验证码发送成功");
                            FragmentTransaction ft = getFragmentManager().beginTransaction();
                            vertifyCodeDialog.show(ft, "ft");
                            vertifyCodeDialog.startCountdownTime();
                            vertifyCodeDialog.setCallback(new ResultsCallback() {
                                @Override
                                public void callback(boolean success, String certCode) {
                                    if (success) {
                                        // abcBeans is captured by the closures, so the pay call
                                        // reuses the same request with the order id and code
                                        // added.
                                        abcBeans.setOrderId(orderId);
                                        abcBeans.setCertCode(certCode);
                                        // On success the returned text is used as the order id for
                                        // the success screen; a failed payment does nothing here.
                                        PayBusinessManager.abcPaye(FLRepayAdvanceInterestActivity.this, abcBeans, new ResultsCallback() {
                                            @Override
                                            public void callback(boolean success, String msg) {
                                                if (success) {
                                                    Intent intent = new Intent(FLRepayAdvanceInterestActivity.this, FLRepaySuccessActivity.class);
                                                    intent.putExtra("orderId", msg);
                                                    intent.putExtra("loanRecordIdList", (Serializable) loanRecordIdList);
                                                    // Request code 1 routes the success screen's
                                                    // RESULT_OK back to onActivityResult, which then
                                                    // closes this screen. When the header is hidden, the
                                                    // parent activity starts it instead and receives the
                                                    // result.
                                                    if (showNavigateBar) {
                                                        FLRepayAdvanceInterestActivity.this.startActivityForResult(intent, 1);
                                                    } else {
                                                        getParent().startActivityForResult(intent, 1);
                                                    }
                                                }
                                            }
                                        });
                                    } else {
                                        // A failure reported by the code dialog re-runs this whole
                                        // branch with the same password and index. That sends a
                                        // new code, and since the dialog is still resumed, the
                                        // call only restarts its countdown.
                                        payByBank(pwd, select);//重发验证码

                                    }


                                }
                            });
                        }
                    }
                });
                break;
            case "钱包余额": {
                // The wallet branch reuses the ABC request type, with repayment target 0 and the
                // wallet entry's card fields.
                ABCRepayInterestInputBean.RepayInfoDtoBean abcRepayInfoDto_A = new ABCRepayInterestInputBean.RepayInfoDtoBean();
                abcRepayInfoDto_A.setLoanRecordIdList(loanRecordIdList);
                abcRepayInfoDto_A.setRepayAmount(repayBean.getRepayTotal());
                abcRepayInfoDto_A.setRepayDate(StringUtils.getCurrentTime());
                abcRepayInfoDto_A.setRepayInterest(StringUtils.removeComma(mPageBinding.etMoney.getText().toString()));
                abcRepayInfoDto_A.setCardNumber(bankcardListBeanList.get(select).getCardNumber());
                abcRepayInfoDto_A.setRepayAccount(bankcardListBeanList.get(select).getIssueBankName());
                abcRepayInfoDto_A.setRepaymentTarget(0);
                ABCRepayInterestInputBean abcBeans_A = new ABCRepayInterestInputBean();
                abcBeans_A.setRepayInfoDto(abcRepayInfoDto_A);
                abcBeans_A.setRechargeMoney(repayBean.getRepayTotal());
                abcBeans_A.setBankCardNumber(bankcardListBeanList.get(select).getCardNumber());
                abcBeans_A.setPayPwd(pwd);
                abcBeans_A.setRepayType(1);
                // On success it opens the success screen with flag 1 and the paid total, then
                // closes this screen without waiting for a result; on failure the returned message
                // is shown.
                PayBusinessManager.WalletPaye(FLRepayAdvanceInterestActivity.this, abcBeans_A, new ResultsCallback() {
                    @Override
                    public void callback(boolean success, String msg) {
                        if (success) {
                            Intent intent = new Intent(FLRepayAdvanceInterestActivity.this, FLRepaySuccessActivity.class);
                            intent.putExtra("orderId", msg);
                            intent.putExtra("loanRecordIdList", (Serializable) loanRecordIdList);
                            intent.putExtra("flag", 1);
                            intent.putExtra("money", repayBean.getRepayTotal());
                            startActivity(intent);
                            finish();
                        } else {
                            ToastUtil.show(FLRepayAdvanceInterestActivity.this, msg);
                        }
                    }
                });
                break;
            }
            default:
                // Any issue bank name without a branch above is reported as an unsupported payment
                // method.
                ToastUtil.show(FLRepayAdvanceInterestActivity.this, "暂不支持此种支付方式");
                break;
        }
    }

    /**
     * Reloads the account list and rebuilds receiveAccountBean from it. The selection index is
     * kept, so it can point past the end if the list shrinks. Entries are added to the picker list
     * in the same order as bankcardListBeanList, which keeps one index valid for both lists.
     */
    private void getPayWay() {
        BankcardBusinessManager.getBankcardList2(this, new ResultsCallback() {
            @Override
            public void callback(boolean success, String msg) {
                if (success) {
                    bankcardListBeanList = JSON.parseArray(msg, BankcardListBean.class);
                    receiveAccountBean = new ReceiveAccountBean();
                    receiveAccountBean.setCurrentSelect(bankAccountSelect);
                    receiveAccountBean.setDefaultImage(R.drawable.bank_card_default);
                    receiveAccountBean.setTitle("还款账户");
                    if (walletBean != null && FLConsts.USERTYPE == 0) {
                        // For user type 0, the wallet is marked unusable when the total exceeds
                        // the balance and there are cards. For example, a total of 120.50 against
                        // a balance of 100 sets canUse to 0, and the wallet is inserted before the
                        // last card; otherwise it is usable and placed first.
                        if (repayBean != null && Double.parseDouble(repayBean.getRepayTotal()) > walletmoney && bankcardListBeanList.size() > 0) {
                            walletBean.setCanUse(0);
                            bankcardListBeanList.add(bankcardListBeanList.size() - 1, walletBean);
                        } else {
                            walletBean.setCanUse(1);
                            bankcardListBeanList.add(0, walletBean);
                        }
                    }
                    List<ReceiveAccountBean.ItemBean> accountList = new ArrayList<>();
                    for (int i = 0; i < bankcardListBeanList.size(); i++) {
                        // Each entry needs a non-null issue bank name for this comparison. The
                        // wallet row uses the fixed accountUrl image, and each card row shows its
                        // bank name with the last four digits.
                        if (bankcardListBeanList.get(i).getIssueBankName().equals("钱包余额")) {
                            ReceiveAccountBean.ItemBean itemBean = new ReceiveAccountBean.ItemBean(accountUrl, bankcardListBeanList.get(i).getIssueBankName(), StringUtils.getNotNullStr(bankcardListBeanList.get(i).getTimeMessage()), StringUtils.getNotNullStr(bankcardListBeanList.get(i).getReason()), bankcardListBeanList.get(i).getCanUse() == 1);
                            accountList.add(itemBean);
                        } else {
                            String bankCardName = StringUtils.getNotNullStr(bankcardListBeanList.get(i).getIssueBankName()) + "(尾号" + getLastFourString(bankcardListBeanList.get(i).getCardNumber()) + ")";
                            ReceiveAccountBean.ItemBean itemBean = new ReceiveAccountBean.ItemBean(bankcardListBeanList.get(i).getImgUrl(), bankCardName, StringUtils.getNotNullStr(bankcardListBeanList.get(i).getTimeMessage()), StringUtils.getNotNullStr(bankcardListBeanList.get(i).getReason()), bankcardListBeanList.get(i).getCanUse() == 1);
                            accountList.add(itemBean);
                        }
                    }
                    receiveAccountBean.setDataList(accountList);
                    reflushUI();
                }
            }
        });
    }

    //获取钱包余额
    private void getWallet() {
        // Every outcome ends in getPayWay, so the card list loads even when the balance request
        // fails. On failure, user type 0 still gets a wallet entry with a zero balance.
        HashMap<String, Object> map = new HashMap<>();
        HttpManager.getInstance().doGet(this, getBalance, map, new RequestCallback() {
            @Override
            public void success(String results) {
                super.success(results);

                walletBean = new BankcardListBean();
                walletBean.setIssueBankName("钱包余额");
                walletBean.setTimeMessage("可用余额" + results + "元");
                // The response body is used as the balance text and must parse as a plain number.
                walletmoney = Double.parseDouble(results);
                getPayWay();
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                // A zero balance is used on failure. The wallet then stays listed, but getPayWay
                // marks it unusable whenever the total is positive and cards exist.
                if (FLConsts.USERTYPE == 0) {
                    walletBean = new BankcardListBean();
                    walletBean.setIssueBankName("钱包余额");
                    walletBean.setTimeMessage("可用余额0.0元");
                    walletmoney = Double.parseDouble("0.00");
                }
                getPayWay();
                ToastUtil.show(FLRepayAdvanceInterestActivity.this, e.toString());
            }

            @Override
            public void onError(String description) {
                ToastUtil.show(FLRepayAdvanceInterestActivity.this, description);
                if (FLConsts.USERTYPE == 0) {
                    walletBean = new BankcardListBean();
                    walletBean.setIssueBankName("钱包余额");
                    walletBean.setTimeMessage("可用余额0.0元");
                    walletmoney = Double.parseDouble("0.00");
                }
                getPayWay();
                super.onError(description);
            }
        });
    }

    /**
     * Joins the ids with commas and drops the trailing comma, so ["a","b"] becomes "a,b". The
     * early return for an empty list is needed because trimming an empty string would throw.
     */
    private String getIds(List<String> loanRecordIdList) {
        String ids = "";
        if (StringUtils.isEmptyString(loanRecordIdList)) return "";
        for (int i = 0; i < loanRecordIdList.size(); i++) {
            ids = ids + loanRecordIdList.get(i) + ",";
        }
        ids = ids.substring(0, ids.length() - 1);
        return ids;
    }

    /**
     * Any request that returns RESULT_OK closes this screen too, passing RESULT_OK to whoever
     * started it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            pageBackFinish();
        }
    }

    private void pageBackFinish() {
        setResult(Activity.RESULT_OK, new Intent());
        finish();
    }

    /**
     * Renders the selected account row and sets canCommit from it. It needs repayBean, and
     * receiveAccountBean must hold an entry at bankAccountSelect. For non-zero user types, it
     * shows the item's title, content, image and state, hides the overdue button, and stops there.
     */
    private void CheckPayWay() {
        if (repayBean == null) return;
        if (FLConsts.USERTYPE != 0) {
            mPageBinding.tvTitle.setText(StringUtils.getNotNullStr(receiveAccountBean.getDataList().get(bankAccountSelect).getTitle()));
            mPageBinding.tvContent.setVisibility(View.VISIBLE);
            mPageBinding.tvContent.setText(StringUtils.getNotNullStr(receiveAccountBean.getDataList().get(bankAccountSelect).getContent()));
            mPageBinding.tvContent.setVisibility(StringUtils.isNotEmptyString(receiveAccountBean.getDataList().get(bankAccountSelect).getContent()) ? View.VISIBLE : View.GONE);
            if (receiveAccountBean.getDataList().get(bankAccountSelect).getTitle().equals("钱包余额")) {
                Picasso.with(this).load(R.drawable.icon_wallet_balance_2x)
                        .placeholder(receiveAccountBean.getDefaultImage())
                        .into(mPageBinding.ivBankcard);
            } else if (StringUtils.isNotEmptyString(receiveAccountBean.getDataList().get(bankAccountSelect).getImage())) {
                Picasso.with(this).load(receiveAccountBean.getDataList().get(bankAccountSelect).getImage())
                        .placeholder(receiveAccountBean.getDefaultImage())
                        .into(mPageBinding.ivBankcard);
            }
            mPageBinding.tvState.setVisibility(View.VISIBLE);
            mPageBinding.tvState.setText(receiveAccountBean.getDataList().get(bankAccountSelect).getState());
            //借款方不展示还欠款
            mPageBinding.btnRepayOverdue.setVisibility(View.GONE);
            return;
        }
        //如果收款列表存在钱包余额，则删除再新增
        if (repayBean != null && !TextUtils.isEmpty(repayBean.getRepayTotal()) && bankcardListBeanList.size() > 0 && walletBean != null) {
            for (int i = 0; i < bankcardListBeanList.size(); i++) {
                if (bankcardListBeanList.get(i).getIssueBankName().equals("钱包余额")) {
                    bankcardListBeanList.remove(i);
                    if (i == 0 && bankAccountSelect > 1) {
                        bankAccountSelect -= 1;
                        receiveAccountBean.setCurrentSelect(bankAccountSelect);
                    }
                }
            }
            // After this rebuild, an insufficient balance is no longer expressed through canUse;
            // the check below greys the row and blocks commit instead.
            walletBean.setCanUse(1);
            bankcardListBeanList.add(0, walletBean);
            List<ReceiveAccountBean.ItemBean> accountList = new ArrayList<>();
            for (int i = 0; i < bankcardListBeanList.size(); i++) {
                if (bankcardListBeanList.get(i).getIssueBankName().equals("钱包余额")) {
                    ReceiveAccountBean.ItemBean itemBean = new ReceiveAccountBean.ItemBean(accountUrl, bankcardListBeanList.get(i).getIssueBankName(), StringUtils.getNotNullStr(bankcardListBeanList.get(i).getTimeMessage()), StringUtils.getNotNullStr(bankcardListBeanList.get(i).getReason()), bankcardListBeanList.get(i).getCanUse() == 1);
                    accountList.add(itemBean);
                } else {
                    String bankCardName = StringUtils.getNotNullStr(bankcardListBeanList.get(i).getIssueBankName()) + "(尾号" + getLastFourString(bankcardListBeanList.get(i).getCardNumber()) + ")";
                    ReceiveAccountBean.ItemBean itemBean = new ReceiveAccountBean.ItemBean(bankcardListBeanList.get(i).getImgUrl(), bankCardName, StringUtils.getNotNullStr(bankcardListBeanList.get(i).getTimeMessage()), StringUtils.getNotNullStr(bankcardListBeanList.get(i).getReason()), bankcardListBeanList.get(i).getCanUse() == 1);
                    accountList.add(itemBean);
                }
            }
            receiveAccountBean.setDataList(accountList);
        }

        mPageBinding.tvTitle.setText(StringUtils.getNotNullStr(receiveAccountBean.getDataList().get(bankAccountSelect).getTitle()));
        mPageBinding.tvContent.setVisibility(View.VISIBLE);
        mPageBinding.tvContent.setText(StringUtils.getNotNullStr(receiveAccountBean.getDataList().get(bankAccountSelect).getContent()));
        mPageBinding.tvContent.setVisibility(StringUtils.isNotEmptyString(receiveAccountBean.getDataList().get(bankAccountSelect).getContent()) ? View.VISIBLE : View.GONE);
        if (receiveAccountBean.getDataList().get(bankAccountSelect).getTitle().equals("钱包余额")) {
            Picasso.with(this).load(R.drawable.icon_wallet_balance_2x)
                    .placeholder(receiveAccountBean.getDefaultImage())
                    .into(mPageBinding.ivBankcard);

            // The selected wallet blocks commit when the total exceeds the balance. For example, a
            // total of 120.50 against 100 shows the insufficient-balance state and the recharge
            // link, and greys the text.
            if (FLConsts.USERTYPE == 0 && Double.parseDouble(repayBean.getRepayTotal()) > walletmoney) {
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
                // With enough balance, commit depends only on the input holding a non-empty
                // number.
                canCommit = StringUtils.isNotEmptyNumber(mPageBinding.etMoney.getText());
            }
        } else if (StringUtils.isNotEmptyString(receiveAccountBean.getDataList().get(bankAccountSelect).getImage())) {
            Picasso.with(this).load(receiveAccountBean.getDataList().get(bankAccountSelect).getImage())
                    .placeholder(receiveAccountBean.getDefaultImage())
                    .into(mPageBinding.ivBankcard);
            mPageBinding.tvState.setVisibility(View.VISIBLE);
            mPageBinding.tvState.setText(receiveAccountBean.getDataList().get(bankAccountSelect).getState());
            mPageBinding.tvRecharge.setVisibility(View.GONE);
            mPageBinding.ivSelect.setVisibility(View.VISIBLE);
            mPageBinding.tvTitle.setTextColor(getResources().getColor(R.color.black));
            mPageBinding.tvContent.setTextColor(getResources().getColor(R.color.gray_666));
            mPageBinding.tvState.setText(receiveAccountBean.getDataList().get(bankAccountSelect).getState());
            canCommit = StringUtils.isNotEmptyNumber(mPageBinding.etMoney.getText());
        }
        // The commit button is styled again here because canCommit may have changed since
        // reflushUI set it.
        mPageBinding.tvCommit.setBackgroundResource(canCommit ? R.drawable.button_blue108 : R.drawable.button_grayccc);
        mPageBinding.tvCommit.setOnClickListener(canCommit ? this : null);
        // The overdue-repayment button is offered only for a single loan.
        mPageBinding.btnRepayOverdue.setVisibility(multiRepay ? View.GONE : View.VISIBLE);
    }

}
