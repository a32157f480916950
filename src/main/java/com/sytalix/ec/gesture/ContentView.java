/*
 * Builds a square gesture pad out of nine ImageViews in a 3x3 grid, and pairs each one with a
 * Point that holds the same inset bounds and a number from 1 to 9. The Point list is shared with a
 * Drawl, which handles touches and draws the lines. One constructor puts the Drawl in entry mode
 * with a Handler; the other puts it in check mode with a stored pattern string. setParentView must
 * be called to put both views on screen.
 */
package com.sytalix.ec.gesture;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sytalix.ec.R;
import com.sytalix.ec.app.G;

import java.util.ArrayList;
import java.util.List;

public class ContentView extends ViewGroup{

	private int baseNum=6;
	private int cellSize=G.PHONE_W/3;
	private List<Point> list;
	private Context context;
	private Drawl drawl;
	private SharedPreferences sp;
	public ContentView(Context context, Handler handler,boolean isCheckMode,
			Drawl.GestureCallBack callBack) {
		super(context);
		
		this.context=context;
		list=new ArrayList<Point>();
		addChild();
		drawl=new Drawl(context, handler, list,isCheckMode,callBack);
		
	}
	public ContentView(Context context, String pw,
			Drawl.GestureCallBack callBack) {
		super(context);
		
		this.context=context;
		list=new ArrayList<Point>();
		addChild();
		drawl=new Drawl(context, list,pw,callBack);
		
	}

	// 3x3 grid of points, each inset from its cell by cellSize/baseNum
	private void addChild() {
		for(int i=0;i<9;i++){
			ImageView imageView=new ImageView(context);
			imageView.setBackgroundResource(R.drawable.gesturespassword_default);
			addView(imageView);
			
			int x=i%3;
			int y=i/3;
			// Example with cellSize 300: the inset is 50, so child i=4 (x=1, y=1) spans 350 to 550
			// on both axes, and the gaps between cells belong to no Point.
			int leftX=x*cellSize+cellSize/baseNum;
			int rightX=x*cellSize+cellSize-cellSize/baseNum;
			int topY=y*cellSize+cellSize/baseNum;
			int bottomY=y*cellSize+cellSize-cellSize/baseNum;
			// i+1 numbers the cells 1 to 9 in row order, and Drawl appends these numbers to build
			// the pattern string.
			Point point=new Point(leftX, rightX, topY, bottomY, imageView, i+1);
			list.add(point);
		}
	}

	public void setParentView(ViewGroup parentView){
		android.view.ViewGroup.LayoutParams lp=new ViewGroup.LayoutParams(G.PHONE_W, G.PHONE_W);
		this.setLayoutParams(lp);
		drawl.setLayoutParams(lp);
		// Drawl is added first, so this grid is drawn over the line layer; both share the same
		// G.PHONE_W square.
		parentView.addView(drawl);
		parentView.addView(this);
	}
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for(int i=0;i<getChildCount();i++){
			int x=i%3;
			int y=i/3;
			View view=getChildAt(i);
			int leftX=x*cellSize+cellSize/baseNum;
			int rightX=x*cellSize+cellSize-cellSize/baseNum;
			int topY=y*cellSize+cellSize/baseNum;
			int bottomY=y*cellSize+cellSize-cellSize/baseNum;
			// This repeats addChild's arithmetic so each image sits exactly on its Point's hit
			// bounds; changing one formula alone would misalign touches and images.
			view.layout(leftX, topY, rightX, bottomY);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		for(int i=0;i<getChildCount();i++){
			View view=getChildAt(i);
			view.measure(widthMeasureSpec, heightMeasureSpec);
		}
	}
	
	public void drawRedView(){
		drawl.drawRedView();
	}
	
	public void cleanView(){
		drawl.cleanView();
	}
}
