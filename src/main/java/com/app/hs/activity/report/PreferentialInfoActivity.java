/*
 * Shows the details of one preferential record passed in by the caller. onCreate reads the
 * serialized PreferentialVO extra before initViews runs, and initViews binds the title bar and
 * fills each detail TextView from that record. The back button closes the screen.
 */
package com.app.hs.activity.report;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.app.hs.activity.report.beans.PreferentialVO;
import com.sytalix.ec.R;
import com.sytalix.ec.app.CommonActivity;

public class PreferentialInfoActivity extends CommonActivity implements View.OnClickListener{

	/**
	 * Set from the "PreferentialVO" intent extra. It stays null when the extra is absent, and then
	 * every detail field keeps its layout text.
	 */
	PreferentialVO detail = null;
	private TextView preferential_bills_date;
	private TextView preferential_bills_num;
	private TextView preferential_cust;
	private TextView preferential_type;
	private TextView preferential_limit;
	private TextView preferential_back;
	private TextView preferential_description;
	private TextView textView;
	private Button leftButton;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.preferential_detail_info);
        // Must run before initViews, because initViews reads detail to fill the fields.
        detail=(PreferentialVO) this.getIntent().getSerializableExtra("PreferentialVO");
        initViews();
	}

	
	private void initViews(){
		textView = (TextView) findViewById(R.id.title_name);
		leftButton = (Button) findViewById(R.id.title_leftbutton);
		leftButton.setOnClickListener(this);

		textView.setText("优惠详情");
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setText("返回");
		

		preferential_bills_date = (TextView) findViewById(R.id.preferential_bills_date);
		preferential_bills_num = (TextView) findViewById(R.id.preferential_bills_num);
		preferential_cust = (TextView) findViewById(R.id.preferential_cust);
		preferential_type=(TextView)findViewById(R.id.preferential_type);
		preferential_limit = (TextView) findViewById(R.id.preferential_limit);
		preferential_back = (TextView) findViewById(R.id.preferential_back);
		preferential_description = (TextView) findViewById(R.id.preferential_description);
		if(detail!=null){
			System.out.println("-------------------------------------------------------");
			System.out.println("detail="+detail);
			preferential_bills_date.setText(detail.getDbilldate());
			preferential_bills_num.setText(detail.getCbillcode());
			preferential_cust.setText(detail.getCustname());
			String docname = detail.getDocname();
			// A missing type, the literal text "null" and a whitespace-only value all display as
			// an empty string.
			if(docname==null||docname.equals("null")||docname.trim().length()==0){
				docname="";
			}
			preferential_type.setText(docname);
			preferential_limit.setText(detail.getNsubmny());
			String ntotalsubmny = detail.getNtotalsubmny();
			// Under the same three conditions the total falls back to 0.00, so this field never
			// shows "null".
			if(ntotalsubmny==null||ntotalsubmny.equals("null")||ntotalsubmny.trim().length()==0){
				ntotalsubmny="0.00";
			}
			preferential_back.setText(ntotalsubmny);
			preferential_description.setText(detail.getBz());
		}
	}

	@Override
	public void onClick(View view) {
		// Only the back button is registered with this listener, so any click closes the screen.
		finish();
	}
}
