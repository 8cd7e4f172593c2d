/*
 * Serializable holder of device and install details, all kept as public strings; vid starts with a
 * fixed default and every other field starts null.
 */
package com.share.pro.app;

import java.io.Serializable;

public class ClientInfo implements Serializable {

  private static final long serialVersionUID = -8781990290935651443L;
  public String vid = "003_01_1_2.0.0.1_001";

  public String screenWidth;

  public String androidId;

  public String mac;

  public String osVersion;

  public String model;

  public String nettype;
  /**
   * 是否模拟器
   */
  public String isSim;
  public String display;
  public String firstRunTime;

}
