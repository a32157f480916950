package com.sytalix.ec.bean;

import java.util.List;

/**
 * A page of the waybills under one freight bill (wl/bill/deail): the rows and the number of pages.
 */
public class RzAuthOrderUnderBillData {
    private String pages;
    private List<RzAuthorizeOrderItemBean> list;

    public String getPages() {
        return pages;
    }

    public void setPages(String pages) {
        this.pages = pages;
    }

    public List<RzAuthorizeOrderItemBean> getList() {
        return list;
    }

    public void setList(List<RzAuthorizeOrderItemBean> list) {
        this.list = list;
    }
}
