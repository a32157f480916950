/*
 * Shows one row per NaireListBean category with the category name and a nested two-column grid of
 * its result list. The grid is filled by EmojiListAdapter. Each bind gives the inner RecyclerView
 * a new grid layout manager and a new adapter built from that row's results.
 */
package com.sytalix.ec.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sytalix.ec.R;
import com.sytalix.ec.bean.NaireListBean;
import com.sytalix.ec.utils.FullyGridLayoutManager;

import java.util.List;

public class AssessListAdapter extends RecyclerView.Adapter {



    private Context mContext;

    List<NaireListBean> list;

    public AssessListAdapter(Context context,List<NaireListBean> list) {

        this.mContext = context;
        this.list = list;
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Passing the parent with attachToRoot false applies the parent's layout params and leaves
        // attaching the view to RecyclerView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_list_assess, parent, false);

        return new AssessListHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // onCreateViewHolder always returns an AssessListHolder, so this check passes for every
        // row.
        if (holder instanceof AssessListHolder){

            AssessListHolder assesHolder = (AssessListHolder) holder;

            // A new two-column vertical manager is created on every bind and replaces the one the
            // recycled row held before.
            FullyGridLayoutManager manager=new FullyGridLayoutManager(mContext,2, RecyclerView.VERTICAL,false);

            assesHolder.emojilist.setLayoutManager(manager);

            assesHolder.tv_name.setText(list.get(position).getCategoryName());


            EmojiListAdapter emojiListAdapter = new EmojiListAdapter(mContext,list.get(position).getResultList());

            assesHolder.emojilist.setAdapter(emojiListAdapter);

        }

    }

    @Override
    public int getItemCount() {
        // The list must not be null, because its size is the item count.
        return list.size();
    }

    class AssessListHolder extends RecyclerView.ViewHolder{

        View itemView;

        TextView tv_name;

        RecyclerView emojilist;

        public AssessListHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            tv_name = itemView.findViewById(R.id.tv_name);
            emojilist = itemView.findViewById(R.id.emoji_list);
        }
    }
}
