/*
 * Full-screen dialog fragment for a cross-region sales survey: the text given to newInstance is
 * wrapped in an HTML template and shown in a WebView. One button opens
 * AddTransRegionComplainActivity with billType "0" and closes; the other posts a no-record
 * submission with the token, billFlag 0 and the rgmid, and the reply's flag chooses between a tip
 * dialog, the login screen and a toast. The close icon simply dismisses.
 */
package com.app.hs.fragment;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytalix.ec.LoginActivity;
import com.sytalix.ec.R;
import com.sytalix.ec.activity.AddTransRegionComplainActivity;
import com.sytalix.ec.app.G;
import com.sytalix.ec.appclient.APPResponseHandler;
import com.sytalix.ec.appclient.APPRestClient;
import com.sytalix.ec.appclient.HSRequestParams;
import com.sytalix.ec.bean.UserBean;
import com.sytalix.ec.tool.DialogTools;
import com.sytalix.ec.tool.ToastTools;

/**
 * 跨区域销售调查对话框
 */
public class TransRegionalResearchFragment extends DialogFragment implements View.OnClickListener {
    protected String content; // 页签一调查要说的话
    protected String rgmid; // 活动id
    protected Button haveTransSaleBtn;
    protected Button noHaveTransSaleBtn;
    protected ImageView closeIv;
    protected TextView researchContentTv;
    protected WebView wv;

    protected OnFragmentInteractionListener mListener;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment TransRegionalResearchFragment.
     */
    public static TransRegionalResearchFragment newInstance(String content, String rgmid) {
        TransRegionalResearchFragment fragment = new TransRegionalResearchFragment();
        Bundle args = new Bundle();
        args.putString("content", content);
        args.putString("rgmid", rgmid);
        fragment.setArguments(args);
        return fragment;
    }

    public TransRegionalResearchFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied in onCreate because a dialog fragment's style must be set before its dialog is
        // created.
        setStyle(STYLE_NORMAL, R.style.full_dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_fragment_transregional_sale, container);
        // findView runs first because setListener and initData dereference the views it assigns.
        findView(rootView);
        setListener();
        initData();
        return rootView;
    }

    private void initData() {
        Bundle bundle = getArguments();
        content = bundle.getString("content");
        rgmid = bundle.getString("rgmid");
        // Null or empty content leaves the WebView blank, with nothing shown in its place.
        if (!TextUtils.isEmpty(content)) {
            // %@ marks where the content goes; it is inserted unescaped, so markup in it renders,
            // for example content "<b>Yes</b>" shows a bold Yes inside the styled body.
            String htmlFormat = "<html> <head> <style> body {font-size: 15; font-family: Helvetica; color: #a55535;} </style></head><body>%@</body> </html>";
            Log.i("调查网页:", htmlFormat);
            // 0 is a fully transparent colour, so the dialog's own background shows behind the
            // page.
            wv.setBackgroundColor(0);
            // The charset is given inside the MIME type, so non-ASCII survey text is read as
            // UTF-8.
            wv.loadData(htmlFormat.replace("%@", content), "text/html; charset=UTF-8", "");
        }
    }

    private void findView(View v) {
        closeIv = (ImageView) v.findViewById(R.id.id_iv_close);
        haveTransSaleBtn = (Button) v.findViewById(R.id.id_btn_have_transsale);
        noHaveTransSaleBtn = (Button) v.findViewById(R.id.id_btn_nohave_transsale);
        researchContentTv = (TextView) v.findViewById(R.id.id_tv_research_content);
        wv = (WebView) v.findViewById(R.id.id_wv);
    }

    private void setListener() {
        closeIv.setOnClickListener(this);
        haveTransSaleBtn.setOnClickListener(this);
        noHaveTransSaleBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_btn_have_transsale: //已经在其他区域开展跨区域销售
                // The complaint screen is started before dismiss, while getActivity still returns
                // the host.
                startActivity(new Intent(getActivity(), AddTransRegionComplainActivity.class).putExtra("billType", "0"));
                dismiss();
                break;

            case R.id.id_btn_nohave_transsale: //提交无冲货记录
                // Unlike the other buttons, this does not dismiss at once; the survey closes only
                // after a successful reply and stays open after a failure.
                submitNoTransRegion(rgmid);
                break;

            case R.id.id_iv_close:
                dismiss();
                break;
        }

    }

    /**
     * 提交无冲货记录
     *
     * @param rgmid 活动id
     */
    private void submitNoTransRegion(final String rgmid) {
        // Wait view created for the request; each callback dismisses it before doing anything
        // else.
        final Dialog dialog = new DialogTools(getActivity()).getWaitView("正在提交...");
        HSRequestParams params = new HSRequestParams(1);
        params.put("token", UserBean.token);
        params.put("billFlag", 0);
        // Concatenation turns a null rgmid into the text "null" rather than leaving the parameter
        // out.
        params.put("rgmid", rgmid + "");

        Log.i("无冲货id:", rgmid);

        String url = G.address + G.IMPACT_GOOD_BILL;
        APPRestClient.post(getActivity(), url, params, new APPResponseHandler() {
            @Override
            public void onFailure(String message, String error) {
                // On failure only the wait view closes; the survey dialog stays open and its
                // buttons remain usable.
                dialog.dismiss();
                ToastTools.showShort(getActivity(), error);
            }

            @Override
            public void onSuccess(String message, String jsonString, int flag) {
                /* 无冲货记录提交成功  flag = 200 */
                dialog.dismiss();
                // The user may have closed the survey before the reply; a detached fragment has
                // no activity to show the tip or open login with.
                if (getActivity() == null) {
                    return;
                }
                // For example, flag 200 shows the tip, 400 or 100 opens login, and 500 toasts the
                // raw reply text.
                if (flag == 200) {
                    showNoTransRegionDialog();
                }
                // token过期，重新登录 flag = 400 || 100
                else if (flag == 400 || flag == 100) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
                // 其他情况提示返回信息
                else {
                    ToastTools.showShort(getActivity(), jsonString);
                }
                // While attached, the dialog is dismissed in every success branch, whatever the flag.
                dismiss();
            }
        });

    }

    /**
     * 显示tip框
     */
    private void showNoTransRegionDialog() {
        new DialogTools(getActivity()).showNoTransSale(getActivity(), "notranssale");
    }

    /**
     * Interaction callback for the hosting activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

}
