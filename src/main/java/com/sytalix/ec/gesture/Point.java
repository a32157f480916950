package com.sytalix.ec.gesture;

import android.widget.ImageView;

import com.sytalix.ec.R;

/**
 * One of the nine points of the gesture grid: its bounds, its image and its number (1-9, the digit
 * it adds to the gesture). Highlight 0 = normal, 1 = passed through, 2 = wrong gesture.
 */
public class Point {

	private final int leftX;
	private final int rightX;
	private final int topY;
	private final int bottomY;
	private final ImageView image;
	private final int num;
	private int highLighted;

	public Point(int leftX, int rightX, int topY, int bottomY, ImageView image, int num) {
		this.leftX = leftX;
		this.rightX = rightX;
		this.topY = topY;
		this.bottomY = bottomY;
		this.image = image;
		this.num = num;
	}

	public int getLeftX() {
		return leftX;
	}

	public int getRightX() {
		return rightX;
	}

	public int getTopY() {
		return topY;
	}

	public int getBottomY() {
		return bottomY;
	}

	public int getCenterX() {
		return (leftX + rightX) / 2;
	}

	public int getCenterY() {
		return (topY + bottomY) / 2;
	}

	public int getNum() {
		return num;
	}

	public boolean isHighLighted() {
		return highLighted != 0;
	}

	public void setHighLighted(int highLighted) {
		this.highLighted = highLighted;
		image.setBackgroundResource(highLighted == 1 ? R.drawable.gesturespassword_selected
				: highLighted == 2 ? R.drawable.gesturespassword_error : R.drawable.gesturespassword_default);
	}
}
