/*
 * Base dialog fragment driven by a parameter object. apply stores it before showing,
 * onSaveInstanceState saves it as a Parcelable, and onCreate restores it after recreation.
 * onCreateView inflates the subclass's layout and then calls initView, initData and initEvent in
 * that order. onStart sizes the window to widthScale of the screen width.
 */
package com.example.appupdate.news.dialog.base;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.example.appupdate.news.dialog.params.BaseDialogController;

/**
 * 对话框基类：子类给出布局，在 initView/initData/initEvent 中初始化
 */
public abstract class BaseDialogFragment extends DialogFragment {
    protected BaseDialogController baseParams;

    public abstract int getLayout();

    public abstract void initView(View view, Bundle savedInstanceState);

    public void initData() {
    }

    public void initEvent() {
    }

    public void apply(BaseDialogController builder) {
        baseParams = builder;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 0 keeps the default theme while removing the title area.
        setStyle(STYLE_NO_TITLE, 0);
        if (savedInstanceState != null) {
            // A recreated fragment is rebuilt without apply, so its params come back from the
            // Bundle saved in onSaveInstanceState under the same key.
            baseParams = savedInstanceState.getParcelable("DIALOG_PARAMS");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayout(), container, false);
        // initView runs before initData and initEvent, so those two can use views found in
        // initView.
        initView(view, savedInstanceState);
        initData();
        initEvent();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only a positive scale resizes. For example, 0.8 on a 1080 px wide screen gives a width
        // of 864 with the height wrapping the content; 0 keeps the default size.
        if (getDialog() != null && baseParams != null && baseParams.widthScale > 0) {
            int width = (int) (getResources().getDisplayMetrics().widthPixels * baseParams.widthScale);
            getDialog().getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("DIALOG_PARAMS", baseParams);
    }

    public void show(FragmentManager fm) {
        // The class's simple name is used as the fragment tag.
        show(fm, getClass().getSimpleName());
    }

    public void dismissDialog() {
        // Unlike dismiss, this still goes through after the host's state has been saved instead of
        // throwing.
        dismissAllowingStateLoss();
    }
}
