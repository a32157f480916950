/*
 * Base activity that other screens extend for shared plumbing. On create it registers itself with
 * the MyApplication instance and the shared ActivityManager, removes the title bar and builds one
 * ProgressDialog. That dialog is reused by every showProgress and hideProgress call and dismissed
 * on destroy. It also offers one-button alerts, thread-independent toasts and a name-keyed
 * variable store on MyApplication. Network calls are forwarded to MyApplication's network
 * instance, either normally or through its silent variant.
 */
package com.sytalix.ec.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Window;
import android.widget.Toast;

import app.share.com.manager.ActivityManager;

import com.sytalix.ec.copy.connect.ActivityListener;
import com.sytalix.ec.copy.connect.CallBackPARAMDetail;
import com.sytalix.ec.copy.connect.CallBackParam;
import com.sytalix.ec.copy.util.CommonWAIntents;

public class CommonActivity extends Activity{
	protected final int ACT_REQUESTCODE_SETCONNECTION = 0x21;
	
	/**
	 * Resolves the message resource to text and delegates to the String overload.
	 */
	public void alert(int aMsgDialogTitle, int aStringResID,int aOkButtonTitleResId,DialogInterface.OnClickListener aOkButtonClickListener) {
		this.alert(aMsgDialogTitle, this.getResources().getText(aStringResID).toString(), aOkButtonTitleResId, aOkButtonClickListener);
	}

	/**
	 * Builds a single-button dialog. A title of -1 or a null message is left out, and a null
	 * listener becomes one that only dismisses.
	 */
	public void alert(int aDialgTitle, String msg, int aOkButtonTitleResId,DialogInterface.OnClickListener aOkButtonClickListener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(CommonActivity.this);
		AlertDialog dialog = builder.create();
		if(aDialgTitle != -1)// -1 means no title
			dialog.setTitle(aDialgTitle);
		
		if(msg != null)// null means no message
			dialog.setMessage(msg);

		DialogInterface.OnClickListener clickListener;
		if(aOkButtonClickListener == null)
			clickListener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface di, int which) {
					di.dismiss();
				}
			};
		else
			clickListener = aOkButtonClickListener;
		dialog.setButton(this.getResources().getText(aOkButtonTitleResId), clickListener);
		dialog.show();
	}
	protected boolean isRequesting = false;
	protected ProgressDialog progress = null;
	/**
	 * Casting getApplication() means the app's Application class must be MyApplication, or this
	 * throws ClassCastException.
	 */
	public Object getGlobalVariable(String name){
		return ((MyApplication)this.getApplication()).getGlobalVariables(name);
	}
	/**
	 * progress is only created in onCreate, so calling this earlier throws a NullPointerException.
	 */
	public void hideProgress(){
		progress.dismiss();
	}
	public MyApplication getApp(){
		return (MyApplication)this.getApplication();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getApp().addActivity(this);
		ActivityManager.getInstance().addActivity(this);
		Log.d(this.getClass().getSimpleName(), "onCreate=="+this.getClass().getSimpleName() + "=="+this.hashCode());
		// Requesting the no-title feature must happen before any setContentView, so subclasses
		// must call super.onCreate first.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		progress = new ProgressDialog(this);
	}
	@Override
	protected void onDestroy() {
		// Dismissing a still-visible dialog before destruction avoids Android's leaked-window
		// error.
		if(progress.isShowing())
			progress.dismiss();
		super.onDestroy();
		Log.d(this.getClass().getSimpleName(), "onDestroy=="+this.getClass().getSimpleName() + "=="+this.hashCode());
		ActivityManager.getInstance().removeActivity(this);
	}
	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Log.d(this.getClass().getSimpleName(), "onNewIntent=="+this.getClass().getSimpleName() + "=="+this.hashCode());
	}
	@Override
	protected void onResume() {
		super.onResume();
		Log.d(this.getClass().getSimpleName(), "onResume=="+this.getClass().getSimpleName() + "=="+this.hashCode());
	}
	public void putGlobalVariable(String name, Object object){
		((MyApplication)this.getApplicationContext()).addGlobalVariable(name, object);
	}
	public Object removeGlobalVariable(String name){
		return ((MyApplication)this.getApplicationContext()).removeGlobalVariable(name);
	};
	/**
	 * Wraps a single detail and its listener into a new CallBackParam, then sends it through the
	 * shared network instance.
	 */
	public void request(final String action, CallBackPARAMDetail detail, ActivityListener accessCallBackListener){
		CallBackParam param = new CallBackParam(accessCallBackListener);
		param.addWAActionVO(detail);
		MyApplication.getNetworkInstance().request(action, param);
	}
	public void request(final String action, CallBackParam callBackParam){
		MyApplication.getNetworkInstance().request(action, callBackParam);
	}
	/**
	 * Same packing as request, but dispatched through requestSilence.
	 */
	public void requestInSilence(final String action, CallBackPARAMDetail detail, ActivityListener accessCallBackListener){
		CallBackParam param = new CallBackParam(accessCallBackListener);
		param.addWAActionVO(detail);
		MyApplication.getNetworkInstance().requestSilence(action, param);
	}
	public void requestInSilence(final String action, CallBackParam callBackParam){
		MyApplication.getNetworkInstance().requestSilence(action, callBackParam);
	}
	/**
	 * Reuses whatever message the last showProgress(String) set, or none.
	 */
	public void showProgress(){
		progress.show();
	}
	public void showProgress(int aResId){
		this.showProgress(this.getResources().getText(aResId).toString());
	}
	public void showProgress(String aMsg){
		progress.setMessage(aMsg);
		progress.show();
	}
	/**
	 * The options array and the about-title resource id travel as extras under "BUNDLE_OPTIONS"
	 * and "BUNDLE_KEY_ABOUT_RES_ID" to the intent built by CommonWAIntents.
	 */
	protected void startSettingActivity(SettingOption[] options,int aboutTitleId){
		Intent intent = CommonWAIntents.getSETTING_ACTIVITY(this.getBaseContext());
		intent.putExtra("BUNDLE_OPTIONS", options);
		intent.putExtra("BUNDLE_KEY_ABOUT_RES_ID", aboutTitleId);
		startActivity(intent);
	}
	protected void toastMsg(int aResId){
		this.toastMsg(this.getResources().getString(aResId));
	}

	/**
	 * Posts the text to handler instead of toasting directly, so this may be called from a
	 * background thread.
	 */
	public void toastMsg(String aMsg){
		Message msg = Message.obtain();
		msg.obj = new String(aMsg);
		handler.sendMessage(msg);
	}

	/**
	 * A no-argument Handler binds to the creating thread's Looper, so toasts appear on the thread
	 * that constructed the activity, normally the main thread.
	 */
	private final Handler handler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			Toast.makeText(getBaseContext(), (String) msg.obj,
					Toast.LENGTH_SHORT).show();
		}
	};

	/**
	 * Hook that subclasses override to flag themselves, and both hooks return false here.
	 */
	public boolean isEscapeActivity(){
		return false;// default returns false
	};
	public boolean isSystemActivity(){
		return false;// default returns false
	};
}
