package com.sytalix.finance.mine.self.more;

public class CompanyMoreActivity extends com.sytalix.finance.base.BaseActivity {
}
