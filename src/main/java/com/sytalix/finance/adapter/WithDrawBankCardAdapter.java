/*
 * Lists BankCardBean entries as withdrawal targets in finance_item_select_style rows, reaching
 * recycled rows through a tagged ViewHolder. An entry whose imgName is "yinlian" is shown as a
 * UnionPay option: the bank name alone, fixed limit text, a tappable line that passes
 * UnionPayLimitActivity to the hosting BaseActivity's setIntent, and a local icon. Other entries
 * show the bank name with a card number shortened by BankCardTool, plus a logo loaded by Universal
 * Image Loader.
 */
package com.sytalix.finance.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.bean.BankCardBean;
import com.sytalix.finance.mine.bank.UnionPayLimitActivity;
import com.sytalix.finance.tools.BankCardTool;
import com.sytalix.finance.tools.ImageLoaderTool;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class WithDrawBankCardAdapter extends BaseAdapter {
	List<BankCardBean> list;
	/**
	 * Must be a BaseActivity whenever a UnionPay entry is listed, because the click handler on
	 * that row casts it.
	 */
	Context context;

	public WithDrawBankCardAdapter(Context context, List<BankCardBean> list) {
		super();
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.finance_item_select_style, null);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.cb = (ImageView) convertView.findViewById(R.id.cb);
			holder.content = (TextView) convertView.findViewById(R.id.content);
			holder.content_bottom = (TextView) convertView.findViewById(R.id.content_bottom);
			holder.im = (ImageView) convertView.findViewById(R.id.im);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// imgName must be non-null for every entry, because equals is called on it directly; the
		// same test also decides the limit text and the icon further down.
		if (list.get(position).getImgName().equals("yinlian")) {
			holder.name.setText(list.get(position).getBankName());
		} else {
			holder.name.setText(list.get(position).getBankName() + "(" + BankCardTool.cutBankCardNumber(list.get(position).getBankNo()) + ")");
		}

		// Hidden by default on every bind, so a recycled row that last showed a UnionPay entry
		// does not keep the limit line for an ordinary card.
		holder.content_bottom.setVisibility(View.GONE);
		if (list.get(position).getImgName().equals("yinlian")) {// 银联
			// Html.fromHtml turns the br tag into a line break and the font tag into coloured
			// text. These limits are fixed strings and are not read from the entry.
			holder.content.setText(Html.fromHtml("建行账户支付单笔5千,单日2万,单月5万;<br>" + "建行网银支付单笔5万,单日10万,单月150万;"));
			holder.content_bottom.setVisibility(View.VISIBLE);
			holder.content_bottom.setText(Html.fromHtml("银联限额说明;<font color = '#4d8eec'>限额说明</font>"));
			// A new listener is attached each time a UnionPay row is bound; it uses neither the
			// position nor the entry.
			holder.content_bottom.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					((BaseActivity)context).setIntent(UnionPayLimitActivity.class,null);
				}
			});
		} else {
			// Ordinary cards get empty content text, replacing any limit text a recycled row held.
			holder.content.setText("");
			holder.content.setOnClickListener(null);
		}
        // Both branches set the marker, so recycled rows always reflect this entry's check flag.
        if (list.get(position).isCheck()) {
            holder.cb.setImageResource(R.mipmap.xuan_2_icon);

        } else {
            holder.cb.setImageResource(R.mipmap.xuan_1_icon);
        }
        // UnionPay rows use a bundled icon and skip the image loader entirely.
        if (list.get(position).getImgName().equals("yinlian")) {
            holder.im.setImageResource(R.mipmap.icon_pay_other);
        } else {
            ImageLoader.getInstance().displayImage(list.get(position).getImgUrl(), holder.im, ImageLoaderTool.setImageOptions(R.mipmap.bankcard_default));
        }

        return convertView;
    }

    static class ViewHolder {
        public TextView name;
        public TextView content;
        public TextView content_bottom;
        public ImageView cb;
        public ImageView im;
    }
}
