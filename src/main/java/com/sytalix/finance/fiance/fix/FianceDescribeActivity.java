package com.sytalix.finance.fiance.fix;

public class FianceDescribeActivity extends com.sytalix.finance.base.BaseActivity {
}
