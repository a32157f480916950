/*
 * A frame holding a ViewPager of caller-supplied page views, with a row of dot indicators along
 * the bottom. setData replaces the pages and dots and installs a new adapter. A page-change
 * listener then marks the dot whose index matches the selected page. When autoPlay is set, the
 * turn runnable moves forward one page every 3000 ms, wraps from the last page to the first and
 * reposts itself. It is removed on detach and posted again on attach. init must be called before
 * setData or attachment for autoplay to start.
 */
package com.dralevo.finance_loan_lib.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/** Advert pages that turn by themselves every 3 s (when init(true)), with a dot for each page. */
public class BannerView extends FrameLayout {
    private final ViewPager pager;
    private final LinearLayout dots;
    private final List<View> pages = new ArrayList<>();
    private boolean autoPlay;
    /**
     * Stops rescheduling when there are zero or one pages. With three pages the modulo steps
     * 0→1→2→0.
     */
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            if (pages.size() > 1) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % pages.size());
                postDelayed(this, 3000);
            }
        }
    };

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dots = new LinearLayout(context);
        addView(dots, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < dots.getChildCount(); i++) {
                    // Each dot's selected state picks its drawable's state, so only the dot at the
                    // current index looks selected.
                    dots.getChildAt(i).setSelected(i == position);
                }
            }
        });
    }

    public void init(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /** the pages, and the dots' drawable (selected state = current page), size and gap in px */
    public void setData(List<View> views, int dotDrawable, int dotSize, int dotMargin) {
        // Removing any pending turn first stops a second setData from leaving two runnables
        // posted, which would double the turning speed.
        removeCallbacks(turn);
        pages.clear();
        pages.addAll(views);
        dots.removeAllViews();
        for (int i = 0; i < pages.size(); i++) {
            ImageView dot = new ImageView(getContext());
            dot.setImageResource(dotDrawable);
            // The first dot starts selected to match the first page shown by the new adapter.
            dot.setSelected(i == 0);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dotSize, dotSize);
            // Half the gap on each side puts a full gap between neighbouring dots, and the gap is
            // also used as the bottom margin. For example, dotMargin 10 gives 5 px at each side,
            // 10 px between dots and 10 px above the bottom.
            lp.setMargins(dotMargin / 2, 0, dotMargin / 2, dotMargin);
            dots.addView(dot, lp);
        }
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // The page views act as their own keys, which is why instantiateItem returns the
                // view itself.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // A view may have only one parent; destroyItem removes it so it can be added again
                // when the page comes back.
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        if (autoPlay) {
            postDelayed(turn, 3000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(turn);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing before posting keeps a single queued copy if setData already posted one.
        removeCallbacks(turn);
        if (autoPlay) {
            postDelayed(turn, 3000);
        }
    }
}
