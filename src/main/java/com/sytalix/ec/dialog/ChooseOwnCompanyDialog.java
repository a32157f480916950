/*
 * Single-choice list dialog over the caller's seller-info entries, built entirely in the
 * constructor with the dialog_complaint_type layout. The adapter is told the currently selected
 * name so it can mark that row. Tapping a row reports its position to OnSelectListener and closes
 * the dialog, while touching outside closes it with no report.
 */
package com.sytalix.ec.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.sytalix.ec.R;
import com.sytalix.ec.adapter.CustomerOwnCompanyAdapter;
import com.sytalix.ec.bean.CustomAsscociationInfo;

import java.util.List;

public class ChooseOwnCompanyDialog extends Dialog {
    private Context mContext;
    private ListView mListView;
    private List<CustomAsscociationInfo.SalerInfosBean> mList;
    private OnSelectListener mListener;
    private String selectedCompanyStr;

    /**
     * The list and the selected name are stored as given and handed to the adapter in initView.
     */
    public ChooseOwnCompanyDialog(Context context, int theme, List<CustomAsscociationInfo.SalerInfosBean> mList, OnSelectListener listener, String selectedName) {
        super(context, theme);
        setContentView(R.layout.dialog_complaint_type);
        setCanceledOnTouchOutside(true);
        this.mContext = context;
        this.mList = mList;
        this.mListener = listener;
        this.selectedCompanyStr = selectedName;
        initView();
    }

    private void initView() {
        mListView = (ListView) findViewById(R.id.list_view);
        // With a null list, neither an adapter nor a click listener is installed, so the dialog
        // shows an empty list.
        if (mList != null) {
            CustomerOwnCompanyAdapter adapter = new CustomerOwnCompanyAdapter(mContext, mList);
            adapter.setSelectedName(selectedCompanyStr);
            mListView.setAdapter(adapter);
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // The reported value is the tapped row's position; the listener is optional,
                    // and the dialog closes either way.
                    if (mListener != null) {
                        mListener.onSelect(i);
                    }
                    dismiss();
                }
            });
        }
    }

    public interface OnSelectListener {
        void onSelect(int position);
    }
}
