/*
 * Extends AllBorrowProductAdapter with a list it owns, handing that same list object to the
 * superclass at construction. setList clears and refills that object rather than swapping in a new
 * reference. currentSelect is stored here and also passed on to the superclass.
 */
package com.dralevo.finance_loan_lib.adapter;

import android.content.Context;
import android.view.View;

import com.dralevo.finance_loan_lib.bean.ProductListBean;

import java.util.ArrayList;
import java.util.List;

/** The loan products in a row on the loan page; the chosen one (currentSelect) is highlighted. */
public class LoanProductAdapter extends AllBorrowProductAdapter {
    private final List<ProductListBean> list;
    private int currentSelect;

    public LoanProductAdapter(Context context) {
        this(context, new ArrayList<ProductListBean>());
    }

    private LoanProductAdapter(Context context, List<ProductListBean> list) {
        super(context, list, 0);
        this.list = list;
    }

    /**
     * products must not be null; addAll copies its elements, so later changes to products do not
     * show here.
     */
    public void setList(List<ProductListBean> products) {
        list.clear();
        list.addAll(products);
    }

    public List<ProductListBean> getList() {
        return list;
    }

    public int getCurrentSelect() {
        return currentSelect;
    }

    @Override
    public void setCurrentSelect(int currentSelect) {
        this.currentSelect = currentSelect;
        super.setCurrentSelect(currentSelect);
    }

    public interface OnMyItemClickListener {
        void myClick(View view, int position);
    }
}
