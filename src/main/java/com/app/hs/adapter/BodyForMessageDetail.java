/*
 * Builds a message row view by inflating listview_msg_items into itself and keeping references to
 * its title, type and send-time text views and its image, which the setters then fill. The
 * view-setter methods only swap the kept references and do not touch the inflated layout.
 */
package com.app.hs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalix.ec.R;

public class BodyForMessageDetail  extends LinearLayout{

	private Context context;
	
	private TextView text_msg_title;
	
	private TextView text_msg_type;
	
	private TextView text_msg_sendtime;
	
	private ImageView imageView;
	
	public BodyForMessageDetail(Context context) {
		  super(context);
	      this.context = context;
	      // Passing this with true as the third argument makes the inflated views children of this
	      // layout, so the findViewById calls below can find them.
	      LayoutInflater.from(this.context).inflate(R.layout.listview_msg_items,this, true);
          text_msg_title = (TextView) findViewById(R.id.text_msg_title);
          text_msg_type = (TextView) findViewById(R.id.text_msg_type);
          text_msg_sendtime = (TextView) findViewById(R.id.text_msg_sendtime);
          imageView = (ImageView) findViewById(R.id.msg_image);
	}

	public void setTitle(String title) {
		text_msg_title.setText(title);
	}

	public void setSendtime(String str) {
		// Text longer than 10 chars is shown from index 11, so a 19-char "yyyy-MM-dd HH:mm:ss"
		// value shows its last 8 chars. Null or shorter text is shown as is.
		if(str !=null && str.length()>10)
			text_msg_sendtime.setText(str.substring(11));
		else{
			text_msg_sendtime.setText(str);
		}
	}

	public void setType(String type){
		text_msg_type.setText(type);;
	}
	
	
	public void setImage(int resId){
		imageView.setBackgroundResource(resId);
	}
	
	public TextView getText_msg_title() {
		return text_msg_title;
	}

	public void setText_msg_title(TextView text_msg_title) {
		this.text_msg_title = text_msg_title;
	}

	public TextView getText_msg_type() {
		return text_msg_type;
	}

	public void setText_msg_type(TextView text_msg_type) {
		this.text_msg_type = text_msg_type;
	}

	public TextView getText_msg_sendtime() {
		return text_msg_sendtime;
	}

	public void setText_msg_sendtime(TextView text_msg_sendtime) {
		this.text_msg_sendtime = text_msg_sendtime;
	}

	public ImageView getImageView() {
		return imageView;
	}

	public void setImageView(ImageView imageView) {
		this.imageView = imageView;
	}
	
	
}
