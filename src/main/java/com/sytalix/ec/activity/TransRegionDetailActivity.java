/*
 * Shows one complaint bill read-only. onCreate binds the views, sets up the title and the four
 * image click listeners, then takes the bill id from the intent extra "billId" and posts it with
 * the user token to the bill-detail endpoint while a wait dialog is up. A 200 reply goes to
 * fillData, which drives a three-step progress view from the bill status, fills the text fields
 * and loads up to four pictures. The picture URLs are also kept in picList, which onClick reads to
 * open the tapped picture full size in a dialog.
 */
package com.sytalix.ec.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sytalix.ec.BaseActivity;
import com.sytalix.ec.LoginActivity;
import com.sytalix.ec.R;
import com.sytalix.ec.app.G;
import com.sytalix.ec.appclient.APPResponseHandlerObj;
import com.sytalix.ec.appclient.APPRestClient;
import com.sytalix.ec.appclient.HSRequestParams;
import com.sytalix.ec.bean.BillDetailBean;
import com.sytalix.ec.bean.DealProgressBean;
import com.sytalix.ec.bean.UserBean;
import com.sytalix.ec.dialog.ImgsViewDialog;
import com.sytalix.ec.layout.TitleLayoutOne;
import com.sytalix.ec.tool.DialogTools;
import com.sytalix.ec.tool.ToastTools;
import com.sytalix.ec.utils.UiUtils;
import com.sytalix.ec.view.DealProgressView;

import java.util.ArrayList;
import java.util.List;

public class TransRegionDetailActivity extends BaseActivity implements View.OnClickListener {

    protected DealProgressView dealProgressView;
    protected TextView ownCompanyTv;
    protected TextView saleRegionTv;
    protected TextView saleManagerTv;
    protected TextView transregionPlaceTv;
    protected TextView transRegionPersonTv;
    protected TextView transRegionDate;
    protected TextView typeTv;
    protected TextView conreteTv;
    protected TextView carPalteNumTv;
    protected TextView goosNumsTv;
    protected TextView remarkTv;
    protected TextView complainDateTv;
    protected TextView dealResultTv;
    protected TextView dealDateTv;
    protected String billId;
    protected ImageView mPresentIv1;
    protected ImageView mPresentIv2;
    protected ImageView mPresentIv3;
    protected ImageView mPresentIv4;
    /**
     * URLs of the bill's pictures in server order, so index n backs image n+1. It stays empty
     * until a successful reply has been filled in.
     */
    protected List<String> picList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trans_region_detail);
        findView();
        initView();
        setListener();
        // Runs last so the request starts only after every view it fills has been found and the
        // click listeners are in place.
        initData();
    }

    private void setListener() {
        mPresentIv1.setOnClickListener(this);
        mPresentIv2.setOnClickListener(this);
        mPresentIv3.setOnClickListener(this);
        mPresentIv4.setOnClickListener(this);
    }

    private void initData() {
        //初始化
        picList = new ArrayList<>();
        Intent intent = getIntent();
        // A missing or empty extra makes getBillDetail return at once, which leaves the layout's
        // default content and an empty picList.
        billId = intent.getStringExtra("billId");
        getBillDetail(billId);
    }

    private void getBillDetail(String billId) {
        if (TextUtils.isEmpty(billId)) {
            return;
        }
        //等待框
        final Dialog waitDialog = new DialogTools(this).getWaitView("请稍等...");
        // Both callbacks dismiss the dialog, so it stays up for as long as the request is open.
        waitDialog.show();
        String url = G.address + G.BILL_DETAIL;
        HSRequestParams params = new HSRequestParams(1);
        params.put("id", billId);
        params.put("token", UserBean.token);
        APPRestClient.post(this, url, params, new APPResponseHandlerObj<BillDetailBean>(BillDetailBean.class) {
            @Override
            public void onSuccess(BillDetailBean data, String msg, int state_code) {
                waitDialog.dismiss();
                if (state_code == 200) {//成功，填充数据，显示数据
                    fillData(data);
                } else if (state_code == 400 || state_code == 100) {
                    // State codes 400 and 100 send the user to LoginActivity. This screen is not
                    // finished, so it stays underneath the login screen.
                    Intent intent = new Intent(TransRegionDetailActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    // Any other state code shows the server's message and leaves the views
                    // unfilled.
                    ToastTools.showShort(TransRegionDetailActivity.this, msg);
                }
            }

            @Override
            public void onFailure(String responseString, String msg) {
                waitDialog.dismiss();
                // A transport failure only shows the handler's message, and the views keep their
                // layout content.
                ToastTools.showShort(TransRegionDetailActivity.this, msg);
            }
        });
    }

    /**
     * 填充各项数据
     *
     * @param orderData
     */
    private void fillData(BillDetailBean orderData) {
        // A null body leaves the screen as it is.
        if (orderData == null) return;
        BillDetailBean.BillBean billBean = orderData.getBill();
        //订单状态
        int status = billBean.getVbillstatus();
        // Builds the three progress nodes in order. "Submitted" is always done, "in progress" is
        // done for status 1 or 2, and "finished" only for status 1. For example, status 2 gives
        // done, done, not done, and status 0 gives done, not done, not done.
        List<DealProgressBean> data = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            switch (i) {
                case 0:
                    data.add(i, new DealProgressBean(true, "提交投诉"));
                    break;
                case 1:
                    //默认第一个节点已完成
                    if (status == 2 || status == 1) {
                        data.add(i, new DealProgressBean(true, "处理中"));
                    } else {
                        data.add(i, new DealProgressBean(false, "处理中"));
                    }
                    break;
                case 2:
                    if (status == 1) {
                        data.add(i, new DealProgressBean(true, "处理完成"));
                    } else {
                        data.add(i, new DealProgressBean(false, "处理完成"));
                    }
                    break;
            }
        }
        dealProgressView.setDealProgressBeanList(data);
        //所属公司
        ownCompanyTv.setText(billBean.getCorpName());
        //所属区域
        saleRegionTv.setText(billBean.getAreaclName());
        //销售经理
        saleManagerTv.setText(billBean.getPsnName());
        //串货客户或个人
        transRegionPersonTv.setText(billBean.getImpactGoodsCust());
        //串货日期
        transRegionDate.setText(billBean.getImpactGoodsDate());
        //串货地点
        transregionPlaceTv.setText(billBean.getImpactGoodsLocation());
        //标号型号
        String spec = billBean.getSpecification();
        typeTv.setText(spec);
        //混凝土泵送单号
        conreteTv.setText(billBean.getCementNumber());
        //车牌号
        carPalteNumTv.setText(billBean.getCarNum());
        //串货水泥总数量
        goosNumsTv.setText(billBean.getImpactGoodsNum());
        //备注
        String vnote = billBean.getVnote();
        remarkTv.setText(vnote);
        //投诉时间
        complainDateTv.setText(billBean.getMakeDate());
        //处理结果
        dealResultTv.setText(billBean.getDealResults());
        //处理完成时间
        if (!TextUtils.isEmpty(billBean.getDealTime())) {
            // The deal time is put into a formatted string resource. When it is empty, the field
            // keeps its layout text.
            dealDateTv.setText(getResources().getString(R.string.string_deal_time, billBean.getDealTime()));
        }
        //投诉图片
        List<BillDetailBean.PicsBean> pics = orderData.getPics();
        //加载图片
        if(picList.size()>0){
            // Clearing first keeps picList indices aligned with pics, since each URL is inserted
            // at its own index i below.
            picList.clear();
        }
        for (int i = 0; i < pics.size(); i++) {
            BillDetailBean.PicsBean picsBean = pics.get(i);
            String picUrl = picsBean.getUrl();
            // Every URL is stored in picList, but only the first four are shown because showPic
            // has four image slots.
            showPic(i, picUrl);
            picList.add(i,picUrl);
        }
    }

    private void showPic(int i, String picUrl) {
        // Maps the zero-based index to the four image views. Index 0 goes to mPresentIv1 and index
        // 3 to mPresentIv4; index 4 or more matches no case and is not shown.
        switch (i + 1) {
            case 1:
                Glide.with(this).load(picUrl).into(mPresentIv1);
                break;
            case 2:
                Glide.with(this).load(picUrl).into(mPresentIv2);
                break;
            case 3:
                Glide.with(this).load(picUrl).into(mPresentIv3);
                break;
            case 4:
                Glide.with(this).load(picUrl).into(mPresentIv4);
                break;
        }
    }

    private void initView() {
        TitleLayoutOne titleLayoutOne = (TitleLayoutOne) findViewById(R.id.id_titlelayoutview);
        titleLayoutOne.setTitleText(UiUtils.getString(R.string.string_tranregion_bill));
        titleLayoutOne.getRight_tv().setVisibility(View.GONE);
        titleLayoutOne.setBack(this);
    }

    private void findView() {
        dealProgressView = (DealProgressView) findViewById(R.id.id_dealProgressView);
        ownCompanyTv = (TextView) findViewById(R.id.id_tv_owncompany);
        saleRegionTv = (TextView) findViewById(R.id.id_tv_sale_region);
        saleManagerTv = (TextView) findViewById(R.id.id_tv_sale_manager);
        transRegionPersonTv = (TextView) findViewById(R.id.id_tv_transregion_person);
        transRegionDate = (TextView) findViewById(R.id.id_tv_transregion_date);
        typeTv = (TextView) findViewById(R.id.id_tv_transregion_type);
        conreteTv = (TextView) findViewById(R.id.id_tv_concreteId);
        carPalteNumTv = (TextView) findViewById(R.id.id_tv_carPlateNum);
        goosNumsTv = (TextView) findViewById(R.id.id_tv_transregionNum);
        remarkTv = (TextView) findViewById(R.id.id_tv_remark);
        complainDateTv = (TextView) findViewById(R.id.id_tv_complain_date);
        dealResultTv = (TextView) findViewById(R.id.id_tv_deal_results);
        dealDateTv = (TextView) findViewById(R.id.id_tv_deal_time);
        transregionPlaceTv = (TextView) findViewById(R.id.id_tv_transregion_place);
        mPresentIv1 = (ImageView) findViewById(R.id.image_1);
        mPresentIv2 = (ImageView) findViewById(R.id.image_2);
        mPresentIv3 = (ImageView) findViewById(R.id.image_3);
        mPresentIv4 = (ImageView) findViewById(R.id.image_4);

    }

    @Override
    public void onClick(View v) {
        // Each image opens its picture only when picList has an entry at that index. Taps on empty
        // slots, or before the reply has been filled in, do nothing.
        switch (v.getId()) {
            case R.id.image_1:
                if (picList.size() > 0) showBigPic(picList.get(0));
                break;
            case R.id.image_2:
                if (picList.size() > 1) showBigPic(picList.get(1));
                break;
            case R.id.image_3:
                if (picList.size() > 2) showBigPic(picList.get(2));
                break;
            case R.id.image_4:
                if (picList.size() > 3) showBigPic(picList.get(3));
                break;
        }
    }

    private void showBigPic(String picUrl) {
        Log.i("投诉图片:",picUrl);
        // Each tap builds a new dialog that holds only the one tapped URL.
        ImgsViewDialog viewDialog = new ImgsViewDialog(this);
        //显示大图
        viewDialog.setImgUrls(picUrl);
        viewDialog.show();
    }
}
