/*
 * A fragment for moving money out of a live investment holding to a bank card. setOnClick starts a
 * chain of requests. The holding list comes first, and its first entry fills the static
 * selectBankStyleBean. Then the withdrawal-method list loads, and its first entry fills the static
 * produceBean, and each result refreshes the views. The confirm button works only while an amount
 * is typed and both selections are present. A click checks the amount, then whether a pay password
 * exists, then asks for it and sends the transfer. On success both activities close and the
 * success screen opens.
 */
package com.sytalix.finance.mine.active.fragment.fg;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sytalix.finance.R;
import com.sytalix.finance.adapter.SelectBankStyleBean;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.bean.ProduceBean;
import com.sytalix.finance.mine.account.ForgetTradePwActivity;
import com.sytalix.finance.mine.active.ActiveFianceSelectActivity;
import com.sytalix.finance.mine.active.ActiveFianceSelectBankActivity;
import com.sytalix.finance.mine.active.ActiveFinaceOutSuccessActivity;
import com.sytalix.finance.tools.BaseTool;
import com.sytalix.finance.tools.DialogTool;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.tools.ImageLoaderTool;
import com.sytalix.finance.tools.LogUtil;
import com.sytalix.finance.tools.StringTool;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import okhttp3.FormBody;

public class BankFragment extends Fragment implements View.OnClickListener, HttpTool.HttpResult{

	RelativeLayout ry_produce ,ry_bank,ye_ry; 
	TextView p_name,p_content,ye_money,b_name,b_content ,tv_ts,money_text;
	EditText ed_money;
	Button bn ;
	ImageView im_delete;
	/**
	 * Set only by the one-argument constructor, then replaced by the company id of each holding
	 * loaded from the list request.
	 */
	String companyId;
	ImageView b_icon;
	ImageView icon;
	/**
	 * Static, so both selections outlive this instance. onStart redraws from them, and onDestroy
	 * clears them.
	 */
	public static SelectBankStyleBean selectBankStyleBean;
	public static ProduceBean produceBean ;
	
	View view;
	/**
	 * Android recreates fragments through this no-argument constructor, and in that case companyId
	 * starts as null.
	 */
	public BankFragment(){
		super();
	}
	public BankFragment(String id){
		super();
		this.companyId = id;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle arg2) {
		view = inflater.inflate(R.layout.finance_item_viewpager_fiance_out,null) ;
		findView(view) ;
		return view;
	}

	private void findView(View view) {
		ry_produce = (RelativeLayout) view.findViewById(R.id.ry_produce) ;
		ry_bank = (RelativeLayout) view.findViewById(R.id.ry_bank) ;
		ye_ry = (RelativeLayout) view.findViewById(R.id.ye_ry) ;
		p_name = (TextView) view.findViewById(R.id.p_name) ;
		p_content = (TextView) view.findViewById(R.id.p_content) ;
		ye_money = (TextView) view.findViewById(R.id.ye_money) ;
		b_name = (TextView) view.findViewById(R.id.b_name) ;
		tv_ts = (TextView) view.findViewById(R.id.tv_ts) ;
		tv_ts.setVisibility(View.VISIBLE);
		tv_ts.setText("工作日最快2小时到账") ;
		b_content = (TextView) view.findViewById(R.id.b_content) ;
		money_text = (TextView) view.findViewById(R.id.money_text) ;
		ed_money = (EditText) view.findViewById(R.id.ed_money) ;
		bn = (Button) view.findViewById(R.id.bn) ;
		im_delete = (ImageView) view.findViewById(R.id.im_delete) ;
		icon = (ImageView) view.findViewById(R.id.icon) ;
		b_icon = (ImageView) view.findViewById(R.id.b_icon) ;
		ry_produce.setOnClickListener(this) ;
		ry_bank.setOnClickListener(this);
		im_delete.setOnClickListener(this);
		ye_ry.setOnClickListener(this);
		// Attaches the amount formatter and the button-enabling check to the amount field.
		isValidate(ed_money);
	}
	
	/**
	 * Rewrites the amount as it is typed. Decimals are cut to two, a lone dot becomes "0.", and a
	 * leading zero not followed by a dot collapses to "0". Each setText fires this watcher again,
	 * but the rewritten text passes every check, so the re-entry stops.
	 */
	private void isValidate(final EditText ed) {
		ed.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
					if(s.toString().contains(".")){
						// Counts the digits after the dot. "1.234" has length 5 and the dot at 1,
						// so 5-1-1 is 3, which is more than 2. The text is then cut to index+3,
						// giving "1.23".
						if(s.length()-1-s.toString().indexOf(".")>2){
							s = s.toString().subSequence(0, s.toString().indexOf(".")+3);
							ed.setText(s);
							ed.setSelection(s.length());
						}
					}
					// substring(0) returns the whole trimmed text, so this matches only when the
					// entire input is a single dot.
					if(s.toString().trim().substring(0).equals(".")){
						s="0"+s;
						ed.setText(s);
						ed.setSelection(2);
					}

					// Checks the second character. "07" and "012" both shrink to "0", while "0.5"
					// is kept.
					if(s.toString().startsWith("0")&&s.toString().trim().length()>1){
						if(!s.toString().substring(1, 2).equals(".")){
							ed.setText(s.subSequence(0, 1));
							ed.setSelection(1);
							return;
						}
					}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(
					Editable s) {
				// Enabling the button also means giving it this listener. With a null listener,
				// taps do nothing while it shows the disabled background. onStart and both list
				// callbacks repeat the same three-part test.
				if(!TextUtils.isEmpty(ed_money.getText().toString().toString())
						&&selectBankStyleBean!=null&&produceBean!=null){
					bn.setOnClickListener(BankFragment.this);
					bn.setBackgroundResource(R.drawable.button_bk);
				}else{
					bn.setOnClickListener(null);
					bn.setBackgroundResource(R.drawable.un_button_bk);
				}
			}
		});
	}
	/**
	 * Loads the first page of ten holdings. Its success handler then requests the withdrawal
	 * methods.
	 */
	public void setOnClick() {
		sendListHttp(0, 10);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Re-runs the gate and redraws both panels from the static selections, picking up any
		// changes made while another screen was on top.
		if(!TextUtils.isEmpty(ed_money.getText().toString().toString())
				&&selectBankStyleBean!=null&&produceBean!=null){
			bn.setOnClickListener(BankFragment.this);
			bn.setBackgroundResource(R.drawable.button_bk);
		}else{
			bn.setOnClickListener(null);
			bn.setBackgroundResource(R.drawable.un_button_bk);
		}
		if(selectBankStyleBean!=null){
			icon.setImageResource(R.mipmap.product_icon);
			p_name.setText(selectBankStyleBean.getShowName());
			p_content.setText("所属公司："+selectBankStyleBean.getCompanyName());
			money_text.setText(selectBankStyleBean.getMoney()+"元");
			ye_money.setText(selectBankStyleBean.getMoney()+"");
			p_content.setVisibility(View.VISIBLE);
		}
		if(produceBean!=null){
			ImageLoader.getInstance().displayImage(produceBean.getImgUrl(), b_icon, ImageLoaderTool.setImageOptions(R.mipmap.bankcard_default));
			b_icon.setVisibility(View.VISIBLE);
			b_name.setText(StringTool.getBankcardName(produceBean));
			b_content.setText(produceBean.getBankContent());
			b_content.setVisibility(View.VISIBLE);
		}
	}
	
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		selectBankStyleBean = null;
		produceBean = null;
	}
	@Override
	public void onClick(View v) {
		// These are separate if statements rather than else-if. Only one matches, because each
		// view has its own id.
		if(v.getId()==ry_produce.getId()){
			Bundle bundle = new Bundle() ;
			bundle.putBoolean("type", false);
			((BaseActivity)getActivity()).setIntent(ActiveFianceSelectActivity.class, bundle);
		}
		if(v.getId()==ry_bank.getId()){
			Bundle bundle = new Bundle() ;
			bundle.putString("flag", "0");
			((BaseActivity)getActivity()).setIntent(ActiveFianceSelectBankActivity.class,bundle);
		}
		if(v.getId()==bn.getId()){
			// The balance is read back from ye_money, which holds the selected holding's money.
			// Typing 100 against a shown 50 stops here with a message, and a parsed amount of 0 is
			// rejected next.
			if(BaseTool.isNumtoFloat(ed_money.getText().toString().trim())>BaseTool.isNumtoFloat(ye_money.getText().toString().trim())){
				 BaseTool.toMSG(getActivity(),"转出金额不能大于可用余额");
				 return;
			}
			else if(BaseTool.isNumtoFloat(ed_money.getText().toString().trim())==0){
				BaseTool.toMSG(getActivity(),"提现金额不能为0");
				return;
			}
			// Starts the asynchronous chain: pay-password check, then password dialog, then
			// transfer request.
			JudgeIsHasSetPwd();
		}
		if(v.getId()==im_delete.getId()){
			ed_money.setText("");
		}
		if(v.getId()==ye_ry.getId()){
			// Copies the full available balance into the amount field.
			ed_money.setText(ye_money.getText().toString().trim());
		}
	}
	/***转出*/
	private void sendHttp(String pwd) {
		// Request code 1 is matched by neither the 11 nor the 22 branch of onSuccess, so its reply
		// takes the final else branch. The holding id and company id come from
		// selectBankStyleBean, which must be non-null for the button to have reached this.
		FormBody.Builder builder = new FormBody.Builder();
		builder.add("token", BaseActivity.app_2.getToken());
		builder.add("payPwd", pwd);
		builder.add("liveInvestTotal", selectBankStyleBean.getLiveInvestTotalId()+"");
		builder.add("withdrawMoney", ed_money.getText().toString().trim());
		builder.add("account", "1");
		builder.add("fee", "0");
		builder.add("companyId", selectBankStyleBean.getCompanyId());
		HttpTool.sendHttp((BaseActivity) getActivity(), 1,"加载中", G.address+G.live, builder,this);
	}
	/***提现方式*/
	private void sendBankHttp() {
		// Request code 11; onSuccess takes the first returned method as produceBean.
		FormBody.Builder builder = new FormBody.Builder();
		builder.add("token", BaseActivity.app_2.getToken());
		builder.add("type", "0");
		HttpTool.sendHttp((BaseActivity) getActivity(), 11, "加载中",G.address+G.getBankToWithdraw, builder,this);
	}
	/***转出列表*/
	private void sendListHttp(int begin,int row){
		// Request code 22; begin and rows page the holding list.
		FormBody.Builder builder = new FormBody.Builder();
		builder.add("token", BaseActivity.app_2.getToken());
		builder.add("begin", begin+"");
		builder.add("rows", row+"");
		HttpTool.sendHttp((BaseActivity) getActivity(), 22, "加载中",G.address+G.getLiveLoans, builder,this);
	}
	@Override
	public void onSuccess(int request, String json) {
		if(request==11){
			List<ProduceBean> list =  new Gson().fromJson(json, new TypeToken<List<ProduceBean>>(){}.getType());
			// Only the first method is used. An empty list keeps any previous produceBean.
			if(list.size()>0){
				produceBean = list.get(0);
			}
			getActivity().runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					if(!TextUtils.isEmpty(ed_money.getText().toString().toString())
							&&selectBankStyleBean!=null&&produceBean!=null){
						bn.setOnClickListener(BankFragment.this);
						bn.setBackgroundResource(R.drawable.button_bk);
					}else{
						bn.setOnClickListener(null);
						bn.setBackgroundResource(R.drawable.un_button_bk);
					}
					if(selectBankStyleBean!=null){
						icon.setImageResource(R.mipmap.product_icon);
						p_name.setText(selectBankStyleBean.getShowName());
						p_content.setText("所属公司："+selectBankStyleBean.getCompanyName());
						money_text.setText(selectBankStyleBean.getMoney()+"元");
						ye_money.setText(selectBankStyleBean.getMoney()+"");
						p_content.setVisibility(View.VISIBLE);
					}
					if(produceBean!=null){
						ImageLoader.getInstance().displayImage(produceBean.getImgUrl(), b_icon, ImageLoaderTool.setImageOptions(R.mipmap.bankcard_default));
						b_icon.setVisibility(View.VISIBLE);
						b_name.setText(StringTool.getBankcardName(produceBean));
						b_content.setText(produceBean.getBankContent());
						b_content.setVisibility(View.VISIBLE);
					}
				}
			});
		}else if(request==22){
			List<SelectBankStyleBean>	selectStyleList = new Gson().fromJson(json, new TypeToken<List<SelectBankStyleBean>>() {}.getType());
			// A null or empty list leaves the previous selectBankStyleBean in place. companyId is
			// updated only when a holding is present.
			if(selectStyleList!=null&&selectStyleList.size()>0){
				selectBankStyleBean = selectStyleList.get(0);
				getActivity().runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						if(!TextUtils.isEmpty(ed_money.getText().toString().toString())
								&&selectBankStyleBean!=null&&produceBean!=null){
							bn.setOnClickListener(BankFragment.this);
							bn.setBackgroundResource(R.drawable.button_bk);
						}else{
							bn.setOnClickListener(null);
							bn.setBackgroundResource(R.drawable.un_button_bk);
						}
						if(selectBankStyleBean!=null){
							icon.setImageResource(R.mipmap.product_icon);
							p_name.setText(selectBankStyleBean.getShowName());
							p_content.setText("所属公司："+selectBankStyleBean.getCompanyName());
							money_text.setText(selectBankStyleBean.getMoney()+"元");
							ye_money.setText(selectBankStyleBean.getMoney()+"");
							p_content.setVisibility(View.VISIBLE);
							companyId = selectBankStyleBean.getCompanyId();
						}
						
					}
				});
				
			}
			// The withdrawal-method request follows the list reply whether or not it held any
			// holdings.
			sendBankHttp();
		}else {
			 // Transfer success. It finishes the activity returned by app_2.getBa() and the host
			 // activity. It then opens the success screen with the typed amount and the reply's
			 // "day" value.
			 BaseActivity.app_2.getBa().finish();
			getActivity().finish();
			Bundle bundle = new Bundle() ;
			bundle.putString("money",  ed_money.getText().toString().trim());
			bundle.putString("time", GsonTool.getValue(json, "day")) ;
			((BaseActivity)getActivity()).setIntent(ActiveFinaceOutSuccessActivity.class, bundle);
		}
	}

	/**
	 * Failures change nothing, so the selections and button state stay as they were.
	 */
	@Override
	public void onFailure() {
	}
	private void JudgeIsHasSetPwd() {
		FormBody.Builder builder = new FormBody.Builder();
		builder.add("token", BaseActivity.app_2.getToken());

		// Uses the sendHttp overload without a loading text, with its own callback. The shared
		// onSuccess dispatcher is not involved.
		HttpTool.sendHttp((BaseActivity)getActivity(),0,G.address + G.judgePayPwd, builder, new HttpTool.HttpResult() {
			@Override
			public void onSuccess(int request, final String result) {
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						String flag = GsonTool.getValue(result, "flag");
						LogUtil.d("支付密码验证值:"+flag);
						// When the flag is "0", the user is sent to ForgetTradePwActivity with
						// flag "set" instead of being asked for a password. Any other value,
						// including a missing one, continues to the password dialog.
						if("0".equals(flag)){
							DialogTool.ComDialog(getActivity(), "请设置支付密码" , new DialogTool.DPComplete(){
								@Override
								public void sucess(String content) {
									Bundle bundle=new Bundle();
									bundle.putString("flag", "set");
									((BaseActivity)getActivity()).setIntent(ForgetTradePwActivity.class,bundle);
								}
							});
						}else{
							judgeCastAmount();
						}

					}
				});
			}

			@Override
			public void onFailure() {
			}
		});
	}
	private void judgeCastAmount(){
		// Shows the amount in the dialog title. The text entered in the dialog is sent as payPwd
		// in the transfer request.
		DialogTool.PasswordDialog((BaseActivity)getActivity(),true,"转出金额"+ed_money.getText().toString().trim()+"元",new DialogTool.DPComplete() {
			@Override
			public void sucess(String content) {
				sendHttp(content);
			}
		});
	}
	
}
