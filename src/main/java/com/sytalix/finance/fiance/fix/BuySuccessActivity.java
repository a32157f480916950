/*
 * Confirmation screen shown after a purchase. It reads type, money and sy from the launching
 * bundle. Bundle.getBoolean returns false when type is absent, so a missing flag shows the
 * fixed-term label.
 */
package com.sytalix.finance.fiance.fix;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.view.TitleView;

/**
 * 购买成功：金额、预期收益；type为true是活期，false是定期
 */
public class BuySuccessActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_buy_success);
		titleView = (TitleView) findViewById(R.id.titleView);
		titleView.setTitle("购买成功");
		((TextView) findViewById(R.id.txt_state)).setText((result.getBoolean("type") ? "活期" : "定期") + "理财购买成功");
		((TextView) findViewById(R.id.txt_money)).setText("购买金额：" + result.getString("money") + "元");
		((TextView) findViewById(R.id.txt_sy)).setText("预期收益：" + result.getString("sy") + "元");
		// The only button finishes this page; no result is returned to the caller.
		findViewById(R.id.bn_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
