/*
 * Holds an ordered list of timeline steps; each Item is fixed once built, while the list itself is
 * set and read as a whole.
 */
package com.zenraren.uilibrary.bean;

import java.util.List;

/** The steps a TimelineView shows: time on the left, title and text on the right. */
public class Timelinebean {
    /**
     * Null until setDataList is called. The getter returns the same list instance that was set, so
     * the caller's later changes show through.
     */
    private List<Item> dataList;

    public List<Item> getDataList() {
        return dataList;
    }

    public void setDataList(List<Item> dataList) {
        this.dataList = dataList;
    }

    /**
     * The three texts fill one step: a time on the left, and a title over body text on the right.
     */
    public static class Item {
        private String leftTime;
        private String rightTitle;
        private String rightContent;

        public Item(String leftTime, String rightTitle, String rightContent) {
            this.leftTime = leftTime;
            this.rightTitle = rightTitle;
            this.rightContent = rightContent;
        }

        public String getLeftTime() {
            return leftTime;
        }

        public String getRightTitle() {
            return rightTitle;
        }

        public String getRightContent() {
            return rightContent;
        }
    }
}
