/*
 * A ClickableSpan that keeps a colour id, an underline flag and a position given at construction;
 * the text is drawn with that colour and flag, and a tap passes the stored position to the
 * SpanClickListener, so one listener can serve several spans in a text.
 */
package com.sytalix.ec.view;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.sytalix.ec.utils.UiUtils;

/** A tappable phrase in a text, in the given colour, that tells its listener which phrase (position) was tapped. */
public class CustomClickableSpan extends ClickableSpan {

    public interface SpanClickListener {
        void clickPosition(int position);
    }

    /**
     * A resource id, passed to UiUtils.getColor each time the span is drawn.
     */
    private final int mColorId;
    private final boolean mUnderline;
    private final int mPosition;
    private final SpanClickListener mListener;

    public CustomClickableSpan(int colorId, boolean underline, int position, SpanClickListener listener) {
        mColorId = colorId;
        mUnderline = underline;
        mPosition = position;
        mListener = listener;
    }

    @Override
    public void onClick(View widget) {
        // The listener must not be null, or the tap throws a NullPointerException.
        mListener.clickPosition(mPosition);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(UiUtils.getColor(mColorId));
        ds.setUnderlineText(mUnderline);
    }
}
