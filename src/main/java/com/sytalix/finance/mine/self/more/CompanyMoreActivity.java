/*
 * Hosts CompanyOrPerFragment for the company profile and prepares its option lists. onCreate fills
 * data_hy with six fixed industries, adds the fragment and requests G.baseInfo_q with the token.
 * doSomethings fills data_hxqy from the response's coreList. It then passes the same body, parsed
 * as a CompanyBean, to fragment.setView.
 */
package com.sytalix.finance.mine.self.more;

import android.os.Bundle;
import android.os.Message;

import com.sytalix.finance.R;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.bean.CompanyBean;
import com.sytalix.finance.bean.SelectBean;
import com.sytalix.finance.mine.self.fragment.CompanyOrPerFragment;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.view.TitleView;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

/**
 * 企业资料：CompanyOrPerFragment的宿主，备好行业(data_hy)和核心企业(data_hxqy)选项，载入已填的企业资料
 */
public class CompanyMoreActivity extends BaseActivity implements HttpTool.HttpResult {
	/**
	 * Industry options; state holds the 1-based position as text.
	 */
	public List<SelectBean> data_hy = new ArrayList<SelectBean>();
	/**
	 * Core-enterprise options; empty until the baseInfo_q response arrives, then one name/id pair
	 * per coreList entry.
	 */
	public List<SelectBean> data_hxqy = new ArrayList<SelectBean>();
	CompanyOrPerFragment fragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_company_more);
		titleView = (TitleView) findViewById(R.id.titleView);
		titleView.setTitle("企业资料");
		String[] names = {"水泥", "建材", "物流运输", "商贸", "制造", "其他"};
		for (int i = 0; i < names.length; i++) {
			SelectBean b = new SelectBean();
			b.setName(names[i]);
			// For example, "水泥" gets state "1" and "其他" gets "6".
			b.setState(String.valueOf(i + 1));
			data_hy.add(b);
		}
		// The fragment is assigned before the request goes out, so doSomethings never finds it
		// null.
		fragment = new CompanyOrPerFragment();
		getFragmentManager().beginTransaction().add(R.id.content, fragment).commit();
		FormBody.Builder builder = new FormBody.Builder();
		builder.add("token", app.getToken());
		HttpTool.sendHttp(this, 0, "获取中", G.address + G.baseInfo_q, builder, this);
	}

	@Override
	public void onSuccess(int code, String body) {
		Message msg = new Message();
		msg.what = 1;
		msg.obj = body;
		handler.sendMessage(msg);
	}

	@Override
	public void onFailure() {
	}

	@Override
	public void doSomethings(Message msg) {
		super.doSomethings(msg);
		if (msg.what == 1) {
			String body = (String) msg.obj;
			// Each coreList entry becomes one item, with name as the label and id as the state.
			JSONArray core = GsonTool.getArray(body, "coreList");
			for (int i = 0; i < core.length(); i++) {
				SelectBean b = new SelectBean();
				b.setName(GsonTool.getValue(core, i, "name"));
				b.setState(GsonTool.getValue(core, i, "id"));
				data_hxqy.add(b);
			}
			// The same body is parsed a second time, now as a CompanyBean, to fill the form.
			fragment.setView(GsonTool.getBean(body, CompanyBean.class));
		}
	}
}
