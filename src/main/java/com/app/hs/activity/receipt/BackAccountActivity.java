/*
 * Hosts three child activities in tabs, switched through a radio group, above a company spinner
 * that is filled from the logged-in user's company list and kept disabled. onCreate must build the
 * tabs in createTabs before the radio listener can use tabHost, and must find the spinner before
 * initCorpstype fills it. A spinner selection looks the company up by its displayed name and
 * stores it as the application's current company. It then re-runs onResume on the visible child
 * when that child is one of three checked activity types.
 */
package com.app.hs.activity.receipt;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import com.app.hs.beans.Company;
import com.sytalix.ec.R;
import com.sytalix.ec.app.MyApplication;

import java.util.List;

public class BackAccountActivity extends TabActivity implements View.OnClickListener,AdapterView.OnItemSelectedListener{
	private RadioGroup radioGroup;
	
	private TextView textView;
	private Button leftButton;
	
	private Spinner preinc_corps_spinner;// 选择单位的spinner
	
	private TabHost tabHost;
    private TabHost.TabSpec tabSpec;
    private Intent intent;
    /**
     * Display name of the company last picked in the spinner; setSyscorp resolves it back to a
     * Company by name.
     */
    String m_curcorp;

    /** Called when the activity is first created. */
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.back_accounts);
		((MyApplication) getApplication()).addActivity(this);
		// Tabs are created first because the radio listener below switches tabHost by tag and
		// needs the field assigned.
		createTabs();
		textView = (TextView)findViewById(R.id.transfer_layout).findViewById(R.id.title_name);
		leftButton = (Button)findViewById(R.id.transfer_layout).findViewById(R.id.title_leftbutton);
		leftButton.setOnClickListener(BackAccountActivity.this);
		textView.setText("退款");
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setText("返回");
		
		preinc_corps_spinner = (Spinner) findViewById(R.id.preinc_corps_spinner);
		preinc_corps_spinner.setOnItemSelectedListener(this);
		preinc_corps_spinner.setVisibility(View.VISIBLE);
		// Disabled, so the user sees the company but cannot change it here; the programmatic
		// setSelection in initCorpstype can still reach onItemSelected.
		preinc_corps_spinner.setEnabled(false);
		
		radioGroup = (RadioGroup)findViewById(R.id.transfer_account);
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int checkId) {
				// Each radio button maps to a tab by the same tag string used in createTabs, so
				// the tags must stay identical in both places.
				if(checkId == R.id.ce_to_adv_rb){
					tabHost.setCurrentTabByTag("预收转水泥");
				}else if(checkId == R.id.adv_to_ce_rb){
					tabHost.setCurrentTabByTag("预收互转");
				}else if(checkId == R.id.adv_transfer_rb){
					tabHost.setCurrentTabByTag("退预收款");
				}
			}
		});
		initCorpstype() ;
	}
    private ArrayAdapter<String> tm_adaptor;
    /**
     * Adds every company's unit name in list order, so adapter positions equal list indexes, and
     * preselects the index of the last company whose pk_corp matches the current company; with no
     * match it stays 0. Example: list A, B, C with the current pk_corp belonging to B gives
     * position 1. The current company info and its pk_corp must be non-null, as equals is called
     * on the pk_corp.
     */
    private void initCorpstype() {
		tm_adaptor = new ArrayAdapter<String>(this, R.layout.spinner);
		tm_adaptor.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		List<Company> corps = ((MyApplication) BackAccountActivity.this.getApplication()).getMobileUser().getCorpList();
		String pk_corp = ((MyApplication) BackAccountActivity.this.getApplication()).getCurCorpInfo().getPk_corp();
		int position = 0;
		if (corps != null && corps.size() > 0) {
			int i = 0;
			for (Company corp : corps) {
				tm_adaptor.add(corp.getUnitname());
				if (pk_corp.equals(corp.getPk_corp())) {
					position = i;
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
     * Returns the first company whose unit name equals name, so with duplicate names a selection
     * always resolves to the earliest one; returns null for a null or empty list or when nothing
     * matches.
     */
    private Company getCorpByName(String name) {
		List<Company> corps = ((MyApplication) BackAccountActivity.this.getApplication()).getMobileUser().getCorpList();
		if (corps != null && corps.size() > 0) {
			for (Company corp : corps) {
				if (corp.getUnitname().equals(name)) {
					return corp;
				}
			}
		}
		return null;
	}

    
	/**
	 * Stores the looked-up company, null when no name matches, as the application-wide current
	 * company, then calls onResume on the current tab's activity so it can reload; a child of any
	 * other type is not refreshed.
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
	}
    public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
    	if (parent.getId() == R.id.preinc_corps_spinner) {
			// position indexes tm_adaptor, which holds unit names in corp-list order.
			m_curcorp = tm_adaptor.getItem(position).toString();
			this.setSyscorp();

		}

	}
	public void onNothingSelected(AdapterView<?> parent) {
	}
	/**
	 * Tags are the keys the radio listener switches by; indicators are the short labels 1 to 3,
	 * and tab 0 is shown first.
	 */
	private void createTabs() {
    	tabHost = (TabHost)findViewById(android.R.id.tabhost);
    	
    	intent = new Intent(this,OutMoneyActivity.class);
    	tabSpec = tabHost.newTabSpec("预收转水泥").setIndicator("1").setContent(intent);
    	tabHost.addTab(tabSpec);
    	
    	intent = new Intent(this,AdvEachTransferActivity.class);
    	tabSpec = tabHost.newTabSpec("预收互转").setIndicator("2").setContent(intent);
    	tabHost.addTab(tabSpec);
    	
    	intent = new Intent(this,BackMoneyActivity.class);
    	tabSpec = tabHost.newTabSpec("退预收款").setIndicator("3").setContent(intent);
    	tabHost.addTab(tabSpec);
    	tabHost.setCurrentTab(0);
    }
	public void onClick(View view) {
		if(view.getId() == R.id.title_leftbutton){
			finish();
		}
	}
}
