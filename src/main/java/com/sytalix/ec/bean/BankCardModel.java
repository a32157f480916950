/*
 * Plain holder for one bank card's name, number, signing state, state text and a grey flag, read
 * and written through matching accessors.
 */
package com.sytalix.ec.bean;

/**
 * 银行卡
 */

public class BankCardModel {
    /**
     * The trailing comment applies to card_no only; bank_name holds the bank's name.
     */
    private String bank_name, card_no;//卡号
    private String sign_state, sign_state_desc;//已签约，未签约 ，正在签约
    private boolean is_grey;

    public String getCard_no() {
        return card_no;
    }

    public void setCard_no(String card_no) {
        this.card_no = card_no;
    }

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public String getSign_state() {
        return sign_state;
    }

    public void setSign_state(String sign_state) {
        this.sign_state = sign_state;
    }

    public String getSign_state_desc() {
        return sign_state_desc;
    }

    public void setSign_state_desc(String sign_state_desc) {
        this.sign_state_desc = sign_state_desc;
    }

    /**
     * The getter name is built from the field name is_grey, hence the doubled "Is".
     */
    public boolean isIs_grey() {
        return is_grey;
    }

    public void setIs_grey(boolean is_grey) {
        this.is_grey = is_grey;
    }
}
