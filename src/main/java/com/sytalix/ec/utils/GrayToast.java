package com.sytalix.ec.utils;

import android.widget.Toast;

import com.sytalix.ec.app.MyApplication;

/** A short toast shown from anywhere, through the application's context. */
public class GrayToast {

    public static void showShort(String msg) {
        Toast.makeText(MyApplication.getmApp(), msg, Toast.LENGTH_SHORT).show();
    }
}
