/*
 * Holds a single pk string passed in through the constructor.
 */
package com.sytalix.ec.bean;

public class ArsubidBean {

    private String pk = "";

    public ArsubidBean(String pk) {
        this.pk = pk;
    }
}
