/*
 * Sends a logged-out user to LoginActivity and ends a session. Each needLogin variant asks
 * UserManager whether a user is logged in. If not, it starts LoginActivity with a distinct
 * "startType" (0 to 4) plus extras about where to go afterwards, and returns true so the caller
 * stops its own action. exit clears the static session fields and restarts MainActivity with an
 * exit flag.
 */
package com.sytalix.ec.tool;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sytalix.ec.LoginActivity;
import com.sytalix.ec.MainActivity;
import com.sytalix.ec.app.MyApplication;
import com.sytalix.ec.app.UserManager;
import com.sytalix.ec.bean.UserBean;

/**
 * 工具类
 * 类描述：判断是否登录，退出操作
 */
public class SystemUtils {
    /**
     * Used both to start activities and, cast to Activity, for startActivityForResult and finish,
     * so those paths need an Activity context.
     */
    private Context mContext;
    
    public static final int EXIT_APPLICATION = 999;

    public SystemUtils(Context context) {
        mContext = context;
    }

    public boolean needLogin() {
        if (!UserManager.getInstance().isLogin()) {
            Intent intent = new Intent();
            intent.setClass(mContext, LoginActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("startType", 0);
            intent.putExtras(bundle);
            mContext.startActivity(intent);
            return true;
        }
        return false;
    }

    /**
     * With haveType true, the login result comes back to the calling Activity under request code
     * 112. Otherwise it is a plain start.
     */
    public boolean needLogin(String activityName, boolean haveType) {
        if (!UserManager.getInstance().isLogin()) {
            Intent intent = new Intent();
            intent.setClass(mContext, LoginActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("startType", 1);
            bundle.putString("activityName", activityName);
            bundle.putBoolean("haveType",haveType);
            intent.putExtras(bundle);
            if (haveType) {
            	((Activity) mContext).startActivityForResult(intent, 112);
            }else{
            	mContext.startActivity(intent);	
            }
            return true;
        }
        return false;
    }
    /**
     * Always waits for a result under request code 112, passing num as tabNum.
     */
    public boolean needLogin(int num) {
        
        if (!UserManager.getInstance().isLogin()) {
            Intent intent = new Intent();
            intent.setClass(mContext, LoginActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("startType", 2);
            bundle.putInt("tabNum", num);
            intent.putExtras(bundle);
            ((Activity) mContext).startActivityForResult(intent, 112);
            return true;
        }
        return false;
    }

    /**
     * param goes to the login screen as a string array, which is empty when no values are passed.
     */
    public boolean needLogin(String activityName,boolean haveType,String ... param) {
        if (!UserManager.getInstance().isLogin()) {
            Intent intent = new Intent();
            intent.setClass(mContext, LoginActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("startType", 3);
            bundle.putString("activityName", activityName);
            bundle.putBoolean("haveType", haveType);
            bundle.putStringArray("param", param);
            intent.putExtras(bundle);
            mContext.startActivity(intent);
            return true;
        }
        return false;
    }
    

    /**
     * Clears user_id and token, resets role to "1" and drops the UserManager info before starting
     * MainActivity. FLAG_ACTIVITY_CLEAR_TOP removes activities stacked above an existing
     * MainActivity, the intent carries EXIT_APPLICATION under "flag", and this screen then
     * finishes.
     */
    public void exit() {
        UserBean.user_id = "";
        UserBean.token = "";
        UserBean.role="1";
        UserManager.getInstance().setUserInfo(null);
        MyApplication.Myflag=2;
        Intent intent = new Intent();
        intent.setClass(mContext, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("flag", EXIT_APPLICATION);
        mContext.startActivity(intent);

        ((Activity) mContext).finish();
    }
    /**
     * Like needLogin(), but waits for a result under request code 110 with startType 4.
     */
    public boolean needLoginDel() {
        if (!UserManager.getInstance().isLogin()) {
            Intent intent = new Intent();
            intent.setClass(mContext, LoginActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("startType", 4);
            intent.putExtras(bundle);
            ((Activity) mContext).startActivityForResult(intent, 110);
            return true;
        }
        return false;
    }
}
