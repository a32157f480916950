/*
 * Lists operators in a RecyclerView, followed by one extra add cell. getItemCount is the list size
 * plus one, and getItemViewType gives the add type to the last position. Operator rows show the
 * name and phone, use the selected background when their position equals currentSelect, and report
 * row clicks and modify clicks by position. The add cell reports add(). All clicks go to the
 * single listener, which must be set before the first click.
 */
package com.dralevo.finance_loan_lib.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dralevo.finance_loan_lib.R;
import com.dralevo.finance_loan_lib.bean.ListCompanyContractBean;

import java.util.ArrayList;
import java.util.List;

/** The company's operators in a row, the chosen one highlighted, and "+ 添加" at the end. */
public class LoanOperatorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_OPERATOR = 0;
    private static final int TYPE_ADD = 1;
    private final Context context;
    private List<ListCompanyContractBean> list = new ArrayList<>();
    /**
     * A position in list, 0 by default. setCurrentSelect only stores it; rows take it up the next
     * time they are bound.
     */
    private int currentSelect;
    private OnMyItemClickListener listener;

    public LoanOperatorAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<ListCompanyContractBean> list) {
        this.list = list;
    }

    public List<ListCompanyContractBean> getList() {
        return list;
    }

    public int getCurrentSelect() {
        return currentSelect;
    }

    public void setCurrentSelect(int currentSelect) {
        this.currentSelect = currentSelect;
    }

    public void setOnMyItemClickListener(OnMyItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // With two operators, positions 0 and 1 are operators and position 2 is the add cell; an
        // empty list shows only the add cell.
        return position < list.size() ? TYPE_OPERATOR : TYPE_ADD;
    }

    @Override
    public int getItemCount() {
        return list.size() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_OPERATOR ? R.layout.fl_item_loan_operator : R.layout.fl_item_loan_operator_add;
        // An anonymous ViewHolder is enough, because rows look their views up by id at bind time.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        View item = holder.itemView;
        // The add cell only gets its click listener; it has no name, phone or selection state to
        // bind.
        if (getItemViewType(position) == TYPE_ADD) {
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.add();
                }
            });
            return;
        }
        ListCompanyContractBean bean = list.get(position);
        ((TextView) item.findViewById(R.id.tv_operator_name)).setText(bean.getName());
        ((TextView) item.findViewById(R.id.tv_operator_phone)).setText(bean.getPhone());
        // Setting the background on every bind matters because rows are recycled: a view that was
        // selected before gets the normal background again.
        item.setBackgroundResource(position == currentSelect ? R.drawable.product_bg_selected : R.drawable.product_bg_normal);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.itemClick(v, position);
            }
        });
        item.findViewById(R.id.tv_operator_modify).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.modifyButtonClick(v, position);
            }
        });
    }

    public interface OnMyItemClickListener {
        void modifyButtonClick(View view, int position);

        void itemClick(View view, int position);

        void add();
    }
}
