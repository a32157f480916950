/*
 * Shows each ResultListBean as a RecyclerView row with its grade item name, an emoji picture and a
 * rating phrase. onBindViewHolder feeds the bean's score to both chooseScoreImg and
 * chooseScoreText. The two methods share the same cases, so the picture and the phrase for a row
 * always match.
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
import com.sytalix.ec.bean.NaireListBean;

import java.util.List;

public class EmojiListAdapter extends RecyclerView.Adapter {
    List<NaireListBean.ResultListBean> list;
    private Context mContext;

    public EmojiListAdapter(Context mContext, List<NaireListBean.ResultListBean> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_grid_assess, parent, false);
        return new EmojiListHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The adapter is untyped, so the holder must be checked and cast. onCreateViewHolder only
        // ever creates EmojiListHolder, so this check always passes here.
        if (holder instanceof EmojiListHolder) {
            ((EmojiListHolder) holder).tv_name.setText(list.get(position).getGradeItem());
            ((EmojiListHolder) holder).iv_emoji.setImageResource(chooseScoreImg(list.get(position).getScore()));
            ((EmojiListHolder) holder).tv_describe.setText(chooseScoreText(list.get(position).getScore()));
        }
    }

    @Override
    public int getItemCount() {
        // The list is stored as given by the constructor and must not be null, or this call
        // throws.
        return list.size();
    }

    class EmojiListHolder extends RecyclerView.ViewHolder {

        View itemView;
        ImageView iv_emoji;
        TextView tv_name;
        TextView tv_describe;

        public EmojiListHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_describe = (TextView) itemView.findViewById(R.id.tv_describe);
            iv_emoji = (ImageView) itemView.findViewById(R.id.iv_emoji);
        }
    }

    /**
     * Only scores 0, 5 and 10 have their own image. Any other score, for example 7 or -1, falls to
     * emoji_03.
     */
    private int chooseScoreImg(int score) {
        switch (score) {
            case 0:
                return R.drawable.emoji_01_active_2x;
            case 5:
                return R.drawable.emoji_02_active_2x;
            case 10:
                return R.drawable.emoji_04_active_2x;
            default:
                return R.drawable.emoji_03_active_2x;
        }
    }
    /**
     * Mirrors chooseScoreImg case for case: a score of 7 gives the default phrase, which pairs
     * with the emoji_03 image.
     */
    private String chooseScoreText(int score) {
        switch (score) {
            case 0:
                return "您的评价：不满意";
            case 5:
                return "您的评价：一般";
            case 10:
                return "您的评价：非常满意";
            default:
                return "您的评价：基本满意";
        }
    }
}
