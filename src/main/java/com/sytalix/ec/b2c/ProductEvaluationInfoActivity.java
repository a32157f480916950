/*
 * Shows the detail of one evaluation, identified by the commentid that ProductEvaluateAdapter
 * sends. The screen is a ListView of the evaluated products, driven by ProductEvaB2CAdapter. A
 * header above the list holds the order state, creation time and order number, and a footer below
 * it holds the rating and comment text. onCreate builds the views first and then makes a single
 * request. serData fills the header and footer and appends the products to the list the adapter
 * reads. Codes 400 or 100 lead to LoginActivity, and a transport failure closes the screen.
 */
package com.sytalix.ec.b2c;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.sytalix.ec.BaseActivity;
import com.sytalix.ec.LoginActivity;
import com.sytalix.ec.R;
import com.sytalix.ec.adapter.ProductEvaB2CAdapter;
import com.sytalix.ec.app.G;
import com.sytalix.ec.appclient.APPResponseHandlerObj;
import com.sytalix.ec.appclient.APPRestClient;
import com.sytalix.ec.appclient.HSRequestParams;
import com.sytalix.ec.bean.UserBean;
import com.sytalix.ec.entity.ProductEva;
import com.sytalix.ec.entity.ProductEvaInfo;
import com.sytalix.ec.layout.TitleLayoutOne;
import com.sytalix.ec.tool.ToastTools;

import java.util.ArrayList;

import org.apache.axis.utils.StringUtils;

public class ProductEvaluationInfoActivity extends BaseActivity implements View.OnClickListener{

	private ListView lv_product;
	private ProductEvaB2CAdapter productAdapter;
	private TextView tv_eva_state;
	private TextView tv_eva_xdsj;
	private TextView tv_eva_ddbh;
	private RatingBar rb_num;
	private TextView tv_pjnr;
	private String commentid;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_evaluation_info);
		// commentid stays null when there is no bundle, and it is passed to params.put unchanged
		// either way.
		if (bundle != null) {
			commentid=bundle.getString("commentid");
		}
		// findView has to run before the request, because serData writes into the header and
		// footer views that findView creates.
		findView();
	   getCommentdetail();
	}
	/**
	 * Shared with productAdapter, which reads this list directly.
	 */
	private ArrayList<ProductEva> productEvas=new ArrayList<ProductEva>();
	private void findView() {
		com_title_one = (TitleLayoutOne) findViewById(R.id.title);
		intiTitle_one("商品评价", this, View.GONE, R.string.app_ok);

		productAdapter = new ProductEvaB2CAdapter(context);
		productAdapter.setProductEvas(productEvas);
		lv_product = (ListView) findViewById(R.id.lv_product);
		lv_product.setAdapter(productAdapter);
		// The header and footer are inflated by these helpers, which also save the child views
		// that serData fills.
		lv_product.addHeaderView(findHeaderView());
		lv_product.addFooterView(findBottomView());
		
	}
	private View findHeaderView() {
		View headerView = LayoutInflater.from(this).inflate(R.layout.layout_product_evaluation_info_head, null);
		tv_eva_state = (TextView) headerView.findViewById(R.id.tv_eva_state);
		tv_eva_xdsj = (TextView) headerView.findViewById(R.id.tv_eva_xdsj);
		tv_eva_ddbh = (TextView) headerView.findViewById(R.id.tv_eva_ddbh);
		return headerView;
	}
	
	private View findBottomView() {
		View bottomView = LayoutInflater.from(this).inflate(R.layout.layout_product_evaluation_info_bottom, null);
		rb_num = (RatingBar) bottomView.findViewById(R.id.rb_num);
		tv_pjnr = (TextView) bottomView.findViewById(R.id.tv_pjnr);
	
		return bottomView;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == com_title_one.getLeftId()) {
			finish();
		}
	}


	private void getCommentdetail(){
		waitDialog.show();
		String url = G.address + G.B2C_COMMENTDETAIL;

		HSRequestParams params = new HSRequestParams(1);
		params.put("token", UserBean.token);
		// The request carries only the session token and the comment id; the typed handler
		// delivers the reply as a ProductEvaInfo.
		params.put("commentid", commentid);

		APPRestClient.post(context, url, params, new APPResponseHandlerObj<ProductEvaInfo>(ProductEvaInfo.class) {

			@Override
			public void onSuccess(ProductEvaInfo obj, String msg, int code) {
				waitDialog.cancel();
				if (msg.equals("success")) {
					serData(obj);
				} else {
					ToastTools.showShort(context, msg);
					if (code == 400 || code == 100) {
						setIntent(LoginActivity.class);
						finish();
					}
				}
			}

			@Override
			public void onFailure(String response, String error) {			
				waitDialog.cancel();
				ToastTools.showShort(context, error);
				finish();
			}
		});
	}
	
	/**
	 * Fills the header and footer from the response. The score is applied only when it is neither
	 * null nor empty. The products are appended to whatever the list already holds, and the
	 * adapter is then notified.
	 */
	private void serData(ProductEvaInfo obj) {
		tv_eva_state.setText("订单状态："+getOrderState(obj.getOrderstate()));
		tv_eva_xdsj.setText("下单时间："+obj.getOrder_createtime());
		tv_eva_ddbh.setText("订单编号："+obj.getOsn());
		if(!StringUtils.isEmpty(obj.getEvaluatescore())){
			rb_num.setRating(Float.parseFloat(obj.getEvaluatescore()));
		}
		tv_pjnr.setText(obj.getEvaluatecomment());
		
		ArrayList<ProductEva> product_list = obj.getProduct_list();
		if (product_list != null){
			productEvas.addAll(product_list);
			productAdapter.notifyDataSetChanged();
		}
	}
	/**
	 * Maps the numeric order state to one of seventeen labels by index, so "0" gives the first
	 * entry and "16" the last. Null or empty input yields an empty string. Non-numeric text throws
	 * NumberFormatException, and a value outside 0 to 16 throws ArrayIndexOutOfBoundsException.
	 */
	private String getOrderState(String str) {
		String[] arr = { "待确认", "已确认", "待验证", "已验证", "待支付", "已支付", "待发货", "已发货", "待确认收货", "已收货", "待评价", "已评价", "锁定", "已失效", "已取消","待收款","待付款"};
		if (StringUtils.isEmpty(str)) {
			return "";
		}
		return arr[Integer.parseInt(str)];
	}
}
