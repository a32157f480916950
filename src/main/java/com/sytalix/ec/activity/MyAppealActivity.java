/*
 * Collects the text of an appeal plus up to eight photos and submits them against the penalty
 * sheet whose id comes from the launching intent's "id" extra. Each photo picked through
 * CameraDialog is uploaded at once by commitPicture. The server's UpLoadImg reply goes into
 * upLoadImgList, and a grid item goes into feedBackPicObjList at the same index. The grid list
 * keeps an add-icon placeholder as its last entry, so a photo's grid position equals its upload
 * index. Submitting sends the trimmed text and the UpLoadImg list as JSON, then closes the screen
 * on success.
 */
package com.sytalix.ec.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import app.share.com.okhttp.callback.RequestCallback;
import app.share.com.utils.ToastUtil;

import com.alibaba.fastjson.JSON;
import com.sytalix.ec.BaseActivity;
import com.sytalix.ec.R;
import com.sytalix.ec.adapter.FeedBackGridAdapter;
import com.sytalix.ec.adapter.FeedbackChildClickListener;
import com.sytalix.ec.app.G;
import com.sytalix.ec.bean.FeedBackPicObj;
import com.sytalix.ec.bean.UpLoadImg;
import com.sytalix.ec.bean.UserBean;
import com.sytalix.ec.dialog.CameraDialog;
import com.sytalix.ec.http.MyHttp;
import com.sytalix.ec.layout.TitleLayoutOne;
import com.sytalix.ec.tool.DialogTools;
import com.sytalix.ec.tool.JsonUtil;
import com.sytalix.ec.tool.ToastTools;
import com.sytalix.ec.utils.HttpRequest;
import com.sytalix.ec.utils.Utils;
import com.loopj.android.http.RequestParams;
import com.prinerio.yjimageselector.entity.ImageUrlEntity;
import com.prinerio.yjimageselector.ui.ImagePreviewActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我要申诉
 */

public class MyAppealActivity extends BaseActivity implements View.OnClickListener {

    private EditText text_content;
    private TextView bill_tints;
    //反馈上传图片
    protected RecyclerView picsRv;
    /**
     * Grid items: uploaded photos from index 0, newest first, then one placeholder whose isAddIcon
     * is true; index i here describes the same photo as index i of upLoadImgList.
     */
    protected List<FeedBackPicObj> feedBackPicObjList;
    /**
     * Server descriptions of the uploaded photos, sent as attachmentFileDtoList on submit; every
     * insert or removal here must mirror feedBackPicObjList or the wrong attachment would be sent.
     */
    protected List<UpLoadImg> upLoadImgList;
    protected FeedBackGridAdapter feedBackGridAdapter;
    private TextView submitFeedbackTv;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_apeal);
        // initView must run first because initData hands the adapter to picsRv, which initView
        // looks up.
        initView();
        initData();

    }

    private void initData() {
        feedBackPicObjList = new ArrayList<>();
        upLoadImgList = new ArrayList<>();
        // Start with only the placeholder, so an empty grid shows a single add cell.
        FeedBackPicObj feedBackPicObj = new FeedBackPicObj("", "", true);
        feedBackPicObjList.add(feedBackPicObj);
        feedBackGridAdapter = new FeedBackGridAdapter(feedBackPicObjList, this);
        feedBackGridAdapter.setFeedbackChildClickListener(new FeedbackChildClickListener() {
            @Override
            public void click(View childView, int position, FeedBackPicObj feedBackPicObj) {
                switch (childView.getId()) {
                    case R.id.item_grida_image:
                        if (feedBackPicObj.isAddIcon()) {
                            // Subtract the placeholder to count real photos: 8 photos plus the
                            // placeholder gives size 9, count 8, and the picker is refused.
                            int count = feedBackPicObjList.size() - 1;
                            if (count >= 8) {
                                ToastTools.showShort(MyAppealActivity.this, "最多上传8张照片");
                            } else {
                                addNewFeedBackPic();
                            }
                        } else {
                            // Tapping a photo opens ImagePreviewActivity with a one-item list
                            // holding that photo's server URL.
                            List<ImageUrlEntity> imageUrlEntities = new ArrayList<>();
                            ImageUrlEntity imageUrlEntity = new ImageUrlEntity();
                            imageUrlEntity.setImageName("1");
                            imageUrlEntity.setOriginalPath(feedBackPicObj.getFileUploadUrl());
                            imageUrlEntities.add(imageUrlEntity);
                            Bundle bundleTwo = new Bundle();
                            bundleTwo.putSerializable("imagesUrl", (Serializable) imageUrlEntities);
                            bundleTwo.putString("bg_color", "");
                            bundleTwo.putInt("position", position);
                            Intent intent = new Intent(context, ImagePreviewActivity.class);
                            intent.putExtras(bundleTwo);
                            context.startActivity(intent);
                        }
                        break;
                    case R.id.item_grida_image_del:
                        // Removing at the same position in both lists works only because photos
                        // sit at the leading indices in the same order in both.
                        feedBackPicObjList.remove(position);
                        upLoadImgList.remove(position);
                        int size = feedBackPicObjList.size();
                        // If nothing is left, restore the placeholder so the add cell reappears.
                        if (size < 1) {
                            FeedBackPicObj feedBackPicObj1 = new FeedBackPicObj("", "", true);
                            feedBackPicObjList.add(feedBackPicObj1);
                        } else {
                            // Re-add the placeholder only when the last remaining entry is a photo
                            // and fewer than nine entries remain; for example, 8 photos without a
                            // placeholder, minus one, gives size 7 and index 6, which is below 8,
                            // so a placeholder is appended.
                            int StringCount = size - 1;
                            //假如时在最大数量的情况下删除
                            if (StringCount < 8 && !feedBackPicObjList.get(StringCount).isAddIcon()) {
                                FeedBackPicObj feedBackPicObj1 = new FeedBackPicObj("", "", true);
                                feedBackPicObjList.add(feedBackPicObj1);
                            }
                        }
                        feedBackGridAdapter.notifyDataSetChanged();
                        break;
                }
            }
        });
        picsRv.setAdapter(feedBackGridAdapter);
    }

    private void addNewFeedBackPic() {
        CameraDialog cameraDialog = new CameraDialog(this, R.style.data_filling_dialog, new CameraDialog.GetPictureCallBack() {
            @Override
            public void displayImage(String imgPath) {
                //图片 选择回调
                if (!TextUtils.isEmpty(imgPath)) {
                    // An empty path from the picker uploads nothing.
                    commitPicture(imgPath);
                }
            }
        }, "picture1.jpg");
        cameraDialog.show();
        Utils.setAnimation(cameraDialog, 0, true);

    }

    /**
     * 提交图片请求
     *
     * @param imgPath
     */
    private void commitPicture(final String imgPath) {
        Log.i("反馈图片本地地址:\n", imgPath);
        RequestParams params = new RequestParams();
        try {
            // If the file is missing, the exception is only logged and the request still goes out
            // carrying just the token.
            params.put("file", new File(imgPath));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        params.put("token", UserBean.token);

        // Multipart upload with request code 1; the outcome only changes the lists inside
        // onSuccess.
        setHttp(1, G.address +
                "/app/international/bill/uploadImageAppeal.do", params, new MyHttp.HttpResult() {
            @Override
            public void onFailure(int what, String msg) {
                ToastTools.showShort(MyAppealActivity.this, "当前图片上传失败");
            }

            @Override
            public void onSuccess(int what, String content) {
                Log.d("投诉", content);
                // The upload result is nested two levels deep, under
                // content.rsObj.uploadImageAppeal; an empty value counts as a failed upload and
                // leaves both lists untouched.
                String rsObj = JsonUtil.getJsontoString(content, "rsObj");

                String uploadImageAppeal = JsonUtil.getJsontoString(rsObj, "uploadImageAppeal");
                if (TextUtils.isEmpty(uploadImageAppeal)) {
                    ToastTools.showShort(MyAppealActivity.this, "当前图片上传失败");
                } else {
                    UpLoadImg upLoadImg = JSON.parseObject(uploadImageAppeal, UpLoadImg.class);
                    FeedBackPicObj feedBackPicObj = new FeedBackPicObj(imgPath, upLoadImg.getFileUrl(), false);
                    // Inserting at the front of both lists keeps the placeholder last and the two
                    // lists index-aligned.
                    feedBackPicObjList.add(0, feedBackPicObj);
                    // keep the upload list in the same order as the displayed pictures
                    upLoadImgList.add(0, upLoadImg);
                    int size = feedBackPicObjList.size();
                    Log.i("当前适配器item数目:\n", size + "");
                    // More than nine entries means more than eight photos plus the placeholder,
                    // and the entry just inserted at index 0 is then dropped from both lists. With
                    // the add-icon check, 7 photos plus the placeholder grows to size 9 here, and
                    // nothing is dropped.
                    if ((size - 1) > 8) {
                        feedBackPicObjList.remove(0);
                        upLoadImgList.remove(0);
                    }
                    feedBackGridAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void initView() {
        com_title_one = (TitleLayoutOne) findViewById(R.id.title);
        com_title_one.setTitleText("我要申诉");
        com_title_one.setRightView(View.GONE);
        com_title_one.setBack(this);

        //反馈上传图片
        picsRv = findViewById(R.id.id_rv_pics);
        // Four cells per row, so eight photos plus the add cell fill three rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        picsRv.setLayoutManager(gridLayoutManager);

        text_content = (EditText) findViewById(R.id.text_contactInfo);//申诉信息
        bill_tints = (TextView) findViewById(R.id.bill_tints);
        //监听
        text_content.setSelection(text_content.getText() == null ? null : text_content.getText().toString().length());//光标位于文字最后
        text_content.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length against 200, e.g. 37 typed characters gives "37/200";
                // this code only displays the count.
                bill_tints.setText(s.length() + "/200");
            }

        });

        // waitDialog is inherited and stays shown until the submit request reports back.
        waitDialog = new DialogTools(MyAppealActivity.this).getWaitView("申诉中...");
        submitFeedbackTv = findViewById(R.id.id_tv_submit_feedback);
        submitFeedbackTv.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_ry_left: //返回
                finish();
                break;
            case R.id.id_tv_submit_feedback:
                // contactInfo and feedBackInfo hold the same trimmed appeal text; contactInfo is
                // used only for the empty check.
                String contactInfo = null;//申诉信息
                if (text_content.getText() == null) {
                    contactInfo = null;
                } else {
                    contactInfo = text_content.getText().toString().trim();
                }
                String feedBackInfo = null;//申诉信息
                if (text_content.getText() == null) {
                    feedBackInfo = null;
                } else {
                    feedBackInfo = text_content.getText().toString().trim();
                }
                // Empty text is rejected before the photo check, so only one message shows at a
                // time.
                if (contactInfo.equals("")) {
                    Toast.makeText(MyAppealActivity.this, "申诉信息不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    if (upLoadImgList.size() == 0) {
                        Toast.makeText(MyAppealActivity.this, "请上传申诉照片", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    //发送反馈信息请求
                    sendContentRequest(feedBackInfo);
                }
                break;

        }

    }

    /**
     * 发送反馈请求
     */
    private void sendContentRequest(String feedBackInfo) {
        // The token travels in the query string, while the appeal itself goes as a JSON body.
        final String url = G.address + "/app/international/bill/submitAppeal.do?token=" + UserBean.token;
        waitDialog.show();
        Map<String, Object> params = new HashMap<>();
        // getStringExtra yields null when the launching intent has no "id" extra.
        params.put("penaltySheetId", getIntent().getStringExtra("id"));
        params.put("appealInfo", feedBackInfo);
        // The UpLoadImg objects from the upload replies are serialized directly as the attachment
        // list.
        params.put("attachmentFileDtoList", upLoadImgList);
        HttpRequest.postJson(this, url, params, new RequestCallback() {
            @Override
            public void success(String s) {
                super.success(s);
                // The dialog is dismissed in both callbacks so it never outlives the request.
                waitDialog.dismiss();
                ToastUtil.show(MyAppealActivity.this, "申诉成功");
                finish();
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                waitDialog.dismiss();
                ToastUtil.show(MyAppealActivity.this, msg);
            }
        });
    }

}
