/*
 * Shows the outcome of a repayment: the amount and payment status, an advertisement banner, a
 * floating popup and a link to the repay plan. With intent flag 1 it shows success and the passed
 * money directly. Otherwise it asks the payment-result endpoint about the order. While the status
 * stays 0, it polls again every five seconds on a background thread until another status arrives
 * or the activity is destroyed. isActivityAlive is the shared stop signal between onDestroy and
 * those polling threads. Leaving through the header button or back always finishes with RESULT_OK.
 */
package com.dralevo.finance_loan_lib.ui.repay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import app.share.com.base.BaseActivity;
import app.share.com.okhttp.HttpManager;
import app.share.com.okhttp.callback.RequestCallback;
import app.share.com.utils.ScreenUtils;
import app.share.com.utils.StringUtils;

import com.alibaba.fastjson.JSON;
import com.zenraren.uilibrary.view.RectangleImageView;
import com.dralevo.finance_loan_lib.R;
import com.dralevo.finance_loan_lib.bean.ExpectRepayPlanBean;
import com.dralevo.finance_loan_lib.bean.PicturesBean;
import com.dralevo.finance_loan_lib.bean.QueryResultBean;
import com.dralevo.finance_loan_lib.databinding.ActivityFlrepaySuccessLayoutBinding;
import com.dralevo.finance_loan_lib.impl.PicturesCallback;
import com.dralevo.finance_loan_lib.impl.ResultsCallback;
import com.dralevo.finance_loan_lib.manager.DialogManager;
import com.dralevo.finance_loan_lib.manager.LoadingDialogManager;
import com.dralevo.finance_loan_lib.manager.LoanBusinessManager;
import com.dralevo.finance_loan_lib.manager.UserInformationManager;
import com.dralevo.finance_loan_lib.ui.h5.FLWebViewActivity;
import com.dralevo.finance_loan_lib.utils.ToastUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class FLRepaySuccessActivity extends BaseActivity<ActivityFlrepaySuccessLayoutBinding> implements View.OnClickListener {

    /**
     * Starts empty, so the first reflushUI shows no banner; the pictures callback replaces it.
     */
    private List<PicturesBean> pictureList = new ArrayList<>();
    private final String queryResult = "https://203.0.113.10:4455/api/finance/mobile/abcPay/queryResult";
    /**
     * Volatile because onDestroy writes it on the main thread while polling threads read it after
     * their sleep.
     */
    private volatile boolean isActivityAlive = true;
    /**
     * Loan record ids from the intent; the repay plan dialog opens only when this holds exactly
     * one.
     */
    private List<String> loanRecordIdList = new ArrayList<>();
    /**
     * Order id sent by queryResult; initEvent must fill it before the first query.
     */
    private String orderId = "";

    @Override
    protected int setViewId() {
        return R.layout.activity_flrepay_success_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The header and an empty banner are drawn first. initEvent must run before queryResult
        // because it loads orderId from the extras.
        reflushUI();
        initEvent();


        //查询广告位图片
        UserInformationManager.getPicturesByType(this, "repay_result_advertisement_picture", new PicturesCallback() {
            @Override
            public void callback(boolean isSuccess, List<PicturesBean> pictures) {
                // On success the list is swapped and reflushUI runs again, rebuilding the banner
                // from the new pictures. On failure the empty banner stays.
                if (isSuccess) {
                    pictureList = pictures;
                    reflushUI();
                }
            }
        });
        //查询浮窗
        UserInformationManager.showFloatDialog(this, "repay_result_popup_picture");

        // Flag 1 shows success and the comma-formatted money extra with no query. Any other value,
        // including a missing flag, starts the query with the loading dialog.
        if (getIntent().getIntExtra("flag", 0) == 1) {
            mPageBinding.tvStatus.setText("支付成功");
            mPageBinding.tvRepayTotal.setText(StringUtils.getCommaNumber(getIntent().getStringExtra("money")) + "元");
        } else {
            // 查询支付结果
            queryResult(true);

        }


    }

    private void initEvent() {

        // Unchecked cast of the serialized list the caller put under loanRecordIdList.
        loanRecordIdList = (List<String>) getIntent().getExtras().getSerializable("loanRecordIdList");
        orderId = getIntent().getExtras().getString("orderId");

        mParentPageBinding.commonHeaderContainer.getLay_menu_two().setOnClickListener(this);
        mPageBinding.tvRepayPlan.setOnClickListener(this);

    }

    private void reflushUI() {
        // The back arrow is hidden. Leaving goes through the done button or onBackPressed, and
        // both finish with RESULT_OK.
        mParentPageBinding.commonHeaderContainer.getLay_back_container().setVisibility(View.INVISIBLE);
        mParentPageBinding.commonHeaderContainer.getTv_title().setText("还款结果");
        mParentPageBinding.commonHeaderContainer.getTv_menu_two().setText("完成");
        mParentPageBinding.commonHeaderContainer.getTv_menu_two().setTextColor(getResources().getColor(R.color.blue_108));
        mParentPageBinding.commonHeaderContainer.getLay_menu_two().setVisibility(View.VISIBLE);
        //广告位
        mPageBinding.banner.init(true);
        final List<View> picList = new ArrayList<>();
        // The loop bound of 1 means only the first picture becomes a banner view, even when
        // several are returned. Clicking it opens FLWebViewActivity with that picture's name as
        // title and its toAddress as url.
        if (StringUtils.isNotEmptyString(pictureList)) {
            for (int i = 0; i < 1; i++) {
                RectangleImageView imageView = new RectangleImageView(this);

                Picasso.with(this).load(pictureList.get(i).getAddress()).into(imageView);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                // Copied to a final local so the anonymous click listener can capture it.
                final int position = i;
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(FLRepaySuccessActivity.this, FLWebViewActivity.class);
                        intent.putExtra("title", StringUtils.getNotNullStr(pictureList.get(position).getName()));
                        intent.putExtra("url", StringUtils.getNotNullStr(pictureList.get(position).getToAddress()));
                        startActivity(intent);
                    }
                });
                picList.add(imageView);
            }
        }
        // setData runs even with an empty view list. The container is then hidden with INVISIBLE,
        // which keeps its space in the layout.
        mPageBinding.banner.setData(picList, R.drawable.ball_drawable, ScreenUtils.dp2px(this, 8), ScreenUtils.dp2px(this, 10));
        mPageBinding.layBanner.setVisibility(StringUtils.isNotEmptyString(pictureList) ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        // The two checks run independently; the done button finishes with RESULT_OK.
        if (v == mParentPageBinding.commonHeaderContainer.getLay_menu_two()) {
            pageBackFinish();
        }

        if (v == mPageBinding.tvRepayPlan) {
            // With zero or several records there is no single plan to show, so the click is
            // ignored.
            if (loanRecordIdList.size() != 1) {
                return;
            }
            LoanBusinessManager.loanRecord(this, loanRecordIdList.get(0), new ResultsCallback() {
                @Override
                public void callback(boolean isSuccess, String result) {
                    if (!isSuccess) {
                        return;
                    }
                    // The result is parsed only after a successful lookup; a failed lookup shows
                    // nothing.
                    ExpectRepayPlanBean bean = JSON.parseObject(result, ExpectRepayPlanBean.class);
                    DialogManager.getInstance().repayPlanDialog(FLRepaySuccessActivity.this, bean);
                }
            });
        }


    }

    /**
     * isRun true shows the loading dialog; polling repeats pass false, so later queries run
     * without it. Each response still hides the dialog.
     */
    public void queryResult(final boolean isRun) {
        if (isRun) {
            LoadingDialogManager.getInstance().showDialog(this, "正在查询支付结果");

        }
        Map<String, Object> extras = new HashMap<>();
        extras.put("orderId", orderId);
        HttpManager.getInstance().doGet(this, queryResult, extras, new RequestCallback() {
            @Override
            public void success(String str) {
                super.success(str);
                LoadingDialogManager.getInstance().hideDialog();
                // Skips UI updates once onDestroy has run, since the response may arrive after the
                // activity is gone.
                if (!isActivityAlive) {
                    return;
                }
                final QueryResultBean bean = JSON.parseObject(str, QueryResultBean.class);
                mPageBinding.tvRepayTotal.setText(StringUtils.getCommaNumber(bean.getMoney()) + "元");
                // Status text goes through getSafeStatusStr, so an unknown code shows as its
                // number.
                mPageBinding.tvStatus.setText(getSafeStatusStr(bean.getStatus()));

                if (StringUtils.isNotEmptyString(bean.getMessage())) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.show(FLRepaySuccessActivity.this, bean.getMessage() + "");
                        }
                    });
                }

                // Status 0 means payment is pending: a new thread waits 5000 ms and then calls
                // queryResult(false). Each pending response starts the next wait, so polling goes
                // on until the status changes or isActivityAlive turns false. An interrupted sleep
                // still re-queries.
                if (bean.getStatus() == 0) {    //0 等待支付
                    if (isActivityAlive) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(5000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }

                                // Re-checked after the sleep because the activity may have been
                                // destroyed during those five seconds.
                                if (!isActivityAlive) {
                                    return;
                                }
                                queryResult(false);
                            }
                        }).start();
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                LoadingDialogManager.getInstance().hideDialog();
                // No further query is scheduled after an error, so polling ends here.
                ToastUtil.show(FLRepaySuccessActivity.this, e.toString());
            }

            @Override
            public void onError(String str) {
                super.onError(str);
                // The string error form only hides the dialog, with no toast, and also ends
                // polling.
                LoadingDialogManager.getInstance().hideDialog();
            }
        });
    }

    /**
     * @param status 0支付中 1支付成功 2支付失败
     */
    private String getSafeStatusStr(int status) {
        // Maps 0, 1 and 2 to pending, success and failure text. For example, status 1 gives the
        // second entry, while 3 or -1 fall outside 0..2 and come back as "3" or "-1".
        String[] strs = {"支付中", "支付成功", "支付失败"};
        return status >= 0 && status < strs.length ? strs[status] : status + "";
    }

    @Override
    protected void onDestroy() {
        // Cleared before super.onDestroy, so pending callbacks and polling threads stop at their
        // next check.
        isActivityAlive = false;
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back returns RESULT_OK and finishes, like the done button.
        pageBackFinish();
    }


    private void pageBackFinish() {
        setResult(RESULT_OK, new Intent());
        finish();
    }

}
