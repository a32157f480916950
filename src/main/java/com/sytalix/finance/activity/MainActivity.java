package com.sytalix.finance.activity;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.sytalix.finance.R;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.fragment.FinaceFragment;
import com.sytalix.finance.fragment.LoanFragment;
import com.sytalix.finance.fragment.MainFragment;
import com.sytalix.finance.fragment.MineFragment;
import com.sytalix.finance.tools.BaseTool;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.tools.ImageTools;
import com.sytalix.finance.view.BottomView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;

/**
 * Hosts the tab fragments in R.id.id_content. Each fragment is created on its first selection and
 * kept in list, so later switches only hide and show.
 */
public class MainActivity extends com.sytalix.finance.base.BaseActivity  implements HttpTool.HttpResult{
     BottomView bottomView;
     FragmentManager fm;
     MainFragment mainFragment;
     LoanFragment loanFragment;
     FinaceFragment finaceFragment;
     MineFragment mineFragment;
     List<Fragment> list;
     public String unread;//未读消息
     @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_main);
        // list must exist before findView, because findView calls setChangeFragment.
        list=new ArrayList<Fragment>();
        findView();
        BaseTool.getApp(this).setBa(this);
     }
     private void findView() {
        bottomView=(BottomView)findViewById(R.id.bom_view);
        bottomView.setBomIcon();
        fm=getFragmentManager();
        // The screen opens on tab 4, and the bottom bar is marked to match.
        setChangeFragment(4);
        bottomView.setBkorColor(4, null);
        bottomView.setCallBack(new BottomView.CallBack() {
        		@Override
                public void doing(int p) {
        			setChangeFragment(p);
        		}
        });
     }
     /**
      * Works like setChangeFragment, but also passes b to FinaceFragment for tab 2 and updates the
      * bottom bar. A p other than 2 to 4 hides everything and shows nothing.
      */
     public void setPage(int p,boolean b){
         FragmentTransaction ft=fm.beginTransaction();
         // Every added fragment is hidden first, so only the selected one stays visible.
         for(int i=0;i<list.size();i++){
        	 ft.hide(list.get(i));
         }
         switch(p){
		 case 2:
			 if(finaceFragment==null){
				 finaceFragment=new FinaceFragment();
				 ft.add(R.id.id_content, finaceFragment);
				 list.add(finaceFragment);
			 }
			 ft.show(finaceFragment);
			 finaceFragment.setPage(b);
			 break;
		 case 3:
			 if(loanFragment==null){
				 loanFragment=new LoanFragment();
				 ft.add(R.id.id_content, loanFragment);
				 list.add(loanFragment);
			 }
			 ft.show(loanFragment);
			 break;
		 case 4:
			 if(mineFragment==null){
				 mineFragment=new MineFragment();
				 ft.add(R.id.id_content, mineFragment);
				 list.add(mineFragment);
			 }
			 ft.show(mineFragment);
			 break;
		 }
         ft.commit();
         bottomView.setBkorColor(p, null);
     }
     /**
      * 默认界面
      */
     private void setDefalutFragment() {
         FragmentTransaction ft=fm.beginTransaction();
         mainFragment=new MainFragment();
         ft.add(R.id.id_content, mainFragment);
         list.add(mainFragment);
         ft.show(mainFragment);
         ft.commit();
     }
     /**
      * 切换fragment
      */
     public void setChangeFragment(int p){
         // Resets G.MAIN_FLAG to 4 on every switch. The flag checks in onStart (1 or 2) therefore
         // act once per value set elsewhere.
         G.MAIN_FLAG=4;
    	 FragmentTransaction ft=fm.beginTransaction();
         for(int i=0;i<list.size();i++){
        	 ft.hide(list.get(i));
         }
         // A p outside 1 to 4 leaves every fragment hidden.
         switch(p){
		 case 1:
			 if(mainFragment==null){
				 mainFragment=new MainFragment();
				 ft.add(R.id.id_content, mainFragment);
				 list.add(mainFragment);
			 }
			 ft.show(mainFragment);
		 break;
		 case 2:
			 if(finaceFragment==null){
				 finaceFragment=new FinaceFragment();
				 ft.add(R.id.id_content, finaceFragment);
				 list.add(finaceFragment);
			 }
			 ft.show(finaceFragment);
			 break;
		 case 3:
			 if(loanFragment==null){
				 loanFragment=new LoanFragment();
				 ft.add(R.id.id_content, loanFragment);
				 list.add(loanFragment);
			 }
			 ft.show(loanFragment);
			 break;
		 case 4:
			 if(mineFragment==null){
				 mineFragment=new MineFragment();
				 ft.add(R.id.id_content, mineFragment);
				 list.add(mineFragment);
			 }
			 ft.show(mineFragment);
			 break;
		 }
         ft.commit();
     }
     @Override
     public void onBackPressed() {
    	 Intent intent=new Intent();
  	     // Back starts the class named "com.sytalix.ec.MainActivity" within this app's package and
  	     // finishes this screen. It does not return through the back stack.
  	     intent.setClassName(this, "com.sytalix.ec.MainActivity");
  	     startActivity(intent);
  	     finish();
     }
     
     private long exitTime = 0;
     private void exit(){
 		// The first call shows a toast and records the time. A second call within 2000 ms kills
 		// the process. With exitTime at 0, the first call always only shows the toast.
 		if (System.currentTimeMillis() - exitTime > 2000) {
 			BaseTool.toMSG(this, "再按一次退出程序");
 			exitTime = System.currentTimeMillis();
 		} else {
 			android.os.Process.killProcess(android.os.Process.myPid());
 		}
 	}
     @Override
    protected void onStart() {
        super.onStart();
        // The unread count and user info are refreshed only while logged in.
        if(app.IS_LOGIN()){
         sendHttp();
         if(mineFragment!=null){
        	 mineFragment.setUser();
         }
        }
        // Flag 2 additionally runs setPage(2,false), which hands false to FinaceFragment.
        if(G.MAIN_FLAG==1){
     	   bottomView.setBkorColor(2, null);
     	   setChangeFragment(2);
        }
        if(G.MAIN_FLAG==2){
     	   bottomView.setBkorColor(2, null);
     	   setChangeFragment(2);
     	   setPage(2,false);
        }
     }
     private void sendHttp() {
         FormBody.Builder params=new FormBody.Builder();
         params.add("token", app.getToken());
         HttpTool.sendHttp(this, 0, G.address+G.message_count, params, this);
     }  
     
     @Override
    public void onSuccess(int requestCode, String result) {
         // unread is set here and read in doSomethings after the handler message.
         unread=GsonTool.getValue(result, "unread");
         handler.sendEmptyMessage(1);
    }
     @Override
    public void onFailure() {
     }
     @Override
    public void doSomethings(Message msg) {
         super.doSomethings(msg);
         if(msg.what==1){
          if(mineFragment!=null){
        	  mineFragment.setMsgTxt(unread);
          }
         }
      
    }
	@Override
	protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Image flow: picking or capturing leads to a crop, and the CRIP_PHOTO result shows the
		// image and uploads it.
		if(resultCode==Activity.RESULT_OK){
			if(requestCode==G.LOCAL_PHOTO){
				 ImageTools.startPhotoZoom(this,data.getData());
			}
			if(requestCode==G.TAKE_PHOTO){
				 ImageTools.startPhotoZoom(this,ImageTools.tempUri);
			}
			if(requestCode==G.CRIP_PHOTO){
				if(data.getExtras()!=null){
					ImageTools.setImageToView(data, mineFragment.getIm_icon());	
				}
			   // The upload runs on a new thread whether or not the crop returned extras.
			   new Thread(new Runnable() {
					@Override
					public void run() {
						sendImHttp();
					}
			   }).start();
			}
		}
	}
		/**
		 * 上传头像
		 */
	private void sendImHttp() {
		Map<String, Object> map=new HashMap<>();
		map.put("token",app.getToken());  
		map.put("file", ImageTools.saveBitmapFile());  
		// Token and user id go in the URL query string. The file uploaded is the one returned by
		// ImageTools.saveBitmapFile().
		HttpTool.uploadFile(0,ImageTools.saveBitmapFile(),G.address_up+G.headUrlUpload+"?token="+app.getToken()+"&userId="+app.getUserBean().getId(), this);
		
	}
}
