/*
 * Shows one complaint fetched by the id passed in the launching intent. onCreate binds the views,
 * then getData posts the token and id to the complaint-detail endpoint. On success it fills the
 * text fields, colours a three-step progress track from the process code and loads up to four
 * attached pictures with Glide. The parsed picture list is kept in mPictures, which onClick reads
 * to open a full-view dialog for a tapped thumbnail, so taps before a successful response, or on
 * slots without a picture, do nothing.
 */
package com.sytalix.ec.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sytalix.ec.BaseActivity;
import com.sytalix.ec.R;
import com.sytalix.ec.app.G;
import com.sytalix.ec.bean.ComplaintListModel;
import com.sytalix.ec.bean.ComplaintPictureModel;
import com.sytalix.ec.bean.UserBean;
import com.sytalix.ec.dialog.ImgsViewDialog;
import com.sytalix.ec.http.MyHttp;
import com.sytalix.ec.layout.TitleLayoutOne;
import com.sytalix.ec.tool.JsonUtil;

import java.util.List;

public class ComplaintDetailsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Endpoint for a single complaint; getData sends the token and id to it through setHttp.
     */
    private final String URL = G.address + "/app/complaint/complaintDetail.do?";
    private TitleLayoutOne mTitleView;
    private TextView mTypeTV;
    private TextView mTitleTV;
    private TextView mContentTV;
    private TextView mNameTV;
    private TextView mPhoneTV;
    private TextView mTimeTV;
    private TextView mResultTV;
    private TextView mResultTimeTV;
    private ImageView mPonitImg1;
    private ImageView mPointImg2;
    private ImageView mPointImg3;
    private View mView1;
    private View mView2;
    private TextView mText1;
    private TextView mText2;
    private TextView mText3;
    private ImageView mImage1;
    private ImageView mImage2;
    private ImageView mImage3;
    private ImageView mImage4;
    private RelativeLayout mResultLay;
    private LinearLayout mImageLay;
    private View mResultView;
    /**
     * Pictures from the last successful response, in server order, where index i backs image slot
     * i+1. It stays null until a response is parsed, and onClick checks it before every use.
     */
    List<ComplaintPictureModel> mPictures;


    /**
     * Views must be bound before getData runs, because the success callback writes straight into
     * them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaint_details);
        initView();
        getData();

    }

    /**
     * Looks up every view used later, sets up the title bar with its right-side view hidden, and
     * routes the four thumbnail clicks to this activity's onClick.
     */
    private void initView() {
        mTitleView = (TitleLayoutOne) findViewById(R.id.title_view);
        mTypeTV = (TextView) findViewById(R.id.type_text);
        mTitleTV = (TextView) findViewById(R.id.title_text);
        mContentTV = (TextView) findViewById(R.id.content_text);
        mText1 = (TextView) findViewById(R.id.text_1);
        mText2 = (TextView) findViewById(R.id.text_2);
        mText3 = (TextView) findViewById(R.id.text_3);
        mNameTV = (TextView) findViewById(R.id.name_text);
        mPhoneTV = (TextView) findViewById(R.id.phone_text);
        mTimeTV = (TextView) findViewById(R.id.time_text);
        mResultTV = (TextView) findViewById(R.id.result_text);
        mResultTimeTV = (TextView) findViewById(R.id.result_time_text);
        mImage1 = (ImageView) findViewById(R.id.image_1);
        mImage2 = (ImageView) findViewById(R.id.image_2);
        mImage3 = (ImageView) findViewById(R.id.image_3);
        mImage4 = (ImageView) findViewById(R.id.image_4);
        mPonitImg1 = (ImageView) findViewById(R.id.point_image_1);
        mPointImg2 = (ImageView) findViewById(R.id.point_image_2);
        mPointImg3 = (ImageView) findViewById(R.id.point_image_3);
        mView1 = findViewById(R.id.view_1);
        mView2 = findViewById(R.id.view_2);
        mResultView = findViewById(R.id.result_view);
        mResultLay = (RelativeLayout) findViewById(R.id.result_layout);
        mImageLay = (LinearLayout) findViewById(R.id.image_layout);

        mTitleView.setBack(this);
        mTitleView.setRightView(View.GONE);
        mTitleView.setTitleText("投诉详情");

        // All four thumbnails share one listener, and onClick tells them apart by view id.
        mImage1.setOnClickListener(this);
        mImage2.setOnClickListener(this);
        mImage3.setOnClickListener(this);
        mImage4.setOnClickListener(this);

    }

    /**
     * Sends the request with the progress dialog pd, which both callbacks cancel whatever the
     * outcome. A failure only closes the dialog, so every field keeps its layout default.
     */
    private void getData() {
        params.put("token", UserBean.token);
        // The id extra is put on the intent by the list screen and is sent exactly as received.
        params.put("id", getIntent().getStringExtra("id"));
        setHttp(pd, 0, URL, params, new MyHttp.HttpResult() {
            @Override
            public void onFailure(int code, String result) {
                pd.cancel();
            }

            @Override
            public void onSuccess(int code, String result) {
                pd.cancel();
                Log.d("投诉详情", result);
                String resultCode = JsonUtil.getJsontoString(result, "flag");
                String msg = JsonUtil.getJsontoString(result, "msg");
                // resultCode is given the flag and msg, and the body is parsed only when it
                // returns true.
                if (JsonUtil.resultCode(ComplaintDetailsActivity.this, resultCode, msg)) {

                    // rsObj holds two parts: vo, the complaint itself, and pics, its attachment
                    // list. Each is taken out as a JSON string and parsed separately.
                    String vo = JsonUtil.getJsontoJsontoString(result, "rsObj", "vo");
                    String pics = JsonUtil.getJsontoJsontoString(result, "rsObj", "pics");

                    ComplaintListModel model = JsonUtil.getObject(ComplaintListModel.class, vo);
                    mTypeTV.setText(model.getComplaintType());
                    mTitleTV.setText(model.getComplaintTitle());
                    mContentTV.setText(model.getComplaintContent());

                    mNameTV.setText(model.getVdef1());
                    mPhoneTV.setText(model.getVdef2());
                    mTimeTV.setText(model.getComplaintTime());

                    // The highlight colour is fetched once and reused for every step the complaint
                    // has reached.
                    int color_blue = ContextCompat.getColor(ComplaintDetailsActivity.this, R.color.title_blue);

                    // The process code decides how far the track is highlighted. "0" hides the
                    // result block and leaves the track at its layout default. "1" also hides the
                    // result block, and colours the first connector plus the second point and
                    // label.
                    if ("0".equals(model.getProcess())) {
                        mResultView.setVisibility(View.GONE);
                        mResultLay.setVisibility(View.GONE);

                    } else if ("1".equals(model.getProcess())) {
                        mResultView.setVisibility(View.GONE);
                        mResultLay.setVisibility(View.GONE);
                        mView1.setBackgroundColor(color_blue);
                        mPointImg2.setBackgroundResource(R.drawable.circle_blue);
                        mText2.setTextColor(color_blue);

                    } else {
                        // Any other process value, for example "2", colours both connectors and
                        // the second and third points and labels. It also shows the result block
                        // with the deal result and deal time.
                        mResultView.setVisibility(View.VISIBLE);
                        mResultLay.setVisibility(View.VISIBLE);
                        mView1.setBackgroundColor(color_blue);
                        mPointImg2.setBackgroundResource(R.drawable.circle_blue);
                        mText2.setTextColor(color_blue);
                        mView2.setBackgroundColor(color_blue);
                        mPointImg3.setBackgroundResource(R.drawable.circle_blue);
                        mText3.setTextColor(color_blue);

                        mResultTV.setText(model.getDealResult());
                        mResultTimeTV.setText(model.getDealTime());
                    }

                    // The picture list is parsed whatever the process code is. A null or empty
                    // list leaves the image row at its layout visibility.
                    mPictures = JsonUtil.getObjectList(ComplaintPictureModel.class, pics);
                    if (mPictures != null && mPictures.size() != 0) {
                        mImageLay.setVisibility(View.VISIBLE);
                        // Each case loads the first N picture URLs into the first N thumbnails in
                        // order. With 3 pictures, for example, slots 1 to 3 get images and slot 4
                        // keeps its layout default.
                        switch (mPictures.size()) {
                            case 1:
                                Glide.with(ComplaintDetailsActivity.this)
                                        .load(mPictures.get(0).getEnclosureUrl())
                                        .into(mImage1);
                                break;
                            case 2:
                                Glide.with(ComplaintDetailsActivity.this)
                                        .load(mPictures.get(0).getEnclosureUrl())
                                        .into(mImage1);
                                Glide.with(ComplaintDetailsActivity.this)
                                        .load(mPictures.get(1).getEnclosureUrl())
                                        .into(mImage2);
                                break;
                            case 3:
                                Glide.with(ComplaintDetailsActivity.this)
                                        .load(mPictures.get(0).getEnclosureUrl())
                                        .into(mImage1);
                                Glide.with(ComplaintDetailsActivity.this)
                                        .load(mPictures.get(1).getEnclosureUrl())
                                        .into(mImage2);
                                Glide.with(ComplaintDetailsActivity.this)
                                        .load(mPictures.get(2).getEnclosureUrl())
                                        .into(mImage3);
                                break;
                            case 4:
                                Glide.with(ComplaintDetailsActivity.this)
                                        .load(mPictures.get(0).getEnclosureUrl())
                                        .into(mImage1);
                                Glide.with(ComplaintDetailsActivity.this)
                                        .load(mPictures.get(1).getEnclosureUrl())
                                        .into(mImage2);
                                Glide.with(ComplaintDetailsActivity.this)
                                        .load(mPictures.get(2).getEnclosureUrl())
                                        .into(mImage3);
                                Glide.with(ComplaintDetailsActivity.this)
                                        .load(mPictures.get(3).getEnclosureUrl())
                                        .into(mImage4);
                                break;
                        }
                    }

                }

            }
        });
    }

    /**
     * Opens ImgsViewDialog with the picture behind the tapped thumbnail. Each case first checks
     * that mPictures exists and has at least as many entries as the slot number, so get never
     * reads past the end of the list. For example, a tap on slot 3 when there are two pictures
     * does nothing.
     */
    @Override
    public void onClick(View v) {
        ImgsViewDialog dialog;
        switch (v.getId()) {
            case R.id.image_1:
                if (mPictures == null || mPictures.size() < 1) break;
                dialog = new ImgsViewDialog(ComplaintDetailsActivity.this);
                dialog.setImgUrls(mPictures.get(0).getEnclosureUrl());
                dialog.show();
                break;
            case R.id.image_2:
                if (mPictures == null || mPictures.size() < 2) break;
                dialog = new ImgsViewDialog(ComplaintDetailsActivity.this);
                dialog.setImgUrls(mPictures.get(1).getEnclosureUrl());
                dialog.show();
                break;
            case R.id.image_3:
                if (mPictures == null || mPictures.size() < 3) break;
                dialog = new ImgsViewDialog(ComplaintDetailsActivity.this);
                dialog.setImgUrls(mPictures.get(2).getEnclosureUrl());
                dialog.show();
                break;
            case R.id.image_4:
                if (mPictures == null || mPictures.size() < 4) break;
                dialog = new ImgsViewDialog(ComplaintDetailsActivity.this);
                dialog.setImgUrls(mPictures.get(3).getEnclosureUrl());
                dialog.show();
                break;
        }
    }
}
