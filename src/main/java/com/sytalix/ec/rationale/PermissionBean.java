/*
 * A plain holder of two texts with getters and setters. Because equals and hashCode agree, it can
 * be kept in hash sets or used as a map key.
 */
package com.sytalix.ec.rationale;

/** One permission group as the consent dialog lists it; equal when title and description are. */
public class PermissionBean {

    private String title;
    private String desc;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof PermissionBean)) {
            return false;
        }
        PermissionBean other = (PermissionBean) o;
        // String.valueOf turns a null field into the text "null", so two null titles are equal,
        // and a null title also equals the literal title "null".
        return String.valueOf(title).equals(String.valueOf(other.title)) && String.valueOf(desc).equals(String.valueOf(other.desc));
    }

    @Override
    public int hashCode() {
        // Built from the same String.valueOf forms as equals, so equal beans always share a hash.
        return String.valueOf(title).hashCode() * 31 + String.valueOf(desc).hashCode();
    }
}
