package com.sytalix.finance.mine.account;

public class LoginPasswordActivity extends com.sytalix.finance.base.BaseActivity {
}
