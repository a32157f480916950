package com.sytalix.ec.impl;

/**
 * 滑动渐现接口
 */
public interface ITranslucentListener {
    /**
     * 在滑动过程中改变透明度
     *
     * @param translucent 滑动过程中的透明度
     */
    void onTrnaslucent(float translucent);

    /**
     * 获取影响透明度的view的高度
     */
    int getAffectHeightPx();
}
