package com.dralevo.finance_loan_lib.impl;

/** A choice by position (e.g. 0/1 for no/yes). */
public interface SingleSelectCallback {
    void select(int position);
}
