package com.sytalix.finance.mine.self;

public class SettingMsgActivity extends com.sytalix.finance.base.BaseActivity {
}
