/*
 * Inflates the show_total_products layout and then looks up its list view, which must happen after
 * setContentView. The view is kept in a field for later use.
 */
package com.app.hs.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.sytalix.ec.R;
import com.sytalix.ec.app.CommonActivity;

/**
 * 
 * 在合并同类支付货款页面展示复选框选中的内容
 */
public class ShowTotalProductsActivity extends CommonActivity {

	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_total_products);
		listView = (ListView) findViewById(R.id.total_products_listview);
	
	}
}
