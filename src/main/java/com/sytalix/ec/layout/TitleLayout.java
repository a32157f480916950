/*
 * A title bar view that inflates R.layout.title_layout into itself and offers setters for the
 * centre title, the left block (icon, text and click area) and the right text. The constructor
 * runs findView before any setter can be called, and every setter relies on the fields it fills.
 * The getXxxId methods return layout ids, so one shared OnClickListener can tell which part was
 * tapped by comparing v.getId().
 */
package com.sytalix.ec.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytalix.ec.R;

public class TitleLayout extends RelativeLayout{
	RelativeLayout title_ry_left;
	RelativeLayout title_ry_two;
	TextView left_tv;
	TextView right_tv;
	TextView title_tv;
	ImageView im;
	public TitleLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Inflating with this as the root attaches the layout's children directly to this
		// RelativeLayout and returns this, so findView searches the children that were just added.
		findView(LayoutInflater.from(context).inflate(R.layout.title_layout, this));
	}
	private void findView(View view) {
		im = (ImageView) view.findViewById(R.id.title_im_left);
		left_tv = (TextView) view.findViewById(R.id.title_text_left);
		right_tv = (TextView) view.findViewById(R.id.title_text_right);
		title_tv = (TextView) view.findViewById(R.id.title_text_name);
		title_ry_left = (RelativeLayout) view.findViewById(R.id.title_ry_left);
	}
	public void setTitleText(int id){
		title_tv.setText(id);
	}
	public void setTitleText(String string){
		title_tv.setText(string);
	}
	/**
	 * One colour is applied to all three text views, and the left icon is not touched.
	 */
	public void setTitleTextColor(int colorValue){
		left_tv.setTextColor(colorValue);
		right_tv.setTextColor(colorValue);
		title_tv.setTextColor(colorValue);
	}
	/**
	 * 设置左边布局的跳转和文字
	 * @param im_res
	 * @param text_id
	 * @param listener
	 */
	public void setLeftView(int im_res,int text_id,View.OnClickListener listener){
		// The listener goes on the whole left container rather than on left_tv, so taps on either
		// the icon or the text reach it.
		im.setImageResource(im_res);
		left_tv.setText(text_id);
		title_ry_left.setOnClickListener(listener);
	}
	public void setLeftView(View.OnClickListener listener){
		title_ry_left.setOnClickListener(listener);
	}
	public void setLeftView(int visiblity){
		title_ry_left.setVisibility(visiblity);
	}
	/**
	 * Unlike setLeftView, this shows or hides only the icon and puts the listener on left_tv
	 * itself, not on the left container.
	 */
	public void setLeftImView(int visible,String text,View.OnClickListener listener){
		im.setVisibility(visible);
		left_tv.setText(text);
		left_tv.setOnClickListener(listener);
	}
	public void setRightView(int visiblity){
		right_tv.setVisibility(visiblity);
	}
	/**
	 * The size goes to TextView.setTextSize(float), which reads it in scaled pixels (sp).
	 */
	public void setRightTextView(int size){
		right_tv.setTextSize(size);
	}
	/**
	 * 设置右边文字的textview的属性
	 * @param visiblity
	 * @param text_id
	 * @param listener
	 */
	public void setRightView(int visiblity,int text_id,View.OnClickListener listener){
		right_tv.setVisibility(visiblity);
		right_tv.setText(text_id);
		right_tv.setOnClickListener(listener);
	}
	/**
	 * 设置右边文字的textview的属性
	 * @param visiblity
	 * @param text
	 * @param listener
	 */
	public void setRightView(int visiblity,String text,View.OnClickListener listener){
		right_tv.setVisibility(visiblity);
		right_tv.setText(text);
		right_tv.setOnClickListener(listener);
	}
	
	/**
	 * This returns a resource id, not a view, for comparison with v.getId() inside a click
	 * handler.
	 */
	public int getLeftId(){
		return R.id.title_ry_left;
	}
	public int getLeftTId(){
		return R.id.title_text_left;
	}
	public int getRightId(){
		return R.id.title_text_right;
	}
}
