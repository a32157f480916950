/*
 * Lets the user rate and review the products of one order, identified by the osn and product list
 * in the launch bundle, and submits the review to the server. The products sit in a ListView
 * between an inflated header and a footer, and the footer holds the rating bar and comment box.
 * Tapping the submit view posts the comment, an anonymous flag and the star rating with the
 * session token. Success closes the screen, and status 400 or 100 sends the user to login.
 */
package com.sytalix.ec.b2c;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.sytalix.ec.BaseActivity;
import com.sytalix.ec.LoginActivity;
import com.sytalix.ec.R;
import com.sytalix.ec.adapter.ProductB2CAdapter;
import com.sytalix.ec.app.G;
import com.sytalix.ec.appclient.APPResponseHandler;
import com.sytalix.ec.appclient.APPRestClient;
import com.sytalix.ec.appclient.HSRequestParams;
import com.sytalix.ec.bean.UserBean;
import com.sytalix.ec.entity.ProductB2C;
import com.sytalix.ec.layout.TitleLayoutOne;
import com.sytalix.ec.tool.ToastTools;

import java.util.ArrayList;

/**
 * 商品评价
 * 
 */
public class CommodityEvaluationActivity extends BaseActivity implements View.OnClickListener {
	
	
	private TextView tv_tjpj;
	/**
	 * 是否匿名评价
	 */
	private CheckBox cb_shtx;
	
	private RatingBar rb_num;
	private EditText et_pj;
	/**
	 * 商品列表
	 */
	private ListView lv_product;
	private ProductB2CAdapter productAdapter;

	/**
	 * 商品列表
	 */
	private ArrayList<ProductB2C> product_list = new ArrayList<ProductB2C>();
	
	private String osn;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_commodity_evaluation);
		if(bundle!=null){
			// Without a bundle, the empty list created with the field stays in place.
			product_list = bundle.getParcelableArrayList("product_list");
			osn = bundle.getString("osn");
		}
		findView();
	}
	
	private void findView() {
		com_title_one = (TitleLayoutOne) findViewById(R.id.title);
		intiTitle_one("商品评价", this, View.GONE, R.string.app_ok);
		productAdapter = new ProductB2CAdapter(context);
		productAdapter.setProduct_list(product_list);
		lv_product = (ListView) findViewById(R.id.lv_product);
		lv_product.setAdapter(productAdapter);
		lv_product.addHeaderView(findHeaderView());
		// Inflating the footer assigns rb_num and et_pj, which getComment reads, so this must run
		// before any submit click.
		lv_product.addFooterView(findBottomView());
		cb_shtx = (CheckBox) findViewById(R.id.cb_shtx);
		tv_tjpj = (TextView) findViewById(R.id.tv_tjpj);
		tv_tjpj.setOnClickListener(this);
	}

	private View findHeaderView(){
		View headView = LayoutInflater.from(this).inflate(R.layout.layout_commodity_evaluation_head, null);
		return headView;
	}
	
	private View findBottomView(){
		View bottomView = LayoutInflater.from(this).inflate(R.layout.layout_commodity_evaluation_bottom, null);
		rb_num = (RatingBar) bottomView.findViewById(R.id.rb_num);
		et_pj = (EditText) bottomView.findViewById(R.id.et_pj);
		return bottomView;
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == com_title_one.getLeftId()) {// 左边返回
			finish();
		} else if (id == R.id.tv_tjpj) {
			getComment();
		} 
	}
	/**
	 * 加载添加订单评论
	 */
	private void getComment() {
		String comment = et_pj.getText().toString().trim();
		// A checked box sends "1" for an anonymous review, otherwise "0".
		String isAnonymous = cb_shtx.isChecked()?"1":"0";
		waitDialog.show();
		String url = G.address + G.B2C_COMMENT;
		HSRequestParams params = new HSRequestParams(1);
		params.put("token", UserBean.token);
		params.put("osn", osn);
		params.put("comment", comment);
		params.put("isanonymous", isAnonymous);
		// The rating is sent as the RatingBar's float value, for example 4.5 for four and a half
		// stars.
		params.put("score", rb_num.getRating());
		APPRestClient.post(url, params, new APPResponseHandler() {

			@Override
			public void onSuccess(String result, String message, int status_code) {
				waitDialog.cancel();
				if (message.equals("success")) {
					ToastTools.showShort(context, "评价成功！");
					finish();
				}else{
					ToastTools.showShort(context, message);
					// The server message is shown first, then the login screen opens and this one
					// closes.
					if(status_code == 400 || status_code == 100){
						setIntent(LoginActivity.class);
						finish();
					}
				}
			}
			
			@Override
			public void onFailure(String result, String message) {
				ToastTools.showShort(context, message);
				finish();
			}
		});
	}
}
