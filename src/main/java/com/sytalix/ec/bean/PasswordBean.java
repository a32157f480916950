package com.sytalix.ec.bean;

/** One key of the pay-password keypad (a digit, or "清除"). */
public class PasswordBean {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
