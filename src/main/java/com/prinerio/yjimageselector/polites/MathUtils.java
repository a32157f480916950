/*
 * Static geometry helpers over points and touch pointers: Euclidean distance, midpoint, angle
 * through atan2, and rotation about a pivot. The MotionEvent overloads read pointers 0 and 1, so
 * the event must carry at least two pointers.
 */
package com.prinerio.yjimageselector.polites;

import android.graphics.PointF;
import android.view.MotionEvent;

public class MathUtils {

	public static float distance(MotionEvent e) {
		float x = e.getX(0) - e.getX(1);
		float y = e.getY(0) - e.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	public static float distance(PointF start, PointF end) {
		float x = start.x - end.x;
		float y = start.y - end.y;
		return (float) Math.sqrt(x * x + y * y);

	}

	public static float distance(float x0, float y0, float x1, float y1) {
		float x = x0 - x1;
		float y = y0 - y1;

		return (float) Math.sqrt((x * x) + (y * y));
	}

	/**
	 * Writes into the caller's PointF instead of allocating one.
	 */
	public static void midpoint(MotionEvent e, PointF p) {
		midpoint(e.getX(0), e.getY(0), e.getX(1), e.getY(1), p);
	}

	public static void midpoint(float x0, float y0, float x1, float y1, PointF p) {
		p.x = (x0 + x1) / 2;
		p.y = (y0 + y1) / 2;
	}

	/**
	 * Rotates p in place about pivot; e.g. (1,0) about the origin by pi/2 becomes (0,1). Unlike
	 * the others it is an instance method.
	 */
	public void rotate(PointF p, PointF pivot, float angleInRadians) {
		float x = p.x;
		float y = p.y;
		float px = pivot.x;
		float py = pivot.y;

		p.x = ((float) Math.cos(angleInRadians)) * (x - px) - ((float) Math.sin(angleInRadians)) * (y - py) + px;

		p.y = ((float) Math.sin(angleInRadians)) * (x - px) + ((float) Math.cos(angleInRadians)) * (y - py) + py;
	}

	public static float angle(PointF start, PointF end) {
		return angle(start.x, start.y, end.x, end.y);
	}

	/**
	 * Radians from the first point towards the second, between -pi and pi, with y growing downward
	 * in view coordinates.
	 */
	public static float angle(float x0, float y0, float x1, float y1) {
		return (float) Math.atan2((y1 - y0), (x1 - x0));
	}

}
