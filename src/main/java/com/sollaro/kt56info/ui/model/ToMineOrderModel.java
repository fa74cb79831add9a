/*
 * Carries one order row as sixteen String fields, each read and written through a getter and
 * setter pair that passes the value through unchanged. Field names mix upper snake case, lower
 * snake case and camel case, and the accessor names copy those spellings exactly, e.g.
 * getCARGO_CODE, getShort_order_code and getCreateTime. Every field stays null until its setter
 * runs. No call order is required, and no value is checked, converted or derived from another.
 */
package com.sollaro.kt56info.ui.model;

/**
 * Unlike SitesIntroModel, this class does not implement Serializable, so standard Java
 * serialization of an instance throws NotSerializableException.
 */
public class ToMineOrderModel {

    private String CARGO_CODE;
    private String order_code;
    private String cargo_name;
    /**
     * A count kept as text, so a caller needs to parse it before doing arithmetic;
     * ToMineOrderModel1 holds the same kind of value as an int.
     */
    private String cargo_number;
    private String CONSIGNEE_SITES;
    /**
     * status and statusstr are independent fields; setting one leaves the other untouched, so a
     * caller that changes one keeps the pair consistent itself.
     */
    private String status;
    private String statusstr;
    private String SHIPMENT_SITES;
    /**
     * The phone number is a String, so leading zeros, a plus sign or separators survive as
     * written.
     */
    private String SHIPMENT_SITES_PHONE;
    private String shipment_sites_name;
    private String consignee_sites_name;
    private String short_order_code;
    private String PAYMENT_TYPE;
    /**
     * The creation time is text in whatever format the setter received.
     */
    private String createTime;
    /**
     * shiparea and consignarea keep an all-lowercase spelling that their accessors repeat, e.g.
     * getShiparea.
     */
    private String shiparea;
    private String consignarea;

    public String getCARGO_CODE() {
        return CARGO_CODE;
    }

    /**
     * The parameter name matches the field exactly, so the this qualifier is what routes the
     * assignment to the field.
     */
    public void setCARGO_CODE(String CARGO_CODE) {
        this.CARGO_CODE = CARGO_CODE;
    }

    public String getOrder_code() {
        return order_code;
    }

    public void setOrder_code(String order_code) {
        this.order_code = order_code;
    }

    public String getCargo_name() {
        return cargo_name;
    }

    public void setCargo_name(String cargo_name) {
        this.cargo_name = cargo_name;
    }

    public String getCargo_number() {
        return cargo_number;
    }

    public void setCargo_number(String cargo_number) {
        this.cargo_number = cargo_number;
    }

    public String getCONSIGNEE_SITES() {
        return CONSIGNEE_SITES;
    }

    public void setCONSIGNEE_SITES(String CONSIGNEE_SITES) {
        this.CONSIGNEE_SITES = CONSIGNEE_SITES;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatusstr() {
        return statusstr;
    }

    public void setStatusstr(String statusstr) {
        this.statusstr = statusstr;
    }

    public String getSHIPMENT_SITES() {
        return SHIPMENT_SITES;
    }

    public void setSHIPMENT_SITES(String SHIPMENT_SITES) {
        this.SHIPMENT_SITES = SHIPMENT_SITES;
    }

    public String getSHIPMENT_SITES_PHONE() {
        return SHIPMENT_SITES_PHONE;
    }

    public void setSHIPMENT_SITES_PHONE(String SHIPMENT_SITES_PHONE) {
        this.SHIPMENT_SITES_PHONE = SHIPMENT_SITES_PHONE;
    }

    public String getShipment_sites_name() {
        return shipment_sites_name;
    }

    public void setShipment_sites_name(String shipment_sites_name) {
        this.shipment_sites_name = shipment_sites_name;
    }

    public String getConsignee_sites_name() {
        return consignee_sites_name;
    }

    public void setConsignee_sites_name(String consignee_sites_name) {
        this.consignee_sites_name = consignee_sites_name;
    }

    public String getShort_order_code() {
        return short_order_code;
    }

    public void setShort_order_code(String short_order_code) {
        this.short_order_code = short_order_code;
    }

    public String getPAYMENT_TYPE() {
        return PAYMENT_TYPE;
    }

    public void setPAYMENT_TYPE(String PAYMENT_TYPE) {
        this.PAYMENT_TYPE = PAYMENT_TYPE;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getShiparea() {
        return shiparea;
    }

    public void setShiparea(String shiparea) {
        this.shiparea = shiparea;
    }

    public String getConsignarea() {
        return consignarea;
    }

    /**
     * The last setter, like the rest, stores the argument as given, null included.
     */
    public void setConsignarea(String consignarea) {
        this.consignarea = consignarea;
    }

}
