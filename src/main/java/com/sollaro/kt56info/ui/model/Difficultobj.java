/*
 * Carries one record in ten text fields, filled either by the ten-argument constructor or by the
 * setters after the empty constructor. No method validates or combines the values. Unlike the
 * other models it does not implement Serializable, so it cannot be passed where Java serialization
 * is required.
 */
package com.sollaro.kt56info.ui.model;

/**
 *  疑难件记录类
 */
public class Difficultobj {

    /*
     * name_and_num  运单号
     * date  疑难件回复日期
     * address  疑难件回复地址
     * arrive  是否到站
     * person   回复人
     * phone  手机号
     * payway   付款方式
     * collection  是否回单
     * reason  疑难件原因
     * notifi 疑难件通知
     */

    private String name_and_num;
    private String date;
    private String address;
    private String arrive;
    private String person;
    private String phone;
    private String payway;
    private String collection;
    private String reason;
    private String notifi;

    /**
     * The no-argument constructor leaves all ten fields null until the setters run.
     */
    public Difficultobj() {
    }

    /**
     * Arguments bind by position: notifi comes ninth and reason tenth, the reverse of the field
     * order. So new Difficultobj(n, d, a, ar, p, ph, pw, c, "x", "y") gives getNotifi() "x" and
     * getReason() "y", and swapping them still compiles because both are Strings.
     */
    public Difficultobj(String name_and_num, String date, String address, String arrive, String person, String phone, String payway, String collection, String notifi, String reason) {
        this.name_and_num = name_and_num;
        this.date = date;
        this.address = address;
        this.arrive = arrive;
        this.person = person;
        this.phone = phone;
        this.payway = payway;
        this.collection = collection;
        this.notifi = notifi;
        this.reason = reason;
    }
    public String getName_and_num() {
        return name_and_num;
    }

    public void setName_and_num(String name_and_num) {
        this.name_and_num = name_and_num;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getArrive() {
        return arrive;
    }

    public void setArrive(String arrive) {
        this.arrive = arrive;
    }

    public String getPerson() {
        return person;
    }

    public void setPerson(String person) {
        this.person = person;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPayway() {
        return payway;
    }

    public void setPayway(String payway) {
        this.payway = payway;
    }

    public String getCollection() {
        return collection;
    }

    public void setCollection(String collection) {
        this.collection = collection;
    }

    public String getNotifi() {
        return notifi;
    }

    public void setNotifi(String notifi) {
        this.notifi = notifi;
    }

    public String getReason() {
        return reason;
    }

    /**
     * Like every setter here, it overwrites without checks, so null or empty text is stored as
     * given.
     */
    public void setReason(String reason) {
        this.reason = reason;
    }
}
