/*
 * Lays out a flat list of strings as a grid table, one cell per adapter position in row-major
 * order, with the first row bold. The row count is derived from the string count and the column
 * count, and the last row is padded with empty cells. Each cell is a TableTextView that knows its
 * row and column and draws the lines on its own edges, adding an outer frame only when
 * table_with_outer_frame is set.
 */
package com.sytalix.ec.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sytalix.ec.tool.AndroidUtil;
import com.sytalix.ec.tool.CommonUtils;

import java.util.ArrayList;

public class TableAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<String> table_str;
	private int mRow, mCol;
	
	// 设置表格内文字属性
	private boolean table_with_outer_frame = false; //是否设置表格外边框、默认no
	private String table_text_color = "#000000";
	private float table_text_size = 10.0f;
	private int table_text_gravity = Gravity.CENTER;
	//画表格线时使用
	private int table_border_width = 2;
	private String table_border_color = "#000000";
	

	public TableAdapter(Context context) {
		this.context = context;
	}

	public TableAdapter(Context context, ArrayList<String> table_str, int col) {
		this(context);
		this.table_str = table_str;

		// 计算是几行（count ）
		this.mRow = (int) Math.ceil((double) table_str.size() / col);
		this.mCol = col;
	}

	public void setTable_str(ArrayList<String> table_str, int col) {
		this.table_str = table_str;
		// 计算是几行（count ）
		this.mRow = (int) Math.ceil((double) table_str.size() / col);
		this.mCol = col;
	}

	@Override
	public int getCount() {
		if (table_str == null)
			return 0;
		// Counts whole rows, so 3 rows of 4 give 12 positions even with 10 strings, and positions
		// 10 and 11 become blank cells.
		return mRow * mCol;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class TableTextView extends TextView {

		public TableTextView(Context context, int row, int col) {
			super(context);
			this.row = row;
			this.col = col;
		}

		private int row;
		private int col;
		
		

		@Override
		protected void onDraw(Canvas canvas) {
			// The halving is integer division: with a width of 2, XSIDE / 2 is 1, which insets the
			// outer lines by half a stroke so they are not clipped at the cell edge.
			int XSIDE = table_border_width;
			Paint paint = new Paint();
			paint.setColor(Color.parseColor(table_border_color));
			paint.setStrokeWidth(XSIDE);
			if (row == 0) {
				if(table_with_outer_frame) {
					float side = XSIDE / 2;
					canvas.drawLine(0, side, getWidth(), side, paint);
				}
			} else {
				// Inner horizontal edges are drawn by both neighbours, as this row's top at 0 and
				// the previous row's bottom at getHeight().
				canvas.drawLine(0, 0, getWidth(), 0, paint);
			}
			if (row == mRow - 1) {
				if(table_with_outer_frame) {
					canvas.drawLine(0, getHeight() - XSIDE / 2, getWidth(), getHeight() - XSIDE / 2, paint);
				} else if (mRow - 1 == 0){
					canvas.drawLine(0, getHeight() - XSIDE / 2, getWidth(), getHeight() - XSIDE / 2, paint);
				}
			} else {
				canvas.drawLine(0, getHeight(), getWidth(), getHeight(), paint);
			}
			if (col == 0) {
				if(table_with_outer_frame) {
					canvas.drawLine(XSIDE / 2, 0, XSIDE / 2, getHeight(), paint);
				}
			} else {
				canvas.drawLine(0, 0, 0, getHeight(), paint);
			}
			if (col == mCol - 1) {
				if(table_with_outer_frame) {
					canvas.drawLine(getWidth() - XSIDE / 2, 0, getWidth() - XSIDE / 2, getHeight(), paint);
				}
			} else {
				canvas.drawLine(getWidth(), 0, getWidth(), getHeight(), paint);
			}
			super.onDraw(canvas);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Position 6 in a 4-column table gives row 1, column 2.
		final int currentRow = position / mCol;
		final int currentCol = position % mCol;
		// convertView is not reused; each call builds a new cell, so every cell's row and column
		// match its position.
		TableTextView child = new TableTextView(context, currentRow, currentCol);
		if (position < table_str.size()) {
			child.setText(table_str.get(position));
		}
		TextPaint paint = child.getPaint();
		// 加粗第一行
		if (currentRow == 0) {
			paint.setFakeBoldText(true);
		} else {
			paint.setFakeBoldText(false);
		}
		//设置表格中的文字
		child.setTextSize(table_text_size);
		child.setTextColor(Color.parseColor(table_text_color));
		child.setGravity(table_text_gravity);
		child.setPadding(4, 12, 4, 12);
		// In 4-column tables with more than 4 strings, each cell is fixed at 40dp high on low,
		// medium or high density screens.
		if (mCol == 4 && table_str.size() > 4) {
			int density = AndroidUtil.getDpi(context);
			if (density == DisplayMetrics.DENSITY_LOW || density == DisplayMetrics.DENSITY_MEDIUM || density == DisplayMetrics.DENSITY_HIGH) {
				child.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.dip2px(context, 40)));
			}
		}
		return child;
	}

	/**
	 * Measures with no constraints, so the result is the view's natural height.
	 */
	public int getViewHeight(View view) {
		int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		view.measure(spec, spec);
		return view.getMeasuredHeight();
	}
}
