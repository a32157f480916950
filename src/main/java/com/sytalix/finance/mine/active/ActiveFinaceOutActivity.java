/*
 * Shows a two-page pager for one company: page 0 is a BalanceFragment and page 1 a BankFragment,
 * both built with the companyId from the launching intent. Taps on ly_zr and ly_zc select pages 0
 * and 1 by hand. Swipes reach setViewPager through onPageSelected, so the tab colors follow either
 * path. The first tap on ly_zc also calls bankFragment.setOnClick, once per activity instance. The
 * activity registers itself through app_2.setBa_one, and the success activity's complete button
 * finishes whatever getBa_one returns.
 */
package com.sytalix.finance.mine.active;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.mine.active.fragment.fg.BalanceFragment;
import com.sytalix.finance.mine.active.fragment.fg.BankFragment;
import com.sytalix.finance.view.NoScrollViewPager;
import com.sytalix.finance.view.TitleView;

import java.util.ArrayList;

public class ActiveFinaceOutActivity extends BaseActivity implements View.OnClickListener {

    NoScrollViewPager viewPager;
    LinearLayout ly_zr;
    LinearLayout ly_zc;

    TextView zr;
    TextView zc;

    View view_zr;
    View view_zc;

    ArrayList<Fragment> v_l;

    BankFragment bankFragment;
    /**
     * Stays true until the first tap on ly_zc. A swipe to page 1 does not clear it, because
     * onPageSelected only calls setViewPager.
     */
    Boolean FF = true;
    private String companyId="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_active_fiance_out);
        // Read before findView because both fragments take companyId in their constructors. If the
        // extra is absent, getStringExtra returns null and replaces the "" default.
        companyId=getIntent().getStringExtra("companyId");
        findView();
        app_2.setBa_one(ActiveFinaceOutActivity.this);
    }

    private void findView() {
        titleView = (TitleView) findViewById(R.id.titleView);
        titleView.setTitle(R.string.activity_active_fiance_out);
        viewPager = (NoScrollViewPager) findViewById(R.id.viewPager);
        viewPager.setNoScroll(false);

        ly_zr = (LinearLayout) findViewById(R.id.ly_zr);
        ly_zc = (LinearLayout) findViewById(R.id.ly_zc);
        zr = (TextView) findViewById(R.id.zr);
        zc = (TextView) findViewById(R.id.zc);

        view_zr = findViewById(R.id.view_zr);
        view_zc = findViewById(R.id.view_zc);
        v_l = new ArrayList<>();
        bankFragment=new BankFragment(companyId);
        BalanceFragment balanceFragment = new BalanceFragment(companyId);
        // The add order fixes the page indices: balance is 0 and bank is 1, which onClick and
        // setViewPager rely on.
        v_l.add(balanceFragment);
        v_l.add(bankFragment);
        viewPager.setAdapter(new PagerAdapter(getSupportFragmentManager(),v_l));
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setViewPager(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        ly_zr.setOnClickListener(this);
        ly_zc.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.ly_zr) {
            setViewPager(0);
            viewPager.setCurrentItem(0);
        } else if (i == R.id.ly_zc) {
            setViewPager(1);
            viewPager.setCurrentItem(1);
            // Guards setOnClick so it runs only on the first tap; later taps on ly_zc only switch
            // the page.
            if(FF) {
                FF=false;
                bankFragment.setOnClick();
            }
        }
    }

    /**
     * First resets both tabs to grey text with the appColor underline, then highlights the
     * selected one. For example, position 1 leaves zr grey and gives zc the rgb(241,78,79) text
     * and the app_title underline. Any position other than 0 or 1 leaves both tabs grey.
     */
    private void setViewPager(int position) {
        zr.setTextColor(Color.rgb(149,149,149));
        view_zr.setBackgroundResource(R.color.appColor);
        zc.setTextColor(Color.rgb(149,149,149));
        view_zc.setBackgroundResource(R.color.appColor);

        if (position == 0) {
            zr.setTextColor(Color.rgb(241,78,79));
            view_zr.setBackgroundResource(R.color.app_title);
        }

        if (position == 1) {
            zc.setTextColor(Color.rgb(241,78,79));
            view_zc.setBackgroundResource(R.color.app_title);
        }
    }

    /**
     * Serves the prebuilt fragments from the list it is given, so getItem returns the same
     * instances every time and the page count equals the list size (two here).
     */
    private class PagerAdapter extends FragmentPagerAdapter {

        ArrayList<Fragment> list;

        public PagerAdapter(FragmentManager fm, ArrayList<Fragment> list) {
            super(fm);
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }
    }
}
