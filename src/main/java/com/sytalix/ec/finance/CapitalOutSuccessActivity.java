/*
 * Shows the result of a transfer as one of four states (0 success, 1 waiting, 2 failure, 3 other),
 * chosen by the "type" extra. That index picks the icon, title and body text from three parallel
 * arrays. The title bar's right button opens FinanceMainActivity and closes this screen.
 */
package com.sytalix.ec.finance;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytalix.ec.BaseActivity;
import com.sytalix.ec.R;
import com.sytalix.ec.layout.TitleLayoutOne;

public class CapitalOutSuccessActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_status_content, tv_status_title;
    private ImageView iv_status_img;
    private int type = 0;
    //  0：成功、1：等待、2：失败、3：其他
    private int[] statusImg = {R.drawable.succeed, R.drawable.await, R.drawable.failure, R.drawable.warning};
    private String[] statusTitle = {"转出成功", "等待处理", "转出失败", "无法完成操作"};
    private String[] statusContent = {"实时到账，可查看钱包余额明细", "已提交申请，等待处理", "这里显示失败理由…", "这里显示无法操作的原因…"};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capital_out_succeed);
        findView();
        // initData must run before initUI, which indexes the arrays with type.
        initData();
        initEvent();
        initUI();
    }

    private void initUI() {
        com_title_one.setRightViewText("完成");
        com_title_one.setLeftView(View.INVISIBLE);
        intiTitle_one("定期预收款提前转出", View.GONE);
        iv_status_img.setBackgroundResource(statusImg[type]);
        tv_status_title.setText(statusTitle[type]);
        tv_status_content.setText(statusContent[type]);
    }

    private void initEvent() {
        com_title_one.setRightView(View.VISIBLE, R.string.finish, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //这里跳转至理财首页
                setIntent(FinanceMainActivity.class);
                finish();
            }
        });
    }

    private void initData() {
        // A missing key falls back to 0, the success state, but an intent with no extras at all
        // makes getExtras() null.
        type = getIntent().getExtras().getInt("type", 0);
    }

    private void findView() {
        com_title_one = (TitleLayoutOne) findViewById(R.id.id_title);
        iv_status_img = (ImageView) findViewById(R.id.iv_status_img);
        tv_status_title = (TextView) findViewById(R.id.tv_status_title);
        tv_status_content = (TextView) findViewById(R.id.tv_status_content);
    }

    @Override
    public void onClick(View v) {
    }
}
