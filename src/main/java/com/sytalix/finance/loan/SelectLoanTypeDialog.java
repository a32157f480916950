/*
 * Single-choice dialog that lists loan types and reports the pick to a callback. onCreate marks
 * the entry whose typeId equals borrowProductId and remembers its name and id; tapping a row moves
 * the mark and replaces them. The bn button hands the current name and id to chooseData and closes
 * the dialog, while cancel only closes it. The isChoose flags are written on the caller's
 * LoanTypeMode objects, so that list keeps the last marks.
 */
package com.sytalix.finance.loan;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.adapter.LoanTypeListAdapter;
import com.sytalix.finance.bean.LoanTypeMode;

import java.util.List;

public class SelectLoanTypeDialog extends Dialog {

	private Context mContext;
	private String title;
	private List<LoanTypeMode> mTypeModelList;
	private TextView mTitle;
	private ChooseDialogCallBack mChooseDialogCallBack;
	/**
	 * Hold the current pick; they stay null until an entry matches borrowProductId or a row is
	 * tapped, and bn then passes those nulls on.
	 */
	private String typeName;
	private String typeId;
	private String borrowProductId;

	public SelectLoanTypeDialog(Context context, int theme, String title,
			String borrowProductId, List<LoanTypeMode> mTypeModelList,
			ChooseDialogCallBack mChooseDialogCallBack) {
		super(context, theme);
		this.mContext = context;
		this.title = title;
		this.mTypeModelList = mTypeModelList;
		this.mChooseDialogCallBack = mChooseDialogCallBack;
		this.borrowProductId = borrowProductId;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_dialog_loan_style);
		ListView listView = (ListView) findViewById(R.id.listView);
		mTitle = (TextView) findViewById(R.id.title);
		mTitle.setText(title);
		TextView cancel = (TextView) findViewById(R.id.cancel);
		TextView bn = (TextView) findViewById(R.id.bn);

		for (int i = 0; i < mTypeModelList.size(); i++) {
			LoanTypeMode mode = mTypeModelList.get(i);
			// borrowProductId must not be null, since equals is called on it; if several entries
			// match, all are marked and the last one's name and id are kept.
			if (borrowProductId.equals(mode.getTypeId())) {
				typeName = mode.getTypeName();
				typeId = mode.getTypeId();
				mode.setIsChoose(true);
			} else {
				mode.setIsChoose(false);
			}
		}

		// 设置Item监听
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				cancel();
			}
		});
		bn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mChooseDialogCallBack.chooseData(typeName, typeId);
				cancel();
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				LoanTypeMode mode = mTypeModelList.get(position);
				typeName = mode.getTypeName();
				typeId = mode.getTypeId();
				for (int i = 0; i < mTypeModelList.size(); i++) {
					mode = mTypeModelList.get(i);
					if (position == i) {
						mode.setIsChoose(true);
					} else {
						mode.setIsChoose(false);
					}
				}
				// The adapter is read back from the list rather than kept in a field; it is
				// attached only at the end of onCreate, after the listeners.
				LoanTypeListAdapter adapter = (LoanTypeListAdapter) parent
						.getAdapter();
				adapter.notifyDataSetChanged();
			}
		});

		listView.setAdapter(new LoanTypeListAdapter(mContext, mTypeModelList));
	}
}
