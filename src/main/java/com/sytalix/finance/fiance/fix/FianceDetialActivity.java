/*
 * Shows the detail screen of one finance product or one held investment, chosen by the "type" flag
 * read from result. onCreate binds views, then posts the detail request; onSuccess parses the
 * reply into fianceDetialBean and sends handler message 1, and doSomethings fills the views,
 * animates progress and sets up the main button. The "type" flag picks the endpoint, the schedule
 * label and target, and whether the purchase record section shows. preFinanceOut makes the main
 * button open the early transfer screen. Pull-to-refresh repeats the same request and rewrites the
 * views.
 */
package com.sytalix.finance.fiance.fix;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.activity.LoginActivity;
import com.sytalix.finance.activity.ProtocolActivity;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.bean.FianceDetialBean;
import com.sytalix.finance.bean.OldPreCollectionsListBean;
import com.sytalix.finance.tools.BaseTool;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.view.ProgressView;
import com.sytalix.finance.view.TitleView;

import okhttp3.FormBody;

/**
 * 页面详情
 */

public class FianceDetialActivity extends BaseActivity implements View.OnClickListener, HttpTool.HttpResult {
    SwipeRefreshLayout swipeRefreshLayout;
    RelativeLayout ry_describe, ry_invest, ry_protocol, ry_payment_schedule;
    Button bn;
    /**
     * Null until the first reply is parsed, then replaced by each refresh; the description and
     * protocol rows check it before use.
     */
    FianceDetialBean fianceDetialBean;
    TextView name, rato, yqsy, sjsy, lcqx_txt, qxrq, hkfs, xmms, tzqk, tzqk_num, gmed, gmsj, qxsj, dqsj, sykt, jd, jh_name, day_txt, money_txt;
    ProgressView progressView;
    /**
     * Read once in onCreate. When true, the button opens the transfer screen whatever the loan
     * status or couldInvest says.
     */
    private boolean preFinanceOut;/**是否只能提前转出*/
    LinearLayout ly_buy, ly_qxrq;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_finace_detial);
        // Any exception while reading the flag leaves it false, so the normal purchase path is
        // used.
        try {
           preFinanceOut = result.getBoolean("preFinanceOut");
        } catch (Exception e) {
            preFinanceOut = false;
        }
        findView();
        setTitle();
        sendHttp();
        // With type true, the lastDay text is set only for an early transfer, e.g. lastDay "5"
        // gives "剩余5到期"; otherwise the view keeps its layout text. With type false it is cleared.
        if (result.getBoolean("type",false)) {
            //lastDay为剩余天数
            if (preFinanceOut) {
                TextView txtLastDay = (TextView) findViewById(R.id.lastDay);
                txtLastDay.setText("剩余"+ result.getString("lastDay") +"到期");
            }
        } else {
            TextView txtLastDay = (TextView) findViewById(R.id.lastDay);
            txtLastDay.setText( "");
        }
    }

    /**
     * Row listeners are attached here, but the main button gets its listener only in doSomethings,
     * after a reply has been applied.
     */
    private void findView() {
        titleView = (TitleView) findViewById(R.id.title_ly);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.app_title);
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.app_swipe_bk);
        bn = (Button) findViewById(R.id.bn);
        ry_describe = (RelativeLayout) findViewById(R.id.ry_describe);//项目描述
        ry_invest = (RelativeLayout) findViewById(R.id.ry_invest);//已投资人
        ry_protocol = (RelativeLayout) findViewById(R.id.ry_protocol);//投资协议
        ry_payment_schedule = (RelativeLayout) findViewById(R.id.ry_payment_schedule);//还款计划
        progressView = (ProgressView) findViewById(R.id.progressView);
        ly_buy = (LinearLayout) findViewById(R.id.ly_buy);
        ly_qxrq = (LinearLayout) findViewById(R.id.ly_qxrq);
        name = (TextView) findViewById(R.id.name);
        rato = (TextView) findViewById(R.id.rato);
        lcqx_txt = (TextView) findViewById(R.id.lcqx_txt);
        jd = (TextView) findViewById(R.id.jd);
        sykt = (TextView) findViewById(R.id.sykt);
        jh_name = (TextView) findViewById(R.id.jh_name);
        day_txt = (TextView) findViewById(R.id.day_txt);
        money_txt = (TextView) findViewById(R.id.money_txt);
        qxrq = (TextView) findViewById(R.id.qxrq);
        hkfs = (TextView) findViewById(R.id.hkfs);
        xmms = (TextView) findViewById(R.id.xmms);
        tzqk = (TextView) findViewById(R.id.tzqk);
        tzqk_num = (TextView) findViewById(R.id.tzqk_num);
        gmed = (TextView) findViewById(R.id.gmed);
        yqsy = (TextView) findViewById(R.id.yqsy);
        sjsy = (TextView) findViewById(R.id.sjsy);
        gmsj = (TextView) findViewById(R.id.gmsj);
        qxsj = (TextView) findViewById(R.id.qxsj);
        dqsj = (TextView) findViewById(R.id.dqsj);
        // type true shows the purchase record block and labels the schedule row as a return plan;
        // otherwise the block is gone and the row reads as a repayment plan.
        if (result.getBoolean("type")) {
            ly_buy.setVisibility(View.VISIBLE);
            jh_name.setText("回款计划");
        } else {
            ly_buy.setVisibility(View.GONE);
            jh_name.setText("还款计划");
        }
        ry_describe.setOnClickListener(this);
        ry_invest.setOnClickListener(this);
        ry_payment_schedule.setOnClickListener(this);
        ry_protocol.setOnClickListener(this);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                sendHttp();
            }
        });
    }

    private void setTitle() {
        titleView.setTitle(R.string.activity_fiance_detial);
    }

    @Override
    public void onClick(View v) {
        // Every target gets the loan id under "id"; the protocol branch overwrites it with the
        // deal id.
        Bundle mBundle = new Bundle();
        mBundle.putString("id", result.getString("id"));
        int id = v.getId();
        // bn only has this listener after a response marked "投标中" with couldInvest not "N", or
        // any response for an early transfer, has been applied, so fianceDetialBean is loaded here.
        if (id == bn.getId()) {
            // A user who is not logged in goes to LoginActivity and nothing else on this branch
            // runs.
            if (app.IS_LOGIN()) {
                if (preFinanceOut) {
                    //提前转出 只能操作转让，这里跳转到转让界面，并传值
                    Intent intent = new Intent();
                    // The transfer screen is started by class name in this app's package, so no
                    // class from that package is referenced here.
                    intent.setClassName(this, "com.sytalix.ec.finance.CapitalOutActivity");
                    intent.putExtra("type", 1);
                    OldPreCollectionsListBean.BodyBean bean = new OldPreCollectionsListBean.BodyBean();
                    bean.setCorpShortName(fianceDetialBean.getCompanyShortName());//旧商户简称
                    bean.setFeeType(fianceDetialBean.getShowName());//旧name
                    bean.setEffDate(fianceDetialBean.getExpectTime());//旧到期时间
                    // The invested amount and the order id come from the launch extras, not from
                    // the reply.
                    bean.setMny(result.getString("investMoney"));//旧投资额
                    bean.setProfit(fianceDetialBean.getExpectedIncome());//预期收益
                    intent.putExtra("data", bean);
                    intent.putExtra("investId", result.getString("investId"));//旧投资订单id
                    startActivity(intent);
                } else {
                    //投标中 按钮可点击
                    mBundle.putString("rato", fianceDetialBean.getInvestRate());//投资率
                    mBundle.putString("start_money", fianceDetialBean.getStartInvestMoney());//起投金额
                    mBundle.putString("day", fianceDetialBean.getDeadline() + "");//期限
                    mBundle.putString("unit", fianceDetialBean.getLoanUnit());//单位 天
                    mBundle.putString("increase", fianceDetialBean.getIncreaselMoney());//递增金额
                    mBundle.putString("remain", fianceDetialBean.getRemainMoney());//剩余金额
                    mBundle.putString("name", fianceDetialBean.getShowName());//理财产品名称
                    mBundle.putString("bom", fianceDetialBean.getRateCalculateType());//计息方式
                    mBundle.putString("deal_id", fianceDetialBean.getDealId());//交易号
                    app.setBa(this);
                    setIntent(FianceBuyActivity.class, mBundle);
                }
            } else {
                setIntent(LoginActivity.class, null);
            }
        }
        // The description and protocol rows do nothing until the detail has loaded; the investor
        // and schedule rows need only the id, so they work at once.
        if (id == ry_describe.getId() && fianceDetialBean != null) {
            mBundle.putString("txt", fianceDetialBean.getIntroductions());
            setIntent(FianceDescribeActivity.class, mBundle);
        }
        if (id == ry_invest.getId()) {
            setIntent(InvestPeopleActivity.class, mBundle);
        }
        if (id == ry_payment_schedule.getId()) {
            // Only the investment view passes investId, which BackScheduleActivity needs to find
            // the user's own return plan.
            if (result.getBoolean("type")) { //回款计划
                mBundle.putString("investId",result.getString("investId"));
                setIntent(BackScheduleActivity.class, mBundle);
            } else { //还款计划
                setIntent(RepaymentScheduleActivity.class, mBundle);
            }
        }
        if (id == ry_protocol.getId() && fianceDetialBean != null) {
            mBundle.putString("id", fianceDetialBean.getDealId());
            setIntent(ProtocolActivity.class, mBundle);
        }
    }

    /**
     * Posts token and loanId. The investment view also sends investId and calls productDetail; the
     * product view calls productDetail_no. Both show the "加载中" dialog and answer through this
     * activity's onSuccess and onFailure.
     */
    private void sendHttp() {
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("token", app.getToken());
        builder.add("loanId", result.getString("id"));
        if (result.getBoolean("type")) {
            builder.add("investId",result.getString("investId"));
            HttpTool.sendHttp(this, 0, "加载中", G.address + G.productDetail, builder, this);
        } else {
            HttpTool.sendHttp(this, 0, "加载中", G.address + G.productDetail_no, builder, this);
        }
    }

    @Override
    public void onSuccess(int statusCode, String body) {
        // The bean is replaced before the handler runs, so doSomethings always reads the newest
        // reply.
        fianceDetialBean = GsonTool.getBean(body, FianceDetialBean.class);
        handler.sendEmptyMessage(1);
    }

    @Override
    public void onFailure() {
    }


    @Override
    public void doSomethings(Message msg) {
        super.doSomethings(msg);
        switch (msg.what) {
            case 1:
                swipeRefreshLayout.setRefreshing(false);
                // Progress is taken as a fraction and scaled to a percentage, e.g. "0.35" animates
                // the view's "l" property from 0 to 35 over one second.
                ObjectAnimator animator = ObjectAnimator.ofFloat(progressView, "l", 0, BaseTool.isNumtoFloat(fianceDetialBean.getBiddingProgress()) * 100);
                animator.setDuration(1000);
                animator.start();
                //isWallet=1 且非复投时不显示还款计划
                if ("1".equals(fianceDetialBean.getIsWallet()) && !result.getBoolean("type")) {
                    ry_payment_schedule.setVisibility(View.GONE);
                }
                name.setText(fianceDetialBean.getShowName());
                rato.setText(fianceDetialBean.getInvestRate());
                // The int cast truncates, so 0.999 shows "进度99%".
                jd.setText("进度" + (int) (BaseTool.isNumtoFloat(fianceDetialBean.getBiddingProgress()) * 100) + "%");
                sykt.setText("剩余可投" + fianceDetialBean.getRemainMoney());
                lcqx_txt.setText("理财期限(" + fianceDetialBean.getLoanUnit() + ")");
                day_txt.setText(fianceDetialBean.getDeadline() + "");
                money_txt.setText(fianceDetialBean.getStartInvestMoney() + "元");
                qxrq.setText(fianceDetialBean.getRateCalculateType());//计息方式在这个位置
                // Both branches set the same text; only the investment view also hides the
                // interest date row.
                if (result.getBoolean("type")) {
                    hkfs.setText("到期次日，本息一次性返还至钱包账户");
                    ly_qxrq.setVisibility(View.GONE);
                } else {
                    hkfs.setText("到期次日，本息一次性返还至钱包账户");
                }
                tzqk.setText("已投资人数");
                tzqk_num.setText(fianceDetialBean.getTotalInvestMan() + "人");
                // Order matters. Status sets the listener and text first, preFinanceOut then
                // replaces the text and keeps the button live for the transfer, and couldInvest "N"
                // finally removes the listener of a purchase.
                if (fianceDetialBean.getLoanStatus().equals("投标中")) {
                    bn.setOnClickListener(this);
                    if (result.getBoolean("type")) {//复投
                        bn.setText("再次购买");
                    } else {
                        bn.setText("立即投资");
                    }
                } else {//投标完毕
                    bn.setOnClickListener(null);
                    bn.setBackgroundResource(R.drawable.un_button_bk);
                    bn.setText(fianceDetialBean.getLoanStatus());
                }
                if (preFinanceOut) {
                    bn.setText("提前转出");
                    bn.setOnClickListener(this);
                    bn.setBackgroundResource(R.drawable.button_bk);
                }
                // couldInvest "N" disables the button only for a purchase; an early transfer keeps
                // it live.
                if ("N".equals(fianceDetialBean.getCouldInvest()) && !preFinanceOut) {
                    //不能投资
                    bn.setOnClickListener(null);
                    bn.setBackgroundResource(R.drawable.un_button_bk);
                }
                // Purchase record fields mix launch extras (amount, operateTime, index) with reply
                // fields.
                if (result.getBoolean("type")) {//复投
                    gmed.setText(result.getString("money"));
                    yqsy.setText(fianceDetialBean.getExpectedIncome());
                    sjsy.setText(fianceDetialBean.getRealIncome());
                    gmsj.setText(result.getString("operateTime"));
                    // With no start interest time, the rate calculation type is shown in its
                    // place.
                    if (TextUtils.isEmpty(fianceDetialBean.getStartInterestTime())) {
                        qxsj.setText(fianceDetialBean.getRateCalculateType());
                    } else {
                        qxsj.setText(fianceDetialBean.getStartInterestTime());
                    }
                    // index "2" shows the completion time; any other index shows the expected end
                    // time.
                    if ("2".equals(result.getString("index"))) {
                        dqsj.setText(fianceDetialBean.getCompleteTime());
                    } else {
                        dqsj.setText(fianceDetialBean.getExpectTime());
                    }
                }
                break;
        }
    }
}
