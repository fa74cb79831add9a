/*
 * Holds one flat record as a mutable bean: thirteen private fields, each behind a setter that
 * stores its argument as given and a getter that returns it unchanged. Nothing validates, trims,
 * converts or derives values, and no field depends on another, so setters may run in any order and
 * any number of times, with the last write winning. Text fields read null and int fields read 0
 * until their setter is called.
 */
package com.sollaro.kt56info.ui.model;

/**
 * Implements Serializable with no declared serialVersionUID, so Java computes one from the class's
 * shape. Adding, removing or retyping fields changes that value, and forms serialized before the
 * change will then fail to deserialize.
 */
public class SitesIntroModel implements java.io.Serializable {

    private String code;
    private String createCode;
    /**
     * Creation and update times are kept as raw text. Nothing here parses or checks their format,
     * so any comparison a caller makes on them is textual.
     */
    private String createTime;
    /**
     * Reads 0 until set, which cannot be told apart from an explicit 0.
     */
    private int delFlag;
    /**
     * The identifier is an int here, while ToMineOrderModel1 keeps its id as a String.
     */
    private int id;
    private String recommendForeignCode;
    private String recommendImage;
    private String recommendName;
    /**
     * Reads 0 until set, so a record that never received an order value matches one explicitly
     * given 0.
     */
    private int recommendSort;
    private String recommendSummary;
    private String recommendType;
    private String updateCode;
    private String updateTime;

    public void setCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public void setCreateCode(String createCode) {
        this.createCode = createCode;
    }

    public String getCreateCode() {
        return createCode;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    /**
     * Accepts any int, including negatives, with no range check.
     */
    public void setDelFlag(int delFlag) {
        this.delFlag = delFlag;
    }

    public int getDelFlag() {
        return delFlag;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setRecommendForeignCode(String recommendForeignCode) {
        this.recommendForeignCode = recommendForeignCode;
    }

    public String getRecommendForeignCode() {
        return recommendForeignCode;
    }

    public void setRecommendImage(String recommendImage) {
        this.recommendImage = recommendImage;
    }

    public String getRecommendImage() {
        return recommendImage;
    }

    public void setRecommendName(String recommendName) {
        this.recommendName = recommendName;
    }

    public String getRecommendName() {
        return recommendName;
    }

    public void setRecommendSort(int recommendSort) {
        this.recommendSort = recommendSort;
    }

    public int getRecommendSort() {
        return recommendSort;
    }

    public void setRecommendSummary(String recommendSummary) {
        this.recommendSummary = recommendSummary;
    }

    public String getRecommendSummary() {
        return recommendSummary;
    }

    public void setRecommendType(String recommendType) {
        this.recommendType = recommendType;
    }

    public String getRecommendType() {
        return recommendType;
    }

    public void setUpdateCode(String updateCode) {
        this.updateCode = updateCode;
    }

    public String getUpdateCode() {
        return updateCode;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }
}
