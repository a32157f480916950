/*
 * Inflates the product popup layout into a PopupWindow that fills the screen and shows it below
 * the parent view. Each call builds a new window held only in a local variable, so this class
 * keeps no handle to dismiss it later.
 */
package com.sytalix.ec.tool;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.sytalix.ec.R;

import java.util.HashMap;
import java.util.Map;

public class PopupWindowTools {
	/**
	 * Not assigned by showPopupWindow, which keeps each popup in a local variable.
	 */
	private static PopupWindow popupWindow;
	private static String tag = "PopupWindowTools";
	private static Map<String, PopupWindow> pops = new HashMap<String, PopupWindow>();
	public static void showPopupWindow(Context context, View parent) {
		View popupWindow_view = LayoutInflater.from(context).inflate(R.layout.pop_layout_product, null);
		// The final true makes the window focusable, so it receives key events such as back.
		PopupWindow popupWindow = new PopupWindow(popupWindow_view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		
		LinearLayout llayout_msg = (LinearLayout) popupWindow_view.findViewById(R.id.llayout_msg);
		LinearLayout llayout_home = (LinearLayout) popupWindow_view.findViewById(R.id.llayout_home);
		
		llayout_msg.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
			}
		});
		
		popupWindow.setTouchable(true); 
		// Returning false leaves every touch to the popup's normal handling.
		popupWindow.setTouchInterceptor(new OnTouchListener() { 
		@Override
		public boolean onTouch(View v, MotionEvent event) { 
				return false;
			}
		}); 
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.showAsDropDown(parent);
	}
	
}
