/*
 * Holds a b2b home-page response. It has four annotated lists (banners as SendPic, brands,
 * products, advertisements), three groups of ad_ strings suffixed _eject, _survey and _financing,
 * number, rgmid and authorityBuyYsk strings, and a list of MessageListBean items. Only the four
 * lists carry @Expose and @SerializedName. The other fields are matched by their Java field names
 * and are dropped entirely if the Gson instance excludes fields without @Expose. Most plain fields
 * have setters, so callers can change values after parsing.
 */
package com.sytalix.ec.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：b2b首页实体类
 */

public class B2bIndex {

    @Expose
    @SerializedName("banner_list")
    private ArrayList<SendPic> banner_list;
    @Expose
    @SerializedName("brand_list")
    private ArrayList<Brand> brand_list;
    @Expose
    @SerializedName("product_list")
    private ArrayList<Product> product_list;
    @Expose
    @SerializedName("advert_list")
    private ArrayList<Advertisement> advert_list;
    private String authorityBuyYsk;
    private String ad_title_eject;
    private String ad_jumpurl_eject;
    private String ad_popup_eject;
    private String ad_extfield5_eject; //开启关闭
    /**
     * Unlike the other eject fields it has a getter but no setter, so only deserialization can set
     * it.
     */
    private String ad_picurl_eject;
    private String rgmid;
    /**
     * The financing group has picurl, popup and jumpurl strings but no title field, unlike the
     * eject and survey groups.
     */
    private String ad_picurl_financing;

    private String ad_picurl_survey;
    private String ad_popup_survey;
    private String ad_jumpurl_survey;
    private String ad_title_survey;
    private String ad_popup_financing;
    private String ad_jumpurl_financing;
    private String number;

    /**
     * Declared as List rather than ArrayList; Gson fills such an interface-typed field with an
     * ArrayList, and setMessage_list can put in any List implementation.
     */
    private List<MessageListBean> message_list;
    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getAd_picurl_survey() {
        return ad_picurl_survey;
    }

    public void setAd_picurl_survey(String ad_picurl_survey) {
        this.ad_picurl_survey = ad_picurl_survey;
    }

    public String getAd_popup_survey() {
        return ad_popup_survey;
    }

    public void setAd_popup_survey(String ad_popup_survey) {
        this.ad_popup_survey = ad_popup_survey;
    }

    public String getAd_jumpurl_survey() {
        return ad_jumpurl_survey;
    }

    public void setAd_jumpurl_survey(String ad_jumpurl_survey) {
        this.ad_jumpurl_survey = ad_jumpurl_survey;
    }

    public String getRgmid() {
        return rgmid;
    }

    public void setRgmid(String rgmid) {
        this.rgmid = rgmid;
    }

    public String getAd_popup_eject() {
        return ad_popup_eject;
    }

    public void setAd_popup_eject(String ad_popup_eject) {
        this.ad_popup_eject = ad_popup_eject;
    }

    public String getAd_extfield5_eject() {
        return ad_extfield5_eject;
    }

    public void setAd_extfield5_eject(String ad_extfield5_eject) {
        this.ad_extfield5_eject = ad_extfield5_eject;
    }

    public String getAuthorityBuyYsk() {
        return authorityBuyYsk;
    }

    public void setAuthorityBuyYsk(String authorityBuyYsk) {
        this.authorityBuyYsk = authorityBuyYsk;
    }

    public String getAd_jumpurl_eject() {
        return ad_jumpurl_eject;
    }

    public void setAd_jumpurl_eject(String ad_jumpurl_eject) {
        this.ad_jumpurl_eject = ad_jumpurl_eject;
    }

    public String getAd_picurl_eject() {
        return ad_picurl_eject;
    }

    /**
     * The four list getters have no setters and return the stored lists, so edits made through
     * them change this object.
     */
    public ArrayList<Advertisement> getAdvert_list() {
        return advert_list;
    }

    public ArrayList<SendPic> getBanner_list() {
        return banner_list;
    }

    public ArrayList<Product> getProduct_list() {
        return product_list;
    }

    public ArrayList<Brand> getBrand_list() {
        return brand_list;
    }

    public String getAd_jumpurl_financing() {
        return ad_jumpurl_financing;
    }

    public void setAd_jumpurl_financing(String ad_jumpurl_financing) {
        this.ad_jumpurl_financing = ad_jumpurl_financing;
    }

    public String getAd_picurl_financing() {
        return ad_picurl_financing;
    }

    public void setAd_picurl_financing(String ad_picurl_financing) {
        this.ad_picurl_financing = ad_picurl_financing;
    }

    public String getAd_popup_financing() {
        return ad_popup_financing;
    }

    public void setAd_popup_financing(String ad_popup_financing) {
        this.ad_popup_financing = ad_popup_financing;
    }

    public String getAd_title_eject() {
        return ad_title_eject;
    }

    public void setAd_title_eject(String ad_title_eject) {
        this.ad_title_eject = ad_title_eject;
    }

    public String getAd_title_survey() {
        return ad_title_survey;
    }

    public void setAd_title_survey(String ad_title_survey) {
        this.ad_title_survey = ad_title_survey;
    }

    public List<MessageListBean> getMessage_list() {
        return message_list;
    }

    public void setMessage_list(List<MessageListBean> message_list) {
        this.message_list = message_list;
    }

    /**
     * Non-static inner class, so creating one with new needs an enclosing B2bIndex instance. Each
     * item holds an int type and content and url strings, all read by field name.
     */
    public class MessageListBean {
        /**
         * type : 1
         * content : 提交报价申请，单号65555
         * url :
         */

        private int type;
        private String content;
        private String url;

        /**
         * type is a primitive int, so a missing key reads as 0 and a non-integer value fails
         * parsing.
         */
        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

}
