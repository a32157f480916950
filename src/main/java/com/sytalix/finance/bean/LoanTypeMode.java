package com.sytalix.finance.bean;

public class LoanTypeMode {
}
