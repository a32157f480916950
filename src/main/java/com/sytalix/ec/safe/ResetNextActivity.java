/*
 * Shows two recovery actions. Tapping the SMS item hands off to GSMTestActivity through the base
 * class's setIntent helper and closes this screen. Tapping the contact row reads a phone number
 * from the layout, confirms it in a two-button dialog and opens the dial screen. The number is
 * captured once in findView into customPhoneNum, which both the click path and the permission
 * callback use. callPhone may defer dialing to onRequestPermissionsResult when CALL_PHONE is not
 * yet held.
 */
package com.sytalix.ec.safe;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalix.ec.BaseActivity;
import com.sytalix.ec.R;
import com.sytalix.ec.layout.TitleLayoutOne;
import com.sytalix.ec.tool.DialogTools;
import com.sytalix.ec.tool.ToastTools;
import com.sytalix.ec.view.DetailRightArrowItem;

public class ResetNextActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Defaults to "1". initData overwrites it from the launch bundle, and only "2" makes it read
	 * username, so SafeActivity's launch with "0" leaves username empty.
	 */
	protected String type = "1";
	protected String username = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reset_next);
		initData();
		findView();
	}

	/**
	 * Request code passed to requestPermissions and matched in onRequestPermissionsResult; results
	 * carrying any other code are ignored there.
	 */
	private final int requestCallPhonePermission = 1;
	private String customPhoneNum;

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
			int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == requestCallPhonePermission) {
			// Both branches open the dial screen with customPhoneNum; a denial only adds a toast
			// first. The number comes from the field, which holds the same value callPhone was
			// given, since contactHs is always called with that field.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + customPhoneNum)));
			} else {
				// Permission Denied
				ToastTools.showShort(this, "拨打电话权限被拒");
				startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + customPhoneNum)));
			}
		}
	}

	private void initData() {
		// bundle comes from BaseActivity; when it is null, the defaults for type and username
		// stay.
		if (null != bundle) {
			type = bundle.getString("type");
			if (type.equals("2")) {
				username = bundle.getString("username");
			}
		}
	}

	private void findView() {
		com_title_one = (TitleLayoutOne) findViewById(R.id.title);
		intiTitle_one(R.string.app_reset_password, this, View.GONE, R.string.app_order_detial);

		DetailRightArrowItem id_view_sms_verirfy = (DetailRightArrowItem) findViewById(R.id.id_view_sms_verify);
		id_view_sms_verirfy.setOnClickListener(this);
		id_view_sms_verirfy.setTitle("短信验证");
		LinearLayout id_lay_contact_hs = (LinearLayout) findViewById(R.id.id_lay_contact_hs);
		TextView id_tv_phone_num = (TextView) id_lay_contact_hs.findViewById(R.id.id_tv_phone_num);
		// The number is read once at setup, so later changes to that TextView are not picked up.
		customPhoneNum = RegxPhoneNum(id_tv_phone_num);
		id_lay_contact_hs.setOnClickListener(this);
	}

	private String RegxPhoneNum(TextView id_tv_phone_num) {
		// Trims, then strips every hyphen; for example " 12-34-56 " gives "123456". An empty text
		// is returned as empty, which contactHs rejects with a toast.
		String phoneNum = id_tv_phone_num.getText().toString().trim();
		if(! TextUtils.isEmpty(phoneNum)){
			phoneNum = phoneNum.replace("-","");
		}
		return phoneNum;

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// The left id comes from the title layout bound in findView, which onCreate runs before
		// any click can arrive.
		if (id == com_title_one.getLeftId()) {
			finish();
		} else if (id == R.id.id_lay_contact_hs) {
			contactHs(customPhoneNum);
		} else if (id == R.id.id_view_sms_verify) {
			setIntent(GSMTestActivity.class);
			finish();
		}

	}

	private void contactHs(final String fCustomPhoneNum) {
		if (TextUtils.isEmpty(fCustomPhoneNum)) {
			ToastTools.showShort(this, "电话号码为空");
			return;
		}
		// The cancel button's listener does nothing, so only the confirm button goes on to
		// callPhone.
		new DialogTools(this).showDialogDouble("callphone", "提示", fCustomPhoneNum, "取消", "拨打", new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		}, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				callPhone(fCustomPhoneNum);
			}

		}, true);
	}

	private void callPhone(String phoneStr) {
		if (TextUtils.isEmpty(phoneStr)) {
			ToastTools.showShort(this, "电话号码为空");
			return;
		}
		// 校验是否已具有拨打电话权限
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.CALL_PHONE }, requestCallPhonePermission);
		} else {
			startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneStr)));
		}
	}

}
