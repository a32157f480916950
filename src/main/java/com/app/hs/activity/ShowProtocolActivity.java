/*
 * Fetches a named text document from the server and shows it, with the name as the header and a
 * bracketed title. onCreate reads the name from the "protocol_name" extra and builds the progress
 * dialog in initViews. onResume then sends the request, so the dialog exists before it is shown,
 * and the text is fetched again each time the screen resumes. The string callback parses the reply
 * and hands either the entity or the error text to a handler, which fills the views, or hides the
 * title and shows a toast.
 */
package com.app.hs.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.app.hs.activity.transfer.beans.ProtocolEntity;
import com.app.hs.activity.transfer.beans.ProtocolInfo;
import com.app.hs.util.FormatSymbol;
import com.app.hs.util.JsonParseUtil;
import com.app.hs.util.httputil.inter.CommonServers;
import com.sytalix.ec.R;
import com.sytalix.ec.app.CommonActivity;
import com.sytalix.ec.copy.connect.ActivityListener;
import com.sytalix.ec.copy.connect.CallBackPARAMDetail;

import java.util.List;

public class ShowProtocolActivity extends CommonActivity implements ActivityListener,View.OnClickListener{
	private TextView head_title;
	private Button leftbutton;
	private TextView protocol_title;
	private TextView protocol_content;
	private String protocolName;

	/**
	 * Intent extra key under which callers pass the document name.
	 */
	private final String PROTOCOL_NAME = "protocol_name";
	private ProgressDialog progressDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_protocol);
		protocolName = getIntent().getStringExtra(PROTOCOL_NAME);
		initViews();
	}

	@Override
	protected void onResume() {
		sendProtocolReauest(protocolName);
		super.onResume();
	}
	
	/**
	 * Uses "protocolName" as the action name; doRequestSucessedStr ignores replies that carry any
	 * other protocol value.
	 */
	private void sendProtocolReauest(String name) {
		CallBackPARAMDetail cbpD = CallBackPARAMDetail
				.createCommonActionVO56("protocolName");
		cbpD.addPar("ncversion", "5.0");
		cbpD.addPar("instruction_name", name);
		progressDialog.show();
		request(CommonServers
				.getProtocolContentUrl(this), cbpD, this);
	}
	
	private void initViews() {
		head_title = (TextView) findViewById(R.id.title_name);
		protocol_title = (TextView) findViewById(R.id.protocol_title);
		leftbutton = (Button) findViewById(R.id.title_leftbutton);
		leftbutton.setText("返回");
		leftbutton.setVisibility(View.VISIBLE);
		leftbutton.setOnClickListener(this);
		protocol_content = (TextView) findViewById(R.id.protocol_content);
		
		progressDialog = new ProgressDialog(this);
		progressDialog.setTitle(null);
		progressDialog.setMessage("加载中...");
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(true);
		head_title.setText(protocolName);
	}
	
	@Override
	public void doRequestSucessedStr(String protocol, String values) {
		progressDialog.dismiss();
		if (protocol.equals("protocolName")) {
			ProtocolInfo protocolInfo = JsonParseUtil.getObject(
					values, ProtocolInfo.class);
			if(protocolInfo!=null){
				// A QueryResult of "YES" sends the entity as message 1. Any other value sends the
				// server's Error text as message 2. A null parse result gives a toast directly.
				if (protocolInfo.getQueryResult().equals("YES")) {
					ProtocolEntity protocolEntity = protocolInfo.getMobileInstruction();
					Message message = Message.obtain();
					message.what = 1;
					message.obj = protocolEntity;
					handler.sendMessage(message);
				} else {
					String msg = protocolInfo.getError();
					Message message = Message.obtain();
					message.what = 2;
					message.obj = msg;
					handler.sendMessage(message);
				}
			}else{
				toastMsg("未知错误!");
			}
		}
	}

	@Override
	public void doRequestSucessed(String protocol, List<Object> values) {

	}

	@Override
	public void doRequestFailed(int flag) {
		progressDialog.dismiss();
		toastMsg("未知错误!");
	}
	
	/**
	 * Only the header's left button is registered, so any click here closes the screen.
	 */
	@Override
	public void onClick(View v) {
		finish();
	}
	
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String msgStr = null;
			switch (msg.what) {
			case 1:
				ProtocolEntity protocolEntity = (ProtocolEntity)msg.obj;
				msgStr = protocolEntity.getInstruction_content();
				// The content passes through FormatSymbol.ToDBC before display, while the title
				// uses the raw name from the Intent.
				msgStr = FormatSymbol.ToDBC(msgStr);
				protocol_title.setText("<<"+protocolName+">>");
				protocol_content.setText(msgStr);
				break;
			case 2:
				msgStr = (String) msg.obj;
				protocol_title.setVisibility(View.GONE);
				toastMsg(msgStr);
				break;

			default:
				break;
			}
		}
	};

}
