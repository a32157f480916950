/*
 * Wraps a list of CarListBean entries, each a static nested holder of ten String values and one
 * int, with plain accessors and no validation. Because CarListBean is static, entries can be built
 * directly with new MatchCarNumBean.CarListBean() and filled through setters.
 */
package com.sytalix.ec.bean;

import java.util.List;

public class MatchCarNumBean {


  /**
   * Null until setCarList runs; getCarList returns this same reference, so callers must check for
   * null before looping.
   */
  private List<CarListBean> carList;

  public List<CarListBean> getCarList() {
    return carList;
  }

  public void setCarList(List<CarListBean> carList) {
    this.carList = carList;
  }

  public static class CarListBean {

    private String carFleet;
    private String carNum;
    /**
     * Primitive int defaulting to 0, so an entry whose status was never set reads the same as one
     * set to 0.
     */
    private int carStatus;
    private String carType;
    private String cardType;
    /**
     * haveGps and isInfoCardExpired are Strings, not booleans, so tests on them compare text and
     * must handle null.
     */
    private String haveGps;
    /**
     * Stored independently of isInfoCardExpired; setting one never updates the other, so the two
     * values can disagree.
     */
    private String infoCardExpireDate;
    private String infoCardNum;
    private String infoCardOpenDate;
    private String isInfoCardExpired;
    private String terminalSerialNum;

    public String getCarFleet() {
      return carFleet;
    }

    public void setCarFleet(String carFleet) {
      this.carFleet = carFleet;
    }

    public String getCarNum() {
      return carNum;
    }

    public void setCarNum(String carNum) {
      this.carNum = carNum;
    }

    public int getCarStatus() {
      return carStatus;
    }

    public void setCarStatus(int carStatus) {
      this.carStatus = carStatus;
    }

    public String getCarType() {
      return carType;
    }

    public void setCarType(String carType) {
      this.carType = carType;
    }

    public String getCardType() {
      return cardType;
    }

    public void setCardType(String cardType) {
      this.cardType = cardType;
    }

    public String getHaveGps() {
      return haveGps;
    }

    public void setHaveGps(String haveGps) {
      this.haveGps = haveGps;
    }

    public String getInfoCardExpireDate() {
      return infoCardExpireDate;
    }

    public void setInfoCardExpireDate(String infoCardExpireDate) {
      this.infoCardExpireDate = infoCardExpireDate;
    }

    public String getInfoCardNum() {
      return infoCardNum;
    }

    public void setInfoCardNum(String infoCardNum) {
      this.infoCardNum = infoCardNum;
    }

    public String getInfoCardOpenDate() {
      return infoCardOpenDate;
    }

    public void setInfoCardOpenDate(String infoCardOpenDate) {
      this.infoCardOpenDate = infoCardOpenDate;
    }

    public String getIsInfoCardExpired() {
      return isInfoCardExpired;
    }

    public void setIsInfoCardExpired(String isInfoCardExpired) {
      this.isInfoCardExpired = isInfoCardExpired;
    }

    public String getTerminalSerialNum() {
      return terminalSerialNum;
    }

    public void setTerminalSerialNum(String terminalSerialNum) {
      this.terminalSerialNum = terminalSerialNum;
    }
  }
}
