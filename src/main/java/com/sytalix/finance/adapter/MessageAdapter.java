package com.sytalix.finance.adapter;

public class MessageAdapter {
}
