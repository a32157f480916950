/*
 * Shows a monthly statement for one company by loading a local HTML page into a WebView and
 * filling it through JavaScript calls with data fetched from the server. onCreate wires the views
 * and picks a default month, configures the WebView, then loads the page; when the page finishes
 * loading, the first company in the user's list is selected and the statement is queried. Picking
 * another month or company in a dialog updates vmonth or pk_corp and queries again. A successful
 * query stores pk_xsdzd, which the agree and disagree requests send back with the result.
 */
package com.sytalix.ec;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.hs.beans.Company;
import com.sytalix.ec.app.G;
import com.sytalix.ec.app.MyApplication;
import com.sytalix.ec.appclient.APPResponseHandler;
import com.sytalix.ec.appclient.APPRestClient;
import com.sytalix.ec.appclient.HSRequestParams;
import com.sytalix.ec.bean.UserBean;
import com.sytalix.ec.tool.CommonUtils;
import com.sytalix.ec.tool.DialogTools;
import com.sytalix.ec.tool.JsonUtil;
import com.sytalix.ec.tool.MyDialog;
import com.sytalix.ec.tool.ToastTools;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 电子对账单
 */
public class DZDWebViewActivity extends BaseActivity implements View.OnClickListener,
        MyDialog.SelectDialogPosition, DialogTools.DateNYListener, DialogTools.SetReason {
    private TextView textView;
    private Button leftButton, btn_ty;
    /**
     * vmonth and pk_corp are the two query keys sent by getQueryDZD; pk_xsdzd is only set from a
     * query response and is what getDealDZD submits, so agree or disagree needs a query to have
     * succeeded first.
     */
    private String vmonth, pk_corp, pk_xsdzd;

    private TextView tv_n, tv_y, tv_gs, tv_jj;

    /**
     * Holds the disagree and agree controls; it is shown only while the loaded statement has an
     * empty vdef1, and hidden after a failed query or a successful submission.
     */
    private LinearLayout llayout_cz;

    private WebView webView;

    private RelativeLayout rlayout_ny, rlayout_gs;

    /**
     * Company list taken from the application's mobile user; its order defines the positions
     * offered in the company picker.
     */
    private List<Company> corps;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dzd_webview);
        findView();
        intiWeb();
        webView.loadUrl("file:///android_asset/www/duizhangdan/dzdzd_2.html");
    }

    private void findView() {
        textView = (TextView) findViewById(R.id.my_account_include).findViewById(R.id.title_name);
        leftButton = (Button) findViewById(R.id.my_account_include).findViewById(
                R.id.title_leftbutton);
        leftButton.setOnClickListener(this);
        textView.setText("电子对账单");
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setText("返回");

        rlayout_ny = (RelativeLayout) findViewById(R.id.rlayout_ny);
        rlayout_gs = (RelativeLayout) findViewById(R.id.rlayout_gs);

        tv_n = (TextView) findViewById(R.id.tv_n);
        tv_y = (TextView) findViewById(R.id.tv_y);

        tv_gs = (TextView) findViewById(R.id.tv_gs);
        webView = (WebView) findViewById(R.id.wv);

        rlayout_ny.setOnClickListener(this);
        rlayout_gs.setOnClickListener(this);

        llayout_cz = (LinearLayout) findViewById(R.id.llayout_cz);
        tv_jj = (TextView) findViewById(R.id.tv_jj);
        btn_ty = (Button) findViewById(R.id.btn_ty);
        tv_jj.setOnClickListener(this);
        btn_ty.setOnClickListener(this);
        // The same list is read again in setPosition, so a picker position indexes the list in the
        // order the names were added here.
        corps = ((MyApplication) getApplication()).getMobileUser().getCorpList();

        String n = CommonUtils.getSystemTime(8);

        // Builds the default month as G.C_M minus one, zero-padded to two digits: if G.C_M is 4, y
        // becomes "03"; if it is 11, y stays "10".
        String y = (G.C_M - 1) + "";
        // When G.C_M is 1 the result would be 0, so the month wraps to "12" and the year text n,
        // which must parse as an integer, is decreased by one.
        if ((G.C_M - 1) == 0) {
            y = "12";
            n = (Integer.parseInt(n.trim()) - 1) + "";
        } else if ((G.C_M - 1) < 10) {
            y = "0" + (G.C_M - 1);
        }
        tv_n.setText(n + "年");
        tv_y.setText(y + "月");
        // vmonth is the year text, a hyphen and the two-digit month, the same form later replaced
        // by the date picker's value.
        vmonth = n + "-" + y;
    }

    private void intiWeb() {
        WebSettings ws = webView.getSettings();
        ws.setUseWideViewPort(true);
        ws.setLoadWithOverviewMode(true);
        // JavaScript must be enabled because every table and summary is pushed into the page by
        // javascript: URLs calling setText, setTable and delTable.
        ws.setJavaScriptEnabled(true);
        ws.setSupportZoom(true); // 支持缩放
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        ws.setBuiltInZoomControls(false);// 隐藏缩放按钮
        ws.setJavaScriptCanOpenWindowsAutomatically(true);

        ws.setLoadWithOverviewMode(true);// 适应内容大小
        ws.setLoadsImagesAutomatically(true);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (corps != null && corps.size() > 0) {
                    pk_corp = corps.get(0).getPk_corp();
                    tv_gs.setText(corps.get(0).getUnitname());
                    getQueryDZD();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.title_leftbutton) {
            finish();
        } else if (id == R.id.rlayout_ny) {
            // The picker is seeded with the current vmonth and reports back through
            // setDateNYListener.
            dialogTools.showDateNY(DZDWebViewActivity.this, "dzd_rq", vmonth);
        } else if (id == R.id.rlayout_gs) {
            // Company names are added in the same order as corps, so the index the dialog returns
            // in setPosition points at the matching Company; with no companies the dialog is not
            // opened.
            ArrayList<String> list = new ArrayList<String>();
            list.clear();
            if (corps != null && corps.size() > 0) {
                for (Company c : corps) {
                    list.add(c.getUnitname());
                }
                MyDialog.SelectDialog(DZDWebViewActivity.this, "请选择公司", list, 1);
            }
        } else if (id == R.id.tv_jj) {
            dialogTools.showReason(DZDWebViewActivity.this, "dzd_reason");
        } else if (id == R.id.btn_ty) {
            // The listener named confirm only closes the dialog; the one named cancle closes it
            // and sends the agree request.
            View.OnClickListener confirm = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogTools.dismiss("dzd_ty");
                }
            };
            View.OnClickListener cancle = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogTools.dismiss("dzd_ty");
                    getDealDZD("agree", "");
                }
            };
            // Agreeing cannot be undone, so it goes through this two-button confirmation while
            // disagreeing first asks for a reason.
            dialogTools.showDialogDouble("dzd_ty", "温馨提示", "请仔细核对核对数据，\n同意账单数据，将无法修改！",
                    "关闭",
                    "同意", confirm, cancle, true);
        }

    }

    @Override
    public void setPosition(int position_1, int position) {
        List<Company> listCompany_2 = ((MyApplication) getApplication()).getMobileUser()
                .getCorpList();
        pk_corp = listCompany_2.get(position).getPk_corp();
        tv_gs.setText(listCompany_2.get(position).getUnitname());
        getQueryDZD();
    }

    @Override
    public void setDateNYListener(String date, String year, String month) {
        vmonth = date;
        tv_n.setText(year + "年");
        tv_y.setText(month + "月");
        getQueryDZD();
    }

    @Override
    public void setReason(String reason) {
        getDealDZD("disagree", reason);
    }

    /**
     * 查询电子对账单
     */
    private void getQueryDZD() {
        // The wait dialog is cancelled in both the success and failure callbacks.
        waitDialog.show();
        String url = G.address + G.QUERY_DZD;
        HSRequestParams params = new HSRequestParams(1);
        params.put("token", UserBean.token);
        params.put("pk_corp", pk_corp);
        params.put("vmonth", vmonth);
        APPRestClient.post(url, params, new APPResponseHandler() {
            @Override
            public void onSuccess(String content, String msg, int errorCode) {
                waitDialog.cancel();
                String data = JsonUtil.getJsontoStringN(content, "data");
                String state = JsonUtil.getJsontoStringN(data, "state");
                // A failure state clears the summary with an empty array, removes the tables
                // through delTable and hides the action bar before returning.
                if (state.equals("failure")) {
                    ToastTools.showShort(context, JsonUtil.getJsontoStringN(data, "msg"));
                    webView.loadUrl("javascript:setText('" + "[]" + "')");
                    webView.loadUrl("javascript:delTable()");
                    llayout_cz.setVisibility(View.GONE);
                    return;
                }
                String biaotou = JsonUtil.getJsontoStringN(data, "biaotou");
                String bzj = JsonUtil.getJsontoStringN(data, "bzj");
                String fh = JsonUtil.getJsontoStringN(data, "fh");
                String ysk = JsonUtil.getJsontoStringN(data, "ysk");
                String jkmx = JsonUtil.getJsontoStringN(data, "jkmx");
                // Stored for getDealDZD, so the statement that gets agreed or disagreed is the one
                // shown last.
                pk_xsdzd = JsonUtil.getJsontoStringN(biaotou, "pk_xsdzd");
                String vdef1 = JsonUtil.getJsontoStringN(biaotou, "vdef1");
                if (vdef1.equals("")) {// 尚未处理的对账单才显示操作按钮
                    llayout_cz.setVisibility(View.VISIBLE);
                } else {
                    llayout_cz.setVisibility(View.GONE);
                }
                String sydjcjeq = JsonUtil.getJsontoStringN(biaotou, "sydjcjeq");
                String bysdhk = JsonUtil.getJsontoStringN(biaotou, "bysdhk");
                String byydjcjeq = JsonUtil.getJsontoStringN(biaotou, "byydjcjeq");
                String bycfsnk = JsonUtil.getJsontoStringN(biaotou, "bycfsnk");
                String zl = JsonUtil.getJsontoStringN(bzj, "zl");
                String sl2 = JsonUtil.getJsontoStringN(bzj, "sl2");
                String sl1 = JsonUtil.getJsontoStringN(bzj, "sl1");
                // Summary lines for setText: four labelled balances, the amount part of zl, then
                // the early-month and mid-month arrival flags.
                JSONArray list2 = new JSONArray();
                list2.put("上月结存:" + getFormat(sydjcjeq));
                list2.put("本月收款:" + getFormat(bysdhk));
                list2.put("本月结存:" + getFormat(byydjcjeq));
                list2.put("本月提货:" + getFormat(bycfsnk));
                // zl is split on the full-width colon; for "x：12" the parts are "x" and "12" and
                // the second is formatted and followed by "元", while text with no colon or several
                // colons yields just "元".
                String[] zls = zl.split("：");
                if (zls.length == 2) {
                    list2.put(getFormat(zls[1]) + "元");
                } else {
                    list2.put("元");
                }
                // An empty flag, or one ending in 不是 or 否, is shown as not arrived; any other
                // value is shown as arrived.
                if (sl2.equals("") || sl2.endsWith("不是") || sl2.endsWith("否"))
                    list2.put("月初：1-3日&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;未到达");
                else
                    list2.put("月初：1-3日 &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;到达");
                if (sl1.equals("") || sl1.endsWith("不是") || sl1.endsWith("否"))
                    list2.put("月中：15-20日&nbsp;&nbsp;未到达");
                else
                    list2.put("月中：15-20日&nbsp;&nbsp;到达");
                // The JSON text is escaped before it is placed inside the single-quoted argument
                // of the javascript: URL.
                webView.loadUrl("javascript:setText('" + toJsString(list2.toString()) + "')");

                JSONArray list1 = new JSONArray();
                try {
                    JSONArray list4 = new JSONArray();
                    JSONArray list5 = new JSONArray();
                    JSONArray array = new JSONArray(ysk);
                    // Starts at index 1, so the first element of the ysk array never becomes a
                    // row.
                    for (int i = 1; i < array.length(); i++) {
                        JSONArray ja = new JSONArray();
                        JSONObject jo = array.getJSONObject(i);
                        // Rows without a type do not go into the table directly; they fill two
                        // fixed rows that are added after every typed row.
                        if (putData(jo, "yhlx").equals("")) {
                            list4.put("预收款收益");
                            list4.put(getFormat(putData(jo, "syzr")));
                            list4.put(getFormat(putData(jo, "byyh")));
                            list4.put(getFormat(putData(jo, "byyc")));
                            list4.put(getFormat(putData(jo, "zrxy")));

                            list5.put("");
                            list5.put("");
                            list5.put("本月已退");
                            list5.put(getFormat(putData(jo, "byyt")));
                            list5.put("");
                        } else {
                            ja.put(putData(jo, "yhlx"));

                            ja.put(getFormat(putData(jo, "syzr")));
                            ja.put(getFormat(putData(jo, "byyh")));
                            // The total row reads its third amount from byyc, while the other
                            // typed rows read it from ybyc.
                            if (putData(jo, "yhlx").equals("合计"))
                                ja.put(getFormat(putData(jo, "byyc")));
                            else
                                ja.put(getFormat(putData(jo, "ybyc")));
                            ja.put(getFormat(putData(jo, "zrxy")));
                            list1.put(ja);
                        }
                    }
                    // The two fixed rows are appended even when no untyped row was found, in which
                    // case they are empty arrays.
                    list1.put(list4);
                    list1.put(list5);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                webView.loadUrl("javascript:setTable('t1','" + toJsString(list1.toString()) + "')");

                JSONArray list6 = new JSONArray();
                try {
                    JSONArray array = new JSONArray(jkmx);
                    for (int i = 0; i < array.length(); i++) {
                        JSONArray ja = new JSONArray();
                        JSONObject jo = array.getJSONObject(i);
                        // Each jkmx entry is labelled by its type, or by its day number plus "日"
                        // when the type is empty.
                        if (putData(jo, "lx").equals(""))
                            ja.put(putData(jo, "day") + "日");
                        else
                            ja.put(putData(jo, "lx"));
                        ja.put(getFormat(putData(jo, "xj")));
                        ja.put(getFormat(putData(jo, "cd")));
                        ja.put(getFormat(putData(jo, "zzje")));
                        ja.put(getFormat(putData(jo, "zzfs")));
                        list6.put(ja);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Table t2 gets one five-cell row per jkmx entry: the label and four formatted
                // amounts.
                webView.loadUrl("javascript:setTable('t2','" + toJsString(list6.toString()) + "')");

                JSONArray list7 = new JSONArray();
                try {
                    JSONArray array = new JSONArray(fh);
                    for (int i = 0; i < array.length(); i++) {
                        JSONArray ja = new JSONArray();
                        JSONObject jo = array.getJSONObject(i);
                        ja.put(putData(jo, "fhmx"));
                        ja.put(getFormat(putData(jo, "sl")));
                        ja.put(getFormat(putData(jo, "dj")));
                        ja.put(getFormat(putData(jo, "je")));
                        list7.put(ja);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Table t3 gets one row per fh entry: the fhmx text and three formatted amounts.
                webView.loadUrl("javascript:setTable('t3','" + toJsString(list7.toString()) + "')");

            }

            @Override
            public void onFailure(String content, String error) {
                ToastTools.showShort(context, error);
                waitDialog.cancel();
            }
        });
    }

    private String toJsString(String s) {
        // Escapes a string so it can sit inside a single-quoted JavaScript literal in a
        // javascript: URL; for example it's becomes it\'s and a line break becomes \n.
        StringBuilder sb = new StringBuilder(s.length() + 16);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '\\':
                    sb.append("\\\\");
                    break;
                case '\'':
                    sb.append("\\'");
                    break;
                case '\n':
                    sb.append("\\n");
                    break;
                case '\r':
                    sb.append("\\r");
                    break;
                // A percent sign is written as \x25 so it cannot be read as the start of a URL
                // escape in the javascript: URL.
                case '%':
                    sb.append("\\x25");
                    break;
                // U+2028 and U+2029 are line terminators in JavaScript source, so they are written
                // as escapes to keep the literal on one line.
                case '\u2028':
                    sb.append("\\u2028");
                    break;
                case '\u2029':
                    sb.append("\\u2029");
                    break;
                default:
                    sb.append(c);
            }
        }
        return sb.toString();
    }

    private String putData(JSONObject jo, String key) throws JSONException {
        // Missing keys come back as an empty string, so the row builders and getFormat can test
        // for "" instead of null.
        if (jo.has(key))
            return jo.getString(key);
        return "";
    }

    /**
     * An empty string passes through unchanged; any other value must parse as a double and is
     * rounded to two decimals by CommonUtils.numberN.
     */
    private String getFormat(String str) {
        if (!str.equals("")) {
            str = CommonUtils.numberN(Double.valueOf(Double.parseDouble(str)), 2);
        }
        return str;
    }

    /**
     * 处理对账单
     *
     * @param result （agree：同意，disagree：不同意）
     * @param reason 不同意的原因
     */
    private void getDealDZD(String result, String reason) {
        waitDialog.show();
        String url = G.address + G.DEAL_DZD;
        HSRequestParams params = new HSRequestParams(1);
        params.put("token", UserBean.token);
        // pk_xsdzd comes from the last successful query, while pk_corp is the company currently
        // selected.
        params.put("pk_xsdzd", pk_xsdzd);
        params.put("result", result);
        params.put("reason", reason);
        params.put("pk_corp", pk_corp);
        APPRestClient.post(url, params, new APPResponseHandler() {
            @Override
            public void onSuccess(String content, String msg, int errorCode) {
                waitDialog.cancel();
                String data = JsonUtil.getJsontoStringN(content, "data");
                String state = JsonUtil.getJsontoStringN(data, "state");
                // Only a success state hides the action bar; any other state shows the server's
                // msg text and leaves the buttons visible so the user can try again.
                if (state.equals("success")) {
                    ToastTools.showShort(context, "提交成功");
                    llayout_cz.setVisibility(View.GONE);
                } else {
                    ToastTools.showShort(context, JsonUtil.getJsontoStringN(data, "msg"));
                }
            }

            @Override
            public void onFailure(String content, String error) {
                ToastTools.showShort(context, error);
                waitDialog.cancel();
            }
        });
    }
}
