/*
 * Shows the cancel screen for one order and submits the cancellation with a chosen reason, an
 * optional note and optional photos. onCreate reads the order number and requests the page data,
 * which fills the product summary and the list of cancel reasons. The user picks a reason, adds
 * images from the camera or gallery to a grid, and taps confirm. Confirm first uploads each
 * attached file, collecting the returned URLs and counting down pic_num, and sends the cancel form
 * only when that count reaches zero; with no images it submits directly. All three requests use
 * the inherited params map and answer through onSuccess, which branches on request code 0, 1 or 2.
 */
package com.sytalix.ec.b2c;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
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
import com.sytalix.ec.BaseActivity;
import com.sytalix.ec.R;
import com.sytalix.ec.app.G;
import com.sytalix.ec.bean.UserBean;
import com.sytalix.ec.entity.ProductB2C;
import com.sytalix.ec.http.MyHttp;
import com.sytalix.ec.layout.TitleLayoutOne;
import com.sytalix.ec.tool.ImageZip;
import com.sytalix.ec.tool.JsonUtil;
import com.sytalix.ec.tool.MyDialog;
import com.sytalix.ec.tool.MyTools;
import com.sytalix.ec.tool.ToastTools;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * 订单取消
 * 
 */
public class OrderCancelB2CActivity extends BaseActivity implements View.OnClickListener, MyHttp.HttpResult {
	private GridView gridview;
	/**
	 * Grid drawables, whose last entry is always the add-picture icon, so this list holds one more
	 * entry than list_file and photo index i matches index i in list_file.
	 */
	private List<Drawable> list;
	private List<File> list_file;
	private GriddAdapter dg;
	/**
	 * Request codes that onActivityResult uses to tell a camera result from a gallery pick.
	 */
	public static final int GET_PIC_FROM_CAMERA = 291;
	public static final int GET_PIC_FROM_GALLERY = 292;
	/**
	 * Target file for the camera capture, set before the camera is launched and read back when its
	 * result arrives.
	 */
	private File mFile;
	private String path, osn;
	private TextView title_txt, price, pay_state_txt, reason_txt;
	private ImageView im_good;
	private RelativeLayout ry_reason;
	private EditText ed_content;
	private TextView text_ok;
	private String file_url;
	private List<Map<String, String>> data_reason;
	/**
	 * Index into data_reason, not the server's reason id; -1 means no reason is chosen and blocks
	 * submission.
	 */
	private int reason_id = -1;
	/**
	 * Number of uploads still unanswered; the form is submitted when it reaches zero.
	 */
	private int pic_num = 0;
	/**
	 * URLs returned by the upload responses, later joined with |*| into the pics form field.
	 */
	private ArrayList<String> pics = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_cancel);
		findView();
		osn = bundle.getString("osn");
		sendHttp();
	}

	private void findView() {
		data_reason = new ArrayList<Map<String, String>>();
		com_title_one = (TitleLayoutOne) findViewById(R.id.title);
		intiTitle_one(R.string.app_order_cancel, this, View.GONE, R.string.app_order_detial);
		im_good = (ImageView) findViewById(R.id.im_good);
		title_txt = (TextView) findViewById(R.id.title_txt);
		reason_txt = (TextView) findViewById(R.id.reason_txt);
		price = (TextView) findViewById(R.id.price);

		gridview = (GridView) findViewById(R.id.gridview);

		list = new ArrayList<Drawable>();
		list_file = new ArrayList<File>();
		ry_reason = (RelativeLayout) findViewById(R.id.ry_reason);
		ed_content = (EditText) findViewById(R.id.ed_content);

		// Seed the grid with the add icon so that position list.size()-1 always opens the picker.
		list.add(getResources().getDrawable(R.drawable.add_img_icon));
		dg = new GriddAdapter(this, list);
		gridview.setAdapter(dg);
		text_ok = (TextView) findViewById(R.id.text_ok);
		text_ok.setOnClickListener(this);
		ry_reason.setOnClickListener(this);

		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Tapping the trailing add icon opens the source chooser, where which 0 means
				// camera and any other value means gallery.
				if (position == list.size() - 1) {
					MyDialog.PhoneDialog(OrderCancelB2CActivity.this, new MyDialog.PhoneComplete() {

						@Override
						public void sucess(int which) {
							if (which == 0) {
								getPictureFromCamera();
							} else {
								Intent intent_b = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
								startActivityForResult(intent_b, GET_PIC_FROM_GALLERY);
							}
						}
					});
				} else {
					// Any other cell deletes that photo, and removing the same index from both
					// lists keeps them aligned.
					list.remove(position);
					list_file.remove(position);
					ToastTools.showShort(context, "删除图片成功");
					dg.notifyDataSetChanged();
				}
			}

		});

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == com_title_one.getLeftId()) {
			finish();
		} else if (id == text_ok.getId()) {
			if (reason_id == -1) {
				MyTools.toMSG(this, "请选择取消原因");
				return;
			}
			// Reset the counter and collected URLs before a new upload round; sendSubmitHttp is
			// then called from onSuccess once every upload has answered.
			if (list_file.size() > 0) {// 先上传图片
				pic_num = list_file.size();
				pics.clear();
				sendImageHttp();
			} else {// 发送其他的表单
				sendSubmitHttp();
			}
		} else if (id == ry_reason.getId()) {
			if (data_reason.size() > 0) {
				MyDialog.ListDialog(this, data_reason, new MyDialog.PhoneComplete() {
					@Override
					public void sucess(int which) {
						// which is the row index in data_reason and is stored as reason_id; the
						// server id is looked up only at submit time.
						reason_txt.setText(data_reason.get(which).get("reason_name"));
						reason_id = which;
					}
				});
			}
		}
	}

	// 订单取消页面
	private void sendHttp() {
		// Request code 0 loads the product and reason list that onSuccess puts on screen.
		params.put("token", UserBean.token);
		params.put("osn", osn);
		setHttp(pd, 0, G.address + G.B2C_ORDERCANCELPAGE, params, this);
	}

	// 文件上传
	private void sendImageHttp() {
		params.put("token", UserBean.token);
		params.put("oper_type", "order_cancel");
		if (list_file.size() > 0) {
			// Each file is put under the same file key and sent as its own request with code 1.
			for (File file : list_file) {
				try {
					params.put("file", file);
					setHttp(pd, 1, G.address + "/app/uploadFile.do", params, this);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					pic_num--;
					ToastTools.showShort(context, "图片读取失败");
					if (pic_num == 0) {
						sendSubmitHttp();
					}
				}
			}
		}
	}

	// 提交表单
	private void sendSubmitHttp() {
		String note = ed_content.getText().toString().trim();
		params.put("token", UserBean.token);
		params.put("osn", osn);
		// Turn the chosen index into the server's reason_id.
		params.put("reasonid", data_reason.get(reason_id).get("reason_id"));
		params.put("note", note);
		// Example: URLs a, b and c become a|*|b|*|c; with no pictures this method adds no pics
		// key.
		if (pics.size() > 0) {
			String p = pics.get(0);
			for (int i = 1; i < pics.size(); i++) {
				p += "|*|" + pics.get(i);
			}
			params.put("pics", p);
		}
		setHttp(pd, 2, G.address + G.B2C_ORDERCANCEL, params, this);
	}

	@Override
	public void onFailure(int what, String msg) {
		// Any failed request, uploads included, shows a network toast and closes the screen.
		ToastTools.showShort(context, "网络异常");
		finish();
	}

	@Override
	public void onSuccess(int what, String msg) {
		pd.cancel();
		Log.d("订单详情", msg);
		// Each branch below runs only when resultCode accepts the response's flag and msg fields.
		if (JsonUtil.resultCode(this, JsonUtil.getJsontoString(msg, "flag"), JsonUtil.getJsontoString(msg, "msg"))) {
			if (what == 0) {
				// Only the first product in product_list is shown; for price 12.5 and count 2 the
				// label reads ¥12.5X2.
				ProductB2C p = JsonUtil.getObjectList(ProductB2C.class, JsonUtil.getJsontoJsontoString(msg, "rsObj", "product_list")).get(0);
				title_txt.setText(p.getPname());
				price.setText("¥" + p.getItemMarketprice() + "X" + p.getItemcount());
				Glide.with(context).load(G.address + p.getShowimg()).placeholder(R.drawable.n_default_img).into(im_good);
				JSONArray jsonarray = JsonUtil.getJsontoJsontoArray(msg, "rsObj", "reason_list");
				int length = jsonarray.length();
				for (int i = 0; i < length; i++) {
					Map<String, String> map = new HashMap<String, String>();
					map.put("reason_name", JsonUtil.getJsonArraytoString(jsonarray, i, "reason_name"));
					map.put("reason_id", JsonUtil.getJsonArraytoString(jsonarray, i, "reason_id"));
					map.put("reason_order", JsonUtil.getJsonArraytoString(jsonarray, i, "reason_order"));
					data_reason.add(map);
				}
				// Preselect the first reason so confirm works without opening the reason dialog.
				if (length > 0) {
					reason_id = 0;
					reason_txt.setText(data_reason.get(0).get("reason_name"));
				}
			}
			if (what == 1) {
				file_url = JsonUtil.getJsontoJsontoString(msg, "rsObj", "file_url");
				pics.add(file_url);
				// Example: with two files, the first reply leaves pic_num at 1 and the second
				// brings it to 0, which sends the form.
				pic_num--;
				if (pic_num == 0) {
					sendSubmitHttp();
				}
			}
			if (what == 2) {
				Bundle b = new Bundle();
				b.putString("osn", JsonUtil.getJsontoJsontoString(msg, "rsObj", "osn"));
				ToastTools.showShort(context, "订单取消成功");
				// Open the order details for the osn the server returns, then close this screen.
				setIntent(OrderDetailsB2CActivity.class, b);
				finish();
			}
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case GET_PIC_FROM_CAMERA:
			if (resultCode == RESULT_OK) {
				// The photo is passed to ImageZip.zipImage, then inserted before the trailing add
				// icon so the icon stays last.
				ImageZip.zipImage(mFile.getAbsolutePath());
				list.add(list.size() - 1, Drawable.createFromPath(mFile.getAbsolutePath()));
				list_file.add(mFile);
				dg.notifyDataSetChanged();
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

	// 从相册获取图片
	private void getImageFromGallery(Intent data) {
		Uri selectedImage = data.getData();
		String[] filePathColumn = { MediaStore.Images.Media.DATA };
		Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
		int coloumIndex = cursor.getColumnIndex(filePathColumn[0]);
		// path stays null when the query returns no row or no DATA column, and then the pick is
		// dropped with a toast.
		path = cursor.moveToFirst() && coloumIndex >= 0 ? cursor.getString(coloumIndex) : null;
		cursor.close();
		if (path == null) {
			ToastTools.showShort(context, "无法读取该图片");
			return;
		}
		ImageZip.zipImage(path);
		list.add(list.size() - 1, Drawable.createFromPath(path));
		list_file.add(new File(path));
		dg.notifyDataSetChanged();
	}

	// 拍照获得图片
	private void getPictureFromCamera() {
		Intent intent_c = new Intent();
		intent_c.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
		// The camera writes into this file through EXTRA_OUTPUT; it is named after the current
		// time in milliseconds under external storage, and a failed createNewFile is only logged.
		mFile = new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis() + ".jpg");
		try {
			mFile.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
		intent_c.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mFile));
		startActivityForResult(intent_c, GET_PIC_FROM_CAMERA);
	}

	/**
	 * Binds the activity's drawable list to grid cells and holds that same list object, so the
	 * activity's changes appear after notifyDataSetChanged.
	 */
	class GriddAdapter extends BaseAdapter {
		Context context;
		List<Drawable> list;

		public GriddAdapter(Context context, List<Drawable> list) {
			super();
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
		public View getView(int position, View convertView, ViewGroup parent) {
			HolderView holder;
			// Recycled cells reuse the holder stored in their tag, so the child views are looked
			// up only when a cell is first inflated.
			if (convertView == null) {
				holder = new HolderView();
				convertView = LayoutInflater.from(context).inflate(R.layout.add_griadview_item, null);
				holder.im = (ImageView) convertView.findViewById(R.id.im);
				holder.iv_del = (ImageView) convertView.findViewById(R.id.iv_del);
				convertView.setTag(holder);
			} else {
				holder = (HolderView) convertView.getTag();
			}
			// The last cell is the add icon and gets no delete badge.
			if (list.size() - 1 == position) {
				holder.iv_del.setVisibility(View.GONE);
			} else {
				holder.iv_del.setVisibility(View.VISIBLE);
			}
			holder.im.setImageDrawable(list.get(position));
			return convertView;
		}

		class HolderView {
			ImageView im;
			ImageView iv_del;
		}
	}

}
