/*
 * Generic RecyclerView adapter that keeps its own copy of the data list and leaves row binding to
 * subclasses through bindData. Rows use the layout from getLayoutId, unless a subclass sets
 * multiTypeSupport; then getItemViewType returns a layout id per item and onCreateViewHolder
 * inflates that id directly. Each holder is linked back to this adapter, so child-view clicks
 * registered on it reach the listener given to setOnItemChildClickListener. The data methods
 * differ only in whether and how they notify the RecyclerView.
 */
package com.sytalix.ec.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sytalix.ec.impl.IMultiTypeSupport;
import com.sytalix.ec.impl.OnItemChildClickListener;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecycleviewAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    protected List<T> dataList;
    protected Context context;
    protected IMultiTypeSupport<T> multiTypeSupport;
    private OnItemChildClickListener mOnItemChildClickListeners;

    public BaseRecycleviewAdapter(Context context, List<T> data) {
        this.context = context;
        // Copies into a new list, so later changes to the caller's list are not seen here. data
        // must not be null, since addAll would throw.
        dataList = new ArrayList<>();
        dataList.addAll(data);
    }

    /**
     * 设置新的数据源,重置RecyclerView
     */
    public void setDataList(List<T> list) {
        if (list != null) {
            // A null list is ignored and leaves the current data and display as they are.
            dataList.clear();
            dataList.addAll(list);
            notifyDataSetChanged();
        }

    }

    /**
     * 设置新的数据源但不重置RecyclerView
     */
    public void justSetDataList(List<T> list) {
        if (list != null) {
            // Nothing is notified here; the caller must notify the RecyclerView itself.
            dataList.clear();
            dataList.addAll(list);
        }

    }


    /**
     * 增量添加数据
     */
    public void addData1(List<T> list) {

        if (list != null) {
            int size = dataList.size();
            dataList.addAll(list);
            // Notifies the whole data set, unlike addData, which reports only the inserted range.
            notifyDataSetChanged();

        }

    }

    /**
     * 增量添加数据
     */
    public void addData(List<T> list) {
        if (list != null) {
            int size = dataList.size();
            dataList.addAll(list);
            // The old size marks where the insertion starts: with 10 rows and 5 new items, this
            // reports 5 items inserted from position 10.
            notifyItemRangeInserted(size, list.size());
        }

    }

    /**
     * 单纯增量添加数据
     */
    public void justAddData(List<T> list) {
        if (list != null) {
            int size = dataList.size();
            dataList.addAll(list);

        }

    }

    /**
     * 单纯设置新的数据源
     */

    public void onlySetDataList(List<T> list) {

        if (list != null) {
            // Behaves like justSetDataList: it replaces the contents without notifying.
            dataList.clear();
            dataList.addAll(list);
        }

    }


    /**
     * 获取当前数据源
     */
    public List<T> getDataList() {

        // Returns the live list, so the caller must notify after changing it.
        return dataList;
    }

    /**
     * 获取某个对象
     */
    public T getItem(int position) {
        // A position at or past the end returns null. A negative position is not checked, so get
        // throws.
        if (null != dataList && position < dataList.size()) {
            return dataList.get(position);
        }
        return null;
    }

    public abstract int getLayoutId();

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = null;
        // With multiTypeSupport set, viewType is the layout id from getItemViewType. Otherwise
        // viewType is the default 0 from super and is replaced by getLayoutId.
        int layoutId = viewType;
        if (multiTypeSupport == null) {
            layoutId = getLayoutId();
        }
        // A layout id of 0 inflates nothing, and the method returns null.
        if (layoutId != 0) {
            View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
            holder = new BaseViewHolder(itemView);
            // Linking the holder to this adapter is what lets addOnClickListener reach the
            // child-click listener.
            holder.setAdapter(this);
        }
        return holder;
    }


    @Override
    public int getItemViewType(int position) {
        if (multiTypeSupport != null) {
            return multiTypeSupport.getLayoutId(dataList.get(position), position);
        }
        return super.getItemViewType(position);
    }

    /**
     * Adapter 中添加事件监听
     */

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        this.mOnItemChildClickListeners = listener;
    }

    public final OnItemChildClickListener getOnItemChildClickListener() {
        return this.mOnItemChildClickListeners;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Holders are reused, so bindData must set every view the row uses.
        bindData(holder, dataList.get(position), position);
    }


    @Override
    public int getItemCount() {

        if (dataList == null) {
            return 0;
        }
        return dataList.size();
    }

    public abstract void bindData(BaseViewHolder viewHolder, T t, int position);

}
