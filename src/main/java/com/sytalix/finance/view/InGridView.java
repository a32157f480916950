package com.sytalix.finance.view;

public class InGridView {
}
