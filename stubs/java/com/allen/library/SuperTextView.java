// Stand-in for SuperTextView (com.allen.library): only the members this app calls. A row with a label on the
// left (the layout's sLeftTextString) and a value in the centre.
package com.allen.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SuperTextView extends LinearLayout {
    private final TextView left, center;

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        left = new TextView(context);
        center = new TextView(context);
        // Only the sLeftTextString attribute is read from the layout; the library's other
        // attributes are not applied here.
        int id = getResources().getIdentifier("sLeftTextString", "attr", context.getPackageName());
        if (id != 0) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{id});
            left.setText(a.getString(0));
            a.recycle();
        }
        left.setTextColor(0xFF999999);
        center.setTextColor(0xFF333333);
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        left.setPadding(pad, pad, pad, pad);
        addView(left, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(center, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public SuperTextView setCenterString(CharSequence text) {
        center.setText(text);
        return this;
    }
}
