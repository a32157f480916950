/*
 * Title bar inflated from finance_ui_title, with a left back area, a center title and a right area
 * holding text and an image. Tapping the left area calls Doing.doing when setBackClick has set
 * one, and otherwise finishes the hosting Activity. setRight and setImRight both attach their
 * listener to right_ly, so the later call replaces the earlier listener.
 */
package com.sytalix.finance.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalix.finance.R;

public class TitleView extends LinearLayout {
    TextView title;
    LinearLayout left_ly;
    TextView goBn;
    ImageView right_img;
    LinearLayout right_ly;
    View view;
    Doing doing;
    public TitleView(Context con, AttributeSet attrs) {
        super(con, attrs);
        LayoutInflater layoutInflater = LayoutInflater.from(con);
        // Final copy so the anonymous listener below can capture it.
        final Context context = con;
        view = layoutInflater.inflate(R.layout.finance_ui_title, this);
        findView(view);
        left_ly.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a Doing, the Context must be an Activity, or the cast throws
                // ClassCastException.
                if (null == doing) {
                    ((Activity) context).finish();
                } else {
                    doing.doing();
                }
            }

        });

    }

    private void findView(View view) {
        left_ly = (LinearLayout) view.findViewById(R.id.left_ly);
        title = (TextView) view.findViewById(R.id.title);
        goBn = (TextView) view.findViewById(R.id.goBn);
        right_img = (ImageView) view.findViewById(R.id.right_img);
        right_ly = (LinearLayout) view.findViewById(R.id.right_ly);
    }

    public void setTitle(String str) {
        title.setText(str);
    }

    public void setTitle(int id) {
        title.setText(id);
    }

    /**
     * Shares right_ly with setImRight; only the text is separate from the image.
     */
    public void setRight(int id, OnClickListener clickListener) {
        goBn.setText(id);
        right_ly.setOnClickListener(clickListener);
    }

    public void setImRight(int imId, OnClickListener clickListener) {
        right_img.setImageResource(imId);
        right_ly.setOnClickListener(clickListener);
    }

    /**
     * Returns the constant id of right_ly so a shared OnClickListener can recognise the right area
     * through v.getId().
     */
    public int getRightId() {
        return R.id.right_ly;
    }

    /**
     * Passing null restores the default of finishing the Activity.
     */
    public void setBackClick(Doing doing) {
        this.doing = doing;
    }

    public interface Doing {
        void doing();
    }
}
