/*
 * Receives each zoom step's scale and anchor, and a call when it finishes.
 */
package com.prinerio.yjimageselector.polites;

public interface ZoomAnimationListener {
	public void onZoom(float scale, float anchorX, float anchorY);

	public void onComplete();
}
