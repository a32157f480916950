/*
 * Wraps a focusable PopupWindow around a layout inflated once at build time. The Builder gathers
 * context, layout id and size, and the other methods look up, wire and show views of that single
 * content view.
 */
package com.sytalix.ec.view.date;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

/** A PopupWindow of a layout, built with its size; its views are looked up and wired by id. */
public class ReportCustomPopupWindow {

    private final PopupWindow mPopupWindow;
    private final View mContentView;

    private ReportCustomPopupWindow(Builder b) {
        // With a null parent the layout's root size attributes are not applied; width and height
        // from the Builder size the popup instead.
        mContentView = LayoutInflater.from(b.context).inflate(b.layoutId, null);
        mPopupWindow = new PopupWindow(mContentView, b.width, b.height, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x66000000));
        // With outside touches enabled, a touch outside the popup dismisses it.
        mPopupWindow.setOutsideTouchable(true);
    }

    public View getItemView(int id) {
        // Returns null when the id is not in the layout, and setOnClickListener then throws.
        return mContentView.findViewById(id);
    }

    public PopupWindow getmPopupWindow() {
        return mPopupWindow;
    }

    public void setOnClickListener(int id, View.OnClickListener listener) {
        getItemView(id).setOnClickListener(listener);
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        mPopupWindow.showAtLocation(parent, gravity, x, y);
    }

    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        mPopupWindow.showAsDropDown(anchor, xoff, yoff, gravity);
    }

    public void dismiss() {
        mPopupWindow.dismiss();
    }

    public static class Builder {
        private final Context context;
        private int layoutId;
        /**
         * Width and height left unset stay 0 and are passed to PopupWindow as they are, so callers
         * set pixel sizes or constants such as LayoutParams.MATCH_PARENT.
         */
        private int width;
        private int height;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setContentView(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        public Builder setwidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setheight(int height) {
            this.height = height;
            return this;
        }

        /**
         * setContentView must come before build, because the layout is inflated in the
         * constructor.
         */
        public ReportCustomPopupWindow build() {
            return new ReportCustomPopupWindow(this);
        }
    }
}
