/*
 * Builds the account center screen. findView binds the menu rows and order-status tiles and sets
 * their labels and icons. It then fills in the signed-in user's account and title, or, when
 * UserManager has no user info or no account, clears the static session fields, opens
 * LoginActivity, broadcasts an "exit" action and finishes. Click listeners are attached only in
 * the signed-in branch, and onClick maps each view id to the activity it opens. The back key uses
 * the isExit flag and a delayed handler message, so the app exits only on a second press within
 * three seconds.
 */
package com.sytalix.ec;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.share.com.utils.ToastUtil;

import com.sytalix.ec.activity.ComplaintListActivity;
import com.sytalix.ec.activity.ContactUsActivity;
import com.sytalix.ec.activity.CustomerServiceActivity;
import com.sytalix.ec.activity.OrderActivity;
import com.sytalix.ec.app.UserInfoVo;
import com.sytalix.ec.app.UserManager;
import com.sytalix.ec.b2c.CollectionProduceListActivity;
import com.sytalix.ec.bean.UserBean;
import com.sytalix.ec.proxy.MyProxyActiviy;
import com.sytalix.ec.setting.SettingActivity;
import com.sytalix.ec.tool.CommonUtils;
import com.sytalix.ec.tool.SystemUtils;
import com.sytalix.ec.tool.ToastTools;
import com.sytalix.ec.view.ItemView;

public class CenterActivity extends BaseActivity implements View.OnClickListener {

	private ItemView mChongzhi, mZhangdan, mDaili, mShoucang, mShezhi, mLianxi,
			mTousu, mCustmerService, heTong;
	private LinearLayout mYiqueren, mYifahuo, mHuidan, mDaohuo, mQuanbu;
	private TextView login, login_role,mHuidanText,mYifahuoText;
	private ImageView mHuidanImage,mYifahuoImage;
	private RelativeLayout mUserLayout,ry_order;
	private String edit_state;
	/**
	 * Set by the first back press and cleared by the handler 3000 ms later; while it is true, the
	 * next back press exits.
	 */
	private boolean isExit=false;
	/**
	 * Created without an explicit Looper, so it posts to the looper of the thread that builds the
	 * activity, normally the main thread; any message it receives just clears isExit.
	 */
	private Handler handler=new Handler() {
		@Override
		public void handleMessage(Message msg) {
			isExit=false;
		}
	};

	@Override
	public void onBackPressed() {
		// Example: a back press at 0 s shows the toast and schedules the reset for 3 s. A second
		// press at 2 s finds isExit true and exits, while a press at 4 s finds the flag cleared
		// and shows the toast again.
		if(!isExit){
			isExit=true;
			ToastTools.showShort(context, "再次返回，退出应用");
			handler.sendEmptyMessageDelayed(1, 3000);
		}else{
			SystemUtils utils=new SystemUtils(context);
			utils.exit();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_center);
		findView();
		
	}

	private void findView() {
		login = (TextView) findViewById(R.id.user_name);
		login_role = (TextView) findViewById(R.id.user_role);
		ry_order = (RelativeLayout) findViewById(R.id.ry_order);
		mYiqueren = (LinearLayout) findViewById(R.id.yiqueren_layout);
		mYifahuo = (LinearLayout) findViewById(R.id.yifahuo_layout);
		mHuidan = (LinearLayout) findViewById(R.id.huidan_layout);
		mDaohuo = (LinearLayout) findViewById(R.id.daohuo_layout);
		mQuanbu = (LinearLayout) findViewById(R.id.quanbu_layout);
		mChongzhi = (ItemView) findViewById(R.id.chongzhi_item);
		mZhangdan = (ItemView) findViewById(R.id.zhangdan_item);
		heTong = (ItemView) findViewById(R.id.hetong_item);
		mDaili = (ItemView) findViewById(R.id.daili_item);
		mShoucang = (ItemView) findViewById(R.id.shoucang_item);
		mShezhi = (ItemView) findViewById(R.id.shezhi_item);
		mLianxi = (ItemView) findViewById(R.id.lianxi_item);
		mTousu = (ItemView) findViewById(R.id.tousu_item);
		mHuidanImage=(ImageView) findViewById(R.id.huidan_icon);
		mHuidanText=(TextView) findViewById(R.id.huidan_text);
		mUserLayout=(RelativeLayout) findViewById(R.id.user_layout);
		mYifahuoImage=(ImageView) findViewById(R.id.yifahuo_icon);
		mYifahuoText=(TextView) findViewById(R.id.yifahuo_text);
		mCustmerService = (ItemView) findViewById(R.id.custmer_service_item);
		{// 实例化
			mCustmerService.setContent("客户服务");
			mCustmerService.setIcon(R.drawable.user_icon05);
			// The recharge row is hidden but still gets its label, icon and, when signed in, a
			// click listener, so making it visible again is enough to restore its route to
			// FundManageActivity.
			mChongzhi.setContent("账户充值");
			// 隐藏充值
			mChongzhi.setVisibility(View.GONE);
			mChongzhi.setIcon(R.drawable.icon_chongzhi);
			mZhangdan.setContent("我的账单");
			mZhangdan.setIcon(R.drawable.icon_zhangdan);
			heTong.setContent("我的合同");
			heTong.setIcon(R.drawable.my_contract);
			mDaili.setContent("我的代理");
			mDaili.setIcon(R.drawable.icon_daili);
			mShoucang.setContent("商品收藏");
			mShoucang.setIcon(R.drawable.icon_shoucang);
			mShezhi.setContent("个人设置");
			mShezhi.setIcon(R.drawable.icon_shezhi);
			mLianxi.setContent("联系我们");
			mLianxi.setIcon(R.drawable.icon_lianxi);
			mTousu.setContent("我的投诉");
			mTousu.setIcon(R.drawable.icon_tousu);
			UserInfoVo userInfo= UserManager.getInstance().getUserInfo();
			// A user counts as signed in only when both the user info and its account are
			// non-null; an empty account passes this test but leaves the layout's default name
			// text.
			if(userInfo != null && userInfo.getAccount() != null){
				if (!TextUtils.isEmpty(userInfo.getAccount())) {
					login.setText(userInfo.getAccount());
				}
				if (!TextUtils.isEmpty(userInfo.getTitle())) {
					login_role.setText(userInfo.getTitle());
				}
				// The agent row appears only when the flag is exactly "Y"; any other value,
				// including null, hides it.
				if ("Y".equals(userInfo.getIs_agent_user())) {
					mDaili.setVisibility(View.VISIBLE);
				} else {
					mDaili.setVisibility(View.GONE);
				}
				// Read from the private "config_hssn" preferences; an absent key yields an empty
				// string.
				edit_state = getSharedPreferences("config_hssn",
						Activity.MODE_PRIVATE).getString("edit_state", "");
				// The huidan tile is forced visible and relabelled as shipped, and the yifahuo
				// tile is relabelled as awaiting shipment; their click routes in onClick still go
				// by the layout ids, not by these labels.
				mHuidan.setVisibility(View.VISIBLE);
				mHuidanImage.setImageResource(R.drawable.yifahuo_);
				mHuidanText.setText("已发货");
				mYifahuoImage.setImageResource(R.drawable.daifahuo_);
				mYifahuoText.setText("待发货");
				// Listeners are registered only in this branch, so in the signed-out branch no row
				// responds to clicks before the activity finishes.
				mChongzhi.setOnClickListener(this);
				mZhangdan.setOnClickListener(this);
				heTong.setOnClickListener(this);
				mDaili.setOnClickListener(this);
				mShoucang.setOnClickListener(this);
				mShezhi.setOnClickListener(this);
				mLianxi.setOnClickListener(this);
				mTousu.setOnClickListener(this);
				login.setOnClickListener(this);
				ry_order.setOnClickListener(this);
				mUserLayout.setOnClickListener(this);
				mYiqueren.setOnClickListener(this);
				mDaohuo.setOnClickListener(this);
				mYifahuo.setOnClickListener(this);
				mHuidan.setOnClickListener(this);
				mQuanbu.setOnClickListener(this);
				mCustmerService.setOnClickListener(this);
			}else{
				// Signed-out branch: the static session fields are reset, with role falling back
				// to "1", and the cached user info is cleared. LoginActivity is then started, and
				// an "exit" broadcast goes out to any receiver for that action. Local data is
				// wiped last, and this activity finishes.
				ToastUtil.show(this,"token失效，请重新登录");
				UserBean.user_id  = "";//用户id
				UserBean.token = "";//用户token
				UserBean.role = "1";//用户角色
				UserManager.getInstance().setUserInfo(null);
				Intent intent = new Intent(this, LoginActivity.class);
				// FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an existing LoginActivity
				// in the task instead of stacking a second instance.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				Intent it = new Intent();
				it.setAction("exit");
				sendBroadcast(it);
				CommonUtils.clearData(this);
				this.finish();
			}

		}
	}

	@Override
	public void onClick(final View v) {
		// Dispatch goes by view id: login is compared through its instance id and the rest through
		// R.id constants. Order tiles open OrderActivity with an int "select" extra: 1 for
		// yiqueren, 2 for yifahuo, and 4 for both huidan and daohuo. ry_order and quanbu open it
		// without the extra.
		int id = v.getId();
		if (login.getId() == id) {
			setIntent(LoginActivity.class);
		} else if (R.id.ry_order==id||R.id.quanbu_layout==id) {
			setIntent(OrderActivity.class);
		}  else if(R.id.yiqueren_layout==id) {
			Intent intent=new Intent(CenterActivity.this, OrderActivity.class);
			intent.putExtra("select", 1);
			startActivity(intent);
		}else if(R.id.yifahuo_layout==id) {
			Intent intent=new Intent(CenterActivity.this, OrderActivity.class);
			intent.putExtra("select", 2);
			startActivity(intent);
		}else if(R.id.huidan_layout==id) {
			Intent intent=new Intent(CenterActivity.this, OrderActivity.class);
			intent.putExtra("select", 4);
			startActivity(intent);
		}else if(R.id.daohuo_layout==id) {
			Intent intent=new Intent(CenterActivity.this, OrderActivity.class);
			intent.putExtra("select", 4);
			startActivity(intent);
		} else if (R.id.shoucang_item == id) {
			// When getAppType() returns 2, a Bundle with "needgwc" set to false is passed along;
			// any other app type uses the overload without a bundle.
			if(getAppType()==2){
				Bundle bundle = new Bundle();
				bundle.putBoolean("needgwc", false);
				setIntent(CollectionProduceListActivity.class,bundle,true,true);
			}else{
				setIntent(CollectionProduceListActivity.class,true,true);
			}
		} else if (R.id.chongzhi_item == id) {
			setIntent(com.sytalix.ec.fund.FundManageActivity.class);
		}else if (R.id.user_layout == id) {
			setIntent(com.sytalix.ec.information.DealerActivity.class);
		}else if (R.id.zhangdan_item == id) {
			setIntent(com.app.hs.activity.MyAccountsActivity.class);
		} else if (R.id.hetong_item == id) {
			setIntent(com.app.hs.activity.ContractListActivity.class);
		} else if (R.id.daili_item == id) {
			setIntent(MyProxyActiviy.class);
		} else if (R.id.shezhi_item == id) {
			setIntent(SettingActivity.class);
		} else if (R.id.lianxi_item == id) {
			setIntent(ContactUsActivity.class);
		} else if (R.id.tousu_item == id) {
			setIntent(ComplaintListActivity.class);
		} else if (R.id.custmer_service_item == id) {
			setIntent(CustomerServiceActivity.class);
		}
	}
}
