package com.sytalix.ec.bean;

/**
 * An entry of the single/multiple choice dialogs: a key the caller keeps and a name the row shows.
 */
public class DialogItemChooseBaseBean {
    private String key;
    private String name;

    public DialogItemChooseBaseBean(String key, String name) {
        this.key = key;
        this.name = name;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }
}
