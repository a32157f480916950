/*
 * Pairs two int coordinates set by the constructor; both fields stay public and writable.
 */
package com.sytalix.ec.bean;

/**
 *  Description: 折线图点坐标
 */
public class ProgressPointAxis {
    public int xAxis;
    public int yAxis;

    public ProgressPointAxis(int xAxis, int yAxis) {
        this.xAxis = xAxis;
        this.yAxis = yAxis;
    }
}
