/*
 * Slows a fling. Each update turns the current velocities into a move for the elapsed time,
 * reports that move to the listener, and then decays both velocities by the factor until they drop
 * under the threshold.
 */
package com.prinerio.yjimageselector.polites;

public class FlingAnimation implements Animation {
	private float factor = 0.95f, velocityX, velocityY, threshold = 10f;
	private FlingAnimationListener listener;

	public boolean update(GestureImageView view, long duration) {
		// Elapsed milliseconds to seconds; e.g. 16 ms at velocityX 2000 gives a 32-unit move.
		float sec = ((float) duration) / 1000f;

		float moveX = velocityX * sec;
		float moveY = velocityY * sec;

		velocityX *= factor;
		velocityY *= factor;
		// Both axes must stay above the threshold, so the fling stops as soon as either one falls
		// to 10 or below.
		boolean moving = Math.abs(velocityX) > threshold && Math.abs(velocityY) > threshold;

		if (listener != null) {
			listener.onMove(moveX, moveY);

			if (!moving) {
				listener.onComplete();
			}
		}

		return moving;
	}

	public void setVelocityX(float velocityX) {
		this.velocityX = velocityX;
	}

	public void setVelocityY(float velocityY) {
		this.velocityY = velocityY;
	}

	public void setFactor(float factor) {
		this.factor = factor;
	}

	public void setListener(FlingAnimationListener listener) {
		this.listener = listener;
	}
}
