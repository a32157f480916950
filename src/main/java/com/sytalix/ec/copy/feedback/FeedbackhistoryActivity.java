/*
 * Shows the current user's past feedback entries in a PullToRefreshListView and opens the detail
 * screen for a tapped entry. geneItems sends the request through request() with this activity as
 * listener. The string result arrives in doRequestSucessedStr, which parses the JSON, merges it
 * into feedbacklist and posts the outcome to the handler. The handler either shows a toast or
 * pushes feedbacklist into ItemAdapter through onLoad. pageNum and feedbacklist are shared by the
 * request, refresh and paging paths.
 */
package com.sytalix.ec.copy.feedback;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.sytalix.ec.R;
import com.sytalix.ec.app.CommonActivity;
import com.sytalix.ec.app.G;
import com.sytalix.ec.app.UserManager;
import com.sytalix.ec.bean.UserBean;
import com.sytalix.ec.copy.connect.ActivityListener;
import com.sytalix.ec.copy.connect.CallBackPARAMDetail;
import com.sytalix.ec.layout.TitleLayoutOne;
import com.sytalix.ec.pulltorefresh.library.PullToRefreshBase;
import com.sytalix.ec.pulltorefresh.library.PullToRefreshListView;
import com.sytalix.ec.tool.JsonUtil;

import java.util.ArrayList;
import java.util.List;

public class FeedbackhistoryActivity extends CommonActivity implements View.OnClickListener,ActivityListener,AdapterView.OnItemClickListener,PullToRefreshBase.OnRefreshListener<ListView>,PullToRefreshBase.OnLastItemVisibleListener {


	private PullToRefreshListView mListView;
	private ItemAdapter adapter;
	
	 /**
	  * Used only to delay onRefreshComplete; the separate handler field below carries parsed
	  * results.
	  */
	 private Handler mHandler;

	private ArrayList<Feedbacklist> feedbacklist ;
	
	private String mobileUserId;
	
	private static int refreshCnt = 0;

	// 页碼
	private Integer pageNum = 0;

	// 每页长度
	private Integer pageSize = 10;

	public FeedbackhistoryActivity() {
		super();
		feedbacklist = new ArrayList<>();
	}

	private int start = 0;

	/**
	 * Message codes: 0 shows a failed-query toast, 1 delivers new data, 2 shows a no-more-data
	 * toast; 1 and 2 both refresh the adapter.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				Toast.makeText(FeedbackhistoryActivity.this, "查询失败", Toast.LENGTH_SHORT).show();
				break;
			case 1:
				feedbacklist = (ArrayList<Feedbacklist>) msg.obj;
				onLoad();
				break;
			case 2:
				Toast.makeText(FeedbackhistoryActivity.this, "已无更多数据", Toast.LENGTH_SHORT).show();
				onLoad();
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback_history);
		TitleLayoutOne title = (TitleLayoutOne) findViewById(R.id.title);
		title.setBack(this);
		title.setTitleText("历史反馈");
		title.getRight_tv().setVisibility(View.GONE);
		
		
		mHandler = new Handler();
		init();
		geneItems();
	}

	
	
	 private void init() {
	    mListView = (PullToRefreshListView) findViewById(R.id.xListView);
		// Mode DISABLED turns off pull gestures on the list.
		mListView.setMode(PullToRefreshBase.Mode.DISABLED);
		mListView.setOnItemClickListener(this);
		adapter = new ItemAdapter(this);
		mListView.setAdapter(adapter);
	 }

	private void geneItems() {
		CallBackPARAMDetail detail = CallBackPARAMDetail
				.createCommonAction("Feedback");
		detail.addPar("token", UserBean.token);
		detail.addPar("userId", UserManager.getInstance().getUserInfo()
				.getUid());
		detail.addPar("mobileUserId", UserManager.getInstance().getUserInfo().getUid());
		// Page number and size go out as fixed strings, not taken from the pageNum and pageSize
		// fields.
		detail.addPar("pageNum", "0");
		detail.addPar("pageSize", "12");
		request(G.address + G.historyFeedback, detail, this);

	}

	@Override
	public void doRequestFailed(int nerrorid) {
		mListView.onRefreshComplete();
	}

	@Override
	public void doRequestSucessed(String action, List<Object> data) {
		mListView.onRefreshComplete(); 
	}
	
	@Override
	public void doRequestSucessedStr(String action, String data) {
		// 1秒后结束刷新
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mListView.onRefreshComplete();
            }
        }, 1000);
        
        // 成功或失败flag
        String flag = JsonUtil.getJsontoString(data, "flag");
        if (flag.equals("200")) {
			String mRsObj = JsonUtil.getJsontoString(data, "rsObj");
			String members = JsonUtil.getJsontoString(mRsObj, "feedbackList");
			// The list is cleared only when pageNum is 1; otherwise new entries are appended to
			// what is already loaded.
			if (pageNum == 1) {
				feedbacklist.clear();
				}
			 ArrayList<Feedbacklist> stringObjectList = JsonUtil
					.getObjectList(Feedbacklist.class, members);
	
				// An empty page is reported as no more data and leaves feedbacklist unchanged.
				if (stringObjectList.size() == 0) {
					Message message = Message.obtain();
					message.what = 2;
					handler.sendMessage(message);
				} else {
					feedbacklist.addAll(stringObjectList);
					Message message = Message.obtain();
					message.what = 1;
					message.obj = feedbacklist;
					handler.sendMessage(message);
				}
        } else {
			Message message = Message.obtain();
			message.what = 0;
			handler.sendMessage(message);
		}
	}

	@Override
	public void onClick(View v) {
		int i = v.getId();
	}

	private void onLoad() {
		adapter.setData(feedbacklist);
		adapter.notifyDataSetChanged();
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		
		 Intent intent = new Intent(getApplicationContext(), FeedbackhistoryinfoActivity.class);
		 // position is one ahead of the list index, so position 1 opens feedbacklist.get(0).
		 intent.putExtra("feedbackId", feedbacklist.get(position-1).getId());
		 startActivity(intent);
	}


	//刷新（下拉上划）
	@Override
	public void onLastItemVisible() {
		// Advances the page before requesting; onLoad then redraws the current list at once,
		// before the response arrives.
		pageNum++;
		geneItems();
		onLoad();
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// Resets the paging state and the list, then reattaches the adapter, so the view shows an
		// empty list until the response fills it.
		feedbacklist.clear();
		pageNum = 0;
		pageSize = 10;
		geneItems();
		adapter.setData(feedbacklist);
		mListView.setAdapter(adapter);
		onLoad();
	}
}
