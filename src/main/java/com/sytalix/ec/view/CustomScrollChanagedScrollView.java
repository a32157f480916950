/*
 * A ScrollView that forwards each scroll change to two optional listeners. The translucency
 * listener receives 1 minus the vertical offset divided by its affect height. The other listener
 * receives the raw offsets unchanged.
 */
package com.sytalix.ec.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.sytalix.ec.impl.IDealScrollChangedListener;
import com.sytalix.ec.impl.ITranslucentListener;

/**
 *  带透明度与滚动回调的ScrollView
 *
 */
public class CustomScrollChanagedScrollView  extends ScrollView{


    ITranslucentListener mTranslucentListener;
    IDealScrollChangedListener iDealScrollChangedListener;
    public CustomScrollChanagedScrollView(Context context) {
        super(context);
    }

    public CustomScrollChanagedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
        super.onScrollChanged(left, top, oldLeft, oldTop);
        float scrollY = getScrollY();
        if(mTranslucentListener!=null){
            // scrollY is a float, so the division is done in floats. For example, an affect height
            // of 200 px gives 0.75 at scrollY 50 and 0 at 200. Offsets beyond the affect height go
            // negative, since the value is not clamped.
            float translucent = (1.0f - (scrollY) / mTranslucentListener.getAffectHeightPx());
            mTranslucentListener.onTrnaslucent(translucent);  //对透明度的监听
        }
        if(iDealScrollChangedListener !=null){
            iDealScrollChangedListener.onScrollChanged(left, top, oldLeft, oldTop);
        }
    }

    public void setmTranslucentListener(ITranslucentListener listener){
        this.mTranslucentListener = listener;
    }

    public void setiDealScrollChangedListener(IDealScrollChangedListener listener){
        this.iDealScrollChangedListener = listener;
    }
}
