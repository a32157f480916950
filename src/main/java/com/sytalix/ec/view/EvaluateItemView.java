/*
 * A vertical LinearLayout built in code with three stacked children: title, a read-only five-star
 * RatingBar and the rule text, each filled by its own setter.
 */
package com.sytalix.ec.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

/** One rated item of an evaluation: its type, the score in stars and the rule text. */
public class EvaluateItemView extends LinearLayout {

    private final TextView mTitle;
    private final RatingBar mRatingBar;
    private final TextView mEvaluateText;

    public EvaluateItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // 10 dp turned into pixels: at density 2.0 the view is padded 20 px on each side.
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        mTitle = new TextView(context);
        mRatingBar = new RatingBar(context, null, android.R.attr.ratingBarStyleSmall);
        mRatingBar.setNumStars(5);
        // Indicator mode shows the score but takes no touches, so the user cannot change it.
        mRatingBar.setIsIndicator(true);
        mEvaluateText = new TextView(context);
        addView(mTitle);
        addView(mRatingBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(mEvaluateText);
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setRatingBarNum(int score) {
        // A score of 3 fills three of the five stars.
        mRatingBar.setRating(score);
    }

    public void setEvaluateText(String text) {
        mEvaluateText.setText(text);
    }
}
