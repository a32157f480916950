/*
 * Holds three strings for one picture entry and does nothing with them; each is null until set,
 * and no check is made that the two addresses are well formed.
 */
package com.dralevo.finance_loan_lib.bean;

/** An advert picture: image address, title and the page it opens. */
public class PicturesBean {
    private String name;
    private String address;
    private String toAddress;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getToAddress() {
        return toAddress;
    }

    public void setToAddress(String toAddress) {
        this.toAddress = toAddress;
    }
}
