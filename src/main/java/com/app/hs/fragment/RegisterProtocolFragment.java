/*
 * Shows registration protocol text in a dialog. newInstance puts the text into the arguments
 * bundle, and onCreateView inflates the layout, fills the text view from those arguments and hooks
 * up the button. Clicking the button dismisses the dialog.
 */
package com.app.hs.fragment;

import android.app.DialogFragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.sytalix.ec.R;

/**
 * 注册协议弹框显示
 * 
 */

public class RegisterProtocolFragment extends DialogFragment implements
		View.OnClickListener {

	private TextView registerContentTv;
	private Button IKnowBtn;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setStyle has to be called here, before the dialog is created in a later lifecycle step.
		setStyle(STYLE_NORMAL, R.style.no_full_dialog);
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.dialog_regisger_principle,
				container, false);
		// findView must run first, since setListener uses the button it looks up.
		findView(rootView);
		setListener();
		return rootView;
	}

	public static RegisterProtocolFragment newInstance(String registerContent) {
		Bundle bundle = new Bundle();
		bundle.putString("registerContent", registerContent);

		RegisterProtocolFragment registerProtocolFragment = new RegisterProtocolFragment();
		registerProtocolFragment.setArguments(bundle);
		return registerProtocolFragment;
	}

	private void setListener() {
		IKnowBtn.setOnClickListener(this);
	}

	private void findView(View rootView) {
		
		registerContentTv = (TextView) rootView
				.findViewById(R.id.id_tv_register_content);
		Bundle args = getArguments();
		// Without arguments, for example when built with the plain constructor, the text view
		// keeps its layout text.
		if (args != null) {
			registerContentTv.setText(args.getString("registerContent"));
		}
		IKnowBtn = (Button) rootView.findViewById(R.id.id_btn_I_see);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.id_btn_I_see:
			dismiss();
			break;
		}

	}
}
