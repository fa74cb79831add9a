/*
 * Public string fields of a server reply: code, obj, info, message.
 */
package com.sollaro.kt56info.entity;

public class Fahuojieguo {
  public String   returnCode;
  public String   obj;
  public String   info;
  public String   message;

}
