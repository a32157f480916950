/*
 * Draws and reads a gesture pattern over the shared list of Points. Strokes go into an offscreen
 * bitmap through a private Canvas, and onDraw only copies that bitmap to the screen. During a
 * touch, Points are highlighted, finished segments are kept in lineList and each Point's number is
 * appended to passWordSb. On lift, check mode compares the digits with the stored string and
 * reports through GestureCallBack, while entry mode sends them to the Handler as message 0 or 1.
 */
package com.sytalix.ec.gesture;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.os.Message;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import com.sytalix.ec.app.G;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ShowToast")
public class Drawl extends View {
	private int mov_x,mov_y;
	private Paint paint;
	private Bitmap bitmap;
	private Canvas canvas;
	public static boolean flag=true;
	private List<Pair<Point, Point>> lineList;
	private List<Point> list;
	private Point currentPoint;
	private boolean isCheckMode=true;
	/**
	 * Entry-mode counter: 0 for the first drawing, 1 for the confirmation, and reset from 2 back
	 * to 0 at the next lift.
	 */
	private  int what=0;
	private GestureCallBack callBack;
	private SetGestureCallBack setcallBack;
	private Point firstcurrentPoint;
	private StringBuilder passWordSb;
	private SharedPreferences sp;
	Handler handler;
	public interface GestureCallBack{
		public void checkedSuccess();
		public void checkedFail();
	}
	public interface SetGestureCallBack{
		public void setcheckedSuccess();
		public void setcheckedFail();
	}
	private String passWord;
	public Drawl(Context context,Handler handler,List<Point> list,boolean isCheckMode, GestureCallBack callBack) {
		super(context);
		paint=new Paint(Paint.DITHER_FLAG);
		bitmap=Bitmap.createBitmap(G.PHONE_W, G.PHONE_W, Bitmap.Config.ARGB_8888);
		canvas=new Canvas();
		canvas.setBitmap(bitmap);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(10);
		paint.setColor(Color.rgb(0xe1, 0x3e, 0x3f));
		paint.setAntiAlias(true);
		this.list=list;
		this.isCheckMode=isCheckMode;
		this.handler=handler;
		lineList=new ArrayList<Pair<Point,Point>>();
		this.callBack=callBack;
		passWordSb=new StringBuilder();
		
	}

	/**
	 * In check mode, isCheckMode keeps its default of true and handler stays unset, so lifts are
	 * reported only through the callback.
	 */
	public Drawl(Context context,List<Point> list,String string, GestureCallBack callBack) {
		super(context);
		paint=new Paint(Paint.DITHER_FLAG);
		bitmap=Bitmap.createBitmap(G.PHONE_W, G.PHONE_W, Bitmap.Config.ARGB_8888);
		canvas=new Canvas();
		canvas.setBitmap(bitmap);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(10);
		paint.setColor(Color.rgb(0xe1, 0x3e, 0x3f));
		paint.setAntiAlias(true);
		this.list=list;
		lineList=new ArrayList<Pair<Point,Point>>();
		this.callBack=callBack;
		passWordSb=new StringBuilder();
		this.passWord=string;
		
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawBitmap(bitmap, 0, 0, null);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mov_x=(int) event.getX();
			mov_y=(int) event.getY();
			// A press outside every dot leaves currentPoint null, and the move branch then takes
			// the first dot the finger reaches.
			currentPoint=getPointAt(mov_x, mov_y);
			if (currentPoint!=null) {
				currentPoint.setHighLighted(1);
				passWordSb.append(currentPoint.getNum());
				// drawRedView reaches the other dots only through lineList pairs, so this keeps a
				// single-dot pattern, which has no line, markable.
				firstcurrentPoint=currentPoint;
			}
			
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
			
			if (isCheckMode) {
				// Example: the top row 1, 2, 3 gives "123", which must equal the stored string
				// exactly.
				if (passWord.equals(passWordSb.toString())) {
					callBack.checkedSuccess();
					lineList.clear();
					clearScreenAndDrawList();
					for(Point point:list){
						point.setHighLighted(0);
					}
					
					invalidate();
				}else{

					// The red lines are left on screen here; the callback's owner calls cleanView
					// later.
					drawRedView();
					callBack.checkedFail();
				}
			}else{
				if (what==2) {
					what=0;
				}
				// Entry mode wipes the pad at once and passes on only the digits. The first lift
				// sends 0 and the second sends 1; the third finds 2, resets it and sends 0, which
				// starts a new entry.
				cleanView();
				// what alternates 0/1: first entry, then confirmation
				Message msg=new Message();
				msg.what=what;
				what++;
				msg.obj=passWordSb;
				handler.sendMessage(msg);
			}
			// A new builder is created instead of clearing the old one, because the message just
			// sent still refers to the old builder and is handled later.
			passWordSb=new StringBuilder();
			
			break;
		case MotionEvent.ACTION_MOVE:
			// Each move redraws from the kept segments, so the line that follows the finger is
			// replaced and never piles up.
			clearScreenAndDrawList();
			
			Point p=getPointAt((int)event.getX(), (int)event.getY());
			if (currentPoint==null&&p==null) {
				return true;
			}
			if (currentPoint==null) {
				currentPoint=p;
				currentPoint.setHighLighted(1);
				passWordSb.append(currentPoint.getNum());
			}
			// A dot joins only if it differs from the current one and isHighLighted() is false;
			// otherwise only the line to the finger is drawn.
			if (p!=null&&!currentPoint.equals(p)&&!p.isHighLighted()) {
				canvas.drawLine(currentPoint.getCenterX(), currentPoint.getCenterY(),
						p.getCenterX(), p.getCenterY(), paint);
				p.setHighLighted(1);
				Pair<Point, Point> pair=new Pair<Point, Point>(currentPoint, p);
				lineList.add(pair);
				currentPoint=p;
				
				passWordSb.append(currentPoint.getNum());
			}else{
				canvas.drawLine(currentPoint.getCenterX(), currentPoint.getCenterY(), event.getX(), event.getY(), paint);
			}
			invalidate();
			break;

		default:
			break;
		}
		return true;
	}
	@SuppressLint("ShowToast")
	private Point getPointAt(int x, int y) {
		for(Point p:list){
			int leftX=p.getLeftX();
			int rightX=p.getRightX();
			// The bounds are half-open and the Points are inset, so touches in the gaps between
			// cells return null.
			if (x>=leftX&&x<rightX) {
				int topY=p.getTopY();
				int bottomY=p.getBottomY();
				if (y>=topY&&y<bottomY) {
					return p;
				}
			}
		}
		return null;
	}
	
	private void clearScreenAndDrawList(){
		// CLEAR mode resets every pixel of the bitmap to transparent before the kept segments are
		// redrawn.
		canvas.drawColor(Color.TRANSPARENT,PorterDuff.Mode.CLEAR);
		for(Pair<Point, Point> pair:lineList){
			canvas.drawLine(pair.first.getCenterX(), pair.first.getCenterY(), pair.second.getCenterX(),
					pair.second.getCenterY(), paint);
		}
	}
	
	public void drawRedView(){
		 canvas.drawColor(Color.TRANSPARENT,PorterDuff.Mode.CLEAR);
		  paint.setColor(Color.rgb(0xe1, 0x3e, 0x3f));
		 if (firstcurrentPoint!=null) {
			 firstcurrentPoint.setHighLighted(2);
		 }
		 for(Pair<Point, Point> pair:lineList){
			 pair.first.setHighLighted(2);
			 pair.second.setHighLighted(2);
			 
				canvas.drawLine(pair.first.getCenterX(), pair.first.getCenterY(), pair.second.getCenterX(),
						pair.second.getCenterY(), paint);
			}
		 invalidate();
	}
	public void cleanView(){
		lineList.clear();
		// Because lineList was just emptied, this only wipes the bitmap.
		clearScreenAndDrawList();
		for(Point point:list){
			point.setHighLighted(0);
		}
		invalidate();
		 paint.setColor(Color.rgb(0xe1, 0x3e, 0x3f));
	}
	
	
}
