/*
 * Lists refund fee detail rows from a RefundFeeBean so the user can tick which ones to refund,
 * showing each row's bill date, total amount and remaining amount next to a select icon. Rows
 * whose type contains "2" cannot be chosen: getView grays them out, and changeSelectItem shows
 * their error message instead of toggling them. The selection state is stored on the detail items
 * themselves, so hasSelect and getRefundFeeBean read back what the user toggled. The fifth row is
 * drawn faded until hideShow is called.
 */
package com.sytalix.ec.adapter;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.share.com.utils.StringUtils;
import app.share.com.utils.ToastUtil;

import com.sytalix.ec.R;
import com.sytalix.ec.finance.model.RefundFeeBean;

public class SelectRefundMoneyAdapter extends BaseAdapter{
	private Activity activity;
	private RefundFeeBean refundFeeBean;
	private ViewHolder viewHolder;
	/**
	 * While true, the row at position 4 is drawn at 10% opacity; hideShow clears it once and
	 * nothing shown sets it back.
	 */
	private boolean showFifthShadow=true;
	
	public SelectRefundMoneyAdapter(Activity activity,RefundFeeBean refundFeeBean){
		this.activity=activity;
		this.refundFeeBean = refundFeeBean;
	}

	@Override
	public int getCount() {
		// A null bean or a null detail list gives an empty list instead of an exception.
		if(refundFeeBean!=null&&refundFeeBean.getDetail_list()!=null)
		return refundFeeBean.getDetail_list().size();
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		viewHolder = new ViewHolder();
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.select_refund_money_layout, null);
			viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			viewHolder.tv_all_money = (TextView) convertView.findViewById(R.id.tv_all_money);
			viewHolder.tv_rest_money=(TextView) convertView.findViewById(R.id.tv_rest_money);
			viewHolder.iv_img=(ImageView) convertView.findViewById(R.id.iv_img);
			viewHolder.lay_item = (LinearLayout) convertView.findViewById(R.id.lay_item);
			// The default text colors are captured once, when the row is inflated, so a recycled
			// row that was grayed out as refused can get its own colors back in the else branch
			// below.
			viewHolder.timeColors = viewHolder.tv_time.getTextColors();
			viewHolder.allMoneyColors = viewHolder.tv_all_money.getTextColors();
			viewHolder.restMoneyColors = viewHolder.tv_rest_money.getTextColors();
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The select or unselect icon is set first; refused rows then have it replaced by the
		// cannot-select icon.
		viewHolder.iv_img.setBackgroundResource(refundFeeBean.getDetail_list().get(position).isSelect()?R.drawable.refundmoney_select:R.drawable.refundmoney_unselect);
		viewHolder.tv_time.setText(StringUtils.getNotNullString(refundFeeBean.getDetail_list().get(position).getBilldate()));
		viewHolder.tv_all_money.setText(StringUtils.getNotNullString(refundFeeBean.getDetail_list().get(position).getZcje()));
		viewHolder.tv_rest_money.setText(StringUtils.getNotNullString(refundFeeBean.getDetail_list().get(position).getYe()));
		// Alternating stripes: even positions get gray_f0f and odd ones white, so position 3 is
		// white.
		viewHolder.lay_item.setBackgroundColor(activity.getResources().getColor(position % 2 == 0 ? R.color.gray_f0f : R.color.white));  
		if(isRefuseRefundFee(position)){
			//不可选
			viewHolder.tv_time.setTextColor(activity.getResources().getColor(R.color.gray_ccc));
			viewHolder.tv_all_money.setTextColor(activity.getResources().getColor(R.color.gray_ccc));
			viewHolder.tv_rest_money.setTextColor(activity.getResources().getColor(R.color.gray_ccc));
			viewHolder.iv_img.setBackgroundResource(R.drawable.refundmoney_cannotselect);
		}else{
			viewHolder.tv_time.setTextColor(viewHolder.timeColors);
			viewHolder.tv_all_money.setTextColor(viewHolder.allMoneyColors);
			viewHolder.tv_rest_money.setTextColor(viewHolder.restMoneyColors);
		}
		// Alpha has to be reset to 1.0 in the else branch because a recycled view may have been
		// the faded fifth row.
		if(position==4&&showFifthShadow){
			//设置阴影
			viewHolder.lay_item.setAlpha(0.1f);
		}else{
			viewHolder.lay_item.setAlpha(1.0f);
		}
		return convertView;
	}

	class ViewHolder {
		private TextView tv_time;
		private TextView tv_all_money;
		private TextView tv_rest_money;
		private LinearLayout lay_item;
		private ImageView iv_img;
		private ColorStateList timeColors;
		private ColorStateList allMoneyColors;
		private ColorStateList restMoneyColors;
	}
	
	private boolean isRefuseRefundFee(int position){
		// Matches any type string that contains the character "2", such as "2" or "12".
		return refundFeeBean.getDetail_list().get(position).getType().contains("2");
	}
	
	/**
	 * For a selectable row this flips isSelect on the data item and redraws, so getView picks up
	 * the new icon.
	 */
	public void changeSelectItem(int position){
		if(isRefuseRefundFee(position)){
			ToastUtil.show(activity, refundFeeBean.getDetail_list().get(position).getErrorMes()+"");
		}else{
			refundFeeBean.getDetail_list().get(position).setSelect(!refundFeeBean.getDetail_list().get(position).isSelect());
			notifyDataSetChanged();
		}
	}
	
	public RefundFeeBean getRefundFeeBean(){
		return refundFeeBean;
	}
	
	/**
	 * Returns true at the first selected item; a missing bean or list counts as nothing selected.
	 */
	public boolean hasSelect(){
		if (refundFeeBean==null||refundFeeBean.getDetail_list()==null) {
			return false;
		}
		for (int i = 0; i < refundFeeBean.getDetail_list().size(); i++) {
			if(refundFeeBean.getDetail_list().get(i).isSelect()){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Only the first call redraws, since later calls find the flag already false.
	 */
	public void hideShow(){
		if(showFifthShadow){
			showFifthShadow=false;
			notifyDataSetChanged();
		}
	}
	

}
