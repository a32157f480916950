package com.sytalix.ec.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.share.com.okhttp.callback.RequestCallback;

import com.alibaba.fastjson.JSON;
import com.sytalix.ec.BaseActivity;
import com.sytalix.ec.R;
import com.sytalix.ec.app.G;
import com.sytalix.ec.bean.BaoZhengJinItemModel;
import com.sytalix.ec.bean.UserBean;
import com.sytalix.ec.layout.TitleLayoutOne;
import com.sytalix.ec.utils.HttpRequest;
import com.sytalix.ec.view.EmptyPageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 测点保证金: per company, the deposit due at the two check points of the month (月初 1-3日,
 * 月中 15-20日) against the amount found there, and the date counted to.
 */
public class BaoZhengJinCeDianActivity extends BaseActivity {

	private static String url = G.address + "/app/international/bill/cautionMoneyDetail.do";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bao_zheng_jin);
		com_title_one = (TitleLayoutOne) findViewById(R.id.title);
		intiTitle_one("测点保证金", View.GONE);
		com_title_one.setBack(this);
		final LinearLayout list = (LinearLayout) findViewById(R.id.bzj_list);
		final EmptyPageView empty = (EmptyPageView) findViewById(R.id.empty_page);

		Map<String, String> map = new HashMap<String, String>();
		map.put("custcode", UserBean.cust_code);
		HttpRequest.postString(this, url, map, new RequestCallback() {
			@Override
			public void success(String result) {
				List<BaoZhengJinItemModel> items = JSON.parseArray(result, BaoZhengJinItemModel.class);
				empty.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
				for (BaoZhengJinItemModel m : items) {
					View v = LayoutInflater.from(context).inflate(R.layout.item_bao_zheng_jin, list, false);
					((TextView) v.findViewById(R.id.corp_name)).setText(m.getCorp_name());
					((TextView) v.findViewById(R.id.point1_text)).setText(m.getPoint1() + "  应缴：" + m.getCaution_money1() + "  实测：" + m.getDetection1());
					((TextView) v.findViewById(R.id.point2_text)).setText(m.getPoint2() + "  应缴：" + m.getCaution_money2() + "  实测：" + m.getDetection2());
					((TextView) v.findViewById(R.id.tj_date_text)).setText("统计日期：" + m.getTjdate());
					list.addView(v);
				}
			}
		});
	}
}
