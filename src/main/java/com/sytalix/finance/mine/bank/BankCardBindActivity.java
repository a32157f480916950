package com.sytalix.finance.mine.bank;

public class BankCardBindActivity extends com.sytalix.finance.base.BaseActivity {
}
