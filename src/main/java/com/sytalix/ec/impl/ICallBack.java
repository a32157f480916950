/*
 * Callback interface that passes a single integer id back to its caller.
 */
package com.sytalix.ec.impl;

public interface ICallBack {
     void onCallBack(int id);
}
