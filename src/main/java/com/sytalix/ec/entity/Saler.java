/*
 * Holds salerid and salername as read from JSON by Gson; both are strings with getters only, so
 * their values come only from deserialization.
 */
package com.sytalix.ec.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Saler
{
    @Expose
    @SerializedName("salerid")
    private String salerid;

    public String getSalerid()
    {
        return salerid;
    }

    @Expose
    @SerializedName("salername")
    private String salername;

    public String getSalername()
    {
        return salername;
    }

}
