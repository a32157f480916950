/*
 * List dialog of company name strings whose view is built in onCreate, so nothing exists until the
 * dialog is first shown. Tapping a row sends its position to the ICallBack and dismisses, and an
 * outside touch closes it with no callback.
 */
package com.sytalix.ec.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.sytalix.ec.R;
import com.sytalix.ec.adapter.ChoseCompanyAdapter;
import com.sytalix.ec.impl.ICallBack;

import java.util.List;

public class ChoseCompanyDialog extends Dialog {
    private ListView mListView;
    private Context mContext;
    private List<String> mList;
    private ICallBack mCallBack;
    /**
     * Only stores its arguments; layout and adapter are set up later in onCreate.
     */
    public ChoseCompanyDialog(Context context, int theme,List<String> list,ICallBack callBack) {
        super(context, theme);
        mContext = context;
        mList = list;
        mCallBack = callBack;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_chose_list);
        mListView = (ListView) findViewById(R.id.list_view);
        // The adapter is set only for a non-empty list, while the click listener is installed
        // regardless.
        if(mList != null && mList.size() > 0){
            ChoseCompanyAdapter adapter = new ChoseCompanyAdapter(mContext,mList);
            mListView.setAdapter(adapter);
        }
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The callback is required, since it is invoked without a null check.
                mCallBack.onCallBack(i);
                dismiss();
            }
        });
        setCanceledOnTouchOutside(true);
    }
}
