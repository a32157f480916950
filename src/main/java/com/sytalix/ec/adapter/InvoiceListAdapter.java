/*
 * Lists saved invoices, each with a selection check box, a title, an edit button and a delete
 * button. The invoice list, the selected id and the protected id are set separately through
 * setters, and all must be set before the list is drawn. Edit opens one of two detail screens
 * depending on invoice type. Delete is refused for the protected invoice and otherwise handed to
 * the host Context, which must implement InvoiceAdapterCallBack.
 */
package com.sytalix.ec.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytalix.ec.R;
import com.sytalix.ec.b2c.invoice.InvoiceInfoPActivity;
import com.sytalix.ec.b2c.invoice.InvoiceInfoZActivity;
import com.sytalix.ec.entity.Invoice;
import com.sytalix.ec.tool.ToastTools;

import java.util.ArrayList;

public class InvoiceListAdapter extends BaseAdapter {

	private ArrayList<Invoice> invoices;
	private String invoiceids;
	private String selinvoiceid;
	private Context context;
	private InvoiceAdapterCallBack invoiceAdapterCallBack;

	public InvoiceListAdapter(Context context) {
		this.context = context;
		// A Context that does not implement InvoiceAdapterCallBack fails here with
		// ClassCastException.
		invoiceAdapterCallBack = (InvoiceAdapterCallBack) context;
	}

	public void setInvoiceids(String invoiceids) {
		this.invoiceids = invoiceids;
	}

	public void setInvoices(ArrayList<Invoice> invoices) {
		this.invoices = invoices;
	}

	public void setSelinvoiceid(String selinvoiceid) {
		this.selinvoiceid = selinvoiceid;
	}

	@Override
	public int getCount() {
		// setInvoices must be called before the list lays out, or size() is called on null.
		return invoices.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.layout_invoice_item, null);
			viewHolder = new ViewHolder();
			viewHolder.iv_invoice_sel = (ImageView) convertView
					.findViewById(R.id.iv_invoice_sel);
			viewHolder.tv_invoice_text = (TextView) convertView
					.findViewById(R.id.tv_invoice_text);
			viewHolder.iv_invoice_edit = (ImageView) convertView
					.findViewById(R.id.iv_invoice_edit);
			viewHolder.iv_invoice_del = (ImageView) convertView
					.findViewById(R.id.iv_invoice_del);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Type "1" rows show the invoice title; every other type shows the company name.
		if (invoices.get(position).getInvtype().equals("1")) {
			viewHolder.tv_invoice_text.setText(invoices.get(position)
					.getInvtitle());
		} else {
			viewHolder.tv_invoice_text.setText(invoices.get(position)
					.getInvcomname());
		}

		// The check box follows selinvoiceid, and since equals is called on it, it must be
		// non-null before binding.
		if (selinvoiceid.equals(invoices.get(position).getInvoiceid())) {
			viewHolder.iv_invoice_sel
					.setImageResource(R.drawable.check_box_select);
		} else {
			viewHolder.iv_invoice_sel
					.setImageResource(R.drawable.check_box_unselect);
		}

		viewHolder.iv_invoice_edit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Type "1" opens InvoiceInfoPActivity and type "2" opens InvoiceInfoZActivity,
				// both with operationType 2 and the invoice as a Parcelable; any other type does
				// nothing. The cast needs Invoice to implement Parcelable.
				String intype = invoices.get(position).getInvtype();
				if (intype.equals("1")) {
					Intent intent = new Intent(context,
							InvoiceInfoPActivity.class);
					Bundle bundle = new Bundle();
					bundle.putInt("operationType", 2);
					bundle.putParcelable("invoice", (Parcelable) invoices.get(position));
					intent.putExtras(bundle);
					context.startActivity(intent);
				}
				if (intype.equals("2")) {
					Intent intent = new Intent(context,
							InvoiceInfoZActivity.class);
					Bundle bundle = new Bundle();
					bundle.putInt("operationType", 2);
					bundle.putParcelable("invoice", (Parcelable) invoices.get(position));
					intent.putExtras(bundle);
					context.startActivity(intent);
				}
			}
		});

		viewHolder.iv_invoice_del.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The guard compares against invoiceids, a separate field from selinvoiceid, which
				// only drives the check box. A match shows a toast saying the current invoice
				// can't be deleted. Otherwise only the id is sent to the host, which does the
				// deletion.
				if (invoices.get(position).getInvoiceid().equals(invoiceids)) {
					ToastTools.showShort(context, "当前选中发票,不能删除!");
					return;
				}
				invoiceAdapterCallBack.invoiceDel(invoices.get(position)
						.getInvoiceid());
			}
		});
		return convertView;
	}

	/**
	 * Holds the row's views in its tag so recycled rows skip findViewById.
	 */
	static class ViewHolder {
		private ImageView iv_invoice_sel, iv_invoice_edit, iv_invoice_del;
		private TextView tv_invoice_text;
	}

	public interface InvoiceAdapterCallBack {
		public void invoiceDel(String invoiceid);
	}
}
