/*
 * Serializable set of private string fields describing an order: codes, type, status, cargo,
 * payment, consignee and shipments contacts, message and creation time. No accessors are declared.
 */
package com.sollaro.kt56info.entity;

import java.io.Serializable;

public class ReciverGoodsInfo implements Serializable{
  private String consigneePhone;
  private String code;
  private String statusStr;
  private String shipmentsphone;
  private String cargoName;
  private String shipmentsname;
  private String message;
  private String createTime;
  private String orderCode;
  private String orderType;
  private String paymentStr;
  private String collectiondelivery;
  private String consigneeName;
  private String consigneeSites;
}
