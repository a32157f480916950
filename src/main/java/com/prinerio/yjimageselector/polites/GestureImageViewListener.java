/*
 * Callbacks for a gesture image view's position, scale and touch coordinates.
 */
package com.prinerio.yjimageselector.polites;

public interface GestureImageViewListener {
	public void onPosition(float x, float y);

	public void onScale(float scale);

	public void onTouch(float x, float y);

}
