package com.zenraren.uilibrary.view;

import android.text.Editable;
import android.text.TextWatcher;

/** A TextWatcher that does nothing: callers override only what they need. */
public class MyTextChangeListener implements TextWatcher {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
