/*
 * Single-choice list dialog over plain strings, sharing the dialog_complaint_type layout and built
 * in the constructor. The adapter marks the row matching selectedTypeStr. A row tap reports its
 * position to OnSelectListener and dismisses, and an outside touch dismisses with no report.
 */
package com.sytalix.ec.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.sytalix.ec.R;
import com.sytalix.ec.adapter.TransTyepChooseAdapter;

import java.util.List;

public class ChooseTranRegionTypeDialog extends Dialog {
    private Context mContext;
    private ListView mListView;
    private List<String> mList;
    private OnSelectListener mListener;
    private String selectedTypeStr;

    /**
     * The list and the selected text are stored as given and passed on to TransTyepChooseAdapter.
     */
    public ChooseTranRegionTypeDialog(Context context, int theme, List<String> mList, OnSelectListener listener, String selectedTypeStr) {
        super(context, theme);
        setContentView(R.layout.dialog_complaint_type);
        setCanceledOnTouchOutside(true);
        this.mContext = context;
        this.mList = mList;
        this.mListener = listener;
        this.selectedTypeStr = selectedTypeStr;
        initView();
    }

    private void initView() {
        mListView = (ListView) findViewById(R.id.list_view);
        // A null list leaves the view empty, with no adapter and no click handling.
        if (mList != null) {
            TransTyepChooseAdapter adapter = new TransTyepChooseAdapter(mContext, mList);
            adapter.setSelectedName(selectedTypeStr);
            mListView.setAdapter(adapter);
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // The listener may be null; the dialog still closes after the tap.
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
