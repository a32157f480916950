package com.sytalix.finance.adapter;

public class DialogStyleAdapter {
}
