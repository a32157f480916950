package com.sytalix.finance.fiance.fix;

public class BuySuccessActivity extends com.sytalix.finance.base.BaseActivity {
}
