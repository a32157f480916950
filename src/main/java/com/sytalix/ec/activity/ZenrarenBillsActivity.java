/*
 * Shows the logged-in user's statement for one month and lets them agree to it or dispute it.
 * onCreate binds the views, defaults vmonth to the current month and calls getData. getData posts
 * token and vmonth to queryLogiDZD.do, sets the agree and dispute buttons from buttonType, and
 * fills the balances, total and detail list from rsObj.logiData. Choosing a month in the date
 * dialog clears the screen and reloads through setDateNYListener. Agreeing goes through a
 * confirmation dialog, and disputing takes a remark from FeedbackDialog; both submit through
 * agreeOrDisagree to dealLogiDZD.do, against the billCycleId recorded by the last load that
 * returned logiData.
 */
package com.sytalix.ec.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sytalix.ec.BaseActivity;
import com.sytalix.ec.R;
import com.sytalix.ec.adapter.BillZenrarenAdapter;
import com.sytalix.ec.app.G;
import com.sytalix.ec.appclient.APPResponseHandler;
import com.sytalix.ec.appclient.APPRestClient;
import com.sytalix.ec.appclient.HSRequestParams;
import com.sytalix.ec.bean.ZenrarenBillsModel;
import com.sytalix.ec.bean.UserBean;
import com.sytalix.ec.dialog.FeedbackDialog;
import com.sytalix.ec.http.MyHttp;
import com.sytalix.ec.layout.TitleLayoutOne;
import com.sytalix.ec.tool.DialogTools;
import com.sytalix.ec.tool.JsonUtil;
import com.sytalix.ec.tool.ToastTools;
import com.sytalix.ec.utils.Utils;
import com.sytalix.ec.view.EmptyPageView;
import com.sytalix.ec.view.gridview.ScrollListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 红狮叫车对账单
 */

public class ZenrarenBillsActivity extends BaseActivity implements View.OnClickListener, DialogTools.DateNYListener {

    private TitleLayoutOne mTitleView;
    private TextView mTimeTV;
    private LinearLayout mTimeLay;
    private ScrollListView mBillListview;
    private TextView mAgreeTV;
    private TextView mDisagreeTV;
    private LinearLayout mDisagreeLay;
    private TextView mAllmoney;
    private TextView mBeforeMoneyText;
    private TextView mAfterMoneyText;
    private TextView mJiaokuanText;
    private LinearLayout mBottomLay;
    private EmptyPageView mEmptyPage;

    /**
     * Built once when the activity is constructed, from whatever G.address holds at that moment.
     */
    private final String URL = G.address
            + "/app/queryLogiDZD.do";
    /**
     * The month shown, as a yyyy-MM string, for example a four-digit year, a dash and a two-digit
     * month. It is sent as the query parameter and handed to the month picker as its preselected
     * value.
     */
    private String vmonth;
    /**
     * Id of the last statement that came back with logiData. agreeOrDisagree submits against it,
     * and picking another month resets it.
     */
    private String billCycleId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_zenraren_bills);
        mTitleView = (TitleLayoutOne) findViewById(R.id.title_view);
        mTitleView.setBack(this);
        mTitleView.setTitleText("红狮叫车对账单");
        mTitleView.setRightView(View.GONE);
        mBillListview = (ScrollListView) findViewById(R.id.zenraren_listview);

        mTimeTV = (TextView) findViewById(R.id.time_text);
        mTimeLay = (LinearLayout) findViewById(R.id.time_layout);
        mAgreeTV = (TextView) findViewById(R.id.agree_text);
        mDisagreeTV = (TextView) findViewById(R.id.disagree_text);
        mDisagreeLay = (LinearLayout) findViewById(R.id.disagree_layout);
        mAllmoney = (TextView) findViewById(R.id.zong_e_text);
        mBeforeMoneyText = (TextView) findViewById(R.id.yue_chu_text);
        mAfterMoneyText = (TextView) findViewById(R.id.qimo_text);
        mJiaokuanText = (TextView) findViewById(R.id.jiaokuan_text);
        mBottomLay = (LinearLayout) findViewById(R.id.bottom_layout);
        mEmptyPage = (EmptyPageView) findViewById(R.id.empty_page);

        // The first load uses the device's current month; later loads use whatever the picker
        // returns.
        Calendar c = Calendar.getInstance();
        vmonth = Utils.getDateString(c.getTimeInMillis(), "yyyy-MM");
        mTimeTV.setText(vmonth);


        // The dispute listener goes on the surrounding layout rather than mDisagreeTV, which is
        // why onClick switches on disagree_layout and why disabling mDisagreeLay is what blocks
        // disputes.
        mTimeLay.setOnClickListener(this);
        mAgreeTV.setOnClickListener(this);
        mDisagreeLay.setOnClickListener(this);

        getData();
    }

    private void getData() {
        // Uses the params object inherited from the base class, not the local HSRequestParams
        // built in agreeOrDisagree.
        params.put("token", UserBean.token);
        params.put("vmonth", vmonth);
        // The request type 0 is passed through to both callbacks but is not read by them.
        setHttp(pd, 0, URL, params, new MyHttp.HttpResult() {
            @Override
            public void onFailure(int requestType, String error) {
                // On failure the action bar is hidden and the empty page shown, so no agree or
                // dispute is offered.
                pd.cancel();
                mBottomLay.setVisibility(View.GONE);
                mEmptyPage.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(int requestType, String resString) {
                mBottomLay.setVisibility(View.VISIBLE);
                mEmptyPage.setVisibility(View.GONE);
                pd.cancel();
                String json = JsonUtil.getJsontoString(resString, "rsObj");
                String logiData = JsonUtil.getJsontoString(json, "logiData");
                //返回数据buttonType。0：两个按钮都显示；1：已反馈异议；2：已同意
                String buttonType = "";
                // If rsObj is not valid JSON, the exception is swallowed and buttonType stays "".
                // optString also returns "" when the key is absent.
                try {
                    JSONObject obj = new JSONObject(json);
                    buttonType = obj.optString("buttonType");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if ("0".equals(buttonType)) {
                    mAgreeTV.setBackgroundColor(ContextCompat.getColor(ZenrarenBillsActivity.this, R.color.theme_red));
                    mAgreeTV.setText("同意");
                    mDisagreeTV.setVisibility(View.VISIBLE);
                    mAgreeTV.setEnabled(true);
                    mDisagreeLay.setEnabled(true);
                } else if ("1".equals(buttonType)) {
                    mAgreeTV.setBackgroundColor(ContextCompat.getColor(ZenrarenBillsActivity.this, R.color.hint_gray));
                    mAgreeTV.setText("已拒绝");
                    mDisagreeTV.setVisibility(View.GONE);
                    mAgreeTV.setEnabled(false);
                    mDisagreeLay.setEnabled(false);
                } else if ("2".equals(buttonType)) {
                    mAgreeTV.setBackgroundColor(ContextCompat.getColor(ZenrarenBillsActivity.this, R.color.hint_gray));
                    mAgreeTV.setText("已同意");
                    mDisagreeTV.setVisibility(View.GONE);
                    mAgreeTV.setEnabled(false);
                    mDisagreeLay.setEnabled(false);
                } else {
                    mBottomLay.setVisibility(View.GONE);
                }
                // With empty logiData, billCycleId is left untouched. After a month change it
                // therefore stays null, so a submit in that state sends no statement id.
                if (!TextUtils.isEmpty(logiData)) {
                    ZenrarenBillsModel bills = JsonUtil.getObject(ZenrarenBillsModel.class, logiData);
                    String beforeMoney = bills.getBeforeMoney();
                    // A missing amount leaves the bare label. Otherwise the full text, the amount
                    // alone and theme_red are passed to Utils.setText to render the line.
                    if (beforeMoney != null) {
                        String text0 = "初期余额： " + beforeMoney;
                        Utils.setText(ZenrarenBillsActivity.this, text0, beforeMoney, mBeforeMoneyText, R.color.theme_red);
                    } else {
                        mBeforeMoneyText.setText("初期余额： ");
                    }
                    String afterMoney = bills.getAfterMoney();
                    if (afterMoney != null) {
                        String text1 = "期末余额： " + afterMoney;
                        Utils.setText(ZenrarenBillsActivity.this, text1, afterMoney, mAfterMoneyText, R.color.theme_red);
                    } else {
                        mAfterMoneyText.setText("期末余额： ");
                    }
                    String depositMoney = bills.getDepositMoney();
                    if (depositMoney != null) {
                        String text2 = "交款余额： " + depositMoney;
                        Utils.setText(ZenrarenBillsActivity.this, text2, depositMoney, mJiaokuanText, R.color.theme_red);
                    } else {
                        mJiaokuanText.setText("交款余额： ");
                    }
                    // Kept for agreeOrDisagree, which submits against this statement.
                    billCycleId = bills.getBillCycleId();
                    mAllmoney.setText(bills.getMoney());
                    List<ZenrarenBillsModel.BillModel> billList = bills.getDetailList();
                    // A fresh adapter on every load replaces the previous month's rows instead of
                    // appending to them.
                    BillZenrarenAdapter adapter = new BillZenrarenAdapter(ZenrarenBillsActivity.this, billList);
                    mBillListview.setAdapter(adapter);
                } else {
                    mEmptyPage.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.time_layout://选择月份

                // The tag and current vmonth go to the picker; the chosen month comes back through
                // setDateNYListener.
                dialogTools.showDateNY(ZenrarenBillsActivity.this, "dzd_rq", vmonth);
                break;
            case R.id.agree_text://同意

                // Only the second button submits; the first just dismisses the dialog under the
                // same "dzd_ty" tag.
                dialogTools.showDialogDouble("dzd_ty", "温馨提示", "请仔细核对核对数据，\n同意账单数据，将无法修改！", "关闭", "同意", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogTools.dismiss("dzd_ty");
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogTools.dismiss("dzd_ty");
                        // Agreement sends the string "true" with an empty note.
                        agreeOrDisagree("true", "");
                    }
                }, true);
                break;
            case R.id.disagree_layout://不同意

                FeedbackDialog dialog = new FeedbackDialog(ZenrarenBillsActivity.this, R.style.data_filling_dialog, new FeedbackDialog.CallBack() {
                    @Override
                    public void commit(String remark) {
                        // A dispute sends "false" together with the remark typed into the feedback
                        // dialog.
                        agreeOrDisagree("false", remark);
                    }
                });
                dialog.show();
                break;
        }
    }

    @Override
    public void setDateNYListener(String year_month, String clickType, String funType) {
        // Everything from the previous month is cleared before refetching. Without this, a failed
        // or empty response would leave old balances and rows on screen. Clearing billCycleId
        // stops a submit from reaching the previous month's statement.
        vmonth = year_month;
        billCycleId = null;
        mTimeTV.setText(vmonth);
        mAllmoney.setText("");
        mBeforeMoneyText.setText("初期余额： ");
        mAfterMoneyText.setText("期末余额： ");
        mJiaokuanText.setText("交款余额： ");
        List<ZenrarenBillsModel.BillModel> billList = new ArrayList<>();
        BillZenrarenAdapter adapter = new BillZenrarenAdapter(ZenrarenBillsActivity.this, billList);
        mBillListview.setAdapter(adapter);
        getData();
    }

    /**
     * type is expected to be "true" or "false". Any other value is still posted, and on success it
     * leaves the label unchanged while still disabling the controls.
     */
    private void agreeOrDisagree(final String type, String content) {
        waitDialog.show();
        String url = G.address
                + "/app/dealLogiDZD.do";
        // A fresh parameter set local to this request, so the submit fields never mix with the
        // query parameters held in the inherited params.
        HSRequestParams params = new HSRequestParams(1);
        params.put("token", UserBean.token);
        // May be null if no load has returned logiData since the last month change.
        params.put("billCycleId", billCycleId);
        params.put("agree", type);
        params.put("note", content);
        APPRestClient.post(url, params, new APPResponseHandler() {
            @Override
            public void onSuccess(String data, String message, int code) {
                waitDialog.cancel();
                // A non-200 code shows the message, and the buttons stay enabled for
                // another try.
                if (code != 200) {
                    Toast.makeText(ZenrarenBillsActivity.this, message, Toast.LENGTH_SHORT).show();
                } else {
                    ToastTools.showShort(context, "提交成功");
                    if ("true".equals(type)) {
                        mAgreeTV.setText("已同意");
                    } else if ("false".equals(type)) {
                        mAgreeTV.setText("已拒绝");
                    }
                    // After a successful submit the button turns light_gray. A statement already
                    // locked when loaded uses hint_gray instead.
                    mAgreeTV.setBackgroundColor(ContextCompat.getColor(ZenrarenBillsActivity.this, R.color.light_gray));
                    mDisagreeTV.setVisibility(View.GONE);
                    mAgreeTV.setEnabled(false);
                    mDisagreeLay.setEnabled(false);
                }
            }

            @Override
            public void onFailure(String statusCode, String message) {
                // A transport failure shows the message and leaves the buttons enabled, so the
                // user can submit again.
                ToastTools.showShort(context, message);
                waitDialog.cancel();
            }
        });
    }

}
