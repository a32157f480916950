/*
 * Lists satisfaction-survey evaluations, one row per entry, showing a title, the research month
 * formatted into a string resource, whether the survey was filled in, and the total score. getView
 * binds these through a recycled ViewHolder. setScore turns the score text into displayed text
 * plus a color band. setListData replaces the list only when given a non-null one, then triggers a
 * redraw.
 */
package com.sytalix.ec.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sytalix.ec.R;
import com.sytalix.ec.bean.SatisfySurveyListsEntity;
import com.sytalix.ec.utils.UiUtils;

import java.util.List;

public class CustomerSatisfyAdapter extends BaseAdapter {
    protected Context mContext;
    protected List<SatisfySurveyListsEntity.EvaluationListBean> listData;

    public CustomerSatisfyAdapter(Context context, List<SatisfySurveyListsEntity.EvaluationListBean> listData) {
        this.mContext = context;
        this.listData = listData;
    }

    public void setListData(List<SatisfySurveyListsEntity.EvaluationListBean> listData) {
        // A null argument is ignored, so the current rows stay on screen.
        if (listData != null) {
            this.listData = listData;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return listData == null ? 0 : listData.size();
    }

    @Override
    public Object getItem(int i) {
        return listData == null ? null : listData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_customer_satisfy, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        SatisfySurveyListsEntity.EvaluationListBean bean = listData.get(i);
        String ifappraise = bean.getIfappraise(); //是否评价 1 表示评价 0 表示未评价
        String sumScore = bean.getSumScore();     //得分(取评分的总成绩)
        holder.titleTv.setText(bean.getStname());
        holder.monthTv.setText(mContext.getResources().getString(R.string.string_research_month, bean.getMonth()));
        // Only "1" and "0" are handled, and the two branches differ only in the yes or no word
        // passed to the string resource. Any other value leaves the score and filled-in views as
        // they were on a recycled row.
        if (ifappraise.equals("1")) {
            setScore(holder.scoreTv, sumScore);
            holder.haveWritTv.setText(mContext.getResources().getString(R.string.string_have_write, "是"));
        } else if (ifappraise.equals("0")) {
            setScore(holder.scoreTv, sumScore);
            holder.haveWritTv.setText(mContext.getResources().getString(R.string.string_have_write, "否"));
        }
        return view;
    }

    /**
     * 设置评分数据
     */
    private void setScore(TextView tv, String scoreStr) {
        // Empty or null text shows a placeholder in hint gray. Otherwise the text is shown as
        // given and parsed as a double to pick the color: "75" is green (60 and above), "30.5" is
        // red (above 0 and below 60), and "0" or a negative value is gray. Text that is not a
        // number makes parseDouble throw NumberFormatException after the text has already been
        // set.
        if (!TextUtils.isEmpty(scoreStr)) {
            tv.setText(scoreStr);
            double score = Double.parseDouble(scoreStr);
            if (score >= 60) { //大于等于60分，评分绿色
                tv.setTextColor(UiUtils.getColor(R.color.color_green_32));
            } else if (score > 0) { //大于0，小于60分，评分红色
                tv.setTextColor(UiUtils.getColor(R.color.theme_red));
            } else { //0分及以下，评分灰色
                tv.setTextColor(UiUtils.getColor(R.color.hint_gray));
            }
        } else {
            tv.setText("暂无");
            tv.setTextColor(UiUtils.getColor(R.color.hint_gray));
        }
    }

    /**
     * Holds the row's four text views, looked up once per inflated row.
     */
    public class ViewHolder {
        public TextView scoreTv;
        public TextView titleTv;
        public TextView monthTv;
        public TextView haveWritTv;

        public ViewHolder(View convertView) {
            this.scoreTv = convertView.findViewById(R.id.id_tv_score);
            this.titleTv = convertView.findViewById(R.id.id_tv_title);
            this.monthTv = convertView.findViewById(R.id.id_tv_research_month);
            this.haveWritTv = convertView.findViewById(R.id.id_tv_have_write);
        }
    }
}
