/*
 * Holds the detail of one product as parsed from JSON by Gson, with each field bound to a fixed
 * key through @SerializedName. It also holds an Address that is attached afterwards through its
 * setter. Every JSON-bound field has only a getter, so those values are set by the parser and then
 * read by the rest of the app. The address is the only value a caller can set.
 */
package com.sytalix.ec.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class B2bProductDetail {



    @Expose
    @SerializedName("pid")
    private String pid;

    @Expose
    @SerializedName("invType")
    private String invType;

    @Expose
    @SerializedName("name")
    private String name;

    /**
     * A primitive, so a JSON document without "price" leaves it at 0.0 rather than null.
     */
    @Expose
    @SerializedName("price")
    private double price;


    @Expose
    @SerializedName("unit")
    private String unit;

    /**
     * Kept as a String, unlike price, so the JSON value arrives unparsed and any numeric use needs
     * a conversion by the caller.
     */
    @Expose
    @SerializedName("mon_sales")
    private String mon_sales;


    @Expose
    @SerializedName("pro_info_url")
    private String pro_info_url;

    @Expose
    @SerializedName("after_sale_url")
    private String after_sale_url;

    @Expose
    @SerializedName("favorite_id")
    private String favorite_id;

    /**
     * attr_list and pickway_list share the element type Attr. A missing key leaves the list null,
     * so callers must check before iterating.
     */
    @Expose
    @SerializedName("attr_list")
    private ArrayList<Attr> attr_list;


    @Expose
    @SerializedName("pickway_list")
    private ArrayList<Attr> pickway_list;


    @Expose
    @SerializedName("pic_list")
    private ArrayList<SendPic> pic_list;


    private Address address;

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public String getPid() {
        return pid;
    }

    public String getInvType() {
        return invType;
    }

    public String getName() {
        return name;
    }

    public double getPrice() {
        return price;
    }

    public String getUnit() {
        return unit;
    }

    public String getMon_sales() {
        return mon_sales;
    }

    public String getPro_info_url() {
        return pro_info_url;
    }

    public String getAfter_sale_url() {
        return after_sale_url;
    }

    public String getFavorite_id() {
        return favorite_id;
    }

    /**
     * Returns the held list itself, not a copy, so changes made through it show up in this object.
     */
    public ArrayList<Attr> getAttr_list() {
        return attr_list;
    }

    public ArrayList<Attr> getPickway_list() {
        return pickway_list;
    }

    public ArrayList<SendPic> getPic_list() {
        return pic_list;
    }

    /**
     * A static nested class: an Address holds no reference to its enclosing B2bProductDetail,
     * so it serializes on its own.
     */
    public static class Address implements Serializable {
        private String detailAddress;
        private String mobile;
        private String saId;
        private String regionId;
        private String regionInfo;

        public String getDetailAddress() {
            return detailAddress;
        }

        public void setDetailAddress(String detailAddress) {
            this.detailAddress = detailAddress;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getSaId() {
            return saId;
        }

        public void setSaId(String saId) {
            this.saId = saId;
        }

        public String getRegionId() {
            return regionId;
        }

        public void setRegionId(String regionId) {
            this.regionId = regionId;
        }

        public String getRegionInfo() {
            return regionInfo;
        }

        public void setRegionInfo(String regionInfo) {
            this.regionInfo = regionInfo;
        }
    }
}
