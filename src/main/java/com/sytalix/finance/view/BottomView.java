/*
 * Renders a four-tab bottom bar from the finance_ui_bottom layout and turns a tap on a tab into a
 * highlighted tab plus a callback. onTouch maps the touched container's id to a tab number from 1
 * to 4 and passes it to setBkorColor. setBkorColor resets every tab to its normal icon and grey
 * text, notifies the CallBack, then highlights the chosen tab. Each icon is loaded with
 * ImageLoader from a URL in ImageUrlBean when that URL is non-empty, and otherwise comes from a
 * bundled mipmap. When G.DimissionFlag equals "1", taps on the first three tabs are ignored, and
 * setBkorColor greys those tabs and marks only the mine tab, without calling back.
 */
package com.sytalix.finance.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.base.G;
import com.sytalix.finance.bean.ImageUrlBean;
import com.sytalix.finance.tools.ImageLoaderTool;
import com.nostra13.universalimageloader.core.ImageLoader;

public class BottomView extends LinearLayout implements View.OnTouchListener {
    /**
     * Touch targets for the four tabs; onTouch tells them apart by these containers' view ids.
     */
    LinearLayout ly_main;
    LinearLayout ly_fiance;
    LinearLayout ly_loan;
    LinearLayout ly_mine;

    ImageView im_main;
    ImageView im_fiance;
    ImageView im_loan;
    ImageView im_mine;

    TextView txt_main;
    TextView txt_fiance;
    TextView txt_loan;
    TextView txt_mine;

    /**
     * Stored by setCallBack and forwarded by onTouch; setBkorColor reads its own parameter, not
     * this field.
     */
    CallBack callBack;
    Context context;
    View view;

    public BottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // With a non-null root the layout is attached to this view, and inflate returns that root,
        // so view is this BottomView itself.
        view = LayoutInflater.from(context).inflate(R.layout.finance_ui_bottom,
                this);
        findView(view);
    }

    /**
     * If any of the four container ids is missing from the layout, findViewById returns null and
     * the setOnTouchListener calls below throw.
     */
    private void findView(View view) {
        ly_main = (LinearLayout) view.findViewById(R.id.ly_main);
        ly_fiance = (LinearLayout) view.findViewById(R.id.ly_finace);
        ly_loan = (LinearLayout) view.findViewById(R.id.ly_loan);
        ly_mine = (LinearLayout) view.findViewById(R.id.ly_mine);


        im_main = (ImageView) view.findViewById(R.id.im_main);
        im_fiance = (ImageView) view.findViewById(R.id.im_finace);
        im_loan = (ImageView) view.findViewById(R.id.im_loan);
        im_mine = (ImageView) view.findViewById(R.id.im_mine);

        txt_main = (TextView) view.findViewById(R.id.txt_main);
        txt_fiance = (TextView) view.findViewById(R.id.txt_finace);
        txt_loan = (TextView) view.findViewById(R.id.txt_loan);
        txt_mine = (TextView) view.findViewById(R.id.txt_mine);

        ly_main.setOnTouchListener(this);
        ly_fiance.setOnTouchListener(this);
        ly_loan.setOnTouchListener(this);
        ly_mine.setOnTouchListener(this);
    }

    /**
     * Null is accepted: setBkorColor checks for it, and then tab taps only change the visuals.
     */
    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Only ACTION_UP counts, so a tab switches when the finger lifts, not when it
        // presses.
        if (MotionEvent.ACTION_UP == event.getAction()) {
            // Only the four container ids match; any other view's event is consumed with no
            // effect.
            int rid = view.getId();
            if (rid == R.id.ly_main) {
                // With G.DimissionFlag at "1", taps on tabs 1 to 3 are dropped, but the mine tab
                // below still reaches setBkorColor.
                if (!"1".equals(G.DimissionFlag)) {
                    setBkorColor(1, callBack);
                }
            } else if (rid == R.id.ly_finace) {
                if (!"1".equals(G.DimissionFlag)) {
                    setBkorColor(2, callBack);
                }
            } else if (rid == R.id.ly_loan) {
                if (!"1".equals(G.DimissionFlag)) {
                    setBkorColor(3, callBack);
                }
            } else if (rid == R.id.ly_mine) {
                setBkorColor(4, callBack);
            }
        }
        // Returning true for ACTION_DOWN as well is what lets the container receive the later
        // ACTION_UP; it also means no click listener on these containers fires.
        return true;
    }

    /**
     * Can be called directly to select a tab: setBkorColor(2, cb) resets all four tabs, calls
     * cb.doing(2), then shows url_20 (or tab_licai_sel) in red. Passing a null callback updates
     * only the visuals.
     */
    public void setBkorColor(int type, CallBack callBack) {
        // In this branch type is ignored, no callback fires, and txt_mine keeps whatever color it
        // had.
        if ("1".equals(G.DimissionFlag)) {
            im_main.setImageResource(R.mipmap.tab_home_unavailable);
            im_fiance.setImageResource(R.mipmap.tab_licai_unavailable);
            im_loan.setImageResource(R.mipmap.tab_loan_unavailable);
            im_mine.setImageResource(R.mipmap.tab_mine_sel);

            txt_main.setTextColor(Color.rgb(204, 204, 204));
            txt_fiance.setTextColor(Color.rgb(204, 204, 204));
            txt_loan.setTextColor(Color.rgb(204, 204, 204));
        } else {
            // Reset pass: each icon uses its bundled mipmap when its URL is empty; otherwise the
            // same mipmap goes to ImageLoaderTool.setImageOptions to build the display options.
            if(TextUtils.isEmpty(ImageUrlBean.url_8)){
                im_main.setImageResource(R.mipmap.tab_home_nor);
            }else{
                ImageLoader.getInstance().displayImage(ImageUrlBean.url_8, im_main,ImageLoaderTool.setImageOptions(R.mipmap.tab_home_nor));
            }

            if(TextUtils.isEmpty(ImageUrlBean.url_9)){
                im_fiance.setImageResource(R.mipmap.tab_licai_nor);
            }else{
                ImageLoader.getInstance().displayImage(ImageUrlBean.url_9, im_fiance,ImageLoaderTool.setImageOptions(R.mipmap.tab_licai_nor));
            }
            if(TextUtils.isEmpty(ImageUrlBean.url_10)){
                im_loan.setImageResource(R.mipmap.tab_loan_nor);
            }else{
                ImageLoader.getInstance().displayImage(ImageUrlBean.url_10, im_loan,ImageLoaderTool.setImageOptions(R.mipmap.tab_loan_nor));
            }

            if(TextUtils.isEmpty(ImageUrlBean.url_11)){
                im_mine.setImageResource(R.mipmap.tab_mine_nor);
            }else{
                ImageLoader.getInstance().displayImage(ImageUrlBean.url_11, im_mine,ImageLoaderTool.setImageOptions(R.mipmap.tab_mine_nor));
            }
            // All four labels are set to grey (85,85,85) before one is turned red, so only one
            // label is ever red after this call.
            txt_main.setTextColor(Color.rgb(85, 85, 85));
            txt_fiance.setTextColor(Color.rgb(85, 85, 85));
            txt_loan.setTextColor(Color.rgb(85, 85, 85));
            txt_mine.setTextColor(Color.rgb(85, 85, 85));

            // The callback runs after the reset but before the highlight is applied.
            if (callBack != null) {
                callBack.doing(type);
            }
            // A type outside 1 to 4 leaves every tab in its normal state, although the callback
            // has already received it.
            switch (type) {
                case 1:
                    if(TextUtils.isEmpty(ImageUrlBean.url_19)){
                        im_main.setImageResource(R.mipmap.tab_home_sel);
                    }else{
                        ImageLoader.getInstance().displayImage(ImageUrlBean.url_19, im_main,ImageLoaderTool.setImageOptions(R.mipmap.tab_home_sel));
                    }
                    // Red (239,79,79) marks the selected tab; cases 2 to 4 use the same value.
                    txt_main.setTextColor(Color.rgb(239, 79, 79));
                    break;
                case 2:
                    if(TextUtils.isEmpty(ImageUrlBean.url_20)){
                        im_fiance.setImageResource(R.mipmap.tab_licai_sel);
                    }else{
                        ImageLoader.getInstance().displayImage(ImageUrlBean.url_20, im_fiance,ImageLoaderTool.setImageOptions(R.mipmap.tab_licai_sel));
                    }
                    txt_fiance.setTextColor(Color.rgb(239, 79, 79));
                    break;
                case 3:
                    if(TextUtils.isEmpty(ImageUrlBean.url_21)){
                        im_loan.setImageResource(R.mipmap.tab_loan_sel);
                    }else{
                        ImageLoader.getInstance().displayImage(ImageUrlBean.url_21, im_loan,ImageLoaderTool.setImageOptions(R.mipmap.tab_loan_sel));
                    }
                    txt_loan.setTextColor(Color.rgb(239, 79, 79));
                    break;
                case 4:
                    if(TextUtils.isEmpty(ImageUrlBean.url_22)){
                        im_mine.setImageResource(R.mipmap.tab_mine_sel);
                    }else{
                        ImageLoader.getInstance().displayImage(ImageUrlBean.url_22, im_mine,ImageLoaderTool.setImageOptions(R.mipmap.tab_mine_sel));
                    }
                    txt_mine.setTextColor(Color.rgb(239, 79, 79));
                    break;
            }
        }
    }

    /**
     * Refreshes icons only, with no text colors and no callback. In flag mode it sets just
     * im_mine. Otherwise it overwrites all four icons with normal ones (investment, loan and mine
     * for tabs 2 to 4, unlike setBkorColor), so a selected icon is cleared while its red label
     * stays.
     */
    public void setBomIcon() {
        if ("1".equals(G.DimissionFlag)) {
            im_mine.setImageResource(R.mipmap.tab_mine_sel);
        } else {
            if(TextUtils.isEmpty(ImageUrlBean.url_8)){
                im_main.setImageResource(R.mipmap.tab_home_nor);
            }else{
                ImageLoader.getInstance().displayImage(ImageUrlBean.url_8, im_main,ImageLoaderTool.setImageOptions(R.mipmap.tab_home_nor));
            }

            if(TextUtils.isEmpty(ImageUrlBean.url_9)){
                im_fiance.setImageResource(R.mipmap.investment);
            }else{
                ImageLoader.getInstance().displayImage(ImageUrlBean.url_9, im_fiance,ImageLoaderTool.setImageOptions(R.mipmap.investment));
            }
            if(TextUtils.isEmpty(ImageUrlBean.url_10)){
                im_loan.setImageResource(R.mipmap.loan);
            }else{
                ImageLoader.getInstance().displayImage(ImageUrlBean.url_10, im_loan,ImageLoaderTool.setImageOptions(R.mipmap.loan));
            }

            if(TextUtils.isEmpty(ImageUrlBean.url_11)){
                im_mine.setImageResource(R.mipmap.mine);
            }else{
                ImageLoader.getInstance().displayImage(ImageUrlBean.url_11, im_mine,ImageLoaderTool.setImageOptions(R.mipmap.mine));
            }
        }
    }

    /**
     * doing receives the type that was passed to setBkorColor, which is 1 to 4 when it comes from
     * onTouch.
     */
    public interface CallBack {
        public void doing(int i);
    }

}
