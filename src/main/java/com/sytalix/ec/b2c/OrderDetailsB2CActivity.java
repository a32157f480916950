/*
 * Shows the details of one order, fetched from the server by its order number, and lets the user
 * act on it. onCreate reads the order number from the inherited bundle and builds the product list
 * with inflated header and footer views. onStart posts the order-info request each time the screen
 * becomes visible, and setData fills every view from the reply. setData also stores the pickup
 * way, the ￥-prefixed total, the product rows and a positional invoice list, which onClick later
 * reads to choose dialog titles, show invoice details or start payment. Confirming receipt posts a
 * second request and closes the screen on success.
 */
package com.sytalix.ec.b2c;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sytalix.ec.BaseActivity;
import com.sytalix.ec.LoginActivity;
import com.sytalix.ec.R;
import com.sytalix.ec.adapter.ProductB2CAdapter;
import com.sytalix.ec.app.G;
import com.sytalix.ec.app.MyApplication;
import com.sytalix.ec.appclient.APPResponseHandlerObj;
import com.sytalix.ec.appclient.APPRestClient;
import com.sytalix.ec.appclient.HSRequestParams;
import com.sytalix.ec.bean.UserBean;
import com.sytalix.ec.entity.OrderInfoB2C;
import com.sytalix.ec.entity.ProductB2C;
import com.sytalix.ec.entity.SendPic;
import com.sytalix.ec.layout.TitleLayoutOne;
import com.sytalix.ec.tool.AndroidUtil;
import com.sytalix.ec.tool.ToastTools;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.apache.axis.utils.StringUtils;

/**
 * 订单详情
 */
public class OrderDetailsB2CActivity extends BaseActivity implements
		OnClickListener {
	
	/**
	 * These and the other views through rlayout_fpxx are looked up once in findView,
	 * findHeaderView or findBottomView and only written later by setData, which therefore needs
	 * those lookups to have run first.
	 */
	private LinearLayout llayout_yqx_images;//已取消中的图片
	private LinearLayout llayout_yiquxiao;//已取消
	private LinearLayout llayout_yfh_images;//已发货中的图片
	private LinearLayout llayout_yifahuo;//已发货
	private TextView tv_yqx_user;//操作员
	private TextView tv_yqx_time;//操作时间
	private TextView tv_yqx_reason;//取消原因
	private TextView tv_yqx_note;//备注
	private TextView tv_batch_no;// 水泥编号
	private TextView tv_send_num;// 数量
	private TextView tv_car_num;// 车牌号
	private TextView tv_time;// 发货时间
	private TextView tv_egine_num;// 证件号
	private TextView tv_note;// 备注
	private TextView tv_order_state;// 订单状态
	private TextView tv_pay_state;// 支付状态
	private TextView tv_sjr;// 收件人
	private TextView tv_phone;// 电话
	private TextView tv_dz;// 地址
	private ListView lv_product;// 商品列表
	private ProductB2CAdapter productAdapter;
	private TextView ps_msg;// 配送信息,自提信息
	private TextView ps_style;
	private TextView tv_ztdd;// 自提地点、配送运费
	private TextView tv_ztsj;// 自提时间、配送时间
	private TextView tv_ztzjxx;// 自提证件信息、配送门店
	private TextView tv_ztdd_text;
	private TextView tv_ztsj_text;
	private TextView tv_ztzjxx_cph_text;
	private TextView tv_zffs_text;// 支付方式
	private TextView tv_fpxx_text;// 发票类型
	private TextView tv_fpxx_text2;
	private TextView tv_bz;// 备注
	private TextView tv_sfk_text;// 实付款
	private TextView tv_spze_text;// 商品总额
	private TextView tv_yf;// 运费
	private TextView tv_yf_text;
	private TextView tv_zxf;// 装卸费
	private TextView tv_zxf_text;
	private TextView tv_yfze_text;
	private TextView tv_ddbh;// 订单编号
	private TextView tv_cjsj;// 创建时间
	private TextView tv_fksj;// 付款时间
	private TextView tv_fhsj;// 发货时间
	/**
	 * Image and title of the first product in the order, shown only in the shipped section.
	 */
	private ImageView iv_yfh_image;
	private TextView tv_yfh_title;
	private TextView tv_qrsh;// 确认收货
	private TextView tv_ckfhqd;// 查看发货清单
	private TextView tv_ddgz;// 订单跟踪
	private TextView tv_ljfk;// 立即付款
	private RelativeLayout rlayout_thsm;// 提货说明
	private RelativeLayout rlayout_fpxx;// 发票信息

	/**
	 * Set only by setData from the reply. Per its branch comments, "1" means store pickup, "2"
	 * factory pickup and "3" delivery. onClick reads it to title the pickup-notes dialog.
	 */
	private String pickway;// 提货方式
	private String osn;// 订单编号
	/**
	 * Holds the total with a leading ￥, and is forwarded in that form to the payment screen.
	 */
	private String orderTotalPrice;// 需付款

	/**
	 * setData clears and refills this same list in place, then notifies the adapter that was
	 * handed this list in findView.
	 */
	private ArrayList<ProductB2C> product_list = new ArrayList<>();
	/**
	 * Seventeen positional entries rebuilt by setData, with the invoice type first. It is empty
	 * until the first successful load.
	 */
	private ArrayList<String> invInfo = new ArrayList<String>();// 发票信息

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The inherited bundle may be null, in which case osn stays null and is still posted by
		// the requests.
		setContentView(R.layout.activity_order_details_personal);
		if(bundle !=null) {
			osn = bundle.getString("osn");
		}
		findView();
	}

	/**
	 * onStart runs on first show and again on every return to this screen, so the order is
	 * reloaded after payment or tracking screens close.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		getB2COrderinfo();
	}

	/**
	 * The adapter is bound to the still-empty product_list before any data arrives. The header and
	 * footer hold most of the detail views, so they are inflated here, before onStart triggers
	 * setData.
	 */
	private void findView() {
		com_title_one = (TitleLayoutOne) findViewById(R.id.title);
		intiTitle_one("订单详情", this, View.GONE, R.string.app_order_detial);
		productAdapter = new ProductB2CAdapter(context);
		productAdapter.setProduct_list(product_list);
		lv_product = (ListView) findViewById(R.id.lv_product);
		lv_product.setAdapter(productAdapter);
		lv_product.addHeaderView(findHeaderView());
		lv_product.addFooterView(findBottomView());

		tv_qrsh = (TextView) findViewById(R.id.tv_qrsh);
		tv_ckfhqd = (TextView) findViewById(R.id.tv_ckfhqd);
		tv_ddgz = (TextView) findViewById(R.id.tv_ddgz);
		tv_ljfk = (TextView) findViewById(R.id.tv_ljfk);

		tv_qrsh.setOnClickListener(this);
		tv_ckfhqd.setOnClickListener(this);
		tv_ddgz.setOnClickListener(this);
		tv_ljfk.setOnClickListener(this);
	}

	/**
	 * Inflated with no parent and added above the product rows. It holds the state, payment and
	 * recipient lines.
	 */
	private View findHeaderView() {
		View view = LayoutInflater.from(this).inflate(
				R.layout.layout_order_details_per_listview_heard, null);
		tv_order_state = (TextView) view.findViewById(R.id.tv_order_state);
		tv_pay_state = (TextView) view.findViewById(R.id.tv_pay_state);
		tv_sjr = (TextView) view.findViewById(R.id.tv_sjr);
		tv_phone = (TextView) view.findViewById(R.id.tv_phone);
		tv_dz = (TextView) view.findViewById(R.id.tv_dz);
		return view;
	}

	/**
	 * Inflated with no parent and added below the product rows. It holds pickup or delivery info,
	 * payment, invoice, totals, timestamps and the shipped and cancelled sections. Only its notes
	 * and invoice rows get click handling here.
	 */
	private View findBottomView() {
		View view = LayoutInflater.from(this).inflate(
				R.layout.layout_order_details_per_listview_bottom, null);
		rlayout_thsm = (RelativeLayout) view.findViewById(R.id.rlayout_thsm);
		rlayout_fpxx = (RelativeLayout) view.findViewById(R.id.rlayout_fpxx);
		ps_msg = (TextView) view.findViewById(R.id.ps_msg);
		ps_style = (TextView) view.findViewById(R.id.ps_style);
		tv_ztdd = (TextView) view.findViewById(R.id.tv_ztdd);
		tv_ztsj = (TextView) view.findViewById(R.id.tv_ztsj);
		tv_ztzjxx = (TextView) view.findViewById(R.id.tv_ztzjxx);
		tv_ztdd_text = (TextView) view.findViewById(R.id.tv_ztdd_text);
		tv_ztsj_text = (TextView) view.findViewById(R.id.tv_ztsj_text);
		tv_ztzjxx_cph_text = (TextView) view
				.findViewById(R.id.tv_ztzjxx_cph_text);
		tv_zffs_text = (TextView) view.findViewById(R.id.tv_zffs_text);
		tv_fpxx_text = (TextView) view.findViewById(R.id.tv_fpxx_text);
		tv_fpxx_text2 = (TextView) view.findViewById(R.id.tv_fpxx_text2);
		tv_bz = (TextView) view.findViewById(R.id.tv_bz);
		tv_sfk_text = (TextView) view.findViewById(R.id.tv_sfk_text);
		tv_spze_text = (TextView) view.findViewById(R.id.tv_spze_text);
		tv_yf = (TextView) view.findViewById(R.id.tv_yf);
		tv_yf_text = (TextView) view.findViewById(R.id.tv_yf_text);
		tv_zxf = (TextView) view.findViewById(R.id.tv_zxf);
		tv_zxf_text = (TextView) view.findViewById(R.id.tv_zxf_text);
		tv_yfze_text = (TextView) view.findViewById(R.id.tv_yfze_text);
		tv_ddbh = (TextView) view.findViewById(R.id.tv_ddbh);
		tv_cjsj = (TextView) view.findViewById(R.id.tv_cjsj);
		tv_fksj = (TextView) view.findViewById(R.id.tv_fksj);
		tv_fhsj = (TextView) view.findViewById(R.id.tv_fhsj);
		llayout_yifahuo = (LinearLayout) view.findViewById(R.id.llayout_yifahuo);
		iv_yfh_image = (ImageView) view.findViewById(R.id.iv_yfh_image);
		tv_yfh_title = (TextView) view.findViewById(R.id.tv_yfh_title);
		tv_batch_no = (TextView) view.findViewById(R.id.tv_batch_no);
		tv_send_num = (TextView) view.findViewById(R.id.tv_send_num);
		tv_car_num = (TextView) view.findViewById(R.id.tv_car_num);
		tv_time = (TextView) view.findViewById(R.id.tv_time);
		tv_egine_num = (TextView) view.findViewById(R.id.tv_egine_num);
		tv_note = (TextView) view.findViewById(R.id.tv_note);
		llayout_yfh_images = (LinearLayout) view.findViewById(R.id.llayout_yfh_images);
		
		llayout_yiquxiao = (LinearLayout) view.findViewById(R.id.llayout_yiquxiao);
		llayout_yqx_images = (LinearLayout) view.findViewById(R.id.llayout_yqx_images);
		tv_yqx_user = (TextView) view.findViewById(R.id.tv_yqx_user);
		tv_yqx_time = (TextView) view.findViewById(R.id.tv_yqx_time);
		tv_yqx_reason = (TextView) view.findViewById(R.id.tv_yqx_reason);
		tv_yqx_note = (TextView) view.findViewById(R.id.tv_yqx_note);

		rlayout_thsm.setOnClickListener(this);
		rlayout_fpxx.setOnClickListener(this);
		return view;
	}

	/**
	 * All clicks from the title bar, the four action texts and the two footer rows come through
	 * this one listener, dispatched by view id.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == com_title_one.getLeftId()) {
			finish();

		} else if (id == R.id.rlayout_thsm) {
			// The title follows the pickup way loaded by setData. The body text is the same for
			// both.
			String title = pickway.equals("3") ? "配送说明" : "提货说明";
			dialogTools
					.showDialogSingle(
							"thsm",
							title,
							"乙方在支付成功之后，如遇购水泥网价格调整，乙方必须在48小时提货，结算价格不作调整，超出48小时，已调整后价格为准。",
							"朕知道了", new OnClickListener() {
								@Override
								public void onClick(View v) {
									dialogTools.dismiss("thsm");
								}
							}, true);

		} else if (id == R.id.rlayout_fpxx) {// 发票信息
			// A first entry of "0" maps to 不需要发票 in getInvtype, so no dialog opens when no invoice
			// was requested or no data has loaded yet.
			if (invInfo.isEmpty() || invInfo.get(0).equals("0"))
				return;// 无发票信息
			dialogTools.showDialogInvoiceInfo(context, invInfo);

		} else if (id == R.id.tv_qrsh) {
			// The dialog is tagged "qrsh" so that the confirm request can dismiss it by that tag
			// after success.
			dialogTools.showDialogDouble("qrsh", "是否确认收货", new OnClickListener() {

				@Override
				public void onClick(View v) {
					getB2CConfirmregoods();	
				}
			});

		} else if (id == R.id.tv_ckfhqd) {// 查看发货清单
			setIntent(DeliverGoodsListActivity.class);

		} else if (id == R.id.tv_ljfk) {// 立即付款
			// A fresh bundle carries the order number and the ￥-prefixed total that setData
			// stored.
			Bundle bundle = new Bundle();
			bundle.putString("osn", osn);
			bundle.putString("orderTotalPrice", orderTotalPrice);
			setIntent(ConfirmPaymentB2CActivity.class, bundle);

		} else if (id == R.id.tv_ddgz) {// 订单跟踪
			Bundle bundle = new Bundle();
			bundle.putString("osn", osn);
			setIntent(OrderTraceB2CActivity.class, bundle);

		}
	}

	/**
	 * Posts the token and order number. When the reply's message is exactly "success", the parsed
	 * order is handed to setData. Any other message is toasted, and error codes 400 or 100 open
	 * the login screen and close this one. A transport failure toasts the error and closes the
	 * screen.
	 */
	private void getB2COrderinfo() {
		waitDialog.show();
		String url = G.address + G.B2C_ORDERINFO;
		HSRequestParams params = new HSRequestParams(1);
		params.put("token", UserBean.token);
		params.put("osn", osn);

		APPRestClient.post(context, url, params, new APPResponseHandlerObj<OrderInfoB2C>(OrderInfoB2C.class) {

					@Override
					public void onSuccess(OrderInfoB2C order, String message, int errorCode) {
						waitDialog.cancel();
						if (message.equals("success")) {
							setData(order);
						} else {
							ToastTools.showShort(context, message);
							if (errorCode == 400 || errorCode == 100) {
								setIntent(LoginActivity.class);
								finish();
							}
						}
					}

					@Override
					public void onFailure(String statusCode, String error) {
						ToastTools.showShort(context, error);
						finish();
					}

				});
	}

	/**
	 * Fills the whole screen from one reply. Pickup-way labels are set first, then the value texts
	 * for ways "1", "2" and "3" in turn. Any other way keeps the pickup labels and leaves those
	 * value texts unchanged. Last, the action buttons and the shipped or cancelled sections are
	 * shown or hidden by the order state.
	 */
	private void setData(OrderInfoB2C order) {
		String orderstate = order.getOrderstate();
		String paystate = order.getPaystate();
		String pay_mode = order.getPay_mode();
		tv_order_state.setText(getOrderState(orderstate));
		// Only "0" shows as unpaid. Every other value, such as "1", shows as paid.
		if (paystate.equals("0")) {
			tv_pay_state.setText("未支付");
		} else {
			tv_pay_state.setText("已支付");
		}
		tv_sjr.setText("收件人：" + order.getConsignee());
		tv_phone.setText("电话：" + order.getMobile());
		tv_dz.setText("地址：" + order.getDetailAddress());

		ArrayList<ProductB2C> list = order.getProduct_list();
		// A null product list leaves the previous rows in place.
		if (list != null) {
			product_list.clear();
			product_list.addAll(list);
			productAdapter.notifyDataSetChanged();
		}

		pickway = order.getPickway();
		if (pickway.equals("3")) {
			ps_msg.setText("配送信息");
			ps_style.setText("配送说明");
			tv_ztdd.setText("配送运费");
			tv_ztsj.setText("配送时间");
			tv_ztzjxx.setText("配送门店");
		} else {
			ps_msg.setText("自提信息");
			ps_style.setText("提货说明");
			tv_ztdd.setText("自提地点");
			tv_ztsj.setText("自提时间");
			tv_ztzjxx.setText("自提证件信息");
		}
		if (pickway.equals("2")) {// 工厂自提
			tv_ztdd_text.setText(order.getFactoryaddress());
			tv_ztzjxx_cph_text.setText("车牌号：" + order.getCarnumber() + "\n证件号："
					+ order.getCertificatenumber());
		}
		if (pickway.equals("1")) {// 门店自提
			tv_ztdd_text.setText(order.getStoreaddress());
			tv_ztzjxx_cph_text.setText("车牌号：" + order.getCarnumber() + "\n证件号："
					+ order.getCertificatenumber());
		}
		if (pickway.equals("3")) {// 配送
			// In delivery mode the slot labelled 配送运费 shows the product total, and the
			// pickup-document slot shows the store address.
			tv_ztdd_text.setText("￥" + order.getProductTotalPrice());
			tv_ztzjxx_cph_text.setText(order.getStoreaddress());
		}
		// For example, a pickdate "2" with begintime "9:00" and endtime "11:00" gives "2 9:00 至
		// 11:00".
		tv_ztsj_text.setText(order.getPickdate() + " " + order.getBegintime()
				+ " 至 " + order.getEndtime());
		tv_zffs_text.setText(getPayMode(pay_mode));
		tv_fpxx_text.setText(getInvtype(order.getInvtype()));
		tv_fpxx_text2.setText(order.getInvcontent());
		tv_bz.setText(order.getBuyerremark());

		// The same total appears on screen and is kept for the payment screen.
		orderTotalPrice = "￥" + order.getOrderTotalPrice();
		tv_sfk_text.setText("￥" + order.getOrderTotalPrice());
		tv_spze_text.setText("￥" + order.getProductTotalPrice());
		tv_yf_text.setText("￥" + order.getShipcost());
		tv_zxf_text.setText("￥" + order.getHandcost());
		tv_ddbh.setText("订单编号：" + order.getOsn());
		tv_cjsj.setText("创建时间：" + order.getOrder_createtime());// 创建时间
		tv_fksj.setText("付款时间：" + order.getPay_time());// 付款时间
		tv_fhsj.setText("发货时间：" + order.getSend_time());// 发货时间

		// 每次重新加载时替换旧的发票信息
		invInfo.clear();
		invInfo.add(order.getInvtype());// 发票类别
		invInfo.add(order.getInvrectype());// 发票发放形式
		invInfo.add(order.getInvcontent());// 发票内容
		invInfo.add(order.getInvcomname());// 单位名称
		invInfo.add(order.getInvtaxnum());// 税务登记号
		invInfo.add(order.getDetailAddress());// 单位地址
		invInfo.add(order.getTel());// 电话号码
		invInfo.add(order.getInvbankname());// 开户银行
		invInfo.add(order.getInvbankno());// 开户帐号
		// When the receive type is "2", the consignee's name, phone and address stand in for the
		// invoice recipient. Otherwise the dedicated recipient fields are used. Either branch adds
		// three entries, so the picture and title entries always sit at the same positions.
		if (order.getInvrectype().equals("2")) {
			invInfo.add((order.getConsignee()));// 收件人名字
			invInfo.add((order.getMobile()));// 收件人电话
			invInfo.add((order.getDetailAddress()));// 收件人地址
		} else {
			invInfo.add((order.getInvrecname()));// 收票人姓名
			invInfo.add((order.getInvrectel()));// 收票人电话
			invInfo.add((order.getInvrecregioninfo()));// 收票人地址
		}
		invInfo.add(order.getInv_pic01());// 发票图片01
		invInfo.add(order.getInv_pic02());// 发票图片02
		invInfo.add(order.getInv_pic03());// 发票图片03
		invInfo.add(order.getInv_pic04());// 发票图片04
		invInfo.add(order.getInvtitle());// 发票台头

		// State "7" is index 7, 已发货, in getOrderState's list. Only then can receipt be confirmed.
		if (orderstate.equals("7")) {//已发货
			tv_qrsh.setVisibility(View.VISIBLE);
		} else {
			tv_qrsh.setVisibility(View.GONE);
		}
		if (paystate.equals("0")) {// 未支付
			tv_ljfk.setVisibility(View.VISIBLE);
		} else {
			tv_ljfk.setVisibility(View.GONE);
		}
		String state = orderstate;
		// States "7" and "9" map to 已发货 and 已收货. These show the shipping block and hide the
		// cancelled block, while "14" (已取消) does the reverse and any other state hides both.
		if (state.equals("7") || state.equals("9")) {//已发货,已收货,显示发货商品信息
			llayout_yifahuo.setVisibility(View.VISIBLE);
			llayout_yiquxiao.setVisibility(View.GONE);
			// The shipping block describes the first product row only: its image, name and unit.
			ProductB2C product = product_list.get(0);
			// The stored image path is relative and gets the same G.address prefix used for the
			// request URLs.
			String url = G.address + product.getShowimg();
			Glide.with(context).load(url).placeholder(R.drawable.n_default_img).into(iv_yfh_image);
			tv_yfh_title.setText(product.getPname());
			tv_batch_no.setText("水泥编号:" + order.getSend_batch_no());
			// For example, send_num "30" with unit description "袋" shows "数量:30袋".
			tv_send_num.setText("数量:" + order.getSend_num() + product.getItemunitdesc());
			tv_car_num.setText(order.getCarnumber());
			tv_time.setText("发货时间:" + order.getSend_time());
			tv_egine_num.setText(order.getCertificatenumber());
			tv_note.setText(order.getSend_note());
			// The shipped pictures are rebuilt on each load.
			addImageViews7(order.getSend_pic_list() );
		} else {
			llayout_yifahuo.setVisibility(View.GONE);
			if (state.equals("14")) {//已取消,显示取消信息
				llayout_yiquxiao.setVisibility(View.VISIBLE);
				tv_yqx_user.setText(order.getCancel_oper());
				tv_yqx_time.setText(order.getCancel_time());
				tv_yqx_reason.setText(order.getCancel_reason());
				tv_yqx_note.setText(order.getCancel_note());
				addImageViews14(order.getCancel_pic_list() );
			}else {
				llayout_yiquxiao.setVisibility(View.GONE);
			}
		}

	}

	/**
	 * Splits the seventeen state names and indexes them by the parsed state. For example, "7"
	 * gives 已发货 and "14" gives 已取消. An empty input gives an empty string.
	 */
	private String getOrderState(String i) {
		String dz_orderlist = "待确认,已确认,待验证,已验证,待支付,已支付,待发货,已发货,"
				+ "待确认收货,已收货,待评价,已评价,锁定,已失效,已取消,待收款,待付款";
		String orderstate[] = dz_orderlist.split(",");
		return StringUtils.isEmpty(i) ? "" : orderstate[Integer.parseInt(i)];
	}

	/**
	 * Indexes the six pay-mode names by the parsed mode. For example, "4" gives 在线支付 and "0" gives
	 * 无.
	 */
	private String getPayMode(String i) {
		String dz_paymode = "无,到店支付,到厂支付,货到付款,在线支付,垫资";
		String paymode[] = dz_paymode.split(",");
		return StringUtils.isEmpty(i) ? "" : paymode[Integer.parseInt(i)];
	}

	/**
	 * Indexes the three invoice types. For example, "0" gives 不需要发票, which onClick also treats as
	 * having no invoice to show, and "2" gives 增值税发票.
	 */
	private String getInvtype(String i) {
		String dz_invtype = "不需要发票,普通发票,增值税发票";
		String invtype[] = dz_invtype.split(",");
		return StringUtils.isEmpty(i) ? "" : invtype[Integer.parseInt(i)];
	}
	
	private void addImageViews7(ArrayList<SendPic> list) {
		// Clearing first keeps repeated loads from onStart from stacking duplicate thumbnails.
		llayout_yfh_images.removeAllViews();
		for (final SendPic picObj : list) {
			ImageView view = new ImageView(context);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					AndroidUtil.dip2px(context, 100), LinearLayout.LayoutParams.MATCH_PARENT);
			params.rightMargin = 10;
			view.setLayoutParams(params);
			llayout_yfh_images.addView(view);
			// The thumbnail loads the picture URL with the suffix appended, using the loader's
			// default options, while a tap passes the unsuffixed URL to the image dialog.
			ImageLoader.getInstance().displayImage(picObj.getPic_url() + "_300x300.jpg", view);
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialogTools.showImageView(context, picObj.getPic_url(),picObj.getPic_url(), true);
				}
			});
		}
	}
	
	//已取消，图片显示
	private void addImageViews14(ArrayList<SendPic> list) {
		// Mirrors addImageViews7 for the cancelled section, clearing old thumbnails before adding
		// new ones.
		llayout_yqx_images.removeAllViews();
		for (final SendPic picObj : list) {
			ImageView view = new ImageView(context);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					AndroidUtil.dip2px(context, 100), LinearLayout.LayoutParams.MATCH_PARENT);
			params.rightMargin = 10;
			view.setLayoutParams(params);
			llayout_yqx_images.addView(view);
			// Unlike the shipped pictures, these pass MyApplication.options_img as display
			// options.
			ImageLoader.getInstance().displayImage(picObj.getPic_url() + "_300x300.jpg", view, MyApplication.options_img);
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialogTools.showImageView(context, picObj.getPic_url(),picObj.getPic_url(), true);
				}
			});
		}
	}
	
	//点击确认收货调用此接口
	private void getB2CConfirmregoods() {
		// Sends the same token and order number as the info request. On a "success" message it
		// toasts, dismisses the "qrsh" dialog and closes the screen rather than reloading it.
		// Error handling matches getB2COrderinfo.
		waitDialog.show();
		String url = G.address + G.B2C_CONFIRMREGOODS;
		HSRequestParams params = new HSRequestParams(1);
		params.put("token", UserBean.token);
		params.put("osn", osn);
		APPRestClient.post(context, url, params,new APPResponseHandlerObj<OrderInfoB2C>(OrderInfoB2C.class) {

					@Override
					public void onSuccess(OrderInfoB2C order, String message, int errorCode) {
						waitDialog.cancel();
						if (message.equals("success")) {
							ToastTools.showShort(context, "收货成功！");
							dialogTools.dismiss("qrsh");
							finish();
						} else {
							ToastTools.showShort(context, message);
							if (errorCode == 400 || errorCode == 100) {
								setIntent(LoginActivity.class);
								finish();
							}
						}
					}

					@Override
					public void onFailure(String statusCode, String error) {
						ToastTools.showShort(context, error);
						finish();
					}

				});
	}



}
