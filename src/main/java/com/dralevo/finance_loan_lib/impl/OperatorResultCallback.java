package com.dralevo.finance_loan_lib.impl;

import com.dralevo.finance_loan_lib.bean.ListCompanyContractBean;

import java.util.List;

/** The company's operators (经办人), once loaded. */
public interface OperatorResultCallback {
    void callback(List<ListCompanyContractBean> list);
}
