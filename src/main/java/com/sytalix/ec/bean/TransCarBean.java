/*
 * Holds one transport vehicle's plate, a device-state code and a selection flag; it is
 * Serializable so it can travel in an Intent or Bundle.
 */
package com.sytalix.ec.bean;

import java.io.Serializable;

/** 运输车辆（车牌号），type "1" 为计重设备在线 */
public class TransCarBean implements Serializable {
    private String car;
    /**
     * Compare with equals; only "1" has a stated meaning, and any other value, null included, is
     * simply not that state.
     */
    private String type;
    /**
     * Client-side selection state defaulting to false; as a non-transient field it is serialized
     * along with the data.
     */
    private boolean selected;

    public String getCar() {
        return car;
    }

    public void setCar(String car) {
        this.car = car;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
