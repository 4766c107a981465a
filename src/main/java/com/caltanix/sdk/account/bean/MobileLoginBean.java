package com.caltanix.sdk.account.bean;

/**
 * Mobile login/register/reset parameters (filled by Gson from the game's JSON).
 */
public class MobileLoginBean {
  /**
   * Field names must match the JSON keys; any field left unfilled stays null.
   */
  public String mobile;
  public String code;
  public String csc;
  public String password;

  public MobileLoginBean() {
  }
}
