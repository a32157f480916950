/*
 * Shows the browsing history as a paged grid of products fetched from G.b2bVisitRecord. Each
 * request sends the token, the page number and a keyword. onSuccess replaces the grid's data for
 * page 1 and appends it for later pages. Pull-down reloads page 1 with no keyword, while pull-up
 * loads the next page until the server marks the last one. Tapping a product opens its detail page
 * using its pid.
 */
package com.sytalix.ec;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.sytalix.ec.adapter.HomeGdAdapter;
import com.sytalix.ec.app.G;
import com.sytalix.ec.bean.UserBean;
import com.sytalix.ec.detial.ProduceDetialActivity;
import com.sytalix.ec.entity.Product;
import com.sytalix.ec.http.MyHttp;
import com.sytalix.ec.layout.TitleLayoutOne;
import com.sytalix.ec.pulltorefresh.library.PullToRefreshBase;
import com.sytalix.ec.pulltorefresh.library.PullToRefreshGridView;
import com.sytalix.ec.tool.JsonUtil;
import com.sytalix.ec.tool.ToastTools;

import java.util.ArrayList;

import org.apache.axis.utils.StringUtils;

/**
 * 浏览记录
 * 
 * */
public class BrowseListActivity extends BaseActivity implements View.OnClickListener, MyHttp.HttpResult, PullToRefreshBase.OnRefreshListener2<GridView> {

	private PullToRefreshGridView gv;
	private HomeGdAdapter adapter;
	private ArrayList<Product> products = new ArrayList<Product>();
	/**
	 * The page most recently requested. onFailure steps it back, so a failed pull-up can be
	 * retried.
	 */
	private int page = 1;
	private EditText search_ed;
	private TextView right_txt;
	/**
	 * A null or empty keyword is sent as "".
	 */
	private String key;
	/**
	 * Blocks a second keyboard search while one is pending. onSuccess and onFailure set it back to true.
	 */
	private boolean one_flag = true;
	//是否为最后一页
	private String  is_last_page="0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sale_list);
		findview();
		sendHttp(page);
	}

	private void findview() {
		com_title_one = (TitleLayoutOne) findViewById(R.id.title);
		intiTitle_one(R.string.app_browse_list, this, View.GONE, R.string.app_order_detial);
		right_txt = (TextView) findViewById(R.id.right_txt);
		search_ed = (EditText) findViewById(R.id.search_ed);
		right_txt.setOnClickListener(this);

		adapter = new HomeGdAdapter(this);
		gv = (PullToRefreshGridView) findViewById(R.id.gv);
		gv.setOnRefreshListener(this);
		gv.setAdapter(adapter);
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Bundle bundle = new Bundle();
				// The position indexes products, the same list that was passed to the adapter
				// through setProducts.
				bundle.putString("pid", products.get(position).getPid());
				setIntent(ProduceDetialActivity.class, bundle);
			}
		});
		search_ed.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Accepts the IME send action or an Enter key; event is null for plain IME
				// actions. The action is consumed even when a search is already pending.
				if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					if (one_flag) {
						key = v.getText().toString().trim();
						one_flag = false;
						page = 1;
						// Clears the grid before the request so old results disappear while the
						// new ones load.
						products.clear();
						adapter.notifyDataSetChanged();
						sendHttp(page);
					}
					return true;
				}
				return false;
			}
		});
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == com_title_one.getLeftId()) {
			finish();
		}

		// Unlike the keyboard search, an empty keyword here is rejected with a toast.
		if (id == right_txt.getId()) {
			key = search_ed.getText().toString().trim();
			if (StringUtils.isEmpty(key)) {
				ToastTools.showShort(context, "请输入关键字");
				return;
			}
			page = 1;
			sendHttp(1);
		}
	}

	private void sendHttp(int pageNum) {
		// params is the RequestParams shared from BaseActivity, so each call overwrites the same
		// three keys.
		params.put("token", UserBean.token);
		params.put("page_num", pageNum);
		if (!StringUtils.isEmpty(key)) {
			params.put("keyword", key);
		} else {
			params.put("keyword", "");
		}
		setHttp(pd, 0, G.address + G.b2bVisitRecord, params, this);
	}

	@Override
	public void onFailure(int code, String result) {
		pd.cancel();
		one_flag = true;
		// Undoes a pull-up's increment: if page 3 fails, page returns to 2, and the next pull-up
		// requests page 3 again.
		if (page > 1) {
			--page;
		}
		gv.onRefreshComplete();
	}

	@Override
	public void onSuccess(int code, String result) {
		pd.cancel();
		one_flag = true;
		// Page 1 replaces the list; later pages are appended to it.
		if (page == 1) {
			products.clear();
		}
		gv.onRefreshComplete();
		Log.d("浏览足迹", result);
		String resultCode = JsonUtil.getJsontoString(result, "flag");
		String msg = JsonUtil.getJsontoString(result, "msg");
		// The list and is_last_page are updated only when JsonUtil.resultCode accepts the flag and
		// msg.
		if (JsonUtil.resultCode(this, resultCode, msg)) {
			//是否最后一页的标志
			 is_last_page=JsonUtil.getJsontoJsontoString(result, "rsObj", "is_last_page");
			ArrayList<Product> produceList = JsonUtil.getObjectList(Product.class, JsonUtil.getJsontoJsontoString(result, "rsObj", "product_list"));
			products.addAll(produceList);
			adapter.setProducts(products);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
		// Pull-down drops the current keyword and reloads the full first page.
		key = "";
		page = 1;
		sendHttp(1);

	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {

		// The pull-to-refresh state must be completed even when no request is sent.
		if (is_last_page.equals("1")) {
			gv.onRefreshComplete();
			ToastTools.showShort(context, "无更多数据");
			return;
		}
		++page;
		sendHttp(page);
	}
}
