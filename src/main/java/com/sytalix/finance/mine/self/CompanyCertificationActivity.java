/*
 * Collects seven company certification images and submits their server URLs for review. At
 * creation it fills seven grid slots with labels and fetches the audit state with request code 0.
 * doSomethings marks each slot whose verify flag is "1", refreshes the grid and then requests the
 * stored pictures with code 2. Tapping a slot records its position in index and starts a gallery
 * pick or camera capture; after cropping, the bitmap is shown in that slot and uploaded on a new
 * thread. Each upload reply comes back through handler with what 1, and saveUrl files the returned
 * URL under its slot. When all seven slots have a URL, the submit button gets a click listener and
 * a new background.
 */
package com.sytalix.finance.mine.self;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import com.sytalix.finance.R;
import com.sytalix.finance.adapter.CompanyCertificationAdapter;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.bean.CompanyCertificationBean;
import com.sytalix.finance.bean.VerifyBean;
import com.sytalix.finance.tools.DialogTool;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.tools.ImageTools;
import com.sytalix.finance.view.TitleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.FormBody;

public class CompanyCertificationActivity extends BaseActivity implements View.OnClickListener,HttpTool.HttpResult {
    GridView gridView;
    Button submitButton;
    CompanyCertificationAdapter adapter;
    List<CompanyCertificationBean> data;
    /**
     * Grid position of the slot being filled. It is set when a source is chosen in the dialog and
     * read again when the crop result arrives. Each upload remembers the slot it was started for,
     * and saveUrl stores its reply under that slot.
     */
    int index;
    /**
     * There is one URL per grid slot, in slot order 0 to 6 as saveUrl assigns them. All start
     * null, and TextUtils.isEmpty treats null as empty.
     */
    String businessLicensePicUrl;
    String organizationPicUrl;
    String lealFrontPicUrl;
    String lealBackPicUrl;
    String agentFrontPicUrl;
    String agentBackPicUrl;
    String proxyPicUrl;
    /**
     * Holds the audit flags from the code 0 reply. handler is signalled only when this is
     * non-null.
     */
    VerifyBean verifyBean;
    /**
     * Holds the last upload URL waiting to be filed by saveUrl. Code 1 replies through onSuccess
     * set it without a slot, and replies posted from onActivityResult overwrite it with their own
     * URL.
     */
    String temp_url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_company_certification);
        findView();
        sendHttp();
    }

    private void findView() {
        titleView = (TitleView) findViewById(R.id.titleView);
        titleView.setTitle(R.string.activity_company_certifiction);
        titleView.setRight(R.string.activity_company_certifiction_right,this);
        gridView = (GridView)findViewById(R.id.gridView);
        submitButton = (Button)findViewById(R.id.bn);
        data = new ArrayList<>();
        initData();
        adapter = new CompanyCertificationAdapter(this,data);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                DialogTool.ImageDialog(CompanyCertificationActivity.this,new DialogTool.DialogComplete() {
                    @Override
                    public void sucess(int which) {
                        // index is set when a source is chosen, not when the slot is tapped.
                        index = position;
                        if (which==0){
                            ImageTools.localPhoto(CompanyCertificationActivity.this);
                        }else {
                            ImageTools.takePhoto(CompanyCertificationActivity.this);
                        }
                    }
                });
            }
        });
    }

    private void initData() {
        // The three arrays are read at the same position, so each needs seven entries. Titles are
        // empty at positions 1, 3 and 5, and every slot starts unverified.
        String[] title = {"企业法人营业..","","法定代表人身份证","","代理人身份证","","企业委托书扫描件"};
        boolean [] isTrue = {false,false,false,false,false,false,false};
        String[] item = {"企业法人营业执照","组织机构代码证","身份证正面","身份证反面","身份证正面","身份证反面","企业委托书扫描件"};
        for (int i=0; i<item.length;i++){
            CompanyCertificationBean bean = new CompanyCertificationBean();
            bean.setTitle(title[i]);
            bean.setState(isTrue[i]);
            bean.setName(item[i]);
            data.add(bean);
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == RESULT_OK) {
            if (requestCode == G.LOCAL_PHOTO) {
                // A gallery result carries the Uri in the intent. A camera capture is cropped from
                // ImageTools.tempUri instead.
                ImageTools.startPhotoZoom(this, intent.getData());
            }
            if (requestCode == G.TAKE_PHOTO) {
                ImageTools.startPhotoZoom(this, ImageTools.tempUri);
            }
            if (requestCode == G.CRIP_PHOTO) {
                if (intent.getExtras() != null) {
                    Bundle extras = intent.getExtras();
                    if (extras != null) {
                        // The cropped image is read from the data extra and shown in the chosen
                        // slot right away, before the upload has replied.
                        final Bitmap photo = extras.getParcelable("data");
                        data.get(index).setBitmap(photo);
                        adapter.notifyDataSetChanged();
                        // slot copies index now because the user may tap another slot before the
                        // reply arrives. For example, if an upload starts for slot 2 and the user
                        // then taps slot 5, the reply still fills lealFrontPicUrl.
                        final int slot = index;
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // Uploads with request code 1 and type=5 in the query string. This
                                // listener is used in place of the activity's own, so these
                                // replies do not go through the activity's code 1 branch.
                                HttpTool.uploadFile(1,ImageTools.saveBitmapFile(photo),G.address + G.uploadImg+"?token="+app.getToken()+"&type=5",new HttpTool.HttpResult() {
                                    @Override
                                    public void onSuccess(int code, String content) {
                                        Message msg = Message.obtain();
                                        msg.what = 1;
                                        msg.arg1 = slot;
                                        // An arg2 of 1 tells doSomethings that arg1 holds the slot
                                        // and obj holds the URL.
                                        msg.arg2 = 1;
                                        msg.obj = GsonTool.getValue(content,"file_url");
                                        handler.sendMessage(msg);
                                    }

                                    @Override
                                    public void onFailure() {
                                        CompanyCertificationActivity.this.onFailure();
                                    }
                                });
                            }
                        }).start();
                    }
                }
            }

        }
    }

    private void sendHttp(){
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("token",app.getToken());
        HttpTool.sendHttp(CompanyCertificationActivity.this,0,"获取中",G.address + G.getSuppAudit,builder,CompanyCertificationActivity.this);
    }

    private void sendGetImHttp(){
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("token",app.getToken());
        HttpTool.sendHttp(CompanyCertificationActivity.this,2,"获取中",G.address + G.getSuppAuditPic,builder,CompanyCertificationActivity.this);
    }

    private void sendImHttp(Bitmap bitmap){
        HashMap params = new HashMap<>();
        params.put("token", app.getToken());
        params.put("type", "5");
        params.put("file", ImageTools.saveBitmapFile(bitmap));
        HttpTool.sendHttp(CompanyCertificationActivity.this,1, G.address + G.uploadImg, params,(CompanyCertificationActivity.this));
    }

    private void sendSureHttp(){
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("token",app.getToken());
        builder.add("lealFrontPicUrl",lealFrontPicUrl);
        builder.add("lealBackPicUrl",lealBackPicUrl);
        builder.add("agentFrontPicUrl",agentFrontPicUrl);
        builder.add("agentBackPicUrl",agentBackPicUrl);
        builder.add("businessLicensePicUrl",businessLicensePicUrl);
        builder.add("organizationPicUrl",organizationPicUrl);
        builder.add("proxyPicUrl",proxyPicUrl);
        HttpTool.sendHttp(CompanyCertificationActivity.this,3,"获取中",G.address + G.submitAudit,builder,CompanyCertificationActivity.this);
    }

    @Override
    public void onSuccess(int code, String content) {
        if (code == 0){
            // A null bean sends no message, so the grid keeps its unverified states and the
            // picture request is never made.
            verifyBean = GsonTool.getBean(content,VerifyBean.class);
            if (verifyBean!=null){
                handler.sendEmptyMessage(0);
            }
        }
        // This branch carries no slot, so the stored temp_url is later filed under whatever index
        // holds at that moment.
        if (code == 1){
            temp_url = GsonTool.getValue(content,"file_url");
            handler.sendEmptyMessage(1);
        }
    }

    @Override
    public void onFailure() {

    }

    @Override
    public void doSomethings(Message msg) {
        super.doSomethings(msg);
        if (msg.what == 0){
            // Each flag is compared with the string "1". Every getter must return non-null, or the
            // equals call throws.
            if (verifyBean.getVerifyBusinessLicensePic().equals("1")){
                data.get(0).setState(true);
            }
            if (verifyBean.getVerifyOrganizationPic().equals("1")){
                data.get(1).setState(true);
            }
            if (verifyBean.getVerifyLealFrontPic().equals("1")){
                data.get(2).setState(true);
            }
            if (verifyBean.getVerifyLealBackPic().equals("1")){
                data.get(3).setState(true);
            }
            if (verifyBean.getVerifyAgentFrontPic().equals("1")){
                data.get(4).setState(true);
            }
            if (verifyBean.getVerifyAgentBackPic().equals("1")){
                data.get(5).setState(true);
            }
            if (verifyBean.getVerifyProxyPic().equals("1")){
                data.get(6).setState(true);
            }
            adapter.notifyDataSetChanged();
            // Stored pictures are requested only after the verify states have been applied.
            sendGetImHttp();
        }
        if (msg.what == 1){
            // index is saved and restored around saveUrl so a posted reply is filed under its own
            // slot without changing the slot a pending dialog or crop will use. For example, with
            // index at 4 and a reply for slot 2, index becomes 2 and saveUrl sets lealFrontPicUrl,
            // then index returns to 4.
            int current = index;
            if (msg.arg2 == 1){
                index = msg.arg1;
                temp_url = (String) msg.obj;
            }
            boolean complete = saveUrl();
            index = current;
            // Once all seven URLs exist, this activity becomes the button's listener and the
            // background switches to button_bk. Nothing here changes either back.
            if (complete){
                submitButton.setOnClickListener(this);
                submitButton.setBackgroundResource(R.drawable.button_bk);
            }
        }
        switch (msg.what){

        }
    }

    /**
     * Stores temp_url in the field for the current index and reports whether every slot now has a
     * URL. An index outside 0 to 6 stores nothing but still reports.
     */
    private boolean saveUrl(){
        switch (index){
            case 0:
                businessLicensePicUrl = temp_url;
                break;
            case 1:
                organizationPicUrl = temp_url;
                break;
            case 2:
                lealFrontPicUrl = temp_url;
                break;
            case 3:
                lealBackPicUrl = temp_url;
                break;
            case 4:
                agentFrontPicUrl = temp_url;
                break;
            case 5:
                agentBackPicUrl = temp_url;
                break;
            case 6:
                proxyPicUrl = temp_url;
        }
        // An empty returned URL counts as missing, so a slot whose upload returned nothing keeps
        // the button unchanged.
        if (!TextUtils.isEmpty(businessLicensePicUrl)&& !TextUtils.isEmpty(organizationPicUrl)&&
                !TextUtils.isEmpty(lealFrontPicUrl)&& !TextUtils.isEmpty(lealBackPicUrl)&&
                !TextUtils.isEmpty(agentFrontPicUrl)&& !TextUtils.isEmpty(agentBackPicUrl)&&
                !TextUtils.isEmpty(proxyPicUrl)){
            return true;
        }else {
            return false;
        }
    }
}
