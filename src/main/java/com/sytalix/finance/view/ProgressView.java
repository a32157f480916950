/*
 * Draws a progress value on a 0 to 100 scale as a rounded horizontal bar, a 240-degree gauge or a
 * full ring, chosen by attributes from R.styleable.Circle. The two-argument constructor reads
 * colors, the starting progress, the ring width and the mode flags. onMeasure takes its size only
 * from EXACTLY specs, and onDraw paints the track with startPaint and the progress with endPaint,
 * then covers the center with innerPaint. setL stores a new value and redraws; setText and
 * setEndColor take effect only on the next redraw.
 */
package com.sytalix.finance.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.sytalix.finance.R;

public class ProgressView extends View {
	Paint startPaint;
	Paint endPaint;
	Paint innerPaint;
	int startcolor;
	int endcolor;
	int textcolor;
	float progress;
	boolean style;//（true：水平显示；false：圆圈显示）
	boolean style_circle;//（true：240度弧形显示；false：整圆显示）
	float circle_L;//圆环或者扇形的宽度
	String text="";
	boolean show_txt;//是否显示文字
	int width;
	int height;
	Paint p_txt;
	public ProgressView(Context context) {
		this(context, null);
		
		
	}
	
	public ProgressView(Context context,AttributeSet attr) {
		super(context,attr);
		TypedArray ty=context.obtainStyledAttributes(attr, R.styleable.Circle);
		startcolor=ty.getColor(R.styleable.Circle_StartColor, 0xff0000);
		endcolor=ty.getColor(R.styleable.Circle_EndColor, 0xeeeeee);
		textcolor=ty.getColor(R.styleable.Circle_TextColor, 0xffffff);
		// The starting progress comes from the Circle_L attribute and the ring width from
		// Circle_circle_L. onDraw maps 100 to the full width, 240 degrees or 360 degrees.
		progress=ty.getFloat(R.styleable.Circle_L, (float)0);
		circle_L=ty.getDimension(R.styleable.Circle_circle_L, 10);
		style=ty.getBoolean(R.styleable.Circle_style, true);
		style_circle=ty.getBoolean(R.styleable.Circle_style_circle, true);
		show_txt=ty.getBoolean(R.styleable.Circle_show_txt, false);
		startPaint=new Paint();
		startPaint.setAntiAlias(true);
		startPaint.setColor(startcolor);
		
		endPaint=new Paint();
		endPaint.setColor(endcolor);
		endPaint.setAntiAlias(true);
		
		innerPaint=new Paint();
		innerPaint.setColor(ty.getColor(R.styleable.Circle_InnerCircleColor, 0xffffff));
		innerPaint.setAntiAlias(true);
		// Recycled only after the last read, including innerPaint's color; reading after recycle
		// is not allowed.
		ty.recycle();

				
		
	}
	/**
	 * Reads no attributes, so startcolor and endcolor are still 0 when set on the paints, every
	 * flag is false (circle mode), circle_L is 0 and innerPaint keeps its default color.
	 */
	public ProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		startPaint=new Paint();
		startPaint.setAntiAlias(true);
		startPaint.setColor(startcolor);
		endPaint=new Paint();
		endPaint.setColor(endcolor);
		endPaint.setAntiAlias(true);
		innerPaint=new Paint();
		innerPaint.setAntiAlias(true);
		
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Bar mode: startPaint fills the track and endPaint the filled part. The filled width is
		// progress*width/100, so 50 on a 200px view gives 100px. The corner radius is height/2 in
		// integer math.
		if(style){
			RectF rectf=new RectF(0,0,width,height);
			RectF rectf_eng=new RectF(0,0,(float)(progress*width)/100,height);
			canvas.drawRoundRect(rectf, height/2, height/2, startPaint);
			canvas.drawRoundRect(rectf_eng, height/2, height/2, endPaint);
		}else{
			RectF rectf=new RectF(0,0,width,height);
			// Inset by circle_L on every side; filling this rect with innerPaint over the wedges
			// leaves a band circle_L wide.
			RectF rectf_b=new RectF(circle_L,circle_L,width-circle_L,height-circle_L);
			if(style_circle){
				// Angles run clockwise from three o'clock, so the gauge starts at -210 and sweeps
				// 240 degrees at 2.4 degrees per unit: progress 50 gives 120 degrees.
				canvas.drawArc(rectf, -210, 240, true, startPaint);
				canvas.drawArc(rectf, -210, (float)(progress*2.4), true, endPaint);
				canvas.drawArc(rectf_b, -210, 240, false, innerPaint);
			}else{
				if(show_txt){
					// The ring is inset 15px so the 15px-radius knob drawn at its edge stays
					// inside the view.
					RectF rectf_bl=new RectF(15,15,width-15,height-15);
					RectF rectf_bl2=new RectF(15+circle_L,15+circle_L,width-circle_L-15,height-circle_L-15);
					
					canvas.drawArc(new RectF(0,0,width,height), -90, 360, false, innerPaint);
					canvas.drawArc(rectf_bl, -90, 360, true, startPaint);
					canvas.drawArc(rectf_bl, -90, (float)(progress*3.6), true, endPaint);
					canvas.drawArc(rectf_bl2, -90, 360, false, innerPaint);
					// Knob center: x = w/2 + (w/2-15)·sin θ, y = 15 + (h/2-15)·(1-cos θ), with θ =
					// progress·3.6°. On a 200×200 view, 0 gives (100,15) at the top and 25 gives
					// (185,100) on the right, on the outer edge of the inset ring.
					canvas.drawCircle((float)(width/2)+(float)((width/2-15)*Math.sin((float)Math.toRadians(progress*3.6))), (float)((height/2-15)*(1-Math.cos(Math.toRadians((float)(progress*3.6)))))+15, 15, endPaint);
					// The text starts 14px left of the knob center with its baseline 5px lower,
					// and is drawn with innerPaint.
					canvas.drawText(text, (float)(width/2-14)+(float)((width/2-15)*Math.sin((float)Math.toRadians(progress*3.6))), (float)((height/2-15)*(1-Math.cos(Math.toRadians((float)(progress*3.6)))))+20, innerPaint);
				}else{
					// Same layering as the gauge, but starting at the top (-90) at 3.6 degrees per
					// unit.
					canvas.drawArc(rectf, -90, 360, true, startPaint);
					canvas.drawArc(rectf, -90, (float)(progress*3.6), true, endPaint);
					canvas.drawArc(rectf_b, -90, 360, false, innerPaint);
					
				}
			}
		}
		
	}

	/**
	 * For AT_MOST or UNSPECIFIED specs width and height keep their previous values, 0 at first, so
	 * a wrap_content dimension measures as 0.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int wmode=MeasureSpec.getMode(widthMeasureSpec);
		int wtran=MeasureSpec.getSize(widthMeasureSpec);
		int hmode=MeasureSpec.getMode(heightMeasureSpec);
		int htran=MeasureSpec.getSize(heightMeasureSpec);
		if(wmode==MeasureSpec.EXACTLY){
			width=wtran;
		}
		if(hmode==MeasureSpec.EXACTLY){
			height=htran;
		}
		setMeasuredDimension(width, height);
	}
    public void setL(float l){
    	progress=l;
    	invalidate();
    }
    /**
     * Returns the raw stored value, with no clamping to 0 to 100.
     */
    public float getL(){
    	return progress;
    }
    /**
     * Does not invalidate; the new text appears on the next draw.
     */
    public void setText(String text){
    	this.text=text;
    }
    public String getText(){
    	return text;
    }
    /**
     * Changes only endPaint; the endcolor field keeps its old value and no redraw is requested.
     */
    public void setEndColor(int color){
    	endPaint.setColor(color);
    }
}
