/*
 * Holds three unchecked Strings about whether a password and a mobile number are set, plus the
 * mobile number.
 */
package com.sytalix.ec.bean;

/**
 * Description:是否设置密码
 */

public class SafeBeanPwd {
    /**
     * The flags are Strings, not booleans, so callers compare text and must handle null.
     */
    private String have_pw;
    private String have_mobile;
    private String mobile;

    public String getHave_pw() {
        return have_pw;
    }

    public void setHave_pw(String have_pw) {
        this.have_pw = have_pw;
    }

    public String getHave_mobile() {
        return have_mobile;
    }

    public void setHave_mobile(String have_mobile) {
        this.have_mobile = have_mobile;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
