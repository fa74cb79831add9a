// Stand-in for the Baidu location SDK's LocationClientOption (com.baidu.location, not served by Maven
// Central): the settings a LocationClient is given. The setters record; the stand-in's device does
// not depend on them.
package com.baidu.location;

public class LocationClientOption {

    /** Priority: network positioning first. */
    public static final int NetWorkFirst = 2;

    private boolean openGps;
    private String coorType;
    private int priority;
    private String prodName;
    private int scanSpan;
    private String addrType;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setProdName(String prodName) {
        this.prodName = prodName;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setAddrType(String addrType) {
        this.addrType = addrType;
    }
}
