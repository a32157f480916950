package com.sytalix.ec.entity;

/** 名称/值属性（商品属性、提货方式、卸货方式、运费支付方式）；checked 为默认选中 */
public class Attr {
    private String name;
    private String value;
    private boolean checked;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public boolean getChecked() {
        return checked;
    }
}
