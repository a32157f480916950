/*
 * Receives each fling step's displacement, and a call when the fling stops.
 */
package com.prinerio.yjimageselector.polites;

public interface FlingAnimationListener {
	public void onMove(float moveX, float moveY);

	public void onComplete();
}
