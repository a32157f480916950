package com.sytalix.finance.mine;

public class FinanceSelectActivity extends com.sytalix.finance.base.BaseActivity {
}
