/*
 * Listener that receives a scroll step (dx, dy) and the total scrolled offsets.
 */
package com.sytalix.ec.impl;

public interface IDealScrollChangedListener {
    void onScrollChanged(int dx, int dy, int scrolledX, int scrolledY);
}
