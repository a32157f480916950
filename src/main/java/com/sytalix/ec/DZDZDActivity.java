/*
 * Shows one company's statement for one month: on creation it builds the title bar and four table
 * grids, loads the company list, and then queries the first company for the previous month.
 * Choosing a company (setPosition) or a month (setDateNYListener) runs getQueryDZD again. That
 * call resets the tables through clearTable and refills the labels and grids from the biaotou,
 * bzj, ysk, jkmx and fh parts of the response. Rejecting (tv_jj, then the reason dialog, then
 * setReason) and agreeing (btn_ty) both call getDealDZD. That call sends the pk_xsdzd from the
 * last query and queries again on success. pk_corp, vmonth and pk_xsdzd are shared state: the
 * callbacks set them and both requests read them.
 */
package com.sytalix.ec;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.share.com.okhttp.callback.RequestCallback;

import com.app.hs.beans.Company;
import com.sytalix.ec.adapter.TableAdapter;
import com.sytalix.ec.app.G;
import com.sytalix.ec.appclient.APPResponseHandler;
import com.sytalix.ec.appclient.APPRestClient;
import com.sytalix.ec.appclient.HSRequestParams;
import com.sytalix.ec.bean.UserBean;
import com.sytalix.ec.tool.CommonUtils;
import com.sytalix.ec.tool.DialogTools;
import com.sytalix.ec.tool.JsonUtil;
import com.sytalix.ec.tool.MyDialog;
import com.sytalix.ec.tool.ToastTools;
import com.sytalix.ec.utils.HttpRequest;
import com.sytalix.ec.utils.Utils;
import com.sytalix.ec.utils.WaterIconUtils;
import com.sytalix.ec.view.gridview.ScrollGridView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Besides handling clicks, the activity is the callback target of three dialogs: the company list
 * (setPosition), the year-month picker (setDateNYListener) and the reject-reason input
 * (setReason).
 */
public class DZDZDActivity extends BaseActivity implements View.OnClickListener, MyDialog.SelectDialogPosition, DialogTools.DateNYListener, DialogTools.SetReason {

	private Button leftButton;
	private TextView textView;
	private TextView tv_y;
	private TextView tv_n;
	private TextView tv_gs;
	private TextView tv_jj;
	private TextView tv_syjc;
	private TextView tv_bysk;
	private TextView tv_byjc;
	private TextView tv_byfh;
	private TextView tv_bzjjc;
	private TextView tv_bzj;
	private TextView tv_yc;
	private TextView tv_yz;
	private RelativeLayout rlayout_ny;
	private RelativeLayout rlayout_gs;
	private LinearLayout llayout_cz;
	private ScrollGridView sgv_tab_1;
	private ScrollGridView sgv_tab_2;
	private ScrollGridView sgv_tab_3;
	private ScrollGridView sgv_tab_4;
	private Button btn_ty;
	/**
	 * Filled by getCustCorps in server order. The name list given to the company dialog is built
	 * in the same order, so a position from setPosition indexes straight into this list.
	 */
	private List<Company> corps = new ArrayList<Company>();
	/**
	 * The selected company key, sent with both the query and the deal request. It is null until
	 * getCustCorps or setPosition assigns it.
	 */
	private String pk_corp;
	/**
	 * str1 to str4 hold the cells of the four grids in row order. clearTable creates them on its
	 * first call and always puts the header row first.
	 */
	private ArrayList<String> str1;
	private ArrayList<String> str2;
	private ArrayList<String> str3;
	private ArrayList<String> str4;
	private TableAdapter svgAdapter1;
	private TableAdapter svgAdapter2;
	private TableAdapter svgAdapter3;
	private TableAdapter svgAdapter4;
	/**
	 * Starts as "year-month" of the previous month, built in findView. After that it is the date
	 * string returned by the month picker.
	 */
	private String vmonth;
	/**
	 * Makes getCustCorps auto-select the first company and run a query only on its first
	 * successful response.
	 */
	private boolean first = true;
	private ImageView iv_state;
	/**
	 * Set from biaotou on each successful query. Reject and agree both refuse to run while it is
	 * empty.
	 */
	private String pk_xsdzd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dzdzd_old);
		WaterIconUtils.getInstance().show(DZDZDActivity.this, Utils.getWaterMarkText(DZDZDActivity.this));
		// findView also starts the company request and fills the default month, so it must run
		// after setContentView.
		findView();
	}

	private void findView() {
		textView = (TextView) findViewById(R.id.my_account_include).findViewById(R.id.title_name);
		leftButton = (Button) findViewById(R.id.my_account_include).findViewById(R.id.title_leftbutton);
		leftButton.setOnClickListener(this);
		textView.setText("电子对账单");
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setText("返回");
		rlayout_ny = (RelativeLayout) findViewById(R.id.rlayout_ny);
		rlayout_gs = (RelativeLayout) findViewById(R.id.rlayout_gs);
		tv_n = (TextView) findViewById(R.id.tv_n);
		tv_y = (TextView) findViewById(R.id.tv_y);
		tv_gs = (TextView) findViewById(R.id.tv_gs);
		rlayout_ny.setOnClickListener(this);
		rlayout_gs.setOnClickListener(this);
		llayout_cz = (LinearLayout) findViewById(R.id.llayout_cz);
		tv_jj = (TextView) findViewById(R.id.tv_jj);
		btn_ty = (Button) findViewById(R.id.btn_ty);
		tv_jj.setOnClickListener(this);
		btn_ty.setOnClickListener(this);
		/**
		 * 获取所有公司
		 */
		getCustCorps();
		// The default period is the month before today; Calendar.add rolls a January back to
		// December of the previous year.
		Calendar ca = Calendar.getInstance();// 得到一个Calendar的实例
		ca.setTime(new Date()); // 设置时间为当前时间
		ca.add(Calendar.MONTH, -1); // 月份减1
		Date resultDate = ca.getTime(); // 结果
		// The year and month strings come from CommonUtils.getSystemTime applied to the shifted
		// date. They are shown in the two labels and joined with "-" into vmonth.
		String year = CommonUtils.getSystemTime(8, resultDate);
		String month = CommonUtils.getSystemTime(9, resultDate);
		tv_n.setText(year + "年");
		tv_y.setText(month + "月");
		vmonth = year + "-" + month;
		tv_syjc = (TextView) findViewById(R.id.tv_syjc);
		tv_bysk = (TextView) findViewById(R.id.tv_bysk);
		tv_byjc = (TextView) findViewById(R.id.tv_byjc);
		tv_byfh = (TextView) findViewById(R.id.tv_byfh);
		tv_bzjjc = (TextView) findViewById(R.id.tv_bzjjc);
		iv_state = (ImageView) findViewById(R.id.iv_state);
		tv_bzj = (TextView) findViewById(R.id.tv_bzj);
		tv_yc = (TextView) findViewById(R.id.tv_yc_t);
		tv_yz = (TextView) findViewById(R.id.tv_yz_t);
		// The grids and adapters must exist before clearTable below, because clearTable calls
		// setTable_str on every adapter and resets every label found above.
		sgv_tab_1 = (ScrollGridView) findViewById(R.id.sgv_tab_1);
		sgv_tab_2 = (ScrollGridView) findViewById(R.id.sgv_tab_2);
		sgv_tab_3 = (ScrollGridView) findViewById(R.id.sgv_tab_3);
		sgv_tab_4 = (ScrollGridView) findViewById(R.id.sgv_tab_4);
		svgAdapter1 = new TableAdapter(DZDZDActivity.this);
		svgAdapter2 = new TableAdapter(DZDZDActivity.this);
		svgAdapter3 = new TableAdapter(DZDZDActivity.this);
		svgAdapter4 = new TableAdapter(DZDZDActivity.this);
		sgv_tab_1.setAdapter(svgAdapter1);
		sgv_tab_2.setAdapter(svgAdapter2);
		sgv_tab_3.setAdapter(svgAdapter3);
		sgv_tab_4.setAdapter(svgAdapter4);
		clearTable();
	}

	@Override
	public void onClick(View v) {
		// Dispatches on the view id; every listener set in findView routes here.
		int id = v.getId();
		if (id == R.id.title_leftbutton) {
			finish();
		} else if (id == R.id.rlayout_ny) {
			// Opens the year-month picker tagged "dzd_rq", preselected with the current vmonth.
			// The choice comes back through setDateNYListener.
			dialogTools.showDateNY(this, "dzd_rq", vmonth);
		} else if (id == R.id.rlayout_gs) {
			ArrayList<String> name = new ArrayList<String>();
			name.clear();
			// If the company list has not loaded or is empty, the tap does nothing.
			if (corps != null && corps.size() > 0) {
                for (Company corp : corps) {
                    name.add(corp.getUnitname());
                }

                // Names are added in the same order as corps, so the position returned to
                // setPosition maps back to the right Company.
                MyDialog.SelectDialog(this, "请选择公司", name, 1);
            }
        } else if (id == R.id.tv_jj) {
            // Rejecting needs a statement key from a prior query. The reason dialog hands its text
            // to setReason, which sends "disagree".
            if (!TextUtils.isEmpty(pk_xsdzd)) {
                dialogTools.showReason(this, "dzd_reason");
            } else {
                ToastTools.showShort(this, "未生成账单，操作无效");
            }
        } else if (id == R.id.btn_ty) {
            if (!TextUtils.isEmpty(pk_xsdzd)) {
                // Only the second button ("同意") sends the "agree" request, with an empty reason.
                // The first button only closes the dialog.
                dialogTools.showDialogDouble("dzd_ty", "温馨提示", "请仔细核对核对数据，\n同意账单数据，将无法修改！", "关闭", "同意", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialogTools.dismiss("dzd_ty");
                    }
                }, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialogTools.dismiss("dzd_ty");
                        getDealDZD("agree", "");// agree同意， disagree拒绝
                    }
                }, true);
            } else {
                ToastTools.showShort(this, "未生成账单，操作无效");
            }
		}

	}

	@Override
	public void setPosition(int tag, int position) {

		// Uses the position as an index into corps, which assumes the list has not been reloaded
		// since the dialog opened. It then re-queries with the new pk_corp and the unchanged
		// vmonth.
		pk_corp = corps.get(position).getPk_corp();
		tv_gs.setText(corps.get(position).getUnitname());
		getQueryDZD();
	}

	@Override
	public void setDateNYListener(String date, String year, String month) {
		// The picker's date string replaces vmonth as-is and is sent unchanged as the query's
		// vmonth.
		this.vmonth = date;
		tv_n.setText(year + "年");
		tv_y.setText(month + "月");
		getQueryDZD();
	}

	@Override
	public void setReason(String reason) {
		// Forwards the user's reason with result "disagree", using the current pk_xsdzd and
		// pk_corp.
		getDealDZD("disagree", reason);
	}

	/**
	 * 查询电子对账单
	 */
	private void getQueryDZD() {
		// Both onSuccess and onFailure cancel the wait dialog, so it never stays up after a reply.
		waitDialog.show();
		String url = G.address + G.QUERY_DZD;
		HSRequestParams params = new HSRequestParams(1);
		params.put("token", UserBean.token);
		params.put("pk_corp", pk_corp);
		params.put("vmonth", vmonth);

        APPRestClient.post(url, params, new APPResponseHandler() {

            @Override
            public void onSuccess(final String response, String message, int flag) {

                waitDialog.cancel();

                // The body is parsed only when flag is 200. Any other flag just shows the
                // handler's message.
                if (flag == 200) {

                    // Logs the raw response with every backslash removed.
                    Log.e("电子对账单", response.replace("\\\\\\", "").replace("\\", ""));

                    // Unwraps in two steps, from response to data to state. A "failure" state
                    // shows data.msg, hides the action bar and resets the tables.
                    String data = JsonUtil.getJsontoStringN(response, "data");// 从result中取出数据
                    String state = JsonUtil.getJsontoStringN(data, "state");// 从data中取出状态
                    if ("failure".equals(state)) {
                        String msg = JsonUtil.getJsontoStringN(data, "msg");// 从data中取出数据
                        ToastTools.showShort(context, msg);
                        llayout_cz.setVisibility(View.GONE);
                        clearTable();
                    } else {
                        // Resetting first keeps rows from a previous query from piling up, since
                        // the loops below append to str1 to str4.
                        clearTable();

                        String biaotou = JsonUtil.getJsontoStringN(data, "biaotou");
                        String bzj = JsonUtil.getJsontoStringN(data, "bzj");
                        String fh = JsonUtil.getJsontoStringN(data, "fh");
                        String ysk = JsonUtil.getJsontoStringN(data, "ysk");
                        String jkmx = JsonUtil.getJsontoStringN(data, "jkmx");

                        pk_xsdzd = JsonUtil.getJsontoStringN(biaotou, "pk_xsdzd");
                        // The agree/reject bar is shown only while biaotou.vdef1 is empty, and
                        // hidden for any other value.
                        if ("".equals(JsonUtil.getJsontoStringN(biaotou, "vdef1"))) {
                            llayout_cz.setVisibility(View.VISIBLE);
                        } else {
                            llayout_cz.setVisibility(View.GONE);
                        }

                        String sydjcjeq = JsonUtil.getJsontoStringN(biaotou, "sydjcjeq");
                        String bysdhk = JsonUtil.getJsontoStringN(biaotou, "bysdhk");
                        String byydjcjeq = JsonUtil.getJsontoStringN(biaotou, "byydjcjeq");
                        String bycfsnk = JsonUtil.getJsontoStringN(biaotou, "bycfsnk");
                        String dzdzt = JsonUtil.getJsontoStringN(biaotou, "dzdzt");

                        String zl = JsonUtil.getJsontoStringN(bzj, "zl");
                        String sl2 = JsonUtil.getJsontoStringN(bzj, "sl2");
                        String sl1 = JsonUtil.getJsontoStringN(bzj, "sl1");
                        String bzjjc = JsonUtil.getJsontoStringN(bzj, "bzjjc");

                        // dzdzt picks the stamp image from three known texts. Any other value,
                        // including empty, clears the image with resource 0.
                        if ("同意".equals(dzdzt)) {
                            iv_state.setImageResource(R.drawable.zt_ty);
                        } else if ("拒绝".equals(dzdzt)) {
                            iv_state.setImageResource(R.drawable.zt_bty);
                        } else if ("已作废".equals(dzdzt)) {
                            iv_state.setImageResource(R.drawable.zt_cxfbz);
                        } else {
                            iv_state.setImageResource(0);
                        }

                        if (!TextUtils.isEmpty(bzjjc)) {
                            // The amount is the part after a full-width colon "：". Any split that
                            // does not give exactly two parts shows "0.00元". When bzjjc is empty,
                            // tv_bzjjc keeps the reset text that clearTable set.
                            String[] strings1 = bzjjc.split("：");
                            if (strings1.length == 2) {
                                tv_bzjjc.setText(getFormat(strings1[1]) + "元");
                            } else {
                                tv_bzjjc.setText("0.00元");
                            }
                        }
                        tv_syjc.setText("上月结存:" + getFormat(sydjcjeq));
                        tv_bysk.setText("本月收款:" + getFormat(bysdhk));
                        tv_byjc.setText("本月结存:" + getFormat(byydjcjeq));
                        tv_byfh.setText("本月提货:" + getFormat(bycfsnk));
                        // zl is split on the full-width colon, and only an exact two-part split
                        // shows getFormat(second part) + "元". For example "X：1234.5" becomes
                        // getFormat("1234.5") + "元". An empty zl splits to one part and shows
                        // "0.00元".
                        String[] strings = zl.split("：");
                        if (strings.length == 2) {
                            tv_bzj.setText(getFormat(strings[1]) + "元");
                        } else {
                            tv_bzj.setText("0.00元");
                        }
                        // sl2 and sl1 are handled the same way: empty gives a blank label, text
                        // ending in "不是" or "否" gives "未到达", and anything else gives "到达".
                        if (TextUtils.isEmpty(sl2)) {
                            tv_yc.setText("");
                        } else if (sl2.endsWith("不是") || sl2.endsWith("否")) {
                            tv_yc.setText("未到达");
                        } else {
                            tv_yc.setText("到达");
                        }
                        if (TextUtils.isEmpty(sl1)) {
                            tv_yz.setText("");
                        } else if (sl1.endsWith("不是") || sl1.endsWith("否")) {
                            tv_yz.setText("未到达");
                        } else {
                            tv_yz.setText("到达");
                        }

                        /**
                         * 优惠类型为空的行单独收集，放在最后显示
                         */
                        ArrayList<String> hjList = new ArrayList<String>();
                        // ysk is read from index 1, so element 0 is never shown. Rows with an
                        // empty or missing yhlx are held in hjList and appended after the loop. So
                        // however many appear, and wherever they sit in the array, they end up
                        // below all typed rows.
                        try {
                            JSONArray jsonArrayYhsd = new JSONArray(ysk);

                            for (int i = 1; i < jsonArrayYhsd.length(); i++) {
                                JSONObject jsonobject = jsonArrayYhsd.getJSONObject(i);
                                if ("".equals(putData(jsonobject, "yhlx"))) {
                                    // Each untyped row adds ten cells to hjList: a "预收款收益" label
                                    // with four amounts and a blank, then two blanks, a "本月已退"
                                    // label with byyt, and a blank.
                                    hjList.add("预收款收益");
                                    hjList.add(getFormat(putData(jsonobject, "syzr")));
                                    hjList.add(getFormat(putData(jsonobject, "byyh")));
                                    hjList.add(getFormat(putData(jsonobject, "byyc")));
                                    hjList.add(getFormat(putData(jsonobject, "zrxy")));
                                    hjList.add("");
                                    hjList.add("");
                                    hjList.add("本月已退");
                                    hjList.add(getFormat(putData(jsonobject, "byyt")));
                                    hjList.add("");
                                } else {
                                    // Typed rows add six cells, matching the six headers. The
                                    // fifth cell comes from byyc for the "合计" row and from ybyc
                                    // for every other row.
                                    str1.add(putData(jsonobject, "yhlx"));
                                    str1.add(getFormat(putData(jsonobject, "syzr")));
                                    str1.add(getFormat(putData(jsonobject, "byyt")));
                                    str1.add(getFormat(putData(jsonobject, "byyh")));
                                    if ("合计".equals(putData(jsonobject, "yhlx"))) {
                                        str1.add(getFormat(putData(jsonobject, "byyc")));
                                    } else {
                                        str1.add(getFormat(putData(jsonobject, "ybyc")));
                                    }
                                    str1.add(getFormat(putData(jsonobject, "zrxy")));
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        str1.addAll(hjList);

                        // The column count given here must match the cells per row: 6 here, then
                        // 5, 4 and 4 for the other grids.
                        svgAdapter1.setTable_str(str1, 6);
                        svgAdapter1.notifyDataSetChanged();

                        try {
                            JSONArray jsonArrayJkmx = new JSONArray(jkmx);

                            for (int i = 0; i < jsonArrayJkmx.length(); i++) {
                                JSONObject jsonobject = jsonArrayJkmx.getJSONObject(i);
                                // The first jkmx cell is lx when present; otherwise it is the day
                                // value with "日" appended. For example, day "5" becomes "5日".
                                if ("".equals(putData(jsonobject, "lx"))) {
                                    str2.add(putData(jsonobject, "day") + "日");
                                } else {
                                    str2.add(putData(jsonobject, "lx"));
                                }
                                str2.add(getFormat(putData(jsonobject, "xj")));
                                str2.add(getFormat(putData(jsonobject, "cd")));
                                str2.add(getFormat(putData(jsonobject, "zzje")));
                                str2.add(getFormat(putData(jsonobject, "zzfs")));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        svgAdapter2.setTable_str(str2, 5);
                        svgAdapter2.notifyDataSetChanged();

                        try {
                            JSONArray jsonArrayFh = new JSONArray(fh);

                            for (int i = 0; i < jsonArrayFh.length(); i++) {
                                JSONObject jsonobject = jsonArrayFh.getJSONObject(i);
                                // One fh element can add a row to both grids. It adds to str3
                                // unless sl, dj and je are all empty, and to str4 unless the three
                                // _wkp fields are all empty. Both rows reuse fhmx as their label.
                                if (!("".equals(putData(jsonobject, "sl")) && "".equals(putData(jsonobject, "dj")) && "".equals(putData(jsonobject, "je")))) {
                                    str3.add(putData(jsonobject, "fhmx"));
                                    str3.add(getFormat(putData(jsonobject, "sl")));
                                    str3.add(getFormat(putData(jsonobject, "dj")));
                                    str3.add(getFormat(putData(jsonobject, "je")));
                                }
                                if (!("".equals(putData(jsonobject, "sl_wkp")) && "".equals(putData(jsonobject, "dj_wkp")) && "".equals(putData(jsonobject, "je_wkp")))) {
                                    str4.add(putData(jsonobject, "fhmx"));
                                    str4.add(getFormat(putData(jsonobject, "sl_wkp")));
                                    str4.add(getFormat(putData(jsonobject, "dj_wkp")));
                                    str4.add(getFormat(putData(jsonobject, "je_wkp")));
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        svgAdapter3.setTable_str(str3, 4);
                        svgAdapter3.notifyDataSetChanged();

                        svgAdapter4.setTable_str(str4, 4);
                        svgAdapter4.notifyDataSetChanged();
                    }
                } else {
                    ToastTools.showShort(context, message);
                }
            }

            @Override
            public void onFailure(String response, String message) {
                ToastTools.showShort(context, message);
                waitDialog.cancel();
            }

        });
	}

	/**
	 * 清空表格
	 */
	private void clearTable() {
		// The lists are created on the first call and cleared in place on later calls.
		if (str1 == null) {
			str1 = new ArrayList<String>();
		} else {
			str1.clear();
		}
		if (str2 == null) {
			str2 = new ArrayList<String>();
		} else {
			str2.clear();
		}
		if (str3 == null) {
			str3 = new ArrayList<String>();
		} else {
			str3.clear();
		}
		if (str4 == null) {
			str4 = new ArrayList<String>();
		} else {
			str4.clear();
		}

		// Each header row has exactly as many cells as the column count passed to setTable_str
		// below: 6, 5, 4 and 4.
		str1.add("优惠类型");
		str1.add("上月转入");
		str1.add("本月已退");
		str1.add("本月优惠");
		str1.add("本月已冲");
		str1.add("转入下月");
		str2.add("交款明细");
		str2.add("现金");
		str2.add("承兑");
		str2.add("转账金额");
		str2.add("转账方式");
		str3.add("发货明细");
		str3.add("数量");
		str3.add("单价");
		str3.add("金额");
		str4.add("未开票明细");
		str4.add("数量");
		str4.add("单价");
		str4.add("金额");

		// The labels go back to their bare prefixes. On a successful query, tv_bzjjc keeps "元"
		// when bzjjc is empty, because the refill skips it.
		tv_syjc.setText("上月结存:");
		tv_bysk.setText("本月收款:");
		tv_byjc.setText("本月结存:");
		tv_byfh.setText("本月提货:");
		tv_bzj.setText("元");
		tv_bzjjc.setText("元");
		tv_yc.setText("");
		tv_yz.setText("");

		svgAdapter1.setTable_str(str1, 6);
		svgAdapter2.setTable_str(str2, 5);
		svgAdapter3.setTable_str(str3, 4);
		svgAdapter4.setTable_str(str4, 4);

		// Each grid is given its adapter again after the header-only data is set.
		sgv_tab_1.setAdapter(svgAdapter1);
		sgv_tab_2.setAdapter(svgAdapter2);
		sgv_tab_3.setAdapter(svgAdapter3);
		sgv_tab_4.setAdapter(svgAdapter4);
	}

	/**
	 * Returns "" for a missing key, so callers treat missing and empty the same when they compare
	 * against "".
	 */
	private String putData(JSONObject jobject, String key) throws JSONException {
		if (jobject.has(key)) {
			return jobject.getString(key);
		}
		return "";
	}

	/**
	 * Null or empty input is returned unchanged, and nothing is parsed. Any other text is parsed
	 * with Double.parseDouble, so it must be numeric. The value is then passed to
	 * CommonUtils.numberN with 2.
	 */
	private String getFormat(String str) {
		if (!TextUtils.isEmpty(str)) {
			return CommonUtils.numberN(Double.valueOf(Double.parseDouble(str)), 2);
		} else {
			return str;
		}
	}

	/**
	 * 处理电子对账单
	 */
	private void getDealDZD(String result, String reason) {
		// result is "agree" from the confirm dialog or "disagree" from setReason. reason is empty
		// for agree.
		waitDialog.show();
		String url = G.address + G.DEAL_DZD;
		HSRequestParams params = new HSRequestParams(1);
		params.put("token", UserBean.token);
		params.put("pk_xsdzd", pk_xsdzd);
		params.put("result", result);
		params.put("reason", reason);
		params.put("pk_corp", pk_corp);

        APPRestClient.post(url, params, new APPResponseHandler() {

            @Override
            public void onSuccess(String response, String message, int flag) {
                waitDialog.cancel();
                String data = JsonUtil.getJsontoStringN(response, "data");// 从result中取出数据
                String state = JsonUtil.getJsontoStringN(data, "state");// 从data中取出状态
                // Unlike the query, this does not check flag; only data.state equal to "success"
                // counts. On success it hides the action bar and queries again so the stamp and
                // tables show the new state.
                if ("success".equals(state)) {
                    ToastTools.showShort(context, "提交成功");
                    llayout_cz.setVisibility(View.GONE);
                    getQueryDZD();
                } else {
                    ToastTools.showShort(context, message);
                }
            }

            @Override
            public void onFailure(String response, String message) {
                ToastTools.showShort(context, message);
                waitDialog.cancel();
            }

        });
	}

	/**
	 * 获取客户公司
	 */
	private void getCustCorps() {
		waitDialog.show();
		final HashMap<String, String> params = new HashMap<String, String>();
		// Posts an empty parameter map. The reply is expected to be a JSON object with a "corps"
		// array of corp_name/pk_corp pairs.
		HttpRequest.postString(DZDZDActivity.this, G.address + G.CorpUrl, params, new RequestCallback() {

            @Override
            public void success(String response) {
                super.success(response);
                waitDialog.dismiss();
                // Clearing before refilling keeps repeated loads from duplicating companies in the
                // selection dialog.
                if (corps != null && corps.size() > 0) {
                    corps.clear();
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonArray = jsonObject.optJSONArray("corps");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = (JSONObject) jsonArray.get(i);
                        Company corp = new Company();
                        corp.setUnitname(object.optString("corp_name"));
                        corp.setPk_corp(object.optString("pk_corp"));
                        corps.add(corp);
                    }
                    // Only the first successful load auto-selects index 0 and queries. first
                    // becomes false even when the list is empty, so later loads never auto-select.
                    if (first) {
                        if (corps != null && corps.size() > 0) {
                            pk_corp = corps.get(0).getPk_corp();
                            tv_gs.setText(corps.get(0).getUnitname());
                            getQueryDZD();
                        }
                        first = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    waitDialog.dismiss();
                }
            }

            @Override
            public void onError(String errorMsg) {
                // Both dialogs are dismissed on error, and the company list keeps whatever it held
                // before.
                super.onError(errorMsg);
                pd.dismiss();
                waitDialog.dismiss();
            }
        });
	}
}
