package com.sytalix.finance.mine.self.more;

public class CompanyMoreNextActivity extends com.sytalix.finance.base.BaseActivity {
}
