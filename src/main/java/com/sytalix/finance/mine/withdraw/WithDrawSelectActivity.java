package com.sytalix.finance.mine.withdraw;

public class WithDrawSelectActivity extends com.sytalix.finance.base.BaseActivity {
}
