package com.sytalix.finance.adapter;

public class PaymentScheduleAdapter {
}
