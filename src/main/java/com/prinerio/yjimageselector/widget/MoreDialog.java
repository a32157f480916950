/*
 * A dialog that lists menu strings at the bottom of the screen. initializationDialog must be
 * called before show, since it supplies the content.
 */
package com.prinerio.yjimageselector.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.prinerio.yjimageselector.adapter.MoreDialogAdapter;

/**
 * @类描述：底部菜单弹窗，例如「拍照 / 相册」
 */
public class MoreDialog extends Dialog {

	public MoreDialog(Context context) {
		super(context);
	}

	/** 设置菜单项与点击回调（position 为菜单项序号） */
	public void initializationDialog(String[] items, AdapterView.OnItemClickListener listener) {
		MoreDialogAdapter adapter = new MoreDialogAdapter(getContext());
		adapter.setMenuStr(items);
		ListView listView = new ListView(getContext());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(listener);
		setContentView(listView);
		// Gravity BOTTOM with MATCH_PARENT width makes a full-width sheet along the bottom edge of
		// the screen.
		getWindow().setGravity(Gravity.BOTTOM);
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}
}
