package com.sytalix.ec.bean;

import java.util.List;

/**
 * A page of my freight bills (wl/bill/list): the bills and the number of pages.
 */
public class MyBillDataBean {
    private String pages;
    private List<BillListModel> list;

    public String getPages() {
        return pages;
    }

    public void setPages(String pages) {
        this.pages = pages;
    }

    public List<BillListModel> getList() {
        return list;
    }

    public void setList(List<BillListModel> list) {
        this.list = list;
    }
}
