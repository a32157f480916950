/*
 * Hosts the finance-classroom screen: a two-label title row above a pager whose only page is a
 * ClassRoomFragment. onCreate inflates the layout, and findView binds the labels, back icon and
 * pager and builds the adapter. The activity then registers itself with app.setBa so the detail
 * screen opened from the list can later close it. setTitle swaps the red and grey styling between
 * the labels, and onClick routes label and back clicks.
 */
package com.sytalix.finance.main.classroom;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.adapter.MyViewPagerAdapter;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.view.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:精彩活动，理财课堂
 */
public class ClassRoomActivity extends BaseActivity implements View.OnClickListener {
    TextView regular, active;
    NoScrollViewPager viewPager;
    View title;
    ImageView im_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_class_room);
        findView();
        // Stored after findView so that ClassRoomDetialActivity can reach this instance through
        // app.getBa() and finish it together with itself.
        app.setBa(this);
    }

    private void findView() {
        title = findViewById(R.id.title);
        regular = (TextView) title.findViewById(R.id.regular);
        active = (TextView) title.findViewById(R.id.active);
        im_back = (ImageView) findViewById(R.id.im_back);
        viewPager = (NoScrollViewPager) findViewById(R.id.viewPager);
        viewPager.setNoScroll(false);
        regular.setText("精彩活动");
        active.setText("理财课堂");
        // Starts with the 理财课堂 label (active) styled as selected, matching the classroom page the
        // pager holds.
        setTitle(false);
        regular.setOnClickListener(this);
        active.setOnClickListener(this);
        im_back.setOnClickListener(this);
        initViewPager();

    }

    List<Fragment> list = new ArrayList<>();

    private void initViewPager() {
        SportFragment dingqi = new SportFragment();
        ClassRoomFragment classRoom = new ClassRoomFragment();
        // Only the classroom fragment is added, so the adapter is given a single page.
        list.add(classRoom);
        MyViewPagerAdapter adapter = new MyViewPagerAdapter(getSupportFragmentManager(), list);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * true marks regular as selected, with red text (239,79,79) on its tab background, and puts
     * active in grey (204,204,204) on the transparent background; false reverses the two.
     */
    private void setTitle(boolean flag) {
        if (flag) {
            regular.setTextColor(Color.rgb(239, 79, 79));
            regular.setBackgroundResource(R.drawable.fiance_title_regular);

            active.setTextColor(Color.rgb(204, 204, 204));
            active.setBackgroundResource(R.drawable.tranpent_bk);
        } else {
            regular.setTextColor(Color.rgb(204, 204, 204));
            regular.setBackgroundResource(R.drawable.tranpent_bk);

            active.setTextColor(Color.rgb(239, 79, 79));
            active.setBackgroundResource(R.drawable.fiance_title_active);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == active.getId()) {
            setTitle(false);
            viewPager.setCurrentItem(1);
        }
        if (v.getId() == im_back.getId()) {
            finish();
        }
    }
}
