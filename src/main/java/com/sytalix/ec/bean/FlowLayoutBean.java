/*
 * Holds one evaluation tag's text and whether the user has ticked it.
 */
package com.sytalix.ec.bean;

/** 评价标签：文字与是否选中 */
public class FlowLayoutBean {
    private String title;
    /**
     * Primitive boolean defaulting to false, so a new tag starts unticked until setCheck(true).
     */
    private boolean check;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
