/*
 * Notice dialog with an icon, title, message, optional phone line and an action view. The tag
 * chooses the icon and decides whether the action opens order details. Everything is built in the
 * constructor through init, so the fields are assigned first. The close icon only dismisses. The
 * action view dismisses after, for tag 4, starting OrderDetialActivity with the order id set
 * through setOid.
 */
package com.sytalix.ec.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytalix.ec.R;
import com.sytalix.ec.order.OrderDetialActivity;

public class HintDialog extends Dialog implements View.OnClickListener {
    private TextView mTitle;
    
    private TextView mContentText;
    private TextView mTel;
    private TextView tv_wzdl;
    private ImageView pop_close;
    
    private String title;
    /**
     * Values 1 to 4 each select an icon, and tag 4 also makes the action view open order details.
     */
    private int tag;
    private String content;
    private String tel;
    private String oid;
    
    private Context mContext;
    private ImageView icon;

    public HintDialog(Context context,int theme,String content,String title,String tel,int tag) {
        super(context, theme);
        this.mContext = context;
        this.content=content;
        this.title=title;
        this.tag=tag;
        this.tel=tel;
        // init comes after the assignments because it reads title, content, tel and tag.
        init();
    }
    /**
     * Leaves tag at 0 and tel null, so the layout's own icon stays and the phone line is hidden.
     */
    public HintDialog(Context context) {
        super(context);
        this.mContext = context;
        init();
    }
    
    
    private void init(){
    	setContentView(R.layout.hint_dialog);
        pop_close = (ImageView) findViewById(R.id.pop_close);
        icon = (ImageView) findViewById(R.id.pop_icon);
        tv_wzdl= (TextView) findViewById(R.id.tv_wzdl);
        mTitle = (TextView) findViewById(R.id.title);
        mContentText = (TextView) findViewById(R.id.content);
        mTel=(TextView)findViewById(R.id.tel);
        
        // Any tag outside 1 to 4 leaves the icon as defined in the layout.
        switch (tag) {
        case 1:
            icon.setImageResource(R.drawable.pop_icon01);
            break;
        	
        case 2:
            icon.setImageResource(R.drawable.pop_icon02);
            break;
            
        case 3:
            icon.setImageResource(R.drawable.pop_icon03);
            break;

        case 4:
            icon.setImageResource(R.drawable.pop_icon04);
            break;
            
        default:
        	break;
        }

        mTitle.setText(title);
        mContentText.setText(content);
        //tel为空就隐藏
        if(tel != null && !tel.equals("")){
        	// The phone number is shown after a fixed label prefix. A null or empty tel hides the
        	// line instead.
        	mTel.setText("联系电话："+tel);
       }else{
    	   mTel.setVisibility(View.GONE);
       }
        
        pop_close.setOnClickListener(this);
        tv_wzdl.setOnClickListener(this);
    }
    
    
    
    /**
     * Must be set before the action view is tapped with tag 4, or the "osn" extra will be null.
     */
    public void setOid(String oid) {
		this.oid = oid;
	}

	/**
	 * Can be called any time after construction, because init has already found tv_wzdl.
	 */
	public void setBtnText(String text) {
        tv_wzdl.setText(text);
    }
	

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pop_close:
                dismiss();
                break;
            case R.id.tv_wzdl:
            	// Only tag 4 navigates. For example, with tag 2 the action view just closes the
            	// dialog.
            	if(tag==4){
	            	Intent intent = new Intent(mContext, OrderDetialActivity.class);
	            	Bundle bundle = new Bundle();
	            	// The order id travels to the detail screen under the key "osn".
	            	bundle.putString("osn", oid);
	            	intent.putExtras(bundle);
	            	mContext.startActivity(intent);
	            		}
            	dismiss();
                break;
            default:
                break;
        }

    }
}
