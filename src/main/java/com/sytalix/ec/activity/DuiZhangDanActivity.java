/*
 * Shows a monthly electronic statement for one company and month, and lets the user accept or
 * reject it. onCreate builds the views and picks the current month and the user's first company.
 * It then loads the statement through getData. The month and company pickers change vmonth or
 * pk_corp and reload through the same getData path. Each reply either fills the balance texts and
 * four detail lists, or, when it carries no data, blanks them and shows the empty page. The
 * statement id kept from the last reply, pk_xsdzd, is what agreeOrDisagree submits, so a decision
 * applies to whichever statement was loaded last.
 */
package com.sytalix.ec.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.hs.beans.Company;
import com.sytalix.ec.BaseActivity;
import com.sytalix.ec.R;
import com.sytalix.ec.adapter.BillFaHuoAdapter;
import com.sytalix.ec.adapter.BillJiaoKuanAdapter;
import com.sytalix.ec.adapter.BillYouHuiAdapter;
import com.sytalix.ec.app.G;
import com.sytalix.ec.app.MyApplication;
import com.sytalix.ec.appclient.APPResponseHandler;
import com.sytalix.ec.appclient.APPRestClient;
import com.sytalix.ec.appclient.HSRequestParams;
import com.sytalix.ec.bean.DuiZhangDanModel;
import com.sytalix.ec.bean.UserBean;
import com.sytalix.ec.dialog.FeedbackDialog;
import com.sytalix.ec.http.MyHttp;
import com.sytalix.ec.layout.TitleLayoutOne;
import com.sytalix.ec.tool.DialogTools;
import com.sytalix.ec.tool.JsonUtil;
import com.sytalix.ec.tool.MyDialog;
import com.sytalix.ec.tool.ToastTools;
import com.sytalix.ec.utils.Utils;
import com.sytalix.ec.view.EmptyPageView;
import com.sytalix.ec.view.gridview.ScrollListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 电子对账单
 */
public class DuiZhangDanActivity extends BaseActivity implements View.OnClickListener,
        DialogTools.DateNYListener, MyDialog.SelectDialogPosition {
    private final String TAG = "DuiZhangDanActivity";
    /**
     * Statement query endpoint, built once from G.address when the activity object is created.
     */
    private final String URL = G.address + "/app/queryDZD.do";
    /**
     * Primary key of the selected company. It is set from the first entry of corps in initView,
     * replaced in setPosition, and sent with both the query and the decision.
     */
    private String pk_corp;
    /**
     * Id of the statement currently on screen, taken from the last reply that had data. It is
     * reset to an empty string when a reply has none, and agreeOrDisagree posts it.
     */
    private String pk_xsdzd;
    /**
     * Selected month as yyyy-MM text. It is sent as the query's vmonth and handed back to the date
     * picker as its starting value.
     */
    private String vmonth;
    /**
     * Companies of the logged-in user. The company picker lists their unit names in this order, so
     * a picked position indexes this list.
     */
    private List<Company> corps;

    private TitleLayoutOne mTitleView;
    private LinearLayout mTimeLay;
    private LinearLayout mCompanyLay;
    private LinearLayout mDisagreeLay;
    private LinearLayout mBottomLay;
    private TextView mTimeTV, mCompanyTV, mAgreeTV, mLastJieCunTV, mCurrentJieCunTV, mShouKuanTV, mFaHuoTV,
            mZongETV, mYueChuTV, mYueZhongTV, mYiTuiTV, mZhuanRuTV, mYouHuiTV, mYiChongTV, mZhuanRuNextTV,
            mDisagreeTV;
    private ScrollListView mYouHuiLV, mJiaoKuanLV, mFaHuoLV, mWeiKaiPiaoLV;
    private EmptyPageView mEmptyPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dui_zhang_dan);

        initView();

        // initView must run first, because it sets vmonth and, when the user has companies,
        // pk_corp, both of which getData reads.
        getData();
    }

    private void initView() {
        mTitleView = (TitleLayoutOne) findViewById(R.id.title_view);
        mTimeLay = (LinearLayout) findViewById(R.id.time_layout);
        mCompanyLay = (LinearLayout) findViewById(R.id.company_layout);
        mDisagreeLay = (LinearLayout) findViewById(R.id.disagree_layout);
        mBottomLay = (LinearLayout) findViewById(R.id.bottom_layout);
        mTimeTV = (TextView) findViewById(R.id.time_text);
        mCompanyTV = (TextView) findViewById(R.id.company_text);
        mAgreeTV = (TextView) findViewById(R.id.agree_text);
        mLastJieCunTV = (TextView) findViewById(R.id.last_jie_cun_text);
        mCurrentJieCunTV = (TextView) findViewById(R.id.current_jie_cun_text);
        mShouKuanTV = (TextView) findViewById(R.id.shou_kuan_text);
        mFaHuoTV = (TextView) findViewById(R.id.fa_huo_text);
        mZongETV = (TextView) findViewById(R.id.zong_e_text);
        mYueChuTV = (TextView) findViewById(R.id.yue_chu_text);
        mYueZhongTV = (TextView) findViewById(R.id.yue_zhong_text);
        mYiTuiTV = (TextView) findViewById(R.id.yi_tui_text);
        mZhuanRuTV = (TextView) findViewById(R.id.zhuan_ru_text);
        mYouHuiTV = (TextView) findViewById(R.id.you_hui_text);
        mYiChongTV = (TextView) findViewById(R.id.yi_chong_text);
        mZhuanRuNextTV = (TextView) findViewById(R.id.zhuan_ru_next_text);
        mDisagreeTV = (TextView) findViewById(R.id.disagree_text);
        mYouHuiLV = (ScrollListView) findViewById(R.id.you_hui_list_view);
        mJiaoKuanLV = (ScrollListView) findViewById(R.id.jiao_kuan_list_view);
        mFaHuoLV = (ScrollListView) findViewById(R.id.fa_huo_list_view);
        mWeiKaiPiaoLV = (ScrollListView) findViewById(R.id.wei_kai_piao_list_view);
        mEmptyPage = (EmptyPageView) findViewById(R.id.empty_page);

        mTitleView.setBack(this);
        mTitleView.setTitleText("电子对账单");
        mTitleView.setRightView(View.GONE);

        // Defaults to the current month: a four-digit year, a hyphen and a two-digit month. The
        // same text is shown and sent as vmonth.
        vmonth = Utils.getDateString(Calendar.getInstance().getTimeInMillis(), "yyyy-MM");
        mTimeTV.setText(vmonth);
        corps = ((MyApplication) getApplication()).getMobileUser().getCorpList();
        // With at least one company, the first one is selected and its statement requested. With
        // none, pk_corp stays unset and tapping the company row opens no dialog.
        if (corps != null && corps.size() > 0) {
            pk_corp = corps.get(0).getPk_corp();
            mCompanyTV.setText(corps.get(0).getUnitname());
            getData();
        }

        mTimeLay.setOnClickListener(this);
        mCompanyLay.setOnClickListener(this);
        mDisagreeLay.setOnClickListener(this);
        mAgreeTV.setOnClickListener(this);
    }

    /**
     * Requests the statement for the current pk_corp and vmonth and redraws the screen from the
     * reply. It reuses the inherited params object, progress dialog pd and request code 0, and
     * every change of month or company goes through here.
     */
    private void getData() {
        params.put("token", UserBean.token);
        params.put("pk_corp", pk_corp);
        params.put("vmonth", vmonth);
        setHttp(pd, 0, URL, params, new MyHttp.HttpResult() {
            @Override
            public void onFailure(int requestCode, String errorMsg) {
                // On failure the bottom bar is hidden and the empty page shown, while the texts
                // and lists from the previous load are left as they were.
                pd.cancel();
                mBottomLay.setVisibility(View.GONE);
                mEmptyPage.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(int requestCode, String responseInfo) {
                pd.cancel();
                Log.e(TAG, responseInfo);

                // The payload is nested: the rsObj field holds JSON whose data field is the
                // statement itself. An empty data value takes the blank branch below.
                String rsObj = JsonUtil.getJsontoString(responseInfo, "rsObj");
                String data = JsonUtil.getJsontoString(rsObj, "data");
                if (TextUtils.isEmpty(data)) {
                    mEmptyPage.setVisibility(View.VISIBLE);
                    mBottomLay.setVisibility(View.GONE);
                    // Clearing the id and every text, and giving each list an adapter over an
                    // empty list, stops values from the previous month or company from staying on
                    // screen.
                    pk_xsdzd = "";
                    mLastJieCunTV.setText("");
                    mCurrentJieCunTV.setText("");
                    mShouKuanTV.setText("");
                    mFaHuoTV.setText("");
                    mZongETV.setText("");
                    // Without data the two deposit labels show only their fixed prefixes, the same
                    // prefixes the data branch appends amounts to.
                    mYueChuTV.setText("月初1-3日");
                    mYueZhongTV.setText("月中15-20日");
                    BillYouHuiAdapter adapter0 = new BillYouHuiAdapter(DuiZhangDanActivity.this, new ArrayList<>());
                    mYouHuiLV.setAdapter(adapter0);
                    mZhuanRuTV.setText("");
                    mYouHuiTV.setText("");
                    mYiChongTV.setText("");
                    mZhuanRuNextTV.setText("");
                    mYiTuiTV.setText("");
                    BillJiaoKuanAdapter adapter1 = new BillJiaoKuanAdapter(DuiZhangDanActivity.this, new ArrayList<>());
                    mJiaoKuanLV.setAdapter(adapter1);
                    BillFaHuoAdapter adapter2 = new BillFaHuoAdapter(DuiZhangDanActivity.this, new ArrayList<>());
                    mFaHuoLV.setAdapter(adapter2);
                    BillFaHuoAdapter adapter3 = new BillFaHuoAdapter(DuiZhangDanActivity.this, new ArrayList<>());
                    mWeiKaiPiaoLV.setAdapter(adapter3);
                } else {
                    mEmptyPage.setVisibility(View.GONE);
                    mBottomLay.setVisibility(View.VISIBLE);
                    DuiZhangDanModel model = JsonUtil.getObject(DuiZhangDanModel.class, data);
                    pk_xsdzd = model.getPk_xsdzd();
                    mLastJieCunTV.setText(model.getYingshouzhangkuan().getShangyuejiecun());
                    mCurrentJieCunTV.setText(model.getYingshouzhangkuan().getBenyuejiecun());
                    mShouKuanTV.setText(model.getYingshouzhangkuan().getBenyueshoukuan());
                    mFaHuoTV.setText(model.getYingshouzhangkuan().getBenyuefahuo());
                    mZongETV.setText(model.getCedianbaozhengjin().getZonge());
                    // The amount is appended straight after the prefix; for example, a
                    // yuechucedian of 500 shows 月初1-3日500.
                    mYueChuTV.setText(String.format("月初1-3日%s", model.getCedianbaozhengjin().getYuechucedian()));
                    mYueZhongTV.setText(String.format("月中15-20日%s", model.getCedianbaozhengjin().getYuezhongcedian()));
                    // Four lists are filled: discount, payment, delivery and un-invoiced details.
                    // The last two both use BillFaHuoAdapter.
                    BillYouHuiAdapter adapter0 = new BillYouHuiAdapter(DuiZhangDanActivity.this, model.getYouhuimingxi());
                    mYouHuiLV.setAdapter(adapter0);
                    mZhuanRuTV.setText(model.getYushoukuanshouyi().getShangyuezhuanru());
                    mYouHuiTV.setText(model.getYushoukuanshouyi().getBenyueyouhui());
                    mYiChongTV.setText(model.getYushoukuanshouyi().getBenyueyichong());
                    mZhuanRuNextTV.setText(model.getYushoukuanshouyi().getZhuanruxiayue());
                    mYiTuiTV.setText(model.getBenyueyitui());
                    BillJiaoKuanAdapter adapter1 = new BillJiaoKuanAdapter(DuiZhangDanActivity.this, model.getJiaokuanmingxi());
                    mJiaoKuanLV.setAdapter(adapter1);
                    BillFaHuoAdapter adapter2 = new BillFaHuoAdapter(DuiZhangDanActivity.this, model.getFahuomingxi());
                    mFaHuoLV.setAdapter(adapter2);
                    BillFaHuoAdapter adapter3 = new BillFaHuoAdapter(DuiZhangDanActivity.this, model.getWeikaipiaomingxi());
                    mWeiKaiPiaoLV.setAdapter(adapter3);

                    // is_show_button drives the decision buttons. "0" enables agree and disagree
                    // with the red background; "1" shows 已拒绝 and disables both. Any other value,
                    // including a missing one, is shown as already agreed and disabled.
                    if ("0".equals(model.getIs_show_button())) {
                        mAgreeTV.setBackgroundColor(ContextCompat.getColor(DuiZhangDanActivity.this, R.color.theme_red));
                        mAgreeTV.setText("同意");
                        mDisagreeTV.setVisibility(View.VISIBLE);
                        mAgreeTV.setEnabled(true);
                        mDisagreeLay.setEnabled(true);
                    } else if ("1".equals(model.getIs_show_button())) {
                        mAgreeTV.setBackgroundColor(ContextCompat.getColor(DuiZhangDanActivity.this, R.color.hint_gray));
                        mAgreeTV.setText("已拒绝");
                        mDisagreeTV.setVisibility(View.GONE);
                        mAgreeTV.setEnabled(false);
                        mDisagreeLay.setEnabled(false);
                    } else {
                        mAgreeTV.setBackgroundColor(ContextCompat.getColor(DuiZhangDanActivity.this, R.color.hint_gray));
                        mAgreeTV.setText("已同意");
                        mDisagreeTV.setVisibility(View.GONE);
                        mAgreeTV.setEnabled(false);
                        mDisagreeLay.setEnabled(false);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each tappable row opens a dialog, and the result comes back through a separate callback,
        // not through this method.
        switch (v.getId()) {
            case R.id.time_layout:
                // The dzd_rq tag and the current month go to the year-month picker; the chosen
                // month returns through setDateNYListener.
                dialogTools.showDateNY(this, "dzd_rq", vmonth);
                break;
            case R.id.company_layout:
                // Names are collected in corps order so that the index returned to setPosition
                // matches the company list. The dialog ID 1 comes back as setPosition's ID.
                ArrayList<String> names = new ArrayList<>();
                names.clear();
                if (null != corps && corps.size() > 0) {
                    for (Company item : corps) {
                        names.add(item.getUnitname());
                    }
                    MyDialog.SelectDialog(this, "请选择公司", names, 1);
                }
                break;
            case R.id.disagree_layout:
                // Text submitted in the feedback dialog is sent as the rejection reason.
                FeedbackDialog dialog = new FeedbackDialog(this, R.style.data_filling_dialog, new FeedbackDialog.CallBack() {
                    @Override
                    public void commit(String contentbyfortyWordsEditText) {
                        agreeOrDisagree("disagree", contentbyfortyWordsEditText);
                    }
                });
                dialog.show();
                break;
            case R.id.agree_text:
                // The confirmation dialog uses the tag dzd_ty, the same tag both buttons dismiss
                // it by. Only the 同意 button submits, and it sends an empty reason.
                dialogTools.showDialogDouble("dzd_ty", "温馨提示", "请仔细核对核对数据，\n同意账单数据，将无法修改！", "关闭", "同意", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogTools.dismiss("dzd_ty");
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogTools.dismiss("dzd_ty");
                        agreeOrDisagree("agree", "");
                    }
                }, true);
                break;
            default:
                break;
        }
    }

    @Override
    public void setDateNYListener(String date, String type, String id) {
        vmonth = date;
        mTimeTV.setText(date);
        getData();
    }

    @Override
    public void setPosition(int ID, int position) {
        // The company list is read again from the application, not from the corps field. Indexing
        // it by position relies on it having the same order as the names shown in the picker.
        List<Company> corps = ((MyApplication) getApplication()).getMobileUser().getCorpList();
        pk_corp = corps.get(position).getPk_corp();
        mCompanyTV.setText(corps.get(position).getUnitname());

        getData();
    }

    /**
     * Posts the accept or reject decision for statement pk_xsdzd under the selected company.
     * result is final because the response handler reads it to choose the label.
     */
    private void agreeOrDisagree(final String result, String reason) {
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
            public void onSuccess(String responseInfo, String errorMsg, int code) {
                waitDialog.cancel();
                // Only code 200 counts as success. Any other code shows the returned error message
                // and leaves the buttons enabled, so the user can submit again.
                if (code != 200) {
                    Toast.makeText(DuiZhangDanActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                } else {
                    ToastTools.showShort(context, "提交成功");
                    // On success both buttons are disabled and the label shows the outcome, so no
                    // second decision can be sent until the statement is loaded again.
                    mAgreeTV.setBackgroundColor(ContextCompat.getColor(DuiZhangDanActivity.this, R.color.light_gray));
                    mDisagreeTV.setVisibility(View.GONE);
                    if ("agree".equals(result)) {
                        mAgreeTV.setText("已同意");
                    } else if ("disagree".equals(result)) {
                        mAgreeTV.setText("已拒绝");
                    }
                    mAgreeTV.setEnabled(false);
                    mDisagreeLay.setEnabled(false);
                }
            }

            @Override
            public void onFailure(String responseInfo, String errorMsg) {
                // A failed request only reports the error; the buttons keep their current state.
                ToastTools.showShort(context, errorMsg);
                waitDialog.cancel();
            }
        });
    }
}
