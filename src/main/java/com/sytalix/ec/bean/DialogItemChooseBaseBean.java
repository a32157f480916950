package com.sytalix.ec.bean;

/**
 * An entry of the single/multiple choice dialogs: a key the caller keeps, a name the row shows, and
 * whether the entry comes chosen already.
 */
public class DialogItemChooseBaseBean {
    private String key;
    private String name;
    private boolean chosen;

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

    public boolean isChosen() {
        return chosen;
    }

    public void setChosen(boolean chosen) {
        this.chosen = chosen;
    }
}
