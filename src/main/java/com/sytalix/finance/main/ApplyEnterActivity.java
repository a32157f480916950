package com.sytalix.finance.main;

public class ApplyEnterActivity extends com.sytalix.finance.base.BaseActivity {
}
