/*
 * Makes a WebView lay itself out at its full content height, so it can sit inside a scrolling
 * parent without its own inner scrolling.
 */
package com.sytalix.ec.copy.feedback;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 *	WebView不能随内容而自适应高度,解决方案：自定义WebView
 */
public class CustomWebView extends WebView { 
  /**
   * All five constructors only forward to WebView, so the view can be created in code or inflated
   * from XML.
   */
  public CustomWebView(Context context) { 
      super(context); 
  } 

  public CustomWebView(Context context, AttributeSet attrs) { 
      super(context, attrs); 
  } 

  public CustomWebView(Context context, AttributeSet attrs, int defStyleAttr) { 
      super(context, attrs, defStyleAttr); 
  } 

  public CustomWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) { 
      super(context, attrs, defStyleAttr, defStyleRes); 
  } 

  public CustomWebView(Context context, AttributeSet attrs, int defStyleAttr, boolean privateBrowsing) { 
      super(context, attrs, defStyleAttr, privateBrowsing); 
  } 

  @Override 
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) { 
      // 高度取最大可用值，使内容全部展开
      int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, 
              MeasureSpec.AT_MOST); 
      // Sizes are shifted right by 2 because MeasureSpec keeps the mode in the top two bits.
      // AT_MOST with this huge bound lets the content choose its own full height, while the width
      // is passed through unchanged.
      super.onMeasure(widthMeasureSpec, expandSpec); 
  } 

}
