/*
 * Holds one order action button's label and the code a handler switches on.
 */
package com.sytalix.ec.bean;

/** 订单操作按钮：名称与操作代码 */
public class OrderButtonModel {
    private String name;
    private String code;

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }
}
