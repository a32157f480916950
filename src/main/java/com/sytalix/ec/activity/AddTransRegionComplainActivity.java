/*
 * A form for reporting a goods complaint: it gathers an associated company, a date, a place, a
 * specification, up to four photos and some optional text fields, then posts them to the server.
 * On start it reads an optional billType extra and fetches the customer's associated companies and
 * specifications, which feed the company and specification pickers. Each photo is shown from its
 * local file at once and uploaded on its own, and the returned URL is stored by slot. Submitting
 * checks the required fields, joins the uploaded URLs and posts everything. A status of 400 or 100
 * from either request opens LoginActivity.
 */
package com.sytalix.ec.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.app.hs.util.FormatDateUtil;
import com.bumptech.glide.Glide;
import com.sytalix.ec.BaseActivity;
import com.sytalix.ec.LoginActivity;
import com.sytalix.ec.R;
import com.sytalix.ec.app.G;
import com.sytalix.ec.appclient.APPResponseHandler;
import com.sytalix.ec.appclient.APPResponseHandlerObj;
import com.sytalix.ec.appclient.APPRestClient;
import com.sytalix.ec.appclient.HSRequestParams;
import com.sytalix.ec.bean.CustomAsscociationInfo;
import com.sytalix.ec.bean.UserBean;
import com.sytalix.ec.dialog.CameraDialog;
import com.sytalix.ec.dialog.ChooseOwnCompanyDialog;
import com.sytalix.ec.dialog.ChooseTranRegionTypeDialog;
import com.sytalix.ec.dialog.ComplaintCommitDialog;
import com.sytalix.ec.dialog.ImgsViewDialog;
import com.sytalix.ec.http.MyHttp;
import com.sytalix.ec.layout.TitleLayoutOne;
import com.sytalix.ec.tool.DialogTools;
import com.sytalix.ec.tool.JsonUtil;
import com.sytalix.ec.tool.MyDialog;
import com.sytalix.ec.tool.ToastTools;
import com.sytalix.ec.utils.StringUtils;
import com.sytalix.ec.utils.UiUtils;
import com.sytalix.ec.utils.Utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 冲货证据提交页面
 */
public class AddTransRegionComplainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The company, region and manager views are filled only by fillBaseInfo; the company text is
     * both a required field and the corpName value at submit.
     */
    protected TextView ownCompanyTv;
    protected TextView saleRegionTv;
    protected TextView regionManagerTv;
    protected TextView chooseTypeTv;
    protected EditText transAmountEt;
    protected TextView chooseDateTv;
    /**
     * Shows 100 minus the remark length and is updated on every remark edit.
     */
    protected TextView remarkRemainNum;
    protected EditText remarkEt;
    protected EditText transRegionPlace;
    protected EditText carPlateEt;
    protected EditText transRegionPersonEt;
    protected EditText concreteIdEt;

    /**
     * Photo slots 1 to 4. Displaying a picture in one slot makes the next slot visible, so slots
     * fill in order.
     */
    protected ImageView mImage1;
    protected ImageView mImage2;
    protected ImageView mImage3;
    protected ImageView mImage4;
    /**
     * A delete button is made visible when its slot shows a picture and hidden again when that
     * slot goes back to the camera icon.
     */
    protected ImageView mDeleteImg1;
    protected ImageView mDeleteImg2;
    protected ImageView mDeleteImg3;
    protected ImageView mDeleteImg4;

    /**
     * Uploaded URLs by slot, with slot n at index n-1. It can hold null where a lower slot has no
     * URL yet, and it can be shorter than mPicturePaths while uploads are pending or after they
     * fail.
     */
    protected List<String> mPictures = new ArrayList<>();
    /**
     * Local file paths by slot, written before the upload starts; the delete handlers reload the
     * shifted pictures from these paths.
     */
    protected List<String> mPicturePaths = new ArrayList<>();
    /**
     * Set only from the chosen company's getPkCorp and sent as pkCorp at submit.
     */
    private String pCrop;

    /**
     * Defaults to "1" and is replaced by the "billType" intent extra when there is one.
     */
    protected String billType = "1";
    protected ScrollView scrollView;
    /**
     * Stays null until the company request succeeds with status 200; until then, tapping the
     * company or specification views does nothing.
     */
    protected CustomAsscociationInfo customAsscociationInfo;
    protected CustomAsscociationInfo.SalerInfosBean salerInfosBean;
    protected Button submitBtn;


    /**
     * findView and initView must run before setListener, because the listeners are attached to the
     * views they look up; initData runs last, so the request starts only after the views are
     * ready.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_trans_region_complain);
        findView();
        initView();
        setListener();
        initData();
    }

    private void setListener() {
        ownCompanyTv.setOnClickListener(this);
        chooseTypeTv.setOnClickListener(this);
        chooseDateTv.setOnClickListener(this);
        //设置备注输入百字监听
        remarkEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This can briefly show a negative count, for example -1 at 101 characters, until
                // afterTextChanged trims the text back to 100.
                remarkRemainNum.setText(String.valueOf(100 - s.length()));
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Setting the text here runs the watcher again, but with exactly 100 characters,
                // so the cut does not repeat.
                if (s.length() > 100) {
                    ToastTools.showShort(AddTransRegionComplainActivity.this, UiUtils.getString(R.string.string_over_text_nums));
                    remarkEt.setText(s.subSequence(0, 100));
                }
            }
        });

        mImage1.setOnClickListener(this);
        mImage2.setOnClickListener(this);
        mImage3.setOnClickListener(this);
        mImage4.setOnClickListener(this);

        mDeleteImg1.setOnClickListener(this);
        mDeleteImg2.setOnClickListener(this);
        mDeleteImg3.setOnClickListener(this);
        mDeleteImg4.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
        //限制只能输入小数点后两位
        transAmountEt.setFilters(new InputFilter[]{inputFilter});

        // This watcher acts in beforeTextChanged, on the text as it stands before the pending
        // edit. It removes itself around each setText so that the rewrite does not call it again.
        transAmountEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (TextUtils.isEmpty(s)) {
                    return;
                }
                //以小数点开头
                if (s.length() == 1 && s.toString().equals(".")) {
                    transAmountEt.removeTextChangedListener(this);
                    transAmountEt.setText("");
                    transAmountEt.addTextChangedListener(this);
                    return;
                }
                //大于1个小数点了
                if (StringUtils.counter(s.toString(), '.') > 1) {
                    int index = s.toString().indexOf('.');
                    transAmountEt.removeTextChangedListener(this);
                    transAmountEt.setText(s.subSequence(0, index + 1));
                    transAmountEt.addTextChangedListener(this);
                }
                // The caret is moved to the end on every call that gets past the empty check, not
                // only after a rewrite.
                transAmountEt.setSelection(transAmountEt.getText().length());
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    /**
     * The company request is sent whether or not the billType extra is present.
     */
    private void initData() {
        Intent intent = getIntent();
        if (intent.hasExtra("billType")) {
            billType = intent.getStringExtra("billType");
        }
        getCustomCompany();
    }


    /**
     * 获取客户关联公司
     */
    private void getCustomCompany() {
        // The wait dialog is dismissed in both callbacks, so it closes on every reply.
        final Dialog dialog = new DialogTools(this).getWaitView("正在加载中....");
        dialog.show();
        HSRequestParams params = new HSRequestParams(1);
        params.put("token", UserBean.token);
        String url = G.address + G.CUSTOMER_COMPANY_INFO;
        APPRestClient.post(this, url, params, new APPResponseHandlerObj<CustomAsscociationInfo>(CustomAsscociationInfo.class) {

            @Override
            public void onSuccess(CustomAsscociationInfo rsObj, String message, int state) {
                dialog.dismiss();
                // Only a 200 reply with an object is stored. A 400 or 100 opens LoginActivity
                // without finishing this screen, and any other status shows the server message.
                if (state == 200 && rsObj != null) {
                    customAsscociationInfo = rsObj;
                } else if (state == 400 || state == 100) {
                    Intent intent = new Intent(AddTransRegionComplainActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    ToastTools.showShort(AddTransRegionComplainActivity.this, message);
                }
            }

            @Override
            public void onFailure(String statusCode, String message) {
                dialog.dismiss();
                ToastTools.showShort(AddTransRegionComplainActivity.this, message);
            }
        });
    }


    /**
     * Sets up the title bar with a back action and hides its right-hand text, then binds the photo
     * slots, the delete buttons and the submit button.
     */
    private void initView() {
        TitleLayoutOne titlelayout = (TitleLayoutOne) findViewById(R.id.id_titlelayoutview);
        titlelayout.setBack(this);
        titlelayout.getRight_tv().setVisibility(View.GONE);
        titlelayout.setTitleText(R.string.string_transregion_proof);
        mImage1 = (ImageView) findViewById(R.id.image_1);
        mImage2 = (ImageView) findViewById(R.id.image_2);
        mImage3 = (ImageView) findViewById(R.id.image_3);
        mImage4 = (ImageView) findViewById(R.id.image_4);
        mDeleteImg1 = (ImageView) findViewById(R.id.delete_image_1);
        mDeleteImg2 = (ImageView) findViewById(R.id.delete_image_2);
        mDeleteImg3 = (ImageView) findViewById(R.id.delete_image_3);
        mDeleteImg4 = (ImageView) findViewById(R.id.delete_image_4);
        submitBtn = (Button) findViewById(R.id.id_btn_commit);
    }

    /**
     * Binds the form's text views and edit fields.
     */
    private void findView() {
        ownCompanyTv = (TextView) findViewById(R.id.id_tv_owncompany);
        saleRegionTv = (TextView) findViewById(R.id.id_tv_sale_region);
        regionManagerTv = (TextView) findViewById(R.id.id_tv_region_manager);
        chooseTypeTv = (TextView) findViewById(R.id.id_tv_choose_type);
        chooseDateTv = (TextView) findViewById(R.id.id_tv_choose_date);
        remarkEt = (EditText) findViewById(R.id.id_et_remark);
        remarkRemainNum = (TextView) findViewById(R.id.id_tv_remark_remainNum);
        transRegionPlace = (EditText) findViewById(R.id.id_et_transregion_place);
        carPlateEt = ((EditText) findViewById(R.id.id_et_carPlateNum));
        transRegionPersonEt = ((EditText) findViewById(R.id.id_et_transregion_person));    //客户名称
        concreteIdEt = ((EditText) findViewById(R.id.id_et_ID_concrete));
        scrollView = ((ScrollView) findViewById(R.id.id_sv));
        transAmountEt = ((EditText) findViewById(R.id.id_et_tranregion_amount));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_tv_owncompany:
                // The picker opens only when the company data has loaded and has at least one
                // entry; the current text is passed in so the dialog can use the existing choice.
                if (customAsscociationInfo != null) {
                    List<CustomAsscociationInfo.SalerInfosBean> salerInfos = customAsscociationInfo.getSalerInfos();
                    if (salerInfos != null && salerInfos.size() > 0) {
                        showChooseCompany(salerInfos, ownCompanyTv.getText().toString().trim());
                    }
                }
                break;
            case R.id.id_tv_choose_type:  //规格型号
                if (customAsscociationInfo != null) {
                    List<String> specifications = customAsscociationInfo.getSpecifications();
                    if (specifications != null && specifications.size() > 0) {
                        showChooseType(specifications, chooseTypeTv.getText().toString().trim());
                    }

                }
                break;
            case R.id.id_tv_choose_date:
                // Today's date is passed as the latest date the picker allows.
                String dateYMD = FormatDateUtil.getDateYMD(new Date());
                Log.i("impactGoodMaxDate:", dateYMD);
                MyDialog.DateSelectDialog(this, 0, "", "", dateYMD, "", "选择日期不能超过当日", "", new MyDialog.DateComplete() {

                    @Override
                    public void sucess(String year, String month, String day) {
                        // The date is sent to the server as year-month-day, joined from the
                        // dialog's strings exactly as they are.
                        String date = year + "-" + month + "-" + day;
                        chooseDateTv.setText(date);
                    }
                });
                break;
            // Each slot passes its 1-based number, which addLocalPic and the upload path use to
            // index both lists at n-1.
            case R.id.image_1:
                addLocalPic(1);
                break;
            case R.id.image_2:
                addLocalPic(2);
                break;
            case R.id.image_3:
                addLocalPic(3);
                break;
            case R.id.image_4:
                addLocalPic(4);
                break;
            // The URL is removed only when mPictures reaches that index, because uploads may still
            // be pending. Removing the path shifts the later paths down, and the switch on the
            // remaining count redraws the shifted pictures. It then turns the first empty slot
            // back into a camera icon and hides the slot after it. For example, with paths
            // [a,b,c,d], deleting slot 1 leaves [b,c,d], so size is 3: slots 1 to 3 show b, c and
            // d, and slot 4 shows the camera icon with its delete button hidden.
            case R.id.delete_image_1:
                if (mPictures.size() > 0) {
                    mPictures.remove(0);
                }
                mPicturePaths.remove(0);
                int size1 = mPicturePaths.size();
                switch (size1) {
                    case 3:
                        //第四张图片显示加号
                        Glide.with(this).load(new File(mPicturePaths.get(0))).into(mImage1);
                        Glide.with(this).load(new File(mPicturePaths.get(1))).into(mImage2);
                        Glide.with(this).load(new File(mPicturePaths.get(2))).into(mImage3);
                        mImage4.setImageResource(R.drawable.complaint_camera);
                        mDeleteImg4.setVisibility(View.GONE);
                        break;
                    case 2:
                        Glide.with(this).load(new File(mPicturePaths.get(0))).into(mImage1);
                        Glide.with(this).load(new File(mPicturePaths.get(1))).into(mImage2);
                        mImage3.setImageResource(R.drawable.complaint_camera);
                        mDeleteImg3.setVisibility(View.GONE);
                        mImage4.setVisibility(View.GONE);
                        break;
                    case 1:
                        Glide.with(this).load(new File(mPicturePaths.get(0))).into(mImage1);
                        mImage2.setImageResource(R.drawable.complaint_camera);
                        mDeleteImg2.setVisibility(View.GONE);
                        mImage3.setVisibility(View.GONE);
                        break;
                    case 0:
                        mImage1.setImageResource(R.drawable.complaint_camera);
                        mDeleteImg1.setVisibility(View.GONE);
                        mImage2.setVisibility(View.GONE);
                        break;
                }
                break;
            // Slot 1 is left as it is. For example, with paths [a,b,c], deleting slot 2 leaves
            // [a,c], so size is 2: slot 2 shows c, slot 3 becomes the camera icon and slot 4 is
            // hidden.
            case R.id.delete_image_2:
                if (mPictures.size() > 1) {
                    mPictures.remove(1);
                }
                mPicturePaths.remove(1);
                int size2 = mPicturePaths.size();
                switch (size2) {
                    case 3:
                        //第四张图片显示加号
                        Glide.with(this).load(new File(mPicturePaths.get(1))).into(mImage2);
                        Glide.with(this).load(new File(mPicturePaths.get(2))).into(mImage3);
                        mImage4.setImageResource(R.drawable.complaint_camera);
                        mDeleteImg4.setVisibility(View.GONE);
                        break;
                    case 2:
                        Glide.with(this).load(new File(mPicturePaths.get(1))).into(mImage2);
                        mImage3.setImageResource(R.drawable.complaint_camera);
                        mDeleteImg3.setVisibility(View.GONE);
                        mImage4.setVisibility(View.GONE);
                        break;
                    case 1:
                        mImage2.setImageResource(R.drawable.complaint_camera);
                        mDeleteImg2.setVisibility(View.GONE);
                        mImage3.setVisibility(View.GONE);
                        break;
                }
                break;
            // With four paths, deleting slot 3 leaves three, so slot 3 shows the old fourth
            // picture and slot 4 goes back to the camera icon.
            case R.id.delete_image_3:
                if (mPictures.size() > 2) {
                    mPictures.remove(2);
                }
                mPicturePaths.remove(2);
                int size3 = mPicturePaths.size();
                switch (size3) {
                    case 3:
                        Glide.with(this).load(new File(mPicturePaths.get(2))).into(mImage3);
                        mImage4.setImageResource(R.drawable.complaint_camera);
                        mDeleteImg4.setVisibility(View.GONE);
                        break;
                    case 2:
                        mImage3.setImageResource(R.drawable.complaint_camera);
                        mDeleteImg3.setVisibility(View.GONE);
                        mImage4.setVisibility(View.GONE);
                        break;
                }
                break;
            // The last slot has no later pictures to shift, so only its own picture and delete
            // button are reset.
            case R.id.delete_image_4:
                if (mPictures.size() > 3) {
                    mPictures.remove(3);
                }
                mPicturePaths.remove(3);
                //第四张图片显示加号
                mImage4.setImageResource(R.drawable.complaint_camera);
                mDeleteImg4.setVisibility(View.GONE);

                break;
            case R.id.id_btn_commit:
                submitProof();
                break;
        }
    }

    /**
     * 提交证据
     */
    private void submitProof() {
        // The wait dialog is shown before validation. Each failed check dismisses it and shows a
        // toast before returning. The checks run in this order: company, date, place,
        // specification, then photos.
        final Dialog dialog = new DialogTools(this).getWaitView("数据提交中....");
        dialog.show();
        if (TextUtils.isEmpty(ownCompanyTv.getText().toString().trim())) {
            dialog.dismiss();
            ToastTools.showShort(this, UiUtils.getString(R.string.string_choose_owncompany));
            return;
        }
        //冲货日期
        String date = chooseDateTv.getText().toString().trim();
        if (TextUtils.isEmpty(date)) {
            dialog.dismiss();
            ToastTools.showShort(this, UiUtils.getString(R.string.string_choose_transRegionDate));
            return;
        }
        //冲货地点
        String place = transRegionPlace.getText().toString().trim();
        if (TextUtils.isEmpty(place)) {
            dialog.dismiss();
            ToastTools.showShort(this, UiUtils.getString(R.string.string_input_transregion_place));
            return;
        }
        //规格型号
        String type = chooseTypeTv.getText().toString().trim();
        if (TextUtils.isEmpty(type)) {
            dialog.dismiss();
            ToastTools.showShort(this, UiUtils.getString(R.string.string_choose_type));
            return;
        }
        String pics = "";
        // Joins URLs with "|*|" and adds no separator after the last one. For example, ["a", "b"]
        // gives "a|*|b" and ["a"] gives "a". Slots without a URL are skipped.
        for (int i = 0; i < mPictures.size(); i++) {
            if (mPictures.get(i) == null) {
                continue;
            }
            if (!TextUtils.isEmpty(pics)) {
                //图片之间以这个作为分隔
                pics += "|*|";
            }
            pics += mPictures.get(i);
        }
        // At least one uploaded URL is needed. Pictures that are shown on screen but have no URL,
        // because their upload is pending or failed, do not count.
        if (TextUtils.isEmpty(pics)) {
            dialog.dismiss();
            ToastTools.showShort(this, "请上传冲货现场照片");
            return;
        }
        Log.i("证据提交图片地址字符串:", pics);
        // The optional fields are sent as their trimmed text, so an empty field is sent as an
        // empty string; the amount goes as typed, limited by inputFilter and the amount watcher.
        HSRequestParams params = new HSRequestParams(1);
        params.put("token", UserBean.token);
        params.put("impactGoodsDate", date);
        params.put("impactGoodsLocation", place);
        params.put("specification", type);
        params.put("pics", pics);
        params.put("pkCorp", pCrop);
        params.put("corpName", ownCompanyTv.getText().toString().trim());
        params.put("areaclName", saleRegionTv.getText().toString().trim());
        params.put("psnName", regionManagerTv.getText().toString().trim());
        params.put("carNum", carPlateEt.getText().toString().trim());
        params.put("impactGoodsCust", transRegionPersonEt.getText().toString().trim());
        params.put("cementNumber", concreteIdEt.getText().toString().trim());
        params.put("impactGoodsNum",transAmountEt.getText().toString().trim());
        params.put("vnote",remarkEt.getText().toString().trim());
        params.put("billType", "" + billType);

        String url = G.address + G.IMPACT_GOOD_BILL;
        APPRestClient.post(context, url, params, new APPResponseHandler() {
            @Override
            public void onSuccess(String rsObj, String message, int state) {
                dialog.dismiss();
                // On 200, a confirmation dialog is shown, and only its finish button sets
                // RESULT_OK and closes the screen. 400 or 100 leads to login, and any other status
                // shows the server message.
                if (state == 200) {
                    final ComplaintCommitDialog complaintDialog = new ComplaintCommitDialog(AddTransRegionComplainActivity.this,
                            R.style.data_filling_dialog);
                    complaintDialog.setTitleStr("您的冲货证据已提交");
                    complaintDialog.show();
                    Utils.setAnimation(complaintDialog, 1, false);

                    complaintDialog.setFinishClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            setResult(RESULT_OK);
                            finish();
                        }
                    });
                } else if (state == 400 || state == 100) {
                    Intent intent = new Intent(AddTransRegionComplainActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    ToastTools.showShort(AddTransRegionComplainActivity.this, message);
                }
            }

            @Override
            public void onFailure(String statusCode, String message) {
                dialog.dismiss();
                ToastTools.showShort(AddTransRegionComplainActivity.this, message);
            }
        });
    }


    /**
     * 添加图片
     */
    private void addLocalPic(final int picNum) {

        if (mPictures.size() >= picNum && mPictures.get(picNum - 1) != null) {
            ImgsViewDialog dialog = new ImgsViewDialog(this);
            dialog.setImgUrls(mPictures.get(picNum - 1));
            dialog.show();
        } else {
            CameraDialog dialog = new CameraDialog(this, R.style.data_filling_dialog, new CameraDialog.GetPictureCallBack() {

                @Override
                public void displayImage(String filePath) {
                    // The local picture is shown and its path recorded before the upload starts,
                    // so the slot looks filled while the upload is still running.
                    displayImageByLocalPath(filePath, picNum);
                    //提交图片
                    commitPicture(filePath, picNum);
                }
            }, "picture1.jpg");
            dialog.show();
            Utils.setAnimation(dialog, 0, true);
        }
    }

    /**
     * 在本地显示上传图片
     *
     * @param filePath 图片路径
     * @param picNum   图片1-4
     */
    private void displayImageByLocalPath(String filePath, int picNum) {
        if (mPicturePaths.size() >= picNum) {
            mPicturePaths.remove(picNum - 1);
        }
        mPicturePaths.add((picNum - 1), filePath);

        // Besides drawing the picture, each case shows the slot's delete button and makes the next
        // slot visible. Slot 4 has no next slot.
        switch (picNum) {
            case 1:
                Glide.with(this).load(new File(filePath)).into(mImage1);
                mDeleteImg1.setVisibility(View.VISIBLE);
                mImage2.setVisibility(View.VISIBLE);
                break;
            case 2:
                Glide.with(this).load(new File(filePath)).into(mImage2);
                mDeleteImg2.setVisibility(View.VISIBLE);
                mImage3.setVisibility(View.VISIBLE);
                break;
            case 3:
                Glide.with(this).load(new File(filePath)).into(mImage3);
                mDeleteImg3.setVisibility(View.VISIBLE);
                mImage4.setVisibility(View.VISIBLE);
                break;
            case 4:
                Glide.with(this).load(new File(filePath)).into(mImage4);
                mDeleteImg4.setVisibility(View.VISIBLE);
                break;
        }

    }

    /**
     * 提交图片
     *
     * @param picturePath
     * @param picNum
     */
    private void commitPicture(String picturePath, final int picNum) {
        params.put("token", UserBean.token);

        try {
            params.put("file", new File(picturePath));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        String url = G.address + "/app/uploadFile.do";
        setHttp(picNum, url, params, new MyHttp.HttpResult() {

            @Override
            public void onFailure(int requestId, String errorMsg) {

                ToastTools.showShort(AddTransRegionComplainActivity.this, "上传失败");
                // Only the picture goes back to the camera icon. mPictures gets no URL for this
                // slot, so submitProof leaves it out and tapping the slot opens the camera again.
                switch (picNum) {
                    case 1:
                        mImage1.setImageResource(R.drawable.complaint_camera);
                        break;
                    case 2:
                        mImage2.setImageResource(R.drawable.complaint_camera);
                        break;
                    case 3:
                        mImage3.setImageResource(R.drawable.complaint_camera);
                        break;
                    case 4:
                        mImage4.setImageResource(R.drawable.complaint_camera);
                        break;
                }

            }

            @Override
            public void onSuccess(int requestId, String body) {
                Log.d("投诉", body);
                // The URL is read from the file_url field inside the rsObj field of the response
                // JSON; a missing or empty URL is handled as a failure by passing the body to
                // onFailure.
                String rsObj = JsonUtil.getJsontoString(body, "rsObj");
                String fileUrl = JsonUtil.getJsontoString(rsObj, "file_url");
                if (TextUtils.isEmpty(fileUrl)) {
                    onFailure(requestId, body);
                    return;
                }
                ToastTools.showShort(AddTransRegionComplainActivity.this, "上传成功");
                Log.i("图片证据url:", fileUrl);
                // Lower slots without a URL yet are padded with null, so the URL always lands
                // at its own slot index.
                while (mPictures.size() < picNum) {
                    mPictures.add(null);
                }
                mPictures.set(picNum - 1, fileUrl);

            }
        });
    }

    /**
     * 显示规格型号
     *
     * @param typeStrs
     */
    private void showChooseType(final List<String> typeStrs, String oldText) {

        ChooseTranRegionTypeDialog dialog = new ChooseTranRegionTypeDialog(this, R.style.data_filling_dialog, typeStrs,
                new ChooseTranRegionTypeDialog.OnSelectListener() {

                    @Override
                    public void onSelect(int position) {
                        //填充数据
                        String typeStr = typeStrs.get(position);
                        chooseTypeTv.setText(typeStr);
                    }
                }, oldText);
        dialog.show();
        Utils.setAnimation(dialog, 1, false);
    }

    /**
     * 显示关联公司列表
     */
    private void showChooseCompany(final List<CustomAsscociationInfo.SalerInfosBean> salerInfosBeanList, String oldCompany) {
        ChooseOwnCompanyDialog dialog = new ChooseOwnCompanyDialog(this, R.style.data_filling_dialog, salerInfosBeanList,
                new ChooseOwnCompanyDialog.OnSelectListener() {

                    @Override
                    public void onSelect(int position) {
                        //填充数据
                        CustomAsscociationInfo.SalerInfosBean salerInfosBean = salerInfosBeanList.get(position);
                        fillBaseInfo(salerInfosBean);
                    }
                }, oldCompany);
        dialog.show();
        Utils.setAnimation(dialog, 1, false);
    }

    //填充从网络上获取的基本数据（公司，片区。。。。）
    private void fillBaseInfo(CustomAsscociationInfo.SalerInfosBean salerInfosBean) {

        ownCompanyTv.setText(salerInfosBean.getUnitname());
        pCrop = salerInfosBean.getPkCorp();
        saleRegionTv.setText(salerInfosBean.getAreaclName());
        regionManagerTv.setText(salerInfosBean.getPsnName());
    }


    /**
     * Caps the amount at two decimal places, for edits after the point only. With "12.34" in the
     * field, typing "5" at the end gives len 3 and overflow 1, so the returned range is empty and
     * the key is dropped. With "12.3", overflow is 0 and the digit is kept. Digits typed before the
     * point are always kept, and a paste after the point is cut to the places left.
     */
    private InputFilter inputFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Deletions have an empty source and are always let through; returning null keeps an
            // edit unchanged.
            if (TextUtils.isEmpty(source)) {
                return null; //退格
            }
            String destStr = dest.toString();
            // The -1 limit keeps a trailing empty part, so "12." splits into ["12", ""] and counts
            // as having a point, with zero decimals.
            String[] strs = destStr.split("\\.", -1);
            if (strs.length > 1 && dstart > destStr.indexOf('.')) {
                // len is the number of decimals the edit would leave: the current decimals, minus
                // the replaced span, plus the inserted text. For example, pasting "567" at the end
                // of "12." gives 0 - 0 + 3 = 3, and so an overflow of 1.
                int len = strs[1].length() - (dend - dstart) + (end - start);
                //[0]:小数点前 [1]小数点后
                int overflow = len - 2;
                //只能输入2个小数位
                if (overflow > 0) {

                    // The source is cut by the overflow from its end, and Math.max stops the end
                    // from passing the start. In the paste example, "567" is cut to "56".
                    return source.subSequence(start, Math.max(start, end - overflow)); //起始位置 结束位置
                }
            }
            return null;
        }
    };
}
