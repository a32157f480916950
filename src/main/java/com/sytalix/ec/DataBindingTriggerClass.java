/*
 * Declares an empty public class with no fields or methods.
 */
package com.sytalix.ec;

public class DataBindingTriggerClass {
    }
