/*
 * RecyclerView adapter that shows each CleanGovernmentListBean as a title line, its personnelDesc
 * prefixed with "投诉: ", and a content line holding its description. A single view type is used, so
 * every row is built from the same layout and holder.
 */
package com.sytalix.ec.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytalix.ec.R;
import com.sytalix.ec.bean.QuestionnaireBean;

import java.util.List;

public class CleanGovernmentListAdapter extends RecyclerView.Adapter {
    private Context mContext;
    List<QuestionnaireBean.CleanGovernmentListBean> list;

    public CleanGovernmentListAdapter(Context context,List<QuestionnaireBean.CleanGovernmentListBean> list) {
        this.mContext = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the item layout's own layout params apply
        // while RecyclerView attaches the view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_cleangoverment, parent, false);
        return new CleanGovernmentListHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only returns this holder type, so the check passes for every row.
        if (holder instanceof CleanGovernmentListHolder) {
            CleanGovernmentListHolder holder1 = (CleanGovernmentListHolder) holder;
            holder1.tv_name.setText("投诉: "+list.get(position).getPersonnelDesc());
            holder1.tv_content.setText(list.get(position).getDescription());
        }
    }

    @Override
    public int getItemCount() {
        // The list must be non-null, since its size is read directly.
        return list.size();
    }

    class CleanGovernmentListHolder extends RecyclerView.ViewHolder {
        View itemView;
        RelativeLayout backrl;
        TextView tv_name;
        TextView tv_content;

        /**
         * Child views are found once per holder, so each bind only sets text.
         */
        public CleanGovernmentListHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            backrl = (RelativeLayout) itemView.findViewById(R.id.back_rl);
            tv_name = (TextView) itemView.findViewById(R.id.tv_titile);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
        }
    }
}
