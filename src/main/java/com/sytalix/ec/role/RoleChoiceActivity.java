/*
 * Lets the user pick which of their roles is active and returns that choice to the calling
 * activity. Only rows for roles listed in the user's info are shown, and the stored role checks
 * one box at start. Tapping a row moves the checkmark and records 1, 2 or 3 in roleType. The
 * confirm button writes a changed role into UserBean.role and returns result code 1 with an
 * isReFresh flag saying whether the role changed.
 */
package com.sytalix.ec.role;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytalix.ec.BaseActivity;
import com.sytalix.ec.R;
import com.sytalix.ec.app.UserManager;
import com.sytalix.ec.bean.UserBean;
import com.sytalix.ec.layout.TitleLayoutOne;

import org.apache.axis.utils.StringUtils;

public class RoleChoiceActivity extends BaseActivity implements View.OnClickListener{
	private RelativeLayout rlayout_individual,rlayout_distributor,rlayout_factory;
	private ImageView iv_individual,iv_distributor,iv_factory;
	private TextView tv_role_choice;
	/**
	 * 0 means no role chosen, the value left when UserBean.role is empty.
	 */
	private int roleType;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_role_choice);
		findView();
		initAction();
	}
	/** 初始化视图 **/
	private void findView() {
		com_title_one = (TitleLayoutOne) findViewById(R.id.title);// 标题栏
		intiTitle_one("用户角色切换", this, View.GONE, R.string.app_select);

		rlayout_individual = (RelativeLayout) findViewById(R.id.rlayout_individual);
		rlayout_distributor = (RelativeLayout) findViewById(R.id.rlayout_distributor);
		rlayout_factory = (RelativeLayout) findViewById(R.id.rlayout_factory);

		iv_individual = (ImageView) findViewById(R.id.iv_individual);
		iv_distributor = (ImageView) findViewById(R.id.iv_distributor);
		iv_factory = (ImageView) findViewById(R.id.iv_factory);
		tv_role_choice = (TextView) findViewById(R.id.tv_role_choice);
		
		// Role strings "1", "2" and "3" reveal the individual, distributor and factory rows; other
		// strings are ignored, and this loop never hides a row.
		for (String role : UserManager.getInstance().getUserInfo().getRoles()) {
			if(role.equals("1")){
				rlayout_individual.setVisibility(View.VISIBLE);
			}else if(role.equals("2")){
				rlayout_distributor.setVisibility(View.VISIBLE);
			}else if(role.equals("3")){
				rlayout_factory.setVisibility(View.VISIBLE);
			}
		}
		
		if (!StringUtils.isEmpty(UserBean.role)) {
			// A non-empty UserBean.role must be an integer string, or parseInt throws
			// NumberFormatException.
			roleType = Integer.parseInt(UserBean.role);
		}
		
		// A roleType outside 1 to 3 leaves every checkbox image as the layout set it.
		if(roleType==1){
			iv_individual.setImageResource(R.drawable.check_box_select);
			iv_distributor.setImageResource(R.drawable.check_box_unselect);
			iv_factory.setImageResource(R.drawable.check_box_unselect);
		}
		if(roleType==2){
			iv_individual.setImageResource(R.drawable.check_box_unselect);
			iv_distributor.setImageResource(R.drawable.check_box_select);
			iv_factory.setImageResource(R.drawable.check_box_unselect);
		}
		if(roleType==3){
			iv_individual.setImageResource(R.drawable.check_box_unselect);
			iv_distributor.setImageResource(R.drawable.check_box_unselect);
			iv_factory.setImageResource(R.drawable.check_box_select);
		}
	}

	/** 设置点击监听 **/
	private void initAction() {
		rlayout_individual.setOnClickListener(this);
		rlayout_distributor.setOnClickListener(this);
		rlayout_factory.setOnClickListener(this);
		tv_role_choice.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == com_title_one.getLeftId()) {//左上返回
			finish();
			return;
		}
		if(v.getId()==R.id.rlayout_individual){
			iv_individual.setImageResource(R.drawable.check_box_select);
			iv_distributor.setImageResource(R.drawable.check_box_unselect);
			iv_factory.setImageResource(R.drawable.check_box_unselect);
			roleType = 1;
		}else if(v.getId()==R.id.rlayout_distributor){
			iv_individual.setImageResource(R.drawable.check_box_unselect);
			iv_distributor.setImageResource(R.drawable.check_box_select);
			iv_factory.setImageResource(R.drawable.check_box_unselect);
			roleType = 2;
		}else if(v.getId()==R.id.rlayout_factory){
			iv_individual.setImageResource(R.drawable.check_box_unselect);
			iv_distributor.setImageResource(R.drawable.check_box_unselect);
			iv_factory.setImageResource(R.drawable.check_box_select);
			roleType = 3;
		}else if(v.getId()==R.id.tv_role_choice){
			// Compared as a string because UserBean.role holds a string; for example, roleType 2
			// with role "2" gives isReFresh false and leaves UserBean.role unchanged.
			String temp = roleType+"";
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			if (roleType == 0 || temp.equals(UserBean.role)) {
				bundle.putBoolean("isReFresh", false);
			}else{
				UserBean.role = temp;
				bundle.putBoolean("isReFresh", true);
			}
			intent.putExtras(bundle);
			// Result code 1 is returned in every confirm case; only the isReFresh extra differs.
			setResult(1, intent);
			finish();
		}
	}
}
