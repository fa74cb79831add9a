/*
 * Vehicle list reply: return code, message, total, object and an array of CarList entries. Each
 * entry holds a number, code, length, credit, image, and master and driver names and phones.
 */
package com.sollaro.kt56info.entity;

public class Mycar {
  public String returnCode;
  public String message;
  public class CarList {
    public String license_Number;
    public String code;
    public String length;
    public String credit;
    public String vehicle_Img;
    public String master_name;
    public String MASTER_PHONE;
    public String driver_Name;
    public String driver_Phone;
  }

  public CarList[] list;

  public String total;
  public String object;
}
