/*
 * Inflates the fragment_finance_loan layout in onCreateView, keeps it in mView and returns it as
 * the fragment's view; the screen loads no data and sets no listeners.
 */
package com.sytalix.ec.finance.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sytalix.ec.R;

public class LoansFragment extends Fragment{
    private View mView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_finance_loan, null);
        return mView;
    }
}
