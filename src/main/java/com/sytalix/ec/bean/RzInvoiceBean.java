package com.sytalix.ec.bean;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.sytalix.ec.BR;

/**
 * The invoice details sent for a freight bill (wl/bill): unit name, tax id, registered address and
 * phone, bank and account. The form's EditTexts are two-way bound to it, so each setter tells the
 * binding. source: "1" the details may be edited, else they are shown only.
 */
public class RzInvoiceBean extends BaseObservable {
    private String name;
    private String taxId;
    private String address;
    private String phone;
    private String depositBank;
    private String account;
    private String reconDetailId;
    private String source;

    @Bindable
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
        notifyPropertyChanged(BR.name);
    }

    @Bindable
    public String getTaxId() {
        return taxId;
    }

    public void setTaxId(String taxId) {
        this.taxId = taxId;
        notifyPropertyChanged(BR.taxId);
    }

    @Bindable
    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
        notifyPropertyChanged(BR.address);
    }

    @Bindable
    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
        notifyPropertyChanged(BR.phone);
    }

    @Bindable
    public String getDepositBank() {
        return depositBank;
    }

    public void setDepositBank(String depositBank) {
        this.depositBank = depositBank;
        notifyPropertyChanged(BR.depositBank);
    }

    @Bindable
    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
        notifyPropertyChanged(BR.account);
    }

    public String getReconDetailId() {
        return reconDetailId;
    }

    public void setReconDetailId(String reconDetailId) {
        this.reconDetailId = reconDetailId;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
