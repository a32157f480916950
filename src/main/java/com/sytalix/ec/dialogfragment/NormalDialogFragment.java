/*
 * A dialog that cannot be cancelled by the back key or an outside tap; it lists permissions and
 * offers cancel and confirm buttons. A static factory puts the permission names, plus an optional
 * title and button texts, into the arguments Bundle. onCreate reads them back, keeps the default
 * texts for missing values, and turns the names into PermissionBean rows through PermissionImpl.
 * onCreateDialog builds the Dialog, stores it in mDialog for the base class, and binds the list
 * and buttons. Both buttons dismiss first and then call the listener from
 * setOnDialogClickListener, which must be set before either is tapped.
 */
package com.sytalix.ec.dialogfragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.sytalix.ec.R;
import com.sytalix.ec.adapter.PermissionAdapter;
import com.sytalix.ec.rationale.PermissionBean;
import com.sytalix.ec.rationale.PermissionImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用权限提示Dialog
 *
 */
public class NormalDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Held only in this field and not in the arguments, so a fragment recreated by the system has
     * no listener until it is set again.
     */
    private OnNormalDialogClickListener listener;

    List<String> permissions;
    /**
     * Holds one PermissionBean per permission name, built in onCreate, and stays null when the
     * fragment has no arguments.
     */
    private List<PermissionBean> beanList;
    /**
     * These are default texts, replaced in onCreate when the matching argument holds a value.
     */
    private String titleText = "为保证您能正常使用购水泥网APP,请前往权限管理中打开相应权限：";
    private String cancelText = "取消";
    private String okText = "开启";

    private RecyclerView recyclerView;
    private PermissionAdapter mAdapter;

    /**
     * Only builds the fragment with its arguments, so the caller still calls show, and the title
     * and button texts keep their defaults.
     */
    public static NormalDialogFragment showDialog(ArrayList<String> permissions) {

        Bundle bundle = new Bundle();

        bundle.putStringArrayList("PERMISSIONS", permissions);
        NormalDialogFragment permissionsDialog= new NormalDialogFragment();
        permissionsDialog.setArguments(bundle);
        return permissionsDialog;
    }

    public static NormalDialogFragment showDialog(String title,
                                                  String cancel,
                                                  String ok,
                                                  ArrayList<String> permissions) {

        Bundle bundle = new Bundle();

        bundle.putString("TITLE", title);
        bundle.putString("CANCEL_TEXT", cancel);
        bundle.putString("OK_TEXT", ok);
        bundle.putStringArrayList("PERMISSIONS", permissions);
        NormalDialogFragment permissionsDialog= new NormalDialogFragment();
        permissionsDialog.setArguments(bundle);
        return permissionsDialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // Bundle.getString with a default also falls back when the stored value is null, so
            // passing null to the four-argument factory keeps the default text.
            titleText = bundle.getString("TITLE", titleText);
            cancelText = bundle.getString("CANCEL_TEXT", cancelText);
            okText = bundle.getString("OK_TEXT", okText);
            permissions = bundle.getStringArrayList("PERMISSIONS");
            // getContext is available here because onCreate runs after onAttach.
            beanList = PermissionImpl.transformList(getContext(), permissions);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Storing the dialog in mDialog lets BaseDialogFragment.onDestroy dismiss it and clear the
        // reference.
        mDialog = new Dialog(getActivity(), R.style.data_filling_dialog);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_permission_layout, null);
        //注意requestFeature的调用要在setContentView之前，否则会报错
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);// 去除标题栏
        mDialog.setCanceledOnTouchOutside(false);
        // setCanceledOnTouchOutside blocks outside taps, and setCancelable(false) on the fragment
        // also blocks the back key, so only the two buttons close the dialog.
        setCancelable(false);
        mDialog.setContentView(view);
        // initView relies on mContext from onAttach and beanList from onCreate, both of which are
        // set before onCreateDialog runs.
        initView(view);
        Window window = mDialog.getWindow();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        WindowManager.LayoutParams lp = window.getAttributes();
        // 此处可以设置dialog显示的位置为居中
        lp.gravity = Gravity.CENTER;
        //调整dialog背景大小
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Only gravity and width change here, so the height comes from the style and the layout.
        window.setAttributes(lp);
        return mDialog;
    }

    private void initView(View view) {

        mAdapter = new PermissionAdapter(mContext, beanList);
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        recyclerView.setAdapter(mAdapter);

        TextView title = view.findViewById(R.id.title);
        title.setText(titleText);

        TextView cancel = view.findViewById(R.id.cancle);
        cancel.setText(cancelText);
        cancel.setOnClickListener(this);

        TextView ok = view.findViewById(R.id.sure);
        ok.setText(okText);
        ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The switch is keyed on view ids, so a click from any other view is ignored.
        switch (v.getId()) {
            case R.id.cancle:
                // The overridden dismiss hides the keyboard and closes the dialog before the
                // callback runs, so the listener sees a dialog that is already closing.
                NormalDialogFragment.this.dismiss();
                listener.onCancel(NormalDialogFragment.this);
                break;
            case R.id.sure:
                NormalDialogFragment.this.dismiss();
                listener.onSubmit(NormalDialogFragment.this);
                break;
        }
    }

    public void setOnDialogClickListener(OnNormalDialogClickListener listener) {
        this.listener = listener;
    }

    public interface OnNormalDialogClickListener {
        void onCancel(DialogFragment dialogFragment);
        void onSubmit(DialogFragment dialogFragment);
    }

}
