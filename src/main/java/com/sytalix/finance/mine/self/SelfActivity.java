/*
 * Shows the signed-in user's profile screen and lets the user change the head image or log out.
 * onCreate binds the views, fills in the login name, real name and ID card text from the app's
 * user bean, then asks the server for the head image path. onSuccess handles that reply as request
 * type 1: it stores the path and posts message 1, and doSomethings loads the image when it gets
 * that message. Tapping the image row leads to the gallery or the camera, then to cropping, and
 * the cropped image is uploaded on a new thread.
 */
package com.sytalix.finance.mine.self;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.activity.LoginActivity;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.mine.account.AccountActivity;
import com.sytalix.finance.mine.self.more.PersonalMoreActivity;
import com.sytalix.finance.tools.BaseTool;
import com.sytalix.finance.tools.DialogTool;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.tools.ImageLoaderTool;
import com.sytalix.finance.tools.ImageTools;
import com.sytalix.finance.view.CircleImageView;
import com.sytalix.finance.view.TitleView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;

import okhttp3.FormBody;

/**
 * 个人
 */
public class SelfActivity extends BaseActivity implements View.OnClickListener, HttpTool.HttpResult {

    TextView nc_txt, user_txt,real_txt,real_card_txt,phone_txt,other_txt;
    CircleImageView im_icon ;
    RelativeLayout ry_im, ry_name, ry_more,ry_sys;
    Button btn;
    /**
     * Path of the head image as the server returns it, written in onSuccess and read in
     * doSomethings, where it is joined to G.address_im with a "/".
     */
    String headUrl;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_self);
        findView();
        // Runs after findView because the reply ends up drawing into im_icon, which must already
        // be bound.
        sendImHttp();
    }

    private void findView() {
        titleView = (TitleView) findViewById(R.id.titleView);
        titleView.setTitle(R.string.activity_self);
        ry_im = (RelativeLayout) findViewById(R.id.ry_im);
        ry_name = (RelativeLayout) findViewById(R.id.ry_name);
        ry_more = (RelativeLayout) findViewById(R.id.ry_more);
        ry_sys = (RelativeLayout) findViewById(R.id.ry_sys);
        im_icon = (CircleImageView) findViewById(R.id.im_icon);
        nc_txt = (TextView) findViewById(R.id.nc_txt);
        btn = (Button) findViewById(R.id.btn);
        user_txt = (TextView) findViewById(R.id.user_txt);
        real_txt = (TextView) findViewById(R.id.real_txt);
        real_card_txt = (TextView) findViewById(R.id.real_card_txt);
        phone_txt = (TextView) findViewById(R.id.phone_txt);
        other_txt = (TextView) findViewById(R.id.other_txt);
        ry_im.setOnClickListener(this);
        ry_name.setOnClickListener(this);
        ry_more.setOnClickListener(this);
        btn.setOnClickListener(this);
        ry_sys.setOnClickListener(this);
        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Each line is set only when its source value is non-empty, so otherwise the layout's own text
     * stays. The real name gates the ID card line, whose text joins BaseTool.getBeforeStr(idCard,
     * 3) and BaseTool.getLastStr(idCard, 4) with nothing between.
     */
    private void initView() {
        if (!TextUtils.isEmpty(app.getUserBean().getLoginName()))
            user_txt.setText(app.getUserBean().getLoginName());
        if (!TextUtils.isEmpty(app.getUserBean().getName())) {
            real_txt.setText(app.getUserBean().getName());
            real_card_txt.setText(BaseTool.getBeforeStr(app.getUserBean().getIdCard(), 3)+""+BaseTool.getLastStr(app.getUserBean().getIdCard(), 4));
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ry_im) {
            DialogTool.ImageDialog(this, new DialogTool.DialogComplete() {
                @Override
                public void sucess(int position) {
                    // Position 0 opens the gallery and any other position opens the camera.
                    if(position==0)
                        ImageTools.localPhoto(SelfActivity.this);
                    else
                        ImageTools.takePhoto(SelfActivity.this);
                }
            });
        } else if (id == R.id.ry_name) {
            setIntent(SettingMsgActivity.class, null);
        } else if (id == R.id.ry_more) {
            setIntent(PersonalMoreActivity.class, null);
        } else if (id == R.id.ry_sys) {
            setIntent(AccountActivity.class, null);
        }else if (id == R.id.btn) {
            // Logging out clears the user bean and the login flag before the login screen opens.
            // finish takes this screen off the back stack so Back does not return to it.
            app.setUserBean(null);
            app.setIS_LOGIN(false);
            setIntent(LoginActivity.class,null);
            finish();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results go on. A gallery pick or a camera shot leads to cropping, and
        // the crop comes back as G.CRIP_PHOTO.
        if (resultCode == RESULT_OK) {
            if (requestCode == G.LOCAL_PHOTO)
                ImageTools.startPhotoZoom(this, data.getData());
            if (requestCode == G.TAKE_PHOTO)
                ImageTools.startPhotoZoom(this, ImageTools.tempUri);
            if (requestCode == G.CRIP_PHOTO) {
                if (data.getExtras() != null)
                    ImageTools.setImageToView(data, im_icon);
                // The upload runs off the main thread, and it starts whether or not the crop
                // returned extras.
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        sendHttp();
                    }
                }).start();

            }
        }
    }
    /**头像**/
    private void sendImHttp(){
        // Only the token is sent. Request type 1, with the progress text "获取中", lets onSuccess
        // tell this reply apart from the upload's type 0.
        FormBody.Builder build = new FormBody.Builder();
        build.add("token",app.getToken());
        HttpTool.sendHttp(this, 1, "获取中", G.address+G.headUrl, build, this);
    }

    private void sendHttp() {
        HashMap map = new HashMap();
        map.put("token", app.getToken());
        map.put("file", ImageTools.saveBitmapFile());
        // The token and the user id travel in the query string of the upload URL. The upload uses
        // request type 0.
        HttpTool.uploadFile(0, ImageTools.saveBitmapFile(), G.address_up
                + G.headUrlUpload+"?token="+app.getToken()+"&userId="+app.getUserBean().getId(), this);
    }

    /**
     * Only type 1 is handled, so the upload reply is dropped and the image on screen stays
     * whatever onActivityResult put into im_icon.
     */
    @Override
    public void onSuccess(int type, String info) {
        if(type==1){

            headUrl = GsonTool.getValue(info,"headUrl");
            handler.sendEmptyMessage(1);
        }
    }

    @Override
    public void onFailure() {

    }

    @Override
    public void doSomethings(Message msg) {
        super.doSomethings(msg);
        if(msg.what==1){
            // ImageLoaderTool.setImageOptions gets R.mipmap.user_nor for the display options.
            ImageLoader.getInstance().displayImage(G.address_im+"/"+headUrl, im_icon , ImageLoaderTool.setImageOptions(R.mipmap.user_nor));
        }

    }
}
