/*
 * Lets the user repay loan principal early. It reads the loan ids and the maximum principal from
 * the launching intent, then asks the server to price the entered principal as capital, interest,
 * overdue fee, prepayment fee, over fee and total. The user picks a repayment account and confirms
 * with a trade password. When FLConsts.USERTYPE is 0, the wallet balance is fetched first and
 * added to the account list as an extra entry. reflushUI and CheckPayWay redraw from shared
 * fields, so they run again after each server reply. payByBank chooses a payment flow from the
 * selected account's issuer name.
 */
package com.dralevo.finance_loan_lib.ui.repay;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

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
import com.dralevo.finance_loan_lib.bean.AdvanceRepayCapitalCalculateBean;
import com.dralevo.finance_loan_lib.bean.BankcardListBean;
import com.dralevo.finance_loan_lib.bean.CCBRepayInterestInputBean;
import com.dralevo.finance_loan_lib.databinding.ActivityFlrepayAdvancePrincipalLayoutBinding;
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
import com.dralevo.finance_loan_lib.utils.SoftKeyboardStateHelper;
import com.dralevo.finance_loan_lib.utils.ToastUtil;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

//还本页
public class FLRepayAdvancePrincipalActivity extends BaseActivity<ActivityFlrepayAdvancePrincipalLayoutBinding> implements View.OnClickListener {

    /**
     * Ids of the loans being repaid, read from the intent extra. More than one id switches the
     * page to multiRepay mode, where the amount cannot be edited.
     */
    private List<String> loanRecordIdList=new ArrayList<>();
    /**
     * Endpoint that receives the comma-joined loan ids and the principal and returns the cost
     * breakdown parsed into repayBean.
     */
    private final String advanceRepayCapital="https://203.0.113.10:4455/api/loan/mobile/repayDetail/advanceRepayCapital";
    /**
     * Endpoint whose whole response body is parsed as a double and used as the wallet balance.
     */
    private final String getBalance="https://203.0.113.10:4455/api/finance/mobile/account/getBalance";
    private final String recharge="https://203.0.113.10:4455/api/finance/mobile/account/recharge";
    /**
     * The latest pricing reply that was accepted. It stays null until the first reply arrives, and
     * payByBank and CheckPayWay return early while it is null.
     */
    private AdvanceRepayCapitalCalculateBean repayBean;
    /**
     * multiRepay is fixed once in initEvent. canCommit gates the commit button: it is recomputed
     * on every edit of the amount and can be overridden by CheckPayWay when the wallet cannot
     * cover the total.
     */
    private boolean multiRepay,canCommit;
    /**
     * Minimum principal that must stay outstanding after a partial repayment, taken from the
     * pricing reply. It is 0 until the first reply.
     */
    private double minLoaningMoney;
    /**
     * Full outstanding principal passed in by the caller. It is the prefilled amount, the upper
     * bound for input, and the amount priced on resume when the field is empty.
     */
    private String inputMaxMoney="";
    /**
     * Kept across sends so that a resend only restarts the countdown in a dialog that is already
     * showing, instead of opening a second one.
     */
    private BankcardVertificationCodeDialogFragment vertifyCodeDialog;
    /**
     * Order id returned by the code-sending step. It is copied into the payment bean just before
     * the pay call, so the most recent send wins.
     */
    private String vertifyOrderId;
    /**
     * Incremented on each advanceRepayCapital call; a reply is applied only if its captured number
     * still equals this field. Example: typing "1" then "10" sends requests 1 and 2; if reply 1
     * arrives last, 1 != 2 and it is dropped, so older amounts never overwrite newer ones.
     */
    private int capitalRequestSeq=0;
    /**
     * Repayment accounts in display order. Its indexes must line up with receiveAccountBean's data
     * list, because bankAccountSelect indexes both.
     */
    private List<BankcardListBean> bankcardListBeanList=new ArrayList<>();
    /**
     * Synthetic wallet entry built by getWallet. It exists only for user type 0 and is inserted
     * into bankcardListBeanList.
     */
    BankcardListBean walletBean;
    ReceiveAccountBean receiveAccountBean;
    /**
     * Image used for the wallet entry in the account picker list.
     */
    String accountUrl="http://192.168.173.155:8880/group1/M03/00/F0/wKitm12tVGSAADBsAAAIl8bOvjo761.png";
    /**
     * Index into both bankcardListBeanList and the picker data list. It is set by the picker and
     * read by payByBank, onClick and CheckPayWay.
     */
    private int bankAccountSelect=0;//选择的账户位置 默认0
    /**
     * Compared with the repay total to decide whether the wallet can pay. It is 0 when the balance
     * request fails.
     */
    private double walletmoney=0;//账户余额
    /**
     * Read from the intent and true by default. When false the page is embedded: the header is
     * hidden, the all-money row is shown, and the success page is started through the parent
     * activity.
     */
    private boolean showNavigateBar=true;

    @Override
    protected int setViewId() {
        return R.layout.activity_flrepay_advance_principal_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // initEvent must run first because reflushUI reads multiRepay, canCommit and
        // showNavigateBar, which are all set there.
        initEvent();
        reflushUI();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Prices again on every resume, for example after returning from adding a card or
        // recharging. When the field is empty it falls back to the full principal.
        if(!TextUtils.isEmpty(mPageBinding.etMoney.getText().toString())){//刷新UI获取数据
            advanceRepayCapital(mPageBinding.etMoney.getText().toString());
        }else{
            advanceRepayCapital(inputMaxMoney);
        }
        // Wallet users load the balance first. getWallet calls getPayWay from each of its
        // callbacks, so the card list loads whether or not the balance request succeeds.
        if (FLConsts.USERTYPE==0){
            getWallet();
        }else{
            getPayWay();
        }
    }

    private void initEvent() {
        mPageBinding.ivPreRepayFee.setOnClickListener(this);
        // getExtras() is dereferenced directly, so the launching intent must carry extras,
        // including inputMaxMoney for the setText and length calls below.
        showNavigateBar=getIntent().getExtras().getBoolean("showNavigateBar",true);
        loanRecordIdList=(List<String>)getIntent().getExtras().getSerializable("loanRecordIdList");
        inputMaxMoney=getIntent().getExtras().getString("inputMaxMoney");
        // The field is prefilled with the full principal and the cursor is placed at the end.
        // Setting the text here also fires no watcher yet, because the watcher is added below.
        mPageBinding.etMoney.setText(inputMaxMoney);
        mPageBinding.tvAllMoney.setText(StringUtils.getCommaNumber(inputMaxMoney));
        mPageBinding.etMoney.setSelection(inputMaxMoney.length());
        canCommit = StringUtils.isNotEmptyNumber(inputMaxMoney);
        multiRepay = loanRecordIdList.size()>1;
        // On each edit: a valid number triggers a new pricing request; then
        // InputMoneyBusinessManager checks the text against inputMaxMoney; then the screen is
        // redrawn with the new canCommit.
        mPageBinding.etMoney.addTextChangedListener(new MyTextChangeListener() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                String str = s.toString();
                canCommit = StringUtils.isNotEmptyNumber(str);
                if(canCommit){
                    advanceRepayCapital(str);
                }
                InputMoneyBusinessManager.checkInputMoney(s, mPageBinding.etMoney,
                        inputMaxMoney, FLRepayAdvancePrincipalActivity.this);
                reflushUI();
            }
        });
        mPageBinding.btnRepayOverdue.setOnClickListener(this);
        mPageBinding.tvRecharge.setOnClickListener(this);
        // The minimum-balance check and the keyboard hook below apply only to user type 0. Other
        // user types return here.
        if (FLConsts.USERTYPE!=0){
            return;
        }
        mPageBinding.etMoney.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if(!hasFocus){
                    //失去焦点时检查剩余贷款是否低于最低贷款余额
                    if(mPageBinding.etMoney.getText().length() > 0 && !".".equals(mPageBinding.etMoney.getText().toString()) && FLConsts.USERTYPE==0){
                        // Rejects a partial repayment that would leave less than minLoaningMoney
                        // outstanding, while always allowing exact full payoff. Example: max
                        // 10000, minimum 1000, input 9500 leaves 500, which is below 1000 and not
                        // full, so it is rejected. Input 9000 leaves exactly 1000 and passes.
                        if(minLoaningMoney > Double.parseDouble(inputMaxMoney) - Double.parseDouble(mPageBinding.etMoney.getText().toString())
                                && Double.parseDouble(inputMaxMoney)!=(Double.parseDouble(mPageBinding.etMoney.getText().toString()))) {
                            ToastUtil.show(FLRepayAdvancePrincipalActivity.this, "贷款余额不得低于" + minLoaningMoney + "元，否则需全部结清");
                            // Resetting to the full amount fires the text watcher, which prices
                            // the full payoff again.
                            mPageBinding.etMoney.setText(inputMaxMoney);
                            return;
                        }
                        reflushUI();
                    }
                }
            }
        });
        // Closing the soft keyboard clears focus, which fires the focus listener above. This way
        // the minimum rule also applies when the user just dismisses the keyboard.
        SoftKeyboardStateHelper softKeyboardStateHelper = new SoftKeyboardStateHelper(mPageBinding.etMoney);
        softKeyboardStateHelper.addSoftKeyboardStateListener(new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeightInPx) {//显示软键盘
            }
            @Override
            public void onSoftKeyboardClosed() {//隐藏软键盘
                mPageBinding.etMoney.clearFocus();
            }
        });
    }

    /**
     * Redraws the page from the current flags and data. It is called after init, after every edit,
     * after pricing replies, after the account list loads and after a picker selection.
     */
    private void reflushUI() {
        mPageBinding.tvHint.setText(multiRepay ? "选择多笔借款时需全部结清" : "");
        // The hint row is collapsed to 0 dp height when only one loan is being repaid.
        ScreenUtils.setViewHeightdp(this,mPageBinding.tvHint,multiRepay ? 35 : 0);
        // With several loans the amount stays fixed at the full principal because the field can
        // neither focus nor be clicked.
        mPageBinding.etMoney.setFocusable(!multiRepay);
        mPageBinding.etMoney.setClickable(!multiRepay);
        mPageBinding.ivEdit.setVisibility(multiRepay ? View.INVISIBLE : View.VISIBLE);
        mPageBinding.tvCommit.setBackgroundResource(canCommit ? R.drawable.button_blue108 : R.drawable.button_grayccc);
        // The click listener is removed, not just restyled, so taps on a disabled button do
        // nothing.
        mPageBinding.tvCommit.setOnClickListener(canCommit ? this : null);
        mParentPageBinding.commonHeaderContainer.setVisibility(showNavigateBar?View.VISIBLE:View.GONE);
        if (showNavigateBar){
            mParentPageBinding.commonHeaderContainer.back(this);
            mParentPageBinding.commonHeaderContainer.getTv_title().setText("还本金");
        }
        mPageBinding.layAllMoney.setVisibility(!showNavigateBar?View.VISIBLE:View.GONE);
        mPageBinding.payWayRl.setOnClickListener(this);
        // Stops before the account area until getPayWay has built receiveAccountBean and its list.
        if (receiveAccountBean==null) return;
        if (receiveAccountBean.getDataList()==null) return;
        // Non-wallet users with no cards see an "add bank card" title and no card details.
        // CheckPayWay is skipped in that case.
        if (FLConsts.USERTYPE!=0&&receiveAccountBean.getDataList().size()==0){
            mPageBinding.tvTitle.setText("添加银行卡");
            mPageBinding.tvContent.setVisibility(View.GONE);
            mPageBinding.ivBankcard.setVisibility(View.GONE);
            mPageBinding.tvState.setVisibility(View.GONE);
            return;
        }
        CheckPayWay();
    }

    @Override
    public void onClick(View v) {
        if(v == mPageBinding.tvCommit){//提交
            // Commit requires a loaded account list and a selected entry whose canUse is 1. The
            // wallet entry is set to canUse 1 by CheckPayWay, so for it insufficiency is enforced
            // through canCommit instead.
            if (bankcardListBeanList!=null&&bankcardListBeanList.size()!=0&&bankcardListBeanList.get(bankAccountSelect).getCanUse()==1){
                showPassword();
            }else{
                ToastUtil.show(this,"该还款方式不可用");//还款方式是否符合要求
            }           //提交前检验
        }
        if(v==mPageBinding.ivPreRepayFee){
            DialogManager.getInstance().showToast(this, getResources().getString(R.string.hint_pre_repay_fee));
        }
        RelativeLayout payWayRl=mPageBinding.payWayRl;
        // Opens the account picker only after the list exists.
        if (v==payWayRl&&receiveAccountBean!=null){
            UIDialogManager.getInstance().selectReceiveAccount(this, receiveAccountBean, new com.zenraren.uilibrary.impl.SingleSelectCallback() {
                @Override
                public void select(int position) {
                    // Position -1 is the add-card row. The new card shows up because onResume
                    // reloads the list when the user returns.
                    if (position==-1){
                        Intent intent=new Intent();
                        intent.setClassName(FLRepayAdvancePrincipalActivity.this,"com.dralevo.finance_loan_lib.ui.bankcard.FLAddBankcardActivity");
                        startActivity(intent);//添加银行卡
                    }else{
                        // The index is stored both here and in the picker bean so both agree on
                        // the next redraw.
                        bankAccountSelect=position;
                        receiveAccountBean.setCurrentSelect(position);
                        reflushUI();
                    }
                }
            });
        }
        // Opens the overdue-fee repayment page for the same loans. CheckPayWay shows this button
        // only for a single loan with a positive overdue fee.
        if (v==mPageBinding.btnRepayOverdue){
            Intent intent=new Intent();
            intent.setClassName(this,"com.dralevo.finance_loan_lib.ui.repay.FLRepayAdvanceOverdueActivity");
            intent.putExtra("loanRecordIdList",(Serializable) loanRecordIdList);
            startActivity(intent);//先还逾期费
        }
        if (v==mPageBinding.tvRecharge){
            Intent intent=new Intent();
            intent.setClassName(this,"com.sytalix.finance.mine.recharge.RechargeActivity");
            // Passes the current wallet balance to the recharge page as a double.
            intent.putExtra("money",walletmoney);
            startActivity(intent);//充值
        }
    }
    private void showPassword() {
        // A result of 0 means no trade password is set yet. The user sets one first, and payment
        // continues only if setPayPwd reports 1. Any other result goes straight to doCommit.
        UserInformationManager.hasSetTransactionPassword(this, new SingleSelectCallback() {
            @Override
            public void select(int result) {
                if(result == 0) {
                    DialogManager.getInstance().setTradePasswordDialog(FLRepayAdvancePrincipalActivity.this, new ResultsCallback() {
                        @Override
                        public void callback(boolean isSuccess, String result) {
                            PasswordManager.setPayPwd(FLRepayAdvancePrincipalActivity.this,
                                    result, new SingleSelectCallback() {
                                        @Override
                                        public void select(int result) {
                                            if (result == 1) {
                                                doCommit();
                                            }
                                        }
                                    });
                        }
                    });
                }else{
                    doCommit();
                }

            }
        });
    }

    private void doCommit() {
        // The dialog shows the formatted total from tvTotalMoney, which the last accepted pricing
        // reply filled.
        UIDialogManager.getInstance().PasswordDialog(this, true, "还款总额", "¥" + mPageBinding.tvTotalMoney.getText().toString(), new DPComplete() {
            @Override
            public void sucess(String pwd) {
                // Pays with whichever account is selected when the password is entered.
                payByBank(pwd,bankAccountSelect);
            }

            @Override
            public void forgetPassword() {
                Intent intent=new Intent(FLRepayAdvancePrincipalActivity.this, FLTradePasswordActivity.class);
                startActivity(intent);
            }
        });
    }
    /**
     * Builds a request from the last pricing reply and the selected account, then branches on the
     * account's issuer name. Names other than the three handled ones show an unsupported-method
     * toast. select must be a valid index into bankcardListBeanList.
     */
    private void payByBank(String pwd, final int select) {
        if(repayBean == null)
            return ;
        // repayTotal includes the fees. The principal comes from the amount field with commas
        // removed.
        String repayTotal = repayBean.getRepayTotal();
        switch (StringUtils.getNotNullStr(bankcardListBeanList.get(select).getIssueBankName())){
            // Two-step flow: send a verification code to the card's phone, then pay with the
            // returned order id and the code the user typed.
            case "农业银行":
                ABCRepayInterestInputBean.RepayInfoDtoBean repayInfoDtoBean=new ABCRepayInterestInputBean.RepayInfoDtoBean();
                repayInfoDtoBean.setLoanRecordIdList(loanRecordIdList);
                repayInfoDtoBean.setRepayAmount(repayBean.getRepayTotal());//还款总额
                repayInfoDtoBean.setRepayDate(StringUtils.getCurrentTime());
                repayInfoDtoBean.setRepayInterest(StringUtils.removeComma(mPageBinding.etMoney.getText().toString()));//还款总额【还本金就是还本金】
                repayInfoDtoBean.setCardNumber(bankcardListBeanList.get(select).getCardNumber());
                repayInfoDtoBean.setRepayAccount(bankcardListBeanList.get(select).getIssueBankName());
                ABCRepayInterestInputBean.RepayCapitalDtoBean repayCapitalDtoBean=new ABCRepayInterestInputBean.RepayCapitalDtoBean();
                repayCapitalDtoBean.setCardNumber(bankcardListBeanList.get(select).getCardNumber());
                repayCapitalDtoBean.setRepayAccount(bankcardListBeanList.get(select).getIssueBankName());
                repayCapitalDtoBean.setLoanRecordIdList(loanRecordIdList);
                repayCapitalDtoBean.setRepayCapital(StringUtils.removeComma(mPageBinding.etMoney.getText().toString()));//还款总额【还本金就是还本金】
                repayCapitalDtoBean.setRepayTotal(repayTotal);
                final ABCRepayInterestInputBean abcBean=new ABCRepayInterestInputBean();
                abcBean.setRepayInfoDto(repayInfoDtoBean);
                abcBean.setRepayCapitalDto(repayCapitalDtoBean);
                abcBean.setRechargeMoney(repayTotal);
                abcBean.setBankCardNumber(bankcardListBeanList.get(select).getCardNumber());
                abcBean.setPayPwd(pwd);
                // repayType 0 is used for principal repayment in all three branches. The order id
                // and code start empty for the send step and are filled before paying.
                abcBean.setRepayType(0);
                abcBean.setOrderId("");
                abcBean.setCertCode("");
                PayBusinessManager.abcSendVertifyCode(this, abcBean, new ResultsCallback() {
                    @Override
                    public void callback(boolean isSuccess, final String orderId) {
                        //验证码发送成功后弹出验证码输入框，返回的orderId用于还款
                        if(isSuccess){
                            vertifyOrderId = orderId;
                            // On a resend the dialog is already showing, so only its countdown
                            // restarts. Otherwise a new dialog is created, shown and wired up.
                            if(vertifyCodeDialog != null && vertifyCodeDialog.isResumed()) {
                                vertifyCodeDialog.startCountdownTime();
                            }else{
                                vertifyCodeDialog = BankcardVertificationCodeDialogFragment.newInstance(StringUtils.getNotNullStr(bankcardListBeanList.get(select).getPhoneNum()), "输入验证码");
                                ToastUtil.show(FLRepayAdvancePrincipalActivity.this, "验证码发送成功");
                                FragmentTransaction ft = getFragmentManager().beginTransaction();
                                vertifyCodeDialog.show(ft, "ft");
                                vertifyCodeDialog.startCountdownTime();
                                vertifyCodeDialog.setCallback(new ResultsCallback() {
                                    @Override
                                    public void callback(boolean isSuccess, String certCode) {
                                        if(isSuccess){
                                            // vertifyOrderId holds the order id from the most
                                            // recent send, which may be newer than the orderId
                                            // captured in this closure.
                                            abcBean.setOrderId(vertifyOrderId);
                                            abcBean.setCertCode(certCode);
                                            PayBusinessManager.abcPaye(FLRepayAdvancePrincipalActivity.this, abcBean, new ResultsCallback() {
                                                @Override
                                                public void callback(boolean isSuccess, final String orderId) {
                                                    if(isSuccess){
                                                        Intent intent = new Intent(FLRepayAdvancePrincipalActivity.this, FLRepaySuccessActivity.class);
                                                        intent.putExtra("loanRecordIdList",(Serializable)loanRecordIdList);
                                                        intent.putExtra("orderId",orderId);
                                                        // In embedded mode the parent activity starts the
                                                        // success page. In both cases request code 1 lets
                                                        // onActivityResult close this page on RESULT_OK.
                                                        if (showNavigateBar) {
                                                            startActivityForResult(intent, 1);
                                                        } else {
                                                            getParent().startActivityForResult(intent,1);
                                                        }
                                                    }
                                                }
                                            });
                                        }else{
                                            // Calls payByBank again with the same password and
                                            // index, which requests a fresh code. The
                                            // still-resumed dialog is then reused through the
                                            // countdown branch.
                                            payByBank(pwd, select);//重发验证码
                                        }
                                    }
                                });
                            }
                        }
                    }
                });
                break;
            case "建设银行":
                CCBRepayInterestInputBean.RepayInfoDtoBean repayInfoDtoBean1=new CCBRepayInterestInputBean.RepayInfoDtoBean();
                repayInfoDtoBean1.setLoanRecordIdList(loanRecordIdList);
                repayInfoDtoBean1.setRepayAmount(repayBean.getRepayTotal());//还款总额
                repayInfoDtoBean1.setRepayDate(StringUtils.getCurrentTime());//日期
                repayInfoDtoBean1.setRepayAccount(bankcardListBeanList.get(select).getIssueBankName());
                repayInfoDtoBean1.setLoanRecordIdList(loanRecordIdList);
                CCBRepayInterestInputBean.RepayCapitalDtoBean repayCapitalDtoBean1 = new CCBRepayInterestInputBean.RepayCapitalDtoBean();
                repayCapitalDtoBean1.setCardNumber(  bankcardListBeanList.get(select).getCardNumber());
                repayCapitalDtoBean1.setRepayAccount(  bankcardListBeanList.get(select).getIssueBankName());
                repayCapitalDtoBean1.setLoanRecordIdList(loanRecordIdList);
                repayCapitalDtoBean1.setRepayCapital(StringUtils.removeComma(mPageBinding.etMoney.getText().toString()));//还款总额【还本金就是还本金】
                repayCapitalDtoBean1.setRepayTotal(repayTotal);
                CCBRepayInterestInputBean ccbBean = new CCBRepayInterestInputBean();
                ccbBean.setRepayInfoDto(repayInfoDtoBean1);
                ccbBean.setRepayCapitalDto(repayCapitalDtoBean1);
                ccbBean.setRechargeMoney(repayBean.getRepayTotal());//还款总额
                ccbBean.setBankCardNumber(  bankcardListBeanList.get(select).getCardNumber());
                ccbBean.setPayPwd(pwd);
                ccbBean.setRepayType(0);
                // On success a web payment page opens with the url and post parameters the manager
                // returned. A failure does nothing here.
                PayBusinessManager.ccbPay(this, ccbBean, new PayCallback() {
                    @Override
                    public void success(String url, String postParams) {
                        Intent intent = new Intent(FLRepayAdvancePrincipalActivity.this, PaymentStatementActivity.class);
                        intent.putExtra("title","建行支付");
                        intent.putExtra("url", url);
                        intent.putExtra("postParams", postParams);
                        startActivity(intent);
                    }
                    @Override
                    public void failed() {

                    }
                });
                break;
              // Wallet flow: a single call pays from the balance.
              case "钱包余额":
                  ABCRepayInterestInputBean.RepayInfoDtoBean repayInfoDtoBean3=new ABCRepayInterestInputBean.RepayInfoDtoBean();
                  repayInfoDtoBean3.setLoanRecordIdList(loanRecordIdList);
                  repayInfoDtoBean3.setRepayAmount(repayBean.getRepayTotal());//还款总额
                  repayInfoDtoBean3.setRepayDate(StringUtils.getCurrentTime());
                  repayInfoDtoBean3.setRepayInterest(StringUtils.removeComma(mPageBinding.etMoney.getText().toString()));//还款总额【还本金就是还本金】
                  repayInfoDtoBean3.setCardNumber(bankcardListBeanList.get(select).getCardNumber());
                  repayInfoDtoBean3.setRepayAccount(bankcardListBeanList.get(select).getIssueBankName());
                  ABCRepayInterestInputBean.RepayCapitalDtoBean repayCapitalDtoBean3 = new ABCRepayInterestInputBean.RepayCapitalDtoBean();
                  repayCapitalDtoBean3.setCardNumber(bankcardListBeanList.get(select).getCardNumber());
                  repayCapitalDtoBean3.setRepayAccount(bankcardListBeanList.get(select).getIssueBankName());
                  repayCapitalDtoBean3.setLoanRecordIdList(loanRecordIdList);
                  repayCapitalDtoBean3.setRepayCapital(StringUtils.removeComma(mPageBinding.etMoney.getText().toString()));//还款总额【还本金就是还本金】
                  repayCapitalDtoBean3.setRepayTotal(repayTotal);
                  final ABCRepayInterestInputBean abcBean1 = new ABCRepayInterestInputBean();
                  abcBean1.setRepayInfoDto(repayInfoDtoBean3);
                  abcBean1.setRepayCapitalDto(repayCapitalDtoBean3);
                  abcBean1.setRechargeMoney(repayBean.getRepayTotal());
                  abcBean1.setBankCardNumber(bankcardListBeanList.get(select).getCardNumber());
                  abcBean1.setPayPwd(pwd);
                  abcBean1.setRepayType(0);
                  PayBusinessManager.WalletPaye(this, abcBean1, new ResultsCallback(){
                      @Override
                      public void callback(boolean isSuccess, String result) {
                          // On success it opens the success page with flag 1 and the total, then
                          // finishes this page directly rather than waiting for a result. On
                          // failure the returned message is shown.
                          if(isSuccess) {
                              Intent intent=new Intent(FLRepayAdvancePrincipalActivity.this,FLRepaySuccessActivity.class);
                              intent.putExtra("orderId",result);
                              intent.putExtra("loanRecordIdList",(Serializable)loanRecordIdList);
                              intent.putExtra("flag",1);
                              intent.putExtra("money",repayBean.getRepayTotal());
                              startActivity(intent);
                              finish();
                          }else{
                              ToastUtil.show(FLRepayAdvancePrincipalActivity.this,result);
                          }
                      }
                  });
                break;
            default:
                ToastUtil.show(this,"暂不支持此种支付方式");
        }
    }
    /**
     * 获取还款金额
     * @param totalPayment
     */

    public void advanceRepayCapital(String totalPayment) {//提前还款
        // Without loan ids no request is sent, so repayBean stays as it was.
        if(StringUtils.isEmptyString(loanRecordIdList))
            return;
        Map<String, Object> params = new HashMap<>();
        params.put("loanRecordIdList", getIds(loanRecordIdList));//借款id
        params.put("repayCapital", totalPayment);
        // The sequence number is captured per request so that its reply can be checked against the
        // newest one.
        final int requestSeq = ++capitalRequestSeq;
        HttpManager.getInstance().doGet(this, advanceRepayCapital, params, new RequestCallback() {
            @Override
            public void success(String json) {
                super.success(json);
                // The loading dialog is hidden before the staleness check, so it is hidden even
                // for replies that are then ignored.
                LoadingDialogManager.getInstance().hideDialog();
                if (requestSeq != capitalRequestSeq) return;
                repayBean = JSON.parseObject(json, AdvanceRepayCapitalCalculateBean.class);
                // Updates the minimum used by the focus check. Until this runs, any partial amount
                // passes that check.
                minLoaningMoney = repayBean.getMinLoaningMoney();
                mPageBinding.tvCapital.setText(StringUtils.getCommaNumber(repayBean.getCapital()) + "元");//本金
                mPageBinding.tvInterest.setText(StringUtils.getCommaNumber(repayBean.getNeedRepayInterest()) + "元");//利息
                mPageBinding.tvOverdueFee.setText(StringUtils.getCommaNumber(repayBean.getOverdueFee()) + "元");
                // Optional fee rows are hidden when StringUtils.isNotEmptyNumber rejects the
                // value, so zero or missing fees are not shown.
                mPageBinding.rlayOverdueFee.setVisibility(StringUtils.isNotEmptyNumber(repayBean.getOverdueFee())?View.VISIBLE:View.GONE);
                mPageBinding.tvPreRepayFee.setText(StringUtils.getCommaNumber(repayBean.getPreRepayFee()) + "元");
                mPageBinding.rlayServiceFee.setVisibility(StringUtils.isNotEmptyNumber(repayBean.getPreRepayFee())?View.VISIBLE:View.GONE);
                mPageBinding.tvMoreFee.setText(StringUtils.getCommaNumber(repayBean.getOverMoney()) + "元");
                mPageBinding.rlayMoreFee.setVisibility(StringUtils.isNotEmptyNumber(repayBean.getOverMoney())?View.VISIBLE:View.GONE);//超额费也可能为0
                mPageBinding.tvTotalMoney.setText(StringUtils.getCommaNumber(repayBean.getRepayTotal()));
                // Redrawing lets CheckPayWay compare the new total with the wallet balance.
                reflushUI();
            }

            @Override
            public void onError(Call call, Exception e) {
                // On failure the previous repayBean and labels stay, and the exception text is
                // shown.
                super.onError(call, e);
                LoadingDialogManager.getInstance().hideDialog();
                ToastUtil.show(FLRepayAdvancePrincipalActivity.this, e.toString());
            }

            @Override
            public void onError(String errorMsg) {
                super.onError(errorMsg);
                LoadingDialogManager.getInstance().hideDialog();
            }
        });
    }
    private void getPayWay() {

        // Rebuilds the account list from the server each time. The new picker bean keeps the
        // current bankAccountSelect.
        BankcardBusinessManager.getBankcardList2(this, new ResultsCallback() {
            @Override
            public void callback(boolean isSuccess, String result) {
                if (isSuccess) {
                    bankcardListBeanList = JSON.parseArray(result, BankcardListBean.class);
                    receiveAccountBean = new ReceiveAccountBean();
                    receiveAccountBean.setCurrentSelect(bankAccountSelect);
                    receiveAccountBean.setDefaultImage(R.drawable.bank_card_default);
                    receiveAccountBean.setTitle("还款账户");//还款账户
                    if (walletBean!=null&&FLConsts.USERTYPE==0) {
                        // The wallet is placed by whether it covers the total. Example: total 500
                        // and balance 800 means it goes first with canUse 1. Total 900 and balance
                        // 800 with cards means canUse 0, inserted before the last card. With no
                        // cards it goes first with canUse 1. Before any pricing reply it is
                        // treated as sufficient.
                        if (repayBean==null||Double.parseDouble(repayBean.getRepayTotal())<=walletmoney) {//钱包余额支付 正常显示
                            walletBean.setCanUse(1);
                            bankcardListBeanList.add(0,walletBean);
                        }else{//钱包余额不足
                            if (bankcardListBeanList.size()>0) {
                                walletBean.setCanUse(0);
                                bankcardListBeanList.add(bankcardListBeanList.size() - 1, walletBean);
                            }else{
                                walletBean.setCanUse(1);
                                bankcardListBeanList.add(0,walletBean);
                            }
                        }
                    }
                    // Builds picker rows parallel to bankcardListBeanList so that indexes match.
                    // The wallet row uses accountUrl and its plain name; a card row shows its
                    // issuer and last four digits.
                    List<ReceiveAccountBean.ItemBean> list=new ArrayList<>();
                    for (int i = 0; i <bankcardListBeanList.size() ; i++) {
                        if (bankcardListBeanList.get(i).getIssueBankName().equals("钱包余额")){
                            ReceiveAccountBean.ItemBean item = new ReceiveAccountBean.ItemBean(accountUrl, bankcardListBeanList.get(i).getIssueBankName(),
                                    StringUtils.getNotNullStr(bankcardListBeanList.get(i).getTimeMessage()),
                                    StringUtils.getNotNullStr(bankcardListBeanList.get(i).getReason()), bankcardListBeanList.get(i).getCanUse() == 1);
                            list.add(item);
                        }else {
                            // Example: a card number ending in 5678 gives the issuer name followed
                            // by "(尾号5678)".
                            String dispalyName = StringUtils.getNotNullStr(bankcardListBeanList.get(i).getIssueBankName()) + "(尾号" + (getLastFourString(bankcardListBeanList.get(i).getCardNumber())) + ")";//支持显示银行卡名
                            ReceiveAccountBean.ItemBean item = new ReceiveAccountBean.ItemBean(bankcardListBeanList.get(i).getImgUrl(), dispalyName,
                                    StringUtils.getNotNullStr(bankcardListBeanList.get(i).getTimeMessage()),
                                    StringUtils.getNotNullStr(bankcardListBeanList.get(i).getReason()),
                                    bankcardListBeanList.get(i).getCanUse() == 1);
                            list.add(item);
                        }
                    }
                    receiveAccountBean.setDataList(list);
                    reflushUI();
                }
            }
        });
    }

    private void getWallet() {
        Map<String, Object> param=new HashMap<>();
        // Sends no parameters. The reply body itself is the balance, shown in the entry text and
        // parsed for comparisons.
        HttpManager.getInstance().doGet(this, getBalance, param, new RequestCallback(){
            @Override
            public void success(String json) {
                super.success(json);
                walletBean=new BankcardListBean();
                walletBean.setIssueBankName("钱包余额");
                walletBean.setTimeMessage("可用余额"+json+"元");
                walletmoney=Double.parseDouble(json);
                getPayWay();
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                // On failure the wallet is still listed with a zero balance, so CheckPayWay marks
                // it as insufficient whenever the total is positive.
                if (FLConsts.USERTYPE==0){
                   walletBean=new BankcardListBean();
                   walletBean.setIssueBankName("钱包余额");
                   walletBean.setTimeMessage("可用余额"+"0.0元");
                   walletmoney=Double.parseDouble("0.00");
               }
                // The card list is loaded even when the balance request fails.
                getPayWay();
                ToastUtil.show(FLRepayAdvancePrincipalActivity.this,e.toString());
            }

            @Override
            public void onError(String errorMsg) {
                ToastUtil.show(FLRepayAdvancePrincipalActivity.this,errorMsg);
                if (FLConsts.USERTYPE==0){
                    walletBean=new BankcardListBean();
                    walletBean.setIssueBankName("钱包余额");
                    walletBean.setTimeMessage("可用余额"+"0.0元");
                    walletmoney=Double.parseDouble("0.00");
                }
                getPayWay();
                super.onError(errorMsg);
            }
        });

    }

    private String getLastFourString(String cardNumber) {
        // Concatenation turns a null card number into "null". Inputs longer than four characters
        // keep the last four, so "12345" gives "2345", while "1234" is returned whole.
        String source=""+cardNumber;
        if(source.length()>4){
            return source.substring(source.length()-4,source.length());
        }
        return source;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {

            pageBackFinish();
        }
    }
    private void pageBackFinish() {
        setResult(RESULT_OK, new Intent());
        finish();
    }
    /**
     * 将借款id拼接成字符串
     */
    private String getIds(List<String> loanRecordIdList) {
        if (StringUtils.isEmptyString(loanRecordIdList))
            return "";
        String ids = "";
        for (int i = 0; i < loanRecordIdList.size(); i++) {
            ids += loanRecordIdList.get(i) + ",";
        }
        return ids.substring(0, ids.length() - 1);
    }
    private void CheckPayWay() {
        if (repayBean==null) return;
        // Non-wallet users: shows the selected account's title, content, image and state, and
        // hides the overdue and recharge buttons. canCommit and the commit button are left as
        // reflushUI set them.
        if (FLConsts.USERTYPE!=0){
            mPageBinding.tvTitle.setText(StringUtils.getNotNullStr(receiveAccountBean.getDataList().get(bankAccountSelect).getTitle()));
            mPageBinding.tvContent.setVisibility(View.VISIBLE);
            mPageBinding.tvContent.setText(StringUtils.getNotNullStr(receiveAccountBean.getDataList().get(bankAccountSelect).getContent()));
            mPageBinding.tvContent.setVisibility(StringUtils.isNotEmptyString(receiveAccountBean.getDataList().get(bankAccountSelect).getContent())?View.VISIBLE:View.GONE);
            if (receiveAccountBean.getDataList().get(bankAccountSelect).getTitle().equals("钱包余额")){
                Picasso.with(this).load(R.drawable.icon_wallet_balance_2x).placeholder(receiveAccountBean.getDefaultImage()).into(mPageBinding.ivBankcard);
            }else if(StringUtils.isNotEmptyString(receiveAccountBean.getDataList().get(bankAccountSelect).getImage())){
                Picasso.with(this).load(receiveAccountBean.getDataList().get(bankAccountSelect).getImage()).placeholder(receiveAccountBean.getDefaultImage()).into(mPageBinding.ivBankcard);
            }
            mPageBinding.tvState.setVisibility(View.VISIBLE);
            mPageBinding.tvState.setText(receiveAccountBean.getDataList().get(bankAccountSelect).getState());
            mPageBinding.btnRepayOverdue.setVisibility(View.GONE);
            mPageBinding.tvRecharge.setVisibility(View.GONE);
            return;
        }
        // Wallet users: any wallet entry is removed and inserted again at the top as usable, then
        // the picker rows are rebuilt. The wallet therefore ends at index 0 whatever position
        // getPayWay gave it.
        if (repayBean!=null&&!TextUtils.isEmpty(repayBean.getRepayTotal())&&bankcardListBeanList.size()>0&&walletBean!=null){
            for (int i = 0; i < bankcardListBeanList.size(); i++) {
                if (bankcardListBeanList.get(i).getIssueBankName().equals("钱包余额")){
                    bankcardListBeanList.remove(i);
                    // When the removed wallet entry was at index 0 and the selection is above 1,
                    // the selection moves down by one and the picker bean is updated to match.
                    if (i==0){
                        if (bankAccountSelect>1){
                            bankAccountSelect--;
                            receiveAccountBean.setCurrentSelect(bankAccountSelect);
                        }
                    }
                }
            }
            // The entry is always marked usable here. Insufficient balance is shown through
            // tvState and canCommit below instead.
            walletBean.setCanUse(1);
            bankcardListBeanList.add(0,walletBean);//放在银行卡列表的顶部
            List<ReceiveAccountBean.ItemBean> list=new ArrayList<>();
            for (int i = 0; i <bankcardListBeanList.size() ; i++) {
                if (bankcardListBeanList.get(i).getIssueBankName().equals("钱包余额")){
                    ReceiveAccountBean.ItemBean item = new ReceiveAccountBean.ItemBean(accountUrl, bankcardListBeanList.get(i).getIssueBankName(),
                            StringUtils.getNotNullStr(bankcardListBeanList.get(i).getTimeMessage()),
                            StringUtils.getNotNullStr(bankcardListBeanList.get(i).getReason()), bankcardListBeanList.get(i).getCanUse() == 1);
                    list.add(item);
                }else {
                    String dispalyName = StringUtils.getNotNullStr(bankcardListBeanList.get(i).getIssueBankName()) + "(尾号" + (getLastFourString(bankcardListBeanList.get(i).getCardNumber())) + ")";//支持显示银行卡名
                    ReceiveAccountBean.ItemBean item = new ReceiveAccountBean.ItemBean(bankcardListBeanList.get(i).getImgUrl(), dispalyName,
                            StringUtils.getNotNullStr(bankcardListBeanList.get(i).getTimeMessage()),
                            StringUtils.getNotNullStr(bankcardListBeanList.get(i).getReason()),
                            bankcardListBeanList.get(i).getCanUse() == 1);
                    list.add(item);
                }
            }
            receiveAccountBean.setDataList(list);
        }
        mPageBinding.tvTitle.setText(StringUtils.getNotNullStr(receiveAccountBean.getDataList().get(bankAccountSelect).getTitle()));
        mPageBinding.tvContent.setVisibility(View.VISIBLE);
        mPageBinding.tvContent.setText(StringUtils.getNotNullStr(receiveAccountBean.getDataList().get(bankAccountSelect).getContent()));
        mPageBinding.tvContent.setVisibility(StringUtils.isNotEmptyString(receiveAccountBean.getDataList().get(bankAccountSelect).getContent())?View.VISIBLE:View.GONE);
        if (receiveAccountBean.getDataList().get(bankAccountSelect).getTitle().equals("钱包余额")){
            Picasso.with(this).load(R.drawable.icon_wallet_balance_2x).placeholder(receiveAccountBean.getDefaultImage()).into(mPageBinding.ivBankcard);
            // Example: total 1200 and balance 1000 means the row shows the low-balance state and
            // the recharge link, text turns grey and commit is disabled. A total of 1000 or less
            // enables commit when the amount is a number.
            if (Double.parseDouble(repayBean.getRepayTotal())>walletmoney){
                mPageBinding.tvState.setVisibility(View.VISIBLE);
                mPageBinding.tvState.setText("余额不足");
                mPageBinding.tvRecharge.setVisibility(View.VISIBLE);
                mPageBinding.ivSelect.setVisibility(View.GONE);
                mPageBinding.tvTitle.setTextColor(getResources().getColor(R.color.gray_999));//还款方式
                mPageBinding.tvContent.setTextColor(getResources().getColor(R.color.gray_999));
                canCommit=false;
            }else{
                mPageBinding.tvState.setVisibility(View.GONE);
                mPageBinding.tvRecharge.setVisibility(View.GONE);
                mPageBinding.ivSelect.setVisibility(View.VISIBLE);
                mPageBinding.tvTitle.setTextColor(getResources().getColor(R.color.black));
                mPageBinding.tvContent.setTextColor(getResources().getColor(R.color.gray_666));
                // Commit is allowed only when the amount field holds a number StringUtils accepts.
                if (StringUtils.isNotEmptyNumber(mPageBinding.etMoney.getText())){
                    canCommit=true;
                }else {
                    canCommit=false;
                }
            }
        }else if(StringUtils.isNotEmptyString(receiveAccountBean.getDataList().get(bankAccountSelect).getImage())) {
            Picasso.with(this).load(receiveAccountBean.getDataList().get(bankAccountSelect).getImage()).placeholder(receiveAccountBean.getDefaultImage()).into(mPageBinding.ivBankcard);
            mPageBinding.tvState.setVisibility(View.VISIBLE);
            mPageBinding.tvState.setText(receiveAccountBean.getDataList().get(bankAccountSelect).getState());
            mPageBinding.tvRecharge.setVisibility(View.GONE);
            mPageBinding.ivSelect.setVisibility(View.VISIBLE);
            mPageBinding.tvTitle.setTextColor(getResources().getColor(R.color.black));
            mPageBinding.tvContent.setTextColor(getResources().getColor(R.color.gray_666));
            if (StringUtils.isNotEmptyNumber(mPageBinding.etMoney.getText())){
                canCommit=true;
            }else {
                canCommit=false;
            }
        }
        // The button is restyled again because canCommit may have changed above.
        mPageBinding.tvCommit.setBackgroundResource(canCommit ? R.drawable.button_blue108 : R.drawable.button_grayccc);
        mPageBinding.tvCommit.setOnClickListener(canCommit ? this : null);
        mPageBinding.btnRepayOverdue.setVisibility(multiRepay ? View.GONE : View.VISIBLE);
        if(multiRepay){//选择借款是多笔借款
            mPageBinding.btnRepayOverdue.setVisibility(View.GONE);
        }else{
            if(repayBean != null && Double.parseDouble(repayBean.getOverdueFee()) > 0)
                mPageBinding.btnRepayOverdue.setVisibility(View.VISIBLE);
            else
                mPageBinding.btnRepayOverdue.setVisibility(View.GONE);
        }
    }
}
