/*
 * Shows a paged list of payment records fetched from the server, with a filter panel for pay
 * state, pay type and date range. onCreate wires the views and loads page 1. A header pull reloads
 * page 1, and a footer pull requests the next page unless the last response set is_last_page to
 * "1". Taps in the filter panel edit the pending values that getPaymentRecord sends. Confirming
 * copies them into the mLast* fields and reloads from page 1, while cancelling copies the mLast*
 * values back. Tapping a row opens PaymentItemDetialActivity with that record's pay_osn and type
 * name.
 */
package com.sytalix.ec.fund;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sytalix.ec.BaseActivity;
import com.sytalix.ec.LoginActivity;
import com.sytalix.ec.R;
import com.sytalix.ec.adapter.PaymentRecordAdapter;
import com.sytalix.ec.app.G;
import com.sytalix.ec.appclient.APPResponseHandler;
import com.sytalix.ec.appclient.APPRestClient;
import com.sytalix.ec.appclient.HSRequestParams;
import com.sytalix.ec.bean.UserBean;
import com.sytalix.ec.entity.Payment;
import com.sytalix.ec.layout.PullToRefreshView;
import com.sytalix.ec.layout.TitleLayoutOne;
import com.sytalix.ec.tool.JsonUtil;
import com.sytalix.ec.tool.MyDialog;
import com.sytalix.ec.tool.ToastTools;
import com.sytalix.ec.view.EmptyPageView;

import java.util.ArrayList;
import java.util.Date;

public class PaymentDetialActivity extends BaseActivity implements View.OnClickListener, PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

    private final String TAG = "PaymentDetialActivity";

    private EmptyPageView mEmptyPage;
    private PullToRefreshView ptrv_payment;
    private ListView mListView;
    private PaymentRecordAdapter mAdapter;
    private View mTitleLine;
    private TextView mAllMoneyTV;

    /**
     * Page most recently requested. Header refresh and filter confirm reset it to 1, and footer
     * refresh increments it before sending the request.
     */
    private int page_num = 1;
    /**
     * Taken from each successful response. "1" stops onFooterRefresh from requesting further
     * pages, and the initial "0" lets the first footer pull go through.
     */
    private String is_last_page = "0";
    /**
     * 筛选布局
     */
    private LinearLayout mFilterLay;
    private TextView mAllStatusTV;
    private TextView mUnpaidTV;
    private TextView mPaidTV;
    private TextView mAllTypeTV;
    private TextView mPaymentTV;
    private TextView mMoneyTV;
    private TextView mStartTimeTV;
    private TextView mEndTimeTV;
    private Button mCancelBtn;
    private Button mSureBtn;
    /**
     * Records accumulated across pages, cleared when a page-1 response arrives. The row click
     * handler indexes into this list by position, and the adapter is handed this same list.
     */
    private ArrayList<Payment> payments = new ArrayList<>();
    /**
     * Pending filter values sent with every request. An empty string means no filter. onClick sets
     * status to "0" or "1", type to "2" or "3", and dates to year-month-day strings from the date
     * dialog.
     */
    private String mStatus = "";
    private String mType = "";
    private String mStartTime = "";
    private String mEndTime = "";

    /**
     * Filter values as of the last confirm. Cancel copies them back into the pending fields and
     * the panel controls, so edits that were not confirmed are dropped.
     */
    private String mLastStatus = "";
    private String mLastType = "";
    private String mLastStartTime = "";
    private String mLastEndTime = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_record);
        findView();
        // First load always starts at page 1 with the empty default filters.
        getPaymentRecord(page_num);
    }

    private void findView() {
        com_title_one = (TitleLayoutOne) findViewById(R.id.title);
        mTitleLine = findViewById(R.id.title_line);
        mAllMoneyTV = (TextView) findViewById(R.id.all_money_text);
        mEmptyPage = (EmptyPageView) findViewById(R.id.empty_page);
        ptrv_payment = (PullToRefreshView) findViewById(R.id.ptrv_payment);
        mListView = (ListView) findViewById(R.id.list);
        mFilterLay = (LinearLayout) findViewById(R.id.filter_layout);
        mAllStatusTV = (TextView) findViewById(R.id.all_status_text);
        mUnpaidTV = (TextView) findViewById(R.id.unpaid_text);
        mPaidTV = (TextView) findViewById(R.id.paid_text);
        mAllTypeTV = (TextView) findViewById(R.id.all_type_text);
        mPaymentTV = (TextView) findViewById(R.id.payment_text);
        mMoneyTV = (TextView) findViewById(R.id.money_text);
        mStartTimeTV = (TextView) findViewById(R.id.start_time_text);
        mEndTimeTV = (TextView) findViewById(R.id.end_time_text);
        mCancelBtn = (Button) findViewById(R.id.cancel_btn);
        mSureBtn = (Button) findViewById(R.id.sure_btn);

        com_title_one.setTitleText("交款记录");
        com_title_one.setBack(this);
        com_title_one.setRightView(View.GONE);
        // The title filter button only shows or hides the panel. It neither commits nor restores
        // the pending values.
        com_title_one.setFilterOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mFilterLay.getVisibility() == View.VISIBLE) {
                    mFilterLay.setVisibility(View.GONE);
                } else {
                    mFilterLay.setVisibility(View.VISIBLE);
                }
            }
        });
        ptrv_payment.setOnHeaderRefreshListener(this);
        ptrv_payment.setOnFooterRefreshListener(this);
        ptrv_payment.setLastUpdated(new Date().toLocaleString());
        mAdapter = new PaymentRecordAdapter(this);
        mListView.setAdapter(mAdapter);

        // Position is used directly as an index into payments, so the list and the adapter must
        // hold the same records in the same order.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                bundle.putString("pay_osn", payments.get(position).getPay_osn());
                bundle.putString("title", payments.get(position).getPay_type_name());
                setIntent(PaymentItemDetialActivity.class, bundle);
            }
        });

        mAllStatusTV.setOnClickListener(this);
        mUnpaidTV.setOnClickListener(this);
        mPaidTV.setOnClickListener(this);
        mAllTypeTV.setOnClickListener(this);
        mPaymentTV.setOnClickListener(this);
        mMoneyTV.setOnClickListener(this);
        mStartTimeTV.setOnClickListener(this);
        mEndTimeTV.setOnClickListener(this);
        mCancelBtn.setOnClickListener(this);
        mSureBtn.setOnClickListener(this);
        // Swallow touches so the list underneath the filter panel is not reachable
        mFilterLay.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }


    /**
     * Highlights the chip for the given status: the chosen one gets white text on the red shape,
     * the other two gray text on the outlined shape. "" selects All, "0" unpaid and "1" paid. Any
     * other value leaves every chip unchanged.
     */
    private void setStatus(String status) {
        int grayColor = ContextCompat.getColor(this, R.color.theme_gray);
        int whiteColor = ContextCompat.getColor(this, R.color.white);
        switch (status) {
            case "":
                mAllStatusTV.setTextColor(whiteColor);
                mAllStatusTV.setBackgroundResource(R.drawable.shape_rectangle_200_red);

                mUnpaidTV.setTextColor(grayColor);
                mUnpaidTV.setBackgroundResource(R.drawable.shape_rectangle_200_white_stroke);

                mPaidTV.setTextColor(grayColor);
                mPaidTV.setBackgroundResource(R.drawable.shape_rectangle_200_white_stroke);
                break;
            case "0":
                mAllStatusTV.setTextColor(grayColor);
                mAllStatusTV.setBackgroundResource(R.drawable.shape_rectangle_200_white_stroke);

                mUnpaidTV.setTextColor(whiteColor);
                mUnpaidTV.setBackgroundResource(R.drawable.shape_rectangle_200_red);

                mPaidTV.setTextColor(grayColor);
                mPaidTV.setBackgroundResource(R.drawable.shape_rectangle_200_white_stroke);
                break;
            case "1":
                mAllStatusTV.setTextColor(grayColor);
                mAllStatusTV.setBackgroundResource(R.drawable.shape_rectangle_200_white_stroke);

                mUnpaidTV.setTextColor(grayColor);
                mUnpaidTV.setBackgroundResource(R.drawable.shape_rectangle_200_white_stroke);

                mPaidTV.setTextColor(whiteColor);
                mPaidTV.setBackgroundResource(R.drawable.shape_rectangle_200_red);
                break;
            default:
                break;
        }
    }
    /**
     * Same highlighting scheme as setStatus, for the type chips: "" selects All, "2" the payment
     * chip and "3" the money chip. Other values change nothing.
     */
    private void setType(String type) {
        int grayColor = ContextCompat.getColor(this, R.color.theme_gray);
        int whiteColor = ContextCompat.getColor(this, R.color.white);
        switch (type) {
            case "":
                mAllTypeTV.setTextColor(whiteColor);
                mAllTypeTV.setBackgroundResource(R.drawable.shape_rectangle_200_red);

                mPaymentTV.setTextColor(grayColor);
                mPaymentTV.setBackgroundResource(R.drawable.shape_rectangle_200_white_stroke);

                mMoneyTV.setTextColor(grayColor);
                mMoneyTV.setBackgroundResource(R.drawable.shape_rectangle_200_white_stroke);
                break;
            case "2":
                mAllTypeTV.setTextColor(grayColor);
                mAllTypeTV.setBackgroundResource(R.drawable.shape_rectangle_200_white_stroke);

                mPaymentTV.setTextColor(whiteColor);
                mPaymentTV.setBackgroundResource(R.drawable.shape_rectangle_200_red);

                mMoneyTV.setTextColor(grayColor);
                mMoneyTV.setBackgroundResource(R.drawable.shape_rectangle_200_white_stroke);
                break;
            case "3":
                mAllTypeTV.setTextColor(grayColor);
                mAllTypeTV.setBackgroundResource(R.drawable.shape_rectangle_200_white_stroke);

                mPaymentTV.setTextColor(grayColor);
                mPaymentTV.setBackgroundResource(R.drawable.shape_rectangle_200_white_stroke);

                mMoneyTV.setTextColor(whiteColor);
                mMoneyTV.setBackgroundResource(R.drawable.shape_rectangle_200_red);
                break;
            default:
                break;
        }
    }

    /**
     * Handles only the filter panel controls. Chip and date taps update the pending values and
     * their display without fetching; only the sure button triggers a request.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.all_status_text:
                mStatus = "";
                setStatus(mStatus);
                break;
            case R.id.unpaid_text:
                mStatus = "0";
                setStatus(mStatus);
                break;
            case R.id.paid_text:
                mStatus = "1";
                setStatus(mStatus);
                break;
            case R.id.all_type_text:
                mType = "";
                setType(mType);
                break;
            case R.id.payment_text:
                mType = "2";
                setType(mType);
                break;
            case R.id.money_text:
                mType = "3";
                setType(mType);
                break;
            case R.id.start_time_text:
                // The dialog is seeded with the current pending start date, and its result
                // replaces it. The text colour switches from the placeholder gray to black once a
                // date is chosen.
                MyDialog.DateSelectDialog(this, 0, mStartTime, new MyDialog.DateComplete() {
                    @Override
                    public void sucess(String year, String month, String day) {
                        mStartTime = year + "-" + month + "-" + day;
                        mStartTimeTV.setText(mStartTime);
                        mStartTimeTV.setTextColor(ContextCompat.getColor(PaymentDetialActivity.this,R.color.theme_black));
                    }
                });
                break;
            case R.id.end_time_text:
                MyDialog.DateSelectDialog(this, 0, mEndTime, new MyDialog.DateComplete() {
                    @Override
                    public void sucess(String year, String month, String day) {
                        mEndTime = year + "-" + month + "-" + day;
                        mEndTimeTV.setText(mEndTime);
                        mEndTimeTV.setTextColor(ContextCompat.getColor(PaymentDetialActivity.this,R.color.theme_black));
                    }
                });
                break;
            // Hides the panel and rolls the pending values and all panel controls back to the last
            // confirmed state. An empty date restores its placeholder label in light gray.
            case R.id.cancel_btn:
                mFilterLay.setVisibility(View.GONE);
                mListView.setEnabled(true);
                mStatus = mLastStatus;
                mType = mLastType;
                mStartTime = mLastStartTime;
                mEndTime = mLastEndTime;
                setStatus(mLastStatus);
                setType(mLastType);
                if (TextUtils.isEmpty(mLastStartTime)) {
                    mStartTimeTV.setText("起始日期");
                    mStartTimeTV.setTextColor(ContextCompat.getColor(this, R.color.light_gray));
                } else {
                    mStartTimeTV.setText(mLastStartTime);
                    mStartTimeTV.setTextColor(ContextCompat.getColor(this, R.color.theme_black));
                }
                if (TextUtils.isEmpty(mLastEndTime)) {
                    mEndTimeTV.setText("截止日期");
                    mEndTimeTV.setTextColor(ContextCompat.getColor(this, R.color.light_gray));
                } else {
                    mEndTimeTV.setText(mLastEndTime);
                    mEndTimeTV.setTextColor(ContextCompat.getColor(this, R.color.theme_black));
                }
                break;
            // Commits the pending values and reloads from page 1. Because page_num is 1, the
            // response handler clears the old records instead of appending to them.
            case R.id.sure_btn:
                mFilterLay.setVisibility(View.GONE);
                mListView.setEnabled(true);
                mLastStatus = mStatus;
                mLastType = mType;
                mLastStartTime = mStartTime;
                mLastEndTime = mEndTime;
                page_num = 1;
                getPaymentRecord(page_num);
                break;
            default:
                break;
        }
    }


    /**
     * 获取交款记录列表
     *
     * @param page_num 表示获取第N页的数据
     */
    private void getPaymentRecord(final int page_num) {
        // Every request carries the session token, all four pending filter values and the page
        // number as a string.
        String url = G.address + G.PAYMENT_RECORD;
        HSRequestParams params = new HSRequestParams(1);
        params.put("token", UserBean.token);
        params.put("date_begin", mStartTime);
        params.put("date_end", mEndTime);
        params.put("pay_state", mStatus);
        params.put("pay_type", mType);
        params.put("page_num", "" + page_num);
        // The wait dialog is cancelled at the end of onSuccess on both branches. onFailure closes
        // the activity instead.
        waitDialog.show();
        APPRestClient.post(url, params, new APPResponseHandler() {
            @Override
            public void onSuccess(String data, String msg, int error_code) {
                Log.e(TAG, data);
                // Only a msg of exactly "success" is treated as data. Otherwise the message is
                // toasted: error codes 400 and 100 open LoginActivity, and any other code closes
                // this screen.
                if (msg.equals("success")) {
                    is_last_page = JsonUtil.getJsontoString(data, "is_last_page");
                    JsonUtil.getJsontoString(data, "total_num");
                    String object = JsonUtil.getJsontoString(data, "record_list");
                    // The total amount label is overwritten from totalMoney on every page, not
                    // only on page 1.
                    mAllMoneyTV.setText(JsonUtil.getJsontoString(data, "totalMoney"));
                    ArrayList<Payment> tempPayments = JsonUtil.getObjectList(Payment.class, object);

                    // Page 1 ends the header animation and clears the list before appending, so
                    // refreshes and filter changes replace the contents, while later pages add to
                    // them. Example: page 1 returns 10 records, giving 10 in the list; a footer
                    // pull fetches page 2 with 10 more, giving 20.
                    if (page_num == 1) {
                        ptrv_payment.onHeaderRefreshComplete("更新于:" + new Date().toLocaleString());
                        payments.clear();
                    } else {
                        ptrv_payment.onFooterRefreshComplete();
                    }
                    payments.addAll(tempPayments);
                    // The empty page shows only when the accumulated list is empty, for example
                    // when a page-1 response under a narrow filter returns no records.
                    if (payments == null || payments.isEmpty()) {
                        mEmptyPage.setVisibility(View.VISIBLE);
                    } else {
                        mEmptyPage.setVisibility(View.GONE);
                        // For page 1 a fresh adapter is built and attached, which also resets the
                        // list position. Later pages reuse the current adapter and only notify it
                        // of the change.
                        if (page_num == 1) {
                            mAdapter = new PaymentRecordAdapter(PaymentDetialActivity.this);
                            mAdapter.setPayments(payments);
                            mListView.setAdapter(mAdapter);
                        } else {
                            mAdapter.setPayments(payments);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    ToastTools.showShort(context, msg);
                    if (error_code == 400 || error_code == 100) {
                        setIntent(LoginActivity.class);
                    } else {
                        PaymentDetialActivity.this.finish();
                    }
                }
                waitDialog.cancel();
            }

            @Override
            public void onFailure(String error_code, String msg) {
                ToastTools.showShort(context, msg);
                PaymentDetialActivity.this.finish();
            }
        });
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // On the last page no request is made. The footer animation is ended at once and a "no
        // more data" toast is shown.
        if ("1".equals(is_last_page)) {
            view.onFooterRefreshComplete();
            ToastTools.showShort(context, "无更多数据");
        } else {
            // page_num is increased before the request, so it always names the page being fetched.
            // For example, with page 3 loaded, the next pull asks for page 4.
            page_num += 1;
            getPaymentRecord(page_num);
        }
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // A header pull reloads page 1 using whatever pending filter values are current.
        page_num = 1;
        getPaymentRecord(page_num);
    }
}
