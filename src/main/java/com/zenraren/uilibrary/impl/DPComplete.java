package com.zenraren.uilibrary.impl;

/** Outcome of UIDialogManager's password dialog. */
public interface DPComplete {
    /** the password typed (six digits) */
    void sucess(String password);

    void forgetPassword();
}
