/*
 * Lets the user photograph or pick a receipt image for one order, upload it, and then submit it
 * against the order number. The order number and OrderB2B come from the intent, and the order's
 * product picture, name and price are shown at the top. A picked image is first sent to the
 * file-upload endpoint as request code 1, and its reply sets pic_path. Confirm then posts osn with
 * pic_path to the receipt endpoint as request code 2 and closes on success. Both requests go
 * through the inherited setHttp with params and pd, and their replies come back to onSuccess and
 * onFailure by that code.
 */
package com.sytalix.ec.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.share.com.utils.AndroidPermission;

import com.bumptech.glide.Glide;
import com.hs.getpicture.IGetPictureCallBack;
import com.hs.getpicture.PictureUtils;
import com.sytalix.ec.BaseActivity;
import com.sytalix.ec.R;
import com.sytalix.ec.app.G;
import com.sytalix.ec.bean.UserBean;
import com.sytalix.ec.camera.DataFillingDialog;
import com.sytalix.ec.utils.Utils;
import com.sytalix.ec.dialog.ImgsViewDialog;
import com.sytalix.ec.entity.OrderB2B;
import com.sytalix.ec.http.MyHttp;
import com.sytalix.ec.layout.TitleLayoutOne;
import com.sytalix.ec.tool.ToastTools;
import com.sytalix.ec.utils.UiUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileNotFoundException;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadActivity extends BaseActivity implements View.OnClickListener, MyHttp.HttpResult {

    private TitleLayoutOne mTitleView;
    /**
     * 上传回单图片
     */
    private ImageView uploadPic;
    /**
     * 确认上传按钮
     */
    private TextView confirm;
    /**
     * 上传回单拍照弹出框
     */
    private DataFillingDialog mImageDialog;
    /**
     * 点击删除图片
     */
    private ImageView mDeleteImg;
    /**
     * 图片路径
     */
    private String pic_path = "";
    /**
     * 订单号
     */
    private String osn;
    /**
     * 商品图片
     */
    private ImageView productIv;
    /**
     * 商品名称
     */
    private TextView productName;
    /**
     * 商品规格及价格
     */
    private TextView productPrice;

    /**
     * 订单对象
     */
    private OrderB2B orderB2B;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upload_activity);
        initData();
        // Listeners are set after finView because the views are null until then. fillData runs
        // last because it needs both the views and orderB2B.
        finView();
        mDeleteImg.setOnClickListener(this);
        confirm.setOnClickListener(this);
        uploadPic.setOnClickListener(this);
        fillData();
    }

    /**
     * 填充数据
     */
    private void fillData() {
        // Without the "orderBean" extra, the product header stays as laid out.
        if (orderB2B == null) {
            return;
        }

        // 填充图片
        String prodPic = orderB2B.getPic_url();
        // pic_url is appended to G.address to form the full image URL.
        String prodPicUrl = (G.address + prodPic);
        ImageLoader.getInstance().displayImage(prodPicUrl, productIv);

        // 填充名称
        String prodName = orderB2B.getName();
        productName.setText(prodName);

        // 填充规格及金额
        String prodPrice = orderB2B.getPrice();
        String prodUnit = orderB2B.getUnit();
        String prodNum = orderB2B.getBuynum();
        // The format string takes three values in this order: price, unit, quantity.
        productPrice.setText(String.format(UiUtils.getString(R.string.string_price_format), prodPrice, prodUnit, prodNum));


    }

    /**
     * 初始化页面控件
     */
    private void finView() {
        mTitleView = (TitleLayoutOne) findViewById(R.id.upload_title);
        mTitleView.setTitleText("订单回传");
        mTitleView.setBack(this);
        mTitleView.setRightView(View.GONE);
        uploadPic = (ImageView) findViewById(R.id.upload_pic);
        confirm = (TextView) findViewById(R.id.confirm);
        // The dialog gets mHandler, which handles 5001 as camera and 5002 as gallery.
        mImageDialog = new DataFillingDialog(this, R.style.data_filling_dialog, mHandler, 0);
        mImageDialog.setCanceledOnTouchOutside(true);
        mImageDialog.setText("拍照", "图库选取");
        Utils.setAnimation(mImageDialog, 0, false);
        mDeleteImg = (ImageView) findViewById(R.id.delete_image);
        productIv = (ImageView) findViewById(R.id.id_product_good);
        productName = (TextView) findViewById(R.id.id_product_name);
        productPrice = (TextView) findViewById(R.id.id_product_price);
    }

    /**
     * 获取初始化数据
     */
    private void initData() {
        Intent i = getIntent();
        osn = i.getStringExtra("osn");
        orderB2B = (OrderB2B) i.getSerializableExtra("orderBean");
    }

    /**
     * 定义handler处理拍照
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 5001: // 拍照
                    // 判断有没有打开拍照权限
                    if (!AndroidPermission.accessCameraPermission(UploadActivity.this)) {
                        ToastTools.showLong(UploadActivity.this, "请先允许拍照权限");
                        return;
                    }

                    PictureUtils.toCamera(UploadActivity.this, new IGetPictureCallBack() {
                        @Override
                        public void displayImage(String picPath) {
                            // The upload starts first, and the preview and delete button appear at
                            // once, before the reply. If the upload fails, onFailure for code 1
                            // puts them back.
                            upLoad(picPath);
                            Glide.with(UploadActivity.this).load(new File(picPath)).into(uploadPic);
                            mDeleteImg.setVisibility(View.VISIBLE);
                        }
                    });
                    break;
                case 5002: // 图库选取
                    // 判断有没有打开写外部存储的权限
                    if (!AndroidPermission.accessWriteExternalPermission(UploadActivity.this)) {
                        ToastTools.showLong(UploadActivity.this, "请先允许权限");
                        return;
                    }
                    PictureUtils.toAlbum(UploadActivity.this, new IGetPictureCallBack() {
                        @Override
                        public void displayImage(String picPath) {
                            upLoad(picPath);
                            Glide.with(UploadActivity.this).load(new File(picPath)).into(uploadPic);
                            mDeleteImg.setVisibility(View.VISIBLE);
                        }
                    });
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * Adds the token, operation type and file to the inherited params and sends request code 1.
     * pic_path is left unchanged until onSuccess reads the reply. If the file cannot be opened, no
     * request is sent.
     */
    private void upLoad(String picPath) {
        params.put("token", UserBean.token);
        params.put("oper_type","order_receipt_upload");
        try {
            params.put("file", new File(picPath));
            setHttp(pd, 1, G.address + "/app/uploadFile.do", params, this);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.upload_pic: // 点击上传回单图片
                // 点击查看大图
                if (!TextUtils.isEmpty(pic_path)) {
                    ImgsViewDialog IVDialog = new ImgsViewDialog(UploadActivity.this);
                    IVDialog.setImgUrls(pic_path);
                    IVDialog.show();
                } else {
                    mImageDialog.show();
                }
                break;
            case R.id.confirm: // 点击确认上传
                // Only the server path of an uploaded file can be submitted, together with the osn
                // from the intent.
                if (!"".equals(pic_path)) {
                    // Fills the same inherited params object that upLoad uses.
                    params.put("token", UserBean.token);
                    params.put("osn", osn);
                    params.put("pics", pic_path);
                    setHttp(pd, 2, G.address + "/app/b2b/uploadReceipt.do", params, this);
                } else {
                    Toast.makeText(this, "请上传回单", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.delete_image:
                uploadPic.setImageResource(R.drawable.upload_icon);
                // Clearing pic_path makes the next image tap open the picker, and confirm is
                // refused until a new upload succeeds.
                pic_path = "";
                mDeleteImg.setVisibility(View.GONE);
                break;
            default:
                break;
        }

    }

    @Override
    public void onFailure(int code, String content) {
        pd.dismiss();
        // Only a failed file upload resets the preview. A failed submit (code 2) just dismisses
        // the progress dialog.
        if (code == 1) {
            Toast.makeText(this, "上传失败", Toast.LENGTH_SHORT).show();
            uploadPic.setImageResource(R.drawable.upload_icon);
            mDeleteImg.setVisibility(View.GONE);
        }

    }

    @Override
    public void onSuccess(int code, String content) {
        pd.dismiss();
        switch (code) {
            case 1:
                // The success toast is shown only after file_url has been read from the reply.
                // A reply without it is handled as a failed upload.
                try {
                    JSONObject json = new JSONObject(content);
                    // optString returns a nested object as its JSON text, so rsObj can be parsed
                    // again either way. If rsObj is missing it gives "", which new JSONObject
                    // rejects, so pic_path falls back to "".
                    String str = json.optString("rsObj");
                    JSONObject strJson = new JSONObject(str);
                    pic_path = strJson.optString("file_url");
                } catch (JSONException e) {
                    e.printStackTrace();
                    pic_path = "";
                }
                if (TextUtils.isEmpty(pic_path)) {
                    onFailure(1, content);
                } else {
                    Toast.makeText(UploadActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
                }

                break;
            case 2:
                Toast.makeText(this, "提交成功", Toast.LENGTH_SHORT).show();
                // A successful submit closes the screen.
                finish();
                break;
        }

    }

}
