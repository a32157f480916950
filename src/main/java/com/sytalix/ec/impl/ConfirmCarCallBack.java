/*
 * Receives the open dialog and the selected car string on confirm.
 */
package com.sytalix.ec.impl;

import android.app.Dialog;

public interface ConfirmCarCallBack {
    void confirm(Dialog dialog, String selectCar);
}
