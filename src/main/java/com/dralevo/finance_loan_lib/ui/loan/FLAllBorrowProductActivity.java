/*
 * Lists the loan products passed in the serializable "list" extra, marking the index in
 * "currentSelect" (0 if absent). It returns the tapped position as the "select" extra under result
 * code 112.
 */
package com.dralevo.finance_loan_lib.ui.loan;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dralevo.finance_loan_lib.R;
import com.dralevo.finance_loan_lib.adapter.AllBorrowProductAdapter;
import com.dralevo.finance_loan_lib.adapter.LoanProductAdapter;
import com.dralevo.finance_loan_lib.bean.ProductListBean;

import java.util.List;

/** All loan products ("list", the chosen one "currentSelect"); a tap answers 112 with "select". */
public class FLAllBorrowProductActivity extends AppCompatActivity {

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fl_activity_products);
        // The cast is unchecked because the extra comes back as a Serializable; the caller must
        // put in a List of ProductListBean.
        List<ProductListBean> list = (List<ProductListBean>) getIntent().getSerializableExtra("list");
        AllBorrowProductAdapter adapter = new AllBorrowProductAdapter(this, list, getIntent().getIntExtra("currentSelect", 0));
        adapter.setOnMyItemClickListener(new LoanProductAdapter.OnMyItemClickListener() {
            @Override
            public void myClick(View view, int position) {
                // The position indexes the same list the caller sent, so the caller can look the
                // product up in its own copy.
                setResult(112, new Intent().putExtra("select", position));
                finish();
            }
        });
        RecyclerView products = (RecyclerView) findViewById(R.id.fl_products);
        products.setLayoutManager(new LinearLayoutManager(this));
        products.setAdapter(adapter);
    }
}
