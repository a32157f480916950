/*
 * Receives an x and y shift from a move animation.
 */
package com.prinerio.yjimageselector.polites;

public interface MoveAnimationListener {
	public void onMove(float deltaX, float deltaY);
}
