/*
 * Shows one bill record handed over by the launching screen under the extra key itemModel.
 * onCreate inflates the layout, initView looks up the views and sets up the title bar, and getData
 * then copies each field of the bill into its row. The bean is only read and displayed, and
 * nothing is sent back to the caller.
 */
package com.sytalix.ec.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sytalix.ec.BaseActivity;
import com.sytalix.ec.R;
import com.sytalix.ec.bean.LiuXiangBean;
import com.sytalix.ec.layout.TitleLayoutOne;
import com.sytalix.ec.view.DetailsItem;

public class LiuXiangDetailActivity extends BaseActivity {

    private TitleLayoutOne mTitleView;
    private TextView mMarkTV;
    private TextView mMoneyTV;
    private DetailsItem mCompanyItem; //公司
    private DetailsItem mCustomerItem; //客户
    private DetailsItem mTypeItem; //物料名称
    private DetailsItem mIdItem; //原单号
    private DetailsItem mTimeItem;
    private DetailsItem mCarNumberItem;
    private DetailsItem mId2Item; //配送编号
    private DetailsItem mNumItem; //提货数量

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_liu_xiang_detail);
        // initView must run before getData, because getData writes into the views that initView
        // looks up.
        initView();
        getData();
    }

    /**
     * Finds every row view. The title bar gets a fixed heading and a back action bound to this
     * activity, and its right-hand view is hidden.
     */
    private void initView() {
        mTitleView = (TitleLayoutOne) findViewById(R.id.title_view);
        mMarkTV = (TextView) findViewById(R.id.mark_text);
        mMoneyTV = (TextView) findViewById(R.id.money_text);
        mCompanyItem = (DetailsItem) findViewById(R.id.company_item);
        mCustomerItem = (DetailsItem) findViewById(R.id.customer_item);
        mTypeItem = (DetailsItem) findViewById(R.id.type_item);
        mIdItem = (DetailsItem) findViewById(R.id.id_item);
        mTimeItem = (DetailsItem) findViewById(R.id.time_item);
        mCarNumberItem = (DetailsItem) findViewById(R.id.car_number_item);
        mId2Item = (DetailsItem) findViewById(R.id.id2_item);
        mNumItem = (DetailsItem) findViewById(R.id.num_item);

        mTitleView.setTitleText("水泥流向处罚");
        mTitleView.setBack(this);
        mTitleView.setRightView(View.GONE);
    }

    /**
     * The caller must put a serializable LiuXiangBean.BillsBean under itemModel. The amount and
     * the note go to plain text views, and every other field fills a DetailsItem row.
     */
    private void getData() {
        Intent intent = getIntent();
        LiuXiangBean.BillsBean model = (LiuXiangBean.BillsBean) intent.getSerializableExtra("itemModel");

        mCompanyItem.setContent(model.getCorpName());
        mCustomerItem.setContent(model.getCustname());
        mMoneyTV.setText(model.getHjfkmny());
        mTypeItem.setContent(model.getInvname());
        mIdItem.setContent(model.getBillno());
        mTimeItem.setContent(model.getFhbilldate());
        mCarNumberItem.setContent(model.getCar());
        mId2Item.setContent(model.getOnlineordernum());
        mNumItem.setContent(model.getNastnum());
        mMarkTV.setText(model.getVnote());
    }
}
