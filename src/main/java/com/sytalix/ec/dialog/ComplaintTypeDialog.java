/*
 * Shows a list of complaint types in a dialog and reports the tapped row's index to the caller's
 * listener, then closes. The layout is set and the list is bound in the constructor, so the dialog
 * is ready as soon as it is created.
 */
package com.sytalix.ec.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.sytalix.ec.R;
import com.sytalix.ec.adapter.ComplaintTypeAdapter;
import com.sytalix.ec.bean.ComplaintTypeModel;

import java.util.List;

/**
 *
 * 类描述：选择投诉类型
 */
public class ComplaintTypeDialog extends Dialog{

    private Context mContext;
    private ListView mListView;
    private List<ComplaintTypeModel> mList;
    private OnSelectListener mListener;

    public ComplaintTypeDialog(Context context, int themeResId, List<ComplaintTypeModel> list, OnSelectListener listener) {
        super(context, themeResId);
        // The content view is set here rather than in onCreate so that initView can look up
        // list_view at once.
        setContentView(R.layout.dialog_complaint_type);
        setCanceledOnTouchOutside(true);
        mContext = context;
        mList = list;
        mListener = listener;
        initView();
    }

    private void initView() {
        mListView = (ListView) findViewById(R.id.list_view);
        // With a null list, neither an adapter nor a click handler is set, so the list stays empty
        // and nothing can be selected.
        if (mList != null){
            ComplaintTypeAdapter adapter = new ComplaintTypeAdapter(mContext,mList);
            mListView.setAdapter(adapter);
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The position is an index into the list passed to the constructor, and it is
                    // reported before the dialog closes.
                    mListener.onSelect(position);
                    dismiss();
                }
            });
        }
    }

    /**
     * Receives the zero-based position of the tapped complaint type.
     */
    public  interface OnSelectListener{
        void onSelect(int position);
    }
}
