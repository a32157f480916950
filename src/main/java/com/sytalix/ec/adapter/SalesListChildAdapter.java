/*
 * Shows one questionnaire group's answers as numbered yes/no rows. Each CommonSalesBean supplies
 * the item text and a score string. A score equal to 10 is shown as yes with one emoji, and any
 * other number as no with another. SalesListParentAdapter builds one of these for each group and
 * places it in a nested list.
 */
package com.sytalix.ec.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytalix.ec.R;
import com.sytalix.ec.bean.QuestionnaireBean;

import java.util.List;

public class SalesListChildAdapter extends RecyclerView.Adapter {

    private Context mContext;

    List<QuestionnaireBean.NewSalesResultBean.CommonSalesBean> list;
    public SalesListChildAdapter(Context context, List<QuestionnaireBean.NewSalesResultBean.CommonSalesBean> list){
        this.mContext=context;
        this.list=list;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent with attachToRoot false, so the RecyclerView's layout params
        // apply while the RecyclerView itself adds the view.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_sales_child, parent, false);
        return new SalesListChildHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if(holder instanceof SalesListChildHolder){
            SalesListChildHolder salesListChildHolder = (SalesListChildHolder) holder;
            // Numbering starts at 1: position 0 gives "1、" followed by the item text.
            String index=String.valueOf(position+1);
            salesListChildHolder.tv_name.setText(index+"、"+list.get(position).getGradeItem());
            // The score is parsed as a double, so "10" and "10.0" both count as yes and "9.5"
            // counts as no. A non-numeric string throws NumberFormatException and a null throws
            // NullPointerException.
            if(Double.parseDouble(list.get(position).getScore())==10){
                salesListChildHolder.tv_content.setText("您的评价：是");
                // The emoji is set as the view's background, not its image content. Both branches
                // set it, so a reused holder never keeps the other emoji.
                salesListChildHolder.iv_select.setBackground(mContext.getResources().getDrawable(R.drawable.emoji_04_active_2x));
            }else{
                salesListChildHolder.tv_content.setText("您的评价：否");
                salesListChildHolder.iv_select.setBackground(mContext.getResources().getDrawable(R.drawable.emoji_01_active_2x));
            }

        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the three child views of one answer row, found once when the holder is created.
     */
    class SalesListChildHolder extends RecyclerView.ViewHolder{
        View itemView;
        TextView tv_name;
        TextView tv_content;
        ImageView iv_select;

        public SalesListChildHolder(View itemView) {
            super(itemView);
            this.itemView=itemView;
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
            iv_select = (ImageView) itemView.findViewById(R.id.iv_select);

        }

    }
}
