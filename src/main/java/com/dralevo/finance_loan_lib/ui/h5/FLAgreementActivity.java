/*
 * Displays one agreement as HTML in a WebView, with the header title taken from the server
 * response. The intent extras id and loanRecordId are read first, and whether loanRecordId is
 * empty decides which of two GET requests runs. Both requests show a loading dialog, and on
 * success they parse an AgreementBean, set the title to its name and load its content as UTF-8
 * HTML. The header menu button opens a share dialog from DialogManager. The lifecycle overrides
 * pause and resume the WebView, and on destroy they detach and destroy it.
 */
package com.dralevo.finance_loan_lib.ui.h5;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import app.share.com.base.BaseActivity;
import app.share.com.okhttp.HttpManager;
import app.share.com.okhttp.callback.RequestCallback;
import app.share.com.utils.StringUtils;

import com.alibaba.fastjson.JSON;
import com.dralevo.finance_loan_lib.R;
import com.dralevo.finance_loan_lib.bean.AgreementBean;
import com.dralevo.finance_loan_lib.databinding.ActivityFlagreementLayoutBinding;
import com.dralevo.finance_loan_lib.manager.DialogManager;
import com.dralevo.finance_loan_lib.manager.LoadingDialogManager;
import com.dralevo.finance_loan_lib.utils.ToastUtil;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;

public class FLAgreementActivity extends BaseActivity<ActivityFlagreementLayoutBinding> implements View.OnClickListener {


    /**
     * Endpoint used when a loan record id is present; it receives both id and loanRecordId.
     */
    private final String getProtocol = "https://203.0.113.10:4455/api/content/mobile/protocol/getProtocol";
    /**
     * Endpoint used when loanRecordId is empty; it receives only id.
     */
    private final String getLoanProtocol = "https://203.0.113.10:4455/api/content/mobile/protocol/getLoanProtocol";


    /**
     * Both default to the empty string, so a missing loanRecordId extra leads to the
     * getLoanProtocol path.
     */
    private String id = "";
    private String loanRecordId = "";


    @Override
    protected int setViewId() {
        return R.layout.activity_flagreement_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        // initData must run before the branch below, because the choice between the two requests
        // reads loanRecordId.
        initData();
        reflushUI();
        initEvent();
        // Without a loan record only the loan protocol by id is fetched
        if (StringUtils.isEmptyString(loanRecordId)) {
            getLoanProtocol();
        } else {
            getProtocol();
        }


    }


    private void initData() {
        // getExtras() returns null when the intent carries no extras, so this screen has to be
        // started with at least one extra.
        id = getIntent().getExtras().getString("id", "");
        loanRecordId = getIntent().getExtras().getString("loanRecordId", "");

    }

    private void initEvent() {
        mParentPageBinding.commonHeaderContainer.getLay_menu_one().setOnClickListener(this);

    }


    private void reflushUI() {

        mParentPageBinding.commonHeaderContainer.back(FLAgreementActivity.this);
        // This placeholder title is replaced by the agreement's name once either request succeeds.
        mParentPageBinding.commonHeaderContainer.getTv_title().setText("标题");
    }


    @Override
    public void onClick(View v) {
        if (v == mParentPageBinding.commonHeaderContainer.getLay_menu_one()) {
            DialogManager.getInstance().shareDialog(FLAgreementActivity.this);
        }
    }

    private void getProtocol() {

        Map<String, Object> params = new LinkedHashMap<>();
        params.put("id", id);
        params.put("loanRecordId", loanRecordId);
        // Each of the three callbacks below hides this dialog, so it is dismissed on success and
        // on both kinds of error.
        LoadingDialogManager.getInstance().showDialog(FLAgreementActivity.this, "数据获取中");
        HttpManager.getInstance().doRestFulGet(FLAgreementActivity.this, getProtocol, params, new RequestCallback() {
            @Override
            public void success(String returnStr) {
                super.success(returnStr);
                LoadingDialogManager.getInstance().hideDialog();
                AgreementBean bean = JSON.parseObject(returnStr, AgreementBean.class);
                // Appending "" turns a null name or content into the text "null" instead of
                // throwing, for both the title and the WebView.
                mParentPageBinding.commonHeaderContainer.getTv_title().setText(bean.getName() + "");
                // The MIME type carries the charset so that non-ASCII agreement text is decoded as
                // UTF-8.
                mPageBinding.webviewAgreement.loadData(bean.getContent() + "", "text/html;charset=utf-8", "utf-8");
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                LoadingDialogManager.getInstance().hideDialog();
                // Transport failures show the exception text, while server-reported errors in the
                // next callback show the returned string.
                ToastUtil.show(FLAgreementActivity.this, e.toString());
            }

            @Override
            public void onError(final String returnStr) {
                super.onError(returnStr);
                LoadingDialogManager.getInstance().hideDialog();
                ToastUtil.show(FLAgreementActivity.this, returnStr);
            }
        });
    }


    /**
     * Same flow as getProtocol, but against the loan protocol endpoint and with only the id
     * parameter.
     */
    private void getLoanProtocol() {

        Map<String, Object> params = new LinkedHashMap<>();
        params.put("id", id);
        LoadingDialogManager.getInstance().showDialog(FLAgreementActivity.this, "数据获取中");
        HttpManager.getInstance().doRestFulGet(FLAgreementActivity.this, getLoanProtocol, params, new RequestCallback() {
            @Override
            public void success(String returnStr) {
                super.success(returnStr);
                LoadingDialogManager.getInstance().hideDialog();
                AgreementBean bean = JSON.parseObject(returnStr, AgreementBean.class);
                mParentPageBinding.commonHeaderContainer.getTv_title().setText(bean.getName() + "");
                mPageBinding.webviewAgreement.loadData(bean.getContent() + "", "text/html;charset=utf-8", "utf-8");
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                LoadingDialogManager.getInstance().hideDialog();
                ToastUtil.show(FLAgreementActivity.this, e.toString());
            }

            @Override
            public void onError(final String returnStr) {
                super.onError(returnStr);
                LoadingDialogManager.getInstance().hideDialog();
                ToastUtil.show(FLAgreementActivity.this, returnStr);
            }
        });
    }


    @Override
    protected void onPause() {
        super.onPause();
        if (mPageBinding.webviewAgreement != null) {
            mPageBinding.webviewAgreement.onPause();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (mPageBinding.webviewAgreement != null) {
            mPageBinding.webviewAgreement.onResume();
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mPageBinding.webviewAgreement != null) {
            mPageBinding.webviewAgreement.onPause();
        }

    }

    @Override
    protected void onDestroy() {

        // The WebView is removed from its parent and has its history cleared before stopLoading
        // and destroy; super.onDestroy is called only after this teardown.
        if (mPageBinding.webviewAgreement != null) {
            mPageBinding.webviewAgreement.clearHistory();
            ViewGroup parent = (ViewGroup) mPageBinding.webviewAgreement.getParent();
            if (parent != null) {
                parent.removeView(mPageBinding.webviewAgreement);
            }
            mPageBinding.webviewAgreement.stopLoading();
            mPageBinding.webviewAgreement.clearHistory();
            mPageBinding.webviewAgreement.clearView();
            mPageBinding.webviewAgreement.removeAllViews();
            mPageBinding.webviewAgreement.destroy();
        }

        super.onDestroy();
    }
}
