/*
 * Provides UI helpers that read strings, colors and dimensions from the resources of the object
 * returned by MyApplication.getmApp(). It also converts between px, dp and sp, and builds sized,
 * colored or clickable text spans. Other helpers set a light status bar and limit an EditText to
 * two digits after the decimal point. The span helpers style only the first occurrence of each
 * target string.
 */
package com.sytalix.ec.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sytalix.ec.app.MyApplication;
import com.sytalix.ec.view.CustomClickableSpan;

public class UiUtils {
    public static String getString(int resId) {
        return MyApplication.getmApp().getResources().getString(resId);
    }

    public static String getString(int resId, Object... args) {
        // args fill the format specifiers in the resource string.
        return MyApplication.getmApp().getResources().getString(resId, args);
    }

    public static int getColor(int colorId) {
        // Resolves the color through getApplicationContext(), while getResColor passes the
        // getmApp() object directly.
        return ContextCompat.getColor(MyApplication.getmApp().getApplicationContext(), colorId);

    }

    public static int getResColor(int colorId) {
        return ContextCompat.getColor(MyApplication.getmApp(), colorId);

    }

    public static int px2dip(int px) {
        // Divides by screen density and adds 0.5 to round positive values half up. For example, 31
        // px at density 2.0 gives 15.5 + 0.5, which is 16.
        return (int) (px / MyApplication.getmApp().getResources().getDisplayMetrics().density + 0.5f);
    }

    // 设置状态栏字体颜色
    public static void setStatusBarTextColor(Activity activity, boolean darkText) {
        try {
            // 如果要求状态栏字体是深色（也即白底黑字），而且系统版本大于6.0，才设置
            if (darkText && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // This replaces all system UI visibility flags with only the light-status-bar
                // flag. Passing false changes nothing, so it cannot switch back.
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static int getDimen(int id){
        // getDimension returns pixels as a float, and the cast truncates the fraction.
        return (int) MyApplication.getmApp().getResources().getDimension(id);
    }

    /**
     * 返回新的SpannableStringBuilder
     * */
    public static SpannableStringBuilder showTransPrice(String str, String str1,int size, int size1) {
        // AbsoluteSizeSpan(int) sizes are in pixels. str covers [0, str.length()) and str1 the
        // range after it.
        SpannableStringBuilder style = new SpannableStringBuilder(str + str1);
        style.setSpan(new AbsoluteSizeSpan(size), 0, str.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        style.setSpan(new AbsoluteSizeSpan(size1), str.length(), str.length()+str1.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return style;
    }

    public static void spanStr(TextView tv, String content,
                               String[] spans, int colorId,boolean underline,
                               CustomClickableSpan.SpanClickListener listener) {
        SpannableStringBuilder style = new SpannableStringBuilder(content);
        if (spans != null&&spans.length>0) {
            for (int i = 0; i < spans.length; i++) {
                String span = spans[i];
                // indexOf finds only the first occurrence, so repeated text is styled once and
                // absent text is skipped. The array index i is passed into each
                // CustomClickableSpan.
                int start = content.indexOf(span);
                if (start == -1) {
                    continue;
                }
                int end = start + span.length();
                style.setSpan(new CustomClickableSpan(colorId, underline, i, listener), start, end,
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
        }
        // LinkMovementMethod lets clickable spans receive taps, and the transparent highlight
        // hides the tap background.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        tv.setText(style);
        tv.setHighlightColor(getColor(android.R.color.transparent));
    }

    public static void spanStr(TextView tv, String content,
                               String[] spans, int colorId) {
        SpannableString style = new SpannableString(content);
        final ForegroundColorSpan fcs = new ForegroundColorSpan(
                getColor(colorId));
        if (spans != null&&spans.length>0) {
            for (String span : spans) {
                int start = content.indexOf(span);
                if(start != -1){
                    int end = start + span.length();
                    // A new span per range is needed because attaching the same span object again
                    // only moves it.
                    style.setSpan(new ForegroundColorSpan(fcs.getForegroundColor()), start, end,
                            Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                }
            }
        }
        tv.setText(style);
        tv.setHighlightColor(getColor(android.R.color.transparent));

    }

    public static CharSequence getSpanStr(String content,
                               String[] spans, int colorId) {
        SpannableString style = new SpannableString(content);
        final ForegroundColorSpan fcs = new ForegroundColorSpan(
                getColor(colorId));
        if (spans != null&&spans.length>0) {
            for (String span : spans) {
                int start = content.indexOf(span);
                if (start == -1) {
                    continue;
                }
                int end = start + span.length();
                // Same as the TextView variant, but the styled text is returned instead of being
                // set.
                style.setSpan(new ForegroundColorSpan(fcs.getForegroundColor()), start, end,
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
        }
        return style;
    }

    public static int px2sp(Context context, float pxValue) {
        // scaledDensity includes the user's font scale, so the result follows system text size.
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }

    public static int dp2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5);
    }

    public static void addDoubleInputLimitTextWatcher(EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            int selectionStart;
            // The text at attach time is the first fallback. It is then updated after every
            // accepted change.
            String validStr = editText.getText().toString();
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //获得输入框当前的光标位置
                selectionStart = editText.getSelectionStart();
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                boolean hasDot = charSequence.toString().contains(".");
                // Rejects more than two characters after the first dot. For example, typing "1"
                // into "3.14" gives "3.141", which has three, so the text reverts to "3.14".
                if (hasDot && (charSequence.length() - 1 - charSequence.toString().indexOf(".")) > 2) {
                    // The listener is removed first so that setText does not call onTextChanged
                    // again inside this call.
                    editText.removeTextChangedListener(this);

                    editText.setText(validStr);//设置为有效的字符串。

                    // The restored cursor is clamped to the valid string's length.
                    if (selectionStart > validStr.length()) {
                        editText.setSelection(validStr.length());//设置光标的位置为字符串长度。
                    } else {
                        editText.setSelection(selectionStart);//设置光标位置为之前的位置。
                    }
                    editText.addTextChangedListener(this);
                    return;
                }
                validStr = charSequence.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

}
