/*
 * Shows one B2B order's summary and product lines and lets the user record a payment receipt
 * against it. onCreate reads the order number "osn" and builds the list, with a header of order
 * fields and a footer of receipt inputs. It then posts a page request whose success path
 * (dataChuLi) fills the header, the products and the receiving methods. The footer's picker, reset
 * and submit buttons share receiver_id and the strs/receiveTypes pair. Submit validates the
 * inputs, asks for confirmation and posts the receipt, closing the screen afterwards.
 */
package com.sytalix.ec.order;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sytalix.ec.BaseActivity;
import com.sytalix.ec.LoginActivity;
import com.sytalix.ec.R;
import com.sytalix.ec.adapter.ProductB2BAdapter;
import com.sytalix.ec.app.G;
import com.sytalix.ec.appclient.APPResponseHandler;
import com.sytalix.ec.appclient.APPRestClient;
import com.sytalix.ec.appclient.HSRequestParams;
import com.sytalix.ec.bean.UserBean;
import com.sytalix.ec.entity.OrderInfoProductB2B;
import com.sytalix.ec.entity.ReceiveType;
import com.sytalix.ec.layout.TitleLayoutOne;
import com.sytalix.ec.tool.CommonUtils;
import com.sytalix.ec.tool.DialogTools;
import com.sytalix.ec.tool.JsonUtil;
import com.sytalix.ec.tool.ToastTools;

import java.util.ArrayList;

import org.apache.axis.utils.StringUtils;

public class B2BOrderReceivablesActivity extends BaseActivity implements View.OnClickListener {

	private ListView lv_product;

	private TextView tv_order_state;
	private TextView tv_pay_state;
	private TextView tv_order_mode;
	private TextView tv_pay_num;

	private TextView tv_osn;
	private TextView tv_osn_time;
	private TextView tv_bz;
	/**
	 * Order number from the launching bundle; stays null if no bundle was passed, and is sent
	 * as-is in both requests.
	 */
	private String osn;
	private ArrayList<OrderInfoProductB2B> orderInfoProductB2Bs;

	private TextView tv_sel_sk;
	private EditText et_sk_num;
	private EditText et_sk;

	private TextView tv_cz;
	private TextView tv_tj;
	/**
	 * Id of the chosen receiving method; the empty string means none is chosen, which is what the
	 * submit check tests.
	 */
	private String receiver_id = "";

	private int orderType;
	private int payType;
	private int payMode;
	private ProductB2BAdapter productB2BAdapter;
	private ArrayList<ReceiveType> receiveTypes = new ArrayList<ReceiveType>();
	/**
	 * Display names for the picker, kept index-aligned with receiveTypes so a picked position maps
	 * back to the same ReceiveType.
	 */
	private ArrayList<String> strs = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_receivables);
		if (bundle != null) {
			osn = bundle.getString("osn");
		}
		findView();
		// The page request runs once, after findView, because its callback writes into the header
		// views that findView creates.
		getB2bOrderPayReceiverPage();
	}

	private void findView() {
		com_title_one = (TitleLayoutOne) findViewById(R.id.title);
		intiTitle_one("订单收款", this, View.GONE, R.string.app_order_detial);

		productB2BAdapter = new ProductB2BAdapter(this);
		lv_product = (ListView) findViewById(R.id.lv_product);
		lv_product.setAdapter(productB2BAdapter);
		// findHeaderView and findBottomView assign the header and footer TextViews and EditTexts
		// as a side effect, so they must run before anything touches those fields.
		lv_product.addHeaderView(findHeaderView(), null, true);
		lv_product.addFooterView(findBottomView(), null, true);

		tv_cz = (TextView) findViewById(R.id.tv_cz);
		tv_tj = (TextView) findViewById(R.id.tv_tj);

		// tv_sel_sk is non-null here only because findBottomView ran while the footer was being
		// added.
		tv_sel_sk.setOnClickListener(this);
		tv_cz.setOnClickListener(this);
		tv_tj.setOnClickListener(this);
	}

	private View findHeaderView() {
		View headView = LayoutInflater.from(this).inflate(R.layout.layout_order_receivables_head, null);

		tv_order_state = (TextView) headView.findViewById(R.id.tv_order_state);
		tv_pay_state = (TextView) headView.findViewById(R.id.tv_pay_state);
		tv_order_mode = (TextView) headView.findViewById(R.id.tv_order_mode);
		tv_pay_num = (TextView) headView.findViewById(R.id.tv_pay_num);
		tv_osn = (TextView) headView.findViewById(R.id.tv_osn);
		tv_osn_time = (TextView) headView.findViewById(R.id.tv_osn_time);
		tv_bz = (TextView) headView.findViewById(R.id.tv_bz);
		return headView;
	}

	private View findBottomView() {
		View headView = LayoutInflater.from(this).inflate(R.layout.layout_order_receivables_bottom, null);
		tv_sel_sk = (TextView) headView.findViewById(R.id.tv_sel_sk);
		et_sk_num = (EditText) headView.findViewById(R.id.et_sk_num);
		et_sk = (EditText) headView.findViewById(R.id.et_sk);
		return headView;
	}

	@Override
	public void onClick(View v) {
		int i = v.getId();
		if (i == com_title_one.getLeftId()) {
			finish();
		} else if (i == R.id.tv_sel_sk) {
			// The list shows strs, which is empty until dataChuLi has run.
			dialogTools.showTextList("strListSel", "请选择收款方式", strs, "取消", new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialogTools.dismiss("strListSel");
				}
			}, new DialogTools.SelTextList() {

				@Override
				public void onItemClickListener(View view, int position) {
					// Position indexes receiveTypes directly, relying on strs having been built
					// from it in the same order.
					receiver_id = receiveTypes.get(position).getReceiver_id();
					tv_sel_sk.setText(receiveTypes.get(position).getReceiver_name());
					dialogTools.dismiss("strListSel");
				}
			}, true);

		} else if (i == R.id.tv_cz) {
			// Clearing receiver_id back to "" makes the next submit stop at the method check until
			// a method is picked again.
			receiver_id = "";
			tv_sel_sk.setText("请选择收款方式");
			et_sk_num.setText("");
			et_sk.setText("");
		} else if (i == R.id.tv_tj) {
			// Checks run in order: a missing method is reported before a missing amount, and
			// either one stops before the confirm dialog.
			if (receiver_id.equals("")) {
				ToastTools.showShort(context, "请选择收款方式");
				return;
			}
			// Only emptiness is checked here; the amount text is sent as a string without any
			// parsing.
			if (et_sk_num.getText().toString().trim().equals("")) {
				ToastTools.showShort(context, "请输入金额");
				return;
			}
			// The receipt is posted only from the confirm button's listener, so cancelling the
			// dialog sends nothing.
			dialogTools.showDialogDouble("sk_btn", "是否确认收款,此操作不可逆", new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					getB2bOrderPayReceiver();
				}
			});

		}
	}

	/**
	 * 订单收款提交
	 */
	private void getB2bOrderPayReceiver() {
		String payAmount = et_sk_num.getText().toString().trim();
		String description = et_sk.getText().toString().trim();
		waitDialog.show();

		String url = G.address + G.B2B_ORDER_PAYRECEIVER;
		HSRequestParams params = new HSRequestParams(1);
		params.put("token", UserBean.token);
		params.put("osn", osn);
		params.put("receiver_id", receiver_id);
		params.put("description", description);
		params.put("payAmount", payAmount);

		APPRestClient.post(url, params, new APPResponseHandler() {

			@Override
			public void onSuccess(String data, String msg, int errorCode) {
				// Success is judged by the message text being "success", not by errorCode.
				if (msg.equals("success")) {
					ToastTools.showShort(context, "收款成功");
					finish();
				} else {
					ToastTools.showShort(context, msg);
					// Codes 400 and 100 send the user to the login screen; any other failure
					// message closes this screen.
					if (errorCode == 400 || errorCode == 100) {
						setIntent(LoginActivity.class);
					} else
						finish();
				}
				pd.cancel();
			}

			@Override
			public void onFailure(String data, String msg) {
				// A transport failure shows its message and closes the screen.
				ToastTools.showShort(context, msg);
				finish();
			}

		});
	}

	/**
	 * 订单收款页面
	 */
	private void getB2bOrderPayReceiverPage() {
		waitDialog.show();

		String url = G.address + G.B2B_ORDER_PAYRECEIVERPAGE;
		HSRequestParams params = new HSRequestParams(1);
		params.put("token", UserBean.token);
		params.put("osn", osn);

		APPRestClient.post(url, params, new APPResponseHandler() {

			@Override
			public void onSuccess(String data, String msg, int errorCode) {
				// Only a "success" reply fills the views; any other reply leaves them empty and
				// follows the same login-or-close rule as the submit call.
				if (msg.equals("success")) {
					dataChuLi(data);
				} else {
					ToastTools.showShort(context, msg);
					if (errorCode == 400 || errorCode == 100) {
						setIntent(LoginActivity.class);
					} else
						finish();
				}
				pd.cancel();
			}

			@Override
			public void onFailure(String data, String msg) {
				ToastTools.showShort(context, msg);
				finish();
			}

		});
	}

	private void dataChuLi(String data) {
		// order_state is a numeric index into getType's first table, e.g. "15" maps to strs[15],
		// "待收款".
		tv_order_state.setText(getType(JsonUtil.getJsontoString(data, "order_state"), 1));
		tv_pay_state.setText("待收款");
		tv_order_mode.setText(getType(JsonUtil.getJsontoString(data, "pay_type"), 3));
		// This plain money text is replaced further down by the HTML total built from the product
		// lines.
		tv_pay_num.setText(JsonUtil.getJsontoString(data, "money"));

		tv_osn.setText("订单编号：" + osn);
		tv_osn_time.setText("下单时间：" + JsonUtil.getJsontoString(data, "create_time"));
		tv_bz.setText(JsonUtil.getJsontoString(data, "note"));

		orderInfoProductB2Bs = JsonUtil.getObjectList(OrderInfoProductB2B.class,
				JsonUtil.getJsontoString(data, "product_list"));
		// A null product list leaves the adapter unchanged and also skips the totals loop, so the
		// totals stay 0.
		if (orderInfoProductB2Bs != null) {
			productB2BAdapter.setProduct_list(orderInfoProductB2Bs);
		}

		receiveTypes = JsonUtil.getObjectList(ReceiveType.class,
				JsonUtil.getJsontoString(data, "receiveType_list"));
		// Each total is summed across all product lines; e.g. lines with total 100 and 50 and ship
		// price 10 and 5 give product_price 150 and ship_pricet 15.
		double product_price = 0;
		double ship_pricet = 0;
		double hand_price = 0;
		if (orderInfoProductB2Bs != null) {
			for (OrderInfoProductB2B productB2b : orderInfoProductB2Bs) {
				product_price += productB2b.getTotal();
				ship_pricet += productB2b.getShipPrice();
				hand_price += productB2b.getHandPrice();
			}
		}
		// Only the product total goes through numberN; shipping and handling are concatenated as
		// raw doubles, so 15 shows as "15.0".
		String ff = "<font color='red'>￥" + CommonUtils.numberN(product_price, 2) + "</font>"
				+ "(含 运费￥" + ship_pricet + "，装卸费￥" + hand_price + ")";
		tv_pay_num.setText(Html.fromHtml(ff));
		// strs is rebuilt from scratch so it matches the receiveTypes list just parsed; a null
		// list leaves the picker empty.
		strs.clear();
		if (receiveTypes != null) {
			for (ReceiveType type : receiveTypes) {
				strs.add(type.getReceiver_name());
			}
		}
	}

	/**
	 * 订单详情状态转化
	 * 
	 * @param index
	 *            1订单状态 2支付状态 3支付方式
	 */
	public String getType(String str, int index) {
		// Each table's position is the numeric code the server sends for that field.
		String[] strs = { "待确认", "已确认", "待验证", "已验证", "待支付", "已支付", "待发货", "已发货", "待确认收货", "已收货", "待评价", "已评价", "锁定",
				"已失效", "已取消", "待收款", "待付款" };
		String[] strs1 = { "待收款", "已收款" };
		String[] strs2 = { "无", "到店支付", "到厂支付", "货到付款", "在线支付", "垫资" };
		// An empty or null code returns "" without parsing and leaves the stored field unchanged.
		if (!StringUtils.isEmpty(str)) {
			if (index == 1) {
				// The parsed code is kept in orderType (likewise payType or payMode below) and
				// used directly as the array index, so a non-numeric code throws
				// NumberFormatException and an out-of-range code throws
				// ArrayIndexOutOfBoundsException.
				orderType = Integer.parseInt(str);
				return strs[orderType];
			} else if (index == 2) {
				payType = Integer.parseInt(str);
				return strs1[payType];
			} else if (index == 3) {
				payMode = Integer.parseInt(str);
				return strs2[payMode];
			}
		}

		return "";
	}

}
