package com.sytalix.finance.view;

public class NoScrollViewPager {
}
