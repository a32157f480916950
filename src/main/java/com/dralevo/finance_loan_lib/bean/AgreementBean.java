/*
 * Pairs a title string with a body string; both start null, and the class does no escaping or
 * checking of the text.
 */
package com.dralevo.finance_loan_lib.bean;

/** An agreement: its title and its text (HTML). */
public class AgreementBean {
    private String name;
    private String content;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
