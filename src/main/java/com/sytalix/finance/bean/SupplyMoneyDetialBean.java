/*
 * Declares no fields or methods, so SupplyMoneyDetialAdapter has nothing from it to display.
 */
package com.sytalix.finance.bean;

public class SupplyMoneyDetialBean {
}
