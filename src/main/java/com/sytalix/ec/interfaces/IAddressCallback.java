/*
 * Callback with one no-argument method, refresh, for implementers to reload.
 */
package com.sytalix.ec.interfaces;

public interface IAddressCallback {
	public void refresh();
}
