package com.sytalix.finance.mine.bank;

public class UnionPayLimitActivity extends com.sytalix.finance.base.BaseActivity {
}
