/*
 * Lets the user edit one text field and submit it to the server. onCreate reads reset_type and the
 * current value from the intent. It picks the label set by UserBean.role, where "1" uses the
 * personal set, and findView then builds the screen. Tapping the confirm view in the title bar
 * disables it and looks up the server field name from reset_type. setBaseData then validates the
 * input and posts it, re-enabling the button on each exit path.
 */
package com.sytalix.ec.information;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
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
import com.sytalix.ec.layout.TitleLayoutOne;
import com.sytalix.ec.tool.CommonUtils;
import com.sytalix.ec.tool.JsonUtil;
import com.sytalix.ec.tool.ToastTools;

import org.apache.axis.utils.StringUtils;

/**
 * @ClassName: ResetStringActivity
 * @Description: 修改字符串
 */
public class ResetStringActivity extends BaseActivity implements View.OnClickListener{

	private int reset_type;//修改的类型
	private String reset_title_name;//标题名称
	private String reset_item_name;//item名称
	private String reset_item_content;//输入提示
	private String reset_content;//内容
	private TextView tv_reset_item_name;//item名称
	private EditText et_reset_item_content;//修改的选项
	private RelativeLayout rl_reset_editlayout;
	
	//对应服务器字段，按 reset_type - 1 取值
	private String[] stringField={"name","contacts","tel","mobile","","address","","order_expire_days","","name",""};
	private String[] stringFieldPersonal={"","userName","realName","","birthday","mobile","idCard","email","regionId","address",""};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reset_string);
		
		Bundle bundle = getIntent().getExtras();//得到传过来的bundle
		reset_type = bundle.getInt("reset_type");
		reset_content = bundle.getString("reset_content");
		
		// The labels must be chosen before findView, which reads them for the title, the item
		// label and the hint.
		if(UserBean.role.equals("1")){
			setResetStringPersonal();			
		}else{
			setResetString();	
		}
		findView();
	}

	/**
	 * Chooses the title, label and hint texts for the personal role; a reset_type with no case
	 * here leaves them unset.
	 */
	private void setResetStringPersonal() {
		switch (reset_type) {
		case 2:
			reset_title_name = "修改用户名";
			reset_item_name = "用户名:";
			reset_item_content = "请输入用户名";
			break;
		case 3:
			reset_title_name = "修改真实姓名";
			reset_item_name = "真实姓名:";
			reset_item_content = "请输入真实姓名";
			break;
		case 6:
			reset_title_name = "修改手机号";
			reset_item_name = "手机号:";
			reset_item_content = "请输入手机号";
			break;
		case 7:
			reset_title_name = "修改身份证号";
			reset_item_name = "身份证号:";
			reset_item_content = "请输入身份证号";
			break;
		case 8:
			reset_title_name = "修改电子邮箱";
			reset_item_name = "电子邮箱:";
			reset_item_content = "请输入电子邮箱";
			break;
		case 10:
			reset_title_name = "修改详细地址";
			reset_item_name = "详细地址:";
			reset_item_content = "请输入详细地址";
			break;
		default:
			break;
		}
	}

	/**
	 * Same as setResetStringPersonal but for other roles, whose reset_type numbers line up with
	 * stringField instead.
	 */
	private void setResetString() {
		switch (reset_type) {
		case 1:
			reset_title_name = "修改经销商名称";
			reset_item_name = "经销商名称:";
			reset_item_content = "请输入经销商名称";
			break;
		case 2:
			reset_title_name = "修改联系人";
			reset_item_name = "联系人:";
			reset_item_content = "请输入联系人";
			break;
		case 3:
			reset_title_name = "修改联系电话";
			reset_item_name = "联系电话:";
			reset_item_content = "请输入联系电话";
			break;
		case 4:
			reset_title_name = "修改手机号码";
			reset_item_name = "手机号码:";
			reset_item_content = "请输入手机号码";
			break;
		case 6:
			reset_title_name = "修改详细地址";
			reset_item_name = "详细地址:";
			reset_item_content = "请输入详细地址";
			break;
		case 8:
			reset_title_name = "修改订单默认有效期";
			reset_item_name = "订单默认有效期:";
			reset_item_content = "请输入订单默认有效期";
			break;
		case 10:
			reset_title_name = "修改工厂名称";
			reset_item_name = "工厂名称:";
			reset_item_content = "请输入工厂名称";
			break;
		case 11:
			reset_title_name = "修改工厂介绍";
			reset_item_name = "工厂介绍:";
			reset_item_content = "请输入工厂介绍";
			break;
		default:
			break;
		}
	}

	/**
	 * @Title: findView 
	 * @Description: 初始化界面元素
	 */
	private void findView() {
		com_title_one = (TitleLayoutOne) findViewById(R.id.title);
		tv_reset_item_name = (TextView) findViewById(R.id.tv_reset_item_name);
		et_reset_item_content = (EditText) findViewById(R.id.et_reset_item_content);
		rl_reset_editlayout = (RelativeLayout) findViewById(R.id.rl_reset_editlayout);
		intiTitle_one(reset_title_name, this, View.VISIBLE, R.string.app_ok);
		
		// Numeric fields get a digit keyboard and a length cap: 11 characters for mobile numbers,
		// 18 for the ID card number and 6 for the order expiry value.
		if(UserBean.role.equals("1")){
			if(reset_type==6){
				et_reset_item_content.setInputType(InputType.TYPE_CLASS_NUMBER);
				et_reset_item_content.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
			}
			if(reset_type==7){
				et_reset_item_content.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
			}
		}else{
			if(reset_type==4){
				et_reset_item_content.setInputType(InputType.TYPE_CLASS_NUMBER);
				et_reset_item_content.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
			}
			if(reset_type==8){
				et_reset_item_content.setInputType(InputType.TYPE_CLASS_NUMBER);
				et_reset_item_content.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
			}
		}
	
		tv_reset_item_name.setText(reset_item_name);
		et_reset_item_content.setText(reset_content);
		et_reset_item_content.setHint(reset_item_content);
		// Puts the cursor after the prefilled text; reset_content must be non-null, since its
		// length is read.
		et_reset_item_content.setSelection(reset_content.length());
	}

	/**
	 * 继承OnClickListener后该方法必须实现
	 */
	@Override
	public void onClick(View v) {
		int vid = v.getId();
		if (vid == com_title_one.getLeftId()) {// 返回
			finish();
		} else if (vid == com_title_one.getRightId()) {// 确定
			// Disabling the confirm view blocks a second submit while this one is validated or in
			// flight; setBaseData re-enables it on each early return and in both callbacks.
			com_title_one.getTitleView(2).setClickable(false);
			if(UserBean.role.equals("1")){
				setBaseData(stringFieldPersonal[reset_type - 1]);
			}else{
				setBaseData(stringField[reset_type - 1]);				
			}
		}
	}

	/**
	 * @Title: setBaseData
	 * @Description: 发送修改内容
	 */
	private void setBaseData(String title) {
		// title is the server field name chosen in onClick, and the trimmed input is sent under
		// it.
		String str = et_reset_item_content.getText().toString().trim();

		// 为空提示
		if (StringUtils.isEmpty(str)) {
			ToastTools.showShort(context, reset_item_content);
			com_title_one.getTitleView(2).setClickable(true);
			return;
		}
		// ruleMatching uses rule 1 for mobile numbers and rule 2 for ID card numbers; the mobile
		// field is reset_type 6 for the personal role and 4 otherwise.
		if(UserBean.role.equals("1")){
			// 手机号码提示
			if (reset_type == 6
					&& !CommonUtils.ruleMatching(str, 1)) {
				ToastTools.showShort(context, "请填写正确的手机号");
				com_title_one.getTitleView(2).setClickable(true);
				return;
			}
			// 身份证号码提示
			if (reset_type == 7
					&& !CommonUtils.ruleMatching(str, 2)) {
				ToastTools.showShort(context, "请填写正确的身份证号");
				com_title_one.getTitleView(2).setClickable(true);
				return;
			}
		}else{
			// 手机号码提示
			if (reset_type == 4
					&& !CommonUtils.ruleMatching(str, 1)) {
				ToastTools.showShort(context, "请填写正确的手机号");
				com_title_one.getTitleView(2).setClickable(true);
				return;
			}
		}
		
		waitDialog.show();
		// Personal-role users post to EDIT_USERINFO and others to BASE_DATA_EDIT; both requests
		// carry the field, the role as "type" and the token.
		String url = "";
		if(UserBean.role.equals("1")){
			url = G.address + G.EDIT_USERINFO;
		}else{
			url = G.address + G.BASE_DATA_EDIT;
		}
		
		HSRequestParams params = new HSRequestParams(1);
		params.put(title, str);
		params.put("type", UserBean.role);
		params.put("token", UserBean.token);
		APPRestClient.post(url, params, new APPResponseHandler() {
			@Override
			public void onSuccess(String result, String status, int code) {
				waitDialog.cancel();
				com_title_one.getTitleView(2).setClickable(true);
				// A "success" status is not enough on its own: the body must also report success,
				// as "state" equal to "success" for the personal role or "res" equal to "Y"
				// otherwise. Only then does the screen close; a failure in the body keeps it open
				// for another try.
				if (status.equals("success")) {
					if(UserBean.role.equals("1")){
						String result1 = JsonUtil.getJsontoString(result, "state");
						if (result1.equals("success")) {
							ToastTools.showShort(context, "修改成功");
							finish();
						} else {
							ToastTools.showShort(context, "修改失败");
						}
					}else{
						String result1 = JsonUtil.getJsontoString(result, "res");
						if (result1.equals("Y")) {
							ToastTools.showShort(context, "修改成功");
							finish();
						} else {
							ToastTools.showShort(context, "修改失败");
						}
					}
					
				} else {
					ToastTools.showShort(context, status);
					// Codes 400 and 100 send the user to LoginActivity; any other non-success
					// status just closes this screen.
					if(code == 400 || code==100){
						setIntent(LoginActivity.class);
					}else{
						finish();
					}
				}
			}
			
			@Override
			public void onFailure(String error, String msg) {
				// A request failure shows the message and closes the screen, so the edit is not
				// retried here.
				ToastTools.showShort(context, msg);
				waitDialog.cancel();
				com_title_one.getTitleView(2).setClickable(true);
				finish();
			}
		});
		}
}
