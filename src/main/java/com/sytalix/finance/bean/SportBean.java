/*
 * Declares no fields or methods, and SportAdapter's bind reads nothing from it.
 */
package com.sytalix.finance.bean;

public class SportBean {
}
