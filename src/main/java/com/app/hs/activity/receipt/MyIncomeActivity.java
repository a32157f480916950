/*
 * Hosts three child activities in tabs (advance receipts, income and fund details), switched by a
 * radio group that also sets the title text. A company spinner filled from the user's company list
 * selects the application's current company. Each selection re-runs onResume on the visible child
 * if it is one of those three types and then broadcasts the action CORPCHG with an author extra
 * naming this activity. onCreate must call initViews before attaching the radio listener and
 * before initCorpstype, since both use fields that initViews assigns.
 */
package com.app.hs.activity.receipt;

import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import com.app.hs.beans.Company;
import com.sytalix.ec.R;
import com.sytalix.ec.app.MyApplication;

import java.util.List;

/**
 * 我的收益
 * 
 */
public class MyIncomeActivity extends TabActivity implements View.OnClickListener,AdapterView.OnItemSelectedListener {
	private RadioGroup radioGroup;
	private TextView textView;
	private Button leftButton;

	private Spinner preinc_corps_spinner;// 选择单位的spinner

	private TabHost tabHost;
	private TabHost.TabSpec tabSpec;

	private MyBroadcastReciver reciver;
	private IntentFilter intentFilter;

	private boolean isExit = false;
	/**
	 * Any message delivered to this handler resets isExit to false.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			isExit = false;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_my_income);
		((MyApplication) getApplication()).addActivity(this);
		// The image at the left of the title acts as back and finishes the activity, while the
		// text back button is hidden in initViews.
		ImageView back = (ImageView) findViewById(R.id.title_im_left);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				MyIncomeActivity.this.finish();
			}
		});
		initViews();
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int checkId) {
				// Radio buttons map to tab indexes 0, 1 and 2 in the order the tabs are added in
				// initViews; the title text follows the chosen tab.
				if (checkId == R.id.my_advanced_received_rb) {
					textView.setText("我的预收款");
					tabHost.setCurrentTab(0);
				} else if (checkId == R.id.my_income_rb) {
					textView.setText("我的收益");
					tabHost.setCurrentTab(1);
				} else if (checkId == R.id.money_detail_rb) {
					textView.setText("资金明细");
					tabHost.setCurrentTab(2);
				}
			}
		});
		
		initCorpstype();
	}
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	
    }
	private ArrayAdapter<String> tm_adaptor;
	String m_curcorp;
	private String m_curpk_corp;
	private String m_curcorpname;
    /**
     * Unit names are added in corp-list order so spinner positions equal list indexes; the index
     * and name of the last company whose pk_corp matches the current one are recorded, defaulting
     * to 0 and null. Example: companies A, B with the current pk_corp on A give position 0 and
     * name A. setSelection can then deliver the current company to onItemSelected, which runs
     * setSyscorp.
     */
    private void initCorpstype() {
		tm_adaptor = new ArrayAdapter<String>(this, R.layout.spinner);
		tm_adaptor.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		List<Company> corps = ((MyApplication) MyIncomeActivity.this.getApplication()).getMobileUser().getCorpList();
		// The current company and its pk_corp must be non-null, as equals is called on the
		// pk_corp.
		MyIncomeActivity.this.m_curpk_corp = ((MyApplication) MyIncomeActivity.this.getApplication()).getCurCorpInfo().getPk_corp();
		int position = 0;
		if (corps != null && corps.size() > 0) {
			int i = 0;
			for (Company corp : corps) {
				tm_adaptor.add(corp.getUnitname());
				if (MyIncomeActivity.this.m_curpk_corp.equals(corp.getPk_corp())) {
					position = i;
					MyIncomeActivity.this.m_curcorpname=corp.getUnitname();
				}
				i++;
			}

			preinc_corps_spinner.setAdapter(tm_adaptor);
			preinc_corps_spinner.setSelection(position, true);
		} else {
			preinc_corps_spinner.setAdapter(tm_adaptor);
		}

	}
    /**
     * The first unit-name match wins, so duplicate names resolve to the earliest company; returns
     * null for a null or empty list or when nothing matches.
     */
    private Company getCorpByName(String name) {
		List<Company> corps = ((MyApplication) MyIncomeActivity.this.getApplication()).getMobileUser().getCorpList();
		if (corps != null && corps.size() > 0) {
			for (Company corp : corps) {
				if (corp.getUnitname().equals(name)) {
					return corp;
				}
			}
		}
		return null;
	}

	
	private void initViews() {
		tabHost = (TabHost) findViewById(android.R.id.tabhost);
		radioGroup = (RadioGroup) findViewById(R.id.advanced_received_radiogroup);
		textView = (TextView) findViewById(R.id.my_income_include).findViewById(R.id.title_name);
		leftButton = (Button) findViewById(R.id.my_income_include).findViewById(R.id.title_leftbutton);
		leftButton.setOnClickListener(this);
		textView.setText("我的预收款");
		// The text back button stays hidden; the title image handles back instead.
		leftButton.setVisibility(View.GONE);
		leftButton.setText("返回");// 后退

		preinc_corps_spinner = (Spinner) findViewById(R.id.preinc_corps_spinner);
		preinc_corps_spinner.setOnItemSelectedListener(this);
		preinc_corps_spinner.setVisibility(View.VISIBLE);

		tabSpec = tabHost.newTabSpec("1").setIndicator("我的预收款")
				.setContent(new Intent(this, ShowMyAdvancedActivity.class));
		tabHost.addTab(tabSpec);

		tabSpec = tabHost.newTabSpec("2").setIndicator("我的收益")
				.setContent(new Intent(this, ShowMyIncomeActivity.class));
		tabHost.addTab(tabSpec);

		tabSpec = tabHost.newTabSpec("3").setIndicator("资金明细")
				.setContent(new Intent(this, ShowAccountAppActivity.class));
		tabHost.addTab(tabSpec);
		tabHost.setCurrentTab(0);
	}

	public void onClick(View v) {
		if (v.getId() == R.id.title_leftbutton) {
			finish();
		}
	}
	/**
	 * Stores the company found by name, possibly null, as the application's current company and
	 * refreshes the visible child through onResume. It then broadcasts CORPCHG so other receivers
	 * of that action can reload, with the author extra identifying this activity as the sender.
	 */
	private void setSyscorp(){
		// fill up corp from name by selected
		 Company company = getCorpByName(m_curcorp);
		((MyApplication) this.getApplication()).setCurCorpInfo(company);
		if (this.getCurrentActivity() instanceof ShowMyAdvancedActivity) {
			((ShowMyAdvancedActivity) this.getCurrentActivity()).onResume();
		} else if (this.getCurrentActivity() instanceof ShowMyIncomeActivity) {
			((ShowMyIncomeActivity) this.getCurrentActivity()).onResume();
		} else if (this.getCurrentActivity() instanceof ShowAccountAppActivity) {
			((ShowAccountAppActivity) this.getCurrentActivity()).onResume();
		}
		Intent intent=new Intent();
		intent.setAction("CORPCHG");
		intent.putExtra("author", "MyIncomeActivity");
		this.sendBroadcast(intent);
	}
	@Override
	protected void onResume() {
		super.onResume();

	}

	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		if (parent.getId() == R.id.preinc_corps_spinner) {
			// position indexes tm_adaptor, whose names follow the corp-list order.
			m_curcorp = tm_adaptor.getItem(position).toString();
			this.setSyscorp();

		}

	}

	public void onNothingSelected(AdapterView<?> parent) {
	
		
	}

	boolean isinitreceiver=false;
	
	/**
	 * On a CORPCHG broadcast, runs this activity's onResume, which here only calls the superclass.
	 */
	private class MyBroadcastReciver extends BroadcastReceiver{

		@Override 
		public void onReceive(Context context, Intent intent) {
			if(intent.getAction().equals("CORPCHG")){
				MyIncomeActivity.this.onResume();
			}
		}
	}
}
