/*
 * Plain bean for the repay-way picker: UIDialogManager.selectRepayWays turns each item into a
 * title line and a second line, and marks the row at currentSelect.
 */
package com.zenraren.uilibrary.bean;

import java.util.List;

/** The ways to repay to pick from, each with a line explaining it; currentSelect is the one marked (-1 none). */
public class RepayWaysBean {
    private String title;
    /**
     * A value of -1 matches no row, so nothing is checked; an index past the list end also marks
     * nothing.
     */
    private int currentSelect = -1;
    /**
     * Null until set; selectRepayWays iterates it, so it must be set before the dialog opens.
     */
    private List<ItemBean> dataList;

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

    public List<ItemBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<ItemBean> dataList) {
        this.dataList = dataList;
    }

    /**
     * Immutable once built; its title becomes the row's main line and its content becomes the line
     * below.
     */
    public static class ItemBean {
        private String title;
        private String content;

        public ItemBean(String title, String content) {
            this.title = title;
            this.content = content;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
