/*
 * Shows the details of one sold B2B order, named by the order number passed in the launch bundle,
 * and leads on to the collection, delivery, logistics-trace and product-detail screens. On each
 * resume it posts the order number and login token to the order-info endpoint. On success
 * dataChuLi parses the JSON into B2bOrderInfo and fills the views. On an error message it shows a
 * toast and then either opens login (codes 400 or 100) or closes the screen. getType turns numeric
 * codes into labels and also records them in orderType, payType and payMode, which dataChuLi then
 * reads to choose which sections to show, so it must run before those checks.
 */
package com.sytalix.ec.order;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytalix.ec.BaseActivity;
import com.sytalix.ec.LoginActivity;
import com.sytalix.ec.R;
import com.sytalix.ec.app.G;
import com.sytalix.ec.app.MyApplication;
import com.sytalix.ec.appclient.APPResponseHandler;
import com.sytalix.ec.appclient.APPRestClient;
import com.sytalix.ec.appclient.HSRequestParams;
import com.sytalix.ec.bean.UserBean;
import com.sytalix.ec.detial.ProduceDetialActivity;
import com.sytalix.ec.entity.B2bOrderInfo;
import com.sytalix.ec.entity.CancelPic;
import com.sytalix.ec.entity.SendPic;
import com.sytalix.ec.layout.TitleLayoutOne;
import com.sytalix.ec.tool.AndroidUtil;
import com.sytalix.ec.tool.JsonUtil;
import com.sytalix.ec.tool.ToastTools;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.apache.axis.utils.StringUtils;

/**
 * @Description: 订单详情-卖出订单（B2B订单详情）
 */
public class OrderDetialSelloutActivity extends BaseActivity implements OnClickListener {

	/**
	 * Views filled from the order response; tv_yfh_title through tv_note belong to the shipped
	 * section, and the tv_yqx_ fields belong to the cancelled section.
	 */
	private TextView tv_shoukuan, tv_fahuo, order_state, pay_state, people, 
	phone, title_txt, price, ps_style, car_num, egine_num, yxq_content, 
	ds_content, bz_content, dd_num, create_time, dd_sum_txt,
	sp_sum_txt, sp_yf_txt, tv_batch_no, tv_send_num, tv_car_num, tv_time, 
	tv_egine_num, tv_note, tv_yqx_user, tv_yqx_time, tv_yqx_reason, tv_yqx_note,
	tv_yfh_title;
	private TextView tv_trace;//查看物流
	
	/**
	 * Order number read from the launch bundle; it is sent with the info request and forwarded to
	 * each screen opened from onClick.
	 */
	private String osn;
	/**
	 * Last parsed response; it stays null until the first successful load and is read again by the
	 * image helpers and the product-detail click.
	 */
	private B2bOrderInfo b2bOrderInfo;
	private ImageView im_good;
	private RelativeLayout rlayout_paymode, ry_detial;
	private LinearLayout llayout_yifahuo, llayout_yiquxiao;
	private LinearLayout llayout_yfh_images, llayout_yqx_images;
	private ImageView iv_yfh_image;
	/**
	 * Numeric order state, payment state and payment mode, set only as a side effect of getType;
	 * until a response sets them they keep their default 0.
	 */
	private int orderType, payType, payMode;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_detial_sellout);
		// osn is read only when the activity was started with extras.
		if (bundle != null) {
			osn = bundle.getString("osn");
		}
		findView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Loading here rather than in onCreate fetches the order again each time the screen comes
		// back to the front, for example after the collection or delivery screen opened from
		// onClick closes.
		getB2bOrderInfo();
	}

	private void findView() {
		com_title_one = (TitleLayoutOne) findViewById(R.id.title);
		intiTitle_one(R.string.app_order_detial, this, View.GONE, R.string.app_order_detial);
		
		im_good = (ImageView) findViewById(R.id.im_good);
		
		order_state = (TextView) findViewById(R.id.order_state);
		pay_state = (TextView) findViewById(R.id.pay_state);
		people = (TextView) findViewById(R.id.people);
		phone = (TextView) findViewById(R.id.phone);
		title_txt = (TextView) findViewById(R.id.title_txt);
		price = (TextView) findViewById(R.id.price);
		ps_style = (TextView) findViewById(R.id.ps_style);
		car_num = (TextView) findViewById(R.id.car_num);
		egine_num = (TextView) findViewById(R.id.egine_num);
		yxq_content = (TextView) findViewById(R.id.yxq_content);
		ds_content = (TextView) findViewById(R.id.ds_content);
		bz_content = (TextView) findViewById(R.id.bz_content);
		dd_num = (TextView) findViewById(R.id.dd_num);
		create_time = (TextView) findViewById(R.id.create_time);
		dd_sum_txt = (TextView) findViewById(R.id.dd_sum_txt);
		sp_sum_txt = (TextView) findViewById(R.id.sp_sum_txt);
		sp_yf_txt = (TextView) findViewById(R.id.sp_yf_txt);
		tv_shoukuan = (TextView) findViewById(R.id.tv_shoukuan);
		tv_fahuo = (TextView) findViewById(R.id.tv_fahuo);
		tv_trace = (TextView) findViewById(R.id.tv_trace);
		rlayout_paymode = (RelativeLayout) findViewById(R.id.rlayout_paymode);
		ry_detial = (RelativeLayout) findViewById(R.id.ry_detial);
		llayout_yifahuo = (LinearLayout) findViewById(R.id.llayout_yifahuo);
		iv_yfh_image = (ImageView) findViewById(R.id.iv_yfh_image);
		tv_yfh_title = (TextView) findViewById(R.id.tv_yfh_title);
		tv_batch_no = (TextView) findViewById(R.id.tv_batch_no);
		tv_send_num = (TextView) findViewById(R.id.tv_send_num);
		tv_car_num = (TextView) findViewById(R.id.tv_car_num);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_egine_num = (TextView) findViewById(R.id.tv_egine_num);
		tv_note = (TextView) findViewById(R.id.tv_note);
		llayout_yfh_images = (LinearLayout) findViewById(R.id.llayout_yfh_images);
		llayout_yiquxiao = (LinearLayout) findViewById(R.id.llayout_yiquxiao);
		llayout_yqx_images = (LinearLayout) findViewById(R.id.llayout_yqx_images);
		tv_yqx_user = (TextView) findViewById(R.id.tv_yqx_user);
		tv_yqx_time = (TextView) findViewById(R.id.tv_yqx_time);
		tv_yqx_reason = (TextView) findViewById(R.id.tv_yqx_reason);
		tv_yqx_note = (TextView) findViewById(R.id.tv_yqx_note);
		
		// The title bar gets this listener through intiTitle_one; these four views are the other
		// click targets that onClick tells apart by id.
		tv_shoukuan.setOnClickListener(this);
		tv_fahuo.setOnClickListener(this);
		tv_trace.setOnClickListener(this);
		ry_detial.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id_ = v.getId();
		if (id_ == com_title_one.getLeftId()) {
			finish();
		} else if (id_ == tv_trace.getId()) {//查看物流
			Bundle bundle = new Bundle();
			bundle.putString("osn", osn);
			setIntent(OrderTraceActivity.class, bundle);
		} else if (id_ == tv_shoukuan.getId()) {//收款
			Bundle bundle = new Bundle();
			bundle.putString("osn", osn);
			setIntent(B2BOrderReceivablesActivity.class, bundle);
		} else if (id_ == tv_fahuo.getId()) {//发货
			Bundle bundle = new Bundle();
			bundle.putString("osn", osn);
			setIntent(B2BOrderDeliverGoodsActivity.class, bundle);
		} else if (id_ == ry_detial.getId()) {//产品详情，返回时需将该界面关闭
			Bundle bundle = new Bundle();
			// Uses the product id from the last loaded order, so this branch depends on a prior
			// successful load.
			bundle.putString("pid", b2bOrderInfo.getPid());
			setIntent(ProduceDetialActivity.class, bundle);
			finish();
		}
	}
	
	/**
	 * 获取b2b订单详情
	 * */
	private void getB2bOrderInfo() {
		// The progress dialog is dismissed only in onSuccess; onFailure closes the activity
		// instead.
		pd.show();
		String url = G.address + G.b2bOrderInfo;
		HSRequestParams params = new HSRequestParams(1);
		params.put("token", UserBean.token);
		params.put("osn", osn);
		APPRestClient.post(url, params, new APPResponseHandler() {

			@Override
			public void onSuccess(String data, String message, int code) {
				// Success is decided by the message text, not the code; any other message is shown
				// as a toast.
				if (message.equals("success")) {
					dataChuLi(data);
				} else {
					ToastTools.showShort(context, message);
					// Codes 400 and 100 open login without finishing this screen, so the order
					// loads again in onResume when the user returns; every other error closes it.
					if (code == 400 || code == 100) {
						setIntent(LoginActivity.class);
					} else {
						finish();
					}
				}
				pd.cancel();
			}

			@Override
			public void onFailure(String statusCode, String message) {
				ToastTools.showShort(context, message);
				finish();
			}
		});
	}
	
	private void dataChuLi(String data) {
		// Order of steps matters: the getType call for order state runs first and sets orderType,
		// and the pay-mode call further down sets payMode, both before the visibility checks that
		// read them.
		b2bOrderInfo = JsonUtil.getObject(B2bOrderInfo.class, data);
		order_state.setText("订单状态：" + getType(b2bOrderInfo.getOrder_state(), 1));
		// Payment status is shown only for pay mode "2"; for any other mode the line is blanked
		// and payType is left unchanged.
		if (b2bOrderInfo.getPay_mode().equals("2")) {
			pay_state.setText("支付状态：" + getType(b2bOrderInfo.getPay_state(), 2));
		} else {
			pay_state.setText("");
		}
		people.setText(b2bOrderInfo.getUsername());
		phone.setText("电话：" + b2bOrderInfo.getTel());
		title_txt.setText(b2bOrderInfo.getName());
		// Example: price 12.5 and quantity 4 give "￥12.5X4"; the order total is shown separately
		// from the money field.
		price.setText("￥" + b2bOrderInfo.getPrice() + "X" + b2bOrderInfo.getBuynum());
		ps_style.setText(b2bOrderInfo.getShip_type());
		car_num.setText(b2bOrderInfo.getCar_no());
		egine_num.setText(b2bOrderInfo.getEngine_no());
		yxq_content.setText(b2bOrderInfo.getExpire_date());
		ds_content.setText(getType(b2bOrderInfo.getPay_mode(), 3));
		bz_content.setText(b2bOrderInfo.getNote());
		dd_num.setText("订单编号：" + osn);
		create_time.setText("下单时间：" + b2bOrderInfo.getCreate_time());
		dd_sum_txt.setText("￥" + b2bOrderInfo.getMoney());
		// This picture path is joined to the server address, while the send and cancel pictures
		// below are loaded as given.
		ImageLoader.getInstance().displayImage(G.address + b2bOrderInfo.getPic_url(), im_good);
		// State "6" is the position of 待发货 in orderStates, so only orders awaiting shipment show
		// the deliver button.
		if (b2bOrderInfo.getOrder_state().equals("6")) {//待发货
			tv_fahuo.setVisibility(View.VISIBLE);
		} else {
			tv_fahuo.setVisibility(View.GONE);
		}
		// Collection is offered while pay state is "0", unless the order is 13 (已失效) or 14 (已取消).
		if (b2bOrderInfo.getPay_state().equals("0") && !b2bOrderInfo.getOrder_state().equals("13")
				&& !b2bOrderInfo.getOrder_state().equals("14")) {
			tv_shoukuan.setVisibility(View.VISIBLE);
		} else {
			tv_shoukuan.setVisibility(View.GONE);
		}
		// payMode was just set by the getType call for ds_content; mode 0 (无) hides the fac_price
		// and fac_money row.
		if (payMode == 0) {//无
			rlayout_paymode.setVisibility(View.GONE);
		} else {
			rlayout_paymode.setVisibility(View.VISIBLE);
			sp_sum_txt.setText("￥" + b2bOrderInfo.getFac_price());
			sp_yf_txt.setText("￥" + b2bOrderInfo.getFac_money());
		}
		// orderType comes from the getType call on order_state above. State 7 shows the shipped
		// section and hides the cancelled one, 14 does the reverse, and any other state hides
		// both.
		if (orderType == 7) {//已发货
			llayout_yifahuo.setVisibility(View.VISIBLE);
			llayout_yiquxiao.setVisibility(View.GONE);
			ImageLoader.getInstance().displayImage(G.address + b2bOrderInfo.getPic_url(), iv_yfh_image);
			tv_yfh_title.setText(b2bOrderInfo.getName());
			tv_batch_no.setText("水泥编号:" + b2bOrderInfo.getSend_batch_no());
			tv_send_num.setText("数量:" + b2bOrderInfo.getSend_num() + b2bOrderInfo.getUnit());
			String send_car_no = b2bOrderInfo.getSend_car_no();
			// An empty send car number leaves the view's existing text in place.
			if (!TextUtils.isEmpty(send_car_no)) {
				tv_car_num.setText(send_car_no);
			}
			tv_time.setText(b2bOrderInfo.getSend_time());
			// Max load is shown in tonnes; for example 30 becomes "30吨".
			tv_egine_num.setText(b2bOrderInfo.getSend_max_load() + "吨");
			tv_note.setText(b2bOrderInfo.getNote());
			addImageViews7();
		} else {
			llayout_yifahuo.setVisibility(View.GONE);
			if (orderType == 14) {//已取消
				llayout_yiquxiao.setVisibility(View.VISIBLE);
				tv_yqx_user.setText(b2bOrderInfo.getCancel_oper());
				tv_yqx_time.setText(b2bOrderInfo.getCancel_time());
				tv_yqx_reason.setText(b2bOrderInfo.getCancel_reason());
				tv_yqx_note.setText(b2bOrderInfo.getCancel_note());
				addImageViews14();
			} else {
				llayout_yiquxiao.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * 显示取消订单的图片，点击查看大图
	 * */
	private void addImageViews14() {
		ArrayList<CancelPic> cancel_pic_list = new ArrayList<>();
		// The list created on the line above is replaced at once by the order's own list; an empty
		// list leaves the row empty.
		cancel_pic_list = b2bOrderInfo.getCancel_pic_list();
		// Clearing first matters because dataChuLi runs on every resume; without it each reload
		// would append another copy of the pictures.
		llayout_yqx_images.removeAllViews();
		for (final CancelPic cancelPic : cancel_pic_list) {
			ImageView image = new ImageView(context);
			// Each thumbnail is 100dp wide, converted to pixels for the device, and as tall as the
			// row, with a 10-pixel gap on its right.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(AndroidUtil.dip2px(context, 100),
					ViewGroup.LayoutParams.MATCH_PARENT);
			params.rightMargin = 10;
			image.setLayoutParams(params);
			llayout_yqx_images.addView(image);
			ImageLoader.getInstance().displayImage(cancelPic.getPic_url(), image, MyApplication.options_img);
			// cancelPic is final so the listener can capture it and open that entry's picture full
			// size.
			image.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dialogTools.showImageView(context, cancelPic.getPic_url(), cancelPic.getPic_url(), true);
				}
			});
		}
	}
	
	/**
	 * 显示发货图片
	 * */
	private void addImageViews7() {
		ArrayList<SendPic> send_pic_list = new ArrayList<>();
		send_pic_list = b2bOrderInfo.getSend_pic_list();
		// Cleared for the same reason as in addImageViews14; unlike there, these thumbnails get no
		// click handler and use the loader's default options.
		llayout_yfh_images.removeAllViews();
		for (SendPic sendPic : send_pic_list) {
			ImageView image = new ImageView(context);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(AndroidUtil.dip2px(context, 100),
					ViewGroup.LayoutParams.MATCH_PARENT);
			params.rightMargin = 10;
			image.setLayoutParams(params);
			llayout_yfh_images.addView(image);
			ImageLoader.getInstance().displayImage(sendPic.getPic_url(), image);
		}
	}
	
	/**
	 * 类型转换
	 * */
	public String getType(String type, int i) {
		String txt = "";
		// The position of each label in these tables is the numeric code the server sends for it.
		String[] orderStates = {"待确认", "已确认", "待验证", "已验证", "待支付", "已支付", "待发货", "已发货", "待确认收货", "已收货", "待评价", "已评价",
				"锁定", "已失效", "已取消", "待收款", "待付款",};
		String[] payStates = {"待收款", "已收款",};
		String[] payModes = {"无", "到店支付", "到厂支付", "货到付款", "在线支付", "垫资"};
		if (!StringUtils.isEmpty(type)) {
			switch (i) {
			case 1:
				orderType = Integer.parseInt(type);
				txt = orderStates[orderType];
				break;
			case 2:
				payType = Integer.parseInt(type);
				txt = payStates[payType];
				break;
			case 3:
				payMode = Integer.parseInt(type);
				txt = payModes[payMode];
				break;
			default:
				break;
			}
		}
		return txt;
	}

}
