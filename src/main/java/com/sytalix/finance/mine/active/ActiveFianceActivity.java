/*
 * Asset screen with four tabs in a NoScrollViewPager, each an AtivityFianceFragment, under a
 * header that shows the current deposit holding and income. setViewPager records the selected tab
 * in both position_flag and type. Every list reload calls that tab's sendListHttp with begin 0,
 * 100 rows and type. The header totals come from sendCodeHttp, which runs on create and again
 * after a company is picked, sending companyId. In onCreate the activity also registers itself
 * with app.setBa, so other screens can close it.
 */
package com.sytalix.finance.mine.active;

import android.content.Intent;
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
import com.sytalix.finance.event.FinanceMainPageEvent;
import com.sytalix.finance.impl.CompanyRequestCallback;
import com.sytalix.finance.impl.ItemSelectCallBack;
import com.sytalix.finance.mine.active.fragment.AtivityFianceFragment;
import com.sytalix.finance.tools.BussinessManager;
import com.sytalix.finance.tools.DialogTool;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.view.NoScrollViewPager;
import com.sytalix.finance.view.TitleView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

import org.greenrobot.eventbus.EventBus;

/**
 * 资产页面
 */
public class ActiveFianceActivity extends BaseActivity implements View.OnClickListener, HttpTool.HttpResult {
    TextView cp, zr, zc, sy, zr_txt, zc_txt, vp_left, vp_center, vp_right, total, hold;
    View view_cp, view_zr, view_zc, view_sy;
    LinearLayout ly_cp, ly_zr, ly_zc, ly_sy;
    NoScrollViewPager viewPager;
    /**
     * Mirrors the selected tab index, 0 to 3, and is passed to every sendListHttp call.
     */
    public int type;
    /**
     * Pages follow list order: firstFm is page 0 (cp tab), twoFm 1 (zr), threeFm 2 (zc), fourFm 3
     * (sy).
     */
    AtivityFianceFragment fourFm, threeFm, firstFm, twoFm;
    ArrayList<Fragment> list = new ArrayList<Fragment>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_active_fiance);
        findView();
        sendCodeHttp();

        app.setBa(this);
    }
    /**
     * Index of the highlighted tab; the date filter and company selection use it to decide which
     * single fragment reloads.
     */
    private int position_flag;
    String liveHold, allIncome;
    /**
     * Empty until a company is picked in the company dialog; it is sent as-is to the totals
     * endpoint and passed to the transfer-out screen.
     */
    public String companyId = "";

    private void findView() {
        titleView = (TitleView) findViewById(R.id.titleView);
        titleView.setTitle(R.string.activity_active_fiance);
        titleView.setRight(R.string.activity_active_select, new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // When the date dialog completes, only the current tab's fragment reloads with the
                // chosen range. For example, on tab 2 threeFm.sendListHttp(0, 100, str_time,
                // end_time, 2) runs.
                DialogTool.SelectDialog(ActiveFianceActivity.this, false, true, null, new DialogTool.DialogCompleteWithDate() {

                    @Override
                    public void sucess(String str_time, String end_time, int spinner_flag) {
                        if (position_flag == 0) {
                            firstFm.sendListHttp(0, 100, str_time, end_time, type);
                        }
                        if (position_flag == 1) {
                            twoFm.sendListHttp(0, 100, str_time, end_time, type);
                        }
                        if (position_flag == 2) {
                            threeFm.sendListHttp(0, 100, str_time, end_time, type);
                        }
                        if (position_flag == 3) {
                            fourFm.sendListHttp(0, 100, str_time, end_time, type);
                        }
                    }
                });
            }
        });
        viewPager = findViewById(R.id.viewPager);
        viewPager.setNoScroll(false);
        ly_zr = (LinearLayout) findViewById(R.id.ly_zr);
        ly_zc = (LinearLayout) findViewById(R.id.ly_zc);
        ly_sy = (LinearLayout) findViewById(R.id.ly_sy);
        ly_cp = (LinearLayout) findViewById(R.id.ly_cp);
        zr = (TextView) findViewById(R.id.zr);
        zc = (TextView) findViewById(R.id.zc);
        cp = (TextView) findViewById(R.id.cp);
        vp_left = (TextView) findViewById(R.id.vp_left);
        vp_center = (TextView) findViewById(R.id.vp_center);
        vp_right = (TextView) findViewById(R.id.vp_right);
        zr_txt = (TextView) findViewById(R.id.zr_txt);
        zc_txt = (TextView) findViewById(R.id.zc_txt);
        total = (TextView) findViewById(R.id.total);
        hold = (TextView) findViewById(R.id.hold);
        sy = (TextView) findViewById(R.id.sy);
        view_zr = findViewById(R.id.view_zr);
        view_zc = findViewById(R.id.view_zc);
        view_sy = findViewById(R.id.view_sy);
        view_cp = findViewById(R.id.view_cp);
        companyText = findViewById(R.id.company_text);


        firstFm = new AtivityFianceFragment();
        twoFm = new AtivityFianceFragment();
        threeFm = new AtivityFianceFragment();
        fourFm = new AtivityFianceFragment();
        list.add(firstFm);
        list.add(twoFm);
        list.add(threeFm);
        list.add(fourFm);
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), list);
        viewPager.setAdapter(adapter);
        // Swiping updates the highlight and type through setViewPager but, unlike tapping a tab,
        // does not request a fresh list.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int num) {
                setViewPager(num);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });



        // setViewPager is called directly, so the highlight, column headers and type are set to
        // tab 3 even if the page listener does not fire.
        setViewPager(3);


        viewPager.setCurrentItem(3);
        ly_zr.setOnClickListener(ActiveFianceActivity.this);
        ly_zc.setOnClickListener(ActiveFianceActivity.this);
        ly_sy.setOnClickListener(ActiveFianceActivity.this);
        ly_cp.setOnClickListener(ActiveFianceActivity.this);
        // With G.DimissionFlag equal to "1" the transfer-list text has no listener, so tapping it
        // does nothing.
        if ("1".equals(G.DimissionFlag)) {
            zr_txt.setOnClickListener(null);
        } else {
            zr_txt.setOnClickListener(ActiveFianceActivity.this);
        }
        zc_txt.setOnClickListener(ActiveFianceActivity.this);
        companyText.setOnClickListener(this);
    }

    private TextView companyText;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Each tab tap highlights the tab, moves the pager and reloads that fragment with no date
        // range.
        if (id == R.id.ly_cp) {
            setViewPager(0);
            viewPager.setCurrentItem(0);
            firstFm.sendListHttp(0, 100, "", "", type);
        } else if (id == R.id.ly_zr) {
            setViewPager(1);
            viewPager.setCurrentItem(1);
            twoFm.sendListHttp(0, 100, "", "", type);
        } else if (id == R.id.ly_zc) {
            setViewPager(2);
            viewPager.setCurrentItem(2);
            threeFm.sendListHttp(0, 100, "", "", type);
        } else if (id == R.id.ly_sy) {
            setViewPager(3);
            viewPager.setCurrentItem(3);
            fourFm.sendListHttp(0, 100, "", "", type);
        } else if (id == R.id.zc_txt) {
            Intent i = new Intent(ActiveFianceActivity.this, ActiveFinaceOutActivity.class);
            i.putExtra("companyId", companyId);
            startActivity(i);
        } else if (id == R.id.zr_txt) { //转让列表
            EventBus.getDefault().post(new FinanceMainPageEvent(1, 1));
            Intent next = new Intent();
            next.setClassName(ActiveFianceActivity.this, "com.sytalix.ec.finance.FinanceMainActivity");
            startActivity(next);
            G.MAIN_FLAG = 2;
            finish();
        } else if (id == R.id.company_text) {
            // An empty company list only shows a toast. Picking one updates companyId and the
            // label, then reloads both the header totals and the current tab's list.
            BussinessManager.getCompanyList(this, new CompanyRequestCallback() {
                @Override
                public void companyList(final List<CompanySelectBean> list) {
                    if (list.size() > 0) {
                        DialogTool.CompanySingalSelecstDialog(ActiveFianceActivity.this, -1, list, new ItemSelectCallBack() {
                            @Override
                            public void selectIndex(int index) {
                                companyId = String.valueOf(list.get(index).getCompanyId());
                                companyText.setText(list.get(index).getCompanyName());
                                sendCodeHttp();
                                if (position_flag == 0) {
                                    firstFm.sendListHttp(0, 100, "", "", type);
                                }
                                if (position_flag == 1) {
                                    twoFm.sendListHttp(0, 100, "", "", type);
                                }
                                if (position_flag == 2) {
                                    threeFm.sendListHttp(0, 100, "", "", type);
                                }
                                if (position_flag == 3) {
                                    fourFm.sendListHttp(0, 100, "", "", type);
                                }
                            }
                        });
                    } else {
                        Toast.makeText(ActiveFianceActivity.this, "没有公司可选", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

    }

    private void sendCodeHttp() {
        FormBody.Builder args = new FormBody.Builder();
        args.add("token", app.getToken());
        args.add("companyId", companyId);
        // Request id 1 matches case 1 in onSuccess.
        HttpTool.sendHttp(this, 1, "加载中", G.address + G.currentTotalFinace, args, this);
    }

    @Override
    public void onSuccess(int type, String msg) {
        Message message = new Message();
        // Only request type 1 sets what to 1; any other type still sends a message with what 0,
        // which doSomethings ignores.
        switch (type) {
            case 1:
                message.what = 1;
                // Both values are stored in fields here and displayed in doSomethings when message
                // 1 arrives.
                liveHold = GsonTool.getValue(msg, "currentDepositHold");
                allIncome = GsonTool.getValue(msg, "currentDepositIncome");
                break;
        }

        handler.sendMessage(message);
    }

    @Override
    public void onFailure() {

    }

    @Override
    public void doSomethings(Message msg) {
        super.doSomethings(msg);
        if (msg.what == 1) {
            total.setText(allIncome);
            // The holding gets the yuan unit appended, while the income is shown exactly as
            // returned.
            hold.setText(liveHold + "元");
        }
    }

    /**
     * Greys every tab label and resets every underline, then turns the flag's tab red. A flag
     * outside 0 to 3 leaves all four grey but still sets position_flag, type and the headers.
     */
    private void setViewPager(int flag) {
        position_flag = flag;
        cp.setTextColor(Color.rgb(149, 149, 149));
        zr.setTextColor(Color.rgb(149, 149, 149));
        view_zr.setBackgroundResource(R.color.app_color_er);
        view_cp.setBackgroundResource(R.color.app_color_er);
        zc.setTextColor(Color.rgb(149, 149, 149));
        view_zc.setBackgroundResource(R.color.app_color_er);
        sy.setTextColor(Color.rgb(149, 149, 149));
        view_sy.setBackgroundResource(R.color.app_color_er);
        setName(flag);
        type = flag;

        if (flag == 0) {
            cp.setTextColor(Color.rgb(241, 78, 79));
            view_cp.setBackgroundResource(R.color.app_title);
            type = flag;
        }

        if (flag == 1) {
            zr.setTextColor(Color.rgb(241, 78, 79));
            view_zr.setBackgroundResource(R.color.app_title);
        }
        if (flag == 2) {
            zc.setTextColor(Color.rgb(241, 78, 79));
            view_zc.setBackgroundResource(R.color.app_title);
        }
        if (flag == 3) {
            sy.setTextColor(Color.rgb(241, 78, 79));
            view_sy.setBackgroundResource(R.color.app_title);
        }
    }

    /**
     * Sets the three column headers per tab: 0 is product name, holding amount and annual yield;
     * 1, 2 and 3 are amount and product name followed by transfer-in, transfer-out and arrival
     * time.
     */
    private void setName(int flag) {
        if (flag == 0) {
            vp_left.setText("产品名称");
            vp_center.setText("持有额度(元)");
            vp_right.setText("年化收益");
        }
        if (flag == 1) {
            vp_left.setText("金额");
            vp_center.setText("产品名称");
            vp_right.setText("转入时间");
        }
        if (flag == 2) {
            vp_left.setText("金额");
            vp_center.setText("产品名称");
            vp_right.setText("转出时间");
        }
        if (flag == 3) {
            vp_left.setText("金额");
            vp_center.setText("产品名称");
            vp_right.setText("到账时间");
        }
    }
}
