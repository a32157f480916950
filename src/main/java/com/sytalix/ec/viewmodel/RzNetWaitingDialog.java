/*
 * Modal waiting dialog that inflates a progress layout with a tip line. Tapping outside does not
 * dismiss it, and its progress image starts an animation each time the window gains focus.
 */
package com.sytalix.ec.viewmodel;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytalix.ec.R;

public class RzNetWaitingDialog extends Dialog {


    private Context context;
    private ImageView ivProgress;

    protected TextView tipTv;


    public RzNetWaitingDialog(Context context) {
        // The one-argument constructor applies the rz_net_dialog style and the other takes any
        // theme. Both run initView after super, so tipTv exists before setTipStr is called.
        super(context, R.style.rz_net_dialog);
        this.context = context;
        initView();
    }

    public void setTipStr(String tips) {
        // Empty tips are ignored and the current text is kept.
        if (!TextUtils.isEmpty(tips)) {
            if (tipTv != null) {
                tipTv.setText(tips);
            }
        }
    }

    private void initView() {
        this.setContentView(R.layout.rz_dialog_netwaiting);
        this.setCanceledOnTouchOutside(false);
        ivProgress = (ImageView) findViewById(R.id.id_iv_progress);
        tipTv = (TextView) findViewById(R.id.id_tv_tip);
    }

    public RzNetWaitingDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        initView();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Starting the animation on focus ties it to a visible window, and it restarts each time
        // focus comes back.
        if (hasFocus) {
            Animation loadingAnimation = AnimationUtils.loadAnimation(context, R.anim.rz_dialog_progress);
            ivProgress.startAnimation(loadingAnimation);
        }

    }

}
