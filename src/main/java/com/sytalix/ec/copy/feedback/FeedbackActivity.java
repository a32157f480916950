/*
 * Collects a feedback report (type, text up to 100 characters, contact info and up to five
 * pictures) and posts it to the server. Each picture is uploaded on its own first, through
 * CameraDialog and commitPicture, and only its returned URL is kept in feedBackPicObjList, which
 * also drives the horizontal picture grid. On submit, onClick checks the text, joins the stored
 * URLs into one string and hands everything to sendContentRequest. The length check relies on
 * flag, which calculateLength updates after every edit of the content field.
 */
package com.sytalix.ec.copy.feedback;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import app.share.com.okhttp.callback.RequestCallback;

import com.sytalix.ec.BaseActivity;
import com.sytalix.ec.R;
import com.sytalix.ec.adapter.FeedBackGridAdapter;
import com.sytalix.ec.adapter.FeedbackChildClickListener;
import com.sytalix.ec.app.G;
import com.sytalix.ec.app.UserManager;
import com.sytalix.ec.bean.FeedBackPicObj;
import com.sytalix.ec.bean.UserBean;
import com.sytalix.ec.dialog.CameraDialog;
import com.sytalix.ec.dialog.ImgsViewDialog;
import com.sytalix.ec.http.MyHttp;
import com.sytalix.ec.layout.TitleLayoutOne;
import com.sytalix.ec.tool.JsonUtil;
import com.sytalix.ec.tool.ToastTools;
import com.sytalix.ec.utils.HttpRequest;
import com.sytalix.ec.utils.UiUtils;
import com.sytalix.ec.utils.Utils;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class FeedbackActivity extends BaseActivity implements View.OnClickListener {
	private EditText text_content,
			text_contactInfo;
	private TextView char_left_num;
	private final int CHAR_MAX_NUM = 100;
	/**
	 * True only after the last text change left the content at or below CHAR_MAX_NUM; it starts
	 * false and only calculateLength sets it, so submit reads it instead of measuring again.
	 */
	private boolean flag = false;

	private TextView submitFeedbackTv;
	private ProgressDialog progressDialog;

	// 选中的反馈类型文字
	private String feedbackType;

	protected RecyclerView picsRv;
	/**
	 * Grid items shown by the adapter: uploaded pictures, with new ones inserted at index 0, and
	 * an add-icon placeholder kept last while there is room for more pictures.
	 */
	protected List<FeedBackPicObj> feedBackPicObjList;
	protected FeedBackGridAdapter feedBackGridAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help_and_feedback);
		initView();
		initData();

	}

	private void initData() {
		// 加号占位项
		feedBackPicObjList = new ArrayList<>();
		// The list starts with only the placeholder, so the first tap on the grid opens the
		// picture picker.
		feedBackPicObjList.add(new FeedBackPicObj("", "", true));
		feedBackGridAdapter = new FeedBackGridAdapter(feedBackPicObjList, this);
		feedBackGridAdapter
				.setFeedbackChildClickListener(new FeedbackChildClickListener() {
					@Override
					public void click(View view, int postion, FeedBackPicObj feedbackPicsObj) {
						switch (view.getId()) {
						// 点击图片事件
						case R.id.item_grida_image:
							// 点击的是默认图标,进入Dialog
							if (feedbackPicsObj.isAddIcon()) {
								addNewFeedBackPic();
							} else {
								ImgsViewDialog imgsViewDialog = new ImgsViewDialog(
										FeedbackActivity.this);
								imgsViewDialog.setImgUrls(feedbackPicsObj
										.getFileLocalPath());
								imgsViewDialog.show();
							}
							break;
						// 点击了删除上传照片的图标
						case R.id.item_grida_image_del:
							feedBackPicObjList.remove(postion);
							// After a removal the placeholder is restored: an empty list gets one
							// back, and a list of at most five items whose last entry is a picture
							// gets one appended. Example: five pictures and no placeholder, delete
							// one, size 4, last is a picture, so a placeholder is added for five
							// items.
							int size = feedBackPicObjList.size();
							if (size < 1) {
								feedBackPicObjList.add(new FeedBackPicObj("", "", true));
							} else if ((size - 1) < 5) {
								if (!(feedBackPicObjList.get(size - 1).isAddIcon())) {
									feedBackPicObjList.add(new FeedBackPicObj("", "", true));
								}
							}
							feedBackGridAdapter.notifyDataSetChanged();
							break;

						default:
							break;
						}
					}
				});
		picsRv.setAdapter(feedBackGridAdapter);
	}

	// 添加图片到用户评论中
	private void addNewFeedBackPic() {
		final CameraDialog dialog = new CameraDialog(
				FeedbackActivity.this,
				R.style.data_filling_dialog,
				new CameraDialog.GetPictureCallBack() {

					@Override
					public void displayImage(String filepath) {
						// An empty path is ignored, so no upload starts.
						if (TextUtils.isEmpty(filepath)) {
							return;
						}
						commitPicture(filepath);
					}
				}, "picture1.jpg");
		dialog.show();
		Utils.setAnimation(dialog, 0, true);
	}

	private void commitPicture(final String filePath) {
		Log.i("反馈图片本地地址:\n", filePath);
		RequestParams params = new RequestParams();
		try {
			File file = new File(filePath);
			// RequestParams.put with a File throws FileNotFoundException when the file is missing;
			// it is only logged, and the request still goes out with just the token.
			params.put("file", file);
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		}
		params.put("token", UserBean.token);
		setHttp(1, G.address + "/app/uploadFile.do",
				params, new MyHttp.HttpResult() {

					@Override
					public void onSuccess(int code, String response) {
						Log.d("投诉", response);
						// The stored URL is read from rsObj.file_url; an empty value is treated as
						// a failed upload even though the HTTP call itself succeeded.
						String rsObj = JsonUtil.getJsontoString(response,
								"rsObj");
						String imgUrl = JsonUtil.getJsontoString(rsObj,
								"file_url");
						Log.i("反馈图片上传url", "" + imgUrl);
						if (TextUtils.isEmpty(imgUrl)) {
							// 上传失败
							ToastTools.showShort(
									FeedbackActivity.this,"当前图片上传失败");
						} else {
							FeedBackPicObj feedBackPicObj = new FeedBackPicObj(filePath, imgUrl, false);
							feedBackPicObjList.add(0, feedBackPicObj);
							int size = feedBackPicObjList.size();
							Log.i("当前适配器item数目:\n", size+"");
							// Inserting at index 0 keeps the placeholder last. Once the list
							// reaches six items, index 5 is dropped. Example: four pictures plus
							// the placeholder make five, a new upload makes six, and the
							// placeholder at index 5 is removed, leaving five pictures and no add
							// icon.
							if ((size - 1) >= 5) {
								// 超过五张时移除第六项
								feedBackPicObjList.remove(5);
							}
							// 刷新
							feedBackGridAdapter.notifyDataSetChanged();

						}
					}

					@Override
					public void onFailure(int code, String response) {
						ToastTools.showShort(
								FeedbackActivity.this,"当前图片上传失败");
					}
				});
	}

	private void initView() {
		com_title_one = (TitleLayoutOne) findViewById(R.id.title);
		intiTitle_one(R.string.string_feedback_title, this, View.VISIBLE,
				R.string.string_feedback_history);

		picsRv = (RecyclerView) findViewById(R.id.id_rv_pics);
		LinearLayoutManager llm = new LinearLayoutManager(this);
		llm.setOrientation(LinearLayoutManager.HORIZONTAL);
		picsRv.setLayoutManager(llm);

		RadioGroup feedBackRg = (RadioGroup) findViewById(R.id.radiogroup_feedback);
		// The listener is registered before check() below, so the default selection also fills
		// feedbackType.
		feedBackRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				int radioButtonId = group.getCheckedRadioButtonId();
				// 根据ID获取RadioButton的实例
				RadioButton rb = (RadioButton) findViewById(radioButtonId);
				// 更新文本内容，以符合选中项
				feedbackType = rb.getText() == null ? null: rb.getText().toString().trim();
			}
		});
		// 默认第一个
		feedBackRg.check(R.id.id_rb_product);

		text_content = (EditText) findViewById(R.id.text_content);
		text_contactInfo = (EditText) findViewById(R.id.text_contactInfo);

		// Puts the cursor after any text already in the field.
		text_content.setSelection(text_content.getText() == null ? null : text_content.getText().toString().length());

		char_left_num = (TextView) findViewById(R.id.char_left_num);
		char_left_num.setText(String.valueOf(CHAR_MAX_NUM));

		// Only afterTextChanged does work; it recomputes the counter after each edit.
		text_content.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				calculateLength();

			}
		});

		progressDialog = new ProgressDialog(this);
		progressDialog.setTitle(null);
		progressDialog.setMessage("正在发送...");
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(true);

		submitFeedbackTv = (TextView) findViewById(R.id.id_tv_submit_feedback);
		submitFeedbackTv.setOnClickListener(this);

	}

	/**
	 * Updates the remaining-character counter and flag. Example: 97 characters shows 3 in theme
	 * red and sets flag true; 103 characters shows -3 in red, sets flag false and toasts the
	 * overflow of 3.
	 */
	private void calculateLength() {
		int etLength = text_content.getText() == null ?0 : text_content.getText().toString().length();

		if (CHAR_MAX_NUM >= etLength) {
			flag = true;
			char_left_num.setText(String.valueOf(CHAR_MAX_NUM - etLength));
			char_left_num.setTextColor(UiUtils.getColor(R.color.theme_red));
		} else {
			flag = false;
			char_left_num.setText("-" + (etLength - CHAR_MAX_NUM));
			char_left_num.setTextColor(Color.parseColor("#FF0000"));
			ToastTools.showShort(this,

					"已超出:" + (etLength - CHAR_MAX_NUM));

		}

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.title_ry_left:
			finish();
			break;
		case R.id.title_text_right:
			Intent intent = new Intent(FeedbackActivity.this, FeedbackhistoryActivity.class);
			startActivity(intent);
			break;
		case R.id.id_tv_submit_feedback:
			// The progress dialog is shown before validation, so each early exit below dismisses
			// it.
			progressDialog.show();
			String content = text_content.getText() == null ? null : text_content.getText().toString().trim();
			String contactInfo = text_contactInfo.getText() == null ? null
					: text_contactInfo.getText().toString().trim();
			if (content.equals("")) {
				progressDialog.dismiss();
				Toast.makeText(this, "反馈信息不能为空", Toast.LENGTH_SHORT).show();
				return;
			}
			// 制作url串,以|*|分割
			StringBuilder feedbackPics = new StringBuilder("");
			// Joins the upload URLs with |*|. The first element is appended without the isAddIcon
			// check, and placeholders after it are skipped. Since uploads go to index 0, uploading
			// A then B gives [B, A, placeholder] and the string "urlB|*|urlA".
			if (feedBackPicObjList != null && feedBackPicObjList.size() > 0) {
				Iterator<FeedBackPicObj> iterator = feedBackPicObjList.iterator();
				feedbackPics.append(iterator.next().getFileUploadUrl());
				while (iterator.hasNext()) {
					FeedBackPicObj tmpFeedBackPicObj = iterator.next();
					if (tmpFeedBackPicObj.isAddIcon()) {
						continue;
					}
					feedbackPics.append("|*|").append(tmpFeedBackPicObj.getFileUploadUrl());
				}
			}
			// flag reflects the last calculateLength run, so over-length text is refused here,
			// after the string has already been built.
			if (flag) {
				sendContentRequest(content, contactInfo, feedbackPics.toString());
			}

			if (!flag) {
				progressDialog.dismiss();
				Toast.makeText(this, "字数超出限制", Toast.LENGTH_SHORT).show();
			}

			break;

		default:
			break;
		}
	}

	/**
	 * Posts the feedback form, adding feedbackType only when a radio button's text was captured.
	 * Success and error both dismiss the progress dialog and show a dialog whose button closes
	 * this screen.
	 */
	private void sendContentRequest(String content, String contactInfo, String feedBackPics) {
		// feedbackType,content,contactInfo,pics|*|隔开
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("token", UserBean.token);
		hashMap.put("userId", UserManager.getInstance().getUserInfo().getUid());
		if (!TextUtils.isEmpty(feedbackType)) {
			hashMap.put("feedbackType", feedbackType);
		}
		hashMap.put("content", content);
		hashMap.put("contactInfo", contactInfo);
		hashMap.put("pics", feedBackPics);
		HttpRequest.postString(this, G.address + G.feedback, hashMap,
				new RequestCallback() {

					@Override
					public void success(String result) {
						super.success(result);
						progressDialog.dismiss();
						new AlertDialog.Builder(
								FeedbackActivity.this)
								.setTitle(null)
								.setMessage("反馈意见提交成功")
								.setNegativeButton("确定",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int which) {
												finish();
											}
										}).show();
					}

					@Override
					public void onError(String error) {
						super.onError(error);
						progressDialog.dismiss();
						new AlertDialog.Builder(
								FeedbackActivity.this)
								.setTitle(null)
								.setMessage("反馈意见提交失败")
								.setNegativeButton("确定",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int which) {
												finish();
											}
										}).show();
					}
				});
	}
}
