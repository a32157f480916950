/*
 * Declares two methods, setEmptyViewInternal and setEmptyView, each taking an Android View.
 */
package com.sytalix.ec.pulltorefresh.library.internal;

import android.view.View;

public interface EmptyViewMethodAccessor {

	public void setEmptyViewInternal(View emptyView);

	public void setEmptyView(View emptyView);

}
