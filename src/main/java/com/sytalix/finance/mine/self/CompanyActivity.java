/*
 * Runs the company profile screen: it shows the user's name, loads the avatar address from the
 * server and sends taps on its rows to other screens or to logout. Changing the avatar is a chain
 * of activity results. The dialog choice starts a gallery pick or a camera capture, both results
 * go to a crop step, and the crop result is shown in im_icon and then uploaded on a new thread.
 * Request code 1 is the avatar lookup; onSuccess stores headUrl and signals handler with what 1,
 * so doSomethings loads the image.
 */
package com.sytalix.finance.mine.self;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.activity.LoginActivity;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.mine.account.AccountActivity;
import com.sytalix.finance.mine.self.more.CompanyMoreActivity;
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

public class CompanyActivity extends BaseActivity implements View.OnClickListener,HttpTool.HttpResult {
    RelativeLayout ry_im;
    RelativeLayout com_msg;
    RelativeLayout ry_more;
    TextView net_txt;
    CircleImageView im_icon;
    RelativeLayout ry_sys;
    Button btn;
    String headUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_company);
        findView();
        sendImHttp();
    }

    private void findView() {
        titleView = (TitleView) findViewById(R.id.titleView);
        titleView.setTitle(R.string.activity_company);
        ry_im = (RelativeLayout) findViewById(R.id.ry_im);
        com_msg = (RelativeLayout) findViewById(R.id.com_msg);
        ry_more = (RelativeLayout) findViewById(R.id.ry_more);
        net_txt = (TextView) findViewById(R.id.net_txt);
        // app must already hold a user bean when the view is built, and the name is read only this
        // once.
        net_txt.setText(app.getUserBean().getUsername());
        im_icon = (CircleImageView) findViewById(R.id.im_icon);
        ry_sys = (RelativeLayout) findViewById(R.id.ry_sys);
        btn = (Button) findViewById(R.id.btn);

        ry_im.setOnClickListener(this);
        com_msg.setOnClickListener(this);
        ry_more.setOnClickListener(this);
        btn.setOnClickListener(this);
        ry_sys.setOnClickListener(this);
    }

    @Override public void onClick(View v) {
        int id = v.getId();
        // 头像设置
        if (id == R.id.ry_im) {
            // A which of 0 opens the gallery and any other value opens the camera. Both paths come
            // back through onActivityResult.
            DialogTool.ImageDialog(this,new DialogTool.DialogComplete() {
                @Override public void sucess(int which) {
                    if (which == 0) {
                        ImageTools.localPhoto(CompanyActivity.this);
                    } else {
                        ImageTools.takePhoto(CompanyActivity.this);
                    }
                }
            });
        // 企业信息
        } else if (id == R.id.com_msg) {
            setIntent(CompanyMoreActivity.class,null);
        // 更多
        } else if (id == R.id.ry_more) {
            setIntent(CompanyCertificationActivity.class,null);
        // 设置
        } else if (id == R.id.ry_sys) {
            setIntent(AccountActivity.class,null);
        // 退出登录
        } else if (id == R.id.btn) {
            // Logout clears the stored user and the login flag before opening LoginActivity. It
            // then finishes this screen so it is no longer on the back stack.
            app.setUserBean(null);
            app.setIS_LOGIN(false);
            setIntent(LoginActivity.class,null);
            finish();
        }
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pick, capture or crop results are ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == G.LOCAL_PHOTO) {
                // A gallery result carries the picked image's Uri in data. A camera capture is
                // cropped from ImageTools.tempUri instead.
                ImageTools.startPhotoZoom(this, data.getData());
            }
            if (requestCode == G.TAKE_PHOTO) {
                ImageTools.startPhotoZoom(this, ImageTools.tempUri);
            }
            if (requestCode == G.CRIP_PHOTO) {
                if (data.getExtras() != null) {
                    ImageTools.setImageToView(data, im_icon);
                }
                // The upload starts after any crop result, whether or not the crop returned extras
                // to show in im_icon.
                new Thread(new Runnable() {
                    @Override public void run() {
                        sendHttp();
                    }
                }).start();
            }
        }
    }

    private void sendImHttp() {
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("token",app.getToken());
        HttpTool.sendHttp(CompanyActivity.this,1,"获取中",G.address + G.headUrl,builder,CompanyActivity.this);

    }

    /**
     * Sends the file from ImageTools.saveBitmapFile to the upload address with request code 0. The
     * token and the user id travel in the query string.
     */
    private void sendHttp() {
        HashMap params = new HashMap<>();
        params.put("token", app.getToken());
        params.put("file", ImageTools.saveBitmapFile());
        String url = G.address_up+ G.headUrlUpload+"?token="+app.getToken()+"&userId="+app.getUserBean().getId();
        HttpTool.uploadFile(0,ImageTools.saveBitmapFile(),url,CompanyActivity.this);
    }

    /**
     * Only code 1, the avatar lookup, is handled here. headUrl is kept in a field because the
     * image load happens later in doSomethings.
     */
    @Override public void onSuccess(int code, String content) {
        if (code == 1){
            headUrl = GsonTool.getValue(content,"headUrl");
            handler.sendEmptyMessage(1);
        }
    }

    @Override public void onFailure() {

    }

    @Override public void doSomethings(Message msg) {
        super.doSomethings(msg);
        if (msg.what == 1){
            // The image address is G.address, a slash and headUrl, loaded with options built from
            // R.mipmap.user_nor.
            ImageLoader.getInstance().displayImage(G.address +"/"+headUrl,im_icon, ImageLoaderTool.setImageOptions(R.mipmap.user_nor));
        }
    }
}
