package com.zenraren.uilibrary.impl;

/** A choice from one of UIDialogManager's lists: the chosen position (-1 for "add a new one"). */
public interface SingleSelectCallback {
    void select(int position);
}
