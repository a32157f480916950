/*
 * Builds the "mine" account page: a ListView whose header shows balances, income and the avatar,
 * followed by five menu rows, plus a login prompt overlaid while logged out. Each onStart checks
 * login; when logged in it requests user info (request code 0), copies the JSON fields into the
 * user bean held by the activity's app_2, and fills the header. Only then does it request the
 * avatar path (code 11), which loads the image and sets the member badges. Header and row clicks
 * build a Bundle of amounts from that same bean and open screens through BaseActivity.setIntent.
 * The host must be both a BaseActivity and a MainActivity.
 */
package com.sytalix.finance.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.activity.LoginActivity;
import com.sytalix.finance.activity.MainActivity;
import com.sytalix.finance.adapter.MineAdapter;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.login.RegisterActivity;
import com.sytalix.finance.mine.AccountBalanceActivity;
import com.sytalix.finance.mine.active.ActiveFianceActivity;
import com.sytalix.finance.mine.bank.BankCardActivity;
import com.sytalix.finance.mine.bill.AccountListActivity;
import com.sytalix.finance.mine.bill.IncomeBillActivity;
import com.sytalix.finance.mine.fix.FixFianceActivity;
import com.sytalix.finance.mine.message.MessageActivity;
import com.sytalix.finance.mine.realname.RealNameActivity;
import com.sytalix.finance.mine.recharge.RechargeActivity;
import com.sytalix.finance.mine.salary.SalaryActivity;
import com.sytalix.finance.mine.self.CompanyActivity;
import com.sytalix.finance.mine.self.SelfActivity;
import com.sytalix.finance.mine.withdraw.WithDrawSelectActivity;
import com.sytalix.finance.tools.BaseTool;
import com.sytalix.finance.tools.DialogTool;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.tools.ImageLoaderTool;
import com.sytalix.finance.tools.ImageTools;
import com.sytalix.finance.view.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;

/**
 * Serves as the click listener for the header and overlay views and as the HttpTool callback, so
 * both network responses arrive in onSuccess and are told apart by request code.
 */
public class MineFragmentCopy extends Fragment implements View.OnClickListener,HttpTool.HttpResult{

	View view;
	/**listView_head*/
	RelativeLayout ry_self,ry_withdraw,ry_recharge,zrsy_ry,zhye_ry,lczc_ry;
	/**
	 * msg_count shows the unread message count and is only changed through setMsgTxt.
	 */
	TextView back_em,zrsy_txt,zhye_txt,lczc_txt,lczc_txt_noMoney,txt_right,name,msg_count;
	CircleImageView im_icon;
	ImageView im_account;
	LinearLayout ly_right;
	/**
	 * login_view is the login/register overlay added to mine_content; onStart shows it while
	 * logged out and hides it otherwise.
	 */
	View head,login_view;
	Button login_bn;
	Button register_bn;
	/**listView*/
	ListView listView;
	/**
	 * One map per menu row with keys im, name, line, dot and txt, read by MineAdapter. Because the
	 * header takes ListView position 0, row data.get(n) sits at position n+1.
	 */
	List<Map<String, Object>> data;
	MineAdapter adapter;
	/**未登录提示*/
	FrameLayout mine_content;
	/**会员图标*/
	ImageView im_type,im_type_two;
	
	/**
	 * Set to false when a user-info response (code 0) is handled.
	 */
	boolean ONE_NET=true;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,final Bundle savedInstanceState) {
		// attachToRoot is false because the fragment framework adds the returned view to the
		// container itself.
		view=inflater.inflate(R.layout.finance_fragment_mine_copy, container,false);
		findView(view);
		//首次进入显示引导
		if (!((BaseActivity)getActivity()).app_2.getSharedPreferences().getBoolean("guide", false)) {
			DialogTool.FinanceGuideDialog(getActivity());
			((BaseActivity)getActivity()).app_2.getSharedPreferences().edit()
			.putBoolean("guide", true).commit();
		}
		return view;
	}
	@Override
	public void onStart() {
		super.onStart();
		
		// onStart runs each time the fragment becomes visible, so coming back from the login
		// screen switches the page and refetches user data. The logged-out branch clears the name,
		// badges, avatar and row values left over from a previous session.
		if (!((BaseActivity)getActivity()).app_2.IS_LOGIN()) {
			login_view.setVisibility(View.VISIBLE);
			name.setText("");
			im_type.setVisibility(View.GONE);
			im_type_two.setVisibility(View.GONE);
			msg_count.setVisibility(View.GONE);
			// Indices 1 and 3 are the second and fourth menu rows; their dot goes back to "0", the
			// value initListView starts with.
			data.get(1).put("dot", "0");
			data.get(3).put("dot", "0");
			// initListView adds five rows, so the size is 5 and this branch is skipped; the check
			// keeps get(5) from throwing.
			if (data.size() > 5) {
				data.get(5).put("txt", "");
			}
			im_icon.setImageResource(R.mipmap.user_nor);
			adapter.notifyDataSetChanged();
		}
		else {
			login_view.setVisibility(View.GONE);
			// Login state is known here, so the page is refreshed from the server; the reply is
			// handled in onSuccess with code 0.
			sendUserHttp();
		}
	}
	
	
	private void findView(View view) {

		listView=(ListView) view.findViewById(R.id.listView);
		mine_content=(FrameLayout) view.findViewById(R.id.mine_content);
		ly_right=(LinearLayout) view.findViewById(R.id.ly_right);
		// The list must exist before initListView fills it and before the adapter is built around
		// it.
		data=new ArrayList<Map<String,Object>>();
		initListView();
		adapter=new MineAdapter(getActivity(), data);
		
		// The header is added before setAdapter, the order older ListView versions require, and it
		// takes position 0.
		head = LayoutInflater.from(getActivity()).inflate(R.layout.finance_header_mine, null,true);
		listView.addHeaderView(head);
		listView.setAdapter(adapter);
		
		// im_account, back_em and msg_count are looked up in the fragment layout; the other header
		// views are looked up in head.
		im_account=(ImageView) view.findViewById(R.id.im_account);
		ry_self=(RelativeLayout) head.findViewById(R.id.ry_self);
		ry_recharge=(RelativeLayout) head.findViewById(R.id.ry_recharge);
		ry_withdraw=(RelativeLayout) head.findViewById(R.id.ry_withdraw);
		zrsy_ry=(RelativeLayout) head.findViewById(R.id.zrsy_ry);
		zhye_ry=(RelativeLayout) head.findViewById(R.id.zhye_ry);
		lczc_ry=(RelativeLayout) head.findViewById(R.id.lczc_ry);
		zrsy_txt=(TextView) head.findViewById(R.id.zrsy_txt);
		zhye_txt=(TextView) head.findViewById(R.id.zhye_txt);
		lczc_txt=(TextView) head.findViewById(R.id.lczc_txt);
		lczc_txt_noMoney=(TextView) head.findViewById(R.id.lczc_txt_noMoney);
		
		txt_right=(TextView) head.findViewById(R.id.txt_right);
		name=(TextView) head.findViewById(R.id.name);
		im_icon=(CircleImageView) head.findViewById(R.id.im_icon);
		back_em=(TextView)view.findViewById(R.id.back_em);
		im_type=(ImageView) head.findViewById(R.id.im_type);
		im_type_two=(ImageView) head.findViewById(R.id.im_type_two);
		msg_count=(TextView) view.findViewById(R.id.msg_count);
		// Reads the unread count kept by MainActivity; msg_count has to be assigned just above,
		// because setMsgTxt uses it.
		setMsgTxt(((MainActivity)getActivity()).unread);
		
		// The overlay is inflated without a parent and then added to mine_content so onStart can
		// toggle its visibility.
		login_view=LayoutInflater.from(getActivity()).inflate(R.layout.finance_dialog_login, null);
		mine_content.addView(login_view);
		login_bn=(Button) login_view.findViewById(R.id.login_bn);
		register_bn=(Button) login_view.findViewById(R.id.register_bn);
		login_bn.setOnClickListener(this);
		register_bn.setOnClickListener(this);
		im_account.setOnClickListener(this);
		ry_self.setOnClickListener(this);
		ly_right.setOnClickListener(this);
		ry_recharge.setOnClickListener(this);
		ry_withdraw.setOnClickListener(this);
		txt_right.setOnClickListener(this);
		im_icon.setOnClickListener(this);
		
		zrsy_ry.setOnClickListener(this);
		zhye_ry.setOnClickListener(this);
		lczc_ry.setOnClickListener(this);
		// back_em opens an activity by fully qualified class name and then finishes the current
		// host activity.
		back_em.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClassName(getActivity(), "com.sytalix.ec.MainActivity");
				startActivity(intent);
				getActivity().finish();
				
			}
		});
	}
	
	private void initListView() {
		// The five icons fix the row count; both string arrays need at least five entries, or
		// names[i] or line[i] throws.
		int[] images=new int[]{R.mipmap.copy_income_icon,R.mipmap.copy_huoqi_icon ,R.mipmap.copy_regular_icon,
				R.mipmap.copy_real_name_icon,R.mipmap.copy_bank_card_icon};
		String[] names=getActivity().getResources().getStringArray(R.array.mine_name_copy);
		String[] line=getActivity().getResources().getStringArray(R.array.mine_line_copy);
		// Gives each row an empty initial txt value.
		String[] copy_dot=new String[]{"","","","",""};
		
		for (int i = 0; i < images.length; i++) {
			Map<String , Object> map=new HashMap<String, Object>();
			map.put("im", images[i]);
			map.put("name", names[i]);
			map.put("line", line[i]);
			
			map.put("dot", "0");
			map.put("txt", copy_dot[i]);
			data.add(map);
		}
		//第0项对应列表头部
		final List<Class<? extends Object>> l_ac=new ArrayList<Class<? extends Object>>();
		// l_ac is indexed by ListView position, not by data index. Entry 0 stands for the header
		// and is never used because position 0 returns early. Position 1 opens SalaryActivity for
		// data row 0, and so on up to position 5, which opens BankCardActivity.
		l_ac.add(SelfActivity.class);
		l_ac.add(SalaryActivity.class);
		l_ac.add(ActiveFianceActivity.class);
		l_ac.add(FixFianceActivity.class);
		l_ac.add(RealNameActivity.class);
		l_ac.add(BankCardActivity.class);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Row taps do nothing while logged out; the overlay offers login instead.
				if (!((BaseActivity)getActivity()).app_2.IS_LOGIN()) {
					return;
				}
				// Position 0 is the header, whose own child views handle their clicks in onClick.
				if(position==0)return;
				
				Bundle bundle=new Bundle();
				// total is allAccount plus walletFinanceMoney, each parsed by isNumtoDouble. For
				// example "100.5" and "20" give 120.5, which is passed as "120.5" to getSaveTwo
				// before "元" is added.
				double total=BaseTool.isNumtoDouble(((BaseActivity)getActivity()).app_2.getUserBean().getAllAccount())+BaseTool.isNumtoDouble(((BaseActivity)getActivity()).app_2.getUserBean().getWalletFinanceMoney());
				bundle.putString("total", BaseTool.getSaveTwo("" + total) + "元");
				// The other amounts are the bean's strings with "元" appended unchanged; a null
				// value becomes "null元" under Java string concatenation.
				bundle.putString("balance", ((BaseActivity)getActivity()).app_2.getUserBean().getBalance()+"元");
				bundle.putString("frozenMoney", ((BaseActivity)getActivity()).app_2.getUserBean().getFrozenMoney()+"元");
				bundle.putString("rechargeTotal", ((BaseActivity)getActivity()).app_2.getUserBean().getRechargeTotal()+"元");
				bundle.putString("withdrawIng", ((BaseActivity)getActivity()).app_2.getUserBean().getWithdrawIng()+"元");
				bundle.putString("financeMoney", ((BaseActivity)getActivity()).app_2.getUserBean().getFinanceMoney()+"元");
				bundle.putString("walletFinanceMoney", ((BaseActivity)getActivity()).app_2.getUserBean().getWalletFinanceMoney()+"元");
				bundle.putString("withdrawSuccess", ((BaseActivity)getActivity()).app_2.getUserBean().getWithdrawSuccess()+"元");
				
				((BaseActivity)getActivity()).setIntent(l_ac.get(position), bundle);
				
			}
		});
		
	}
	
	@Override
	public void onClick(View v) {
		
		// The same amount bundle as in the row handler is built for every click, including login
		// and register, before any id is checked.
		Bundle bundle=new Bundle();
		double total=BaseTool.isNumtoDouble(((BaseActivity)getActivity()).app_2.getUserBean().getAllAccount())+BaseTool.isNumtoDouble(((BaseActivity)getActivity()).app_2.getUserBean().getWalletFinanceMoney());
		bundle.putString("total", BaseTool.getSaveTwo("" + total) + "元");
		bundle.putString("balance", ((BaseActivity)getActivity()).app_2.getUserBean().getBalance()+"元");
		bundle.putString("frozenMoney", ((BaseActivity)getActivity()).app_2.getUserBean().getFrozenMoney()+"元");
		bundle.putString("rechargeTotal", ((BaseActivity)getActivity()).app_2.getUserBean().getRechargeTotal()+"元");
		bundle.putString("withdrawIng", ((BaseActivity)getActivity()).app_2.getUserBean().getWithdrawIng()+"元");
		bundle.putString("financeMoney", ((BaseActivity)getActivity()).app_2.getUserBean().getFinanceMoney()+"元");
		bundle.putString("walletFinanceMoney", ((BaseActivity)getActivity()).app_2.getUserBean().getWalletFinanceMoney()+"元");
		bundle.putString("withdrawSuccess", ((BaseActivity)getActivity()).app_2.getUserBean().getWithdrawSuccess()+"元");
		
		int i=v.getId();
		// Login and register are checked before the login guard so that they work from the
		// logged-out overlay.
		if (i==login_bn.getId()) {
			((BaseActivity)getActivity()).setIntent(LoginActivity.class, null);
		}
		if (i==register_bn.getId()) {
			((BaseActivity)getActivity()).setIntent(RegisterActivity.class, null);
		}
		// Every branch below needs a logged-in user and the bean filled by the code 0 response.
		if (!((BaseActivity)getActivity()).app_2.IS_LOGIN()) {
			return;
		}
		if (i==zrsy_ry.getId())((BaseActivity)getActivity()).setIntent(IncomeBillActivity.class, bundle);
		if (i==zhye_ry.getId())((BaseActivity)getActivity()).setIntent(AccountBalanceActivity.class, bundle);
		// Both the balance and the finance-total boxes open AccountBalanceActivity with the same
		// bundle.
		if (i==lczc_ry.getId())((BaseActivity)getActivity()).setIntent(AccountBalanceActivity.class, bundle);
		if (i==im_account.getId())((BaseActivity)getActivity()).setIntent(MessageActivity.class, null);
		// Tapping the avatar opens a choice dialog: which == 0 picks a local photo, and any other
		// value takes a new one.
		if (i==im_icon.getId())DialogTool.ImageDialog((BaseActivity)getActivity(),
				new DialogTool.DialogComplete() {
					@Override
					public void sucess(int which) {
						if (which==0)ImageTools.localPhoto((BaseActivity)getActivity());
						else ImageTools.takePhoto((BaseActivity)getActivity());
					}
				});
		if (i==ly_right.getId())((BaseActivity)getActivity()).setIntent(AccountListActivity.class, null);
		if (i==ry_recharge.getId()) {
			// Recharge also gets "money", which is the raw balance string without the "元" suffix.
			bundle.putString("money", ((BaseActivity)getActivity()).app_2.getUserBean().getBalance());
			((BaseActivity)getActivity()).setIntent(RechargeActivity.class, bundle);
		}
		if (i==ry_withdraw.getId())((BaseActivity)getActivity()).setIntent(WithDrawSelectActivity.class, null);
		if (i==txt_right.getId()){
			// User type "2" opens CompanyActivity; every other type opens SelfActivity.
			if (!((BaseActivity)getActivity()).app_2.getUserBean().getType().equals("2"))((BaseActivity)getActivity()).setIntent(SelfActivity.class, null);
			else ((BaseActivity)getActivity()).setIntent(CompanyActivity.class, null);
			}
	}
	
	/**代码设置消息数量*/
	public void setMsgTxt(String count){
		// A null, empty or "0" count hides the badge; any other text is shown as is.
		if (TextUtils.isEmpty(count)||"0".equals(count)) {
			msg_count.setVisibility(View.GONE);
		}else {
			msg_count.setText(count);
			msg_count.setVisibility(View.VISIBLE);
		}
	}
	
	/**会员*/
	public void setUser(){
		//会员
		if (((BaseActivity)getActivity()).app_2.getUserBean().getType().equals("0")) {
			// Only type "0" changes anything here, and it shows you_icon; the code 11 response
			// maps type "0" to yuan_icon instead.
			im_type.setVisibility(View.VISIBLE);
			im_type.setImageResource(R.mipmap.you_icon);
		}
	}
	
	/**用户信息*/
	private void sendUserHttp() {
		// The session token is the only form field; request code 0 sends the reply to the
		// user-info branch of onSuccess.
		FormBody.Builder builder = new FormBody.Builder();
		builder.add("token", ((BaseActivity)getActivity()).app_2.getToken());
		HttpTool.sendHttp((BaseActivity)getActivity(),0, G.address
				+ G.user, builder, this);
	}
	/**用户头像*/
	private void sendImHttp() {
		FormBody.Builder builder = new FormBody.Builder();
		builder.add("token", ((BaseActivity)getActivity()).app_2.getToken());
		// Request code 11 sends the reply to the avatar branch of onSuccess.
		HttpTool.sendHttp((BaseActivity)getActivity(), 11, G.address
				+ G.headUrl, builder, this);
	}
	
	@Override
	public void onSuccess(int requestCode, String content) {
		
		// Bean fields are written on whatever thread HttpTool calls back on, while every view
		// change is posted through runOnUiThread.
		if (requestCode==0) {
			
			ONE_NET=false;
			((BaseActivity)getActivity()).app_2.getUserBean().setName(GsonTool.getValue(content, "name"));
			((BaseActivity)getActivity()).app_2.getUserBean().setIsBankCard(GsonTool.getValue(content, "isBankCard"));
			((BaseActivity)getActivity()).app_2.getUserBean().setBalance(GsonTool.getValue(content, "balance"));
			((BaseActivity)getActivity()).app_2.getUserBean().setAllAccount(GsonTool.getValue(content, "allAccount"));
			//商家类型
			((BaseActivity)getActivity()).app_2.getUserBean().setSuppType(GsonTool.getValue(content, "suppType"));
			((BaseActivity)getActivity()).app_2.getUserBean().setFrozenMoney(GsonTool.getValue(content, "frozenMoney"));
			((BaseActivity)getActivity()).app_2.getUserBean().setWithdrawIng(GsonTool.getValue(content, "withdrawIng"));
			((BaseActivity)getActivity()).app_2.getUserBean().setYesterdayIncome(GsonTool.getValue(content, "yesterdayIncome"));
			((BaseActivity)getActivity()).app_2.getUserBean().setRechargeTotal(GsonTool.getValue(content, "rechargeTotal"));
			//保存是否设置支付密码
			((BaseActivity)getActivity()).app_2.getUserBean().setIsPayPwd(GsonTool.getValue(content, "isPayPwd"));
			//保存用户邮箱
			((BaseActivity)getActivity()).app_2.getUserBean().setEmail(GsonTool.getValue(content, "isEmail"));
			//保存用户银行卡
			((BaseActivity)getActivity()).app_2.getUserBean().setIsCard(GsonTool.getValue(content, "isCard"));
			((BaseActivity)getActivity()).app_2.getUserBean().setIsInfo(GsonTool.getValue(content, "isInfo"));
			((BaseActivity)getActivity()).app_2.getUserBean().setIsBuyHand(GsonTool.getValue(content, "isBuyHand"));
			//用户总收益
			((BaseActivity)getActivity()).app_2.getUserBean().setTotalIncome(GsonTool.getValue(content, "totalIncome"));
			//零钱包修改标记
			((BaseActivity)getActivity()).app_2.getUserBean().setIsWagesChange(GsonTool.getValue(content, "isWagesChange"));
			//零存整取修改标记
			((BaseActivity)getActivity()).app_2.getUserBean().setIsRegularChange(GsonTool.getValue(content, "isRegularChange"));
			//零钱包金额+零存整取
			((BaseActivity)getActivity()).app_2.getUserBean().setFinanceMoney(GsonTool.getValue(content, "financeMoney"));
			//零钱包金额
			((BaseActivity)getActivity()).app_2.getUserBean().setWalletFinanceMoney(GsonTool.getValue(content, "walletFinanceMoney"));
			//提现成功
			((BaseActivity)getActivity()).app_2.getUserBean().setWithdrawSuccess(GsonTool.getValue(content, "withdrawSuccess"));
			//转投资零存整取Money
			((BaseActivity)getActivity()).app_2.getUserBean().setTotalFinanceMoney(GsonTool.getValue(content, "totalFinanceMoney"));
			((BaseActivity)getActivity()).app_2.getUserBean().setNoLoanMoney(GsonTool.getValue(content, "noLoanMoney"));
			
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {

					zrsy_txt.setText(((BaseActivity)getActivity()).app_2.getUserBean().getYesterdayIncome());
					zhye_txt.setText(((BaseActivity)getActivity()).app_2.getUserBean().getBalance());
					lczc_txt.setText(((BaseActivity)getActivity()).app_2.getUserBean().getTotalFinanceMoney());
					lczc_txt_noMoney.setText(((BaseActivity)getActivity()).app_2.getUserBean().getNoLoanMoney());
					
					// Clears any error icon from an earlier response, so a valid value is not
					// shown next to a stale marker.
					lczc_txt.setCompoundDrawables(null, null, null, null);
					// A totalFinanceMoney of "-1" replaces the amount with an error label and
					// icon. setBounds is required because setCompoundDrawables does not size the
					// drawable.
					if ("-1".equals(((BaseActivity)getActivity()).app_2.getUserBean().getTotalFinanceMoney())) {
						
						Drawable img= getResources().getDrawable(R.mipmap.yichang_icon);
						img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
						lczc_txt.setCompoundDrawables(img, null, null, null);
						lczc_txt.setText("系统异常");
					}
					
					// After the name is set, the avatar request starts, so a code 11 response only
					// ever follows a handled code 0 response.
					name.setText(((BaseActivity)getActivity()).app_2.getUserBean().getName());
					
					//用户头像请求
					sendImHttp();
				}
			});
		}
		if (requestCode==11) {
			
			// The avatar path is kept in the static G.headUrl_str and joined to G.address_im with
			// "/"; user_nor serves as the placeholder image.
			G.headUrl_str=GsonTool.getValue(content, "headUrl");
			getActivity().runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					
					ImageLoader.getInstance().displayImage(G.address_im+"/"+G.headUrl_str, 
							im_icon,ImageLoaderTool.setImageOptions(R.mipmap.user_nor));
					//得到用户信息--是否是会员
					im_type.setVisibility(View.VISIBLE);
					// Badges go by type first: "0" shows yuan_icon and "1" shows you_icon.
					// Otherwise suppType decides: "0" shows gong_icon and "1" shows xiao_icon. Any
					// other combination, such as type "2" with suppType "2", shows gong_icon and
					// xiao_icon side by side.
					if (((BaseActivity)getActivity()).app_2.getUserBean().getType().equals("0")) {
						im_type.setImageResource(R.mipmap.yuan_icon);
						im_type_two.setVisibility(View.GONE);
					}else if (((BaseActivity)getActivity()).app_2.getUserBean().getType().equals("1")) {
						im_type.setImageResource(R.mipmap.you_icon);
						im_type_two.setVisibility(View.GONE);
					}else if (((BaseActivity)getActivity()).app_2.getUserBean().getSuppType().equals("0")) {
						im_type.setImageResource(R.mipmap.gong_icon);
						im_type_two.setVisibility(View.GONE);
					}else if (((BaseActivity)getActivity()).app_2.getUserBean().getSuppType().equals("1")) {
						im_type.setImageResource(R.mipmap.xiao_icon);
						im_type_two.setVisibility(View.GONE);
					}else {
						im_type.setImageResource(R.mipmap.gong_icon);
						im_type_two.setImageResource(R.mipmap.xiao_icon);
						im_type_two.setVisibility(View.VISIBLE);
					}
				}
			});
		}
		
		
	}
	/**
	 * On failure nothing changes, so the header keeps the values from the last successful
	 * response.
	 */
	@Override
	public void onFailure() {
		
	}
	/**
	 * Returns the header avatar view, which stays null until onCreateView has run findView.
	 */
	public CircleImageView getIm_icon() {
		return im_icon;
	}
	
}
