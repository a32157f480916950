/*
 * Shows a delivery list screen: a title bar whose left button closes the activity, and a ListView
 * backed by DeliverGoodsListAdapter with a footer layout inflated below the list. The adapter is
 * built from the activity context.
 */
package com.sytalix.ec.b2c;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.sytalix.ec.BaseActivity;
import com.sytalix.ec.R;
import com.sytalix.ec.adapter.DeliverGoodsListAdapter;
import com.sytalix.ec.layout.TitleLayoutOne;

/**
 * 发货清单
 * 
 */
public class DeliverGoodsListActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * 商品列表
	 */
	private ListView lv_product;
	private DeliverGoodsListAdapter deliverGoodsListAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_delivergoods_list);
		findView();
	}

	private void findView() {
		com_title_one = (TitleLayoutOne) findViewById(R.id.title);
		intiTitle_one("发货清单", this, View.GONE, R.string.app_ok);

		deliverGoodsListAdapter = new DeliverGoodsListAdapter(context);
		lv_product = (ListView) findViewById(R.id.lv_product);
		lv_product.setAdapter(deliverGoodsListAdapter);
		// The footer is inflated with no parent and holds no views that this class reads.
		lv_product.addFooterView(findBottomView());

	}

	private View findBottomView() {
		View bottomView = LayoutInflater.from(this).inflate(R.layout.layout_delivergoods_list_bottom, null);
		return bottomView;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == com_title_one.getLeftId()) {// 左边返回
			finish();
		}
	}

}
