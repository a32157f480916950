/*
 * Shows an image loaded from a URL with a title and a message, ending in either a single OK view
 * or a cancel/ok pair. Content comes from setContent before showing. showDialogWithListener sets a
 * flag and a listener and then shows the dialog, and onCreate swaps the OK view for the bottom
 * pair. Taps on the pair dismiss first and then notify the listener if one is set.
 */
package com.sytalix.ec.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.share.com.event.OnClickEvent;

import com.sytalix.ec.R;
import com.sytalix.ec.app.MyApplication;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ExceptionDialog extends Dialog {
	
    private TextView mOkText;
    
    private TextView mTitle;
    
    private TextView mContent;
    
    private ImageView mPicImage;
    
    private Context mContext;
    
    private String title = "";
    
    private String content = "";
    
    private String picUrl;
    
    //展示底部布局
    private boolean showBottomLayout = false;
    
    /**
     * Stays null unless showDialogWithListener is used, which is why the pair's click handlers
     * check for null.
     */
    private DialogClickListener dialogClickListener;
	
    public ExceptionDialog(Context context,int theme) {
        super(context, theme);
        this.mContext = context;
    }
    
    /**
     * Call before the dialog is first shown, because onCreate reads these values only when it
     * builds the view.
     */
    public void setContent(String picUrl,String title,String content){
    	this.picUrl = picUrl;
    	this.title = title;
    	this.content = content;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_exception);
        mOkText = (TextView)findViewById(R.id.ok_text);
        mTitle = (TextView) findViewById(R.id.title);
        mContent = (TextView) findViewById(R.id.content);
        mPicImage = (ImageView) findViewById(R.id.image);
        
        mTitle.setText(title);
        mContent.setText(content);
        // Loads the image from picUrl into the image view using the shared display options in
        // MyApplication.options_img.
        ImageLoader.getInstance().displayImage(picUrl, mPicImage, MyApplication.options_img);
        
        mOkText = (TextView)findViewById(R.id.ok_text);
        mOkText.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ExceptionDialog.this.dismiss();
			}
		});
        // Touching outside closes the dialog without calling any listener method.
        setCanceledOnTouchOutside(true);
        // The flag is only checked here. A Dialog runs onCreate only on its first show, so the
        // flag must be set before then.
        if(showBottomLayout){
        	showCancelOkLayout();
        }
    }
    
    /**
     * 展示底部的布局 
     * @param dialogClickListener
     */
    public void showDialogWithListener(DialogClickListener dialogClickListener){
    	// The flag and listener are set before show() so that onCreate, which runs on the first
    	// show, sees them.
    	showBottomLayout = true;
    	this.dialogClickListener = dialogClickListener;
    	this.show();
    }
    
    /**
     * 展示底部
     */
    public void showCancelOkLayout() {
        // Hides the single OK view and reveals the cancel/ok pair. The views must already be
        // inflated, which holds once onCreate has called setContentView.
        mOkText.setVisibility(View.GONE);
        LinearLayoutCompat bottomLayout = (LinearLayoutCompat)findViewById(R.id.trandfer_bottom_layout);
        bottomLayout.setVisibility(View.VISIBLE);
        TextView cancel = (TextView)findViewById(R.id.transfer_cancel);
        TextView ok = (TextView)findViewById(R.id.transfer_ok);
        // In both handlers the dialog is dismissed before the listener is called.
        cancel.setOnClickListener(new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                ExceptionDialog.this.dismiss();
                if(dialogClickListener != null)
                    dialogClickListener.cancelClick();
            }
        });
        ok.setOnClickListener(new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                ExceptionDialog.this.dismiss();
                if(dialogClickListener != null)
                    dialogClickListener.okClick();
            }
        });
    }
    
    /**
     * 弹框点击事件监听
     */
    public interface DialogClickListener{
        /**
         * Called after the dialog closes from the ok view of the bottom pair. cancelClick is the
         * counterpart for the cancel view.
         */
        void okClick();

        void cancelClick();
    }
    
}
