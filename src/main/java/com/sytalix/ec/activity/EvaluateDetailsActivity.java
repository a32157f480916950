/*
 * Loads one evaluation by the id passed in the intent and fills a header plus a list of rating
 * rows. A single request is made. On success, the corpAndAreacl string fills the header text
 * views, and each entry of detilList becomes an EvaluateItemView appended to evaluate_layout.
 * Server codes 400 and 100 send the user to LoginActivity. A transport failure shows a toast and
 * closes the screen.
 */
package com.sytalix.ec.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.sytalix.ec.BaseActivity;
import com.sytalix.ec.LoginActivity;
import com.sytalix.ec.R;
import com.sytalix.ec.app.G;
import com.sytalix.ec.appclient.APPResponseHandler;
import com.sytalix.ec.appclient.APPRestClient;
import com.sytalix.ec.appclient.HSRequestParams;
import com.sytalix.ec.bean.EvaluateDetailModel;
import com.sytalix.ec.bean.EvatlateContentModel;
import com.sytalix.ec.bean.UserBean;
import com.sytalix.ec.layout.TitleLayoutOne;
import com.sytalix.ec.tool.JsonUtil;
import com.sytalix.ec.tool.ToastTools;
import com.sytalix.ec.view.EvaluateItemView;

import java.util.List;

/**评价明细详情
 */
public class EvaluateDetailsActivity extends BaseActivity {
	private String  evaluate_url = G.address + "/app/cust/serving/historyEvalDetail.do";
	private LinearLayout evaluate_layout;
	private TextView psnname_text,month_text,company_text,area_text,remark_text;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_evaluate_detail);
		com_title_one = (TitleLayoutOne) findViewById(R.id.title);
		com_title_one.setBack(this);
		evaluate_layout = (LinearLayout) findViewById(R.id.evaluate_layout);
		intiTitle_one("销售人员评价", View.GONE);
		psnname_text = (TextView) findViewById(R.id.psnname_text);
		month_text = (TextView) findViewById(R.id.month_text);
		company_text = (TextView) findViewById(R.id.company_text);
		area_text = (TextView) findViewById(R.id.area_text);
		remark_text = (TextView) findViewById(R.id.remark_text);
		getData();
	
		
	}
	private void getData() {
		HSRequestParams params = new HSRequestParams(1);
		params.put("token", UserBean.token);
		// String concatenation turns a missing "id" extra into the text "null" rather than a null
		// parameter.
		params.put("rpcid", ""+getIntent().getStringExtra("id"));
		APPRestClient.post(this, evaluate_url, params, new APPResponseHandler() {
			
			@Override
			public void onSuccess(String data, String message, int state) {
				if ("success".equals(message)) {
					// Both values are read from data as strings and parsed separately below with
					// fastjson.
					String corpAndAreacl = JsonUtil.getJsontoString(data, "corpAndAreacl");
					String detilList = JsonUtil.getJsontoString(data, "detilList");
					EvaluateDetailModel details = JSON.parseObject(corpAndAreacl, EvaluateDetailModel.class);
					psnname_text.setText("销售经理:"+details.getPsnname());
					month_text.setText("评价月度:"+details.getMonth());
					company_text.setText(details.getCorpName());
					area_text.setText(details.getAreaclName());
					remark_text.setText(details.getRemark());
					List<EvatlateContentModel> contentList = JSON.parseArray(detilList, EvatlateContentModel.class);
					// A null or empty detilList adds no rows, leaving only the header filled.
					if(contentList != null && contentList.size()>0){
						for(int i = 0; i < contentList.size(); i++){
							EvatlateContentModel contentModel = contentList.get(i);
							// Each row is built in code with null attributes, then given its type
							// as title, its score as rating and its regulation as text.
							EvaluateItemView evaluateItemView = new EvaluateItemView(EvaluateDetailsActivity.this, null);
							evaluateItemView.setTitle(contentModel.getEval_type());
							evaluateItemView.setRatingBarNum(contentModel.getScore());
							evaluateItemView.setEvaluateText(contentModel.getRegulation());
							evaluate_layout.addView(evaluateItemView);
						}
					}
				}else {
					// Codes 400 and 100 send the user to log in. Other failures show the message.
					if (state == 400||state==100) {
						Intent intent = new Intent(EvaluateDetailsActivity.this,LoginActivity.class);
						startActivity(intent);
					} else {
						ToastTools.showShort(EvaluateDetailsActivity.this, message);
					}
				}
			}
			@Override
			public void onFailure(String statusCode, String message) {
				ToastTools.showShort(EvaluateDetailsActivity.this, message);
				// Here the activity closes, whereas a server-reported failure keeps it open.
				finish();
			}
		});
	}
}
