package com.sytalix.finance.mine.account;

public class SettingActivity extends com.sytalix.finance.base.BaseActivity {
}
