/*
 * Shows a stacked bar chart with one bar per material category, plus a tabbed pager with one
 * fragment per category. onCreate builds the chart and pager through findView, then starts a
 * handler loop that grows the bars. The chart's bars all begin at zero. The loop then rebuilds the
 * shared dataset field on each frame and redraws the chart view. The renderer, the dataset and the
 * pager titles all use the same six categories in the same order, so series i takes colour i and
 * label i.
 */
package com.sytalix.ec.hsjczd;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import com.sytalix.ec.BaseFragmentActivity;
import com.sytalix.ec.R;
import com.sytalix.ec.layout.TitleLayoutOne;
import com.sytalix.ec.tool.AndroidUtil;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.BarChart;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

/**
 * Handles the title bar's left button by finishing the activity.
 */
public class HSJCZDXQActivity2 extends BaseFragmentActivity implements View.OnClickListener{

	private GraphicalView graphicalView;  
	private LinearLayout llayout_chart;
	private XYMultipleSeriesRenderer renderer;

	/**
	 * Order matters: entry i is labelled at x = i + 1, which is where buildBarDataset and the
	 * handler place series i.
	 */
	private String[] categories = new String[] { "煤炭", "水泥", "石灰",
			"烟煤","煤矸石", "煤渣" };
 
	/**
	 * 对比数据集
	 */
	private XYMultipleSeriesDataset dataset;

	private PagerSlidingTabStrip tabs;
	private ViewPager pager;
	private MyPagerAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hsjczdxq2);
		findView();  
		// The first frame runs 25 ms later, after findView has created both dataset and
		// graphicalView, which handleMessage dereferences.
		handler.sendEmptyMessageDelayed(1, 25); 
	}

	private void findView() { 
		com_title_one = (TitleLayoutOne) findViewById(R.id.title); 
		intiTitle_one("第23期账单", this,View.GONE, R.string.app_ok);
		
		llayout_chart = (LinearLayout) findViewById(R.id.llayout_chart); 
		llayout_chart.addView(getView()); 
		
		tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		pager = (ViewPager) findViewById(R.id.pager);
		adapter = new MyPagerAdapter(getSupportFragmentManager());

		pager.setAdapter(adapter);

		// Converts 4 dp to whole pixels for the current screen density.
		final int pageMargin = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
						.getDisplayMetrics());
		pager.setPageMargin(pageMargin);

		// Must follow pager.setAdapter, since the strip reads its tab titles from the pager's
		// adapter.
		tabs.setViewPager(pager);
		
		tabs.setIndicatorHeight(5); 
		
		tabs.setIndicatorColor(0xffdc5458);
		
		tabs.setBackgroundColor(0xffffffff);
	}

	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == com_title_one.getLeftId()) {
			finish();
		} else if (id == R.id.rlayout_ny) {

		}
	}  
	   

    public View getView() {
  
	        // Stored in a field, but it is configured only here and is then passed to the chart
	        // factory.
	        this.renderer = new XYMultipleSeriesRenderer();
 
        //设置每个分类的简单渲染器
        XYSeriesRenderer r = new XYSeriesRenderer();
        // Renderers are matched to dataset series by index, so this first colour goes to the first
        // series added in buildBarDataset.
        r.setColor(android.graphics.Color.parseColor("#3DB7F7"));
        renderer.addSeriesRenderer(r);  
        XYSeriesRenderer r01 = new XYSeriesRenderer();
        r01.setColor(android.graphics.Color.parseColor("#3CC995"));
        renderer.addSeriesRenderer(r01); 
        XYSeriesRenderer r02 = new XYSeriesRenderer();
        r02.setColor(android.graphics.Color.parseColor("#FEBB37"));
        renderer.addSeriesRenderer(r02); 
        XYSeriesRenderer r03 = new XYSeriesRenderer();
        r03.setColor(android.graphics.Color.parseColor("#FF5D5E"));
        renderer.addSeriesRenderer(r03); 
        XYSeriesRenderer r04 = new XYSeriesRenderer();
        r04.setColor(android.graphics.Color.parseColor("#DA69C5"));
        renderer.addSeriesRenderer(r04);
        XYSeriesRenderer r05 = new XYSeriesRenderer();
        r05.setColor(android.graphics.Color.parseColor("#7F8DF8"));
        renderer.addSeriesRenderer(r05);

        renderer.setXLabels(7);  
        renderer.setXAxisMin(0);  
        // An x range of 0 to 7 leaves half a slot of space around the bars at x = 1 through 6.
        renderer.setXAxisMax(7);
        renderer.setYAxisMin(0); 
        renderer.setYAxisMax(100);
        renderer.setChartValuesTextSize(AndroidUtil.dip2px(context, 14));
      
        renderer.setDisplayChartValues(true); 
        
        renderer.setApplyBackgroundColor(true);
        renderer.setBackgroundColor(Color.WHITE);  
        renderer.setMarginsColor(Color.WHITE);
        renderer.setShowGrid(true); 
        renderer.setXLabelsPadding(50); 
      
        renderer.setZoomEnabled(false, false);  
        renderer.setPanEnabled(false, false);  
        renderer.setLabelsTextSize(AndroidUtil.dip2px(context, 12));// 坐标轴标签文字大小 
        renderer.setShowLegend(false);
         
        renderer.setBarWidth(AndroidUtil.dip2px(context, 30));
        renderer.setYLabelsAlign(Paint.Align.RIGHT); 
         
        renderer.setXRoundedLabels(false);
        // The achartengine margin order is top, left, bottom, right; the wider left margin holds
        // the right-aligned Y labels.
        renderer.setMargins(new int[] { 40, AndroidUtil.dip2px(context, 32), 10, 20 });
        
        renderer.clearXTextLabels();
        for (int i = 0; i < categories.length; i++) {
          
            renderer.addXTextLabel(i+1, categories[i]);
        } 
        
        // Adds the Y labels 20%, 40%, 60%, 80% and 100% at y = 20 through 100, matching the 0 to
        // 100 axis.
        for (int i = 1; i < 6; i++) { 
            renderer.addYTextLabel(i*20, (i*20)+"%");
        }
        
         graphicalView = ChartFactory.getBarChartView(this, buildBarDataset(), renderer,
                BarChart.Type.STACKED);  
        
        return graphicalView;
    }
    
    
    /**
     * Gives each category its own one-point series at its x slot with value 0, so the chart opens
     * empty. It also stores the dataset in a field so the handler can replace its series later.
     */
    protected XYMultipleSeriesDataset buildBarDataset() {
        dataset = new XYMultipleSeriesDataset();

        XYSeries series = new XYSeries("煤炭");
		series.add(1, 0);
		dataset.addSeries(series);
		XYSeries series2 = new XYSeries("水泥");
		series2.add(2, 0);
		dataset.addSeries(series2);
		XYSeries series3 = new XYSeries("石灰");
		series3.add(3, 0);
		dataset.addSeries(series3);
		XYSeries series4 = new XYSeries("烟煤");
		series4.add(4, 0);
		dataset.addSeries(series4);
		
		XYSeries series5 = new XYSeries("煤矸石");
		series5.add(5, 0);
		dataset.addSeries(series5);
		
		XYSeries series6 = new XYSeries("煤渣");
		series6.add(6, 0);
		dataset.addSeries(series6);
		
        return dataset;
    } 
    
    /**
     * Frame counter for the growth animation; each frame reads it after incrementing it.
     */
    private int tick = 0;
    // 柱状图增长动画，每帧重建数据并重绘，共50帧
    private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The series are cleared and added back in the same order, so each bar keeps its
			// renderer colour.
			dataset.clear();
			tick ++;
			
			XYSeries series = new XYSeries("煤炭");
			// Each value is tick times a fixed rate. At the final tick of 50 the values are 20,
			// 35, 10, 22, 13 and 5.
			series.add(1, getNum((double)tick*0.4));
			dataset.addSeries(series);
			XYSeries series2 = new XYSeries("水泥");
			series2.add(2, getNum((double)tick*0.7));
			dataset.addSeries(series2);
			XYSeries series3 = new XYSeries("石灰");
			series3.add(3, getNum((double)tick*0.2));
			dataset.addSeries(series3);
			XYSeries series4 = new XYSeries("烟煤");
			series4.add(4, getNum((double)tick*0.44));
			dataset.addSeries(series4);
			
			XYSeries series5 = new XYSeries("煤矸石");
			series5.add(5, getNum((double)tick*0.26));
			dataset.addSeries(series5);
			
			XYSeries series6 = new XYSeries("煤渣");
			series6.add(6, getNum((double)tick*0.1));
			dataset.addSeries(series6);
			graphicalView.invalidate();
			// The last self-scheduled frame is tick 50. That gives 50 frames: the first at 25 ms,
			// then one every 50 ms.
			if(tick < 50){
				handler.sendEmptyMessageDelayed(1, 50); 
			}
		};
    };
	
    // 截断到两位小数
    private double getNum(double num){
    	// Truncates toward zero rather than rounding, for example 0.456 → 45.6 → 45 → 0.45.
    	return ((int)(num*100))/100.0;
    } 
    
    
    
	/**
	 * Supplies six pages whose titles match the chart categories. Each page is a fragment built
	 * from its position.
	 */
	public class MyPagerAdapter extends FragmentPagerAdapter {
		private final String[] TITLES = { "煤炭", "水泥", "石灰", "烟煤","煤矸石", "煤渣" };

		public MyPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return TITLES[position];
		}

		@Override
		public int getCount() {
			return TITLES.length;
		}

		@Override
		public Fragment getItem(int position) {
			// FragmentPagerAdapter calls this only when the fragment for a position does not exist
			// yet.
			return HSJCZDFragment.newInstance(position);
		}
	}

}
