/*
 * Hosts three child screens as tabs of one TabHost and switches between them from a radio group,
 * with a back button in the title bar and a company spinner. createTabs builds the tabs before the
 * radio listener exists, because that listener uses tabHost. initCorpstype runs last and fills the
 * spinner from the application's company list. Picking a company makes it the application-wide
 * current company, and the visible child screen is told to reload if it is one of three known
 * screens.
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

/**
 * Acts as its own click listener for the title back button and its own item listener for the
 * company spinner.
 */
public class TransferAccountActivity extends TabActivity implements
		View.OnClickListener, AdapterView.OnItemSelectedListener {

	private Button leftButton;
	private TextView textView;
	private RadioGroup radioGroup;
	private Intent intent;
	private TabHost tabHost;
	private TabHost.TabSpec tabSpec;
	private Spinner preinc_corps_spinner;
	private ArrayAdapter<String> tm_adaptor;
	/**
	 * Unit name of the last company chosen in the spinner; setSyscorp uses it to find the matching
	 * Company.
	 */
	String m_curcorp;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.transfer_accounts);
		((MyApplication) getApplication()).addActivity(this);
		// Must run right after setContentView so tabHost is set before any radio change can reach
		// the listener below.
		createTabs(); 
		// Both title widgets are looked up inside the transfer_layout container, not across the
		// whole window.
		textView = (TextView) findViewById(R.id.transfer_layout).findViewById(
				R.id.title_name);
		leftButton = (Button) findViewById(R.id.transfer_layout).findViewById(
				R.id.title_leftbutton);
		leftButton.setOnClickListener(this);		
		textView.setText("转账");
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setText("返回");
		preinc_corps_spinner = (Spinner) findViewById(R.id.preinc_corps_spinner);
		preinc_corps_spinner.setOnItemSelectedListener(this);
		preinc_corps_spinner.setVisibility(View.VISIBLE);
		// The spinner is shown but disabled, so the user cannot change it; initCorpstype still
		// fills it and picks an entry in code.
		preinc_corps_spinner.setEnabled(false);
		radioGroup = (RadioGroup) this.findViewById(R.id.transfer_account);
		radioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// Each radio id maps to a tag. The tags must match, character for
						// character, the tags given to newTabSpec in createTabs, or
						// setCurrentTabByTag finds no tab.
						if (checkedId == R.id.ce_to_adv_rb) {
							tabHost.setCurrentTabByTag("预收转水泥");
						} else if (checkedId == R.id.adv_to_ce_rb) {
							tabHost.setCurrentTabByTag("预收互转");
						} else if (checkedId == R.id.adv_transfer_rb) {
							tabHost.setCurrentTabByTag("退预收款");
						}
					}
				});
		initCorpstype() ;
	}
	/**
	 * Adds unit names in list order, so adapter position k is list index k. The spinner is set to
	 * the entry whose pk_corp equals the current company's, or to 0 if none matches. For example,
	 * with companies A, B and C and the current pk matching B, select becomes 1. A null or empty
	 * list still attaches an empty adapter, but nothing is selected.
	 */
	private void initCorpstype() {
		 tm_adaptor = new ArrayAdapter<String>(this, R.layout.spinner);
	      tm_adaptor.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		List<Company> corplist = ((MyApplication) getApplication()).getMobileUser().getCorpList();
		String pk_corp = ((MyApplication) getApplication()).getCurCorpInfo().getPk_corp() ;
		int select = 0;
		int k = 0 ;
		if(corplist != null && corplist.size() > 0) {
			for(Company c:corplist){
				tm_adaptor.add(c.getUnitname());
				if(pk_corp.equals(c.getPk_corp()))
			          select = k ;
				k++ ;
			}
			   preinc_corps_spinner.setAdapter(tm_adaptor);
			   preinc_corps_spinner.setSelection(select,true);
		}else{
			 preinc_corps_spinner.setAdapter(tm_adaptor);
		}
	}
	/**
	 * Linear search by unit name: with duplicate names the first match wins, and it returns null
	 * when nothing matches or the list is null or empty.
	 */
	private Company getCorpByName(String name) {
		List<Company> corplist = ((MyApplication) getApplication()).getMobileUser().getCorpList();
		if(corplist != null && corplist.size() > 0) {
			for(Company c:corplist){
				if(c.getUnitname().equals(name))
				  return c;	
			}
		}
		return null ;
	}
	/**
	 * Sets the application-wide current company from m_curcorp. It then calls onResume on the
	 * visible tab's activity so that activity reloads for the new company. The other tabs are not
	 * refreshed here.
	 */
	private void setSyscorp() {
		 Company c = getCorpByName(m_curcorp);
		((MyApplication) getApplication()).setCurCorpInfo(c);
		//重新加载一下该activity数据
		if ( getCurrentActivity() instanceof ShowMyAdvancedActivity) {
			((ShowMyAdvancedActivity) getCurrentActivity()).onResume();
		}else if ( getCurrentActivity() instanceof ShowMyIncomeActivity) {
			((ShowMyIncomeActivity) getCurrentActivity()).onResume();
		}else if (getCurrentActivity() instanceof ShowAccountAppActivity) {
			((ShowAccountAppActivity) getCurrentActivity()).onResume();
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// Only the company spinner is handled, even though this listener could be attached to
		// other views.
		if(parent.getId() == R.id.preinc_corps_spinner ) {
			// position indexes tm_adaptor, whose items are unit names, so the stored value is a
			// name and not a key.
			m_curcorp = tm_adaptor.getItem(position).toString();
			setSyscorp();
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
	/**
	 * Each tab's content is an Intent for a child activity; the radio group uses the tag, and the
	 * indicator shows "1" to "3". Tab 0, the first added, opens first.
	 */
	private void createTabs() {
		tabHost = (TabHost) findViewById(android.R.id.tabhost);
		intent = new Intent(this, AdvToCementActivity.class);
		tabSpec = tabHost.newTabSpec("预收转水泥").setIndicator("1").setContent(intent);
		tabHost.addTab(tabSpec);

		intent = new Intent(this, AdvEachTransferActivity.class);
		tabSpec = tabHost.newTabSpec("预收互转").setIndicator("2").setContent(intent);
		tabHost.addTab(tabSpec);

		intent = new Intent(this, OutMoneyActivity.class);
		tabSpec = tabHost.newTabSpec("退预收款").setIndicator("3").setContent(intent);
		tabHost.addTab(tabSpec);
		tabHost.setCurrentTab(0);
	}

	@Override
	public void onClick(View v) {
		// Only the title's left button is handled; it closes this screen.
		switch (v.getId()) {
		case R.id.title_leftbutton:
			TransferAccountActivity.this.finish();
			break;
		}
	}

}
