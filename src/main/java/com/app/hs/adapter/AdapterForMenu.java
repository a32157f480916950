/*
 * Builds the side-menu list and routes taps to screens. setData picks seven labels and matching
 * icons: a funds entry at position 1 for roles equal to "2", and an address entry otherwise.
 * getCount stays 0 until setData has been called with a non-null value. Each row gets a click
 * listener that calls menuSkip, which picks the target from UserBean.role and the position, and
 * the setIntent overloads start it, optionally after a login check through SystemUtils.
 */
package com.app.hs.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytalix.ec.MainActivity;
import com.sytalix.ec.R;
import com.sytalix.ec.WebViewActivity;
import com.sytalix.ec.address.AddressActivity;
import com.sytalix.ec.b2c.PersonalOrderListActivity;
import com.sytalix.ec.bean.UserBean;
import com.sytalix.ec.copy.feedback.FeedbackActivity;
import com.sytalix.ec.fund.FundManageActivity;
import com.sytalix.ec.order.B2BOrderListActivity;
import com.sytalix.ec.order.MyOrderActivity;
import com.sytalix.ec.safe.SafeActivity;
import com.sytalix.ec.setting.AboutActivity;
import com.sytalix.ec.setting.SettingActivity;
import com.sytalix.ec.finance.HelpH5Activity;
import com.sytalix.ec.tool.SystemUtils;
import com.sytalix.ec.tool.ToastTools;

public class AdapterForMenu extends BaseAdapter {

	/**
	 * Labels by position; name[i] and im[i] describe the same row.
	 */
	private String[] name;
	private int[] im ;

	private Context context;

	/**
	 * A null roles leaves the current arrays untouched; any value other than "2" gets the address
	 * menu.
	 */
	public void setData(String roles) {
		if (roles == null)
			return;
		if (roles.equals("2")) {
			name=new String[]{"我的订单"	, "账户充值"	,"安全中心",		"个人设置",		"帮助中心",	"关于我们",		"用户反馈"};
			im =new int[]{R.drawable.side_order,R.drawable.side_funds,R.drawable.side_safe,R.drawable.side_set,R.drawable.side_help,
			R.drawable.side_info,R.drawable.side_feedback};
		
		} else {
			name=new String[]{"我的订单",	"收货地址",	"安全中心",	"个人设置",	"帮助中心",	"关于我们",	"用户反馈"};
			im =new int[]{R.drawable.side_order,R.drawable.side_adress,R.drawable.side_safe,R.drawable.side_set,R.drawable.side_help,
						R.drawable.side_info,R.drawable.side_feedback};
		}
	}

	public AdapterForMenu(Context context) {
		this.context = context;

	}

	public int getCount() {
		// Zero rows until setData has filled name.
		return name == null ? 0 : name.length;
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		HolderView holdeview = null;
		View view = null;
		// Views are inflated once and reused through a HolderView stored in the tag, so
		// findViewById runs only for new views.
		if (convertView == null) {
			holdeview = new HolderView() ;
			view = LayoutInflater.from(context).inflate(
					R.layout.menu_listview_iten, null);
			holdeview.im = (ImageView) view.findViewById(R.id.im);
			holdeview.tilte = (TextView) view.findViewById(R.id.title);
			holdeview.top = view.findViewById(R.id.top);
			view.setTag(holdeview);
		} else {
			view = convertView;
			holdeview = (HolderView) view.getTag();
		}
		holdeview.tilte.setText(name[position]);
		holdeview.im.setImageResource(im[position]);
		// Positions 3 and 5 show the top view above the row; for every other position it is set
		// back to GONE because a recycled view may have shown it.
		if (position == 3 || position == 5) {
			holdeview.top.setVisibility(View.VISIBLE);
		} else {
			holdeview.top.setVisibility(View.GONE);
		}
		// The listener is replaced on every bind so a recycled view routes to its current
		// position.
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				menuSkip(position);

			}
		});
		return view;
	}

	static class HolderView {
		TextView tilte;
		ImageView im;
		View top;
	}

	private void menuSkip(int position) {
		// The role is read at tap time and can differ from the roles passed to setData; roles
		// other than "1", "2" or "3" make taps do nothing.
		if ("1".equals(UserBean.role)) {
			switch (position) {
			case 0:
				// When UserBean.deBug is false these two entries only show a toast and open
				// nothing.
				if (!UserBean.deBug) {
					ToastTools.showShort(context, "开发中。。。。");
					return;
				}
				Bundle bundle = new Bundle();
				bundle.putString("orderstate", "");
				setIntent(PersonalOrderListActivity.class, bundle, true, true);
				break;
			case 1:
				if (!UserBean.deBug) {
					ToastTools.showShort(context, "开发中。。。。");
					return;
				}
				setIntent(AddressActivity.class, true, true);
				break;
			case 2:
				setIntent(SafeActivity.class, true, false);
				break;
			case 3:
				setIntent(SettingActivity.class);
				break;
			case 4:
				Bundle bun = new Bundle();
				bun.putString("title_name", "帮助中心");
				bun.putString("url", "/help/1.html");
				setIntent(WebViewActivity.class, bun);
				break;
			case 5:
				setIntent(AboutActivity.class);
				break;
			case 6:
				setIntent(FeedbackActivity.class, true, false);
				break;
			default:
				break;
			}
		} else if ("2".equals(UserBean.role)) {
			switch (position) {
			case 0:
				Bundle bd = new Bundle();
				bd.putBoolean("left", true);
				// The deBug flag picks which order list opens; both receive left = true.
				if (UserBean.deBug) {
					setIntent(B2BOrderListActivity.class, bd);
				} else {
					setIntent(MyOrderActivity.class, bd);
				}
				break;
			case 1:
				setIntent(FundManageActivity.class);
				break;
			case 2:
				setIntent(SafeActivity.class);
				break;
			case 3:
				setIntent(SettingActivity.class);
				break;
			case 4:
				Bundle bun = new Bundle();
				bun.putString("title_name", "帮助中心");
				bun.putString("url", "/help/1.html");
				setIntent(WebViewActivity.class, bun);
				break;
			case 5:
				setIntent(AboutActivity.class);
				break;
			case 6:
				setIntent(FeedbackActivity.class);
				break;
			default:
				break;
			}
		}else if ("3".equals(UserBean.role)) {
			switch (position) {
			case 0:
				Bundle bd = new Bundle();
				bd.putBoolean("left", true);
				setIntent(MainActivity.class, bd);
				break;
			case 1:
				setIntent(AddressActivity.class);
				break;
			case 2:
				setIntent(SafeActivity.class);
				break;
			case 3:
				setIntent(SettingActivity.class);
				break;
			case 4:
				// Role "3" opens HelpH5Activity instead of the web page with the help path.
				setIntent(HelpH5Activity.class);
				break;
			case 5:
				setIntent(AboutActivity.class);
				break;
			case 6:
				setIntent(FeedbackActivity.class);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Starts the activity straight from the adapter's context with no extras or login check.
	 */
	public void setIntent(Class<? extends Activity> name) {
		Intent intent = new Intent(context, name);
		context.startActivity(intent);
	}

	public void setIntent(Class<? extends Activity> name, Bundle bundle) {
		Intent intent = new Intent(context, name);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	/**
	 * isLogin turns on the check; when needLogin returns true for this activity's canonical name,
	 * nothing is started here. isMenuNeedLogin is passed through unchanged.
	 */
	public void setIntent(Class<? extends Activity> name, boolean isLogin,
			boolean isMenuNeedLogin) {

		if (isLogin) {
			if (new SystemUtils(context).needLogin(name.getCanonicalName(),
					isMenuNeedLogin))
				return;

		}
		Intent intent = new Intent(context, name);
		context.startActivity(intent);
	}

	/**
	 * Same check as the three-argument form, then the bundle is attached as extras.
	 */
	public void setIntent(Class<? extends Activity> name, Bundle bundle,
			boolean isLogin, boolean isMenuNeedLogin) {
		if (isLogin) {
			if (new SystemUtils(context).needLogin(name.getCanonicalName(),
					isMenuNeedLogin))
				return;
		}
		Intent intent = new Intent(context, name);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}
}
