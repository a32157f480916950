/*
 * Draws a horizontal step track with one dot per DealProgressBean: blue if the step is achieved,
 * gray otherwise. Each dot has its status text centred below it, and a bar leads to the next dot.
 * drawInit loads the drawables, paints and pixel sizes once. setDealProgressBeanList stores the
 * list and requests a redraw. onDraw recomputes every dot centre on each pass from the padding
 * cached by onMeasure. Fixed sizes replace wrap_content during measuring.
 */
package com.sytalix.ec.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.sytalix.ec.R;
import com.sytalix.ec.bean.DealProgressBean;
import com.sytalix.ec.bean.ProgressPointAxis;
import com.sytalix.ec.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 交易进度的显示
 *
 * @see DealProgressBean
 */
public class DealProgressView extends View {
    /**
     * Cached in onMeasure and read in onDraw, so both stay 0 until the first measure pass.
     */
    private int paddingLeft =0 ;
    private int paddingTop = 0;
    protected List<DealProgressBean> dealProgressBeanList; //数据源
    /**
     * Cleared and refilled in onDraw with the dot centres in list order.
     */
    protected List<ProgressPointAxis> progressPointAxisList; //点的坐标轴
    protected Paint pointPaint;  //点的画笔
    protected Drawable bluePointDrawable;  //已达到的
    protected Drawable grayPointDrawable;  //未达到的
    /**
     * Pixel sizes used for a dimension measured as AT_MOST (wrap_content).
     */
    protected int WRAP_WIDTH;  //wrap_content时的宽度
    protected int WRAP_HEIGHT;
    protected int lineLength; //默认线的长度
    protected int mLinHeight = 0;  //线的高度
    protected int textMarginNode = 0;
    protected int mPointDiameter; //点的直径
    protected Paint blueTextPaint;
    protected Paint grayTextPaint;

    public DealProgressView(Context context) {
        super(context);
        drawInit();
    }

    public DealProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        drawInit();
    }

    public void setDealProgressBeanList(List<DealProgressBean> dealProgressBeanList) {
        // The list reference itself is kept. Later changes to the list appear only after another
        // invalidate.
        this.dealProgressBeanList = dealProgressBeanList;
        invalidate();
    }

    private void drawInit(){
        pointPaint = new Paint();
        bluePointDrawable = ContextCompat.getDrawable(getContext(), R.drawable.shape_deal_blue_circle);
        grayPointDrawable = ContextCompat.getDrawable(getContext(), R.drawable.shape_deal_gray_circle);
        // getDimension returns pixels, cut to int here.
        mPointDiameter = (int) getContext().getResources().getDimension(R.dimen.width_12);

        //  已完成的文本颜色
        blueTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        blueTextPaint.setColor(Color.parseColor("#3b94fb"));
        blueTextPaint.setTextSize(getContext().getResources().getDimension(R.dimen.width_11));
        // 未完成的文本颜色
        grayTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        grayTextPaint.setColor(Color.parseColor("#cccccc"));
        grayTextPaint.setTextSize(getContext().getResources().getDimension(R.dimen.width_11));


        lineLength = UiUtils.getDimen(R.dimen.width_100);

        WRAP_WIDTH = UiUtils.getDimen(R.dimen.width_256);
        WRAP_HEIGHT =UiUtils.getDimen(R.dimen.height_26);

        mLinHeight =  UiUtils.getDimen(R.dimen.height_1);

        progressPointAxisList = new ArrayList<>();
        textMarginNode = UiUtils.getDimen(R.dimen.height_5);
        getDealProgressBeanList();
    }
    public List<DealProgressBean> getDealProgressBeanList(){
        return this.dealProgressBeanList;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure sets a default size first. The branches below override it only when at
        // least one dimension is AT_MOST; otherwise the default stays.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //得到width对应的specMode和size
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        //得到height对应的specMode和size
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        paddingLeft = getPaddingLeft();
        getPaddingRight();
        paddingTop = getPaddingTop();
        getPaddingBottom();

        if (widthSpecMode == MeasureSpec.AT_MOST && heightSpecMode == MeasureSpec.AT_MOST) {
            //均为warp的时候
            setMeasuredDimension(WRAP_WIDTH, WRAP_HEIGHT);

        } else if (widthSpecMode == MeasureSpec.AT_MOST) {
            //只有宽度设定为warp
            setMeasuredDimension(WRAP_WIDTH, heightSize);

        } else if (heightSpecMode == MeasureSpec.AT_MOST) {
            //只有高度设定为warp
            setMeasuredDimension(widthSize, WRAP_HEIGHT);

        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //点的数据源不足的时候，啥也不画
        if (dealProgressBeanList ==null || dealProgressBeanList.size() ==0 ){
            return;
        }

        progressPointAxisList.clear();
        int itemCount = dealProgressBeanList.size();
        for (int itemPosition = 0 ; itemPosition < itemCount ; itemPosition++){
            //获取当前点的坐标轴
            int pointX =paddingLeft + mPointDiameter /2 +itemPosition*lineLength +itemPosition * mPointDiameter ;
            int pointY = paddingTop+mPointDiameter /2;
            ProgressPointAxis progressPointAxis = new ProgressPointAxis(pointX,pointY);
            DealProgressBean dealProgressBean = dealProgressBeanList.get(itemPosition);
            // The status string must not be null, because its length is read to measure the text.
            String dealStatusStr = dealProgressBean.getDealStatusStr();
            //绘制点
            if(dealProgressBean.isHasAchieved()){
                // Bounds form a square of side mPointDiameter centred on the point; a centre of
                // (6,6) with diameter 12 gives 0,0,12,12.
                bluePointDrawable.setBounds(progressPointAxis.xAxis- mPointDiameter /2,progressPointAxis.yAxis- mPointDiameter /2, progressPointAxis.xAxis+ mPointDiameter /2,progressPointAxis.yAxis+ mPointDiameter /2);
                bluePointDrawable.draw(canvas);
                //绘制文本
                Rect rectText = new Rect();
                blueTextPaint.getTextBounds(dealStatusStr,0,dealStatusStr.length(),rectText);
                // The text is centred on x. For y, the point C sits half a text height below the
                // dot's bottom plus textMarginNode. Subtracting (descent+ascent)/2 from C turns it
                // into a baseline that centres the glyphs vertically on C.
                canvas.drawText(dealStatusStr, progressPointAxis.xAxis - rectText.width() / 2, progressPointAxis.yAxis + mPointDiameter /2 +textMarginNode+ rectText.height() / 2 - (blueTextPaint.descent() + blueTextPaint.ascent()) / 2, blueTextPaint);

            }else {
                grayPointDrawable.setBounds(progressPointAxis.xAxis- mPointDiameter /2,progressPointAxis.yAxis- mPointDiameter /2, progressPointAxis.xAxis+ mPointDiameter /2,progressPointAxis.yAxis+ mPointDiameter /2);
                grayPointDrawable.draw(canvas);
                //绘制文本
                Rect rectText = new Rect();
                grayTextPaint.getTextBounds(dealStatusStr,0,dealStatusStr.length(),rectText);
                // Same placement as the achieved branch, using the gray paint's metrics.
                canvas.drawText(dealStatusStr, progressPointAxis.xAxis - rectText.width() / 2, progressPointAxis.yAxis + mPointDiameter /2 +textMarginNode+ rectText.height() / 2 - (grayTextPaint.descent() + grayTextPaint.ascent()) / 2, grayTextPaint);

            }
            //绘制点之间的短线
            if (itemPosition != itemCount-1 ){
                // The bar's colour follows the next step's state, so a bar is blue only when the
                // dot it leads to is achieved. The text paints also serve as the bar fill.
                if (dealProgressBeanList.get(itemPosition + 1).isHasAchieved()){
                    // The bar starts at this dot's right edge and runs lineLength px, so it ends
                    // exactly at the next dot's left edge. It is mLinHeight tall and centred on
                    // yAxis.
                    canvas.drawRect(new Rect(progressPointAxis.xAxis+ mPointDiameter /2, progressPointAxis.yAxis-mLinHeight/2,progressPointAxis.xAxis+ mPointDiameter /2 + lineLength, progressPointAxis.yAxis+ mLinHeight/2), blueTextPaint);
                }else {
                    canvas.drawRect(new Rect(progressPointAxis.xAxis+ mPointDiameter /2, progressPointAxis.yAxis-mLinHeight/2,progressPointAxis.xAxis+ mPointDiameter /2 + lineLength, progressPointAxis.yAxis+ mLinHeight/2), grayTextPaint);
                }

            }

            progressPointAxisList.add(progressPointAxis);
        }

    }
}
