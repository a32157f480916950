package com.sytalix.finance.mine.account;

public class SettingMailedActivity extends com.sytalix.finance.base.BaseActivity {
}
