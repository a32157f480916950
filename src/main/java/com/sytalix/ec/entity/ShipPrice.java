/*
 * Holds one step of a tiered freight price table as getter-only values with prices as doubles.
 * buynumEnd is a boxed Integer so an open last step can hold null, and it must be checked before
 * unboxing.
 */
package com.sytalix.ec.entity;

/** 运费阶梯：数量从 buynumStart 起（至 buynumEnd 止，可空）每单位运费 price；ext1 为 1 时含装卸费 */
public class ShipPrice {
    private int buynumStart;
    private Integer buynumEnd;
    private double price;
    private double fullPrice;
    private double startPrice;
    private int ext1;

    public int getBuynumStart() {
        return buynumStart;
    }

    public Integer getBuynumEnd() {
        return buynumEnd;
    }

    public double getPrice() {
        return price;
    }

    public double getFullPrice() {
        return fullPrice;
    }

    public double getStartPrice() {
        return startPrice;
    }

    public int getExt1() {
        return ext1;
    }
}
