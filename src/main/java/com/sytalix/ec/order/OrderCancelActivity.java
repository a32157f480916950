/*
 * Screen for cancelling one order. It loads the cancel page data for the osn passed in the bundle,
 * lets the user pick a reason, type a note and attach photos from the camera or gallery, then
 * submits the cancellation. Each request goes through setHttp with a flag: 0 loads the page, 1
 * uploads one photo and 2 submits. onSuccess branches on that flag. The grid drawables, the photo
 * file list and the adapter share state, so a photo's position is the same in list and list_file.
 * All uploads must return before the submit, which sends their returned URLs.
 */
package com.sytalix.ec.order;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.sytalix.ec.BaseActivity;
import com.sytalix.ec.R;
import com.sytalix.ec.app.G;
import com.sytalix.ec.bean.CancelOrderBean;
import com.sytalix.ec.bean.UserBean;
import com.sytalix.ec.http.MyHttp;
import com.sytalix.ec.layout.TitleLayoutOne;
import com.sytalix.ec.tool.ImageZip;
import com.sytalix.ec.tool.JsonUtil;
import com.sytalix.ec.tool.MyDialog;
import com.sytalix.ec.tool.MyTools;
import com.sytalix.ec.tool.ToastTools;
import com.sytalix.ec.utils.UiUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * Serves as the click listener for the title bar, the confirm button and the reason row, and as
 * the callback for every HTTP request it sends.
 */
public class OrderCancelActivity extends BaseActivity implements
        View.OnClickListener, MyHttp.HttpResult {
    // 从图库中读取照片
    public static final int GET_PIC_FROM_GALLERY = 0x124;
    // 从照相机拍照
    public static final int GET_PIC_FROM_CAMERA = 0x123;

    /**
     * Drawables shown in the grid. The add-picture icon is added first and stays last, because
     * photos are inserted at list.size() - 1 and the last cell is never removed.
     */
    private List<Drawable> list;
    /** 显示图片的GrideView */
    private GridView gridview;
    /** gridview的适配器 */
    private GriddAdapter gridAdapter;
    /**
     * Path of the most recent gallery image, read in getImageFromGallery.
     */
    private String path;
    /** 拍照保存照片的文件 */
    private File mFile;
    /**
     * Files to upload, in the same order as the photo drawables in list, so index i refers to the
     * same photo in both lists.
     */
    private List<File> list_file;

    /**
     * 获取图片在服务器上的绝对地址
     */
    private String file_url;
    /**
     * Order number from the launching bundle, sent with the page load and with the submit.
     */
    private String osn;
    private ImageView im_good;
    private TextView title_txt;
    private RelativeLayout ry_reason;
    private TextView reason_txt;
    private EditText ed_content;
    private TextView text_ok;
    /**
     * Position of the chosen reason in data_reason, not the server's reason id. A value of -1
     * means nothing is chosen and blocks the submit.
     */
    private int reason_id = -1;
    /**
     * One map per reason, with the keys reason_name, reason_id and reason_order, filled from the
     * page response.
     */
    private List<Map<String, String>> data_reason;
    /** 商品的价格 */
    private TextView price;
    /** 需要通过http上传的图片个数 */
    private int pic_num = 0;
    /**
     * URLs returned by the uploads, in the order their responses arrive, joined into the submit
     * request.
     */
    private ArrayList<String> pics = new ArrayList<>();

    private String pay_state_txt;
    protected TextView tipsTv;
    protected TextView fareTv;

    // 为"Y"时提交前先弹出确认框
    private String ifSendCar;
    /**
     * Text of the confirmation dialog, read from rsObj in the page response.
     */
    private String confirmMsg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_cancel);
        findView();
        // osn is read after findView and before sendHttp, because the page request sends it.
        osn = bundle.getString("osn");
        sendHttp();

    }

    /**
     * 初始化控件
     */
    private void findView() {


        tipsTv = findViewById(R.id.id_tv_tips);
        fareTv = findViewById(R.id.id_tv_fare);
        data_reason = new ArrayList<>();
        com_title_one = findViewById(R.id.title);
        intiTitle_one(R.string.app_order_cancel, this, View.GONE,
                R.string.app_order_detial);
        im_good = findViewById(R.id.im_good);
        title_txt = findViewById(R.id.title_txt);
        reason_txt = findViewById(R.id.reason_txt);
        price = findViewById(R.id.price);
        gridview = findViewById(R.id.gridview);
        list = new ArrayList<>();
        list_file = new ArrayList<>();
        ry_reason = findViewById(R.id.ry_reason);
        ed_content = findViewById(R.id.ed_content);
        // Seeds the grid with the add icon, so it shows one cell before any photo is chosen.
        list.add(getResources().getDrawable(R.drawable.add_img_icon));
        gridAdapter = new GriddAdapter(this, list);
        gridview.setAdapter(gridAdapter);
        text_ok = findViewById(R.id.text_ok);
        text_ok.setOnClickListener(this);
        ry_reason.setOnClickListener(this);

        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int index,
                                    long id) {
                // The last cell is the add icon. In the chooser, index 0 takes a photo and any
                // other index opens the gallery picker with request code GET_PIC_FROM_GALLERY.
                if (index == (list.size() - 1)) {
                    MyDialog.PhoneDialog(OrderCancelActivity.this,
                            new MyDialog.PhoneComplete() {
                                @Override
                                public void sucess(int index) {
                                    if (index == 0) {
                                        getPictureFromCamera();
                                    } else {
                                        Intent intent = new Intent(
                                                Intent.ACTION_PICK,
                                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                        startActivityForResult(intent,
                                                GET_PIC_FROM_GALLERY);
                                    }
                                }
                            });
                } else {
                    // Removes the same index from both lists to keep them aligned. With photos A
                    // and B plus the icon, tapping index 1 drops B's drawable and B's file.
                    list.remove(index);
                    list_file.remove(index);
                    ToastTools.showShort(context, "删除图片成功");
                    gridAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int int_id = v.getId();
        // 左面标题栏
        if (int_id == com_title_one.getLeftId()) {
            finish();
            return;
        }
        // 确定按钮
        if (int_id == text_ok.getId()) {
            // reason_id stays -1 until the page load preselects a reason or the user picks one.
            if (reason_id == -1) {
                MyTools.toMSG(this, "请选择取消原因");
                return;
            }
            // When the page data has ifSendCar equal to "Y", the user must confirm confirmMsg
            // before anything is uploaded or submitted.
            if (ifSendCar.equals("Y")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_TRADITIONAL);
                builder.setMessage(confirmMsg);
                builder.setTitle("温馨提示");
                // The positive button is labelled "取消" and only closes the dialog. The negative
                // button "继续" is the one that goes on with the upload or submit.
                builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.setNegativeButton("继续", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {


                        // 在点击“保存”按钮之后先检测是否还有要上传的图片没
                        // 有上传，如果有就上传；没有就上传取消订单请求
                        if (list_file.size() > 0) {
                            // pic_num counts outstanding uploads. Each flag 1 response lowers it
                            // by one, and the response that brings it to zero calls
                            // sendSubmitHttp.
                            pic_num = list_file.size();
                            sendImageHttp();
                        } else {
                            sendSubmitHttp();
                        }
                    }
                });
                builder.create().show();
            } else {
                // 在点击“保存”按钮之后先检测是否还有要上传的图片没
                // 有上传，如果有就上传；没有就上传取消订单请求
                if (list_file.size() > 0) {
                    pic_num = list_file.size();
                    sendImageHttp();
                } else {
                    sendSubmitHttp();
                }
            }
            return;
        }
        // 取消原因
        if (int_id == ry_reason.getId()) {
            // The reason dialog opens only once the page load has filled data_reason. Until then,
            // tapping the row does nothing.
            if (data_reason.size() > 0) {
                MyDialog.ListDialog(OrderCancelActivity.this, data_reason,
                        new MyDialog.PhoneComplete() {
                            @Override
                            public void sucess(int index) {
                                reason_txt
                                        .setText(data_reason.get(index).get(
                                                "reason_name"));
                                // Stores the list position. sendSubmitHttp turns it into the
                                // server's reason_id later.
                                reason_id = index;
                            }
                        });
            }
        }
    }

    /**
     * 请求取消订单页面的数据
     */
    private void sendHttp() {
        params.put("token", UserBean.token);
        params.put("osn", osn);
        setHttp(pd, 0, G.address
                + G.b2bOrderCancelPage, params, this);
    }

    /**
     * 上传pic的请求
     */
    private void sendImageHttp() {
        // Clears pics so URLs from an earlier press of the confirm button are not sent again.
        pics.clear();
        params.put("token", UserBean.token);
        params.put("oper_type", "order_cancel");
        if (list_file.size() > 0) {
            try {
                for (File file : list_file) {
                    // Sends one upload request with flag 1 per file. The "file" entry is replaced
                    // before each call.
                    params.put("file", file);
                    setHttp(pd, 1, G.address
                            + "/app/uploadFile.do", params, this);
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 提交取消订单的请求
     */
    private void sendSubmitHttp() {
        String note = ed_content.getText().toString().trim();
        params.put("token", UserBean.token);
        params.put("osn", osn);
        // Converts the chosen position into the server's reason_id value for the request.
        params.put("reasonid", data_reason.get(reason_id).get("reason_id"));
        params.put("note", note);
        if (list_file.size() > 0) {
            String img = pics.get(0);
            // Joins the URLs with "|*|". For example, ["a", "b", "c"] becomes "a|*|b|*|c".
            for (int i = 1; i < pics.size(); i++) {
                img += "|*|" + pics.get(i);
            }
            params.put("pics", img);
        }
        setHttp(pd, 2, G.address
                + G.b2bOrderCancel, params, this);
    }

    @Override
    public void onFailure(int flag, String result) {
        // Any failed request, whatever its flag, shows a network error and closes the screen.
        ToastTools.showShort(context, "网络异常");
        finish();
    }

    @Override
    public void onSuccess(int flag, String result) {
        pd.cancel();
        Log.i("cancel_order_json", result);
        String retCode = JsonUtil.getJsontoString(result, "flag");
        String msg = JsonUtil.getJsontoString(result, "msg");
        // resultCode judges the response's flag and msg. When it returns false, none of the
        // branches below run.
        boolean rs = JsonUtil.resultCode(this, retCode, msg);
        if (rs) {
            // 数据加载
            if (flag == 0) {
                Gson gson = new Gson();
                // Gson maps the price, unit, quantity and message fields. name, ifSendCar,
                // confirmMsg, pic_url and reason_list are read straight from the raw JSON.
                CancelOrderBean bean = gson.fromJson(result, CancelOrderBean.class);
                title_txt
                        .setText(JsonUtil.getJsontoJsontoString(result, "rsObj", "name"));
                final CancelOrderBean.RsObjBean rsObj = bean.getRsObj();
                String ship_fee_msg = rsObj.getShip_fee_msg();
                if (!TextUtils.isEmpty(ship_fee_msg)) {
                    tipsTv.setText(ship_fee_msg);
                }
                String pick_up_bag_str = rsObj.getPick_up_bag_str();
                if (!TextUtils.isEmpty(pick_up_bag_str)) {
                    fareTv.setText(pick_up_bag_str);
                }
                // A non-empty pick_up_bulk_str replaces whatever ship_fee_msg put into tipsTv.
                String pick_up_bulk_str = rsObj.getPick_up_bulk_str();
                if (!TextUtils.isEmpty(pick_up_bulk_str)) {
                    tipsTv.setText(pick_up_bulk_str);
                }
                String price = rsObj.getPrice();
                String unit = rsObj.getUnit();
                String buynum = rsObj.getBuynum();
                // Fills string_price_format with the arguments in this order: price, unit, buynum.
                this.price.setText(String.format(UiUtils.getString(R.string.string_price_format), price, unit, buynum));

                ifSendCar = JsonUtil.getJsontoJsontoString(result, "rsObj", "ifSendCar");
                confirmMsg = JsonUtil.getJsontoJsontoString(result, "rsObj", "confirmMsg");


                // pic_url is joined onto G.address. The placeholder shows until the image loads.
                Glide.with(this).load(G.address
                        + JsonUtil.getJsontoJsontoString(result, "rsObj", "pic_url")).placeholder(R.drawable.n_default_img).into(im_good);
                JSONArray array = JsonUtil.getJsontoJsontoArray(result, "rsObj",
                        "reason_list");
                int num = array.length();
                for (int i = 0; i < num; i++) {
                    Map<String, String> map = new HashMap<>();
                    map.put("reason_name", JsonUtil.getJsonArraytoString(array,
                            i, "reason_name"));
                    map.put("reason_id", JsonUtil.getJsonArraytoString(array, i,
                            "reason_id"));
                    map.put("reason_order", JsonUtil.getJsonArraytoString(array,
                            i, "reason_order"));
                    data_reason.add(map);
                }
                // Preselects the first reason, so the user can submit without opening the reason
                // dialog.
                if (num > 0) {
                    reason_id = 0;
                    reason_txt.setText(data_reason.get(0).get("reason_name"));
                }
            }
            // 图片上传
            if (flag == 1) {
                // Each upload response adds its file_url to pics, so pics ends up in response
                // order, not in grid order.
                file_url = JsonUtil.getJsontoJsontoString(result, "rsObj", "file_url");
                pics.add(file_url);
                pic_num -= 1;
                if (pic_num == 0) {
                    sendSubmitHttp();
                }
            }
            // 提交取消订单
            if (flag == 2) {
                // Passes the returned order_state and osn on to OrderDetialActivity, then closes
                // this screen.
                Bundle bundle = new Bundle();
                bundle.putString("order_state", JsonUtil
                        .getJsontoJsontoString(result, "rsObj", "order_state"));
                bundle.putString("osn", JsonUtil.getJsontoJsontoString(result,
                        "rsObj", "osn"));
                ToastTools.showShort(context, "订单取消成功");
                setIntent(OrderDetialActivity.class, bundle);
                finish();
            }
        }
    }

    /**
     * Grid adapter over the same drawable list as the activity, so notifyDataSetChanged shows
     * every insert and removal.
     */
    class GriddAdapter extends BaseAdapter {
        Context context;

        List<Drawable> list;

        public GriddAdapter(Context context, List<Drawable> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int index, View view, ViewGroup group) {

            HolderView holderView;
            if (view == null) {
                holderView = new HolderView();
                view = LayoutInflater.from(context).inflate(
                        R.layout.add_griadview_item, null);
                holderView.im = (ImageView) view.findViewById(R.id.im);
                holderView.iv_del = (ImageView) view.findViewById(R.id.iv_del);
                view.setTag(holderView);
            } else {
                holderView = (HolderView) view.getTag();
            }
            // 根据position获得对应的选项，设置其对应的基本数据
            if ((list.size() - 1) == index) {
                holderView.iv_del.setVisibility(View.GONE);
            } else {
                holderView.iv_del.setVisibility(View.VISIBLE);
            }
            holderView.im.setImageDrawable(list.get(index));
            return view;
        }

        class HolderView {
            public ImageView im, iv_del;
        }
    }

    /**
     * 拍照或从图库选图后的回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case GET_PIC_FROM_CAMERA:
                if (resultCode == RESULT_OK) {
                    // mFile was set by getPictureFromCamera before the camera started. The image
                    // is run through ImageZip.zipImage and inserted before the icon, and its file
                    // is appended so the lists stay aligned.
                    ImageZip.zipImage(mFile.getAbsolutePath());
                    list.add(list.size() - 1, Drawable.createFromPath(mFile
                            .getAbsolutePath()));
                    list_file.add(mFile);
                    gridAdapter.notifyDataSetChanged();
                }
                break;
            case GET_PIC_FROM_GALLERY:
                if (resultCode == RESULT_OK) {
                    getImageFromGallery(data);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 从图库中获取图片
     */
    private void getImageFromGallery(Intent data) {
        Uri uri = data.getData();
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(uri, filePathColumn, null,
                null, null);
        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
        // path becomes null when the cursor has no row or lacks the DATA column. The null check
        // below then stops the method with a toast.
        path = cursor.moveToFirst() && columnIndex >= 0 ? cursor.getString(columnIndex) : null;
        cursor.close();
        if (path == null) {
            ToastTools.showShort(context, "无法读取该图片");
            return;
        }
        ImageZip.zipImage(path);
        list.add(list.size() - 1, Drawable.createFromPath(path));// 实现从相册中选择照片后显示
        list_file.add(new File(path));
        gridAdapter.notifyDataSetChanged();
    }

    /**
     * 照相获取照片
     */
    private void getPictureFromCamera() {
        Intent intent = new Intent();
        /* 开启Pictures画面Type设定为image */
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        // Names the file after the current time in milliseconds, in the external storage root. The
        // same file is read back in onActivityResult.
        mFile = new File(Environment.getExternalStorageDirectory(),
                System.currentTimeMillis() + ".jpg");
        try {
            mFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // EXTRA_OUTPUT tells the camera app to write the photo into mFile, not to return it in the
        // result intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mFile));
        startActivityForResult(intent, GET_PIC_FROM_CAMERA);
    }
}
