/*
 * Keeps the list, the selected index and a drag offset, moveLen. onDraw lays items out from the
 * centre in steps of a fifth of the view's height, shifted by moveLen. onTouchEvent adds finger
 * movement to moveLen and moves the selection one item each time the offset passes half an item.
 * On release the offset resets and the listener gets the selected item.
 */
package com.sytalix.ec.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚动选择器：上下拖动选择一项，选中项居中显示
 */
public class PickerView extends View {

	public interface onSelectListener {
		void onSelect(String text, int position);
	}

	private List<String> data = new ArrayList<String>();
	private int selected;
	private float moveLen;
	private float lastY;
	private float itemHeight;
	private onSelectListener listener;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public PickerView(Context context) {
		this(context, null);
	}

	public PickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setData(List<String> data, int selected) {
		this.data = data == null ? new ArrayList<String>() : data;
		// Clamps the index into range. For an empty list size-1 is -1 and max with 0 gives 0,
		// which getSelectedString guards with isEmpty.
		this.selected = Math.max(0, Math.min(selected, this.data.size() - 1));
		moveLen = 0;
		invalidate();
	}

	/** 数字 01..count，选中值为selectedValue（从1开始） */
	public void setData(int count, int selectedValue) {
		List<String> numbers = new ArrayList<String>();
		for (int i = 1; i <= count; i++) {
			// Two digits with a leading zero: 1 becomes "01" and 12 stays "12".
			numbers.add(String.format("%02d", i));
		}
		// The value is 1-based and the index 0-based, so selectedValue 3 selects "03" at index 2.
		setData(numbers, selectedValue - 1);
	}

	public void setOnSelectListener(onSelectListener listener) {
		this.listener = listener;
	}

	public String getSelectedString() {
		return data.isEmpty() ? "" : data.get(selected);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// itemHeight is only set here, so touches before the first draw leave the selection
		// unchanged (onTouchEvent checks itemHeight > 0).
		itemHeight = getHeight() / 5f;
		if (itemHeight <= 0) {
			// Falls back to 40 dp when the view has no height yet.
			itemHeight = 40 * getResources().getDisplayMetrics().density;
		}
		float centerY = getHeight() / 2f;
		for (int i = 0; i < data.size(); i++) {
			// For example, a height of 500 gives itemHeight 100 and centre 250. With selected 4
			// and no drag, item 6 is drawn at 450.
			float y = centerY + (i - selected) * itemHeight + moveLen;
			float distance = Math.abs(y - centerY) / itemHeight;
			// Items more than three slots from the centre are skipped.
			if (distance > 3) {
				continue;
			}
			// Text shrinks with distance: 60% of itemHeight at the centre, 50% one slot away, 30%
			// at three slots.
			paint.setTextSize(itemHeight * (0.6f - 0.1f * distance));
			paint.setColor(i == selected ? Color.parseColor("#333333") : Color.parseColor("#999999"));
			Paint.FontMetrics fm = paint.getFontMetrics();
			// Shifting by half of ascent plus descent centres the glyphs vertically on y.
			canvas.drawText(data.get(i), getWidth() / 2f, y - (fm.ascent + fm.descent) / 2, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			moveLen += event.getY() - lastY;
			lastY = event.getY();
			if (itemHeight > 0) {
				// A drag down of more than half an item steps to the previous item and takes one
				// item off the offset. With itemHeight 100, a 70 px drag leaves selected-1 and
				// moveLen -30. At either end of the list the loops stop and the offset keeps
				// growing.
				while (moveLen > itemHeight / 2 && selected > 0) {
					moveLen -= itemHeight;
					selected--;
				}
				while (moveLen < -itemHeight / 2 && selected < data.size() - 1) {
					moveLen += itemHeight;
					selected++;
				}
			}
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			moveLen = 0;
			invalidate();
			// Fires on every release, even when the selection did not change.
			if (listener != null && !data.isEmpty()) {
				listener.onSelect(data.get(selected), selected);
			}
			break;
		default:
			break;
		}
		// Consumes every event so the view keeps receiving the move and up events of the gesture.
		return true;
	}
}
