package com.dralevo.finance_loan_lib.bean;

/** One of the loan purposes to choose from. */
public class LoanExplainBean {
    private String dictValue;

    public String getDictValue() {
        return dictValue;
    }

    public void setDictValue(String dictValue) {
        this.dictValue = dictValue;
    }
}
