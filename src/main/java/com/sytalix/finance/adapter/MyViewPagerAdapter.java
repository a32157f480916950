package com.sytalix.finance.adapter;

public class MyViewPagerAdapter {
}
