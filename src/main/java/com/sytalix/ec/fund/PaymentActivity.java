/*
 * Lets a logged-in user pick a seller and a payment type, enter an amount and a note, and pass
 * them to a confirmation screen. On creation it loads the seller and pay-type lists from the
 * server and preselects the first pay type. Choices made in the dialogs come back through
 * setPosition, which keeps corpSel, paySel and their labels in step. On submit the fields are
 * checked. The 物流运费 pay type then opens the confirmation screen directly with an empty osn, while
 * any other type is first posted to the server to get one.
 */
package com.sytalix.ec.fund;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytalix.ec.BaseActivity;
import com.sytalix.ec.LoginActivity;
import com.sytalix.ec.R;
import com.sytalix.ec.app.G;
import com.sytalix.ec.appclient.APPResponseHandler;
import com.sytalix.ec.appclient.APPRestClient;
import com.sytalix.ec.appclient.HSRequestParams;
import com.sytalix.ec.bean.UserBean;
import com.sytalix.ec.entity.Corp;
import com.sytalix.ec.entity.Pay;
import com.sytalix.ec.layout.TitleLayoutOne;
import com.sytalix.ec.tool.CommonUtils;
import com.sytalix.ec.tool.JsonUtil;
import com.sytalix.ec.tool.MyDialog;
import com.sytalix.ec.tool.ToastTools;

import java.util.ArrayList;

import org.apache.axis.utils.StringUtils;

/**
 * 在线支付页面，填写支付金额和相关备注信息
 */
public class PaymentActivity extends BaseActivity implements View.OnClickListener,MyDialog.SelectDialogPosition{
	/**
	 * Filled from the server's corp_list and paytype_list; dialog positions index these lists in
	 * their stored order.
	 */
	private ArrayList<Corp> corps = new ArrayList<Corp>();
	private ArrayList<Pay> pays = new ArrayList<Pay>();
	
	private RelativeLayout rlayout_sales;
	private RelativeLayout rlayout_receivables;
	private TextView tv_sales_text,tv_receivables_text;
	private EditText et_amount,ed_explain;
	private TextView btn_payment_submit;
	private ImageView arrow_more;
	
	// -1 表示未选择；-2 表示物流运费时使用固定的销售方
	private int corpSel = -1;
	/**
	 * Index into pays, or -1 when no pay type is chosen.
	 */
	private int paySel = -1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_payment);
		// The response handlers of this request use the view fields assigned in findView.
		getPaymentPage();
		findView();
		initAction();
	}
	
	private void findView(){
		com_title_one = (TitleLayoutOne)findViewById(R.id.title);
		intiTitle_one(R.string.app_payment,PaymentActivity.this,View.GONE,R.string.app_order_detial);
		rlayout_sales = (RelativeLayout)findViewById(R.id.rlayout_sales);
		rlayout_receivables = (RelativeLayout)findViewById(R.id.rlayout_receivables);
		tv_sales_text = (TextView)findViewById(R.id.tv_sales_text);
		tv_receivables_text = (TextView)findViewById(R.id.tv_receivables_text);
		et_amount = (EditText)findViewById(R.id.et_amount);
		ed_explain = (EditText)findViewById(R.id.ed_explain);
		btn_payment_submit = (TextView)findViewById(R.id.btn_payment_submit);
		arrow_more = (ImageView)findViewById(R.id.arrow_more);
	}
	
	private void initAction(){
		CommonUtils.setEdittextAmount(et_amount);
		rlayout_sales.setOnClickListener(this);
		rlayout_receivables.setOnClickListener(this);
		btn_payment_submit.setOnClickListener(this);
	}

	/**
	 * 点击处理
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id == com_title_one.getLeftId())finish();
		// 选择销售方
		if(id == R.id.rlayout_sales){
			// Names are added in list order, so the position handed to setPosition with tag 1
			// indexes corps directly.
			ArrayList<String> mListClause = new ArrayList<String>();
            mListClause.clear();
            for(Corp itemData : corps){
                mListClause.add(itemData.getCorp_name());
            }
            MyDialog.SelectDialog(this,"请选择销售方",mListClause,1);
		}
		// 选择收款方式
		if(id == R.id.rlayout_receivables){
			ArrayList<String> mListClause = new ArrayList<String>();
            mListClause.clear();
            for(Pay itemData : pays){
                mListClause.add(itemData.getPay_type_name());
            }
            // Tag 2 routes the chosen position to the pay-type branch of setPosition.
            MyDialog.SelectDialog(this,"请选择收款方式",mListClause,2);
		}
		// 支付按钮触发
		if(id == R.id.btn_payment_submit){
			// The button is disabled while a submit is handled; each early return, the 物流运费 path
			// and both response callbacks of paymentSubmit enable it again.
			btn_payment_submit.setClickable(false);;
			final String amount = et_amount.getText().toString().trim();
			// Checks run in the order seller, pay type, amount; the first one that fails shows its
			// message and stops.
			if(corpSel == -1){
				ToastTools.showShort(context, "请选择销售方");
				btn_payment_submit.setClickable(true);;
				return;
			}
			if(paySel == -1){
				ToastTools.showShort(context, "请选择收款方式");
				btn_payment_submit.setClickable(true);;
				return;
			}
			if(StringUtils.isEmpty(amount)) {
				ToastTools.showShort(context, "请输入收款金额");
				btn_payment_submit.setClickable(true);;
				return;
			}
			// 物流运费时，直接进入确认支付页面
			if("物流运费".equals(tv_receivables_text.getText())){
				Bundle bundle = new Bundle();
				bundle.putString("corp_name", tv_sales_text.getText().toString());
				bundle.putString("pay_type", tv_receivables_text.getText().toString());
				bundle.putString("amount", amount);
				bundle.putString("osn", "");
				setIntent(ConfirmPaymentActivity.class, bundle);
				btn_payment_submit.setClickable(true);
			}else {
				// 提交支付请求
				paymentSubmit();
			}
		}
	}
	
	/**
	 * 获取在线付款参数
	 */
	private void getPaymentPage(){
		// Requests the seller and pay-type lists with the user's token.
		waitDialog.show();
		String url = G.address + G.PAYMENT_PAGE;
		HSRequestParams rp = new HSRequestParams(1);
		rp.put("token", UserBean.token);
		APPRestClient.post(url, rp, new APPResponseHandler(){

			@Override
			public void onSuccess(String data, String message, int state) {
				waitDialog.cancel();
				btn_payment_submit.setClickable(true);
				// Only a message of exactly "success" counts as success; any other message is
				// shown to the user.
				if(message.equals("success")){
					Log.e("在线交款", data);
					String corpJson = JsonUtil.getJsontoString(data, "corp_list");
					String payJson = JsonUtil.getJsontoString(data, "paytype_list");
					corps = JsonUtil.getObjectList(Corp.class, corpJson);
					pays = JsonUtil.getObjectList(Pay.class, payJson);
					// The first pay type is preselected, so after a good load paySel is 0 rather
					// than -1.
					paySel = 0;
					tv_receivables_text.setText(pays.get(0).getPay_type_name());
					// If that first type is 物流运费, the seller is fixed: corpSel becomes -2 and the
					// seller row stops responding to clicks.
					if("物流运费".equals(pays.get(0).getPay_type_name())){
						corpSel = -2;
						tv_sales_text.setText("示例承运方");
						rlayout_sales.setClickable(false);
						arrow_more.setVisibility(View.INVISIBLE);
					}else {
						rlayout_sales.setClickable(true);
						arrow_more.setVisibility(View.VISIBLE);
					}
				} else {
					ToastTools.showShort(context, message);
					// States 400 and 100 open the login page; any other state closes this page.
					if(state == 400 || state == 100){
						setIntent(LoginActivity.class);
					}else{
						PaymentActivity.this.finish();
					}
				}
			}
			
			@Override
			public void onFailure(String statusCode, String message){
				ToastTools.showShort(context, message);
				btn_payment_submit.setClickable(true);
				// A failure at this level also closes the page.
				PaymentActivity.this.finish();
			}
		});
	}
	
	/**
	 * 提交在线付款
	 */
	private void paymentSubmit(){
		final String amount = et_amount.getText().toString().trim();
		String note = ed_explain.getText().toString().trim();
		waitDialog.show();
		String url = G.address + G.PAYMENT_SUBMIT;
		HSRequestParams rp = new HSRequestParams(1);
		// corp_id is sent only for a real list index, so -2 (the fixed carrier) leaves it out. The
		// checks in onClick stop a -1 before this point.
		if(corpSel >= 0){
			rp.put("corp_id", corps.get(corpSel).getCorp_id());
		}
		rp.put("paytype_id", pays.get(paySel).getPay_type_id());
		rp.put("money", amount);
		rp.put("note", note);
		rp.put("token", UserBean.token);
		APPRestClient.post(url, rp, new APPResponseHandler(){

			@Override
			public void onSuccess(String data, String message, int state) {
				btn_payment_submit.setClickable(true);
				waitDialog.cancel();
				if(message.equals("success")){
					// The osn returned by the server goes to the confirmation screen, together
					// with the shown labels and the amount.
					String osn = JsonUtil.getJsontoString(data, "osn");
					Bundle bundle = new Bundle();
					bundle.putString("corp_name", tv_sales_text.getText().toString());
					bundle.putString("pay_type", tv_receivables_text.getText().toString());
					bundle.putString("amount", amount);
					bundle.putString("osn", osn);
					setIntent(ConfirmPaymentActivity.class, bundle);
				} else {
					ToastTools.showShort(context, message);
					if(state == 400 || state == 100){
						setIntent(LoginActivity.class);
					}else{
						PaymentActivity.this.finish();
					}
				}
			}
			
			@Override
			public void onFailure(String statusCode, String message){
				// Unlike a failed load, a failed submit keeps the page open so the user can try
				// again.
				ToastTools.showShort(context, message);
				waitDialog.cancel();
				btn_payment_submit.setClickable(true);
			}
		});
	}

	/**
	 * 显示所选位置
	 */
	@Override
	public void setPosition(int tag,int position) {
        switch (tag) {
            case 1:
            	// Tag 1 comes from the seller dialog. Choosing a seller while 物流运费 is shown resets
            	// the pay-type choice to -1 and puts its prompt label back.
            	corpSel = position;
                tv_sales_text.setText(corps.get(position).getCorp_name());
                if("物流运费".equals(tv_receivables_text.getText())){
                	paySel = -1;
                	tv_receivables_text.setText("选择收款方式");
                }
                break;
            case 2:
            	paySel = position;
            	tv_receivables_text.setText(pays.get(position).getPay_type_name());
            	// Example: picking 物流运费 at position 2 sets paySel to 2 and corpSel to -2, and
            	// locks the seller row. Picking another type afterwards unlocks the row. If the
            	// fixed carrier label is still shown, corpSel is reset to -1, so a seller must be
            	// chosen again.
            	if("物流运费".equals(tv_receivables_text.getText())){
            		corpSel = -2;
            		tv_sales_text.setText("示例承运方");
            		rlayout_sales.setClickable(false);
            		arrow_more.setVisibility(View.INVISIBLE);
            	}else {
            		rlayout_sales.setClickable(true);
            		arrow_more.setVisibility(View.VISIBLE);
            		if("示例承运方".equals(tv_sales_text.getText())){
                		corpSel = -1;
            			tv_sales_text.setText("选择销售方");
            		}
				}
            	break;
            default:
                break;
        }
	}
}
