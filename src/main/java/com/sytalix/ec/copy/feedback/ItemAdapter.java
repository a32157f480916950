/*
 * Backs a list view of feedback entries. Callers load items with setData or AddData, and getView
 * fills a reused row with the entry's content and a status label whose text and colour depend on
 * whether an answer is present. Neither loader notifies the view, so callers call
 * notifyDataSetChanged themselves.
 */
package com.sytalix.ec.copy.feedback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sytalix.ec.R;
import com.sytalix.ec.utils.UiUtils;

import java.util.ArrayList;

public class ItemAdapter extends BaseAdapter{
	private LayoutInflater inflater;
	/**
	 * Starts empty, so getCount is zero before any data is loaded. setData replaces this reference
	 * with the caller's own list.
	 */
	private ArrayList<Feedbacklist> feedbacklist = new ArrayList<Feedbacklist>();
	/** 构造函数 */
	public ItemAdapter(Context context) {
		super();
		inflater = LayoutInflater.from(context);

	}
	public void setData(ArrayList<Feedbacklist> feedbacklist1){
		this.feedbacklist=feedbacklist1;
	}
	
	/**
	 * Appends into whatever list is held at the time. After setData, that is the caller's list, so
	 * the caller's list grows too.
	 */
	public void AddData(ArrayList<Feedbacklist> feedbacklist1)
	{
		this.feedbacklist.addAll(feedbacklist1);
	}
	@Override
	public int getCount() {
		return feedbacklist.size();
	}

	@Override
	public Object getItem(int position) {
		return feedbacklist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder =null;
		// A recycled row already carries its ViewHolder in its tag, so the id lookups happen only
		// when a row is first inflated.
		if(convertView==null)
		{
			holder =new ViewHolder();
			convertView = inflater.inflate(R.layout.layout_feedback_historyitem, null);
			holder.feedback_question=(TextView) convertView.findViewById(R.id.feedback_question);
			holder.feedback_askresult=(TextView) convertView.findViewById(R.id.feedback_askresult);
			convertView.setTag(holder);
		}else{
			holder= (ViewHolder) convertView.getTag();
		}
		holder.feedback_question.setText(feedbacklist.get(position).getContent());
		String answer=feedbacklist.get(position).getAnswers();
		// An answer that is empty or the literal text "null" is shown as unanswered in the theme
		// red. Any other answer is shown as replied in light gray.
		if("null".equals(answer)||answer.equals("")){
			holder.feedback_askresult.setText("未回复");
			holder.feedback_askresult.setTextColor(UiUtils.getColor(R.color.theme_red));
		}else{
			holder.feedback_askresult.setText("已回复");
			holder.feedback_askresult.setTextColor(UiUtils.getColor(R.color.light_gray));
		}
		return convertView;
	}
	
	public final class ViewHolder{
		public TextView feedback_question,feedback_askresult;
	}

}
