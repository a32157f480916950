/*
 * An EditText set up in code for numeric password input of at most six characters. A text watcher
 * passes every change to the listener and, when the length reaches six, also reports the finished
 * entry.
 */
package com.sytalix.ec.view.paypassword;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/** Entry of the six-digit pay password: tells its listener each change, and when all six digits are in. */
public class GridPasswordView extends EditText {

    public interface OnPasswordChangedListener {
        void onTextChanged(String psw);

        void onInputFinish(String psw);
    }

    private static final int LENGTH = 6;
    private OnPasswordChangedListener mListener;

    public GridPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // The filter stops input at six characters, so the check below is an exact match; deleting
        // a digit and typing again reports a new finish.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        // Letter spacing is in ems, so 1f puts one em between digits.
        setLetterSpacing(1f);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Changes made while no listener is set are not reported.
                if (mListener == null) {
                    return;
                }
                String psw = s.toString();
                mListener.onTextChanged(psw);
                if (psw.length() == LENGTH) {
                    // onTextChanged comes first, so the listener sees the sixth digit before
                    // onInputFinish.
                    mListener.onInputFinish(psw);
                }
            }
        });
    }

    public void setOnPasswordChangedListener(OnPasswordChangedListener listener) {
        mListener = listener;
    }

    public void clearPassword() {
        // setText runs the watcher, so the listener gets an empty string.
        setText("");
    }
}
