package com.dralevo.finance_loan_lib.impl;

import com.dralevo.finance_loan_lib.bean.PicturesBean;

import java.util.List;

/** The pictures (adverts) of a place in the app. */
public interface PicturesCallback {
    void callback(boolean isSuccess, List<PicturesBean> pictures);
}
