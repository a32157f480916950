package com.sytalix.ec.bean;

/** The number of the wallet's unread messages. */
public class UnreadMessageModel {
    private int unread;

    public int getUnread() {
        return unread;
    }

    public void setUnread(int unread) {
        this.unread = unread;
    }
}
