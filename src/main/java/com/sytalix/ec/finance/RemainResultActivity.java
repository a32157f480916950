/*
 * Shows the outcome of a transfer-out. The caller passes a "tag" and a "money" amount; initData
 * picks the title from the tag, then updateStatus fills the icon and texts for a status. The
 * success texts also depend on fromTag, so initData must set it before calling updateStatus.
 */
package com.sytalix.ec.finance;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytalix.ec.R;
import com.sytalix.finance.base.BaseActivity;

/**
 * 转出结果页
 */
public class RemainResultActivity extends BaseActivity implements View.OnClickListener {

    protected enum status {
        SUCCESS, WAITING, FAIL, INCAPABLE
    }

    protected ImageView iconIv;
    protected TextView titleTv;
    protected TextView resultTv;
    protected TextView resultTipTv;
    /**
     * These three constants are the accepted "tag" extra values; fromTag stays -1 when the extra
     * is absent.
     */
    protected final int remainTransferToSN = 1;
    protected final int allowanceExitTransFee = 2;
    protected final int remainTransferToBank = 3;
    protected int fromTag = -1;
    private String moneyStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remain_result);
        initView();
        initData();
    }


    private void initData() {
        fromTag = getIntent().getIntExtra("tag", -1);
        moneyStr = getIntent().getStringExtra("money");
        // Tags 1 and 3 share the wallet title; any other tag keeps the title text from the layout.
        switch (fromTag) {
            case allowanceExitTransFee:
                titleTv.setText("退运费补贴");
                break;
            case remainTransferToSN:
            case remainTransferToBank:
                titleTv.setText("钱包余额转出");
                break;
            default:
        }

        // initData shows the success state in every case.
        updateStatus(status.SUCCESS);
    }

    private void initView() {
        titleTv = (TextView) findViewById(R.id.id_tv_result_title);
        TextView finishTv = (TextView) findViewById(R.id.id_tv_result_finish);
        finishTv.setOnClickListener(this);
        iconIv = (ImageView) findViewById(R.id.id_iv_result_icon);
        resultTv = (TextView) findViewById(R.id.id_tv_result);
        resultTipTv = (TextView) findViewById(R.id.id_tv_result_tip);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_tv_result_finish:
                finish();
                break;
        }
    }

    /**
     * Each case sets its icon and main text; FAIL and INCAPABLE leave the tip text from the
     * layout, and SUCCESS with an unknown tag sets only the icon.
     */
    private void updateStatus(status st) {
        switch (st) {
            case SUCCESS:
                iconIv.setImageResource(R.drawable.result_succeed);

                if (fromTag == remainTransferToSN) {
                    resultTv.setText("转出成功");
                    resultTipTv.setText("实时到账，可查看钱包余额明细");
                } else if (fromTag == allowanceExitTransFee) {
                    resultTv.setText("转出申请成功");
                    // The amount string is inserted unformatted, e.g. tag 2 with money "50.00"
                    // shows "转出金额: 50.00元" as the first tip line.
                    resultTipTv.setText("转出金额: " + moneyStr + "元\n预估到账: 工作日最快2小时到账(节假日顺延)");
                } else if (fromTag == remainTransferToBank) {
                    resultTv.setText("转出申请成功");
                    resultTipTv.setText("转出金额: " + moneyStr + "元\n预估到账: 工作日最快2小时到账(节假日顺延)");
                }
                break;
            case FAIL:
                iconIv.setImageResource(R.drawable.failure);
                resultTv.setText("转出失败");
                break;
            case WAITING:
                iconIv.setImageResource(R.drawable.wait);
                resultTv.setText("等待处理");
                resultTipTv.setText("已提交申请，等待处理");
                break;
            case INCAPABLE:
                iconIv.setImageResource(R.drawable.warning);
                resultTv.setText("无法完成操作");
                break;
            default:
        }
    }


}
