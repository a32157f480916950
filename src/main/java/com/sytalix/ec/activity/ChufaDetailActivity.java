/*
 * Shows the detail of one penalty sheet in three tabs (amount, reason, appeal) and refreshes it
 * from the server every time the screen resumes. onCreate builds the views, the wait dialog and
 * the fragments through initView and initData, which must run before onResume calls getData
 * because getData uses waitDialog and the fragments. Each successful response is parsed into
 * chuFaDetailBean, which is the state shared by the fragments and both bottom buttons. One button
 * opens the related order by its osn, and the other opens the appeal screen with the penalty id.
 */
package com.sytalix.ec.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeTextView;
import com.sytalix.ec.R;
import com.sytalix.ec.adapter.MyFragmentPagerAdapter;
import com.sytalix.ec.app.G;
import com.sytalix.ec.appclient.APPResponseHandler;
import com.sytalix.ec.appclient.APPRestClient;
import com.sytalix.ec.bean.ChuFaDetailBean;
import com.sytalix.ec.bean.UserBean;
import com.sytalix.ec.fragment.PunishAppealFragment;
import com.sytalix.ec.fragment.PunishMoneyFragment;
import com.sytalix.ec.fragment.PunishReasonFragment;
import com.sytalix.ec.layout.TitleLayoutOne;
import com.sytalix.ec.order.OrderDetialActivity;
import com.sytalix.ec.tool.DialogTools;
import com.sytalix.ec.utils.CustomViewPager;
import com.dralevo.finance_loan_lib.utils.ToastUtil;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONObject;

public class ChufaDetailActivity extends FragmentActivity {

    private TitleLayoutOne payment_list_title;

    CustomViewPager fragmentContainer;

    TabLayout tabLayout;

    /**
     * List order sets page order, so index 0, 1 and 2 must match the three titles in initData.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    PunishMoneyFragment punishMoneyFragment;

    PunishReasonFragment punishReasonFragment;

    PunishAppealFragment punishAppealFragment;

    private MyFragmentPagerAdapter pagerAdapter;

    private String id;

    private String penaltyType;

    /**
     * Detail endpoint on the host held in G.address; getData sends a GET request here.
     */
    String url = G.address + "/app/international/bill/penaltySheetDetail.do";

    public Dialog waitDialog;

    private ChuFaDetailBean chuFaDetailBean;

    ShapeTextView beforeBtn;

    ShapeTextView confirmBtn;

    ShapeLinearLayout llBtnBottom;

    DialogTools dialogTools;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chufa_detail);
        dialogTools = new DialogTools(this);
        initView();

    }

    @Override
    protected void onResume() {
        super.onResume();
        getData();

    }



    private void initView() {
        payment_list_title = (TitleLayoutOne) findViewById(R.id.payment_list_title);
        tabLayout = (TabLayout) findViewById(R.id.tablayout);
        beforeBtn = (ShapeTextView) findViewById(R.id.tv_before);
        llBtnBottom = findViewById(R.id.ll_btn_bottom);
        confirmBtn = (ShapeTextView) findViewById(R.id.tv_confirm);
        fragmentContainer = (CustomViewPager) findViewById(R.id.fragment_container);

        payment_list_title.setRightView(View.GONE);
        payment_list_title.setTitleText("处罚详情");


        payment_list_title.setBack(this);
        initData();
    }

    private void initData() {
        // Both extras come from the launching Intent and are sent unchanged as request parameters.
        id = getIntent().getStringExtra("id");
        penaltyType = getIntent().getStringExtra("penaltyType");
        waitDialog = dialogTools.getWaitView(getString(R.string.loading));

        // Objects.equals is null-tolerant, so a missing penaltyType leaves the order button
        // visible; only type "3" hides it.
        if (Objects.equals(penaltyType,"3")){
            beforeBtn.setVisibility(View.GONE);
        }else {
            beforeBtn.setVisibility(View.VISIBLE);
        }

        punishMoneyFragment = new PunishMoneyFragment();
        fragments.add(punishMoneyFragment);

        punishReasonFragment = new PunishReasonFragment();

        fragments.add(punishReasonFragment);
        punishAppealFragment = new PunishAppealFragment();
        fragments.add(punishAppealFragment);

       
        tabLayout.addTab(tabLayout.newTab());


        // autoRefresh is false, and the adapter is only set on the pager below.
        tabLayout.setupWithViewPager(fragmentContainer, false);

        pagerAdapter = new MyFragmentPagerAdapter(this.fragments, getSupportFragmentManager());

        String[] PageTitles = new String[]{"处罚金额", "处罚原由", "我的申诉"};

        pagerAdapter.setTitles(PageTitles);

        fragmentContainer.setAdapter(pagerAdapter);
        // With three pages, a limit of 2 keeps every page alive, so all three fragments exist
        // whenever getData pushes new data into them.
        fragmentContainer.setOffscreenPageLimit(2);

        // Titles are set by index, so tab i takes PageTitles[i] and matches fragments.get(i).
        for (int i = 0; i < 3; i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setText(PageTitles[i]);

        }

        beforeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // chuFaDetailBean stays null until the first successful response, so an early tap
                // throws here and the catch turns it into a no-op.
                try {
                    Intent intent = new Intent(ChufaDetailActivity.this, OrderDetialActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("osn", chuFaDetailBean.getCementFlowMonitorVO().getOsn());
                    intent.putExtras(bundle);
                    startActivity(intent);
                } catch (Exception e) {
                }
            }
        });

        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(ChufaDetailActivity.this, MyAppealActivity.class);
                    intent.putExtra("id", chuFaDetailBean.getPenaltyId());
                    startActivity(intent);
                } catch (Exception e) {
                }
            }
        });
    }

    private void getData() {
        // onResume also runs after returning from the order or appeal screen, so the sheet is
        // reloaded each time; the check keeps the shared dialog from being shown twice.
        if (!waitDialog.isShowing()){
            waitDialog.show();
        }
        RequestParams params = new RequestParams();
        params.put("penaltySheetId", id);
        params.put("token", UserBean.token);
        params.put("penaltyType", penaltyType);
        APPRestClient.get(url, params, new APPResponseHandler() {

            @Override
            public void onSuccess(String result, String msg, int flag) {
                waitDialog.dismiss();
                // A flag other than 200 shows the server message and leaves the previous data on
                // screen; the dialog is already dismissed above.
                if (flag != 200) {
               
                    ToastUtil.show(ChufaDetailActivity.this, msg);
                    return;
                }
                // A response that arrives while the activity is closing is dropped before any view
                // or fragment is touched.
                if (isFinishing()) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // The sheet sits under the "penaltySheetDetail" key, so org.json pulls that
                    // member out as a string and fastjson maps it onto the bean.
                    chuFaDetailBean = JSON.parseObject(jsonObject.getString("penaltySheetDetail"), ChuFaDetailBean.class);
                    Bundle b1 = new Bundle();
                    // The same Bundle goes to all three fragments under "model", and each
                    // updateData call then renders the new bean.
                    b1.putSerializable("model", chuFaDetailBean);
                    //处罚金额Fragment
                    punishMoneyFragment.setArguments(b1);
                    punishMoneyFragment.updateData();
                    //处罚原由Fragment
                    punishReasonFragment.setArguments(b1);
                    punishReasonFragment.updateData();
                    //我的申诉
                    punishAppealFragment.setArguments(b1);
                    punishAppealFragment.updateData();
                    // Example: for penaltyType "3" with hasAppealable "0", both buttons are
                    // hidden, so the whole bottom bar is removed; with any other type the bar
                    // stays for the order button.
                    if (TextUtils.equals("1", chuFaDetailBean.getHasAppealable())) {
                        confirmBtn.setVisibility(View.VISIBLE);
                    } else {
                        if (beforeBtn.getVisibility() == View.GONE){
                            llBtnBottom.setVisibility(View.GONE);
                        }
                        confirmBtn.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            @Override
            public void onFailure(String result, String msg) {
                // Transport failure only dismisses the dialog and shows the message, and any
                // earlier bean is kept.
                waitDialog.dismiss();
                ToastUtil.show(ChufaDetailActivity.this, msg);
            }
        });
    }
}
