// Stand-in for the parkingwang plate keyboard: only the members this app calls. Rows of key buttons and a delete key.
package com.parkingwang.keyboard.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.parkingwang.keyboard.engine.KeyboardEngine;

public class KeyboardView extends LinearLayout {
    public interface OnKeyListener {
        void onKey(String key);
    }

    private final KeyboardEngine engine = new KeyboardEngine();
    private OnKeyListener listener;

    public KeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public KeyboardEngine getKeyboardEngine() {
        return engine;
    }

    public void setOnKeyListener(OnKeyListener listener) {
        this.listener = listener;
    }

    /** Lays out the keys for a plate that has {@code typed} characters so far. */
    public void showKeys(int typed) {
        removeAllViews();
        String[] keys = engine.keys(typed);
        LinearLayout row = null;
        for (int i = 0; i <= keys.length; i++) {
            if (i % 10 == 0) {
                row = new LinearLayout(getContext());
                addView(row);
            }
            final String key = i < keys.length ? keys[i] : null;
            Button b = new Button(getContext());
            b.setText(key == null ? "删除" : key);
            b.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.onKey(key);
                }
            });
            row.addView(b, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
