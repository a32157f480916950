package com.sytalix.ec.dialogfragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * A dialog built from a subclass's layout (getLayoutRes), which initView fills, shown at the
 * subclass's gravity across the screen's width.
 */
public abstract class BaseAbsDialogFragment extends BaseDialogFragment {

    protected abstract int getLayoutRes();

    protected void initView(View view) {
    }

    protected int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(getLayoutRes(), container, false);
        initView(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setGravity(getGravity());
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
