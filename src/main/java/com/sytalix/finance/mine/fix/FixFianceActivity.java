/*
 * Runs the regular pre-collection screen: a header of three totals fetched over HTTP, and a
 * ViewPager holding two FixFianceFragment pages for types "0" and "2". position_flag stores the
 * type code of the visible page (0 or 2, not the pager index). The date filter and the company
 * picker use it to choose which fragment reloads. companyId is state shared with the fragments,
 * which read it from this activity when they build a list request, so it is set before any reload
 * starts. The totals response arrives in onSuccess with request code 1 and is stored in fields;
 * the handler's message 1 then reaches doSomethings, which writes those fields into the header.
 */
package com.sytalix.finance.mine.fix;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sytalix.finance.R;
import com.sytalix.finance.adapter.FragmentAdapter;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.bean.CompanySelectBean;
import com.sytalix.finance.impl.CompanyRequestCallback;
import com.sytalix.finance.impl.ItemSelectCallBack;
import com.sytalix.finance.mine.fix.fragment.FixFianceFragment;
import com.sytalix.finance.tools.BussinessManager;
import com.sytalix.finance.tools.DialogTool;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.view.TitleView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

/**
 * 定期预收款的主页面
 */
public class FixFianceActivity extends BaseActivity
        implements View.OnClickListener, HttpTool.HttpResult {

    /**
     * The ing trio belongs to the first page (type "0") and the zc trio to the second (type "2");
     * setViewPager greys the sy trio but never highlights it.
     */
    LinearLayout ly_zc, ly_sy, ly_ing;
    TextView zc, sy, ing;
    TextView total, yglx, cyzc;

    View view_zc, view_sy, view_ing;

    List<View> v_l;
    ViewPager viewPager;
    /**
     * Page order matters: index 0 is oneFm and index 1 is threeFm, which onPageSelected and
     * onClick rely on when mapping between index and type code.
     */
    ArrayList<Fragment> list = new ArrayList<Fragment>(); // list for viewpage
    FixFianceFragment oneFm;
    FixFianceFragment threeFm;

    /**
     * Holds 0 or 2; e.g. on the second page it is 2, although the pager index there is 1.
     */
    private int position_flag = 0; // 写一个标志判断是点哪一个界面

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Null so that saved fragments are never restored: FixFianceFragment has only a constructor
        // that takes the type, and oneFm/threeFm must be the pages shown.
        super.onCreate(null);
        setContentView(R.layout.finance_activity_fix_fiance);
        // Views are found before the requests go out, so that doSomethings has the header
        // TextViews when the totals response arrives.
        findView();
        sendHttp();
        // Sent with request code 10, which onSuccess does not handle, so its response is not used
        // on this screen.
        sendDotHttp();
    }

    private void findView() {
        // titleView
        titleView = (TitleView) findViewById(R.id.titleView);
        titleView.setTitle("定期预收款");
        companyText = (TextView)findViewById(R.id.company_text);
        titleView.setRight(R.string.activity_active_select, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DialogTool.SelectDialog(FixFianceActivity.this, false, true, null, new DialogTool.DialogCompleteWithDate() {

                    @Override
                    public void sucess(String startTime, String endTime, int which) {
                        // Only the visible page reloads, from row 0 with 100 rows, passing the
                        // same type string the fragment was created with.
                        if (position_flag == 0) {
                            oneFm.sendListHttp(0, 100, startTime, endTime,"0");
                        }
                        if (position_flag == 2) {
                            threeFm.sendListHttp(0, 100, startTime, endTime,"2");
                        }
                    }
                });
            }
        });


        viewPager = (ViewPager) findViewById(R.id.viewPager);
        ly_zc = (LinearLayout) findViewById(R.id.ly_zc);
        ly_sy = (LinearLayout) findViewById(R.id.ly_sy);
        ly_ing = (LinearLayout) findViewById(R.id.ly_ing);
        zc = (TextView) findViewById(R.id.zc);
        sy = (TextView) findViewById(R.id.sy);
        ing = (TextView) findViewById(R.id.ing);
        total = (TextView) findViewById(R.id.total);
        yglx = (TextView) findViewById(R.id.yglx);
        cyzc = (TextView) findViewById(R.id.cyzc);
        view_zc = (View) findViewById(R.id.view_zc);
        view_sy = (View) findViewById(R.id.view_sy);
        view_ing = (View) findViewById(R.id.view_ing);

        // The type string is passed to the adapter as an int, and is also sent as the list
        // request's type and used to choose how each row is mapped.
        oneFm = new FixFianceFragment("0"); // 进行中
        threeFm = new FixFianceFragment("2"); // 回款中

        list.add(oneFm);
        list.add(threeFm);

        viewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), list));

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // 第二页对应标志 2
                if (position == 1) {
                    setViewPager(2);
                } else {
                    setViewPager(position);
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
        viewPager.setCurrentItem(0);

        ly_ing.setOnClickListener(this);
        ly_zc.setOnClickListener(this);

        companyText.setOnClickListener(this);
    }

    private TextView companyText;
    private List<CompanySelectBean> companyList = new ArrayList<>();
    /**
     * An empty string means all companies; any other value is the selected numeric id as text,
     * sent by sendHttp and by the fragments' list requests.
     */
    public String companyId = "";
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ly_ing:
                // The flag is set before the page switch; onPageSelected later sets the same value
                // again, so the order has no visible effect.
                setViewPager(0);
                viewPager.setCurrentItem(0);
                break;
            case R.id.ly_zc:
                setViewPager(2);
                viewPager.setCurrentItem(1);
                break;
            case R.id.company_text:
                // The company list is fetched again on every click; an empty result only shows a
                // toast and leaves the current filter unchanged.
                BussinessManager.getCompanyList(this, new CompanyRequestCallback() {
                    @Override
                    public void companyList(List<CompanySelectBean> list) {
                        if (list.size() > 0) {
                            companyList.clear();
                            // Prepends an "all companies" entry with id -1, so index 0 clears the
                            // filter; e.g. 3 companies from the server give 4 entries, and picking
                            // index 0 sets companyId to "".
                            companyList.add(new CompanySelectBean(-1, "-1.0", "全部公司", "-1.0"));
                            companyList.addAll(list);
                            DialogTool.CompanySingalSelecstDialog(FixFianceActivity.this, -1, companyList, new ItemSelectCallBack() {
                                @Override
                                public void selectIndex(int index) {
                                    // -1 表示全部公司
                                    if (companyList.get(index).getCompanyId() == -1) {
                                        companyId = "";
                                    } else {
                                        // e.g. a company id of 12 becomes "12".
                                        companyId = companyList.get(index).getCompanyId() + "";
                                    }
                                    companyText.setText(companyList.get(index).getCompanyName());
                                    // After a company change, the totals and the visible page both
                                    // reload; the page is passed empty start and end times, so any
                                    // date filter is dropped.
                                    sendHttp();
                                    if (position_flag == 0) {
                                        oneFm.sendListHttp(0, 100, "", "", position_flag + "");
                                    }
                                    if (position_flag == 2) {
                                        threeFm.sendListHttp(0, 100, "", "", position_flag + "");
                                    }
                                }
                            });
                        } else {
                            Toast.makeText(FixFianceActivity.this, "没有公司可选", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                break;
        }
    }

    /**
     * 点dot的消息
     */
    private void sendDotHttp() {

        FormBody.Builder params = new FormBody.Builder();
        params.add("token", app_2.getToken());
        params.add("type", "0");
        // The token comes from the app_2 object inherited from BaseActivity.
        HttpTool.sendHttp(FixFianceActivity.this, 10, G.address
                + G.mine_dot, params, this);
    }

    /**
     * 顶部的总额
     */
    private void sendHttp() {

        FormBody.Builder params = new FormBody.Builder();
        params.add("token", app_2.getToken());
        params.add("companyId",companyId);
        // Request code 1 with the loading text "加载中"; the response is handled by the requestCode
        // == 1 branch of onSuccess.
        HttpTool.sendHttp(FixFianceActivity.this, 1, "加载中", G.address
                + G.currentTotalFinace, params, this);
    }

    /**
     * These hold the last header values between onSuccess, which writes them, and doSomethings,
     * which displays them.
     */
    String complete;
    String raising;
    String investHold;

    @Override
    public void onSuccess(int requestCode, String result) {
        // Only code 1 is handled; the dot request's code 10 falls through with nothing done.
        if (requestCode == 1) {
            complete = GsonTool.getValue(result, "regularIntervalIncome");// 已完成定期理财总入账
            raising = GsonTool.getValue(result, "raising");// 进行中定期理财金额
            investHold = GsonTool.getValue(result, "regularIntervalHold");// 持有定期理财金额

            // The fields are assigned before the message is sent, so doSomethings reads the new
            // values.
            handler.sendEmptyMessage(1);
        }

    }

    @Override
    public void onFailure() {
    }

    @Override
    public void doSomethings(Message msg) {
        super.doSomethings(msg);
        if (msg.what == 1) {
            // The total is shown as returned; the other two values get the 元 suffix.
            total.setText(complete);
            yglx.setText(raising + "元");
            cyzc.setText(investHold + "元");
        }
    }

    private void setViewPager(int which) {
        position_flag = which;
        // 先把全部控件的颜色变成灰色
        zc.setTextColor(Color.rgb(149, 149, 149));
        view_zc.setBackgroundResource(R.color.app_color_er);

        sy.setTextColor(Color.rgb(149, 149, 149));
        view_sy.setBackgroundResource(R.color.app_color_er);

        ing.setTextColor(Color.rgb(149, 149, 149));
        view_ing.setBackgroundResource(R.color.app_color_er);

        if (which == 0) {
            ing.setTextColor(Color.rgb(241, 78, 79));
            view_ing.setBackgroundResource(R.color.app_title);
        }
        if (which == 2) {
            zc.setTextColor(Color.rgb(241, 78, 79));
            view_zc.setBackgroundResource(R.color.app_title);
        }
    }
}
