package com.sytalix.finance.activity;

public class LoginActivity extends com.sytalix.finance.base.BaseActivity {
}
