/*
 * Runs the complaint form screen. On creation it loads the complaint types and the customer's
 * contact name and phone from the server. The user then picks a type, writes a title and content,
 * and attaches up to four pictures in slot order. Each picture taken through the camera dialog is
 * shown from its local file and uploaded at once. The returned URL is kept at the same slot index
 * in mPictures, while mPicturePaths keeps the local paths used to redraw the slots after a delete.
 * Submitting validates the form, joins the uploaded URLs and posts everything through the
 * inherited params map; on success it shows a confirmation dialog and sends a broadcast.
 */
package com.sytalix.ec.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sytalix.ec.BaseActivity;
import com.sytalix.ec.R;
import com.sytalix.ec.app.G;
import com.sytalix.ec.bean.ComplaintTypeModel;
import com.sytalix.ec.bean.UserBean;
import com.sytalix.ec.dialog.CameraDialog;
import com.sytalix.ec.dialog.ComplaintCommitDialog;
import com.sytalix.ec.dialog.ComplaintTypeDialog;
import com.sytalix.ec.dialog.ImgsViewDialog;
import com.sytalix.ec.http.MyHttp;
import com.sytalix.ec.layout.TitleLayoutOne;
import com.sytalix.ec.tool.JsonUtil;
import com.sytalix.ec.tool.ToastTools;
import com.sytalix.ec.utils.Utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 * 投诉
 */
public class ComplaintActivity extends BaseActivity implements View.OnClickListener{

    private TitleLayoutOne mTitltView;
    private TextView mTypeTV;
    private TextView mTextNumberTV;
    private EditText mTitleEdt;
    private EditText mContentEdt;
    private EditText mContactEdt;
    private EditText mPhoneEdt;
    private ImageView mImage1;
    private ImageView mImage2;
    private ImageView mImage3;
    private ImageView mImage4;
    private ImageView mDeleteImg1;
    private ImageView mDeleteImg2;
    private ImageView mDeleteImg3;
    private ImageView mDeleteImg4;
    private Button mCommitBtn;
    private LinearLayout mCallPhoneLay;

    /**
     * Endpoint that returns the complaint types and the customer's prefilled contact data; the
     * other two post the finished complaint and upload one picture file.
     */
    private final String URL = G.address + "/app/complaint/toComplaintPage.do?";
    private final String COMMIT_URL = G.address + "/app/complaint/commitComplaint.do?";
    private final String COMMIT_PIC_URL = G.address + "/app/uploadFile.do";

    /**
     * Complaint types from getData; stays null until that request succeeds, and the type dialog
     * marks the chosen entry in it.
     */
    private List<ComplaintTypeModel> mList;
    /**
     * Server URLs of uploaded pictures indexed by slot 0-3, padded with null when a higher slot
     * finishes uploading before a lower one.
     */
    private List<String> mPictures = new ArrayList<>();
    /**
     * Local file paths of the picked pictures by slot; the delete handlers read their size to
     * decide how to redraw the four slots.
     */
    private List<String> mPicturePaths = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before getData because getData's success callback writes into
        // mContactEdt and mPhoneEdt.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaint);
        initView();
        getData();
    }


    private void initView() {
        mTitltView = (TitleLayoutOne) findViewById(R.id.title_view);
        mTypeTV = (TextView) findViewById(R.id.type_text);
        mTextNumberTV = (TextView) findViewById(R.id.text_number_text);
        mTitleEdt = (EditText) findViewById(R.id.title_edit);
        mContentEdt = (EditText) findViewById(R.id.content_text);
        mContactEdt = (EditText) findViewById(R.id.contact_edit);
        mPhoneEdt = (EditText) findViewById(R.id.phone_edit);
        mImage1 = (ImageView) findViewById(R.id.image_1);
        mImage2 = (ImageView) findViewById(R.id.image_2);
        mImage3 = (ImageView) findViewById(R.id.image_3);
        mImage4 = (ImageView) findViewById(R.id.image_4);
        mDeleteImg1 = (ImageView) findViewById(R.id.delete_image_1);
        mDeleteImg2 = (ImageView) findViewById(R.id.delete_image_2);
        mDeleteImg3 = (ImageView) findViewById(R.id.delete_image_3);
        mDeleteImg4 = (ImageView) findViewById(R.id.delete_image_4);
        mCommitBtn = (Button) findViewById(R.id.commit_btn);
        mCallPhoneLay = (LinearLayout) findViewById(R.id.call_phone_layout);
        mTitltView.setBack(this);
        mTitltView.setTitleText("填写投诉");
        mTitltView.setRightView(View.GONE);
        mContentEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows how many characters remain out of 100, e.g. 30 typed characters display
                // 70.
                mTextNumberTV.setText(String.valueOf(100 - s.length()));
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Every clickable view shares this activity as listener and is told apart by view id in
        // onClick.
        mTypeTV.setOnClickListener(this);
        mImage1.setOnClickListener(this);
        mImage2.setOnClickListener(this);
        mImage3.setOnClickListener(this);
        mImage4.setOnClickListener(this);
        mDeleteImg1.setOnClickListener(this);
        mDeleteImg2.setOnClickListener(this);
        mDeleteImg3.setOnClickListener(this);
        mDeleteImg4.setOnClickListener(this);
        mCommitBtn.setOnClickListener(this);
        mCallPhoneLay.setOnClickListener(this);
    }


    private void getData() {
        params.put("token", UserBean.token);
        // The response is read as JSON with flag and msg at the top level and the payload under
        // rsObj.
        setHttp(pd, 0, URL, params, new MyHttp.HttpResult() {
            @Override
            public void onFailure(int what, String msg) {
                // On failure only the progress dialog is dismissed, so mList keeps its previous
                // value and the contact fields stay unfilled.
                pd.cancel();
            }

            @Override
            public void onSuccess(int what, String result) {
                pd.cancel();
                Log.d("投诉", result);
                if (JsonUtil.resultCode(ComplaintActivity.this, JsonUtil.getJsontoString(result ,"flag"),
                        JsonUtil.getJsontoString(result ,"msg"))) {
                    String rsobj = JsonUtil.getJsontoString(result, "rsObj");
                    // The types array sits under rsObj.types and is mapped onto ComplaintTypeModel
                    // objects.
                    mList = JsonUtil.getObjectList(ComplaintTypeModel.class, JsonUtil.getJsontoString(rsobj, "types"));
                    String customer = JsonUtil.getJsontoString(rsobj, "vo");
                    // vdef1 fills the contact name and vdef2 the phone; both stay editable and are
                    // sent back as custname and custTel on submit.
                    mContactEdt.setText(JsonUtil.getJsontoString(customer, "vdef1"));
                    mPhoneEdt.setText(JsonUtil.getJsontoString(customer, "vdef2"));
                }
            }
        });
    }


    /**
     * 提交投诉
     */
    private void commitComplaint() {
        // In this class mTypeTV's text is set only by the type dialog's onSelect, so empty text
        // here means no type has been chosen yet.
        String type = mTypeTV.getText().toString().trim();
        if (TextUtils.isEmpty(type)) {
            ToastTools.showShort(this, "请选择投诉类型");
            return;
        }

        // Title and content are checked for emptiness without trimming, so text made only of
        // spaces passes.
        if (TextUtils.isEmpty(mTitleEdt.getText())) {
            ToastTools.showShort(this, "请填写投诉标题");
            return;
        }

        if (TextUtils.isEmpty(mContentEdt.getText())) {
            ToastTools.showShort(this, "请填写投诉内容");
            return;
        }

        // Contact name and phone are sent exactly as typed and are not validated, so they may be
        // empty.
        params.put("token", UserBean.token);
        params.put("complaintType", type);
        params.put("complaintTitle", mTitleEdt.getText().toString());
        params.put("complaintContent", mContentEdt.getText().toString());
        params.put("custname", mContactEdt.getText().toString());
        params.put("custTel", mPhoneEdt.getText().toString());
        String pics = "";
        // Joins the URLs in slot order with "|*|" between them, e.g. ["a", "b", "c"] gives
        // "a|*|b|*|c". With no pictures the value sent is an empty string. Slots without a URL
        // are skipped.
        for (int j = 0; j < mPictures.size(); j ++) {
            if (mPictures.get(j) == null) {
                continue;
            }
            if (TextUtils.isEmpty(pics)) {
                pics = mPictures.get(j);
            } else {
                pics = pics + "|*|" + mPictures.get(j);
            }
        }
        params.put("pics", pics);
        Log.e("投诉", pics);
        // The complaint goes to COMMIT_URL with the same params map filled above.
        setHttp(pd, 0, COMMIT_URL, params, new MyHttp.HttpResult() {
            @Override
            public void onFailure(int what, String msg) {
                pd.cancel();
            }

            @Override
            public void onSuccess(int what, String result) {
                pd.cancel();
                Log.d("投诉", result);
                // The confirmation dialog and the broadcast follow only when resultCode returns
                // true for the response's flag and msg.
                if (JsonUtil.resultCode(ComplaintActivity.this, JsonUtil.getJsontoString(result ,"flag"),
                        JsonUtil.getJsontoString(result ,"msg"))) {
                    ComplaintCommitDialog dialog = new ComplaintCommitDialog(ComplaintActivity.this, R.style.data_filling_dialog);
                    dialog.show();
                    Utils.setAnimation(dialog, 1, false);
                    //发送刷新通知
                    sendBroadcast(new Intent("action.commit.complaint"));
                }
            }
        });
    }


    /**
     * 提交图片
     */
    private void commitPicture(String path, final int tag) {
        // tag is the slot index 0-3; it decides which image is reset on failure and where the
        // returned URL is stored.
        params.put("token", UserBean.token);
        // If the file cannot be opened, the exception is only printed and the request below is
        // still sent.
        try {
            params.put("file", new File(path));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // Uploads use the overload without pd, so several slots can upload in the background and
        // neither callback touches the progress dialog.
        setHttp(0, COMMIT_PIC_URL, params, new MyHttp.HttpResult() {
            @Override
            public void onFailure(int what, String msg) {
                ToastTools.showShort(ComplaintActivity.this, "上传失败");
                // Only the slot's image goes back to the camera icon; its delete button, the
                // revealed next slot and the entry in mPicturePaths stay as displayImage left
                // them.
                switch (tag) {
                    case 0:
                        mImage1.setImageResource(R.drawable.complaint_camera);
                        break;
                    case 1:
                        mImage2.setImageResource(R.drawable.complaint_camera);
                        break;
                    case 2:
                        mImage3.setImageResource(R.drawable.complaint_camera);
                        break;
                    case 3:
                        mImage4.setImageResource(R.drawable.complaint_camera);
                        break;
                }
            }

            @Override
            public void onSuccess(int what, String result) {
                Log.d("投诉", result);
                String rsbody = JsonUtil.getJsontoString(result, "rsObj");
                // A response without rsObj.file_url is treated as a failed upload, reusing
                // onFailure with the raw result so the same toast and reset apply.
                if (TextUtils.isEmpty(JsonUtil.getJsontoString(rsbody, "file_url"))) {
                    onFailure(what, result);
                    return;
                }
                ToastTools.showShort(ComplaintActivity.this, "上传成功");
                // Lower slots without a URL yet are padded with null, so the URL always lands
                // at its own slot index.
                while (mPictures.size() <= tag) {
                    mPictures.add(null);
                }
                mPictures.set(tag, JsonUtil.getJsontoString(rsbody, "file_url"));
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Dispatches on the id of the clicked view: type picker, four picture slots, four delete
        // buttons, submit, and the call button.
        switch (v.getId()) {
            case R.id.type_text:
                // The dialog shows mList, and the callback gets the index of the tapped entry.
                ComplaintTypeDialog dialog = new ComplaintTypeDialog(this,
                        R.style.data_filling_dialog, mList, new ComplaintTypeDialog.OnSelectListener() {
                    @Override
                    public void onSelect(int position) {
                        // All flags are cleared before the tapped one is set, so only one type is
                        // ever marked, e.g. picking index 2 after index 0 leaves only index 2
                        // selected.
                        for (ComplaintTypeModel bean : mList) {
                            bean.setSelect(false);
                        }

                        mList.get(position).setSelect(true);
                        mTypeTV.setText(mList.get(position).getTypeName());
                        // The blue colour marks the field as filled, unlike its initial look.
                        mTypeTV.setTextColor(ContextCompat.getColor(ComplaintActivity.this, R.color.title_blue));
                    }
                });
                dialog.show();
                Utils.setAnimation(dialog, 1, false);
                break;

            case R.id.image_1:
                // A slot that already has an uploaded URL opens the image viewer on that URL;
                // otherwise the camera dialog is opened to pick a picture.
                if (mPictures.size() > 0 && mPictures.get(0) != null) {
                    ImgsViewDialog _dialog = new ImgsViewDialog(this);
                    _dialog.setImgUrls(mPictures.get(0));
                    _dialog.show();
                } else {
                    CameraDialog dialog1 = new CameraDialog(this, R.style.data_filling_dialog, new CameraDialog.GetPictureCallBack() {
                        @Override
                        public void displayImage(String path) {
                            // Removing before inserting replaces the path at this index and keeps
                            // later entries in place, e.g. [a, b] re-picked at slot 0 with c gives
                            // [c, b]; when the list is empty, nothing is removed and c is added.
                            if (mPicturePaths.size() > 0) {
                                mPicturePaths.remove(0);
                            }
                            mPicturePaths.add(0, path);
                            Glide.with(ComplaintActivity.this).load(new File(path)).into(mImage1);
                            mDeleteImg1.setVisibility(View.VISIBLE);
                            // Revealing the next slot only after this one has a picture makes
                            // slots fill in order.
                            mImage2.setVisibility(View.VISIBLE);
                            // The upload starts at once; until it returns, mPictures has no URL at
                            // this index, so tapping the slot again reopens the camera dialog.
                            commitPicture(path, 0);
                        }
                    }, "picture1.jpg");
                    dialog1.show();
                    Utils.setAnimation(dialog1, 0, true);
                }
                break;

            case R.id.image_2:
                // Same flow as slot 1, using index 1 and revealing slot 3.
                if (mPictures.size() > 1 && mPictures.get(1) != null) {
                    ImgsViewDialog _dialog = new ImgsViewDialog(this);
                    _dialog.setImgUrls(mPictures.get(1));
                    _dialog.show();
                } else {
                    CameraDialog dialog1 = new CameraDialog(this, R.style.data_filling_dialog, new CameraDialog.GetPictureCallBack() {
                        @Override
                        public void displayImage(String path) {
                            if (mPicturePaths.size() > 1) {
                                mPicturePaths.remove(1);
                            }
                            mPicturePaths.add(1, path);
                            Glide.with(ComplaintActivity.this).load(new File(path)).into(mImage2);
                            mDeleteImg2.setVisibility(View.VISIBLE);
                            mImage3.setVisibility(View.VISIBLE);
                            commitPicture(path, 1);
                        }
                    }, "picture2.jpg");
                    dialog1.show();
                    Utils.setAnimation(dialog1, 0, true);
                }
                break;

            case R.id.image_3:
                // Same flow as slot 1, using index 2 and revealing slot 4.
                if (mPictures.size() > 2 && mPictures.get(2) != null) {
                    ImgsViewDialog _dialog = new ImgsViewDialog(this);
                    _dialog.setImgUrls(mPictures.get(2));
                    _dialog.show();
                } else {
                    CameraDialog dialog1 = new CameraDialog(this, R.style.data_filling_dialog, new CameraDialog.GetPictureCallBack() {
                        @Override
                        public void displayImage(String path) {
                            if (mPicturePaths.size() > 2) {
                                mPicturePaths.remove(2);
                            }
                            mPicturePaths.add(2, path);
                            Glide.with(ComplaintActivity.this).load(new File(path)).into(mImage3);
                            mDeleteImg3.setVisibility(View.VISIBLE);
                            mImage4.setVisibility(View.VISIBLE);
                            commitPicture(path, 2);
                        }
                    }, "picture3.jpg");
                    dialog1.show();
                    Utils.setAnimation(dialog1, 0, true);
                }
                break;

            case R.id.image_4:
                // Same flow as slot 1, using index 3; this is the last slot, so no further slot is
                // revealed.
                if (mPictures.size() > 3 && mPictures.get(3) != null) {
                    ImgsViewDialog _dialog = new ImgsViewDialog(this);
                    _dialog.setImgUrls(mPictures.get(3));
                    _dialog.show();
                } else {
                    CameraDialog dialog1 = new CameraDialog(this, R.style.data_filling_dialog, new CameraDialog.GetPictureCallBack() {
                        @Override
                        public void displayImage(String path) {
                            if (mPicturePaths.size() > 3) {
                                mPicturePaths.remove(3);
                            }
                            mPicturePaths.add(3, path);
                            Glide.with(ComplaintActivity.this).load(new File(path)).into(mImage4);
                            mDeleteImg4.setVisibility(View.VISIBLE);
                            commitPicture(path, 3);
                        }
                    }, "picture4.jpg");
                    dialog1.show();
                    Utils.setAnimation(dialog1, 0, true);
                }
                break;

            case R.id.delete_image_1:
                // The URL is removed only when one is stored, because its upload may not have
                // returned yet; removing it shifts later URLs down by one, as removing the path
                // does below.
                if (mPictures.size() > 0) {
                    mPictures.remove(0);
                }
                mPicturePaths.remove(0);
                // After the removal, later pictures move one slot left, so the slots are redrawn
                // from the remaining count, e.g. paths [a, b, c] become [b, c]: slot 1 shows b,
                // slot 2 shows c, slot 3 returns to the camera icon and slot 4 is hidden.
                switch (mPicturePaths.size()) {
                    case 0:
                        // No pictures left: slot 1 shows the camera icon without a delete button,
                        // and slot 2 is hidden again.
                        mImage1.setImageResource(R.drawable.complaint_camera);
                        mDeleteImg1.setVisibility(View.GONE);
                        mImage2.setVisibility(View.GONE);
                        break;

                    case 1:
                        Glide.with(this).load(new File(mPicturePaths.get(0))).into(mImage1);
                        mImage2.setImageResource(R.drawable.complaint_camera);
                        mDeleteImg2.setVisibility(View.GONE);
                        mImage3.setVisibility(View.GONE);
                        break;

                    case 2:
                        Glide.with(this).load(new File(mPicturePaths.get(0))).into(mImage1);
                        Glide.with(this).load(new File(mPicturePaths.get(1))).into(mImage2);
                        mImage3.setImageResource(R.drawable.complaint_camera);
                        mDeleteImg3.setVisibility(View.GONE);
                        mImage4.setVisibility(View.GONE);
                        break;

                    case 3:
                        Glide.with(this).load(new File(mPicturePaths.get(0))).into(mImage1);
                        Glide.with(this).load(new File(mPicturePaths.get(1))).into(mImage2);
                        Glide.with(this).load(new File(mPicturePaths.get(2))).into(mImage3);
                        mImage4.setImageResource(R.drawable.complaint_camera);
                        mDeleteImg4.setVisibility(View.GONE);
                        break;
                    default:

                        break;
                }
                break;

            case R.id.delete_image_2:
                // Same guard as for slot 1: the URL at index 1 is removed only if stored, and
                // later entries shift down.
                if (mPictures.size() > 1) {
                    mPictures.remove(1);
                }
                mPicturePaths.remove(1);
                // Slot 1 is unaffected, so only slots from index 1 onward are redrawn; a count of
                // 0 cannot follow a successful removal at index 1, so that case does nothing.
                switch (mPicturePaths.size()) {
                    case 0:
                        break;

                    case 1:
                        // One picture left means slot 2 becomes the empty camera slot and slot 3
                        // is hidden.
                        mImage2.setImageResource(R.drawable.complaint_camera);
                        mDeleteImg2.setVisibility(View.GONE);
                        mImage3.setVisibility(View.GONE);
                        break;

                    case 2:
                        // Two left: the former third picture moves into slot 2, slot 3 becomes
                        // empty and slot 4 is hidden.
                        Glide.with(this).load(new File(mPicturePaths.get(1))).into(mImage2);
                        mImage3.setImageResource(R.drawable.complaint_camera);
                        mDeleteImg3.setVisibility(View.GONE);
                        mImage4.setVisibility(View.GONE);
                        break;

                    case 3:
                        Glide.with(this).load(new File(mPicturePaths.get(1))).into(mImage2);
                        Glide.with(this).load(new File(mPicturePaths.get(2))).into(mImage3);
                        mImage4.setImageResource(R.drawable.complaint_camera);
                        mDeleteImg4.setVisibility(View.GONE);
                        break;
                    default:

                        break;
                }
                break;

            case R.id.delete_image_3:
                // Same guard as above, for index 3's URL at index 2.
                if (mPictures.size() > 2) {
                    mPictures.remove(2);
                }
                mPicturePaths.remove(2);
                // Only slots 3 and 4 can change; counts of 0 or 1 cannot follow a successful
                // removal at index 2, so those cases do nothing.
                switch (mPicturePaths.size()) {
                    case 0:

                        break;

                    case 1:

                        break;

                    case 2:
                        mImage3.setImageResource(R.drawable.complaint_camera);
                        mDeleteImg3.setVisibility(View.GONE);
                        mImage4.setVisibility(View.GONE);
                        break;

                    case 3:
                        // Three left: the former fourth picture moves into slot 3, and slot 4
                        // becomes the empty camera slot.
                        Glide.with(this).load(new File(mPicturePaths.get(2))).into(mImage3);
                        mImage4.setImageResource(R.drawable.complaint_camera);
                        mDeleteImg4.setVisibility(View.GONE);
                        break;
                    default:

                        break;
                }
                break;

            case R.id.delete_image_4:
                // The last slot has nothing after it to shift, so only its URL and path are
                // dropped and the slot shows the camera icon again.
                if (mPictures.size() > 3) {
                    mPictures.remove(3);
                }
                mPicturePaths.remove(3);
                mImage4.setImageResource(R.drawable.complaint_camera);
                mDeleteImg4.setVisibility(View.GONE);
                break;

            case R.id.commit_btn:
                commitComplaint();
                break;

            case R.id.call_phone_layout:
                // Dials the service number held in the call_phone string resource.
                Utils.call(this, getString(R.string.call_phone));
                break;
        }
    }

}
