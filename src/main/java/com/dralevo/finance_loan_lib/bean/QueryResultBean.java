/*
 * Holds three values for one result with no logic.
 */
package com.dralevo.finance_loan_lib.bean;

/** A payment's result: amount, status (0 paying, 1 paid, 2 failed) and a message. */
public class QueryResultBean {
    private String money;
    /**
     * Defaults to 0 before any setter runs, the same value the class comment gives for paying, so
     * an unfilled object reads as still in progress.
     */
    private int status;
    private String message;

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
