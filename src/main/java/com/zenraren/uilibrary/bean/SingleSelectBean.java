package com.zenraren.uilibrary.bean;

import java.util.List;

/** A titled list of texts to pick one from; currentSelect is the one marked (-1 none). */
public class SingleSelectBean {
    private String title;
    private int currentSelect = -1;
    private List<String> dataList;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getCurrentSelect() {
        return currentSelect;
    }

    public void setCurrentSelect(int currentSelect) {
        this.currentSelect = currentSelect;
    }

    public List<String> getDataList() {
        return dataList;
    }

    public void setDataList(List<String> dataList) {
        this.dataList = dataList;
    }
}
