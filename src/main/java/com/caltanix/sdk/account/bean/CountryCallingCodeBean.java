package com.caltanix.sdk.account.bean;

/**
 * A country calling code from the passport server; country_name is the ISO region code.
 */
public class CountryCallingCodeBean {
  /**
   * CountryCallingCodeAdapter shows these fields as country_name+csc.
   */
  public String csc;
  public String country_name;
}
