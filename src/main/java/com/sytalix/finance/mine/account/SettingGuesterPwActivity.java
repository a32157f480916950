package com.sytalix.finance.mine.account;

public class SettingGuesterPwActivity extends com.sytalix.finance.base.BaseActivity {
}
