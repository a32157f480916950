/*
 * Restores an expired session from inside an Activity. It fetches a new token, logs in again with
 * the saved username and password, and loads NC customer data when UserBean.role is "2". It then
 * calls the Activity's RepeatPost with the number given at construction so the Activity can resend
 * its request. The order is getToken, then login, then optionally getNCCust, then repeatPost, each
 * step started from the previous step's success callback. A failure shows a dialog whose button
 * finishes the Activity.
 */
package com.sytalix.ec.appclient;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.app.hs.beans.Company;
import com.app.hs.beans.MobileUser;
import com.sytalix.ec.LoginActivity;
import com.sytalix.ec.app.G;
import com.sytalix.ec.app.MyApplication;
import com.sytalix.ec.app.UserInfoVo;
import com.sytalix.ec.app.UserManager;
import com.sytalix.ec.bean.UserBean;
import com.app.hs.util.JsonParseUtil;
import com.sytalix.ec.entity.AppData;
import com.sytalix.ec.log.Logs;
import com.sytalix.ec.tool.DialogTools;
import com.sytalix.ec.tool.JsonUtil;
import com.sytalix.ec.tool.MD5Util;
import com.sytalix.ec.tool.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.axis.utils.StringUtils;

public class ToContinue {
    private Context context;
    /**
     * This class never reads this value; it only passes it back to repeatPost.
     */
    private int num;
    private RepeatPost repeatPost;
    private Dialog wait;
    private DialogTools dialogTools;
    public ToContinue(Context context,int num){
        this.context = context;
        this.num = num;
        // The context must be an Activity that implements RepeatPost, or these casts throw when
        // the object is built.
        repeatPost = (RepeatPost) context;
        dialogTools = new DialogTools((Activity)context);
        // One wait dialog is created here; getToken shows it and each ending path dismisses it.
        wait = dialogTools.getWaitView("正在加载。。。");
    }

    public void getToken(){
        wait.show();
        String url = G.address+ G.token;
        // Type 1 makes HSAsyncHttpClient send these parameters form-urlencoded.
        HSRequestParams params = new HSRequestParams(1);
        AppData appData = AppData.getInstance();
        params.put("user_hash", appData.getUser_hash());
        params.put("user_name", appData.getUser_name());
        params.put("publisher", appData.getPublisher());
        params.put("platform", appData.getPlatform());
        params.put("version", appData.getVersion());
        params.put("ua", appData.getUa());
        params.put("screen", appData.getScreen());
        params.put("net", appData.getNet());
        params.put("local_ip", appData.getLocal_ip());
        params.put("remote_ip", appData.getRemote_ip());
        params.put("mac", appData.getMac());
        params.put("provider", appData.getProvider());
        params.put("imei", appData.getImei());
        params.put("appver", appData.getAppver());
        params.put("appspm", appData.getAppspm());

        APPRestClient.post(context, url, params, new APPResponseHandler() {
            @Override
            public void onSuccess(String data, String message, int state) {
                // "success" arrives only for flag 200. The token is stored in the static
                // UserBean.token, which login and getNCCust both send.
                if(message.equals("success")){
                    UserBean.token = JsonUtil.getJsontoString(data, "token");
                    Logs.e("重新获取token","成功");
                    login();
                }else {
                    wait.dismiss();
                    dialogTools.showDialogSingle("wel_err",message,new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((Activity)context).finish();
                        }
                    });
                }
            }

            @Override
            public void onFailure(String statusCode, String message) {
                wait.dismiss();
                dialogTools.showDialogSingle("wel_err","网络异常，请稍候访问",new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((Activity)context).finish();
                    }
                });
            }
        });
    }

    private void login(){
        String username = SharedPreferenceUtil.getInfoFromShared("USERNAME", "");
        String pw = SharedPreferenceUtil.getInfoFromShared("PW", "");
        // No saved password means there are no saved credentials to log in with, so the user is
        // sent to LoginActivity and this Activity closes.
        if(StringUtils.isEmpty(pw)){
            //说明上次没有正常登陆，直接跳转到登陆界面
            Intent intent = new Intent(context,LoginActivity.class);
            context.startActivity(intent);
            ((Activity)context).finish();
            return;
        }
        String url = G.address + G.login;
        // The password is hashed together with the fresh token. Example: password "abc" and token
        // "t1" give MD5 of "abc_t1".
        String md5pass = MD5Util.GetMD5Code(pw+"_"+UserBean.token);
        HSRequestParams params = new HSRequestParams(1);
        params.put("username", username);
        params.put("password", md5pass);
        params.put("token", UserBean.token);
        params.put("appType", "0");
        params.put("CID", "1122");

        APPRestClient.post(context, url, params, new APPResponseHandlerObj<UserInfoVo>(UserInfoVo.class) {
            @Override
            public void onSuccess(UserInfoVo data, String message, int state) {
                // The null check is needed because APPResponseHandlerObj can report flag 200 with
                // null data.
                if(message.equals("success") && data != null){
                    String role = data.getRole();
                    ArrayList<String> roles = data.getRoles();
                    // Rebuilds roles from role with "1" always first. Example: role "1" gives
                    // ["1"], and role "3" gives ["1", "3"].
                    roles.clear();
                    if(role.equals("1")){
                        roles.add("1");
                    }else{
                        roles.add("1");
                        roles.add(role);
                    }
                    // A non-null user also sets the login flag to true.
                    UserManager.getInstance().setUserInfo(data);
                    String reg = SharedPreferenceUtil.getInfoFromShared("regionid");
                    // Region is saved only when none is stored, so an existing saved region is not
                    // overwritten.
                    if(StringUtils.isEmpty(reg)){
                        SharedPreferenceUtil.setInfoToShared("regionid", data.getRegionid());
                        SharedPreferenceUtil.setInfoToShared("regioninfo", data.getRegioninfo());
                    }

                    // Branches on the static UserBean.role, not on the role just read from the
                    // response.
                    if(UserBean.role.equals("2")){
                        getNCCust();
                    }else{
                        wait.dismiss();
                        // The dialog is dismissed before the Activity resends its request.
                        repeatPost.repeatPost(num);
                    }
                }else {
                    wait.dismiss();
                    dialogTools.showDialogSingle("wel_err",message,new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((Activity)context).finish();
                        }
                    });
                }
            }

            @Override
            public void onFailure(String statusCode, String message) {
                wait.dismiss();
                dialogTools.showDialogSingle("wel_err","网络异常，请稍候访问",new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((Activity)context).finish();
                    }
                });
            }
        });
    }

    private void getNCCust(){
        String url = G.address + G.NC_CUST;
        HSRequestParams params = new HSRequestParams(1);
        params.put("token", UserBean.token);

        // Unlike the other calls, this post passes no Context.
        APPRestClient.post(url, params, new APPResponseHandler() {
            @Override
            public void onSuccess(String data, String message, int state) {
                if (message.equals("success")) {

                    // The parsed user is stored on the Application. Its first company becomes
                    // current only when none is set yet and the list is not empty.
                    MobileUser mobileUser = JsonParseUtil.getObject(data,
                            MobileUser.class);
                    ((MyApplication) ((Activity)context).getApplication()).setMobileUser(mobileUser);
                    List<Company> corpLists = ((MyApplication) ((Activity)context).getApplication()).getMobileUser()
                            .getCorpList();
                    if (((MyApplication) ((Activity)context).getApplication()).getCurCorpInfo() == null
                            && corpLists != null && corpLists.size() > 0) {
                        ((MyApplication) ((Activity)context).getApplication())
                                .setCurCorpInfo(corpLists.get(0));
                    }
                    repeatPost.repeatPost(num);
                }else {
                    dialogTools.showDialogSingle("wel_err",message,new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((Activity)context).finish();
                        }
                    });
                }
                // Runs after either branch, so the dialog closes after repeatPost or after the
                // error dialog is shown.
                wait.dismiss();
            }

            @Override
            public void onFailure(String statusCode, String message) {
                wait.dismiss();
                dialogTools.showDialogSingle("wel_err","网络异常，请稍候访问",new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((Activity)context).finish();
                    }
                });
            }
        });
    }

    /**
     * Implemented by the Activity passed to the constructor; num is the value given there.
     */
    public interface RepeatPost {
        public void repeatPost(int num);
    }
}
