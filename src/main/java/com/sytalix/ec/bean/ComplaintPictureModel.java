/*
 * Wraps one complaint attachment's address, read-only and null until filled from outside.
 */
package com.sytalix.ec.bean;

/** 投诉附件图片 */
public class ComplaintPictureModel {
    private String enclosureUrl;

    public String getEnclosureUrl() {
        return enclosureUrl;
    }
}
