package com.sytalix.ec.bean;

/** One region of G.GET_UPPER_REGIONINFO's up_region_list (a region and its ancestors). */
public class RegionModel {

    private String regionid;
    private String regionname;

    public String getRegionid() {
        return regionid;
    }

    public String getRegionname() {
        return regionname;
    }
}
