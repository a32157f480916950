/*
 * Lets the user choose an invoice type and, for types "1" and "2", one saved invoice record, then
 * returns the choice to the calling screen. The radio buttons set invtype and decide whether the
 * list is shown. getB2CInvoice loads the records for the current type into invoices1 or invoices2
 * and binds them to the one shared adapter. Taps on the list record invoiceid, and the adapter's
 * delete callback asks for confirmation before getAppB2COperInvoice removes the record on the
 * server and then locally. The right title button returns invtype and invoiceid with result code
 * 4, where "-1" means no record is selected.
 */
package com.sytalix.ec.b2c;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;

import com.sytalix.ec.BaseActivity;
import com.sytalix.ec.LoginActivity;
import com.sytalix.ec.R;
import com.sytalix.ec.adapter.InvoiceListAdapter;
import com.sytalix.ec.app.G;
import com.sytalix.ec.appclient.APPResponseHandler;
import com.sytalix.ec.appclient.APPRestClient;
import com.sytalix.ec.appclient.HSRequestParams;
import com.sytalix.ec.b2c.invoice.InvoiceInfoPActivity;
import com.sytalix.ec.b2c.invoice.InvoiceInfoZActivity;
import com.sytalix.ec.bean.UserBean;
import com.sytalix.ec.entity.Invoice;
import com.sytalix.ec.layout.TitleLayoutOne;
import com.sytalix.ec.tool.JsonUtil;
import com.sytalix.ec.tool.ToastTools;

import java.util.ArrayList;

public class InvoiceInfoActivity extends BaseActivity implements View.OnClickListener,
		InvoiceListAdapter.InvoiceAdapterCallBack {
	private RadioButton rb_btn_1, rb_btn_2, rb_btn_3;
	private ListView lv_invoice;
	private LinearLayout llayout_add_inv;

	private String invtype;
	private InvoiceListAdapter listAdapter;
	/**
	 * Records for type "1" are held here and records for type "2" in invoices2. Both lists feed
	 * the same adapter, and only the one for the current invtype is bound.
	 */
	private ArrayList<Invoice> invoices1 = new ArrayList<Invoice>();
	private ArrayList<Invoice> invoices2 = new ArrayList<Invoice>();

	private String invoiceid;// 选择的invoiceid
	private String invoiceids;// 原有的invoiceid
	private Invoice invoice;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invoice_info);
		if (bundle != null) {
			invtype = bundle.getString("invtype");
			invoiceid = bundle.getString("invoiceid");
			// Keeps the incoming id so the adapter can mark the record already in use, even after
			// the user's selection changes.
			invoiceids = invoiceid;
		}
		findView();
	}

	private void findView() {
		com_title_one = (TitleLayoutOne) findViewById(R.id.title);
		intiTitle_one("发票信息", this, View.VISIBLE, R.string.app_ok);
		com_title_one.setRightView(View.VISIBLE);

		listAdapter = new InvoiceListAdapter(context);
		// 初始化上次选中的即原有使用的
		listAdapter.setInvoiceids(invoiceids);

		rb_btn_1 = (RadioButton) findViewById(R.id.rb_btn_1);
		rb_btn_2 = (RadioButton) findViewById(R.id.rb_btn_2);
		rb_btn_3 = (RadioButton) findViewById(R.id.rb_btn_3);
		lv_invoice = (ListView) findViewById(R.id.lv_invoice);
		llayout_add_inv = (LinearLayout) findViewById(R.id.llayout_add_inv);
		llayout_add_inv.setOnClickListener(this);

		rb_btn_1.setOnClickListener(this);
		rb_btn_2.setOnClickListener(this);
		rb_btn_3.setOnClickListener(this);
		// 按传入的发票类型选中对应按钮
		if (invtype.equals("1")) {
			rb_btn_1.performClick();
		}
		if (invtype.equals("2")) {
			rb_btn_2.performClick();
		}
		if (invtype.equals("0")) {
			rb_btn_3.performClick();
		}

		lv_invoice.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The list is hidden for type "0", so taps come only while type "1" or "2" is
				// bound. Any type other than "1" reads from invoices2.
				if (invtype.equals("1")) {
					invoice = invoices1.get(position);
				} else {
					invoice = invoices2.get(position);
				}
				invoiceid = invoice.getInvoiceid();
				listAdapter.setSelinvoiceid(invoiceid);
				listAdapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The list is fetched again on every resume, so records created in the add screens show up
		// on return.
		if (!invtype.equals("0")) {
			getB2CInvoice();
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == com_title_one.getLeftId()) {
			this.finish();
			return;
		}
		if (id == llayout_add_inv.getId()) {
			Bundle bundle2 = new Bundle();
			// The add screen receives operationType 1. Type "1" opens InvoiceInfoPActivity and any
			// other type opens InvoiceInfoZActivity.
			bundle2.putInt("operationType", 1);
			if (invtype.equals("1")) {
				this.setIntent(InvoiceInfoPActivity.class, bundle2);
			} else {
				this.setIntent(InvoiceInfoZActivity.class, bundle2);
			}
			return;
		}
		if (id == com_title_one.getRightId()) {
			// Type "0" returns with no record. Types "1" and "2" must have a selection, because
			// "-1" means none was made.
			if (!invtype.equals("0")) {
				if (invoiceid.equals("-1")) {
					ToastTools.showShort(context, "请输入或选择发票信息!");
					return;
				}
			}
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("invtype", invtype);
			bundle.putString("invoiceid", invoiceid);
			intent.putExtras(bundle);
			this.setResult(4, intent);
			this.finish();
			return;
		}
		if (id == R.id.rb_btn_1) {
			// Switching to another type clears the selection, since an id from one list does not
			// belong to the other. For example, with invtype "2" and invoiceid "17", tapping
			// rb_btn_1 sets invoiceid to "-1", sets invtype to "1", then refetches. Tapping the
			// button of the type already chosen keeps the id.
			if (!invtype.equals("1")) {
				invoiceid = "-1";
			}
			invtype = "1";
			getB2CInvoice();
			llayout_add_inv.setVisibility(View.VISIBLE);
			lv_invoice.setVisibility(View.VISIBLE);
		} else if (id == R.id.rb_btn_2) {
			if (!invtype.equals("2")) {
				invoiceid = "-1";
			}
			invtype = "2";
			getB2CInvoice();
			llayout_add_inv.setVisibility(View.VISIBLE);
			lv_invoice.setVisibility(View.VISIBLE);
		} else if (id == R.id.rb_btn_3) {
			invtype = "0";
			llayout_add_inv.setVisibility(View.GONE);
			lv_invoice.setVisibility(View.GONE);
		}
	}

	@Override
	public void invoiceDel(final String invId) {
		// Deletion runs only from the confirm button of the two-button dialog keyed "invDel", and
		// the same key dismisses it.
		dialogTools.showDialogDouble("invDel", "此操作为不可逆操作，是否确认删除发票信息！", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogTools.dismiss("invDel");
				getAppB2COperInvoice(invId);
			}
		});
	}

	/** 客户发票列表 */
	private void getB2CInvoice() {
		waitDialog.show();
		String address = G.address + G.APP_B2CINVOICE;
		HSRequestParams params = new HSRequestParams(1);
		params.put("token", UserBean.token);
		params.put("invtype", invtype);
		APPRestClient.post(address, params, new APPResponseHandler() {
			@Override
			public void onSuccess(String response, String status, int code) {
				waitDialog.cancel();
				if (status.equals("success")) {
					String str1 = JsonUtil.getJsontoString(response, "invoice_list");

					ArrayList<Invoice> invoices = JsonUtil.getObjectList(Invoice.class, str1);
					// A null parse result leaves both lists and the adapter unchanged.
					if (invoices != null) {
						if (invtype.equals("1")) {
							invoices1.clear();
							invoices1.addAll(invoices);

							// The selected id is set before the list is rebound, so the highlight
							// matches the new data.
							listAdapter.setSelinvoiceid(invoiceid);
							listAdapter.setInvoices(invoices1);
							lv_invoice.setAdapter(listAdapter);
						}
						if (invtype.equals("2")) {
							invoices2.clear();
							invoices2.addAll(invoices);

							listAdapter.setSelinvoiceid(invoiceid);
							listAdapter.setInvoices(invoices2);
							lv_invoice.setAdapter(listAdapter);
						}
					}

				} else {
					// The server's status text is shown as the message.
					ToastTools.showShort(context, status);
					// Codes 400 and 100 open the login screen. Any other error closes this screen.
					if (code == 400 || code == 100) {
						setIntent(LoginActivity.class);
					} else {
						finish();
					}
				}
			}

			@Override
			public void onFailure(String content, String error) {
				ToastTools.showShort(context, error);
				waitDialog.cancel();
				finish();
			}
		});
	}

	/** 删除开票信息 */
	private void getAppB2COperInvoice(final String invid) {
		waitDialog.show();
		String address = G.address + G.APP_B2COPERINVOICE;
		HSRequestParams params = new HSRequestParams(1);
		params.put("token", UserBean.token);
		params.put("opertype", "3");
		params.put("invoiceid", invid);
		APPRestClient.post(address, params, new APPResponseHandler() {
			@Override
			public void onSuccess(String response, String status, int code) {
				waitDialog.cancel();
				if (status.equals("success")) {
					ToastTools.showShort(context, "删除成功");

					if (invtype.equals("1")) {
						ArrayList<Invoice> invoices = new ArrayList<Invoice>();
						// Only the first record whose id matches is collected and then removed. If
						// none matches, the list is unchanged.
						for (Invoice invoice : invoices1) {
							if (invoice.getInvoiceid().equals(invid)) {
								invoices.add(invoice);
								break;
							}
						}
						invoices1.removeAll(invoices);

					} else {
						ArrayList<Invoice> invoices = new ArrayList<Invoice>();
						for (Invoice invoice : invoices2) {
							if (invoice.getInvoiceid().equals(invid)) {
								invoices.add(invoice);
								break;
							}
						}
						invoices2.removeAll(invoices);
					}
					// If the deleted record was the selected one, the selection is cleared, so the
					// OK button asks for a new choice.
					if (invoiceid.equals(invid)) {
						invoiceid = "-1";
					}
					// Redraws the list after the local removal without fetching it again.
					listAdapter.notifyDataSetChanged();
				} else {
					ToastTools.showShort(context, status);
					// Unlike the list request, other error codes here only show the toast and keep
					// the screen open.
					if (code == 400 || code == 100) {
						setIntent(LoginActivity.class);
						finish();
					}
				}
			}

			@Override
			public void onFailure(String content, String error) {
				ToastTools.showShort(context, error);
				waitDialog.cancel();
				finish();
			}
		});
	}

}
