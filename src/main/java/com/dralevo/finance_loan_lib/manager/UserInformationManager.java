/*
 * Asks the loan server about the current user: whether a trade password exists, and which pictures
 * belong to a given type. Both requests go through LoanHttp.results, so errors show as a toast,
 * and the results are reshaped for the caller as a 1/0 selection or a parsed PicturesBean list.
 * showFloatDialog chains onto getPicturesByType and builds a dialog around the first picture.
 * Tapping that picture opens its target page in FLWebViewActivity.
 */
package com.dralevo.finance_loan_lib.manager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.dralevo.finance_loan_lib.bean.PicturesBean;
import com.dralevo.finance_loan_lib.impl.PicturesCallback;
import com.dralevo.finance_loan_lib.impl.ResultsCallback;
import com.dralevo.finance_loan_lib.impl.SingleSelectCallback;
import com.dralevo.finance_loan_lib.ui.h5.FLWebViewActivity;
import com.squareup.picasso.Picasso;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.share.com.okhttp.HttpManager;

/** What the loan server knows of the user: whether a trade password is set; the adverts shown to him. */
public class UserInformationManager {
    private static final String HAS_PAY_PWD = LoanHttp.HOST + "/user/mobile/user/hasPayPwd";
    private static final String PICTURES = LoanHttp.HOST + "/content/mobile/picture/listByType";

    /** select(1) when the user has a trade password, select(0) when he must set one first */
    public static void hasSetTransactionPassword(Activity activity, final SingleSelectCallback callback) {
        LoadingDialogManager.getInstance().showDialog(activity, "查询中");
        HttpManager.getInstance().doGet(activity, HAS_PAY_PWD, null, LoanHttp.results(activity, new ResultsCallback() {
            @Override
            public void callback(boolean isSuccess, String data) {
                // Only a success reaches the callback; a failed query ends with the toast that
                // LoanHttp.results shows.
                if (isSuccess) {
                    callback.select(Boolean.parseBoolean(data) ? 1 : 0);
                }
            }
        }));
    }

    public static void getPicturesByType(Activity activity, String type, final PicturesCallback callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("type", type);
        // No waiting dialog is opened here, so the picture query runs without covering the page.
        HttpManager.getInstance().doRestFulGet(activity, PICTURES, params, LoanHttp.results(activity, new ResultsCallback() {
            @Override
            public void callback(boolean isSuccess, String data) {
                // On failure the list passed on is null, so a caller must check isSuccess before
                // touching it.
                callback.callback(isSuccess, isSuccess ? JSON.parseArray(data, PicturesBean.class) : null);
            }
        }));
    }

    /** the first advert of the place in a dialog over the page; a tap opens its page */
    public static void showFloatDialog(final Activity activity, String type) {
        getPicturesByType(activity, type, new PicturesCallback() {
            @Override
            public void callback(boolean isSuccess, List<PicturesBean> pictures) {
                // The finishing check keeps the dialog from opening over an activity that began
                // closing while the query was in flight.
                if (!isSuccess || pictures.isEmpty() || activity.isFinishing()) {
                    return;
                }
                final PicturesBean picture = pictures.get(0);
                final Dialog dialog = new Dialog(activity);
                ImageView image = new ImageView(activity);
                image.setAdjustViewBounds(true);
                Picasso.with(activity).load(picture.getAddress()).into(image);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is dismissed before the web page opens, so it is gone when
                        // the user comes back.
                        dialog.dismiss();
                        activity.startActivity(new Intent(activity, FLWebViewActivity.class)
                                .putExtra("title", picture.getName()).putExtra("url", picture.getToAddress()));
                    }
                });
                dialog.setContentView(image);
                dialog.show();
            }
        });
    }
}
