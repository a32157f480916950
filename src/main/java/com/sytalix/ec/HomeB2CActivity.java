/*
 * Sets up a B2C home screen that shares the home layout and watermark with the B2B screen. It
 * creates a product grid adapter and a banner view-flow adapter. getB2cIndex posts the user token
 * and, on success, feeds banners to the view flow and record items to the grid adapter.
 */
package com.sytalix.ec;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sytalix.ec.adapter.HomeGdAdapter;
import com.sytalix.ec.app.G;
import com.sytalix.ec.appclient.APPResponseHandlerObj;
import com.sytalix.ec.appclient.APPRestClient;
import com.sytalix.ec.appclient.HSRequestParams;
import com.sytalix.ec.bean.UserBean;
import com.sytalix.ec.entity.B2CIndex;
import com.sytalix.ec.entity.Banner;
import com.sytalix.ec.entity.RecordB2C;
import com.sytalix.ec.tool.ToastTools;
import com.sytalix.ec.utils.Utils;
import com.sytalix.ec.utils.WaterIconUtils;
import com.sytalix.ec.view.gridview.GridViewWithHeaderAndFooter;
import com.sytalix.ec.view.viewflow.CircleFlowIndicator;
import com.sytalix.ec.view.viewflow.HomeB2CViewFlowAdapter;
import com.sytalix.ec.view.viewflow.ViewFlow;

import java.util.ArrayList;

public class HomeB2CActivity extends BaseActivity implements View.OnClickListener {
    private ImageView im_back_history;
    private ImageView im_back_top;
    private HomeGdAdapter homeGdAdapter;
    private HomeB2CViewFlowAdapter viewFlowAdapter;
    private ViewFlow viewFlow;
    private CircleFlowIndicator indic;
    private ArrayList<Banner> banners = new ArrayList<Banner>();
    private ArrayList<RecordB2C> recordB2Cs = new ArrayList<RecordB2C>();
    private GridViewWithHeaderAndFooter gv;
    private LinearLayout llayout_home_pptj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        WaterIconUtils.getInstance().show(this, Utils.getWaterMarkText(this));
        findView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        boolean deBug = UserBean.deBug;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void findView() {
        // Only the two adapters are built here. No views are looked up from the layout.
        homeGdAdapter = new HomeGdAdapter(context);
        viewFlowAdapter = new HomeB2CViewFlowAdapter(context, ImageView.ScaleType.FIT_XY);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The switch has only a default case, so clicks are accepted but do nothing.
        switch (id) {
            default:
                break;
        }
    }

    /**
     * B2C 加载首页
     */
    private void getB2cIndex() {
        // The wait dialog is cancelled on both success and failure.
        waitDialog.show();
        String url = G.address + G.B2C_INDEX;
        HSRequestParams params = new HSRequestParams(1);
        params.put("token", UserBean.token);
        APPRestClient.post(url, params, new APPResponseHandlerObj<B2CIndex>(B2CIndex.class) {

            @Override
            public void onSuccess(B2CIndex data, String msg, int flag) {
                waitDialog.cancel();
                // Only the message "success" replaces the banner and record lists. Any other
                // message shows a toast instead.
                if (msg.equals("success")) {
                    banners.clear();
                    recordB2Cs.clear();
                    banners = data.getBanner_list();
                    recordB2Cs = data.getRecord_list();
                    // A null banner list skips the whole view-flow setup.
                    if (banners != null) {
                        viewFlowAdapter.setBanners(banners);
                        viewFlow.setAdapter(viewFlowAdapter);
                        // The side buffer is set to the banner count, the time span is set to
                        // 1000, and the starting selection is 3000. Auto-flow then starts.
                        viewFlow.setmSideBuffer(banners.size());
                        viewFlow.setFlowIndicator(indic);
                        viewFlow.setTimeSpan(1000);
                        viewFlow.setSelection(3000);// 设置初始位置
                        viewFlow.startAutoFlowTimer(); // 启动自动播放
                    }

                    if (recordB2Cs != null) {
                        // Records go to the grid adapter only when the list is not null.
                        homeGdAdapter.setRecordB2Cs(recordB2Cs);
                    }

                } else {
                    ToastTools.showShort(context, msg);
                    // Only flags 400 and 100 send the user to login. Other failure messages just
                    // show a toast.
                    if (flag == 400 || flag == 100) {
                        setIntent(LoginActivity.class);
                    }
                }
            }

            @Override
            public void onFailure(String statusCode, String responseString) {
                // Unlike the B2B screen, a failed request leaves this screen open after showing
                // the toast.
                ToastTools.showShort(context, responseString);
                waitDialog.cancel();
            }

        });
    }
}
