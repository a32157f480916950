/*
 * One animation step: update advances it by the elapsed milliseconds and returns whether it should
 * keep running.
 */
package com.prinerio.yjimageselector.polites;

public interface Animation {
	public boolean update(GestureImageView view, long durationMsec);
}
