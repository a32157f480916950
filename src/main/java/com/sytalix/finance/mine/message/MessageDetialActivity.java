package com.sytalix.finance.mine.message;

public class MessageDetialActivity extends com.sytalix.finance.base.BaseActivity {
}
