/*
 * Runs a loan application screen. It loads products, the selected product's merged period table,
 * loan explanations, operators and receiving bank cards. It lets the user pick a term, repayment
 * method, card and amount, and then submits. Startup runs initEvent, reflushUI and getData, and
 * operators must load before bank cards because the card query reads the selected operator's ID
 * card. Several index fields point into lists that network callbacks replace, so most readers
 * bound-check them first. Submission chains amount checks, trade password, SMS code and a final
 * POST.
 */
package com.dralevo.finance_loan_lib.ui.loan;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import app.share.com.base.BaseActivity;
import app.share.com.okhttp.HttpManager;
import app.share.com.okhttp.callback.RequestCallback;
import app.share.com.utils.ScreenUtils;
import app.share.com.utils.StringUtils;

import com.alibaba.fastjson.JSON;
import com.zenraren.uilibrary.bean.ReceiveAccountBean;
import com.zenraren.uilibrary.bean.RepayWaysBean;
import com.zenraren.uilibrary.bean.SingleSelectBean;
import com.zenraren.uilibrary.dialogview.UIDialogManager;
import com.zenraren.uilibrary.impl.DPComplete;
import com.zenraren.uilibrary.impl.SingleSelectCallback;
import com.zenraren.uilibrary.view.MyTextChangeListener;
import com.dralevo.finance_loan_lib.R;
import com.dralevo.finance_loan_lib.adapter.LoanOperatorAdapter;
import com.dralevo.finance_loan_lib.adapter.LoanProductAdapter;
import com.dralevo.finance_loan_lib.bean.AddLoanRecordInputBean;
import com.dralevo.finance_loan_lib.bean.BankcardListBean;
import com.dralevo.finance_loan_lib.bean.ExpectRepayPlanBean;
import com.dralevo.finance_loan_lib.bean.ListCompanyContractBean;
import com.dralevo.finance_loan_lib.bean.LoanExplainBean;
import com.dralevo.finance_loan_lib.bean.ProductDetailBean;
import com.dralevo.finance_loan_lib.bean.ProductDetailListBean;
import com.dralevo.finance_loan_lib.bean.ProductDetailListBean2;
import com.dralevo.finance_loan_lib.bean.ProductListBean;
import com.dralevo.finance_loan_lib.databinding.ActivityFlborrowMoneyLayoutBinding;
import com.dralevo.finance_loan_lib.dialog.BankcardVertificationCodeDialogFragment;
import com.dralevo.finance_loan_lib.impl.OperatorResultCallback;
import com.dralevo.finance_loan_lib.impl.ResultsCallback;
import com.dralevo.finance_loan_lib.manager.BankcardBusinessManager;
import com.dralevo.finance_loan_lib.manager.DialogManager;
import com.dralevo.finance_loan_lib.manager.InputMoneyBusinessManager;
import com.dralevo.finance_loan_lib.manager.LoadingDialogManager;
import com.dralevo.finance_loan_lib.manager.LoanBusinessManager;
import com.dralevo.finance_loan_lib.manager.PasswordManager;
import com.dralevo.finance_loan_lib.manager.UserInformationManager;
import com.dralevo.finance_loan_lib.ui.FLConsts;
import com.dralevo.finance_loan_lib.ui.bankcard.FLAddBankcardActivity;
import com.dralevo.finance_loan_lib.ui.h5.FLAgreementActivity;
import com.dralevo.finance_loan_lib.ui.tradepassword.FLTradePasswordActivity;
import com.dralevo.finance_loan_lib.utils.SharepreUtil;
import com.dralevo.finance_loan_lib.utils.ToastUtil;
import com.dralevo.finance_loan_lib.view.SwipeLeftView;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.Call;

public class FLLoanActivity extends BaseActivity<ActivityFlborrowMoneyLayoutBinding> implements View.OnClickListener {
    //全局数据变量定义区域

    private boolean agreement = false;


    /**
     * Each endpoint constant below is used by exactly one request method in this class. GET
     * requests carry their parameters in a LinkedHashMap or null, and addLoanRecord is the only
     * one sent as a JSON POST body.
     */
    private final String listProductCreditVo = "https://203.0.113.14:4455/api/loan/mobile/loanProduct/listProductCreditVo";//获取所有产品列表
    private final String findLoanProductById = "https://203.0.113.14:4455/api/loan/mobile/loanProduct/findLoanProductById";//根据产品ID获取产品详情
    private final String getLoanTimetypeByLoanTime = "https://203.0.113.14:4455/api/loan/mobile/loanTimetype/getLoanTimetypeByLoanTime";//根据期限获取还款方式列表
    private final String getLoanTimetypeByRepayType = "https://203.0.113.14:4455/api/loan/mobile/loanTimetype/getLoanTimetypeByRepayType";//根据还款方式获取期限列表
    private final String addLoanRecord = "https://203.0.113.14:4455/api/loan/mobile/loanRecord/addLoanRecord";//新增借款信息
    private final String addLoanRecordMessage = "https://203.0.113.14:4455/api/loan/mobile/loanRecord/addLoanRecordMessage";//发送验证码
    private final String confirmCode = "https://203.0.113.14:4455/api/content/mobile/messageSend/confirmCode";//验证验证码
    private final String listCompanyContract = "https://203.0.113.14:4455/api/user/mobile/companyContract/listCompanyContract";//列表查询公司下所有经办人
    private final String verifyApplayLoan = "https://203.0.113.14:4455/api/loan/mobile/loanRecord/verifyApplayLoan";//验证本次请求是否有未完成的借款申请
    private final String  selectByType = "https://203.0.113.14:4455/api/basics/mobile/dictMap/selectByType";//借款说明

    /**
     * Login user's phone, read once in getData. SendSms and VerifySms send it as the SMS target,
     * so they depend on getData having run first.
     */
    String phone;
    /**
     * Products from getProduceList. The product adapter is given this same list, and
     * adapter.getCurrentSelect() is the index used into it everywhere in this class.
     */
    private List<ProductListBean> productList = new ArrayList<>();
    private LoanProductAdapter adapter;

    /**
     * Period table of the selected product after getProductDetail2 merges rows that share
     * repayment type and loan length. findLoanProductById and both getLoanTimetypeBy methods
     * replace it, which is why currentSelect is checked against its size before use.
     */
    private List<ProductDetailListBean2> detailList = new ArrayList<>();
    private ProductDetailBean productDetailBean;


    /**
     * Index into detailList for the chosen term and repayment method. It starts at 0 and changes
     * only through dialog picks or the by-value re-matching in the two getLoanTimetypeBy methods.
     */
    private int currentSelect = 0;
    /**
     * Index into bankcardListBeanList. A value of -1, set when no operator exists, makes reflushUI
     * show the add-card prompt; every successful getBankcardList sets it back to 0.
     */
    private int bankAccountSelect = 0;
    /**
     * Trade password entered in doCommit. It is kept until VerifySms succeeds so that
     * addLoanRecord can send it with the application.
     */
    String password;
    /**
     * Kept across SendSms calls. A resend while the dialog is showing then restarts its countdown
     * instead of opening a second dialog.
     */
    private BankcardVertificationCodeDialogFragment vertifyCodeDialog;
    private List<BankcardListBean> bankcardListBeanList = new ArrayList<>();

    /**
     * Answer to "is the operator the borrower". True makes getCardholderIDNumber use the selected
     * operator's ID card and makes addLoanRecord send loaner 1; false sends 0.
     */
    private boolean isOpertor = true;
    private List<ListCompanyContractBean> companyContractList = new ArrayList<>();
    /**
     * Id of the operator last tapped in the list. After an edit (result 14) it reselects that
     * operator, and a delete (result 12) clears it.
     */
    private String opeartionId = "";
    private LoanOperatorAdapter loanOperatorAdapter;

    private List<LoanExplainBean> loanExplainBeanList = new ArrayList<>();
    /**
     * -1 means no explanation is chosen. getLoanExplain sets 0 once a non-empty list arrives, and
     * submission is blocked while it is -1 and USERTYPE is 1.
     */
    private int loanExplainBeanListSelect = -1;

    /**
     * Created together with the activity, so it is bound to the main looper. delayRun posted
     * through it runs on the UI thread and can update views.
     */
    private Handler handler = new Handler();


    @Override
    protected int setViewId() {
        return R.layout.activity_flborrow_money_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // ADJUST_PAN pans the window instead of resizing it when the keyboard opens for the amount
        // field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // initEvent must come first because it creates both adapters, and getData's callbacks
        // dereference them. reflushUI runs before any data so the title, icon and role-based
        // visibility appear at once.
        initEvent();
        reflushUI();
        getData();
    }

    private void getData() {
        phone = SharepreUtil.getLoginUserInfo(this).getPhone();
        // The three loads start without waiting for each other. Each shows and hides the
        // LoadingDialogManager singleton on its own.
        getProduceList();
        getLoanExplain();
        // Bank cards load only inside this callback, after operators arrive. When isOpertor is
        // true, getBankcardList needs the selected operator's ID card.
        listCompanyContract(new OperatorResultCallback() {
            @Override
            public void callback(List<ListCompanyContractBean> list) {
                loanOperatorAdapter.setList(list);
                // A selection is set only for a non-empty list. With no operators and isOpertor
                // true, the later ID lookup resets bankAccountSelect to -1 instead.
                if(list.size()!=0){
                    loanOperatorAdapter.setCurrentSelect(0);
                }

                loanOperatorAdapter.notifyDataSetChanged();
                getBankcardList();
            }
        });
    }




    /**
     * 查询产品
     */
    public void getProduceList() {
        // Loads all products and fills the horizontal product list. It then sets the amount hint
        // from the selected product and starts both the pending-loan check and the detail query
        // for that product.
        LoadingDialogManager.getInstance().showDialog(this, "产品列表查询中");
        HttpManager.getInstance().doRestFulGet(this, listProductCreditVo, null, new RequestCallback() {
            @Override
            public void success(String json) {
                super.success(json);
                LoadingDialogManager.getInstance().hideDialog();
                productList = JSON.parseArray(json, ProductListBean.class);
                adapter.setList(productList);
                adapter.notifyDataSetChanged();
                // On an empty product list nothing further happens: no hint change and no detail
                // load. detailList therefore stays as it was.
                if(StringUtils.isNotEmptyString(productList)){
                    // A credit total of "-1" is treated as uncapped. The hint just asks for an
                    // amount, and cannotBorrowMoney skips the remaining-credit limit for such
                    // products.
                    if (productList.get(adapter.getCurrentSelect()).getCreditTotal().equals("-1")) {
                        mPageBinding.etMoney.setHint("请输入借款金额");
                    } else {
                        mPageBinding.etMoney.setHint("当前最多可借" + productList.get(adapter.getCurrentSelect()).getCreditResidue() + "元");

                    }
                    // Both requests start together. verifyLoan requests the detail again when the
                    // server answers true, so the detail can arrive twice.
                    verifyLoan();
                    findLoanProductById();
                }

            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                LoadingDialogManager.getInstance().hideDialog();
                ToastUtil.show(FLLoanActivity.this, e.toString());
            }

            @Override
            public void onError(String message) {
                super.onError(message);
                LoadingDialogManager.getInstance().hideDialog();
            }
        });
    }

    /**
     * Fetches the selected product's detail. It supplies the id, minimum amount, increment,
     * monthly repayment day, funding source, protocol list and period rows that the rest of the
     * form reads.
     */
    public void findLoanProductById() {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("id", adapter.getList().get(adapter.getCurrentSelect()).getLoanProductId());
        LoadingDialogManager.getInstance().showDialog(this, "产品详情查询中");
        HttpManager.getInstance().doRestFulGet(this, findLoanProductById, params, new RequestCallback() {
            @Override
            public void success(String json) {
                super.success(json);
                LoadingDialogManager.getInstance().hideDialog();
                productDetailBean = JSON.parseObject(json, ProductDetailBean.class);
                // When the detail carries no period list, detailList keeps its previous contents.
                if (productDetailBean.getLoanTimetypeVoList()!=null){
                    detailList = getProductDetail2(productDetailBean.getLoanTimetypeVoList());
                }

                // Shows the monthly repayment day; for example, a value of 15 reads "每月15号".
                mPageBinding.loanmoneyviewDeadline.getTv_content().setText("每月" + productDetailBean.getPerMonthRepaymentDay() + "号");
                mPageBinding.loanmoneyviewOrganization.getTv_content().setText("" + productDetailBean.getMoneySource().getName());


                // Order matters here. Protocol links come first, then the term and method labels,
                // then the repayment preview, which reads detailList and productDetailBean as set
                // above.
                setAgreement();
                reflushUI();
                reflushFirstRepay();
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                LoadingDialogManager.getInstance().hideDialog();
                ToastUtil.show(FLLoanActivity.this, e.toString());
            }

            @Override
            public void onError(String message) {
                super.onError(message);
                LoadingDialogManager.getInstance().hideDialog();
            }
        });
    }

    /**
     * Builds "阅读并同意《A》、《B》" from the protocol names and makes each bracketed title open
     * FLAgreementActivity with that protocol's id. Offsets assume the 5-character prefix plus 3
     * extra characters per title. For titles "A" and "BC", the text is "阅读并同意《A》、《BC》" after
     * trimming, with link spans [5,8) and [9,13) and a separator span [8,9).
     */
    private void setAgreement() {
        //先组装名字
        String name = "阅读并同意";
        for (int i = 0; i < productDetailBean.getLoanProtocolVos().size(); i++) {
            name += "《" + productDetailBean.getLoanProtocolVos().get(i).getName() + "》、";
        }
        // Removes the trailing 、. A length of exactly 5 means there were no protocols, so the bare
        // prefix is left whole.
        if (name.length() > 5) {
            name = name.substring(0, name.length() - 1);
        }
        SpannableString spannableString = new SpannableString(name);
        // 5 is the length of the prefix "阅读并同意", where the first title starts.
        int index = 5;
        for (int i = 0; i < productDetailBean.getLoanProtocolVos().size(); i++) {
            // A copy of i is needed because the anonymous ClickableSpan can only capture an
            // effectively final variable.
            int finalI = i;
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    // Link colour with no underline; this applies to the 《title》 range only.
                    ds.setColor(getResources().getColor(R.color.blue_108));
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(@NonNull View widget) {
                    Intent intent = new Intent(FLLoanActivity.this, FLAgreementActivity.class);
                    intent.putExtra("id", "" + productDetailBean.getLoanProtocolVos().get(finalI).getId());
                    startActivity(intent);
                }
            },  index, index + productDetailBean.getLoanProtocolVos().get(i).getName().length()+2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Moves past this title: its length plus 《, 》 and the following 、.
            index += productDetailBean.getLoanProtocolVos().get(i).getName().length() + 3;
        }
        index = 5;
        // The second pass runs count-minus-one times and covers only the 、 between titles, giving
        // it the same colour. Its click does nothing.
        for (int i = 0; i < productDetailBean.getLoanProtocolVos().size() - 1; i++) {
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(getResources().getColor(R.color.blue_108));
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(@NonNull View widget) {

                }
            }, index + productDetailBean.getLoanProtocolVos().get(i).getName().length() + 2
                    , index + productDetailBean.getLoanProtocolVos().get(i).getName().length() + 3
                    , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            );
            index += productDetailBean.getLoanProtocolVos().get(i).getName().length() + 3;
        }
        // A transparent highlight hides the tap flash. LinkMovementMethod is what lets the
        // TextView deliver clicks to the ClickableSpans.
        mPageBinding.tvAgreement.setHighlightColor(Color.TRANSPARENT);
        mPageBinding.tvAgreement.setText(spannableString);
        mPageBinding.tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 根据期限查询还款方式
     *
     * @param loanTime
     */
    public void getLoanTimetypeByLoanTime(String loanTime, SingleSelectCallback callback) {
        // Asks which repayment methods exist for the current product at the given loan length. It
        // replaces detailList with the merged result and re-points currentSelect at the previous
        // choice before handing control to the callback.
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("loanProductId", productDetailBean.getId());
        params.put("loanTime", loanTime);
        LoadingDialogManager.getInstance().showDialog(this, "还款方式查询中");
        HttpManager.getInstance().doRestFulGet(this, getLoanTimetypeByLoanTime, params, new RequestCallback() {
            @Override
            public void success(String json) {
                super.success(json);
                LoadingDialogManager.getInstance().hideDialog();
                // The chosen entry is remembered by value because its index in the new list can
                // differ. For example, an old choice (method 1, 12, months) at index 2 that comes
                // back at index 0 moves currentSelect to 0. With no match, currentSelect keeps its
                // old number.
                ProductDetailListBean2 old = currentSelect < detailList.size() ? detailList.get(currentSelect) : null;
                detailList = getProductDetail2(json);
                for (int k = 0; old != null && k < detailList.size(); k++) {
                    ProductDetailListBean2 b = detailList.get(k);
                    if (b.getRepayType() == old.getRepayType() && b.getLoanLengthRecord() == old.getLoanLengthRecord() && b.getLoanLengthType() == old.getLoanLengthType()) {
                        currentSelect = k;
                        break;
                    }
                }
                // The callback builds its selection dialog from the refreshed detailList.
                callback.select(1);
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                LoadingDialogManager.getInstance().hideDialog();
                ToastUtil.show(FLLoanActivity.this, e.toString());
            }

            @Override
            public void onError(String message) {
                super.onError(message);
                LoadingDialogManager.getInstance().hideDialog();
            }
        });
    }

    /**
     * 根据还款方式获取期限列表
     *
     * @param repayType
     */
    public void getLoanTimetypeByRepayType(int repayType, SingleSelectCallback callback) {
        // Works like getLoanTimetypeByLoanTime but is keyed by repayment type, and the term picker
        // uses it. The same by-value re-matching keeps currentSelect on the prior choice.
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("loanProductId", productDetailBean.getId());
        params.put("repayType", repayType);
        LoadingDialogManager.getInstance().showDialog(this, "借款期限查询中");
        HttpManager.getInstance().doRestFulGet(this, getLoanTimetypeByRepayType, params, new RequestCallback() {
            @Override
            public void success(String json) {
                super.success(json);
                LoadingDialogManager.getInstance().hideDialog();
                ProductDetailListBean2 old = currentSelect < detailList.size() ? detailList.get(currentSelect) : null;
                detailList = getProductDetail2(json);
                for (int k = 0; old != null && k < detailList.size(); k++) {
                    ProductDetailListBean2 b = detailList.get(k);
                    if (b.getRepayType() == old.getRepayType() && b.getLoanLengthRecord() == old.getLoanLengthRecord() && b.getLoanLengthType() == old.getLoanLengthType()) {
                        currentSelect = k;
                        break;
                    }
                }
                callback.select(1);
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                LoadingDialogManager.getInstance().hideDialog();
                ToastUtil.show(FLLoanActivity.this, e.toString());
            }

            @Override
            public void onError(String message) {
                super.onError(message);
                LoadingDialogManager.getInstance().hideDialog();
            }
        });
    }

    /**
     * Wires the click listeners and creates both adapters, the swipe-to-all-products gesture and
     * the debounced amount watcher. It must run before any network callback touches the adapters.
     */
    private void initEvent() {
        //初始化点击事件
        mParentPageBinding.commonHeaderContainer.getLay_back_one().setOnClickListener(this);
        mPageBinding.loanmoneyviewTerm.setOnClickListener(this);
        mPageBinding.loanmoneyviewType.setOnClickListener(this);
        mPageBinding.loanmoneyviewFirstpay.setOnClickListener(this);
        mPageBinding.bankcardview.setOnClickListener(this);
        mPageBinding.ivAgreement.setOnClickListener(this);
        mPageBinding.loanmoneyviewOperator.setOnClickListener(this);
        mPageBinding.layAddOperator.setOnClickListener(this);
        mPageBinding.loanmoneyviewLoanExplain.setOnClickListener(this);


        adapter = new LoanProductAdapter(this);
        mPageBinding.recycleviewProduct.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mPageBinding.recycleviewProduct.setAdapter(adapter);
        adapter.setOnMyItemClickListener(new LoanProductAdapter.OnMyItemClickListener() {
            @Override
            public void myClick(View view, int position) {
                // Tapping a product clears the amount and reruns the pending-loan check, which
                // reloads the detail.
                changeProductSelect(position);
            }
        });

        loanOperatorAdapter = new LoanOperatorAdapter(this);
        mPageBinding.recycleviewOperator.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mPageBinding.recycleviewOperator.setAdapter(loanOperatorAdapter);
        loanOperatorAdapter.setOnMyItemClickListener(new LoanOperatorAdapter.OnMyItemClickListener() {
            @Override
            public void modifyButtonClick(View view, int position) {
                addOperator(position);
            }

            @Override
            public void itemClick(View view, int position) {
                // Stored so that an edit result (14) can reselect this operator after the list
                // reloads.
                opeartionId = loanOperatorAdapter.getList().get(position).getId();
                loanOperatorAdapter.setCurrentSelect(position);
                loanOperatorAdapter.notifyDataSetChanged();
                // Cards are looked up by the operator's ID card, so a different operator means a
                // different card list.
                getBankcardList();
            }

            @Override
            public void add() {
                addOperator(-1);
            }
        });


        mPageBinding.refreshableView.setOnSwipeListener(new SwipeLeftView.SwipeListener() {
            @Override
            public void onSwipeEnd() {
                // Only a list longer than four opens FLAllBorrowProductActivity; otherwise a toast
                // says there are no more products.
                if (adapter.getList().size() <= 4) {
                    ToastUtil.show(FLLoanActivity.this, "暂无更多借款产品");
                    return;
                }
                Intent intent = new Intent(FLLoanActivity.this, FLAllBorrowProductActivity.class);
                // The list goes out as Serializable. The choice comes back in onActivityResult
                // with resultCode 112 and a "select" index.
                intent.putExtra("list", (Serializable) adapter.getList());
                intent.putExtra("currentSelect", adapter.getCurrentSelect());
                startActivityForResult(intent, 1);

            }
        });


        mPageBinding.etMoney.addTextChangedListener(new MyTextChangeListener() {
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);

                // With no products, any typed amount is cleared. setText("") fires this watcher
                // once more, but the non-empty check stops that pass from clearing again, so it
                // ends after a second toast.
                if(productList.size()==0){
                    ToastUtil.show(FLLoanActivity.this,"无借款产品");
                    if(StringUtils.isNotEmptyString(mPageBinding.etMoney.getText().toString())) {
                        mPageBinding.etMoney.setText("");
                    }
                    return;
                }

                // checkLoanMoney receives the Editable, the field and the selected product's
                // remaining credit.
                InputMoneyBusinessManager.checkLoanMoney(editable, mPageBinding.etMoney, productList.get(adapter.getCurrentSelect()).getCreditResidue(), FLLoanActivity.this);
                // Debounce: each change cancels the pending delayRun, and a non-empty field
                // schedules a new one 1000 ms out. Typing 5, 50, 500 in quick succession refreshes
                // once, a second after the last key. Clearing the field cancels without
                // rescheduling.
                if (delayRun != null) {
                    //每次editText有变化的时候，则移除上次发出的延迟线程
                    handler.removeCallbacks(delayRun);
                }
                if (!TextUtils.isEmpty(mPageBinding.etMoney.getText().toString())) {
                    //延迟1000毫秒刷新还款信息
                    handler.postDelayed(delayRun, 1000);

                }

            }
        });
    }

    /**
     * Switches to another product. Clearing the amount also cancels any pending refresh through
     * the watcher; the hint and selection are then reset, and verifyLoan decides whether
     * submission is allowed and loads the new detail. onActivityResult also uses it for the index
     * returned by the all-products page.
     */
    private void changeProductSelect(int position) {
        mPageBinding.etMoney.setText("");
        if (productList.get(position).getCreditTotal().equals("-1")) {
            mPageBinding.etMoney.setHint("请输入借款金额");
        } else {
            mPageBinding.etMoney.setHint("当前最多可借" + productList.get(position).getCreditResidue() + "元");
        }
        adapter.setCurrentSelect(position);
        adapter.notifyDataSetChanged();
        verifyLoan();

    }

    /**
     * Runs one second after the last amount edit. reflushFirstRepay requests the repayment preview
     * and reflushUI redraws the selections.
     */
    private Runnable delayRun = new Runnable() {
        @Override
        public void run() {

            reflushFirstRepay();
            reflushUI();
        }
    };

    /**
     * Redraws everything derived from fields: title, agreement icon, term and method labels, bank
     * card row, explanation row and role-based visibility. Callers invoke it after changing any
     * selection index or list.
     */
    private void reflushUI() {
        mParentPageBinding.commonHeaderContainer.getTv_title().setText("我要借钱");
        mPageBinding.ivAgreement.setImageResource(agreement ? R.drawable.agree_select : R.drawable.agree_unselect);
        ScreenUtils.setViewdp(this, mPageBinding.loanmoneyviewDeadline.getIv_img(), 25, 25);

        // For example, loanLengthRecord 12 with type 0 shows "12个月", and with any other type
        // "12天". The repayment label indexes a three-name array, so types 0, 1 and 2 map to
        // 到期还本付息, 等额本息 and 先息后本.
        if (currentSelect != -1 && currentSelect < detailList.size()) {

            mPageBinding.loanmoneyviewTerm.getTv_content().setText(detailList.get(currentSelect).getLoanLengthRecord() + (detailList.get(currentSelect).getLoanLengthType() == 0 ? "个月" : "天"));
            String[] repayType = {"到期还本付息", "等额本息", "先息后本"};
            mPageBinding.loanmoneyviewType.getTv_content().setText(repayType[detailList.get(currentSelect).getRepayType()]);
        }
        // An out-of-range index, including -1, shows the add-card prompt instead of a card.
        if (bankAccountSelect != -1 && bankAccountSelect < bankcardListBeanList.size()) {

            // The title is the issuing bank's name with line breaks removed, followed by the last
            // four card digits. A card ending in 1234 shows "(尾号1234)" after the bank name.
            mPageBinding.bankcardview.setTitle(StringUtils.getNotNullStr(bankcardListBeanList.get(bankAccountSelect).getIssueBankName().replace("\n","")) + "(尾号" + getLastFourString(bankcardListBeanList.get(bankAccountSelect).getCardNumber()) + ")");
            mPageBinding.bankcardview.setContent(StringUtils.getNotNullStr(bankcardListBeanList.get(bankAccountSelect).getTimeMessage()));
            // Picasso loads the card logo only when a URL exists, and bank_card_default shows
            // while it loads.
            if (StringUtils.isNotEmptyString(bankcardListBeanList.get(bankAccountSelect).getImgUrl())) {
                Picasso.with(this).load(bankcardListBeanList.get(bankAccountSelect).getImgUrl()).placeholder(R.drawable.bank_card_default).into(mPageBinding.bankcardview.getIv_img());
            }
        }else{
            mPageBinding.bankcardview.setTitle("添加银行卡");
            mPageBinding.bankcardview.setContent("");
        }
        // tvCommit gets its click listener here rather than in initEvent; each call sets the same
        // listener again.
        mPageBinding.tvCommit.setOnClickListener(this);

        // USERTYPE 1 shows the loan explanation row, and USERTYPE 0 hides all four operator views.
        mPageBinding.loanmoneyviewLoanExplain.setVisibility(FLConsts.USERTYPE==1?View.VISIBLE:View.GONE);
        if(FLConsts.USERTYPE==1){
            if(loanExplainBeanListSelect!=-1&&loanExplainBeanList.size()>loanExplainBeanListSelect){
                mPageBinding.loanmoneyviewLoanExplain.getTv_content().setText(loanExplainBeanList.get(loanExplainBeanListSelect).getDictValue());
            }
        }
        mPageBinding.loanmoneyviewInfOperator.setVisibility(FLConsts.USERTYPE==0?View.GONE:View.VISIBLE);
        mPageBinding.layOperatorAdd.setVisibility(FLConsts.USERTYPE==0?View.GONE:View.VISIBLE);
        mPageBinding.layOperatorList.setVisibility(FLConsts.USERTYPE==0?View.GONE:View.VISIBLE);
        mPageBinding.loanmoneyviewOperator.setVisibility(FLConsts.USERTYPE==0?View.GONE:View.VISIBLE);

    }

    /**
     * 截取后四位
     */
    private String getLastFourString(String bankAccount) {
        String data = "" + bankAccount;
        String string;
        if (data.length() > 4) {
            string = data.substring(data.length() - 4, data.length());
        } else {
            string = data;
        }

        return string;
    }

    /**
     * One dispatcher for every registered view, each branch testing identity against a bound view.
     */
    @Override
    public void onClick(View view) {
        if (view == mParentPageBinding.commonHeaderContainer.getLay_back_one()) {
            finish();
        }
        if (view == mPageBinding.loanmoneyviewTerm) {
            // With no periods loaded there is nothing to choose, so the picker does not open.
            if (currentSelect >= detailList.size()) {
                return;
            }
            // Fetches the terms available for the current method first. The dialog is built in the
            // callback from the refreshed detailList, so its positions are detailList indexes.
            getLoanTimetypeByRepayType(detailList.get(currentSelect).getRepayType(), new SingleSelectCallback() {
                @Override
                public void select(int position) {
                    SingleSelectBean selectBean = new SingleSelectBean();

                    List<String> list = new ArrayList<>();
                    for (int i = 0; i < detailList.size(); i++) {
                        list.add(detailList.get(i).getLoanLengthRecord() + (detailList.get(i).getLoanLengthType() == 0 ? "个月" : "天"));
                    }
                    selectBean.setDataList(list);
                    selectBean.setTitle("选择任意期限都可提前还款");
                    // -1 opens the dialog with no row preselected.
                    selectBean.setCurrentSelect(-1);
                    UIDialogManager.getInstance().singleSelectDialog(FLLoanActivity.this, selectBean, new SingleSelectCallback() {
                        @Override
                        public void select(int i) {
                            // The picked row index is used directly as currentSelect, and the
                            // label and repayment preview are then redrawn from it.
                            currentSelect = i;
                            reflushUI();
                            reflushFirstRepay();
                        }
                    });
                }
            });

        }
        if (view == mPageBinding.loanmoneyviewType) {
            if (currentSelect >= detailList.size()) {
                return;
            }
            // Repayment methods offered for the current loan length; the length is sent as a
            // string.
            getLoanTimetypeByLoanTime(detailList.get(currentSelect).getLoanLengthRecord() + "", new SingleSelectCallback() {
                @Override
                public void select(int position) {
                    RepayWaysBean repayWaysBean = new RepayWaysBean();
                    repayWaysBean.setTitle("选择还款方式");
                    repayWaysBean.setCurrentSelect(-1);
                    List<RepayWaysBean.ItemBean> list = new ArrayList<>();
                    for (int i = 0; i < detailList.size(); i++) {
                        // One item is added per entry of type 0, 1 or 2; any other type adds
                        // nothing.
                        switch (detailList.get(i).getRepayType()) {
                            case 0:
                                list.add(new RepayWaysBean.ItemBean("到期还本付息", "到期还本付息"));
                                break;
                            case 1:
                                list.add(new RepayWaysBean.ItemBean("等额本息", "每期还款金额一样"));
                                break;
                            case 2:
                                list.add(new RepayWaysBean.ItemBean("先息后本", "前期只需还利息，到期还本金"));
                                break;
                        }
                    }
                    // Preselects the row whose title equals the label currently shown. If the row
                    // reads 等额本息 and that is item 1, item 1 is marked.
                    for (int i = 0; i < detailList.size(); i++) {
                        if (mPageBinding.loanmoneyviewType.getTv_content().getText().toString().equals(list.get(i).getTitle())) {
                            repayWaysBean.setCurrentSelect(i);
                            break;
                        }
                    }

                    repayWaysBean.setDataList(list);
                    UIDialogManager.getInstance().selectRepayWays(FLLoanActivity.this, repayWaysBean, new SingleSelectCallback() {
                        @Override
                        public void select(int i) {
                            currentSelect = i;
                            reflushUI();
                            reflushFirstRepay();
                        }
                    });
                }
            });
        }
        if (view == mPageBinding.loanmoneyviewFirstpay) {
            // The plan dialog needs a numeric amount and a loaded period.
            if (!StringUtils.isNotEmptyNumber(mPageBinding.etMoney.getText().toString())) {
                ToastUtil.show(this, "请输入借款金额");
                return;
            }
            if(currentSelect>=detailList.size()){
                return;
            }
            // Sends the amount, the period row's id for that amount and the product id. It passes
            // true here, whereas reflushFirstRepay passes false, and on success it shows the full
            // repayment plan dialog.
            LoanBusinessManager.expectRepayPlan(this, mPageBinding.etMoney.getText().toString(),
                    detailList.get(currentSelect).getActualListBean(mPageBinding.etMoney.getText().toString()).getId()
                    , productDetailBean.getId(),true,new ResultsCallback() {
                @Override
                public void callback(boolean isSuccess, String data) {
                    if (isSuccess) {
                        ExpectRepayPlanBean bean = JSON.parseObject(data, ExpectRepayPlanBean.class);
                        DialogManager.getInstance().repayPlanDialog2(FLLoanActivity.this, bean);
                    }
                }
            });
        }
        if(view==mPageBinding.loanmoneyviewOperator){

            // Two options: index 0 (是) makes the operator the borrower, and index 1 (否) does not.
            SingleSelectBean bean = new SingleSelectBean();
            List<String> dataList = new ArrayList<>();
            dataList.add("是");
            dataList.add("否");
            bean.setDataList(dataList);
            bean.setTitle("经办人是否为借款人");
            bean.setCurrentSelect(-1);
            UIDialogManager.getInstance().singleSelectDialog(this, bean, new SingleSelectCallback() {
                @Override
                public void select(int position) {
                    if(position==0){
                        isOpertor = true;
                        mPageBinding.loanmoneyviewOperator.getTv_content().setText(dataList.get(position));
                    }else{
                        isOpertor = false;
                        mPageBinding.loanmoneyviewOperator.getTv_content().setText(dataList.get(position));
                    }
                    // Cards reload because getCardholderIDNumber depends on isOpertor.
                    getBankcardList();
                }
            });
        }
        if (view == mPageBinding.bankcardview) {
            // When isOpertor is true and there are no operators, this returns null and resets the
            // card selection.
            String string = getCardholderIDNumber();
            // Only USERTYPE 0 continues without an ID card, and it lists the user's own cards.
            // Other types list cards by ID card.
            if(FLConsts.USERTYPE!=0&&string==null){
                return;
            }else{
                if(FLConsts.USERTYPE==0){
                    BankcardBusinessManager.getBankcardList(this, new ResultsCallback() {
                        @Override
                        public void callback(boolean isSuccess, String data) {
                            if (isSuccess) {
                                // The card list is replaced before the dialog is built, so the
                                // chosen index refers to the fresh list.
                                bankcardListBeanList = JSON.parseArray(data, BankcardListBean.class);

                                ReceiveAccountBean accountBean = new ReceiveAccountBean();
                                //设置选中的账户
                                accountBean.setCurrentSelect(bankAccountSelect);
                                //给最后添加一个的图标
                                accountBean.setDefaultImage(R.drawable.bank_card_default);
                                accountBean.setTitle("收款账户");
                                List<ReceiveAccountBean.ItemBean> items = new ArrayList<>();
                                for (int i = 0; i < bankcardListBeanList.size(); i++) {
                                    String title = StringUtils.getNotNullStr( bankcardListBeanList.get(i).getIssueBankName().replace("\n","")) + "(尾号" + getLastFourString( bankcardListBeanList.get(i).getCardNumber()) + ")";
                                    items.add(new ReceiveAccountBean.ItemBean(bankcardListBeanList.get(i).getImgUrl(),
                                            title,
                                            StringUtils.getNotNullStr(bankcardListBeanList.get(i).getTimeMessage())
                                    ));
                                }
                                accountBean.setDataList(items);
                                UIDialogManager.getInstance().selectReceiveAccount(FLLoanActivity.this, accountBean, new SingleSelectCallback() {
                                    @Override
                                    public void select(int i) {
                                        // -1 is the dialog's add-card entry. The new-card page
                                        // returns with request code 2.
                                        if (i == -1) {
                                            startActivityForResult(new Intent(FLLoanActivity.this, FLAddBankcardActivity.class), 2);
                                        } else {
                                            bankAccountSelect = i;
                                            reflushUI();
                                        }
                                    }
                                });


                            }

                        }
                    });
                }else{
                    // Same dialog as above, but the cards come from the ID card returned by
                    // getCardholderIDNumber.
                    BankcardBusinessManager.getListByIdCardNumber(this, string, new ResultsCallback() {
                        @Override
                        public void callback(boolean isSuccess, String data) {
                            if (isSuccess) {
                                bankcardListBeanList = JSON.parseArray(data, BankcardListBean.class);

                                ReceiveAccountBean accountBean = new ReceiveAccountBean();
                                //设置选中的账户
                                accountBean.setCurrentSelect(bankAccountSelect);
                                //给最后添加一个的图标
                                accountBean.setDefaultImage(R.drawable.bank_card_default);
                                accountBean.setTitle("收款账户");
                                List<ReceiveAccountBean.ItemBean> items = new ArrayList<>();
                                for (int i = 0; i < bankcardListBeanList.size(); i++) {
                                    String title = StringUtils.getNotNullStr( bankcardListBeanList.get(i).getIssueBankName().replace("\n","")) + "(尾号" + getLastFourString( bankcardListBeanList.get(i).getCardNumber()) + ")";
                                    items.add(new ReceiveAccountBean.ItemBean(bankcardListBeanList.get(i).getImgUrl(),
                                            title,
                                            StringUtils.getNotNullStr(bankcardListBeanList.get(i).getTimeMessage())
                                    ));
                                }
                                accountBean.setDataList(items);
                                UIDialogManager.getInstance().selectReceiveAccount(FLLoanActivity.this, accountBean, new SingleSelectCallback() {
                                    @Override
                                    public void select(int i) {
                                        if (i == -1) {
                                            startActivityForResult(new Intent(FLLoanActivity.this, FLAddBankcardActivity.class), 2);
                                        } else {
                                            bankAccountSelect = i;
                                            reflushUI();
                                        }
                                    }
                                });


                            }

                        }
                    });
                }
            }
        }


        if (view == mPageBinding.ivAgreement) {
            agreement = !agreement;
            reflushUI();
        }

        // Submission checks run in order: amount typed, agreement ticked, at least one card,
        // amount limits, and for USERTYPE 1 an explanation. Only then does the password flow
        // start.
        if (view == mPageBinding.tvCommit) {
            if (StringUtils.isEmptyString(mPageBinding.etMoney.getText().toString())) {
                ToastUtil.show(this, "请输入借款金额");
                return;
            }
            if (!agreement) {
                ToastUtil.show(this, "请阅读并同意借款协议");
                return;
            }

            if (StringUtils.isEmptyString(bankcardListBeanList)) {
                ToastUtil.show(this, "请添加银行卡信息");
                return;
            }
            // cannotBorrowMoney shows its own toast for whichever limit failed.
            if (cannotBorrowMoney()) return;

            if(FLConsts.USERTYPE==1&&loanExplainBeanListSelect==-1){
                ToastUtil.show(this, "请选择借款说明");
                return;
            }
            showPassword();
        }
        if(view==mPageBinding.layAddOperator){
            addOperator(-1);
        }

        if(view==mPageBinding.loanmoneyviewLoanExplain){
            // If the explanations have not loaded, tapping fetches them again instead of opening
            // the dialog.
            if(StringUtils.isNotEmptyString(loanExplainBeanList)){
                showLoanExplainBeanListDialog(loanExplainBeanList);
            }else{
                getLoanExplain();
            }

        }

    }

    /**
     * Lists the explanation texts with the current choice preselected. The picked index is stored
     * and then shown by reflushUI.
     */
    private void showLoanExplainBeanListDialog(List<LoanExplainBean> loanExplainBeans) {
        SingleSelectBean bean = new SingleSelectBean();
        List<String> list= new ArrayList<>();
        for(int i = 0;i<loanExplainBeans.size();i++){
            list.add(loanExplainBeans.get(i).getDictValue());
        }
       bean.setDataList(list);
       bean.setCurrentSelect(loanExplainBeanListSelect);
       UIDialogManager.getInstance().singleSelectDialog(this, bean, new SingleSelectCallback() {
           @Override
           public void select(int position) {
               loanExplainBeanListSelect = position;
               reflushUI();
           }
       });
    }


    /**
     * 新增或修改经办人
     * @param i
     */
    private void addOperator(int i){
        // Opens FLAddOperatorActivity with request code 13. A valid index passes that operator as
        // "bean" for editing, while -1 or an out-of-range index opens the page empty for adding.
        Intent intent = new Intent(this,FLAddOperatorActivity.class);
        if(i!=-1&&i<loanOperatorAdapter.getList().size()){
            intent.putExtra("bean",(Serializable) loanOperatorAdapter.getList().get(i));
        }
        startActivityForResult(intent,13);
    }


    /**
     * 验证本次请求是否有未完成的借款申请
     */
    private void verifyLoan() {
        // Asks whether the selected product and credit still have an unfinished application. A
        // body of "true" enables the submit button and loads the detail. Any other body greys out
        // and disables the button and shows the pending-loan toast.
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("loanProductId", productList.get(adapter.getCurrentSelect()).getLoanProductId());
        params.put("creditId", productList.get(adapter.getCurrentSelect()).getCreditId());
        HttpManager.getInstance().doRestFulGet(this, verifyApplayLoan, params, new RequestCallback() {
            @Override
            public void success(String json) {
                super.success(json);

                if (Boolean.parseBoolean(json)) {
                    mPageBinding.tvCommit.setEnabled(true);
                    mPageBinding.tvCommit.setBackgroundResource(R.drawable.button_blue108);
                    //获取产品详情
                    findLoanProductById();
                } else {
                     mPageBinding.tvCommit.setEnabled(false);
                    mPageBinding.tvCommit.setBackgroundResource(R.drawable.button_grayccc);
                    ToastUtil.show(FLLoanActivity.this, "您有借款尚未放款，暂时不能申请借款!");
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                // On error the button keeps its current state.
                ToastUtil.show(FLLoanActivity.this, e.toString());
            }

            @Override
            public void onError(String message) {
                super.onError(message);
            }
        });
    }


    /**
     * 密码逻辑
     */
    private void showPassword() {
        // Position 0 from hasSetTransactionPassword is handled as "no trade password yet". The
        // user sets one first, and doCommit runs only when setPayPwd reports 1; otherwise the
        // password dialog opens directly.
        UserInformationManager.hasSetTransactionPassword(this, new com.dralevo.finance_loan_lib.impl.SingleSelectCallback() {
            @Override
            public void select(int position) {
                if (position == 0) {
                    DialogManager.getInstance().setTradePasswordDialog(FLLoanActivity.this, new ResultsCallback() {
                        @Override
                        public void callback(boolean isSuccess, String data) {
                            PasswordManager.setPayPwd(FLLoanActivity.this, data, new com.dralevo.finance_loan_lib.impl.SingleSelectCallback() {
                                @Override
                                public void select(int t) {
                                    if (t == 1) {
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
        // The password dialog shows the amount formatted by getCommaNumber. The entered password
        // is stored for addLoanRecord and verified first, and "forget password" opens
        // FLTradePasswordActivity.
        UIDialogManager.getInstance().PasswordDialog(this, true, "借款总额", "¥" + StringUtils.getCommaNumber(mPageBinding.etMoney.getText().toString()),
                new DPComplete() {
                    @Override
                    public void sucess(String passwrod) {
                        password = passwrod;
                        VerifyPassword(passwrod);
                    }

                    @Override
                    public void forgetPassword() {
                        Intent intent = new Intent(FLLoanActivity.this, FLTradePasswordActivity.class);
                        startActivity(intent);

                    }
                });
    }


    /**
     * 验证支付密码
     *
     * @param payPwd
     */
    private void VerifyPassword(String payPwd) {
        // Only a correct trade password leads on to the SMS step.
        PasswordManager.checkPayPwd(this, payPwd, new ResultsCallback() {
            @Override
            public void callback(boolean isSuccess, String data) {
                if (isSuccess) {

                    //判断是否校验密码成功
                    SendSms();
                } else {
                    ToastUtil.show(FLLoanActivity.this, "密码错误");
                }
            }
        });
    }

    /**
     * 发送短信验证码
     */
    private void SendSms() {
        // Requests an SMS code for phone. The first success opens the code dialog; the dialog's
        // callback sends a true result with the code to VerifySms and a false result back here to
        // resend.
        LinkedHashMap<String, Object> params = new LinkedHashMap();
        params.put("phone", phone);
        HttpManager.getInstance().doRestFulGet(this, addLoanRecordMessage, params, new RequestCallback() {
            @Override
            public void success(String json) {
                super.success(json);
                // A resend while the dialog is on screen only restarts its countdown.
                if (null != vertifyCodeDialog && vertifyCodeDialog.isResumed()) {
                    vertifyCodeDialog.startCountdownTime();
                    return;
                }
                vertifyCodeDialog = BankcardVertificationCodeDialogFragment.newInstance(phone, "输入验证码");
                ToastUtil.show(FLLoanActivity.this, "验证码发送成功");
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                vertifyCodeDialog.show(ft, "ft");
                vertifyCodeDialog.startCountdownTime();
                vertifyCodeDialog.setCallback(new ResultsCallback() {
                    @Override
                    public void callback(boolean isSuccess, String data) {
                        if (isSuccess) {
                            VerifySms(data);
                        } else {
                            SendSms();
                        }
                    }
                });
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                ToastUtil.show(FLLoanActivity.this, e.toString());
            }

            @Override
            public void onError(String message) {
                super.onError(message);

            }
        });

    }


    /**
     * 校验短信验证码
     *
     * @param code
     */
    private void VerifySms(String code) {
        // Confirms the code for the loan-application node. Only a body that parses as true submits
        // the application, using the password stored by doCommit.
        LinkedHashMap<String, Object> params = new LinkedHashMap();
        params.put("phone", phone);
        params.put("code", code);
        params.put("node", "hsjr_apply_loan");
        HttpManager.getInstance().doRestFulGet(this, confirmCode, params, new RequestCallback() {
            @Override
            public void success(String json) {
                super.success(json);
                if (Boolean.parseBoolean(json)) {
                    //校验成功
                    addLoanRecord(password);

                } else {

                    ToastUtil.show(FLLoanActivity.this, "短信验证码校验失败");

                }

            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                ToastUtil.show(FLLoanActivity.this, e.toString());
            }

            @Override
            public void onError(String message) {
                super.onError(message);
            }
        });
    }


    /**
     * 提交借款申请
     *
     */
    private void addLoanRecord(String password) {
        // Returns silently if either selection index no longer fits its list.
        if (currentSelect >= detailList.size()) {
            return;
        }
        if (bankAccountSelect < 0 || bankAccountSelect >= bankcardListBeanList.size()) {
            return;
        }

        // Assembles the application from the selected product, amount, card, period and password.
        // loanableLimit carries the credit total string, which can be "-1".
        AddLoanRecordInputBean bean = new AddLoanRecordInputBean();
        bean.setCreditId(productList.get(adapter.getCurrentSelect()).getCreditId());
        bean.setLoanableLimit(productList.get(adapter.getCurrentSelect()).getCreditTotal());
        bean.setApplyMoney(mPageBinding.etMoney.getText().toString());
        bean.setLoanProductId(productList.get(adapter.getCurrentSelect()).getLoanProductId());
        bean.setBankCardId(bankcardListBeanList.get(bankAccountSelect).getId());
        bean.setRepayType(detailList.get(currentSelect).getRepayType());
        // The period id comes from the ActualListBean returned for the typed amount, so two
        // amounts within one merged entry can send different ids.
        bean.setLoanPeriodId(detailList.get(currentSelect).getActualListBean(mPageBinding.etMoney.getText().toString()).getId());
        bean.setPaypwd(password);
        bean.setApplyLocation(FLConsts.LOCATION);


        // Any non-zero USERTYPE must have an operator, and the selected operator's name, phone and
        // ID card go into the request.
        if(FLConsts.USERTYPE!=0){
            if(!StringUtils.isNotEmptyString(loanOperatorAdapter.getList())){
                ToastUtil.show(this, "请添加经办人");
                return;
            }
            ListCompanyContractBean contractBean = loanOperatorAdapter.getList().get(loanOperatorAdapter.getCurrentSelect());
            bean.setAgentName(contractBean.getName());
            bean.setPhone(contractBean.getPhone());
            bean.setCardNo(contractBean.getIdcard());
        }

        if(FLConsts.USERTYPE==1){
            // Relies on the submit check that blocks USERTYPE 1 until an explanation is chosen.
            bean.setLoanExplain(loanExplainBeanList.get(loanExplainBeanListSelect).getDictValue());
        }


        if(isOpertor){
            bean.setLoaner(1);
        }else{
            bean.setLoaner(0);
        }

        LoadingDialogManager.getInstance().showDialog(this, "借款申请中");
        // On success, the result page opens with request code 11, and its return finishes this
        // activity.
        HttpManager.getInstance().doPost(this, addLoanRecord, JSON.toJSONString(bean), new RequestCallback() {
            @Override
            public void success(String json) {
                super.success(json);
                LoadingDialogManager.getInstance().hideDialog();
                Intent intent = new Intent(FLLoanActivity.this, FLLoanResultActivity.class);
                intent.putExtra("loanMoney", mPageBinding.etMoney.getText().toString());
                startActivityForResult(intent, 11);
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                LoadingDialogManager.getInstance().hideDialog();
                ToastUtil.show(FLLoanActivity.this, e.toString());

            }

            @Override
            public void onError(String message) {
                super.onError(message);
                LoadingDialogManager.getInstance().hideDialog();
            }
        });
    }

    /**
     * 查询经办人
     */
    private void listCompanyContract(OperatorResultCallback callback) {
        // Loads operators, keeping the previous list when the body is null. It shows the add panel
        // when the list is empty and the list panel otherwise, then passes the list to the
        // callback.
        LoadingDialogManager.getInstance().showDialog(this, "查询经办人");
        HttpManager.getInstance().doRestFulGet(this,listCompanyContract,null,new RequestCallback(){
            @Override
            public void success(String json) {
                super.success(json);
                LoadingDialogManager.getInstance().hideDialog();
                if(json!=null){
                    companyContractList = JSON.parseArray(json,ListCompanyContractBean.class);
                }
                mPageBinding.layOperatorAdd.setVisibility(
                        companyContractList.size()==0?View.VISIBLE:View.GONE
                );
                mPageBinding.layOperatorList.setVisibility(
                        companyContractList.size()==0?View.GONE:View.VISIBLE
                );

                if(callback!=null){
                    callback.callback(companyContractList);
                }



            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                LoadingDialogManager.getInstance().hideDialog();
                ToastUtil.show(FLLoanActivity.this, e.toString());
            }

            @Override
            public void onError(String message) {
                super.onError(message);
                LoadingDialogManager.getInstance().hideDialog();
            }
        });
    }





    /**
     * 刷新预计还款计划
     */
    private void reflushFirstRepay() {
        // Returns quietly when there are no periods or the amount is not numeric, and also
        // whenever cannotBorrowMoney rejects the amount, which toasts the reason. On success it
        // fills in the interest, first repayment date and first repayment total.
        if (detailList.size() == 0 || !StringUtils.isNotEmptyNumber(mPageBinding.etMoney.getText().toString())) {
            return;
        }
        if (cannotBorrowMoney()) {
            return;
        }
        LoanBusinessManager.expectRepayPlan(this, mPageBinding.etMoney.getText().toString(),
                detailList.get(currentSelect).getActualListBean(mPageBinding.etMoney.getText().toString()).getId()
                , productDetailBean.getId(), false, new ResultsCallback() {
            @Override
            public void callback(boolean isSuccess, String data) {
                if (isSuccess) {
                    ExpectRepayPlanBean bean = JSON.parseObject(data, ExpectRepayPlanBean.class);
                    mPageBinding.loanmoneyviewInterest.getTv_content().setText(bean.getRepayInterest() + "元");
                    mPageBinding.loanmoneyviewFirstpay.getTv_content().setText(bean.getFirstPeriodRepayDate() + "");
                    mPageBinding.loanmoneyviewFirstpay.setContent2Text(StringUtils.getCommaNumber( bean.getFirstPeriodRepayTotal()));
                }
            }
        });
    }

    /**
     * 判断是否能借款
     */
    private boolean cannotBorrowMoney() {
        // Returns true to block. It checks, in order: product minimum, remaining credit for capped
        // products, step size, period maximum, then BigDecimal comparisons against the period
        // minimum and maximum and the remaining credit again.
        double money = Double.valueOf(mPageBinding.etMoney.getText().toString());
        if (money < productDetailBean.getMinLoanMoney()) {
            ToastUtil.show(this, "最小借款金额为" + productDetailBean.getMinLoanMoney() + "元");
            return true;
        } else if (!productList.get(adapter.getCurrentSelect()).getCreditTotal().equals("-1") && money > Double.parseDouble(productList.get(adapter.getCurrentSelect()).getCreditResidue())) {
            ToastUtil.show(this, "当前最多可借" + productList.get(adapter.getCurrentSelect()).getCreditResidue() + "元");
            return true;
        } else if ((money - productDetailBean.getMinLoanMoney()) % productDetailBean.getIncrementMoney() != 0) {
            Log.e("error", "" + (money - productDetailBean.getMinLoanMoney()) % productDetailBean.getIncrementMoney());
            ToastUtil.show(this, "借款金额应为" + productDetailBean.getIncrementMoney() + "元的整数倍");
            return true;
        }

        if(currentSelect>=detailList.size()){
            return true;
        }
        // With a period maximum of "3000", an amount of 4000 is refused even when the remaining
        // credit is 5000.
        if (money > Double.parseDouble(detailList.get(currentSelect).getMaxApplyMoney())) {
            ToastUtil.show(this, "当前最多可借" + detailList.get(currentSelect).getMaxApplyMoney() + "元");
            return true;
        }


        // Each string passes through getNotExceptionBigDecimal before parsing.
        // BigDecimal.compareTo returns exactly -1, 0 or 1, so the tests below mean "less than" and
        // "greater than".
        BigDecimal bigDecimal = new BigDecimal(StringUtils.getNotExceptionBigDecimal(mPageBinding.etMoney.getText().toString()));
        BigDecimal realMoney = new BigDecimal(StringUtils.getNotExceptionBigDecimal(productList.get(adapter.getCurrentSelect()).getCreditResidue()));
        BigDecimal min = new BigDecimal(StringUtils.getNotExceptionBigDecimal(detailList.get(currentSelect).getMinApplyMoney()));
        BigDecimal max = new BigDecimal(StringUtils.getNotExceptionBigDecimal(detailList.get(currentSelect).getMaxApplyMoney()));
        if (productList.size() == 0 || detailList.size() == 0) {
            ToastUtil.show(this, "无可借产品");
            return true;
        } else if (bigDecimal.compareTo(min) == -1) {
            ToastUtil.show(this, "最小借款金额为" + detailList.get(currentSelect).getMinApplyMoney() + "元");
            return true;
        } else if (bigDecimal.compareTo(max) == 1) {
            ToastUtil.show(this, "当前最多可借" + detailList.get(currentSelect).getMaxApplyMoney() + "元");
            return true;
        } else if (!productList.get(adapter.getCurrentSelect()).getCreditTotal().equals("-1") && bigDecimal.compareTo(realMoney) == 1) {
            ToastUtil.show(this, "当前最多可借" + productList.get(adapter.getCurrentSelect()).getCreditResidue() + "元");
            return true;
        }
        return false;


    }

    /**
     * 获取银行卡列表
     */
    private void getBankcardList() {
        // Reloads the card list and selects the first card. A non-zero USERTYPE queries by ID card
        // and stops when none is available; USERTYPE 0 loads the user's own cards.
        String idCard = getCardholderIDNumber();
        if(FLConsts.USERTYPE!=0){
            if(idCard==null){
                return;
            }else {
                BankcardBusinessManager.getListByIdCardNumber(this, idCard, new ResultsCallback() {
                    @Override
                    public void callback(boolean isSuccess, String data) {
                        if (isSuccess) {
                            bankcardListBeanList = JSON.parseArray(data, BankcardListBean.class);
                            bankAccountSelect = 0;
                            reflushUI();
                        }
                    }
                });
            }

        }else{
            BankcardBusinessManager.getBankcardList(this, new ResultsCallback() {
                @Override
                public void callback(boolean isSuccess, String data) {
                    if (isSuccess) {
                        bankcardListBeanList = JSON.parseArray(data, BankcardListBean.class);
                        bankAccountSelect =0;
                        reflushUI();

                    }
                }
            });
        }


    }


    /**
     * Returns the selected operator's ID card when isOpertor is true, or an empty string
     * otherwise. With no operators it returns null and, as a side effect, sets bankAccountSelect
     * to -1 and redraws so the card row shows the add prompt.
     */
    private String getCardholderIDNumber() {
        String idCard;
        if(isOpertor){
            //获取经办人身份证号
            if(loanOperatorAdapter==null||!StringUtils.isNotEmptyString(loanOperatorAdapter.getList())){
                bankAccountSelect = -1;
                reflushUI();
                return null;
            }else{
                idCard =  loanOperatorAdapter.getList().get(loanOperatorAdapter.getCurrentSelect()).getIdcard();
            }
        }else{
            idCard = "";
        }
        return idCard;
    }


    /**
     * 借款说明
     */
    private void getLoanExplain() {
        // Loads the explanation options from the dictionary by type and selects the first. An
        // empty result leaves the selection at -1.
        LinkedHashMap<String,Object> params = new LinkedHashMap<>();
        params.put("type","supplier_types");
        LoadingDialogManager.getInstance().showDialog(this,"查询借款说明");
        HttpManager.getInstance().doRestFulGet(this, selectByType, params, new RequestCallback() {
            @Override
            public void success(String json) {
                super.success(json);
                LoadingDialogManager.getInstance().hideDialog();
                loanExplainBeanList = JSON.parseArray(json, LoanExplainBean.class);
                if(loanExplainBeanList.size()!=0){
                    loanExplainBeanListSelect = 0;
                    reflushUI();
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                LoadingDialogManager.getInstance().hideDialog();
                ToastUtil.show(FLLoanActivity.this, e.toString());
            }

            @Override
            public void onError(String message
            ) {
                super.onError(message);
                LoadingDialogManager.getInstance().hideDialog();
            }
        });
    }




    /**
     * 回调
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Request codes are 1 for all products, 2 for adding a card, 11 for the result page and 13
        // for the operator page.
        super.onActivityResult(requestCode, resultCode, data);
        //借款结果页返回后销毁页面
        if (requestCode == 11) {
            finish();
        }

        // Cards reload only when none were known; otherwise the list stays until the card row is
        // tapped.
        if (requestCode == 2 && bankcardListBeanList.size() == 0) {
            getBankcardList();
        }

        // resultCode 112 is checked whatever the request code, and the returned index switches the
        // product.
        if (resultCode == 112) {
            int select = data.getExtras().getInt("select", 0);
            changeProductSelect(select);
        }

        if(requestCode==13){//添加经办人
            // Result 13 means an operator was added, 14 edited and 12 deleted.
            switch (resultCode){
                case 13://添加经办人
                    listCompanyContract(new OperatorResultCallback(){
                        @Override
                        public void callback(List<ListCompanyContractBean> list) {
                            loanOperatorAdapter.setList(list);
                            loanOperatorAdapter.notifyDataSetChanged();
                        }
                    });
                    break;
                case 14://修改经办人
                    listCompanyContract(new OperatorResultCallback(){
                        @Override
                        public void callback(List<ListCompanyContractBean> list) {
                            int select = 0;
                            // Picks the last operator whose id equals opeartionId. Under USERTYPE
                            // 0 every index matches, so with three operators index 2 is selected.
                            for(int k = 0;k<list.size();k++){
                                if(FLConsts.USERTYPE==0||opeartionId.equals(list.get(k).getId())){
                                    select = k;
                                }
                            }
                            loanOperatorAdapter.setList(list);
                            loanOperatorAdapter.setCurrentSelect(select);
                            loanOperatorAdapter.notifyDataSetChanged();
                            getBankcardList();
                        }
                    });
                    break;
                case 12://删除经办人
                    // Cleared because the stored id may belong to the deleted operator.
                    opeartionId = "";
                    listCompanyContract(new OperatorResultCallback(){
                        @Override
                        public void callback(List<ListCompanyContractBean> list) {
                            loanOperatorAdapter.setList(list);
                            if(list.size()!=0){
                                loanOperatorAdapter.setCurrentSelect(0);
                            }

                            loanOperatorAdapter.notifyDataSetChanged();
                            getBankcardList();
                        }
                    });


                    break;

            }
        }


    }

    /**
     * Parses a JSON array of raw period rows, then merges them.
     */
    private List<ProductDetailListBean2> getProductDetail2(String json) {
        return getProductDetail2(JSON.parseArray(json, ProductDetailListBean.class));
    }


    /**
     * 把标准期限表按 还款方式+期限 合并为一对多的期限表
     * @param list
     * @return
     */
    private List<ProductDetailListBean2> getProductDetail2(List<ProductDetailListBean> list) {
        // Rows with the same repayment type, loan length and length type collapse into one
        // ProductDetailListBean2, and each later row adds an ActualListBean with its id, range and
        // annual rate. For example, two rows (type 1, 12 months) with ranges 1000–5000 and
        // 5000–20000 become one entry. If that entry already held actual rows, its range widens to
        // 1000–20000.
        List<ProductDetailListBean2> list2 = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            ProductDetailListBean bean = list.get(i);
            int ex = exist(list2, bean);
            if (ex != -1) {
                // The range widens only when the group already holds actual rows.
                if(list2.get(ex).getActualList().size()!=0){
                    if(Double.valueOf(bean.getMinApplyMoney())<Double.valueOf(list2.get(ex).getMinApplyMoney())){
                        list2.get(ex).setMinApplyMoney(bean.getMinApplyMoney());
                    }
                    if(Double.valueOf(bean.getMaxApplyMoney())>Double.valueOf(list2.get(ex).getMaxApplyMoney())){
                        list2.get(ex).setMaxApplyMoney(bean.getMaxApplyMoney());
                    }
                }

                list2.get(ex).addActualList(new ProductDetailListBean2.ActualListBean(bean.getId(),bean.getMinApplyMoney(),bean.getMaxApplyMoney(),bean.getAnnualRate()));
            } else {
                list2.add(new ProductDetailListBean2(bean));
            }
        }

        return list2;
    }

    /**
     * Linear search for the first group matching all three keys, returning -1 when none does. The
     * merge is therefore quadratic in the number of rows.
     */
    private int exist(List<ProductDetailListBean2> list, ProductDetailListBean bean) {
        for(int i = 0;i<list.size();i++){
            ProductDetailListBean2 bean2 = list.get(i);
            if(bean2.getRepayType()==bean.getRepayType()&&bean2.getLoanLengthRecord()==bean.getLoanLengthRecord()&&bean2.getLoanLengthType()==bean.getLoanLengthType()){
                return i;
            }
        }
        return -1;
    }
}
