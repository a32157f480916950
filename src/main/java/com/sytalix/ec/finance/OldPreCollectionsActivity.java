/*
 * Lets the user pick one fixed-term advance receipt, optionally filtered by company, and send it
 * to CapitalOutActivity. onCreate builds the views and adapter, starts two POST requests (company
 * list and receipt list), wires row clicks, then paints the labels. currentSelect holds the
 * company index that decides the corpPk sent, while the adapter holds the chosen row. initUI
 * re-reads both after each change to set the company label and enable or disable submit. Picking a
 * company updates currentSelect and repeats both requests.
 */
package com.sytalix.ec.finance;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import app.share.com.okhttp.OkHttpUtils;
import app.share.com.okhttp.callback.Callback;

import com.alibaba.fastjson.JSON;
import com.sytalix.ec.BaseActivity;
import com.sytalix.ec.R;
import com.sytalix.ec.adapter.OldPreCollectionAdapter;
import com.sytalix.ec.bean.OldPreCollectionsCompanyBean;
import com.sytalix.ec.layout.TitleLayoutOne;
import com.sytalix.ec.tool.ToastTools;
import com.sytalix.finance.base.G;
import com.sytalix.finance.base.HSSNApplication;
import com.sytalix.finance.bean.CompanySelectBean;
import com.sytalix.finance.bean.OldPreCollectionsListBean;
import com.sytalix.finance.impl.ItemSelectCallBack;
import com.sytalix.finance.tools.DialogTool;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 旧版 - 选择理财产品页面
 */
public class OldPreCollectionsActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_commit;
    private LinearLayout id_lay_chooseCompany;
    private TextView tv_company;
    private ListView listView;
    protected OldPreCollectionAdapter oldPreCollectionAdapter;
    /**
     * Parsed company response; until it arrives the company picker lists only the all-companies
     * entry.
     */
    private OldPreCollectionsCompanyBean companyBean; //公司
    /**
     * Index into companyBean's body list, with -1 meaning all companies; it drives both the
     * company label and the corpPk sent for receipts.
     */
    private int currentSelect = -1;  //当前公司选择项

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_old_pre_collections);
        // initView must run first, since it creates the adapter that initData's callbacks and
        // initUI read.
        initView();
        initData();
        initEvent();
        initUI();
    }

    private void initUI() {

        // -1 shows fixed text; any other value reads the name at that index, which needs
        // companyBean to be loaded.
        tv_company.setText(currentSelect == -1 ? "全部公司" : companyBean.getBody().get(currentSelect).getName());


        // Look and clickability both follow the adapter's selected row, so submit only responds
        // once a row is chosen.
        tv_commit.setBackgroundDrawable(getResources().getDrawable(oldPreCollectionAdapter.getCurrentSelect() != -1 ? R.drawable.button_bk : R.drawable.button_bk_unselect));
        tv_commit.setClickable(oldPreCollectionAdapter.getCurrentSelect() != -1);

    }

    /**
     * 获取公司
     */
    private void getNC56Subcompanys() {
        Map<String, String> params = new HashMap<>(5);
        params.put("token", HSSNApplication.getInstance(context).getToken());

        // Only the token is sent; the result is stored without refreshing any view, as it is first
        // read when the picker opens.
        OkHttpUtils.post().url(G.address + G.getNC56Subcompanys).params(params).build().execute(new Callback<String>() {
            @Override
            public String parseNetworkResponse(Response response) throws Exception {
                return response.body().string();
            }

            @Override
            public void onError(Call call, Exception e) {
                Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response) {

                if (response != null) {
                    companyBean = JSON.parseObject(response, OldPreCollectionsCompanyBean.class);
                }
            }
        });
    }

    /**
     * 获取定期
     */
    private void getNC56FixedInvest() {
        Map<String, String> params = new HashMap<>(5);
        params.put("token", HSSNApplication.getInstance(context).getToken());
        // The all-companies case sends an empty corpPk; otherwise currentSelect 2, for example,
        // sends the pk of the third body entry.
        if (currentSelect != -1) {
            params.put("corpPk", companyBean.getBody().get(currentSelect).getPk());
        } else {
            params.put("corpPk", "");
        }

        // The wait dialog is cancelled in both onError and onResponse.
        final Dialog dlg = DialogTool.WaitDialog(this, "加载中···");
        OkHttpUtils.post().url(G.address + G.getNC56FixedInvest).params(params).build().execute(new Callback<String>() {
            @Override
            public String parseNetworkResponse(Response response) throws Exception {
                return response.body().string();
            }

            @Override
            public void onError(Call call, Exception e) {
                dlg.cancel();
                Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response) {
                dlg.cancel();
                if (response != null) {
                    OldPreCollectionsListBean res = JSON.parseObject(response, OldPreCollectionsListBean.class);
                    // New data replaces the adapter's list, then initUI reruns so the button
                    // reflects the adapter's selection.
                    oldPreCollectionAdapter.setProductB2Cs(res.getBody());
                    initUI();
                }
            }
        });
    }

    private void initEvent() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows for which hasPassVertify returns false cannot be selected; a valid click
                // moves the selection and refreshes the button.
                if (oldPreCollectionAdapter.hasPassVertify(position)) {
                    oldPreCollectionAdapter.setCurrentSelect(position);
                    initUI();
                }
            }
        });
    }

    private void initData() {
        getNC56Subcompanys();
        getNC56FixedInvest();
    }

    private void initView() {
        listView = (ListView) findViewById(R.id.id_lv);
        tv_commit = (TextView) findViewById(R.id.tv_commit);
        tv_company = (TextView) findViewById(R.id.tv_company);
        id_lay_chooseCompany = (LinearLayout) findViewById(R.id.id_lay_chooseCompany);
        id_lay_chooseCompany.setOnClickListener(this);
        tv_commit.setOnClickListener(this);

        com_title_one = (TitleLayoutOne) findViewById(R.id.id_title);
        intiTitle_one("定期预收款(旧版)", View.GONE);
        com_title_one.setBack(this);
        oldPreCollectionAdapter = new OldPreCollectionAdapter(this, new ArrayList<OldPreCollectionsListBean.BodyBean>());
        listView.setAdapter(oldPreCollectionAdapter);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_lay_chooseCompany:
                // Picker index 0 is the all-companies entry with id -1, so company i of
                // companyBean sits at picker index i + 1.
                List<CompanySelectBean> companys = new ArrayList<>();
                companys.add(new CompanySelectBean(-1, "-1.0", "全部公司", "-1.0"));
                for (int i = 0; companyBean != null && i < companyBean.getBody().size(); i++) {
                    companys.add(new CompanySelectBean(i, "-1.0", companyBean.getBody().get(i).getName(), "-1.0"));
                }
                DialogTool.CompanySingalSelecstDialog(this, -1, companys, new ItemSelectCallBack() {
                    @Override
                    public void selectIndex(int index) {
                        //选择后刷新列表
                        currentSelect = index - 1;
                        // Subtracting one above maps the picker back: choosing 0 gives -1 (all
                        // companies), choosing 3 gives body index 2; initUI relabels, then
                        // initData reloads both lists for that company.
                        initUI();
                        initData();
                    }
                });

                break;
            case R.id.tv_commit:
                if (oldPreCollectionAdapter.getCurrentSelect() == -1) {
                    ToastTools.showShort(context, "请先选择款项");
                } else {

                    Intent intent = new Intent(this, CapitalOutActivity.class);
                    // The selected row bean goes to CapitalOutActivity as the Serializable extra
                    // "data".
                    intent.putExtra("data", (Serializable) oldPreCollectionAdapter.getProductB2Cs().get(oldPreCollectionAdapter.getCurrentSelect()));
                    startActivity(intent);

                }
                break;
        }
    }
}
