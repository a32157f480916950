/*
 * Collects the plate number, the certificate type and the certificate number for self-pickup,
 * prefilled from the incoming bundle. After validation it returns them under result code 2. The
 * two certificate checkboxes act as a radio pair: the checked one is locked, and checking the
 * other clears it.
 */
package com.sytalix.ec.b2c;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.sytalix.ec.BaseActivity;
import com.sytalix.ec.R;
import com.sytalix.ec.layout.TitleLayoutOne;
import com.sytalix.ec.tool.ToastTools;

import org.apache.axis.utils.StringUtils;

public class DocumentInformationActivity extends BaseActivity implements
		View.OnClickListener {
	private EditText et_cph, et_zjh;
	private CheckBox cb_jsz, cb_sfz;
	
	private String carnumber = "";//车牌号
	/**
	 * "0" means no type has been chosen yet and blocks submission; it stays "0" when the screen
	 * starts without a bundle.
	 */
	private String certificateType = "0";//证件类型 1 身份证，2 驾驶证
	private String certificatenumber = "";//证件编号

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_document_info);
		if (bundle != null) {
			carnumber = bundle.getString("carnumber");
			certificateType = bundle.getString("certificateType");
			certificatenumber = bundle.getString("certificatenumber");
		}
		findView();
	}
	
	private void findView() {
		com_title_one = (TitleLayoutOne) findViewById(R.id.title);
		intiTitle_one("自提证件信息", this, View.VISIBLE, R.string.app_ok);
		com_title_one.setRightView(View.VISIBLE);
		et_cph = (EditText) findViewById(R.id.et_cph);
		cb_jsz = (CheckBox) findViewById(R.id.cb_jsz);
		cb_sfz = (CheckBox) findViewById(R.id.cb_sfz);
		et_zjh = (EditText) findViewById(R.id.et_zjh);
		cb_jsz.setOnClickListener(this);
		cb_sfz.setOnClickListener(this);
		et_cph.setText(carnumber);
		et_zjh.setText(certificatenumber);
		// A type passed in is prechecked and its box locked, so the pair behaves like a radio
		// group from the start.
		if(certificateType.equals("1")){
			cb_sfz.setChecked(true);
			cb_sfz.setClickable(false);
		}
		if(certificateType.equals("2")){
			cb_jsz.setChecked(true);
			cb_jsz.setClickable(false);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == com_title_one.getLeftId()) {
			finish();
		} else if(id == com_title_one.getRightId()){
			// Inputs are trimmed first, so entries of only whitespace fail the emptiness checks
			// below. The checks run in order plate, type, number, and the first one that fails
			// shows a toast and returns.
			carnumber = et_cph.getText().toString().trim();
			certificatenumber = et_zjh.getText().toString().trim();
			if(StringUtils.isEmpty(carnumber)){
				ToastTools.showShort(context, "请输入车牌号");
				return;
			}
			if(certificateType.equals("0")){
				ToastTools.showShort(context, "请选择证件类型");
				return;
			}
			if(StringUtils.isEmpty(certificatenumber)){
				ToastTools.showShort(context, "请输入证件号");
				return;
			}
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("carnumber", carnumber);
			bundle.putString("certificateType", certificateType);
			bundle.putString("certificatenumber", certificatenumber);
			intent.putExtras(bundle);
			setResult(2, intent);
			finish();
		}else if(id == cb_jsz.getId()){
			//选择驾驶证
			cb_jsz.setClickable(false);
			cb_sfz.setChecked(false);
			cb_sfz.setClickable(true);
			certificateType = "2";
		}else if(id == cb_sfz.getId()){
			//选择身份证
			cb_sfz.setClickable(false);
			cb_jsz.setChecked(false);
			cb_jsz.setClickable(true);
			certificateType = "1";
		}
	}

}
