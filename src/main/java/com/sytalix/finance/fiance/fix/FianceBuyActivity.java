package com.sytalix.finance.fiance.fix;

public class FianceBuyActivity extends com.sytalix.finance.base.BaseActivity {
}
