package com.sytalix.finance.mine.realname;

public class RealNameActivity extends com.sytalix.finance.base.BaseActivity {
}
