/*
 * Two-step company picker over CropBean items: row taps only move the highlight, and the OK text
 * commits the current selection through ICallBack and dismisses. The selected index lives in
 * select and is mirrored into the adapter's current item. Views are created in onCreate, on first
 * show.
 */
package com.sytalix.ec.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.sytalix.ec.R;
import com.sytalix.ec.adapter.ChoseCompanyAdapter1;
import com.sytalix.ec.bean.CropBean;
import com.sytalix.ec.impl.ICallBack;

import java.util.List;

public class ChoseCompanySureDialog extends Dialog {
    private ListView mListView;
    private TextView mOkText;
    private Context mContext;
    private List<CropBean> mList;
    private ICallBack mCallBack;
    private ChoseCompanyAdapter1 adapter;
    /**
     * -1 means nothing is selected; it stays -1 only when the list is null or empty, and OK then
     * reports -1.
     */
    private int select = -1;
    public ChoseCompanySureDialog(Context context, int theme, List<CropBean> list, ICallBack callBack) {
        super(context, theme);
        mContext = context;
        mList = list;
        mCallBack = callBack;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_chose_sure_list);
        mListView = (ListView) findViewById(R.id.list_view);
        mOkText = (TextView) findViewById(R.id.ok_text);
        if(mList != null && mList.size() > 0){
            adapter = new ChoseCompanyAdapter1(mContext,mList);
            mListView.setAdapter(adapter);
            // A non-empty list starts with the first row highlighted and selected, so OK without
            // any tap reports 0.
            adapter.setCurrentItem(0);
            select = 0;
        }
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                adapter.setCurrentItem(i);
                // Invalidating makes the list redraw its rows so the highlight moves to the tapped
                // one.
                adapter.notifyDataSetInvalidated();
                select = i;
            }
        });
        mOkText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports whatever index select holds at that moment; the callback must be
                // non-null.
                mCallBack.onCallBack(select);
                dismiss();
            }
        });
        // Touching outside dismisses without calling back.
        setCanceledOnTouchOutside(true);
    }
}
