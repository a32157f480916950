/*
 * Sets up the title and the back button, then fires one request for the phone list with this
 * activity as the listener. The reply arrives as a string in doRequestSucessedStr and is parsed
 * into a ContactHS. If its query result is "YES", the list view is filled; otherwise a toast shows
 * the error. Subclasses change only the title, through getTitleText.
 */
package com.sytalix.ec.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.app.hs.activity.contacthssn.beans.ContactHS;
import com.app.hs.activity.contacthssn.beans.ContactHSVO;
import com.app.hs.adapter.AdapterForContactHS;
import com.app.hs.util.JsonParseUtil;
import com.app.hs.util.httputil.inter.CommonServers;
import com.sytalix.ec.R;
import com.sytalix.ec.app.CommonActivity;
import com.sytalix.ec.copy.connect.ActivityListener;
import com.sytalix.ec.copy.connect.CallBackPARAMDetail;
import com.sytalix.ec.tool.ToastTools;

import java.util.ArrayList;
import java.util.List;

/**
 * 客服电话：查询客服电话列表，点击号码拨号
 */
public class CustomerServiceActivity extends CommonActivity implements ActivityListener {

	private ListView lvPhone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_customer_service);
		((TextView) findViewById(R.id.tv_phone_title)).setText(getTitleText());
		findViewById(R.id.iv_phone_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		lvPhone = (ListView) findViewById(R.id.lv_phone);
		// The reply for the "queryPhoneSet" action comes back through the string callback below,
		// not the list callback.
		request(CommonServers.getContactHSUrl(this), CallBackPARAMDetail.createCommonAction("queryPhoneSet"), this);
	}

	/**
	 * This is the title hook read during onCreate; ContactUsActivity overrides it.
	 */
	protected String getTitleText() {
		return getString(R.string.customer_service);
	}

	@Override
	public void doRequestSucessed(String pactiontype, List<Object> m_Listvo) {
	}

	@Override
	public void doRequestSucessedStr(String pactiontype, String data) {
		ContactHS contact = JsonParseUtil.getObject(data, ContactHS.class);
		// A null result means the text could not be parsed, which shows data_error. Any answer
		// other than "YES" shows the server's own error text.
		if (contact == null || !"YES".equals(contact.getQueryResult())) {
			ToastTools.showShort(this, contact == null ? getString(R.string.data_error) : contact.getError());
			return;
		}
		// A missing list becomes an empty one, so the adapter always gets a list and simply shows
		// no rows.
		List<ContactHSVO> list = contact.getQueryList() == null ? new ArrayList<ContactHSVO>() : contact.getQueryList();
		lvPhone.setAdapter(new AdapterForContactHS(this, list));
	}

	@Override
	public void doRequestFailed(int nerrorid) {
		ToastTools.showShort(this, getString(R.string.net_error));
	}
}
