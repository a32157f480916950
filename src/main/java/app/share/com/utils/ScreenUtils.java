package app.share.com.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Sizes in dp and screen positions.
 */
public class ScreenUtils {
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** Sets the view's width and height, in dp. */
    public static void setViewdp(Context context, View view, int widthDp, int heightDp) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = dp2px(context, widthDp);
        params.height = dp2px(context, heightDp);
        view.setLayoutParams(params);
    }

    /** Sets the view's height, in dp. */
    public static void setViewHeightdp(Context context, View view, float heightDp) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = dp2px(context, heightDp);
        view.setLayoutParams(params);
    }

    /**
     * Where a popup holding contentView goes for the anchor: {x, y} on screen, right-aligned, below
     * the anchor, or above it when the rest of rootView below the anchor is too short for it.
     */
    public static int[] calculatePopWindowPos(View anchorView, View contentView, View rootView) {
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int popupHeight = contentView.getMeasuredHeight();
        int popupWidth = contentView.getMeasuredWidth();
        int[] anchorPos = new int[2];
        anchorView.getLocationOnScreen(anchorPos);
        int[] rootPos = new int[2];
        rootView.getLocationOnScreen(rootPos);
        int anchorBottom = anchorPos[1] + anchorView.getHeight();
        boolean showUp = rootPos[1] + rootView.getHeight() - anchorBottom < popupHeight;
        int x = getScreenWidth(anchorView.getContext()) - popupWidth;
        int y = showUp ? anchorPos[1] - popupHeight : anchorBottom;
        return new int[]{x, y};
    }
}
