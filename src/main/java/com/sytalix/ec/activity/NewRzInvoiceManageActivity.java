/*
 * Shows a data-bound form for one reconciliation detail's invoice: name, tax id, address, phone,
 * deposit bank and account, keyed by the reconDetailId extra. The fields edit mRzInvoiceBean
 * through the binding. When the isJump extra is false, existing invoice data is fetched first, and
 * the reply may lock the form read-only. saveInvoice checks that every field is filled, then
 * addInvoice posts them, broadcasts a bill-update event and closes the screen with RESULT_OK.
 */
package com.sytalix.ec.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.sytalix.ec.R;
import com.sytalix.ec.app.G;
import com.sytalix.ec.appclient.APPResponseHandler;
import com.sytalix.ec.appclient.APPRestClient;
import com.sytalix.ec.appclient.HSRequestParams;
import com.sytalix.ec.bean.RzInvoiceBean;
import com.sytalix.ec.bean.UserBean;
import com.sytalix.ec.databinding.ActivityRzInvoiceManageNewBinding;
import com.sytalix.ec.utils.GrayToast;
import com.sytalix.ec.viewmodel.BaseDBActivity;
import com.sytalix.ec.viewmodel.RzUpdateMyBillEventBean;

import org.greenrobot.eventbus.EventBus;

/**
 * Describe: 发票管理
 */
public class NewRzInvoiceManageActivity extends BaseDBActivity<ActivityRzInvoiceManageNewBinding> {
    /**
     * From the isJump extra: true skips the server lookup and just shows the submit button; false
     * loads any existing invoice info.
     */
    private boolean isJump;
    private String reconDetailId;

    private String queryInvoiceUrl = G.address + "/app/wl/bill/queryInvoiceInfo.do";
    private String addInvoiceUrl = G.address + "/app/wl/bill//addReconInvoice.do";
    /**
     * The bean the layout is bound to; the query result replaces it outright, so the binding is
     * re-set whenever the reference changes.
     */
    protected RzInvoiceBean mRzInvoiceBean;

    @Override
    protected int inflateContentView() {
        return R.layout.activity_rz_invoice_manage_new;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        bindData();
    }

    private void initData() {
        Intent intent = getIntent();
        isJump = intent.getBooleanExtra("isJump", false);
        reconDetailId = intent.getStringExtra("reconDetailId");
        binding.idIncludeTitle.idTvTitle.setText("提交发票信息");
        binding.idIncludeTitle.idIvBack.setOnClickListener(view -> {
            finish();
        });
        // An empty bean seeded with the detail id lets a save without a prior query still carry
        // that id.
        if (mRzInvoiceBean == null) {
            mRzInvoiceBean = new RzInvoiceBean();
            if (!TextUtils.isEmpty(reconDetailId)) {
                mRzInvoiceBean.setReconDetailId(reconDetailId);
            }
        }
        binding.setInvoiceBeanObservable(mRzInvoiceBean);

        if (!isJump) {
            getData();
        } else {
            // Inside this branch isJump is true, so the button is always made visible.
            binding.idTvSure.setVisibility(isJump ? View.VISIBLE : View.GONE);
        }
    }

    private void bindData() {
        // Each field shows its clear icon only while focused; tapping the icon empties the
        // matching bean property rather than the EditText itself.
        binding.idEtName.setOnFocusChangeListener((view, b) -> {
            if (b) {
                binding.idIvName.setVisibility(View.VISIBLE);
            } else {
                binding.idIvName.setVisibility(View.GONE);
            }
        });

        binding.idIvName.setOnClickListener(view -> {
            mRzInvoiceBean.setName("");
        });


        binding.idEtTaxId.setOnFocusChangeListener((view, b) -> {
            if (b) {
                binding.idIvTaxId.setVisibility(View.VISIBLE);
            } else {
                binding.idIvTaxId.setVisibility(View.GONE);
            }
        });

        binding.idIvTaxId.setOnClickListener(view -> {
            mRzInvoiceBean.setTaxId("");
        });

        binding.idEtAddress.setOnFocusChangeListener((view, b) -> {
            if (b) {
                binding.idIvAddress.setVisibility(View.VISIBLE);
            } else {
                binding.idIvAddress.setVisibility(View.GONE);
            }
        });

        binding.idIvAddress.setOnClickListener(view -> {
            mRzInvoiceBean.setAddress("");
        });

        binding.idEtPhone.setOnFocusChangeListener((view, b) -> {
            if (b) {
                binding.idIvPhone.setVisibility(View.VISIBLE);
            } else {
                binding.idIvPhone.setVisibility(View.GONE);
            }
        });

        binding.idIvPhone.setOnClickListener(view -> {
            mRzInvoiceBean.setPhone("");
        });

        binding.idEtBank.setOnFocusChangeListener((view, b) -> {
            if (b) {
                binding.idIvDepositBank.setVisibility(View.VISIBLE);
            } else {
                binding.idIvDepositBank.setVisibility(View.GONE);
            }
        });

        binding.idIvDepositBank.setOnClickListener(view -> {
            mRzInvoiceBean.setDepositBank("");
        });

        binding.idEtAccount.setOnFocusChangeListener((view, b) -> {
            if (b) {
                binding.idIvAccount.setVisibility(View.VISIBLE);
            } else {
                binding.idIvAccount.setVisibility(View.GONE);
            }
        });

        binding.idIvAccount.setOnClickListener(view -> {
            mRzInvoiceBean.setAccount("");
        });
    }

    private void getData() {
        binding.idTvSure.setText("确定");
        queryInvoiceData();
    }

    private void queryInvoiceData() {
        showDialog("查询中...");
        // Posts the detail id and token; the "查询中..." dialog is dismissed in both callbacks.
        HSRequestParams requestParams = new HSRequestParams(1);
        requestParams.put("reconDetailId", reconDetailId);
        requestParams.put("token", UserBean.token);
        APPRestClient.post(getContext(), queryInvoiceUrl, requestParams, new APPResponseHandler() {
            @Override
            public void onSuccess(String rsObj, String info, int code) {
                dismissDialog();
                // An empty rsObj keeps the current, possibly blank, bean and leaves the form
                // editable.
                if (!TextUtils.isEmpty(rsObj)) {
                    //获取到信息在初始化下
                    RzInvoiceBean invoiceBean = JSON.parseObject(rsObj, RzInvoiceBean.class);
                    // The id is captured before the bean is replaced, because the parsed server
                    // copy may lack it; it is written back below.
                    String reconDetailId = mRzInvoiceBean.getReconDetailId();
                    mRzInvoiceBean = invoiceBean;
                    // Rebinding makes the fields show the new bean's values.
                    binding.setInvoiceBeanObservable(mRzInvoiceBean);
                    if (!TextUtils.isEmpty(invoiceBean.getSource())) {
                        String source = invoiceBean.getSource();//0 页面信息不可编辑  1页面信息可编辑
                        // Only source "1" keeps the form editable; any other non-empty value such
                        // as "0" locks it, and a missing source changes nothing.
                        setReadOnly(!"1".equals(source));
                    }
                    if (!TextUtils.isEmpty(reconDetailId)) {
                        mRzInvoiceBean.setReconDetailId(reconDetailId);
                    }
                }
            }

            @Override
            public void onFailure(String rsObj, String info) {
                dismissDialog();
                GrayToast.showShort("接口异常");
            }
        });
    }

    /**
     * Checks the six fields in display order and stops at the first empty one with its own prompt;
     * a missing tax id, for example, shows only that message even if later fields are also empty.
     * The view argument is not used.
     */
    public void saveInvoice(View view) {
        //判断下是否信息完善
        if (TextUtils.isEmpty(mRzInvoiceBean.getName())) {
            GrayToast.showShort("请填写单位名称");
            return;
        }
        if (TextUtils.isEmpty(mRzInvoiceBean.getTaxId())) {
            GrayToast.showShort("请填写纳税人识别码");
            return;
        }
        if (TextUtils.isEmpty(mRzInvoiceBean.getAddress())) {
            GrayToast.showShort("请填写注册地址");
            return;
        }
        if (TextUtils.isEmpty(mRzInvoiceBean.getPhone())) {
            GrayToast.showShort("请填写注册电话");
            return;
        }
        if (TextUtils.isEmpty(mRzInvoiceBean.getDepositBank())) {
            GrayToast.showShort("请填写开户银行");
            return;
        }
        if (TextUtils.isEmpty(mRzInvoiceBean.getAccount())) {
            GrayToast.showShort("请填写银行账户");
            return;
        }
        addInvoice();
    }

    private void addInvoice() {
        if (mRzInvoiceBean == null) {
            return;
        }
        JSON.toJSONString(mRzInvoiceBean);
        showDialog("增加发票...");
        // Each field goes as a request parameter, while the token rides in the query string.
        HSRequestParams requestParams = new HSRequestParams(0);
        requestParams.put("name", mRzInvoiceBean.getName());
        requestParams.put("taxId", mRzInvoiceBean.getTaxId());
        requestParams.put("address", mRzInvoiceBean.getAddress());
        requestParams.put("depositBank", mRzInvoiceBean.getDepositBank());
        requestParams.put("account", mRzInvoiceBean.getAccount());
        requestParams.put("reconDetailId", mRzInvoiceBean.getReconDetailId());
        requestParams.put("phone", mRzInvoiceBean.getPhone());
        APPRestClient.post(getContext(), addInvoiceUrl + "?token=" + UserBean.token, requestParams, new APPResponseHandler() {
            @Override
            public void onSuccess(String rsObj, String info, int code) {
                dismissDialog();
                GrayToast.showShort("已新增发票");
                // Bill screens are notified through the default EventBus before RESULT_OK is set
                // and the activity closes.
                EventBus.getDefault().post(new RzUpdateMyBillEventBean(true));
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(String rsObj, String info) {
                // Failure closes the dialog and shows a message; the form and its contents stay as they were.
                dismissDialog();
                GrayToast.showShort("接口异常");
            }
        });
    }

    /**
     * Locking is one-way: true hides the submit button, makes all six fields unfocusable and
     * clears their hints; false only shows the button and does not restore focusability.
     */
    private void setReadOnly(boolean readOnly) {
        binding.idTvSure.setVisibility(readOnly ? View.GONE : View.VISIBLE);
        if (readOnly) {
            binding.idEtAccount.setFocusable(false);
            binding.idEtAccount.setHint("");
            binding.idEtAddress.setFocusable(false);
            binding.idEtAddress.setHint("");
            binding.idEtBank.setFocusable(false);
            binding.idEtBank.setHint("");
            binding.idEtName.setFocusable(false);
            binding.idEtName.setHint("");
            binding.idEtPhone.setFocusable(false);
            binding.idEtPhone.setHint("");
            binding.idEtTaxId.setFocusable(false);
            binding.idEtTaxId.setHint("");
        }
    }
}
