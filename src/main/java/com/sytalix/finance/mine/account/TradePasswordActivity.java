package com.sytalix.finance.mine.account;

public class TradePasswordActivity extends com.sytalix.finance.base.BaseActivity {
}
