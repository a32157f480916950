/*
 * Base for fluent dialog builders. The constructor asks the subclass for its parameter object, and
 * setters write into it and return the concrete builder through backBuilder. show builds the
 * fragment and shows it. Because B is the subclass type itself, chained calls keep access to the
 * subclass's setters.
 */
package com.example.appupdate.news.dialog;

import android.support.v4.app.FragmentManager;

import com.example.appupdate.news.dialog.base.BaseDialogFragment;
import com.example.appupdate.news.dialog.params.BaseDialogController;

/**
 * 对话框 Builder 基类，B 为具体 Builder，P 为它的参数
 */
public abstract class BaseBuilder<B extends BaseBuilder<B, P>, P extends BaseDialogController> {
    protected P params;

    public BaseBuilder() {
        // Runs in the constructor, so every builder has its parameter object before any setter is
        // called.
        params = getParams();
    }

    /** 对话框宽度占屏幕宽度的比例 */
    public B setWidthScale(float widthScale) {
        params.widthScale = widthScale;
        return backBuilder();
    }

    @SuppressWarnings("unchecked")
    protected B backBuilder() {
        // The unchecked cast holds as long as each subclass passes its own type as B, as Builder
        // in UpdateDialogFragment does.
        return (B) this;
    }

    protected abstract P getParams();

    public abstract BaseDialogFragment build();

    public BaseDialogFragment show(FragmentManager fm) {
        BaseDialogFragment fragment = build();
        fragment.show(fm);
        return fragment;
    }
}
