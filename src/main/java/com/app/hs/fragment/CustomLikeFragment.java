/*
 * Full-screen dialog fragment that shows a text given to newInstance, with a button that opens
 * OrderActivity on a tab picked from a stored edit state and an icon that closes it. Views are
 * looked up first, then listeners attached, then the text filled in. A listener set through
 * setOnDismissListener hears of a dismissal only while the host activity is not finishing.
 */
package com.app.hs.fragment;

import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytalix.ec.R;
import com.sytalix.ec.activity.OrderActivity;

/**
 * 您会喜欢这个自制的提示框
 *
 */

public class CustomLikeFragment extends DialogFragment implements View.OnClickListener {

    protected String content; // 页签一调查要说的话
    protected String rgmid; // 活动id
    protected ImageView closeIv;
    protected TextView researchContentTv;
    Button btn_assess;
    /**
     * Null unless setOnDismissListener was called, in which case onDismiss forwards nothing.
     */
    private DialogInterface.OnDismissListener mOnDismissListener;

    protected OnFragmentInteractionListener mListener;

    //设置监听
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        mOnDismissListener = listener;
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment CustomLikeFragment.
     */
    public static CustomLikeFragment newInstance(String content, String rgmid) {
        CustomLikeFragment fragment = new CustomLikeFragment();
        // Values travel in the arguments bundle, which the framework keeps when it recreates the
        // fragment, rather than in fields that a recreation would lose.
        Bundle args = new Bundle();
        args.putString("content", content);
        args.putString("rgmid", rgmid);
        fragment.setArguments(args);
        return fragment;
    }

    public CustomLikeFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is built, which is why it sits in onCreate rather
        // than onCreateView.
        setStyle(STYLE_NORMAL, R.style.full_dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_custom_like, container);
        // findView must come first, because setListener and initData both use views it assigns and
        // would throw NullPointerException on null fields.
        findView(rootView);
        setListener();
        initData();
        return rootView;
    }

    private void initData() {
        Bundle bundle = getArguments();
        // Relies on the fragment having been built with newInstance; without an arguments bundle,
        // bundle is null and this line throws.
        content = bundle.getString("content");
        rgmid = bundle.getString("rgmid");
        researchContentTv.setText(content);
    }

    private void findView(View v) {
        closeIv = (ImageView) v.findViewById(R.id.id_iv_close);
        researchContentTv = (TextView) v.findViewById(R.id.id_tv_research_content);
        btn_assess = (Button) v.findViewById(R.id.btn_assess);
        btn_assess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences preferences = getActivity().getSharedPreferences("config_hssn", Context.MODE_PRIVATE);
                // An absent key reads as "", which is not "N" and so leads to tab 3.
                String edit_state = preferences.getString("edit_state", "");
                Intent intentOrder = new Intent(getActivity(), OrderActivity.class);
                // 根据编辑状态选择订单页签
                if ("N".equals(edit_state)) {
                    intentOrder.putExtra("select", 2);
                } else {
                    intentOrder.putExtra("select", 3);
                }
                startActivity(intentOrder);
                CustomLikeFragment.this.dismiss();
            }
        });

    }

    private void setListener() {
        closeIv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_iv_close:
                if (!getActivity().isFinishing()) {
                    dismiss();
                }
                break;
        }
    }

    /**
     * Interaction callback for the hosting activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Both checks must pass, so dismissals during activity shutdown reach only the framework's
        // own handling.
        if (mOnDismissListener != null && !getActivity().isFinishing()) {
            mOnDismissListener.onDismiss(dialog);
        }
    }
}
