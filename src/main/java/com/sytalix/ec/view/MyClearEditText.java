/*
 * An EditText that shows a system clear icon as its right compound drawable while it holds text;
 * the text watcher adds or removes the icon, and onTouchEvent empties the field when a touch ends
 * over it.
 */
package com.sytalix.ec.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/** An EditText with a clear mark at its right end while it holds text; tapping the mark empties it. */
public class MyClearEditText extends EditText {

    private final Drawable mClear;

    public MyClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mClear = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        // A square as large as the text size; setCompoundDrawables draws a drawable at its own
        // bounds, so they must be set here.
        mClear.setBounds(0, 0, (int) getTextSize(), (int) getTextSize());
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                Drawable[] d = getCompoundDrawables();
                // Left, top and bottom drawables keep what they had; only the right slot changes.
                setCompoundDrawables(d[0], d[1], s.length() > 0 ? mClear : null, d[3]);
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A lift counts only while the icon is shown and within its width of the right padding
        // edge: view 400 wide, padding 16, icon 40 means x above 344.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getPaddingRight() - mClear.getBounds().width()) {
            // setText runs the watcher, which takes the icon away again.
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
