/*
 * Callback for taps on a feedback picture tile or its delete badge.
 */
package com.sytalix.ec.adapter;

import android.view.View;

import com.sytalix.ec.bean.FeedBackPicObj;

/**
 * 反馈界面图片操作监控器
 */
public abstract class FeedbackChildClickListener {

    public abstract void click(View view, int position, FeedBackPicObj feedBackPicObj);
}
