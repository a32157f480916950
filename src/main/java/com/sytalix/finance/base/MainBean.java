package com.sytalix.finance.base;

public class MainBean {
}
