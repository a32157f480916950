/*
 * Fills the wallet home screen and routes its taps. initView looks up the balance, profit and menu
 * views and makes this fragment the click listener of its rows and buttons; initData then posts
 * two token-carrying requests, one for the unread message count and one for the wallet summary.
 * Their replies set the message icon and the figures, and the summary also refreshes three cached
 * amount strings that onClick passes as extras to the wallet, withdraw, recharge, advance and
 * profit screens. initData runs from onCreateView and again on every onResume, so the figures
 * reload whenever the fragment resumes.
 */
package com.sytalix.ec.finance.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.share.com.okhttp.callback.RequestCallback;
import app.share.com.utils.StringUtils;

import com.alibaba.fastjson.JSON;
import com.app.hs.activity.receipt.MyIncomeActivity;
import com.sytalix.ec.R;
import com.sytalix.ec.bean.UnreadMessageModel;
import com.sytalix.ec.finance.AdvanceActivity;
import com.sytalix.ec.finance.AllowanceExitTransFeeActivity;
import com.sytalix.ec.finance.HelpH5Activity;
import com.sytalix.ec.finance.OldPreCollectionsActivity;
import com.sytalix.ec.finance.WalletRemainActivity;
import com.sytalix.ec.finance.model.WalletModel;
import com.sytalix.ec.finance.utils.FinanceHttp;
import com.sytalix.ec.tool.SharedPreferenceUtil;
import com.sytalix.ec.view.NoIconItemView;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.base.HSSNApplication;
import com.sytalix.finance.mine.bill.AccountListActivity;
import com.sytalix.finance.mine.message.MessageActivity;
import com.sytalix.finance.mine.recharge.RechargeActivity;
import com.sytalix.finance.mine.withdraw.WithdrawActivity;
import com.sytalix.finance.tools.DialogManager;

import java.util.HashMap;
import java.util.Map;

public class MineFragment extends Fragment implements View.OnClickListener {

    private View mView;
    private TextView company;
    private TextView totalMoney;
    private TextView totalBalance;
    private TextView totalProfit;
    private TextView yesterdayFrofit;
    private TextView nc56TotalInvest;
    private TextView totalFrozenMoney;
    private TextView recharge;
    private LinearLayout lay_bill;
    private LinearLayout lay_bankcard;
    private TextView tv_guide;
    /**
     * Last balance text from the wallet summary; it starts at "0.00", so a tap before the reply
     * arrives passes that value to the wallet, withdraw and recharge screens.
     */
    private String totalBalanceStr = "0.00";
    /**
     * Frozen amount text from the summary, handed to AdvanceActivity as the "total" extra; "0.00"
     * until the first reply.
     */
    private String totalFrozenMoneyStr = "0.00";
    /**
     * Profit text from the summary, handed to WalletRemainActivity as "amount" together with type
     * 2; "0.00" until the first reply.
     */
    private String totalProfitStr = "0.00";
    private RelativeLayout advanceLayout;
    private RelativeLayout id_lay_profit;   //佣金
    private TextView back_em;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.finance_mine_fragment, null);
        initView(mView);
        initEvent();
        initData();
        return mView;
    }


    /**
     * Sends the unread-count and wallet-summary requests one after the other; each callback
     * updates its own views, so neither depends on the other's reply.
     */
    private void initData() {
        getUnreadMessage();
        getWalletData();
    }

    /**
     * Message icon; set in initView, given its click listener in initEvent, and its background is
     * switched by the unread-count reply.
     */
    private ImageView im_account;

    /**
     * Reloads both requests each time the fragment resumes; on first display onCreateView has
     * already called initData, so both requests are sent twice then.
     */
    @Override
    public void onResume() {
        super.onResume();
        initData();
    }

    /**
     * Posts the session token to G.address plus G.message_count and parses the reply with fastjson
     * into UnreadMessageModel.
     */
    private void getUnreadMessage(){
        String url = G.address + G.message_count;
        Map<String, String> map = new HashMap<String, String>(5);
        map.put("token", HSSNApplication.getInstance(getActivity()).getToken());
        FinanceHttp.postString(getActivity(), url, map, new RequestCallback(){
            @Override
            public void success(String response) {
                super.success(response);
                UnreadMessageModel unreadMessageModel = JSON.parseObject(response, UnreadMessageModel.class);
                // An unread count of 0 shows icon_message; any other count, say 3, shows
                // icon_message_cur.
                im_account.setBackgroundResource(unreadMessageModel.getUnread() == 0 ? R.drawable.icon_message : R.drawable.icon_message_cur);
            }
        });
    }


    /**
     * Relies on initView having assigned im_account; onCreateView calls initView first, and
     * reversing the two would hit a null view.
     */
    private void initEvent() {
        im_account.setOnClickListener(this);
    }

    private void initView(View mView) {
        im_account = (ImageView) mView.findViewById(R.id.im_account);
        NoIconItemView id_view_allowance = (NoIconItemView) mView.findViewById(R.id.id_view_allowance);
        id_view_allowance.setContent("退运费补贴");
        NoIconItemView id_view_precollection = (NoIconItemView) mView.findViewById(R.id.id_view_precollection);
        id_view_precollection.setContent("查看旧版预收款");
        // This row is hidden but still registered for clicks below, so its onClick branch runs
        // only if something makes it visible.
        id_view_precollection.setVisibility(View.GONE);
        NoIconItemView id_view_help = (NoIconItemView) mView.findViewById(R.id.id_view_help);
        id_view_help.setContent("帮助");
        TextView id_tv_transferOut = (TextView) mView.findViewById(R.id.id_tv_transferOut);
        id_tv_transferOut.setOnClickListener(this);
        // The allowance row's listener is set through a fresh lookup of the same id, so it lands
        // on the same view as id_view_allowance.
        mView.findViewById(R.id.id_view_allowance).setOnClickListener(this);
        company = (TextView) mView.findViewById(R.id.company_text);
        lay_bill = (LinearLayout) mView.findViewById(R.id.lay_bill);
        lay_bankcard = (LinearLayout) mView.findViewById(R.id.lay_bankcard);
        company = (TextView) mView.findViewById(R.id.company_text);
        totalMoney = (TextView) mView.findViewById(R.id.total_money);
        totalBalance = (TextView) mView.findViewById(R.id.total_balance);
        totalFrozenMoney = (TextView) mView.findViewById(R.id.totalFrozenMoney);
        totalProfit = (TextView) mView.findViewById(R.id.total_profit_text);
        yesterdayFrofit = (TextView) mView.findViewById(R.id.yesterday_profit);
        nc56TotalInvest = (TextView) mView.findViewById(R.id.nc56TotalInvest);
        recharge = (TextView) mView.findViewById(R.id.id_tv_recharge);
        tv_guide = (TextView) mView.findViewById(R.id.tv_guide);
        //预收款
        advanceLayout = (RelativeLayout) mView.findViewById(R.id.advance_layout);
        //佣金
        id_lay_profit = (RelativeLayout) mView.findViewById(R.id.id_lay_profit);
        //返回
        back_em = (TextView) mView.findViewById(R.id.back_em);

        recharge.setOnClickListener(this);
        tv_guide.setOnClickListener(this);
        lay_bill.setOnClickListener(this);
        id_view_help.setOnClickListener(this);
        lay_bankcard.setOnClickListener(this);
        id_lay_profit.setOnClickListener(this);
        advanceLayout.setOnClickListener(this);
        id_view_precollection.setOnClickListener(this);
        back_em.setOnClickListener(this);
        LinearLayout id_lay_walletRemain = ((LinearLayout) mView.findViewById(R.id.id_lay_walletRemain));
        id_lay_walletRemain.setOnClickListener(this);
        RelativeLayout id_lay_oldPreCollection = (RelativeLayout) mView.findViewById(R.id.id_lay_oldPreCollection);
        id_lay_oldPreCollection.setOnClickListener(this);

        // Hidden like the old precollection item above; its click case to
        // OldPreCollectionsActivity is reachable only once the row is shown.
        id_lay_oldPreCollection.setVisibility(View.GONE);
    }

    /**
     * Posts the token to the dealer home page endpoint and, on success, parses a WalletModel that
     * fills the header texts and refreshes the three cached amount strings read by onClick.
     */
    private void getWalletData() {
        Map<String, String> map = new HashMap<String, String>(5);
        map.put("token", HSSNApplication.getInstance(getActivity()).getToken());
        FinanceHttp.postString(getActivity(), G.address + "/app/dealer/homePage", map, new RequestCallback() {
            @Override
            public void success(String response) {
                super.success(response);
                WalletModel walletModel = JSON.parseObject(response, WalletModel.class);
                company.setText(walletModel.getNickName());
                totalMoney.setText(walletModel.getTotalMoney());   //总预收款
                // String.valueOf turns the balance getter's result into text; that same string is
                // shown here and later passed to the wallet, withdraw and recharge screens.
                totalBalanceStr = String.valueOf(walletModel.getTotalBalance());
                totalBalance.setText(totalBalanceStr); //钱包余额
                totalFrozenMoneyStr = walletModel.getTotalFrozenMoney();
                totalFrozenMoney.setText(totalFrozenMoneyStr);  //冻结的资金  //预收款
                totalProfitStr = walletModel.getTotalProfit();
                totalProfit.setText(totalProfitStr);  //累计收益//佣金
                // The plus sign is always prepended to the formatted figure, whatever its value.
                yesterdayFrofit.setText("+" + StringUtils.getCommaNumber(walletModel.getYesterdayProfit()));
                nc56TotalInvest.setText(walletModel.getNc56TotalInvest());
            }
        });
    }

    /**
     * Dispatches on the clicked view's id; screens that need an amount read the cached strings at
     * tap time, so they carry the latest summary received or the 0.00 defaults.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_lay_walletRemain:
                Intent towallet = new Intent(getActivity(), WalletRemainActivity.class);
                towallet.putExtra("amount", totalBalanceStr);
                // WalletRemainActivity serves two rows: type 1 with the balance here, type 2 with
                // the profit in the commission case.
                towallet.putExtra("type", 1);
                startActivity(towallet);
                break;
            case R.id.id_tv_transferOut:
                Intent toWithdraw = new Intent(getActivity(), WithdrawActivity.class);
                toWithdraw.putExtra("balanceStr", totalBalanceStr);
                startActivity(toWithdraw);
                break;
            case R.id.id_tv_recharge:
                Intent recharge = new Intent(getActivity(), RechargeActivity.class);
                recharge.putExtra("money", totalBalanceStr);
                startActivity(recharge);
                break;
            case R.id.id_view_precollection:
                Intent toOldPrecollection = new Intent(getActivity(), MyIncomeActivity.class);
                getActivity().startActivity(toOldPrecollection);
                break;
            case R.id.id_view_help:
                Intent toHelp = new Intent(getActivity(), HelpH5Activity.class);
                getActivity().startActivity(toHelp);
                break;
            //预收款
            case R.id.advance_layout:
                Intent toAdvance = new Intent(getActivity(), AdvanceActivity.class);
                toAdvance.putExtra("total", totalFrozenMoneyStr);
                startActivity(toAdvance);
                break;
            //返回
            case R.id.back_em:
                // Back closes the whole host activity, not just this fragment.
                getActivity().finish();
                break;
            case R.id.im_account: // 消息
                ((BaseActivity)getActivity()).setIntent(MessageActivity.class, null);
                break;
            //佣金
            case R.id.id_lay_profit:
                Intent toIncome = new Intent(getActivity(), WalletRemainActivity.class);
                toIncome.putExtra("type", 2);
                toIncome.putExtra("amount", totalProfitStr);
                startActivity(toIncome);
                break;
            case R.id.lay_bill:
                ((BaseActivity)getActivity()).setIntent(AccountListActivity.class,null);
                break;
            case R.id.id_view_allowance: //贴补
                Intent allowanceIntent = new Intent(getActivity(),AllowanceExitTransFeeActivity.class);
                startActivity(allowanceIntent);
                break;
            case R.id.tv_guide:   //引导
                // Tapping the guide text shows the wallet guide every time, without the first-time
                // checks of showMywalletGuideDialog.
                DialogManager.getInstance().showMywalletGuideDialog(getActivity());
                break;
            case R.id.lay_bankcard:
                Intent intent = new Intent();
                // The bank card screen is named by a class-name string, so renaming that class is
                // not caught at compile time; fromFinancePage true is sent along.
                intent.setClassName(getActivity(),"com.sytalix.ec.fund.AbcPaymentBankActivity");
                intent.putExtra("fromFinancePage",true);
                getActivity().startActivity(intent);
                break;
            case R.id.id_lay_oldPreCollection: //旧版预收款
                Intent toOldPreCollection = new Intent(getActivity(), OldPreCollectionsActivity.class);
                startActivity(toOldPreCollection);
                break;
            default:
                break;
        }
    }


    /**
     * Together with isVisibleToUser, gates showMywalletGuideDialog; cleared once this instance has
     * shown the guide.
     */
    private boolean isFirstVisible = true;
    private boolean isVisibleToUser = false;

    /**
     * Stores the latest visibility hint so showMywalletGuideDialog can require the page to be
     * visible.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    //第一次打开首页提示在我的进行余额转账操作
    private void showMywalletGuideDialog() {
        // All four conditions must hold: attached to an activity, visible, first time for this
        // instance, and an empty stored firstGuide value; writing "false" before showing makes
        // later checks fail.
        if(getActivity() != null && isVisibleToUser && isFirstVisible && SharedPreferenceUtil.getInfoFromShared("firstGuide").equals("")){
            SharedPreferenceUtil.setInfoToShared("firstGuide", "false");
            isFirstVisible = false;
            DialogManager.getInstance().showMywalletGuideDialog(getActivity());
        }
    }
}
