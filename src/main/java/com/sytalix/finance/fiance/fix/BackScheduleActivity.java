package com.sytalix.finance.fiance.fix;

public class BackScheduleActivity extends com.sytalix.finance.base.BaseActivity {
}
