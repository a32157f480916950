/*
 * Builds a settings-style row whose parts are a top and bottom divider, a left icon, a text, an
 * edit field, a right text and a right arrow icon. init() inflates the layout into this view and
 * caches each child in a field. Every setter then works on those cached children and returns this,
 * so calls can be chained. An init method must therefore run before any setter, since the fields
 * are assigned only there. The init variants apply preset visibility combinations on top of
 * init(). Clicks on the row or on the arrow reach callbacks with a position stored in the clicked
 * view's tag.
 */
package com.sytalix.ec.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.share.com.utils.ScreenUtils;

import com.sytalix.ec.R;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * linearlayout 的自定义控件
 *
 **/
public class CommonDrawLinearLayout extends LinearLayout {

	private LinearLayout llRoot;
	private View dividerTop;
	private View dividerBottom;
	private ImageView ivLeftIcon;
	private TextView tvTextContent;
	private MyClearEditText editContent;
	private TextView tvRightText;
	private ImageView ivRightIcon;

	public CommonDrawLinearLayout(Context context) {
		super(context);
	}

	public CommonDrawLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 初始化布局
	 */
	public CommonDrawLinearLayout init() {
		// With attachToRoot true, inflate returns this view itself, so the findViewById calls
		// below search the children just added to this row.
		View view = LayoutInflater.from(getContext()).inflate(R.layout.common_drawtextview, CommonDrawLinearLayout.this, true);
		llRoot = (LinearLayout) view.findViewById(R.id.ll_root);
		dividerTop = (View) view.findViewById(R.id.divider_top);
		dividerBottom = (View) view.findViewById(R.id.divider_bottom);
		ivLeftIcon = (ImageView) view.findViewById(R.id.iv_left_icon);
		tvTextContent = (TextView) view.findViewById(R.id.tv_text_content);
		editContent = (MyClearEditText) view.findViewById(R.id.edit_content);
		tvRightText = (TextView) view.findViewById(R.id.tv_right_text);
		ivRightIcon = (ImageView) view.findViewById(R.id.iv_right_icon);
		return this;
	}

	/**
	 * Preset: only the bottom divider, the left icon and the text are shown, the edit field is
	 * GONE, the right text is cleared and the arrow is visible.
	 */
	public CommonDrawLinearLayout init(int resLeftIcon, String textContent) {
		init();
		showDivider(false, true);
		setLeftIcon(resLeftIcon);
		setTextContent(textContent);
		showEdit(false);
		setRightText("");
		showRightIcon(true);
		return this;
	}
	/**
	 * Same preset as init(int, String), except the left icon is GONE rather than given an image,
	 * so the text takes its place.
	 */
	public CommonDrawLinearLayout initTxt(String textContent) {
		init();
		showLeftIcon(false);
		showDivider(false, true);
		setTextContent(textContent);
		showEdit(false);
		setRightText("");
		showRightIcon(true);
		return this;
	}

	/**
	 * Starts from the init(int, String) preset, then overrides the right text and whether the
	 * arrow shows.
	 */
	public CommonDrawLinearLayout initMine(int resLeftIcon, String textContent, String rightText, boolean rightArrow) {
		init(resLeftIcon, textContent);
		setRightText(rightText);
		showRightIcon(rightArrow);
		return this;
	}

	/**
	 * 初始化带编辑框的布局，不可编辑
	 *
	 * @param resLeftIcon
	 * @param textContent
	 * @param editHint
	 */
	public CommonDrawLinearLayout initItemWidthEditFalse(int resLeftIcon, String textContent, String editHint) {
		// setEditable(false) only removes focusability, so the field stays visible and shows the
		// hint but cannot take keyboard input.
		init(resLeftIcon, textContent);
		showEdit(true);
		setEditable(false);
		setEditHint(editHint);
		showRightIcon(false);
		return this;
	}

	/**
	 * 初始化带编辑框的布局
	 *
	 * @param resLeftIcon
	 * @param textContent
	 * @param editHint
	 * @return
	 */
	public CommonDrawLinearLayout initItemWidthEdit(int resLeftIcon, String textContent, String editHint) {
		// Unlike initItemWidthEditFalse, focusability is left as the inflated layout defines it.
		init(resLeftIcon, textContent);
		showEdit(true);
		setEditHint(editHint);
		showRightIcon(false);
		return this;
	}


	/**
	 * The callback receives the row root, whose tag holds the position passed to
	 * setOnRootClickListener.
	 */
	public interface OnRootClickListener {
		void onRootClick(View self);
	}

	/**
	 * The callback receives the arrow ImageView, whose tag holds the position passed to
	 * setOnArrowClickListener.
	 */
	public interface OnArrowClickListener {
		void onArrowClick(View self);
	}

	/**
	 * 显示或隐藏分割线
	 *
	 * @param showTop
	 * @param showBottom
	 * @return
	 */
	public CommonDrawLinearLayout showDivider(Boolean showTop, Boolean showBottom) {
		// The arguments are boxed Booleans, so passing null throws NullPointerException when they
		// are unboxed here.
		if (showTop) {
			dividerTop.setVisibility(VISIBLE);
		} else {
			dividerTop.setVisibility(GONE);
		}
		if (showBottom) {
			dividerBottom.setVisibility(VISIBLE);
		} else {
			dividerBottom.setVisibility(GONE);
		}
		return this;
	}

	/**
	 * 设置上方横分割线颜色
	 *
	 * @param resInt
	 * @return
	 */
	public CommonDrawLinearLayout setDividerTopColor(int resInt) {
		// resInt is a colour resource id, not a colour value; it is resolved through
		// getResources().getColor.
		dividerTop.setBackgroundColor(getResources().getColor(resInt));
		return this;
	}

	/**
	 * 设置上方横分割线高度
	 *
	 * @param dp
	 * @return
	 */
	public CommonDrawLinearLayout setDividerTopHigiht(int dp) {
		ViewGroup.LayoutParams linearParams = dividerTop.getLayoutParams(); //取控件当前的布局参数
		// The dp value is turned into pixels by ScreenUtils before being stored in the divider's
		// existing layout params.
		linearParams.height = ScreenUtils.dp2px(getContext(), dp);
		dividerTop.setLayoutParams(linearParams); //使设置好的布局参数应用到控件
		return this;
	}

	/**
	 * 设置左侧ImageView 的图标
	 *
	 * @param resInt
	 * @return
	 */
	public CommonDrawLinearLayout setLeftIcon(int resInt) {
		ivLeftIcon.setImageResource(resInt);
		return this;
	}

	/**
	 * 是否显示左侧ICON
	 *
	 * @param isShow
	 * @return
	 */
	public CommonDrawLinearLayout showLeftIcon(boolean isShow) {
		if (isShow) {
			ivLeftIcon.setVisibility(VISIBLE);
		} else {
			ivLeftIcon.setVisibility(GONE);
		}
		return this;
	}

	public CommonDrawLinearLayout setLeftInv() {
		// INVISIBLE hides the icon but keeps its space in the layout, unlike showLeftIcon(false),
		// which uses GONE and frees it.
		ivLeftIcon.setVisibility(INVISIBLE);
		return this;
	}

	/**
	 * 设置左侧IamgeView 图标大小
	 *
	 * @param widthDp
	 * @param heightDp
	 * @return
	 */
	public CommonDrawLinearLayout setLeftIconSize(int widthDp, int heightDp) {
		ViewGroup.LayoutParams para = ivLeftIcon.getLayoutParams(); //取控件当前的布局参数
		// Both sizes are converted from dp to pixels, and the icon's existing params are edited in
		// place.
		para.width = ScreenUtils.dp2px(getContext(), widthDp);
		para.height = ScreenUtils.dp2px(getContext(), heightDp);
		ivLeftIcon.setLayoutParams(para); //使设置好的布局参数应用到控件
		return this;
	}

	/**
	 * 设置文本
	 *
	 * @param txt
	 * @return
	 */
	public CommonDrawLinearLayout setTextContent(String txt) {
		tvTextContent.setText(txt);
		return this;
	}

	/**
	 * 设置文本颜色
	 *
	 * @param resInt
	 * @return
	 */
	public CommonDrawLinearLayout setTextContentColor(int resInt) {
		tvTextContent.setTextColor(getResources().getColor(resInt));
		return this;
	}

	/**
	 * 设置文本字号大小 单位sp
	 *
	 * @param size
	 * @return
	 */
	public CommonDrawLinearLayout setTextContentSize(int size) {
		// TextView.setTextSize(float) reads the value as sp.
		tvTextContent.setTextSize(size);
		return this;
	}

	/**
	 * 是否显示文本框
	 *
	 * @param isShow
	 * @return
	 */
	public CommonDrawLinearLayout showTextContent(boolean isShow) {
		if (isShow) {
			tvTextContent.setVisibility(VISIBLE);
		} else {
			tvTextContent.setVisibility(GONE);
		}
		return this;
	}

	/**
	 * 设置右侧 TEXTVIEW 文本
	 *
	 * @param txt
	 * @return
	 */
	public CommonDrawLinearLayout setRightText(String txt) {
		tvRightText.setText(txt);
		return this;
	}
	/**
	 * Returns the live TextView, so callers can change properties that these setters do not
	 * expose.
	 */
	public TextView getRightText(){
		return tvRightText;
	}

	/**
	 * 设置右侧TEXTVIEW 文本颜色
	 *
	 * @param resInt
	 * @return
	 */
	public CommonDrawLinearLayout setRightTextColor(int resInt) {
		tvRightText.setTextColor(getResources().getColor(resInt));
		return this;
	}

	/**
	 * 设置右侧TEXTVIEW 字号大小 单位sp
	 *
	 * @param size
	 * @return
	 */
	public CommonDrawLinearLayout setRightTextSize(int size) {
		tvRightText.setTextSize(size);
		return this;
	}

	/**
	 * 是否显示右侧IMAGEVIEW控件
	 *
	 * @param isShow
	 * @return
	 */
	public CommonDrawLinearLayout showRightIcon(boolean isShow) {
		if (isShow) {
			ivRightIcon.setVisibility(VISIBLE);
		} else {
			ivRightIcon.setVisibility(GONE);
		}
		return this;
	}

	public CommonDrawLinearLayout setIvRightIcon(int resId) {
		ivRightIcon.setImageResource(resId);
		return this;
	}

	public CommonDrawLinearLayout setIvRightIconInVisable() {
		// Like setLeftInv, INVISIBLE keeps the arrow's space in the row.
		ivRightIcon.setVisibility(INVISIBLE);
		return this;
	}
	public ImageView getIvRightIcon(){
		return ivRightIcon;
	}

	/**
	 * 设置编辑框是否显示
	 * @param isShow
	 * @return
	 */
	public CommonDrawLinearLayout showEdit(boolean isShow) {
		if (isShow) {
			editContent.setVisibility(VISIBLE);
		} else {
			editContent.setVisibility(GONE);
		}
		return this;
	}

	/**
	 * 设置编辑是否可编辑
	 * @param canInput  false 不可编辑
	 * @return
	 */
	public CommonDrawLinearLayout setEditable(boolean canInput) {
		// Only focusability is toggled; visibility and the current text are untouched.
		editContent.setFocusable(canInput);
		return this;
	}

	/**
	 * 设置编辑框 提示文本
	 *
	 * @param txt
	 * @return
	 */
	public CommonDrawLinearLayout setEditHint(String txt) {
		editContent.setHint(txt);
		return this;
	}

	/**
	 * 设置编辑框  文本内容
	 *
	 * @param txt
	 * @return
	 */
	public CommonDrawLinearLayout setEditContent(String txt) {
		editContent.setText(txt);
		return this;
	}

	/**
	 * 获取编辑框中的文本内容
	 *
	 * @return
	 */
	public String getEditContent() {
		// The text is trimmed, and then every whitespace character left inside it is removed, so "
		// 12 34 " comes back as "1234".
		return replaceBlank(editContent.getText().toString().trim());
	}

	/**
	 * 会移除所有的空格和换行符
	 * @param str
	 * @return
	 */
	private String replaceBlank(String str) {
		// A null input gives back this empty string.
		String dest = "";
		if (str != null) {
			// The first branch, \s*, also matches the empty string, so find() succeeds on any
			// non-null input and replaceAll removes every whitespace run. \s already covers tab,
			// CR and LF.
			Pattern p = Pattern.compile("\\s*|\t|\r|\n");
			Matcher m = p.matcher(str);
			if (m.find()) {
				dest = m.replaceAll("");
			}
		}
		return dest;
	}

	public MyClearEditText getEdit() {
		return editContent;
	}

	/**
	 * 设置编辑框中的文本颜色
	 *
	 * @param colorRes
	 * @return
	 */
	public CommonDrawLinearLayout setEditColor(int colorRes) {
		editContent.setTextColor(getResources().getColor(colorRes));
		return this;
	}

	/**
	 * 设置底部分割线的左侧缩进和颜色
	 *
	 * @param indent
	 * @return
	 */
	public CommonDrawLinearLayout setBottomLine(float indent) {
		// indent is in dp. The colour is always gray_eee, whatever colour was set before.
		dividerBottom.setPadding(DensityUtil.dp2px(indent), 0, 0, 0);
		// The InsetDrawable paints the colour only to the right of the left inset, so the indented
		// part shows whatever lies behind the divider.
		dividerBottom.setBackgroundDrawable(new InsetDrawable(new ColorDrawable(getResources().getColor(R.color.gray_eee)), DensityUtil.dp2px(indent), 0, 0, 0));
		return this;
	}

	/**
	 * 设置编辑框字体大小
	 *
	 * @param size
	 * @return
	 */
	public CommonDrawLinearLayout setEditSize(int size) {
		editContent.setTextSize(size);
		return this;
	}


	/**
	 * 设置点击事件
	 *
	 * @param rootClickListener
	 * @return
	 */
	public CommonDrawLinearLayout setOnRootClickListener(final OnRootClickListener rootClickListener, final int position) {
		llRoot.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The position is written into the tag just before the callback, so the listener
				// can read it from the view it is passed. Registering again replaces the earlier
				// listener.
				llRoot.setTag(position);
				rootClickListener.onRootClick(llRoot);
			}
		});

		return this;
	}

	public CommonDrawLinearLayout setOnArrowClickListener(final OnArrowClickListener arrowClickListener, final int position) {
		ivRightIcon.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The position is written into the arrow's tag before the callback, the same way
				// as for the root click.
				ivRightIcon.setTag(position);
				arrowClickListener.onArrowClick(ivRightIcon);
			}
		});

		return this;
	}
}
