/*
 * Binds shopping-cart rows to a list view: each row shows a product's check box, thumbnail, name,
 * unit price and an editable quantity with minus and plus buttons. Each user action changes the
 * ShopCarProduct in place and then reports it through ShopCarCallBack with a type code: 1
 * selected, 2 deselected, 3 delete, 4 quantity changed. The host Context must implement that
 * interface, and setShopCarProducts must be called before the list asks for a count. The displayed
 * price comes from getPriceNum, which also writes its result back onto the product.
 */
package com.sytalix.ec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sytalix.ec.R;
import com.sytalix.ec.app.G;
import com.sytalix.ec.bean.UserBean;
import com.sytalix.ec.entity.Price;
import com.sytalix.ec.entity.ShopCarProduct;

import java.util.ArrayList;

import org.apache.axis.utils.StringUtils;

public class GWCAdapter extends BaseAdapter {

	private ArrayList<ShopCarProduct> shopCarProducts;
	private ShopCarCallBack shopCarCallBack;
	private Context context;

	public GWCAdapter(Context context) {
		this.context = context;
		// The cast here means a Context that does not implement ShopCarCallBack fails with
		// ClassCastException when the adapter is built, not at the first click.
		shopCarCallBack = (ShopCarCallBack) context;
	}

	public void setShopCarProducts(ArrayList<ShopCarProduct> shopCarProducts) {
		this.shopCarProducts = shopCarProducts;
	}

	@Override
	public int getCount() {
		// While UserBean.deBug is false the list reports no rows, whatever the product list holds;
		// otherwise the list must already be set, or size() is called on null.
		if (UserBean.deBug == false) {
			return 0;
		} else {
			return shopCarProducts.size();
		}
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the ShopCarProduct, so callers look the product up in
		// their own list.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView holderView;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.layout_gwc_item, null);
			holderView = new HolderView();
			holderView.iv_gwc_select = (ImageView) convertView
					.findViewById(R.id.iv_gwc_select);
			holderView.iv_gwc_image = (ImageView) convertView
					.findViewById(R.id.iv_gwc_image);
			holderView.iv_gwc_del = (ImageView) convertView
					.findViewById(R.id.iv_gwc_del);
			holderView.tv_gwc_item_name = (TextView) convertView
					.findViewById(R.id.tv_gwc_item_name);
			holderView.tv_gwc_item_price = (TextView) convertView
					.findViewById(R.id.tv_gwc_item_price);
			holderView.sub = (TextView) convertView.findViewById(R.id.sub);
			holderView.add = (TextView) convertView.findViewById(R.id.add);
			holderView.ed = (EditText) convertView.findViewById(R.id.ed);
			convertView.setTag(holderView);
		} else {
			holderView = (HolderView) convertView.getTag();
		}
		// With an empty list the row is returned without binding anything.
		if (shopCarProducts.size() == 0) {
			return convertView;
		}
		final ShopCarProduct shopCarProduct = shopCarProducts.get(position);
		if (shopCarProduct.getSelected() == 0) {
			holderView.iv_gwc_select
					.setImageResource(R.drawable.check_box_unselect);
		} else {
			holderView.iv_gwc_select
					.setImageResource(R.drawable.check_box_select);
		}
		// The thumbnail URL is G.address, then the product's showimg path, then the fixed
		// "_300x300.jpg" suffix; the placeholder shows until the load finishes.
		Glide.with(context)
				.load(G.address + shopCarProduct.getShowimg()+"_300x300.jpg")
				.placeholder(R.drawable.n_default_img)
				.into(holderView.iv_gwc_image);
		holderView.tv_gwc_item_name.setText(shopCarProduct.getPname());
		holderView.tv_gwc_item_price.setText("￥" + getPriceNum(shopCarProduct)
				+ "/" + shopCarProduct.getItemunitdesc());

		// Listeners are reattached on every bind so that a recycled row acts on the product now at
		// this position. Losing focus copies the typed text into pcount unchanged and reports type
		// 4.
		holderView.ed.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					shopCarProduct.setPcount(((EditText) v).getText()
							.toString());
					shopCarCallBack.scCallBack(4, shopCarProduct);
				}
			}
		});
		holderView.ed.setText(shopCarProduct.getPcount());
		holderView.iv_gwc_select.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Toggles selection between 0 and 1, reporting 1 when newly selected and 2 when
				// deselected.
				if (shopCarProduct.getSelected() == 0) {
					shopCarProduct.setSelected(1);
					shopCarCallBack.scCallBack(1, shopCarProduct);
				} else {
					shopCarProduct.setSelected(0);
					shopCarCallBack.scCallBack(2, shopCarProduct);
				}
			}
		});
		holderView.iv_gwc_del.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				shopCarCallBack.scCallBack(3, shopCarProduct);
			}
		});
		holderView.sub.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String pcount = shopCarProduct.getPcount();
				if (StringUtils.isEmpty(pcount)) {
					return;
				}
				// Counts are parsed as double, so a pcount of "5" becomes 4.0 and is stored as
				// "4.0". A result below 0 is ignored, which keeps 0 as the floor. A non-numeric
				// pcount makes parseDouble throw NumberFormatException.
				double count = Double.parseDouble(pcount) - 1;
				if (count < 0) {
					return;
				}
				pcount = count + "";
				shopCarProduct.setPcount(pcount);
				shopCarCallBack.scCallBack(4, shopCarProduct);
			}
		});
		holderView.add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String pcount = shopCarProduct.getPcount();
				if (StringUtils.isEmpty(pcount)) {
					return;
				}
				double count = Double.parseDouble(pcount) + 1;
				// Increments stop at 99999: from "99999" the new value 100000.0 is rejected and
				// nothing is reported.
				if (count > 99999) {
					return;
				}
				pcount = count + "";
				shopCarProduct.setPcount(pcount);
				shopCarCallBack.scCallBack(4, shopCarProduct);
			}
		});
		return convertView;
	}
	
	/**
	 * Starts from the market price, or 0 if that is empty. It scans price_list from the last tier
	 * back to the first, adds the buyprice of the first tier whose buyminquan is at most the
	 * current count, then stops. Example: market price 10 with tiers [min 1, price 2] and [min 10,
	 * price 1]. A count of 12 matches the second tier and gives 11. A count of 5 skips that tier
	 * and matches the first, giving 12. A count of 0 matches neither and stays at 10. A matching
	 * tier with an empty buyprice still ends the scan.
	 */
	private double getPriceNum(ShopCarProduct scp){
		ArrayList<Price> price_list = scp.getPrice_list();
		double priceA = 0.00;
		double pcount = 0.00;
		String itemMarketprice = scp.getItemMarketprice();
		if(!StringUtils.isEmpty(itemMarketprice)){
			priceA = Double.parseDouble(itemMarketprice);
		}
		if(!StringUtils.isEmpty(scp.getPcount())){
			pcount = Double.parseDouble(scp.getPcount());
		}
		if(price_list != null && price_list.size() > 0){
			for(int j = price_list.size() - 1; j >= 0; j--){
				String buyprice = price_list.get(j).getBuyprice();
				String buyminquan = price_list.get(j).getBuyminquan();
				if(!StringUtils.isEmpty(buyminquan)){
					if(Double.parseDouble(buyminquan) <= pcount){
						if(!StringUtils.isEmpty(buyprice)){
							priceA += Double.parseDouble(buyprice);
						}
						break;
					}
				}
			}
		}
		// The result is written back to the product as a string, so every bind refreshes
		// itemMarketpriceA.
		scp.setItemMarketpriceA(""+priceA);
		return priceA;
	}
	
	/**
	 * Caches a row's child views in its tag, so findViewById runs only when the row is first
	 * inflated.
	 */
	static class HolderView {
		EditText ed;
		ImageView iv_gwc_select;
		ImageView iv_gwc_image;
		ImageView iv_gwc_del;
		TextView tv_gwc_item_name;
		TextView tv_gwc_item_price;
		TextView sub;
		TextView add;
	}

	public interface ShopCarCallBack {
		public void scCallBack(int type, ShopCarProduct shopCarProduct);
	}
}
