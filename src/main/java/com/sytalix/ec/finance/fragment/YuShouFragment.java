/*
 * Inflates finance_yushou_fragment without a parent, keeps the view in mView and returns it; there
 * is no other behavior.
 */
package com.sytalix.ec.finance.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sytalix.ec.R;

/**
 * 预收账款的FRAGMENT
 */
public class YuShouFragment extends Fragment {
	private View mView;
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		mView=inflater.inflate(R.layout.finance_yushou_fragment,null);
		return mView;
	}
}
