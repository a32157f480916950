/*
 * Shows a product description from the txt extra, rendered through Html.fromHtml so simple markup
 * in the text becomes styled text.
 */
package com.sytalix.finance.fiance.fix;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.view.TitleView;

/**
 * 产品描述(txt，可带HTML标签)
 */
public class FianceDescribeActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_text);
		titleView = (TitleView) findViewById(R.id.titleView);
		titleView.setTitle("产品描述");
		// A missing txt extra becomes an empty string, so fromHtml always receives a String.
		String txt = result.getString("txt");
		((TextView) findViewById(R.id.content)).setText(Html.fromHtml(txt == null ? "" : txt));
	}
}
