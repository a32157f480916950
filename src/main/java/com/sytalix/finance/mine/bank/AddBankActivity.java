package com.sytalix.finance.mine.bank;

public class AddBankActivity extends com.sytalix.finance.base.BaseActivity {
}
