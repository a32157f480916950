/*
 * Loads one feedback record by the id passed in the intent and fills a read-only detail screen
 * with it. onCreate reads the id first, then binds the views, then posts the request, because the
 * request needs the id and fillViewData writes into the bound views. APPResponseHandlerObj parses
 * the response into a FeedBackDetailBean. Result code 200 fills the screen, 400 or 100 opens the
 * login screen, and a failure shows the server message as a toast.
 */
package com.sytalix.ec.copy.feedback;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.sytalix.ec.BaseActivity;
import com.sytalix.ec.LoginActivity;
import com.sytalix.ec.R;
import com.sytalix.ec.adapter.FeedBackDetailPicAdapter;
import com.sytalix.ec.app.G;
import com.sytalix.ec.appclient.APPResponseHandlerObj;
import com.sytalix.ec.appclient.APPRestClient;
import com.sytalix.ec.appclient.HSRequestParams;
import com.sytalix.ec.bean.FeedBackDetailBean;
import com.sytalix.ec.bean.UserBean;
import com.sytalix.ec.layout.TitleLayoutOne;
import com.sytalix.ec.tool.DialogTools;
import com.sytalix.ec.tool.ToastTools;
import com.sytalix.ec.utils.UiUtils;

import java.util.List;

public class FeedbackhistoryinfoActivity extends BaseActivity implements View.OnClickListener {
	protected TextView feedBackTypeTv, feedBackContentTv, contactTv, feedbackTimeTv, dealResultTv, dealTimeTv;
	protected GridView feedBackPicGv;

	private String feedbackId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedbackhistoryinfo);
		initData();
		findView();
		getDetailData(feedbackId);
	}


	private void findView() {
		com_title_one = (TitleLayoutOne) findViewById(R.id.id_titleLayoutOne);
		intiTitle_one(UiUtils.getString(R.string.string_feedback_detail), View.GONE);
		com_title_one.setLeftView(this);

		feedBackTypeTv = (TextView) findViewById(R.id.id_tv_feedback_type);
		feedBackContentTv = (TextView) findViewById(R.id.id_tv_feedback_content);
		contactTv = (TextView) findViewById(R.id.id_tv_contact);
		feedbackTimeTv = (TextView) findViewById(R.id.id_tv_feedback_time);
		dealResultTv = (TextView) findViewById(R.id.id_tv_deal_result);
		dealTimeTv = (TextView) findViewById(R.id.id_tv_deal_time);
		feedBackPicGv = (GridView) findViewById(R.id.id_gv_pics_feedback);
	}

	private void getDetailData(String feedbackId) {

		final Dialog waitView = new DialogTools(this).getWaitView("数据加载中...");
		waitView.show();
		String url = G.address + G.feedBackDetail;
		HSRequestParams params = new HSRequestParams(1);
		params.put("feedbackId", feedbackId);
		params.put("token", UserBean.token);
		APPRestClient.post(this, url, params, new APPResponseHandlerObj<FeedBackDetailBean>(FeedBackDetailBean.class) {
			@Override
			public void onSuccess(FeedBackDetailBean feedBackDetailBean, String message, int resultCode) {
			waitView.dismiss();
				if (resultCode == 200) {
					fillViewData(feedBackDetailBean);
				} else if (resultCode == 400 || resultCode == 100) {
					startActivity(new Intent(FeedbackhistoryinfoActivity.this, LoginActivity.class));
				}
			}

			@Override
			public void onFailure(String resultCode, String message) {
			waitView.dismiss();
				ToastTools.showShort(FeedbackhistoryinfoActivity.this, ""+message);
			}
		});

	}

	private void fillViewData(FeedBackDetailBean feedBackDetailBean) {
		// A null bean leaves the layout as inflated.
		if (feedBackDetailBean == null) {
			return;
		}
		FeedBackDetailBean.FeedbackBean feedback = feedBackDetailBean.getFeedback();

		feedBackTypeTv.setText(feedback.getType());
		feedBackContentTv.setText(feedback.getContent());
		String contactInfo = feedback.getContactInfo();
		// Contact, answer and solve time are set only when non-empty, so the layout's own text
		// stays visible otherwise.
		if (!TextUtils.isEmpty(contactInfo)) {
			contactTv.setText(contactInfo);
		}
		feedbackTimeTv.setText(feedback.getCreateTime());
		String answers = feedback.getAnswers();
		if (!TextUtils.isEmpty(answers)) {
			dealResultTv.setText(answers);
		}
		String solveTime = feedback.getSolveTime();
		if (!TextUtils.isEmpty(solveTime)) {
			dealTimeTv.setText(solveTime);
		}
		List<FeedBackDetailBean.PicBean> pics = feedback.getPics();
		// The picture grid gets an adapter only when the record has at least one picture.
		if (pics != null && pics.size() > 0) {
			FeedBackDetailPicAdapter feedBackDetailPicAdapter = new FeedBackDetailPicAdapter(pics, this);
			feedBackPicGv.setAdapter(feedBackDetailPicAdapter);
		}

	}

	private void initData() {
		// Read first in onCreate; this id is sent as the request's feedbackId.
		feedbackId = getIntent().getStringExtra("feedbackId");
		Log.i("feedbackId:", feedbackId);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_ry_left:
			finish();
			break;

		default:
			break;
		}
	}
}
