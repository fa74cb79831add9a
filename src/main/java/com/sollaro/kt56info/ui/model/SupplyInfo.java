/*
 * Pairs the fields inherited from BaseModel with one Supply; getInfo returns null until setInfo
 * runs.
 */
package com.sollaro.kt56info.ui.model;

public class SupplyInfo extends com.sollaro.kt56info.BaseModel {

    private Supply info;

    public Supply getInfo() {
        return info;
    }

    public void setInfo(Supply info) {
        this.info = info;
    }
}
