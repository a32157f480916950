/*
 * Chooses a layout resource id from an item and its view type.
 */
package com.sytalix.ec.impl;

public interface IMultiTypeSupport<T> {
    int getLayoutId(T item, int viewTYpe);
}
