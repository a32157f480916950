package com.sytalix.finance.mine.account;

public class AboutActivity extends com.sytalix.finance.base.BaseActivity {
}
