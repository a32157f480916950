/*
 * A richer title bar that inflates R.layout.title_layout_one, adding a right icon, an add icon and
 * a filter block to the left block, centre title and right text. The setters switch between right
 * text and right icon, and the add and filter parts become visible when they are given a listener.
 * getTitleView and the getXxxId methods let callers reach or identify the parts, and setBack wires
 * the left block to close a given Activity.
 */
package com.sytalix.ec.layout;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytalix.ec.R;

public class TitleLayoutOne extends RelativeLayout {

	RelativeLayout title_ry_left;
	RelativeLayout title_ry_two;
	TextView left_tv;
	TextView right_tv;
	TextView title_tv;
	ImageView im;
	ImageView title_im_right;
	ImageView mAddImg;
	LinearLayout mFilterLay;

	public TitleLayoutOne(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Inflating with this as the root adds the layout's children to this view, so findView
		// finds them through the returned view.
		findView(LayoutInflater.from(context).inflate(
				R.layout.title_layout_one, this));
	}

	private void findView(View view) {
		im = (ImageView) view.findViewById(R.id.title_im_left);
		title_im_right = (ImageView) view.findViewById(R.id.title_im_right);
		left_tv = (TextView) view.findViewById(R.id.title_text_left);
		right_tv = (TextView) view.findViewById(R.id.title_text_right);
		title_tv = (TextView) view.findViewById(R.id.title_text_name);
		title_ry_left = (RelativeLayout) view.findViewById(R.id.title_ry_left);
		mAddImg = (ImageView) view.findViewById(R.id.add_image);
		mFilterLay = (LinearLayout) view.findViewById(R.id.title_filter_layout);
	}

	public void setTitleText(int id) {
		title_tv.setText(id);
	}

	public void setTitleText(String string) {
		title_tv.setText(string);
	}

	public void setTitleTextColor(int colorValue) {
		left_tv.setTextColor(colorValue);
		right_tv.setTextColor(colorValue);
		title_tv.setTextColor(colorValue);
	}

	/**
	 * This exposes the right TextView itself, so callers can change properties that have no setter
	 * here.
	 */
	public TextView getRight_tv() {
		return right_tv;
	}

	/**
	 * 设置左边布局的跳转和文字
	 * 
	 * @param im_res
	 * @param text_id
	 * @param listener
	 */
	public void setLeftView(int im_res, int text_id, View.OnClickListener listener) {
		im.setImageResource(im_res);
		left_tv.setText(text_id);
		title_ry_left.setOnClickListener(listener);
	}

	public void setLeftView(View.OnClickListener listener) {
		title_ry_left.setOnClickListener(listener);
	}

	/**
	 * This replaces any listener set earlier on the left block, and the anonymous listener keeps a
	 * reference to act for as long as the block holds it.
	 */
	public void setBack(final Activity act) {
		title_ry_left.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				act.finish();
			}
		});
	}

	/**
	 * Visibility is set along with the listener; when it is GONE the block is not shown, so the
	 * listener only matters once the block is made visible again.
	 */
	public void setLeftView(View.OnClickListener listener, int visible) {
		title_ry_left.setVisibility(visible);
		title_ry_left.setOnClickListener(listener);
	}

	/**
	 * The tag picks a part: 1 gives the left block, 2 the right text and 3 the right icon. Any
	 * other value, for example 0, returns null, so callers must check the result.
	 */
	public View getTitleView(int tag) {
		switch (tag) {
			case 1:
				return title_ry_left;
			case 2:
				return right_tv;
			case 3:
				return title_im_right;
		}
		return null;
	}

	public View getRightImView() {
		return title_im_right;
	}

	public void setLeftView(int visiblity) {
		title_ry_left.setVisibility(visiblity);
	}

	public void setLeftImView(int visible, String text, View.OnClickListener listener) {
		im.setVisibility(visible);
		left_tv.setText(text);
		left_tv.setOnClickListener(listener);
	}

	public void setRightView(int visiblity) {
		right_tv.setVisibility(visiblity);
	}

	public void setRightViewText(String text) {
		right_tv.setText(text);
	}

	/**
	 * This shows the right icon and sets the right text to GONE. A later
	 * setRightView(View.VISIBLE) brings the text back but leaves the icon visible as well.
	 */
	public void setRightImView(int resId, View.OnClickListener listener) {
		title_im_right.setVisibility(VISIBLE);
		right_tv.setVisibility(GONE);
		title_im_right.setImageResource(resId);
		title_im_right.setOnClickListener(listener);
	}

	public void setRightTextView(int size) {
		right_tv.setTextSize(size);
	}

	/**
	 * 设置右边文字的textview的属性
	 * 
	 * @param visiblity
	 * @param text_id
	 * @param listener
	 */
	public void setRightView(int visiblity, int text_id, View.OnClickListener listener) {
		right_tv.setVisibility(visiblity);
		right_tv.setText(text_id);
		right_tv.setOnClickListener(listener);
	}

	/**
	 * Giving a listener is the only way the add icon becomes visible, and nothing in this class
	 * hides it again; setFilterOnClickListener works the same way for the filter block.
	 */
	public void setAddOnClickListener(View.OnClickListener listener) {
		mAddImg.setVisibility(View.VISIBLE);
		mAddImg.setOnClickListener(listener);
	}

	public void setFilterOnClickListener(OnClickListener listener) {
		mFilterLay.setVisibility(View.VISIBLE);
		mFilterLay.setOnClickListener(listener);
	}

	public int getLeftId() {
		return R.id.title_ry_left;
	}

	public int getLeftTId() {
		return R.id.title_text_left;
	}

	public int getRightId() {
		return R.id.title_text_right;
	}

	/**
	 * This is the id of the right icon, for the same v.getId() comparison used with getRightId.
	 */
	public int getRightImId() {
		return R.id.title_im_right;
	}
}
