/*
 * Loads a B2B order's shipping page, collects dispatch details and up to three photos, then
 * submits the shipment. onCreate reads osn and builds a list whose header shows order info and
 * whose footer holds the form and photo grid; getB2BSendGoodsPage then fills both header and
 * product_list. On submit, sendImageHttp uploads each photo in imagesUrl, and the images counter
 * counts successful replies down until one of them calls getB2BSendGoods with the gathered
 * file_urls. With no photos, getB2BSendGoods is called directly. Photos come from the camera
 * (request 2000) or the selector (request 1001) and go into imagesUrl, which the grid adapter
 * mirrors.
 */
package com.sytalix.ec.order;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.sytalix.ec.BaseActivity;
import com.sytalix.ec.LoginActivity;
import com.sytalix.ec.R;
import com.sytalix.ec.adapter.B2BDeliverAdapter;
import com.sytalix.ec.app.G;
import com.sytalix.ec.appclient.APPResponseHandler;
import com.sytalix.ec.appclient.APPRestClient;
import com.sytalix.ec.appclient.HSRequestParams;
import com.sytalix.ec.bean.UserBean;
import com.sytalix.ec.entity.OrderInfoProductB2B;
import com.sytalix.ec.layout.TitleLayoutOne;
import com.sytalix.ec.tool.ImageZip;
import com.sytalix.ec.tool.JsonUtil;
import com.sytalix.ec.tool.ToastTools;
import com.loopj.android.http.RequestParams;
import com.prinerio.yjimageselector.adapter.AddImageAdapter;
import com.prinerio.yjimageselector.entity.ImageEntity;
import com.prinerio.yjimageselector.entity.ImageUrlEntity;
import com.prinerio.yjimageselector.ui.AddImageView;
import com.prinerio.yjimageselector.ui.ImagePreviewActivity;
import com.prinerio.yjimageselector.ui.ImageSelectorActivity;
import com.prinerio.yjimageselector.utils.CommonUtils;
import com.prinerio.yjimageselector.widget.MoreDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import org.apache.axis.utils.StringUtils;

//b2b发货信息
public class B2BOrderDeliverGoodsActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		AddImageView.onImageDelListener {

	private TextView tv_order_state, tv_osn, tv_osn_time, tv_psfs, tv_pssj,
			tv_bz;
	/**
	 * Sent as pick_name, certificate_no, car_no and description respectively in getB2BSendGoods.
	 */
	private EditText et_fh_thr, et_fh_zj, et_fh_cph, et_fh_sm;
	private TextView tv_cz, tv_tj;

	private ListView lv_product;
	private B2BDeliverAdapter deliverAdapter;
	/**
	 * Null until the page data loads; submit refuses to run while it is null or empty.
	 */
	private ArrayList<OrderInfoProductB2B> product_list;
	private AddImageAdapter addImageAdapter;
	private GridView gridview;
	private List<Drawable> list;
	/**
	 * Selected photos in display order; the grid position equal to its size is the add tile.
	 */
	private ArrayList<ImageUrlEntity> imagesUrl;
	/**
	 * Set by takePicture and read again when the camera returns, since the result path is rebuilt
	 * from it.
	 */
	private String imageName;
	/**
	 * Refreshes the grid a short delay after each adapter update.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			addImageAdapter.notifyDataSetChanged();
		}
	};
	@Override
	protected void onRestart() {
		super.onRestart();
		// Refreshes the grid on return, e.g. from the image preview screen.
		addImageAdapter.notifyDataSetChanged();
	}

	private String osn;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_delivergoods);
		if (null != bundle)
			osn = bundle.getString("osn");
		findView();
		getB2BSendGoodsPage();
	}

	private void findView() {
		com_title_one = (TitleLayoutOne) findViewById(R.id.title);
		intiTitle_one("订单发货", this, View.GONE, R.string.app_order_detial);
		deliverAdapter = new B2BDeliverAdapter(this);
		lv_product = (ListView) findViewById(R.id.lv_product);
		lv_product.setAdapter(deliverAdapter);
		// Header and footer are list rows, so the form scrolls together with the product rows.
		lv_product.addHeaderView(findHeaderView(), null, true);
		lv_product.addFooterView(findBottomView(), null, true);

		tv_cz = (TextView) findViewById(R.id.tv_cz);
		tv_tj = (TextView) findViewById(R.id.tv_tj);

		tv_cz.setOnClickListener(this);
		tv_tj.setOnClickListener(this);
	}

	// 订单信息
	private View findHeaderView() {
		View ly_header = LayoutInflater.from(this).inflate(
				R.layout.layout_order_delivergoods_head, null);
		tv_order_state = (TextView) ly_header.findViewById(R.id.tv_order_state);
		tv_osn = (TextView) ly_header.findViewById(R.id.tv_osn);
		tv_osn_time = (TextView) ly_header.findViewById(R.id.tv_osn_time);
		tv_psfs = (TextView) ly_header.findViewById(R.id.tv_psfs);
		tv_pssj = (TextView) ly_header.findViewById(R.id.tv_pssj);
		tv_bz = (TextView) ly_header.findViewById(R.id.tv_bz);

		return ly_header;
	}

	// 发货信息
	private View findBottomView() {
		list = new ArrayList<Drawable>();

		View ly_header = LayoutInflater.from(this).inflate(
				R.layout.layout_order_delivergoods_bottom, null);

		gridview = (GridView) ly_header.findViewById(R.id.gridview);
		list.add(getResources().getDrawable(R.drawable.add_img_icon));
		imagesUrl = new ArrayList<ImageUrlEntity>();
		// The adapter starts empty; setMaxNum(3) matches the 3 used for the selector's remaining
		// quota.
		addImageAdapter = new AddImageAdapter(this, new ArrayList<>());
		addImageAdapter.setItemWidth(CommonUtils.getWidthPixels(this));
		addImageAdapter.setMaxNum(3);
		gridview.setAdapter(addImageAdapter);
		gridview.setOnItemClickListener(this);

		et_fh_thr = (EditText) ly_header.findViewById(R.id.et_fh_thr);
		et_fh_zj = (EditText) ly_header.findViewById(R.id.et_fh_zj);
		et_fh_cph = (EditText) ly_header.findViewById(R.id.et_fh_cph);
		et_fh_sm = (EditText) ly_header.findViewById(R.id.et_fh_sm);

		return ly_header;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == com_title_one.getLeftId()) {

			finish();

		} else if (id == R.id.tv_cz) {

			// Reset clears only the four text fields; the chosen photos and product rows stay.
			et_fh_thr.setText("");
			et_fh_zj.setText("");
			et_fh_cph.setText("");
			et_fh_sm.setText("");

		} else if (id == R.id.tv_tj) {
			// The plate number is the only required form field.
			String car_no = et_fh_cph.getText().toString().trim();
			if (StringUtils.isEmpty(car_no)) {
				ToastTools.showShort(context, "请输入车牌号");
				return;
			}
			if (product_list == null || product_list.isEmpty()) {
				ToastTools.showShort(context, "暂无商品信息");
				return;
			}
			// file_urls starts empty on each submit so URLs from an earlier attempt are not
			// resent. images holds the number of replies to wait for: with 3 photos it goes 3, 2,
			// 1, and the third success submits.
			file_urls = new ArrayList<String>();
			images = imagesUrl.size();
			waitDialog.show();

			if (images > 0) {
				for (ImageUrlEntity url : imagesUrl) {
					sendImageHttp(url);
				}
			} else {
				getB2BSendGoods();
			}

		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, final View view,
			final int position, long id) {

		
		// With 2 photos, positions 0 and 1 open the preview and position 2 opens the camera/album
		// choice.
		if (position == imagesUrl.size()) {// 点击添加图片
			String[] items = { "拍照", "相册" };
			final MoreDialog moreDialog = new MoreDialog(this);
			moreDialog.initializationDialog(items,
					new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
								View dialogView, int dialogPosition, long id) {
							if (dialogPosition == 0) {
								takePicture();
							} else {
								Intent intent = new Intent(context,
										ImageSelectorActivity.class);
								intent.putExtra("bg_color", "");
								// Caps the album pick so the total stays at 3, e.g. 1 photo
								// already chosen allows 2 more.
								intent.putExtra("maxNum", 3-imagesUrl.size());
								startActivityForResult(intent, 1001);
							}
							moreDialog.dismiss();
						}
					});
			moreDialog.show();
		} else {
			
			Bundle bundle = new Bundle();
			bundle.putSerializable("imagesUrl", imagesUrl);
			bundle.putString("bg_color", "");
			bundle.putInt("position", position);
			Intent intent = new Intent(this, ImagePreviewActivity.class);
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}

	@Override
	public void imageDel(int position) {
		// Removes by grid position, which equals the index in imagesUrl because the add tile comes
		// after the last photo.
		imagesUrl.remove(position);
		addImageAdapter.update(imagesUrl);
		handler.sendEmptyMessageDelayed(1, 100);
		System.gc();
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Album result: each ImageEntity is copied into an ImageUrlEntity with its name and
		// original path.
		if (requestCode == 1001 && resultCode == RESULT_OK) {
			Bundle bundle = data.getExtras();
			ArrayList<ImageEntity> list = (ArrayList<ImageEntity>) bundle
					.getSerializable("images");
			if (!list.isEmpty()) {
				ImageUrlEntity entity;
				for (ImageEntity entity2 : list) {
					entity = new ImageUrlEntity();
					entity.setImageName(entity2.getImageName());
					entity.setOriginalPath(entity2.getOriginalPath());
					imagesUrl.add(entity);
				}
			}
			addImageAdapter.update(imagesUrl);
			handler.sendEmptyMessageDelayed(1, 100);
		}
		// The camera wrote to SDPath/HSAPP/cache/imageName, so the path is rebuilt the same way as
		// in takePicture.
		if (requestCode == 2000) {// 拍照完成
			if (resultCode == RESULT_OK) {
				ImageUrlEntity entity = new ImageUrlEntity();
				Uri uri = Uri.fromFile(new File(CommonUtils.getSDPath(),
						"/HSAPP/cache/" + imageName));
				entity.setImageName(imageName);
				entity.setOriginalPath(uri.getEncodedPath());
				imagesUrl.add(entity);
				addImageAdapter.update(imagesUrl);
				handler.sendEmptyMessageDelayed(1, 200);
			} else if (resultCode == RESULT_CANCELED) {
				Toast.makeText(this, "图片获取失败！", Toast.LENGTH_SHORT).show();
			}
		}
	}

	// 拍照
	private void takePicture() {
		// Uses a timestamp file name and creates the cache directory before the camera writes into
		// it.
		imageName = System.currentTimeMillis() + ".jpg";
		String path = "/HSAPP/cache/" + imageName;
		File dir = new File(CommonUtils.getSDPath() + "/HSAPP/cache/");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		Intent openCameraIntent = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);
		Uri uri = Uri.fromFile(new File(CommonUtils.getSDPath(), path));
		openCameraIntent.putExtra("return-data", false);
		// EXTRA_OUTPUT makes the camera save the full image to this file instead of returning it
		// in the intent.
		openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		openCameraIntent.putExtra("pictureName", imageName);
		startActivityForResult(openCameraIntent, 2000);
	}
	
	/* 发货
	 * string osn 是 订单编号
	 string car_no 是 车牌号
	 string pick_name 是 提货人
	 string certificate_no 是    提货人证件号
	 string description 是 说明

	 */
	private void getB2BSendGoods(){
		String car_no = et_fh_cph.getText().toString().trim();
		String certificate_no = et_fh_zj.getText().toString().trim();
		String description = et_fh_sm.getText().toString().trim();
		String pick_name = et_fh_thr.getText().toString().trim();
		String pics = "";
		// Per-product values are comma-joined in list order, e.g. buynum 5 and 3 give "5,3"; photo
		// URLs are joined with "|*|", e.g. "a|*|b".
		String buynum = product_list.get(0).getBuynum()+"";
		String cement = product_list.get(0).getCement();
		if(file_urls != null && file_urls.size()>0){
		 pics = file_urls.get(0);
		for (int i = 1; i < file_urls.size(); i++) {
			pics += "|*|" + file_urls.get(i);
		}
		}
		// Index 0 is already in the strings, so this loop starts at 1.
		for (int i = 1; i < product_list.size(); i++) {
			buynum += ","+product_list.get(i).getBuynum();
			cement += ","+product_list.get(i).getCement();
		}
		
		waitDialog.show();
		String url = G.address + G.B2B_SEND_GOODS;
		HSRequestParams params = new HSRequestParams(1);
		params.put("token", UserBean.token);
		params.put("osn", osn);
		params.put("car_no", car_no);
		params.put("certificate_no", certificate_no);
		params.put("description", description);
		params.put("pick_name", pick_name);
		params.put("pics", pics);
		params.put("buynum", buynum);
		params.put("cement_no", cement);
		
		APPRestClient.post(url, params, new APPResponseHandler() {
			@Override
			public void onSuccess(String json, String retmsg, int retcode) {
				if (retmsg.equals("success")) {
					ToastTools.showShort(context, "发货成功");
					finish();
				} else {
					ToastTools.showShort(context, retmsg);
					if (retcode == 400 || retcode == 100) {
						setIntent(LoginActivity.class);
					} else {
						finish();
					}
				}
				pd.cancel();
			}

			@Override
			public void onFailure(String statusCode, String message) {
				ToastTools.showShort(context, message);
				finish();
			}
		});
	}

	/**
	 * Page load for this osn; a non-success reply with retcode 400 or 100 opens login and
	 * otherwise closes the page.
	 */
	private void getB2BSendGoodsPage() {
		waitDialog.show();
		String url = G.address + G.B2B_SEND_GOODSPAGE;
		HSRequestParams params = new HSRequestParams(1);
		params.put("token", UserBean.token);
		params.put("osn", osn);

		APPRestClient.post(url, params, new APPResponseHandler() {
			@Override
			public void onSuccess(String json, String retmsg, int retcode) {
				if (retmsg.equals("success")) {
					dataChuLi(json);
				} else {
					ToastTools.showShort(context, retmsg);
					if (retcode == 400 || retcode == 100) {
						setIntent(LoginActivity.class);
					} else {
						finish();
					}
				}
				pd.cancel();
			}

			@Override
			public void onFailure(String statusCode, String message) {
				ToastTools.showShort(context, message);
				finish();
			}
		});
	}

	/**
	 * Fills the header from the reply and replaces the contents of product_list. If product_list
	 * does not parse, the list stays empty and submit is blocked.
	 */
	private void dataChuLi(String json) {
		// order_state
		tv_order_state.setText(getType(
				JsonUtil.getJsontoString(json, "order_state"), 1));
		tv_osn.setText("订单编号：" + osn);
		tv_osn_time.setText("下单时间："
				+ JsonUtil.getJsontoString(json, "create_time"));
		tv_psfs.setText(JsonUtil.getJsontoString(json, "ship_type"));
		tv_pssj.setText(JsonUtil.getJsontoString(json, "pickOrSendTime"));
		tv_bz.setText(JsonUtil.getJsontoString(json, "note"));

		if (product_list == null) {
			product_list = new ArrayList<OrderInfoProductB2B>();
		} else {
			product_list.clear();
		}

		ArrayList<OrderInfoProductB2B> list = JsonUtil.getObjectList(
				OrderInfoProductB2B.class,
				JsonUtil.getJsontoString(json, "product_list"));
		if (list != null) {
			product_list.addAll(list);
			deliverAdapter.setProduct_list(product_list);
			deliverAdapter.notifyDataSetChanged();
		}

	}

	// 0、待确认 1、已确认 2、待验证 3、已验证 4、待支付 5、已支付 6、待发货 7、已发货 8、待确认收货
	// 9、已收货 10、待评价
	// 11、已评价 12、锁定 13、已失效 14、已取消 15、待收款 16、待付款
	private int orderType, payType, payMode;

	/**
	 * id selects the table: 1 order state, 2 pay state, 3 pay mode. str must parse to an index
	 * inside that table, e.g. "6" with id 1 gives 待发货. An empty str or any other id returns "".
	 * The parsed number is also stored in the matching field.
	 */
	public String getType(String str, int id) {
		String[] types = new String[] { "待确认", "已确认", "待验证", "已验证", "待支付",
				"已支付", "待发货", "已发货", "待确认收货", "已收货", "待评价", "已评价", "锁定",
				"已失效", "已取消", "待收款", "待付款" };
		String[] paytypes = new String[] { "待收款", "已收款" };
		String[] paymodes = new String[] { "无", "到店支付", "到厂支付", "货到付款", "在线支付",
				"垫资" };
		String type = "";
		if (!StringUtils.isEmpty(str)) {
			if (id == 1) {
				orderType = Integer.parseInt(str);
				type = types[orderType];
			} else if (id == 2) {
				payType = Integer.parseInt(str);
				type = paytypes[payType];
			} else if (id == 3) {
				payMode = Integer.parseInt(str);
				type = paymodes[payMode];
			}

		}

		return type;
	}
	
	/**
	 * Uploaded URLs in the order the replies arrive, which can differ from the photo order.
	 */
	private ArrayList<String> file_urls;
	private int images;
	
	private void sendImageHttp(final ImageUrlEntity entity) {
		String url = G.address + "/app/uploadFile.do";
		// Runs on the original path before the same file is attached to the upload.
		ImageZip.zipImage(entity.getOriginalPath());
		File file = new File(entity.getOriginalPath());
		RequestParams params = new RequestParams();
		params.put("token", UserBean.token);
		params.put("oper_type", "order_send");
		try {
			params.put("file", file);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		APPRestClient.post(context, url, params, new APPResponseHandler() {
			@Override
			public void onSuccess(String json, String retmsg, int retcode) {
				// Only success_count "1" counts as success. A failed upload does not decrement
				// images, so the remaining replies never bring it to 1 and the shipment is not
				// submitted.
				if (JsonUtil.getJsontoString(json, "success_count").equals("1")) {
					String imageUrl = JsonUtil.getJsontoString(json, "file_url");
					file_urls.add(imageUrl);
					if (images == 1) {
						getB2BSendGoods();
					} else {
						images--;
					}
				} else {
					ToastTools.showShort(context, "图片上传失败");
					waitDialog.dismiss();
				}
			}

			@Override
			public void onFailure(String statusCode, String message) {
				ToastTools.showShort(context, message);
				waitDialog.dismiss();
			}
		});
	}

}
