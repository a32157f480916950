/*
 * Backs a ListView of income records with a Bills list and a matching list of prebuilt
 * BodyForIncomeDetail rows. setList rebuilds all rows from new data. addList appends a row for
 * each added record. removeAt deletes one position from both lists. getView hands back the stored
 * row and never recycles convertView, so every position counted by getCount needs a row in
 * viewList.
 */
package com.app.hs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;

import com.app.hs.activity.receipt.beans.Bills;
import com.app.hs.activity.receipt.view.BodyForIncomeDetail;
import com.sytalix.ec.R;

import java.util.ArrayList;
import java.util.List;

public class AdapterForIncomeList extends BaseAdapter {

    private float screenWidth;

    private Context context;
    private List<BodyForIncomeDetail> viewList;// viewlist用以控制实际界面展示
    private List<Bills> dataList = new ArrayList<Bills>();// 展示列表所需数据
    boolean buttonShow;

    public AdapterForIncomeList(Context context, boolean buttonShow) {
        this.buttonShow = buttonShow;
        this.context = context;
        screenWidth = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        viewList = new ArrayList<BodyForIncomeDetail>();// 初始化
    }

    /**
     * Discards all existing rows and creates a new one for each dataList entry, in the same order,
     * with the selector background.
     */
    private void generateViewList() {// 生成查询列表
        viewList.clear();
        List<BodyForIncomeDetail> translist = new ArrayList<BodyForIncomeDetail>();
        for (int i = 0; i < dataList.size(); i++) {
            Bills bills = dataList.get(i);
            BodyForIncomeDetail bodyDetail = new BodyForIncomeDetail(context);
            bodyDetail.setBackgroundResource(R.drawable.listview_item_bg_selector);
            bodyDetail.setnincomemny(bills.getNincomemny());
            bodyDetail.setrealflag(bills.getRealflag());
            bodyDetail.setdreceiptdate(bills.getDreceiptdate());
            bodyDetail.setvtypename(bills.getVtypename());
            viewList.add(bodyDetail);
        }

    }

    /**
     * Looks up the Bills at the given list position. A position outside dataList throws from
     * List.get.
     */
    public Bills getChildDetail(int index) {
        return dataList.get(index);
    }

    /**
     * Appends each record and its row in the same iteration, so the two lists keep matching
     * indexes.
     */
    public void addList(List<Bills> slist) {// 添加集合
        for (Bills bills : slist) {// 添加数据
            dataList.add(bills);
            BodyForIncomeDetail bodyDetail = new BodyForIncomeDetail(context);
            bodyDetail.setnincomemny(bills.getNincomemny());
            bodyDetail.setrealflag(bills.getRealflag());
            bodyDetail.setdreceiptdate(bills.getDreceiptdate());
            bodyDetail.setvtypename(bills.getVtypename());
            viewList.add(bodyDetail);
        }
    }

    public int getCount() {
        return dataList.size();
    }

    public Object getItem(int arg0) {
        return null;
    }

    /**
     * 返回positin的长度，因为ListView 中的每一项都是连续的，因此只要返回position就行了
     */
    public long getItemId(int position) {
        return position;
    }

    /**
     * 返回positon上的ui组件，列表项已预先生成，直接取用
     */
    public View getView(int position, View arg1, ViewGroup arg2) {

        // The returned row is the one built for this index by setList or addList.
        return viewList.get(position);
    }

    /**
     * Deletes index pos from both lists together. A pos not below the current size is skipped.
     */
    public void removeAt(int pos) {// 删除列表上的对象
        if (pos < dataList.size()) {
            dataList.remove(pos);
            viewList.remove(pos);
        }
    }

    /**
     * Replaces the data with the contents of slist and regenerates every row. If slist is null,
     * the loop throws; the error is printed and the list ends up empty.
     */
    public void setList(List<Bills> slist) {
        dataList.clear();
        try {
            for (Bills bills : slist) {
                dataList.add(bills);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        generateViewList();// 初始化列表项内容
    }
}
