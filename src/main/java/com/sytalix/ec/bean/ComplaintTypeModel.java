/*
 * Holds one complaint type as read from data plus a selection flag used only on the client.
 */
package com.sytalix.ec.bean;

/** 投诉类型：名称、说明（vdef1）、图标地址 */
public class ComplaintTypeModel {
    private String typeName;
    private String vdef1;
    private String url;
    /**
     * Defaults to false and is written only through setSelect, so keeping a single type selected
     * is up to the caller.
     */
    private boolean select;

    public String getTypeName() {
        return typeName;
    }

    public String getVdef1() {
        return vdef1;
    }

    public String getUrl() {
        return url;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
