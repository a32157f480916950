/*
 * Holds one record as plain mutable fields: three Strings, two single nested objects and four
 * lists of nested row objects, each with a getter and setter that store and return the reference
 * as given. The six nested types are non-static inner classes, so each instance carries a hidden
 * reference to a DuiZhangDanModel and can only be built through one, as in outer.new FaHuoModel().
 * No field is set at construction, so every getter returns null until its setter runs, and callers
 * must check the lists for null before iterating.
 */
package com.sytalix.ec.bean;

import java.util.List;

public class DuiZhangDanModel {

  /**
   * Stored as opaque text; nothing here checks its format or whether it is empty.
   */
  private String pk_xsdzd;
  private String benyueyitui;
  /**
   * Kept as a String rather than a boolean, so any test on it has to compare text and allow for
   * null; the class itself never reads it.
   */
  private String is_show_button;
  private BaoZhengJinModel cedianbaozhengjin;
  /**
   * This list and weikaipiaomingxi both hold FaHuoModel rows, so one row type serves two lists and
   * any change to FaHuoModel's fields affects both.
   */
  private List<FaHuoModel> fahuomingxi;
  private List<JiaoKuanModel> jiaokuanmingxi;
  private List<FaHuoModel> weikaipiaomingxi;
  private YingShouZhangKuanModel yingshouzhangkuan;
  private List<YouHuiModel> youhuimingxi;
  private YuShouKuanModel yushoukuanshouyi;

  public String getPk_xsdzd() {
    return pk_xsdzd;
  }

  public void setPk_xsdzd(String pk_xsdzd) {
    this.pk_xsdzd = pk_xsdzd;
  }

  public String getBenyueyitui() {
    return benyueyitui;
  }

  public void setBenyueyitui(String benyueyitui) {
    this.benyueyitui = benyueyitui;
  }

  public String getIs_show_button() {
    return is_show_button;
  }

  public void setIs_show_button(String is_show_button) {
    this.is_show_button = is_show_button;
  }

  public BaoZhengJinModel getCedianbaozhengjin() {
    return cedianbaozhengjin;
  }

  public void setCedianbaozhengjin(BaoZhengJinModel cedianbaozhengjin) {
    this.cedianbaozhengjin = cedianbaozhengjin;
  }

  /**
   * Returns the stored list itself, not a copy, so adding or removing rows through the result
   * changes this model.
   */
  public List<FaHuoModel> getFahuomingxi() {
    return fahuomingxi;
  }

  /**
   * Keeps the caller's list by reference: later changes the caller makes to that list show up
   * here, and passing null clears it.
   */
  public void setFahuomingxi(List<FaHuoModel> fahuomingxi) {
    this.fahuomingxi = fahuomingxi;
  }

  public List<JiaoKuanModel> getJiaokuanmingxi() {
    return jiaokuanmingxi;
  }

  public void setJiaokuanmingxi(List<JiaoKuanModel> jiaokuanmingxi) {
    this.jiaokuanmingxi = jiaokuanmingxi;
  }

  public List<FaHuoModel> getWeikaipiaomingxi() {
    return weikaipiaomingxi;
  }

  public void setWeikaipiaomingxi(List<FaHuoModel> weikaipiaomingxi) {
    this.weikaipiaomingxi = weikaipiaomingxi;
  }

  public YingShouZhangKuanModel getYingshouzhangkuan() {
    return yingshouzhangkuan;
  }

  public void setYingshouzhangkuan(
      YingShouZhangKuanModel yingshouzhangkuan) {
    this.yingshouzhangkuan = yingshouzhangkuan;
  }

  public List<YouHuiModel> getYouhuimingxi() {
    return youhuimingxi;
  }

  public void setYouhuimingxi(List<YouHuiModel> youhuimingxi) {
    this.youhuimingxi = youhuimingxi;
  }

  public YuShouKuanModel getYushoukuanshouyi() {
    return yushoukuanshouyi;
  }

  public void setYushoukuanshouyi(YuShouKuanModel yushoukuanshouyi) {
    this.yushoukuanshouyi = yushoukuanshouyi;
  }


  /**
   * Three independent String values; no method here parses or relates them, so any arithmetic,
   * such as comparing zonge with the other two, needs the caller to parse each string and handle
   * null or non-numeric text.
   */
  public class BaoZhengJinModel {

    private String yuechucedian;
    private String yuezhongcedian;
    private String zonge;

    public String getYuechucedian() {
      return yuechucedian;
    }

    public void setYuechucedian(String yuechucedian) {
      this.yuechucedian = yuechucedian;
    }

    public String getYuezhongcedian() {
      return yuezhongcedian;
    }

    public void setYuezhongcedian(String yuezhongcedian) {
      this.yuezhongcedian = yuezhongcedian;
    }

    public String getZonge() {
      return zonge;
    }

    public void setZonge(String zonge) {
      this.zonge = zonge;
    }
  }

  /**
   * Row type for two lists of the outer model. danjia, shuliang and jine are separate Strings and
   * nothing here recomputes one from the others, so setting shuliang leaves jine unchanged.
   */
  public class FaHuoModel {

    private String danjia;
    private String huowumingcheng;
    private String jine;
    private String shuliang;

    public String getDanjia() {
      return danjia;
    }

    public void setDanjia(String danjia) {
      this.danjia = danjia;
    }

    public String getHuowumingcheng() {
      return huowumingcheng;
    }

    public void setHuowumingcheng(String huowumingcheng) {
      this.huowumingcheng = huowumingcheng;
    }

    public String getJine() {
      return jine;
    }

    public void setJine(String jine) {
      this.jine = jine;
    }

    public String getShuliang() {
      return shuliang;
    }

    public void setShuliang(String shuliang) {
      this.shuliang = shuliang;
    }
  }

  /**
   * Creating one needs an outer DuiZhangDanModel instance; all five values, riqi included, are raw
   * Strings with no parsing or format check.
   */
  public class JiaoKuanModel {

    private String chengdui;
    private String riqi;
    private String xianjin;
    private String zhuanzhangfangshi;
    private String zhuanzhangjine;

    public String getChengdui() {
      return chengdui;
    }

    public void setChengdui(String chengdui) {
      this.chengdui = chengdui;
    }

    public String getRiqi() {
      return riqi;
    }

    public void setRiqi(String riqi) {
      this.riqi = riqi;
    }

    public String getXianjin() {
      return xianjin;
    }

    public void setXianjin(String xianjin) {
      this.xianjin = xianjin;
    }

    public String getZhuanzhangfangshi() {
      return zhuanzhangfangshi;
    }

    public void setZhuanzhangfangshi(String zhuanzhangfangshi) {
      this.zhuanzhangfangshi = zhuanzhangfangshi;
    }

    public String getZhuanzhangjine() {
      return zhuanzhangjine;
    }

    public void setZhuanzhangjine(String zhuanzhangjine) {
      this.zhuanzhangjine = zhuanzhangjine;
    }
  }

  /**
   * Four independent String fields; none is derived from another inside this class.
   */
  public class YingShouZhangKuanModel {

    private String benyuefahuo;
    private String benyuejiecun;
    private String benyueshoukuan;
    private String shangyuejiecun;

    public String getBenyuefahuo() {
      return benyuefahuo;
    }

    public void setBenyuefahuo(String benyuefahuo) {
      this.benyuefahuo = benyuefahuo;
    }

    public String getBenyuejiecun() {
      return benyuejiecun;
    }

    public void setBenyuejiecun(String benyuejiecun) {
      this.benyuejiecun = benyuejiecun;
    }

    public String getBenyueshoukuan() {
      return benyueshoukuan;
    }

    public void setBenyueshoukuan(String benyueshoukuan) {
      this.benyueshoukuan = benyueshoukuan;
    }

    public String getShangyuejiecun() {
      return shangyuejiecun;
    }

    public void setShangyuejiecun(String shangyuejiecun) {
      this.shangyuejiecun = shangyuejiecun;
    }
  }

  /**
   * Shares four field names with YuShouKuanModel and adds leixing; the two types are unrelated in
   * Java, so one cannot be assigned to the other and values must be copied field by field.
   */
  public class YouHuiModel {

    private String benyueyichong;
    private String benyueyouhui;
    private String leixing;
    private String shangyuezhuanru;
    private String zhuanruxiayue;

    public String getBenyueyichong() {
      return benyueyichong;
    }

    public void setBenyueyichong(String benyueyichong) {
      this.benyueyichong = benyueyichong;
    }

    public String getBenyueyouhui() {
      return benyueyouhui;
    }

    public void setBenyueyouhui(String benyueyouhui) {
      this.benyueyouhui = benyueyouhui;
    }

    public String getLeixing() {
      return leixing;
    }

    public void setLeixing(String leixing) {
      this.leixing = leixing;
    }

    public String getShangyuezhuanru() {
      return shangyuezhuanru;
    }

    public void setShangyuezhuanru(String shangyuezhuanru) {
      this.shangyuezhuanru = shangyuezhuanru;
    }

    public String getZhuanruxiayue() {
      return zhuanruxiayue;
    }

    public void setZhuanruxiayue(String zhuanruxiayue) {
      this.zhuanruxiayue = zhuanruxiayue;
    }
  }

  /**
   * Same four String fields as YouHuiModel, without leixing.
   */
  public class YuShouKuanModel {

    private String benyueyichong;
    private String benyueyouhui;
    private String shangyuezhuanru;
    private String zhuanruxiayue;

    public String getBenyueyichong() {
      return benyueyichong;
    }

    public void setBenyueyichong(String benyueyichong) {
      this.benyueyichong = benyueyichong;
    }

    public String getBenyueyouhui() {
      return benyueyouhui;
    }

    public void setBenyueyouhui(String benyueyouhui) {
      this.benyueyouhui = benyueyouhui;
    }

    public String getShangyuezhuanru() {
      return shangyuezhuanru;
    }

    public void setShangyuezhuanru(String shangyuezhuanru) {
      this.shangyuezhuanru = shangyuezhuanru;
    }

    public String getZhuanruxiayue() {
      return zhuanruxiayue;
    }

    public void setZhuanruxiayue(String zhuanruxiayue) {
      this.zhuanruxiayue = zhuanruxiayue;
    }
  }
}
