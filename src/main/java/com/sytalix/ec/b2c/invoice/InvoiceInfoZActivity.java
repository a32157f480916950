/*
 * Shows the form for a VAT invoice record and, in add mode, checks it and posts it to the server.
 * onCreate takes operationType and, for edits, a parcelled Invoice from the activity's bundle,
 * then findView binds the views and fills them from that Invoice. In add mode, tapping one of the
 * four document thumbnails stores the slot in pzNum and opens the gallery. The picked file is
 * compressed and uploaded, and onSuccess puts the returned file_url into the matching inv_picNN
 * field. The title's right button sends the form through getAppB2COperInvoice, which posts only
 * once the company fields, all four uploaded image URLs and a delivery type are present.
 */
package com.sytalix.ec.b2c.invoice;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sytalix.ec.AddressSelectActivity;
import com.sytalix.ec.BaseActivity;
import com.sytalix.ec.LoginActivity;
import com.sytalix.ec.R;
import com.sytalix.ec.app.G;
import com.sytalix.ec.appclient.APPResponseHandler;
import com.sytalix.ec.appclient.APPRestClient;
import com.sytalix.ec.appclient.HSRequestParams;
import com.sytalix.ec.bean.UserBean;
import com.sytalix.ec.entity.Invoice;
import com.sytalix.ec.http.MyHttp;
import com.sytalix.ec.layout.TitleLayoutOne;
import com.sytalix.ec.tool.ImageZip;
import com.sytalix.ec.tool.JsonUtil;
import com.sytalix.ec.tool.MyDialog;
import com.sytalix.ec.tool.ToastTools;
import com.sytalix.ec.view.image.RoundImageView;

import java.io.File;
import java.io.FileNotFoundException;

import org.apache.axis.utils.StringUtils;

/**
 * 增值发票详情
 */
public class InvoiceInfoZActivity extends BaseActivity implements View.OnClickListener ,MyHttp.HttpResult{

	/**
	 * Shows the region name picked in AddressSelectActivity, or a prompt when none is set.
	 */
	private TextView tv_ssq;
	/**
	 * These inputs start from the Invoice fields; their trimmed text is read only when the form is
	 * sent.
	 */
	private EditText et_pfnr,  et_dwmc, et_nsrsbm, et_zcdz, et_zcdh, et_khyh,
			et_yhzh,  et_xxdz, et_name, et_sj;
	/**
	 * The two delivery choices exclude each other: the checked box makes itself unclickable and
	 * the other clickable, so a tap can never leave both unchecked.
	 */
	private CheckBox cb_psdshdz, cb_psdfpdz;
	/**
	 * Document thumbnails. In add mode a tap starts a pick and upload; in edit mode it shows the
	 * stored image.
	 */
	private RoundImageView iv_wtfk,  iv_swdj, iv_ybns, iv_yyzz;


	/**
	 * Delete icons appear after a successful upload, and a tap clears that slot.
	 */
	private ImageView iv_del_wtfk, iv_del_swdj, iv_del_ybns, iv_del_yyzz;
	/**
	 * Set to "1" or "2" just before sending and posted as the opertype parameter.
	 */
	private String opertype;
	private LinearLayout llayout_djxz, llayout_psdfpdz_layout;
	/**
	 * Region id, region name and delivery type are written straight into this Invoice rather than
	 * read from views, and the send step reads them back from here.
	 */
	private Invoice invoice;
	/**
	 * Stays 1 when the activity has no bundle.
	 */
	private int operationType = 1;// 操作类型：1=添加,2=修改
	/**
	 * Copied once in onCreate and posted unchanged as invoiceid.
	 */
	private String invoiceid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invoice_info_z);
		// In add mode a fresh Invoice gets the fixed content 水泥; otherwise the Invoice is read
		// from the bundle under the key "invoice".
		if (null != bundle) {
			operationType = bundle.getInt("operationType");
			if (operationType == 1) { // 添加
				invoice = new Invoice();
				invoice.setInvcontent("水泥");// 发票内容默认为水泥
			} else {
				// 传递的类实现Parcelable接口
				invoice = bundle.getParcelable("invoice");
			}
		}
		// findView reads invoice throughout, so invoice must be set before it runs.
		invoiceid = invoice.getInvoiceid();
		findView();
	}

	private void findView() {
		com_title_one = (TitleLayoutOne) findViewById(R.id.title);
		// The right title button reads 添加 in add mode and 修改 otherwise.
		this.intiTitle_one("发票信息", this, View.VISIBLE, R.string.app_ok);
		this.com_title_one.setRightView(View.VISIBLE);
		if (operationType == 1) {
			this.com_title_one.setRightViewText("添加");
		} else {
			this.com_title_one.setRightViewText("修改");
		}
		// 1.发票内容：
		et_pfnr = (EditText) this.findViewById(R.id.et_pfnr);
		// 2.配送到：
		cb_psdshdz = (CheckBox) this.findViewById(R.id.cb_psdshdz);
		cb_psdfpdz = (CheckBox) this.findViewById(R.id.cb_psdfpdz);
		llayout_psdfpdz_layout = (LinearLayout) this.findViewById(R.id.llayout_psdfpdz_layout);

		cb_psdshdz.setOnClickListener(this);
		cb_psdfpdz.setOnClickListener(this);

		// The content field is read-only; its text comes from the Invoice and is posted as
		// invcontent.
		et_pfnr.setEnabled(false);
		// 3.单位名称
		et_dwmc = (EditText) this.findViewById(R.id.et_dwmc);
		// 4.纳税人识别码
		et_nsrsbm = (EditText) this.findViewById(R.id.et_nsrsbm);
		// 5.注册地址
		et_zcdz = (EditText) this.findViewById(R.id.et_zcdz);
		// 6.注册电话
		et_zcdh = (EditText) this.findViewById(R.id.et_zcdh);
		// 7.开户银行
		et_khyh = (EditText) this.findViewById(R.id.et_khyh);
		// 8.银行账户
		et_yhzh = (EditText) this.findViewById(R.id.et_yhzh);
		// 9.委托付款协议(POST)
		iv_wtfk = (RoundImageView) this.findViewById(R.id.iv_wtfk);
		// 10.税务登记证副本(POST)
		iv_swdj = (RoundImageView) this.findViewById(R.id.iv_swdj);
		// 11.一般纳税人资格证书（POST）
		iv_ybns = (RoundImageView) this.findViewById(R.id.iv_ybns);
		// 12.营业执照副本(POST)
		iv_yyzz = (RoundImageView) this.findViewById(R.id.iv_yyzz);

		// 13.删除按钮
		iv_del_wtfk = (ImageView) this.findViewById(R.id.iv_del_wtfk);
		iv_del_swdj = (ImageView) this.findViewById(R.id.iv_del_swdj);
		iv_del_ybns = (ImageView) this.findViewById(R.id.iv_del_ybns);
		iv_del_yyzz = (ImageView) this.findViewById(R.id.iv_del_yyzz);

		// 14.收票人设置：
		// 1）姓名
		et_name = (EditText) this.findViewById(R.id.et_name);
		// 2）手机
		et_sj = (EditText) this.findViewById(R.id.et_sj);
		// 3）所在地区
		tv_ssq = (TextView) this.findViewById(R.id.tv_ssq);
		// 4）详细地址
		et_xxdz = (EditText) this.findViewById(R.id.et_xxdz);

		// 地区选择
		llayout_djxz = (LinearLayout) this.findViewById(R.id.llayout_djxz);

		// 赋值
		// 1.单位名称
		et_dwmc.setText(invoice.getInvcomname());
		// 2.纳税人识别码
		et_nsrsbm.setText(invoice.getInvtaxnum());
		// 3.注册地址
		et_zcdz.setText(invoice.getInvaddress());
		// 4.注册电话
		et_zcdh.setText(invoice.getInvtel());
		// 5.开户银行
		et_khyh.setText(invoice.getInvbankname());
		// 6.银行账户
		et_yhzh.setText(invoice.getInvbankno());
		// 7.收票人姓名
		et_name.setText(invoice.getInvrecname());
		// 8.收票人电话
		et_sj.setText(invoice.getInvrectel());
		// 9.详细地址
		et_xxdz.setText(invoice.getInvdetailaddr());
		// 10.省市区
		if (StringUtils.isEmpty(invoice.getInvrecregionname())) {
			// A null or empty region name shows the prompt instead of a blank label.
			tv_ssq.setText("请选择地址");
		} else {
			tv_ssq.setText(invoice.getInvrecregionname());
		}

		// 地区设置：
		llayout_djxz.setOnClickListener(this);

		iv_wtfk.setOnClickListener(this);
		iv_swdj.setOnClickListener(this);
		iv_ybns.setOnClickListener(this);
		iv_yyzz.setOnClickListener(this);
		iv_del_wtfk.setOnClickListener(this);
		iv_del_swdj.setOnClickListener(this);
		iv_del_ybns.setOnClickListener(this);
		iv_del_yyzz.setOnClickListener(this);

		// 1.发票内容：
		if (operationType == 1) {
			et_pfnr.setText(invoice.getInvcontent());
		} else {// 赋值
			// Only edit mode loads the four stored image URLs through Glide, with a placeholder
			// while loading; add-mode slots keep their layout images.
			Glide.with(context).load(invoice.getInv_pic01()).placeholder(R.drawable.n_default_img).into(iv_wtfk);
			Glide.with(context).load(invoice.getInv_pic02()).placeholder(R.drawable.n_default_img).into(iv_swdj);
			Glide.with(context).load(invoice.getInv_pic03()).placeholder(R.drawable.n_default_img).into(iv_ybns);
			Glide.with(context).load(invoice.getInv_pic04()).placeholder(R.drawable.n_default_img).into(iv_yyzz);
			et_pfnr.setText(invoice.getInvcontent());
			// Type "2" checks and locks the receipt-address box. Type "3" checks and locks the
			// specific-address box and shows its section. Any other value leaves both boxes
			// unchecked.
			String invrectype = invoice.getInvrectype();
			if (invrectype.equals("2")) {
				cb_psdshdz.setChecked(true);
				cb_psdshdz.setClickable(false);
			}
			if (invrectype.equals("3")) {
				cb_psdfpdz.setChecked(true);
				cb_psdfpdz.setClickable(false);
				llayout_psdfpdz_layout.setVisibility(View.VISIBLE);
			}

		}

	}

	
	/** (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)  
	 */ 
	@Override
	public void onClick(View v) {
		// Title buttons return early. Every other id, including the region and checkbox ids, also
		// falls through to PZonClick, which ignores ids it does not handle.
		int viewId = v.getId();
		if (viewId == com_title_one.getLeftId()) {
			this.finish();
			return;
		} else if (viewId == com_title_one.getRightId()) {
			// In add mode this posts the form. In edit mode it sets opertype to "2" and closes the
			// page without sending a request.
			if (operationType == 1) {
				opertype = "1"; // 添加
				getAppB2COperInvoice();
			} else {
				opertype = "2"; // 修改
				this.finish();
			}
			return;
		} else if (viewId == R.id.llayout_djxz) { // 地区选择
			Intent intent = new Intent(context, AddressSelectActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("areaInfo", invoice.getInvrecregionname());
			intent.putExtras(bundle);
			// The reply is matched in onActivityResult by result code 115, not by this request
			// code.
			startActivityForResult(intent, 115); // 返回地址信息
		} else if (viewId == R.id.cb_psdshdz) { // 配送到收货地址
			// Choosing the receipt address sets type "2", unchecks the other box and hides the
			// specific-address fields, so those fields are no longer checked on send.
			invoice.setInvrectype("2");
			cb_psdshdz.setClickable(false);
			cb_psdfpdz.setClickable(true);
			cb_psdfpdz.setChecked(false);
			llayout_psdfpdz_layout.setVisibility(View.GONE);
		} else if (viewId == R.id.cb_psdfpdz) { // 配送到指定地址
			invoice.setInvrectype("3");
			cb_psdfpdz.setClickable(false);
			cb_psdshdz.setClickable(true);
			cb_psdshdz.setChecked(false);
			llayout_psdfpdz_layout.setVisibility(View.VISIBLE);
		} 
		PZonClick(viewId);
		
	}
 
	//拍照布局点击
	private void PZonClick(int viewId) {
		// Maps each thumbnail to slot 0–3. For example, tapping iv_ybns in add mode sets pzNum to
		// 2, so the next successful upload lands in inv_pic03.
		if (viewId == R.id.iv_wtfk) { // 委托付款
			if (operationType == 1) {
				pzNum = 0;
				showSelDialog();
			}
			if (operationType == 2) {
				// In edit mode the stored URL opens in the image viewer under the getter's name as
				// a key.
				dialogTools.showImageView(context, "getInv_pic01", invoice.getInv_pic01(), true);
			}
		} else if (viewId == R.id.iv_swdj) { // 税务登记证副本
			if (operationType == 1) {
				pzNum = 1;
				showSelDialog();
			}
			if (operationType == 2) {
				dialogTools.showImageView(context, "getInv_pic02", invoice.getInv_pic02(), true);
			}
		} else if (viewId == R.id.iv_ybns) { // 一般纳税人资格证书
			if (operationType == 1) {
				pzNum = 2;
				showSelDialog();
			}
			if (operationType == 2) {
				dialogTools.showImageView(context, "getInv_pic03", invoice.getInv_pic03(), true);
			}
		} else if (viewId == R.id.iv_yyzz) { // 营业执照副本
			if (operationType == 1) {
				pzNum = 3;
				showSelDialog();
			}
			if (operationType == 2) {
				dialogTools.showImageView(context, "getInv_pic04", invoice.getInv_pic04(), true);
			}
		} else if (viewId == R.id.iv_del_wtfk) { // 委托付款协议删除
			// Deleting resets the thumbnail to the add icon, hides the delete icon and clears the
			// URL to "", so the send check asks for this document again.
			iv_wtfk.setImageResource(R.drawable.add_img_icon);
			iv_del_wtfk.setVisibility(View.GONE);
			inv_pic01 = "";
		} else if (viewId == R.id.iv_del_swdj) { // 税务登记证副本删除
			iv_swdj.setImageResource(R.drawable.add_img_icon);
			iv_del_swdj.setVisibility(View.GONE);
			inv_pic02 = "";
		} else if (viewId == R.id.iv_del_ybns) { // 一般纳税人资格证书删除
			iv_ybns.setImageResource(R.drawable.add_img_icon);
			iv_del_ybns.setVisibility(View.GONE);
			inv_pic03 = "";
		} else if (viewId == R.id.iv_del_yyzz) { // 营业执照副本删除
			iv_yyzz.setImageResource(R.drawable.add_img_icon);
			iv_del_yyzz.setVisibility(View.GONE);
			inv_pic04 = "";
		} 
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 地址
		if (resultCode == 115) {
			Bundle extras = data.getExtras();
			if (extras != null) {
				String areaInfo = extras.getString("areaInfo");
				String provinceId = extras.getString("provinceId");
				invoice.setInvrecregionid(provinceId);// 保存返回地址id
				invoice.setInvrecregionname(areaInfo);// 保存返回地址名字
				if (StringUtils.isEmpty(areaInfo)) {
					tv_ssq.setText("请选择地址");
				} else {
					tv_ssq.setText(areaInfo);
				}
			}

		}

		// A gallery reply is handled only when the result is RESULT_OK.
		if (requestCode == GET_PIC_FROM_GALLERY) {
			// A cancelled pick does nothing.
			if (resultCode == RESULT_OK) {// 图库拿取图片
				getImageFromGallery(data);
			}
		}

	}

	/** 拿照片 */
	public static final int GET_PIC_FROM_GALLERY = 292;
	/**
	 * Slot index 0–3, written on a thumbnail tap and read when the upload answers, so it holds the
	 * slot tapped last.
	 */
	private int pzNum = 0;
	/**
	 * Path of the last picked file, used again in onSuccess to draw the thumbnail.
	 */
	private String path;// 选择图片路径
	// 委托付款协议、税务登记证副本、一般纳税人资格证书、营业执照副本
	private Drawable[] drawables = new Drawable[4];
	//上传图片链接 	file_url：图片路径，也就是你要提交到后台的路径
	private String inv_pic01 = "", inv_pic02 = "", inv_pic03 = "", inv_pic04 = "";

	/**
	 * The dialog's num is not used; its callback always opens the gallery picker.
	 */
	private void showSelDialog() {
		MyDialog.PhoneDialog(context, new MyDialog.PhoneComplete() {
			@Override
			public void sucess(int num) {
				Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(intent, GET_PIC_FROM_GALLERY);
			}
		});
	}

	/**
	 * Queries the MediaStore DATA column for the picked URI to get a file path. The path is null
	 * when the cursor has no row or lacks the column.
	 */
	private void getImageFromGallery(Intent data) {
		Uri selectedImage = data.getData();
		String[] filePathColumns = { MediaStore.Images.Media.DATA };
		Cursor c = this.getContentResolver().query(selectedImage, filePathColumns, null, null, null);
		int columnIndex = c.getColumnIndex(filePathColumns[0]);
		path = c.moveToFirst() && columnIndex >= 0 ? c.getString(columnIndex) : null;
		c.close();
		// A pick with no file path uploads nothing.
		if (path == null) {
			return;
		}
		// The file at path goes through ImageZip.zipImage before File is built, so the upload
		// reads the file after that step.
		ImageZip.zipImage(path);
		File file = new File(path);
		sendImageHttp(file);
	}

	private void sendImageHttp(File file) {
		// Fills the params field, not the local HSRequestParams used for the invoice post.
		params.put("token", UserBean.token);
		params.put("oper_type", "invoice_upload");
		try {
			// Adding the file throws FileNotFoundException when it is missing; then a failure
			// toast shows and no request is sent.
			params.put("file", file);
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
			ToastTools.showShort(context, "上传失败！");
			return;
		}
		// Request id 1 is the value onSuccess and onFailure receive for this upload.
		this.setHttp(waitDialog, 1, G.address + "/app/uploadFile.do", params, this);
	}


	// ***********************************************************************************
	// 添加或修改发票接口
	private void getAppB2COperInvoice() {
		// 1.发票内容
		String pfnr = et_pfnr.getText().toString().trim();
		// 2.单位名称
		String dwmc = et_dwmc.getText().toString().trim();
		// 3.纳税人识别码
		String nsrsbm = et_nsrsbm.getText().toString().trim();
		// 4.注册地址
		String zcdz = et_zcdz.getText().toString().trim();
		// 5.注册电话
		String zcdh = et_zcdh.getText().toString().trim();
		// 6.开户银行
		String khyh = et_khyh.getText().toString().trim();
		// 7.银行账户
		String yhzh = et_yhzh.getText().toString().trim();
		// 8.收票人姓名
		String name = et_name.getText().toString().trim();
		// 9.收票人电话
		String sj = et_sj.getText().toString().trim();
		// 10.详细地址
		String xxdz = et_xxdz.getText().toString().trim();
		// 11.省市区id
		String invrecregionid = invoice.getInvrecregionid();
		// 12.省市区名称
		String ssq = invoice.getInvrecregionname();

		// Checks run in form order and stop at the first failure with one toast. With both 单位名称
		// and 银行账户 empty, only the 单位名称 prompt appears.
		if (StringUtils.isEmpty(dwmc)) {
			ToastTools.showShort(context, "请输入单位名称");
			return;
		}
		if (StringUtils.isEmpty(nsrsbm)) {
			ToastTools.showShort(context, "请输入纳税人识别码");
			return;
		}
		if (StringUtils.isEmpty(zcdz)) {
			ToastTools.showShort(context, "请输入注册地址");
			return;
		}
		if (StringUtils.isEmpty(zcdh)) {
			ToastTools.showShort(context, "请输入注册电话");
			return;
		}
		if (StringUtils.isEmpty(khyh)) {
			ToastTools.showShort(context, "请输入开户银行");
			return;
		}
		if (StringUtils.isEmpty(yhzh)) {
			ToastTools.showShort(context, "请输入银行账户");
			return;
		}
		if (StringUtils.isEmpty(inv_pic01)) {
			ToastTools.showShort(context, "请选择委托付款协议");
			return;
		}
		if (StringUtils.isEmpty(inv_pic02)) {
			ToastTools.showShort(context, "请选择税务登记证副本");
			return;
		}
		if (StringUtils.isEmpty(inv_pic03)) {
			ToastTools.showShort(context, "请选择一般纳税人资格证书");
			return;
		}
		if (StringUtils.isEmpty(inv_pic04)) {
			ToastTools.showShort(context, "请选择营业执照副本");
			return;
		}
		// 配送地址类型（必填，2=收货地址，3=指定地址）
		if (invoice.getInvrectype().equals("-1")) {
			ToastTools.showShort(context, "请选择配送地址");
			return;
		}
		// Receiver name, phone, region and address are required only when the specific-address box
		// is checked.
		if (cb_psdfpdz.isChecked()) {
			if (StringUtils.isEmpty(name)) {
				ToastTools.showShort(context, "请输入收票人姓名");
				return;
			}
			if (StringUtils.isEmpty(sj)) {
				ToastTools.showShort(context, "请输入收票人手机号");
				return;
			}
			if (StringUtils.isEmpty(ssq)) {
				ToastTools.showShort(context, "请输入收票人所在地区");
				return;
			}
			if (StringUtils.isEmpty(xxdz)) {
				ToastTools.showShort(context, "请输入详细地址");
				return;
			}
		}

		waitDialog.show();
		String url = G.address + G.APP_B2COPERINVOICE;
		// A new local params object, separate from the params field the upload fills.
		final HSRequestParams params = new HSRequestParams(1);
		params.put("token", UserBean.token);
		params.put("opertype", opertype);
		params.put("invoiceid", invoiceid);

		// The type is always "2" on this page.
		params.put("invtype", "2");// 发票类型（必填，1=普发票，2=增发票）   
		params.put("invrectype", invoice.getInvrectype());// 配送地址类型（必填，2=收货地址，3=指定地址）
		params.put("invcomname", dwmc);// 单位名称
		params.put("invtaxnum", nsrsbm);// 纳税人识别码
		params.put("invaddress", zcdz);// 注册地址
		params.put("invtel", zcdh);// 注册电话
		params.put("invbankname", khyh);// 开户银行
		params.put("invbankno", yhzh);// 银行账户
		params.put("inv_pic01", inv_pic01);// 委托付款协议
		params.put("inv_pic02", inv_pic02);// 税务登记证副本
		params.put("inv_pic03", inv_pic03);// 一般纳税人资格证书
		params.put("inv_pic04", inv_pic04);// 营业执照副本
		params.put("invcontent", pfnr);// 发票内容
		params.put("invrecname", name);// 姓名
		params.put("invrectel", sj);// 手机
		params.put("invdetailaddr", xxdz);// 详细地址
		params.put("invrecregionid", invrecregionid);// 原始id
		// The region text is the picked region's name, empty when no region was picked.
		params.put("invrecregioninfo", ssq);// 所在地区中文描述

		APPRestClient.post(url, params, new APPResponseHandler() {
			@Override
			public void onSuccess(String responseString, String msg, int code) {
				waitDialog.cancel();
				// Only msg "success" counts as success. The page then closes and the toast says
				// 添加成功.
				if (msg.equals("success")) {
					ToastTools.showShort(InvoiceInfoZActivity.this.context, "添加成功");
					finish();//添加完直接销毁此页面
				} else {
					ToastTools.showShort(InvoiceInfoZActivity.this.context, msg);
					// code 400 or 100 sends the user to the login screen. Any other non-success
					// result shows msg and closes this page.
					if (code == 400 || code == 100) {
						setIntent(LoginActivity.class);
					} else {
						finish();
					}
				}
			}

			@Override
			public void onFailure(String responseString, String msg) {
				ToastTools.showShort(InvoiceInfoZActivity.this.context, msg);
				waitDialog.cancel();
				finish();
			}
		});
	}

	@Override
	public void onFailure(int reauest, String msg) {
		waitDialog.dismiss();
		ToastTools.showShort(context, msg);
	}

	@Override
	public void onSuccess(int reauest, String msg) {
		waitDialog.dismiss();
		// Only request 1, the upload, is handled. A success_count of "1" stores file_url in slot
		// pzNum, shows the delete icon and draws the thumbnail from the local path.
		if (reauest == 1) {
			String success_count = JsonUtil.getJsontoJsontoString(msg, "rsObj", "success_count");
			if (success_count.equals("1")) {
				ToastTools.showShort(context, "上传成功！");
				String file_url = JsonUtil.getJsontoJsontoString(msg, "rsObj", "file_url");
				//上传图片链接 	file_url：图片路径，也就是你要提交到后台的路径
				switch (pzNum) {
				case 0: // 委托付款协议		
					iv_del_wtfk.setVisibility(View.VISIBLE);
					inv_pic01 = file_url;
					iv_wtfk.setImageDrawable(Drawable.createFromPath(path));
					break;
				case 1: // 税务登记证副本
					iv_del_swdj.setVisibility(View.VISIBLE);
					inv_pic02 = file_url;
					iv_swdj.setImageDrawable(Drawable.createFromPath(path));
					break;
				case 2: // 一般纳税人资格证书
					iv_del_ybns.setVisibility(View.VISIBLE);
					inv_pic03 = file_url;
					iv_ybns.setImageDrawable(Drawable.createFromPath(path));
					break;
				case 3: // 营业执照副本
					iv_del_yyzz.setVisibility(View.VISIBLE);
					inv_pic04 = file_url;
					iv_yyzz.setImageDrawable(Drawable.createFromPath(path));
					break;

				default:
					break;
				}

			} else {
				ToastTools.showShort(context, "上传失败！");
			}
		}

	}	

}
